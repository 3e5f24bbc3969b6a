/*
 * Shows one notice in a screen made of a title line and a WebView. onCreate reads the notice's
 * fields from the launching Intent's extras, sets the notice's entry in the application's shared
 * noticeMap to "0" and writes every entry of that map into the "prefMap" preferences, then loads
 * the notice page. The "push" value of notice_intent_flag changes two steps: other activities are
 * finished before this one registers itself, and back goes to HomeActivity.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class NoticeDetailActivity extends BaseFragmentActivity {
    private String noticeTitle, noticeNo, createDate, web_url, notice_intent_flag;
    private WebView notice_detail_web = null;
    private TextView notice_detail_title;
    private ApplicationActivity App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.activity_notice_detail);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication().getString(R.string.actionbar_notice_title));
        App = (ApplicationActivity) getApplicationContext();
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so launching without extras throws a
        // NullPointerException here.
        web_url = intent.getExtras().getString("web_url");
        noticeTitle = intent.getExtras().getString("noticeTitle");
        noticeNo = intent.getExtras().getString("noticeNo");
        createDate = intent.getExtras().getString("createDate");
        notice_intent_flag = intent.getExtras().getString("notice_intent_flag");
        // equals is called on the extra itself, so the "notice_intent_flag" extra must be present,
        // or this line throws. _onBackPressed relies on the same rule.
        if (intent.getExtras().getString("notice_intent_flag").equals("push")) {
            App.allFinishActivity(this);
        }
        App.addActivity(this);
        SharedPreferences prefMap = getSharedPreferences("prefMap", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefMap.edit();
        // The map is updated first and then copied whole, so the preferences get the new "0" plus
        // every other key already in the map. Keys that exist only in the preferences are left as
        // they are.
        App.noticeMap.put(noticeNo, "0");

        for (String s : App.noticeMap.keySet()) {
            editor.putString(s, App.noticeMap.get(s));
        }
        editor.commit();

        notice_detail_title = (TextView) findViewById(R.id.notice_detail_title);
        notice_detail_web = (WebView) findViewById(R.id.notice_detail_web);
        // The two trailing spaces separate the title from the date appended below.
        notice_detail_title.setText(noticeTitle + "  ");
        SpannableStringBuilder sps = new SpannableStringBuilder(createDate);
        sps.setSpan(new ForegroundColorSpan(Color.parseColor("#cb4e57")), 0, sps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument makes 9 a dp size rather than pixels.
        sps.setSpan(new AbsoluteSizeSpan(9, true), 0, sps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice_detail_title.append(sps);

        notice_detail_web.setWebViewClient(new WebViewClientClass()); //WebViewClient 지정
        // The page is always fetched from the network, never from the cache.
        notice_detail_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        notice_detail_web.getSettings().setJavaScriptEnabled(true);
        Log.i("log", "web_url : " + web_url);
        // A literal "null" string is treated like a missing URL. In every such case the page
        // address is App.webUrl with noticeNo appended directly, with no separator added.
        if (web_url != null && !web_url.equals("null") && !web_url.equals("")) {
            notice_detail_web.loadUrl(web_url);
        } else {
            notice_detail_web.loadUrl(App.webUrl + noticeNo);//웹페이지 주소를 적어준다.
        }
    }

    @Override
    public void _onDestroy() {
        // Passing true also removes the WebView's disk cache files, not only the in-memory cache.
        notice_detail_web.clearCache(true);
        App.removeActivity(this);
    }

    @Override
    public boolean _onBackPressed() {
        // Returns true only after leaving a push-opened notice for a new HomeActivity. In every
        // other case it returns false and does nothing.
        boolean back = false;
        if (notice_intent_flag.equals("push")) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
            back = true;
        }
        return back;
    }

    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL keeps the WebView on the page it loaded. Only URLs
            // starting with "http:" or "https:" are sent to another app. Anything else
            // does nothing.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);

            }
            return true;
        }
    }
}
