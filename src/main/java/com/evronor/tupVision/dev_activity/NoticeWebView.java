/*
 * Shows one notice in a WebView. The page address is the url extra or, when that is absent, the
 * noticieWebUrl string followed by the noticeNo extra that NoticeActivity sends. The WebView runs
 * JavaScript, loads with no cache and keeps every link inside itself.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;

public class NoticeWebView extends BaseAppCompatActivity {

    private ApplicationActivity App;
    private WebView webview;

    private String web_url;
    private String noticeTitle;
    private String noticeNo;
    private String createDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.string__nav_menu_item__notice));
        setContentResID(R.layout.layout_notice_web);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity) getApplicationContext();

        Intent intent = NoticeWebView.this.getIntent();
        // The url extra is optional and NoticeActivity does not send it, so its notices take the
        // noticeNo path below.
        web_url = intent.getStringExtra("url");
        noticeTitle = intent.getExtras().getString("noticeTitle");
        noticeNo = intent.getExtras().getString("noticeNo");
        createDate = intent.getExtras().getString("createDate");

        webview = (WebView)findViewById(R.id.app_webview);
        WebSettings webViewSettings = webview.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setSupportZoom(true);
        webViewSettings.setBuiltInZoomControls(false);
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Nothing is taken from the cache, so an edited notice shows its current content each time
        // it is opened.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every requested URL loads in this same WebView rather than going to another app.
                view.loadUrl(url);
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The string "null" counts as missing, just like null or empty; e.g. url "null" with
        // noticeNo "42" loads noticieWebUrl + "42".
        if(web_url != null && !web_url.equals("null") && !web_url.equals("")){
            webview.loadUrl(web_url);
        } else {
            webview.loadUrl(getString(R.string.noticieWebUrl)+ noticeNo);
        }
    }
}
