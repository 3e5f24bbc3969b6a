/*
 * Shows one consent or terms document in a WebView, picked by the agreeString title passed in the
 * intent. For the third-party and marketing consents it also lets the user tick a box and send the
 * flipped agreement flag to the service. onCreate maps the title to a type code from 1 to 5, reads
 * the current flag from the stored account info and chooses the page URL. The checkbox listener
 * toggles flag and checkFlag together, and the finish button then either closes the screen or
 * calls agreeUpdate, which closes it only when the server replies Success. onResume reports a
 * screen key for the same set of titles.
 */
package com.evronor.tupVision.dev_activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAgreeActivity extends BaseAppCompatActivity {

    private ApplicationActivity App;

    private WebView webView;
    private String agreeString = "";
    private AppCompatImageView check;
    private ConstraintLayout check_layout;
    private AppCompatTextView text;
    private AppCompatButton finish_button;

    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    /**
     * Type codes: 1 is third-party provision, 2 is marketing, 3 is location terms, 4 is the
     * private-info document and 5 is general terms. It stays 0 when no title matches.
     */
    private int type = 0;
    /**
     * Holds "0" or "1". It starts from the stored account flag, flips on every checkbox tap, and
     * is sent to the server as agreeflag.
     */
    private String flag = "0";
    private String accountId = "";
    private String agreeInfoFlag = "0";
    private String agreeMarketingFlag = "0";
    private String agreePositionInfoFlag = "0";
    private String agreePrivateInfoFlag = "0";
    /**
     * Records whether the box is ticked. agreeUpdate runs only while this is true.
     */
    private boolean checkFlag = false;

    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        agreeString = getIntent().getStringExtra("agreeString");
        setTitle(agreeString);

        // No setContentView is called here, so the views looked up below exist only after
        // super.onCreate has run with this layout id.
        setContentResID(R.layout.layout_agree);
        super.onCreate(savedInstanceState);

        // Toolbar 설정
        Toolbar mToolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout back_btn = (RelativeLayout) mToolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView title = (AppCompatTextView) mToolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(agreeString);
        setSupportActionBar(mToolbar);

        App = (ApplicationActivity) getApplicationContext();
        webView = (WebView) findViewById(R.id.webView);
        check_layout = (ConstraintLayout) findViewById(R.id.check_layout);
        check = (AppCompatImageView) findViewById(R.id.check);
        text = (AppCompatTextView) findViewById(R.id.text);
        finish_button = (AppCompatButton) findViewById(R.id.finish_button);

        // If a key is missing, getString throws at that key, so it and every later read keep their
        // default "0" values.
        final JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        try {
            accountId = jsonObject.getString("accountId");
            agreeInfoFlag = jsonObject.getString("agreeInfoFlag");
            agreeMarketingFlag = jsonObject.getString("agreeMarketingFlag");
            agreePositionInfoFlag = jsonObject.getString("agreePositionInfoFlag");
            agreePrivateInfoFlag = jsonObject.getString("agreePrivateInfoFlag");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For the two revocable consents, the label shows the agreeing wording when the stored
        // flag is "0" and the withdrawing wording otherwise.
        if (agreeString.equals("개인정보 제3자 제공 동의")) {
            type = 1;
            flag = agreeInfoFlag;
            url = getString(R.string.clauseUrl1);
            if (flag.equals("0")) {
                text.setText("개인정보 제3자 제공에 동의합니다");
            } else {
                text.setText("개인정보 제3자 제공에 동의를 철회합니다");
            }

        } else if (agreeString.equals("마케팅 광고 활용 동의")) {
            type = 2;
            flag = agreeMarketingFlag;
            url = getString(R.string.clauseUrl2);
            if (flag.equals("0")) {
                text.setText("마케팅 광고 활용에 동의합니다");
            } else {
                text.setText("마케팅 광고 활용에 동의를 철회합니다");
            }

        } else if (agreeString.equals("위치 기반 서비스 이용약관")) {
            // Types 3 to 5 are read-only: the checkbox row is hidden and the finish button is
            // styled as active, because it only closes the screen.
            type = 3;
            flag = agreePositionInfoFlag;
            url = getString(R.string.clauseUrl4);
            finish_button.setTextColor(Color.parseColor("#222222"));
            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            check_layout.setVisibility(View.GONE);

        } else if (agreeString.equals(getString(R.string.setting_description_3))) {
            type = 4;
            flag = agreePrivateInfoFlag;
            url = getString(R.string.clauseUrl5);
            finish_button.setTextColor(Color.parseColor("#222222"));
            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            check_layout.setVisibility(View.GONE);

        } else if (agreeString.equals(getString(R.string.setting_terms))) {
            type = 5;
            // The general terms use a fixed flag of "1" rather than a stored account value.
            flag = "1";
            url = getString(R.string.clauseUrl);
            finish_button.setTextColor(Color.parseColor("#222222"));
            finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            check_layout.setVisibility(View.GONE);
        }

        // Each tap flips checkFlag and flag together. For example, a stored flag of "0" becomes
        // "1" after one tap, with the button enabled, and returns to "0" after a second tap, with
        // the button disabled. As a result, the value sent is always the opposite of the stored
        // one.
        check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFlag) {
                    finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    finish_button.setTextColor(Color.parseColor("#777777"));
                    check.setImageResource(R.drawable.dev_ic_icon_no_check);
                    checkFlag = false;
                    finish_button.setEnabled(false);
                } else {
                    finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    finish_button.setTextColor(Color.parseColor("#222222"));
                    check.setImageResource(R.drawable.dev_ic_btn_check_thum);
                    checkFlag = true;
                    finish_button.setEnabled(true);
                }

                if (flag.equals("1")) {
                    flag = "0";
                } else {
                    flag = "1";
                }
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-only types just close. For types 1 and 2, nothing happens unless the box is
                // ticked.
                if (type == 3 || type == 4 || type == 5) {
                    finish();
                } else {
                    if (checkFlag) {
                        agreeUpdate();
                    }
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the clause pages, and LOAD_NO_CACHE makes
        // each visit load from the network instead of the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);           //웹뷰 캐시 사용 X
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the URL into the same view keeps followed links inside this
        // WebView instead of opening another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        /**
         * Web View를 하드웨어 가속으로 사용
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the WebView is drawn on a hardware layer; on older releases it
            // uses a software layer.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.loadUrl(url);

    }

    private void agreeUpdate() {
        // For example, a marketing withdrawal sends type "2" with agreeflag "0" for this
        // accountid.
        RequestBody postBody = new FormBody.Builder()
                .add("mode", "tv2_updateagreeinfo")
                .add("accountid", accountId)
                .add("type", String.valueOf(type))
                .add("agreeflag", flag)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(postBody).build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged and the screen stays open, so the user can tap
                // finish again.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The screen closes only when the server reports Success; any other reply
                    // leaves it open.
                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same title comparisons as onCreate to report a screen key; an unmatched title
        // reports nothing.
        if (agreeString.equals("개인정보 제3자 제공 동의")) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "perinfo3", null);
        } else if (agreeString.equals("마케팅 광고 활용 동의")) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "marketing", null);
        } else if (agreeString.equals("위치 기반 서비스 이용약관")) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "location", null);
        } else if (agreeString.equals(getString(R.string.setting_description_3))) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "perinfo", null);
        } else if (agreeString.equals(getString(R.string.setting_terms))) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "terms", null);
        }
    }
}
