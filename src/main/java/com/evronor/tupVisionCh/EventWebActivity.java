/*
 * Shows an event web page in a WebView, loading web_url by POSTing the stored account id and token
 * as a URL-encoded form body. Links whose text does not contain web_url open in an external
 * viewer. A page load at another URL containing '#' switches to ChallengeActivity and saves the
 * text after the '#' as challengeTabFlag. A notice_intent_flag of "push" makes the activity call
 * App.allFinishActivity on start and open HomeActivity when back is pressed with no history left.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flurry.android.FlurryAgent;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class EventWebActivity extends BaseFragmentActivity {

	private ApplicationActivity App;
	private SharedPreferences pref;
	private String postData;
	private WebView event_web;
	private String web_url;
	private String notice_intent_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_eventweb);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_event_title));
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App = (ApplicationActivity) getApplicationContext();

		Intent intent = getIntent();
		web_url = intent.getExtras().getString("web_url");
		notice_intent_flag = intent.getExtras().getString("notice_intent_flag");

		if (intent.getExtras().getString("notice_intent_flag").equals("push")) {
			App.allFinishActivity(EventWebActivity.this);
		}

		App.addActivity(EventWebActivity.this);
		event_web = (WebView) findViewById(R.id.event_web);

		// 서버에 POST 방식으로 전송
		postData = "account_id=" + Uri.encode(pref.getString("accountId", "")) + "&"
				+ "token=" + Uri.encode(pref.getString("token", ""));

		// Each value goes through Uri.encode, so an account id such as "a b" is sent as
		// "account_id=a%20b"; the body is posted as UTF-8 bytes.
		event_web.postUrl(web_url, EncodingUtils.getBytes(postData, "UTF-8"));

		event_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		event_web.getSettings().setJavaScriptEnabled(true);
		event_web.setWebViewClient(new WebViewClientClass());

		Log.i("log", "" + web_url);
	}

	@Override
	public void _onResume() {
		App.startFlurry(this);
		FlurryAgent.logEvent("EventWebActivity");
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		App.removeActivity(EventWebActivity.this);
		event_web.clearCache(true);
	}

	@Override
	public boolean _onBackPressed() {
		// Returns true after stepping back in the page history or opening HomeActivity, and false
		// only when there is no history and the flag is not "push".
		boolean flag = true;

		// WebView에서 뒤로가기 버튼을 누를 경우 Stack에 쌓인 웹페이지를 하나씩 뒤로 돌린다.
		if (event_web.canGoBack()) {
			event_web.goBack();
		} else {
			// 웹페이지 스택이 더이상 존재하지 않을 경우 메인화면으로 돌아간다.
			if (notice_intent_flag.equals("push")) {
				Intent intent = new Intent(EventWebActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			} else {
				flag = false;
			}
		}
		return flag;
	}

	private class WebViewClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true keeps the WebView from loading the external URL itself; URLs that
			// contain web_url load normally.
			if (url.contains(web_url) == false) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Resends the POST data without asking the user whenever a posted page is reloaded.
			resend.sendToTarget();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			String[] data = null;

			if (url.equals(web_url) == false) {
				if (url.indexOf("#") != -1) {
					try {
						// The -1 limit keeps trailing empty parts, so "page#2" yields "2" and
						// "page#" yields an empty string for data[1] rather than a missing
						// element.
						data = url.split("#", -1);

						Intent intent = new Intent(EventWebActivity.this, ChallengeActivity.class);
						intent.putExtra("notice_intent_flag", "challenge");
						startActivity(intent);

						event_web.clearCache(true);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("challengeTabFlag", data[1]);
						editor.commit();
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
}
