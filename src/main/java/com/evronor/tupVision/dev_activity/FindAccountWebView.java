/*
 * Opens the account-recovery web page named by a string resource in a WebView and keeps every link
 * inside that WebView. The page can close the screen through the "app" JavaScript bridge. onResume
 * reports the screen to the application object each time it comes to the front.
 */
package com.evronor.tupVision.dev_activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;

public class FindAccountWebView extends BaseAppCompatActivity {

    private WebView webview;
    private ApplicationActivity App;

    //매개변수 설정
    private String web_url;
    private String noticeTitle;
    private String noticeNo;
    private String createDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Title and layout are given before super.onCreate, and findViewById is called only after
        // it.
        setTitle("아이디/비밀번호 찾기");
        setContentResID(R.layout.layout_notice_web);

        super.onCreate(savedInstanceState);

        App = (ApplicationActivity) getApplicationContext();

        getIntent();

        webview = (WebView) findViewById(R.id.app_webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        webview.setWebChromeClient(new WebChromeClient());
        // Loading the link here and returning true keeps every address, whatever its scheme, in
        // this WebView instead of another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

// 팝업창 되돌아오기
        webview.addJavascriptInterface(new Object() {
            // Bridge exposed as window.app: the page calls webviewCall to close the screen, and
            // its argument is only logged.
            @JavascriptInterface
            public void webviewCall(String str) {
                FindAccountWebView.this.finish();
                Log.i("log", "newbrowser : " + str);
            }
        }, "app");

        // Hardware layers from KitKat up, software layers below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webview.loadUrl(getString(R.string.realAccountidwebUrl));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning to this screen reports "idfwSURF"
        // again.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "idfwSURF", null);
    }
}
