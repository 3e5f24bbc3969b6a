/*
 * Registers the device's app key with the server each time this screen resumes, and moves on to
 * the splash screen when the server reports success. onCreate loads the account id, token and
 * channel id from the "pref" preferences. onResume starts a background task that posts these as a
 * form to the version 1 API URL and stores the reply's resultMessage in the shared msg field.
 * onPostExecute then reads msg on the UI thread. Any other message, or a request that throws
 * before msg is set, leaves the user on this screen.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("ViewHolder")
public class ServerCheckActivity extends Activity {

	private ApplicationActivity App;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private String msg;
	private String accountId;
	private String token;
	private String regId;
	private String result_Type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_check);
		App = (ApplicationActivity) getApplication();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();

		// 액티비티 추가.
		App.addActivity(this);

		getIntent();
		accountId = pref.getString("accountId", "");
		token = pref.getString("token", "");
		// The stored channel id is what the request later sends as appkey.
		regId = pref.getString("channelId", "");
	}

	/**
	 * Runs on the background thread and blocks on the HTTP call. It only records resultMessage in
	 * msg, leaving the screen change to onPostExecute. Its parameters shadow the fields of the
	 * same name, while regId is read from the field.
	 */
	public void CherkSend(String accountId, String token) {
		ArrayList<BasicNameValuePair> Gcm = new ArrayList<BasicNameValuePair>();
		Gcm.add(new BasicNameValuePair("mode", "tp_registappkey"));
		Gcm.add(new BasicNameValuePair("accountid", accountId));
		Gcm.add(new BasicNameValuePair("token", token));
		Gcm.add(new BasicNameValuePair("appversion", "1.0.1"));
		Gcm.add(new BasicNameValuePair("os", "android"));
		Gcm.add(new BasicNameValuePair("appkey", regId));
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {

			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(Gcm,
					HTTP.UTF_8);
			post.setEntity(entityRequest);
			// This is a blocking network call, and here it is reached only through
			// CheckSendTask.doInBackground.
			HttpResponse response = client.execute(post);

			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				String string = EntityUtils.toString(resEntity);
				// A reply that is not JSON or lacks resultMessage throws here and is caught below,
				// so msg keeps whatever value it had before.
				JSONObject jsonObject = new JSONObject(string);
				msg = jsonObject.getString("resultMessage");

				if (msg.equals("Success")) {

				} else if (msg.equals("Could not Connect Database")) {

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// A new task starts on every resume, so coming back to this screen sends the registration
		// again.
		new CheckSendTask().execute();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	class CheckSendTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			CherkSend(accountId, token);
			return null;
		}

		protected void onPostExecute(Void result) {
			// The constant is compared first, so a msg that is still null after a failed request
			// simply fails the check.
			if ("Success".equals(msg)) {
				// Intent Changed
				Intent intent = new Intent(ServerCheckActivity.this,
						SplashActivity.class);
				startActivity(intent);
				// Fades the splash screen in and this one out. The finish() that follows removes
				// this activity, so pressing back does not return to it.
				overridePendingTransition(R.anim.activityfadein,
						R.anim.splashfadeout);
				finish();

			} else if ("Could not Connect Database".equals(msg)) {

			}
		}

	}
}
