/*
 * Shows one of two terms documents in a WebView, choosing the URL and action bar title by
 * comparing the "clauseTitle" extra with the clause_title and clause_title2 string resources.
 * Caching is turned off, so each opening loads the page again. The activity registers with App on
 * create and removes itself on destroy.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ClauseActivity extends BaseFragmentActivity{
	private ApplicationActivity App;
	
	private WebView webview;
	private String clauseTitleValue = null;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_clause);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		super.onCreate(savedInstanceState);
		App = (ApplicationActivity) getApplicationContext();
		App.addActivity(this);
		
		Intent intent = getIntent(); 
		// The launching intent must carry this extra, or the comparison below throws.
		clauseTitleValue = intent.getExtras().getString("clauseTitle");
		
		webview = (WebView)findViewById(R.id.webview);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);
		
		// The extra is compared with localized resource text; when neither title matches, no page
		// loads and the title stays unset.
		if(clauseTitleValue.equals(getResources().getString(R.string.clause_title))){
			webview.loadUrl(App.clauseUrl);
			setActionBarTitle(clauseTitleValue);
		}else if(clauseTitleValue.equals(getResources().getString(R.string.clause_title2))){
			webview.loadUrl(App.clauseUrl2);
			setActionBarTitle(getResources().getString(R.string.clause_title3));
		}
		
		// WebViewClientClass defers to the default client, which returns false, so followed links
		// open inside this WebView.
		webview.setWebViewClient(new WebViewClientClass());
	}
	
	@Override
	public void _onDestroy() {
		// Undoes the addActivity registration from onCreate.
		App.removeActivity(this);
	}
	
	@Override
	public boolean _onBackPressed() {
		return false;
	}
	
	private class WebViewClientClass extends WebViewClient {  
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            return super.shouldOverrideUrlLoading(view, url); 
        }  
    }  
}
