/*
 * Shows one terms document in a WebView, chosen by the title that arrives in the agreeString
 * extra. The title is matched to a URL resource, first against string resources and then against
 * fixed Korean titles. The page then loads with JavaScript and DOM storage on, no cache, and links
 * opening inside the same WebView.
 */
package com.evronor.tupVision.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;

/**
 * Read-only terms page of the sign-up screens. The agreeString extra is the title and picks the
 * document, with the same urls as SettingAgreeActivity. An unmatched title loads an empty url.
 */
public class AgreeActivity extends BaseAppCompatActivity {

    private WebView webview;
    private String agreeString = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        agreeString = getIntent().getStringExtra("agreeString");
        setTitle(agreeString);
        setContentResID(R.layout.layout_notice_web);

        super.onCreate(savedInstanceState);

        // Matching uses exact string equality, so a title that differs in spacing or language from
        // these picks no document.
        if (agreeString.equals(getString(R.string.setting_sub_title_10))) {
            url = getString(R.string.clauseUrl);
        } else if (agreeString.equals(getString(R.string.signin_description_9))) {
            url = getString(R.string.clauseUrl5);
        } else if (agreeString.equals("위치정보 이용약관")) {
            url = getString(R.string.clauseUrl4);
        } else if (agreeString.equals("개인정보 제3자 제공 동의")) {
            url = getString(R.string.clauseUrl1);
        } else if (agreeString.equals("마케팅·광고 활용에 동의")) {
            url = getString(R.string.clauseUrl2);
        }

        webview = (WebView) findViewById(R.id.app_webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With no cache, each opening fetches the current text from the server.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // KitKat (API 19) and newer draw the page on a hardware layer; older versions use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webview.loadUrl(url);
    }
}
