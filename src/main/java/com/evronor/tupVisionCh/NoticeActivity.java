/*
 * Shows the list of notices, which a background task reloads from the server on each resume.
 * noticeTask clears the items, posts a tp_noticelist request and turns the returned JSON into
 * NoticeAdapter rows for the list adapter. Each row gets a flag of "0" or "1". It is "0" when
 * prefMap already holds the notice number or when the notice's age in whole days exceeds
 * App.limitDay, and such old notices are also written into prefMap through App.noticeMap. Tapping
 * a row opens NoticeDetailActivity with that row's title, number and date. Flurry tracking starts
 * on resume and ends on destroy, where the activity also leaves the application's list.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeActivity extends BaseFragmentActivity {
	private ApplicationActivity App;
	private Context noticeContext;

	private noticeListAdapter notiListAd;
	private NoticeAdapter noticeAd;

	private ListView notice_list;
	private TextView notice_not;
	/**
	 * Per-item values are overwritten on each loop pass; noticeTotalCnt also carries the outcome
	 * to onPostExecute and is null after a failure.
	 */
	private String noticeNo, noticeTitle, noticeDate, noticeHit, noticeTotalCnt;
	private SharedPreferences prefMap;
	/**
	 * Shared list: onPreExecute clears it, the background step fills it, and onPostExecute hands
	 * it to the adapter.
	 */
	private ArrayList<NoticeAdapter> noticeItem = null;
	/**
	 * Sent as startrow and endrow, so one request asks for rows 0 to 10000 and no further pages
	 * are fetched.
	 */
	private int startRow = 0;
	private int endRow = 10000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		setContentResID(R.layout.activity_notice);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.more_notice_text));
		
		noticeContext = this;
		App = (ApplicationActivity) getApplicationContext();
		prefMap = getSharedPreferences("prefMap", Activity.MODE_PRIVATE);
		
		// Registered with the application object here and removed again in _onDestroy.
		App.addActivity(this);
	 
		notice_list = (ListView) findViewById(R.id.notice_list);
		notice_not = (TextView) findViewById(R.id.notice_not);

		noticeItem = new ArrayList<NoticeAdapter>();
		notiListAd = new noticeListAdapter(this, R.layout.notice_listrow, noticeItem);
		notice_list.setAdapter(notiListAd);
		notice_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
				// Reads the record from the adapter's own list at the tapped position, so the
				// extras match the row shown.
				intent.putExtra("noticeTitle", notiListAd.notice.get(pos).title);
				intent.putExtra("noticeNo", notiListAd.notice.get(pos).no);
				intent.putExtra("createDate", notiListAd.notice.get(pos).date);
				intent.putExtra("notice_intent_flag", "notice");
				startActivity(intent);
			}
		});

	}
	
	@Override
	public boolean _onBackPressed() {
		return false;
	} 

	@Override
	public void _onResume() {
		// Reloads on every resume, so coming back from a detail screen rebuilds the list and its
		// flags.
		new noticeTask().execute();
		App.startFlurry(noticeContext);
		FlurryAgent.logEvent("noticeActivity");		
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(noticeContext);
		App.removeActivity(this);
	}
	
	@SuppressLint("SimpleDateFormat")
	private void noticeList() {
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		// Today is formatted as yyyyMMdd and later parsed back, which gives midnight, so the day
		// difference below counts whole days.
		SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd");
		String strCurDate = CurDateFormat.format(date);

		ArrayList<BasicNameValuePair> noticeList = new ArrayList<BasicNameValuePair>();
		noticeList.add(new BasicNameValuePair("mode", "tp_noticelist"));
		noticeList.add(new BasicNameValuePair("os", "android"));
		noticeList.add(new BasicNameValuePair("langcode", "ko"));
		noticeList.add(new BasicNameValuePair("startrow", String.valueOf(startRow)));
		noticeList.add(new BasicNameValuePair("endrow", String.valueOf(endRow)));
		// The request runs synchronously, so noticeList must be called off the UI thread, as
		// noticeTask does.
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(noticeList, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				Log.i("log", "notice json : " + json);

				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");
				JSONObject resultDataObj = new JSONObject(resultData);
				
				// Rows are added only when resultMessage is Success; otherwise noticeTotalCnt
				// keeps the value from the previous run.
				if (msg.equals("Success")) {				
					noticeTotalCnt = resultDataObj.getString("totalCnt"); 
					// Integer.valueOf throws on a count that is not a number, which lands in the
					// catch and empties the list.
					App.noticeTotalValue = Integer.valueOf(noticeTotalCnt);

					String data = resultDataObj.getString("data");
					JSONArray jsonArray = new JSONArray(data);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject noticeObj = jsonArray.getJSONObject(i);
						noticeNo = noticeObj.getString("no");
						noticeTitle = noticeObj.getString("subject");
						noticeHit = noticeObj.getString("hitCnt");
						noticeDate = noticeObj.getString("createDate");

						// A notice number already present as a key in prefMap gets flag "0"
						// straight away.
						if (prefMap.contains(noticeNo)) {
							noticeAd = new NoticeAdapter(noticeTitle, noticeDate, noticeNo, "0", noticeHit);
						} else {
							// Notices older than the limit are marked as already read
							if (Math.round((CurDateFormat.parse(strCurDate).getTime() - CurDateFormat.parse(noticeDate.replaceAll("-", "")).getTime()) / 86400000.0) > App.limitDay) {
								SharedPreferences.Editor editor;
								App.noticeMap.put(noticeNo, "0");
								editor = prefMap.edit();
								// Writes back every entry of App.noticeMap, not only this notice,
								// and commits synchronously on each old notice in the loop.
								for (String s : App.noticeMap.keySet()) {
									editor.putString(s, App.noticeMap.get(s));
								}
								editor.commit();
								noticeAd = new NoticeAdapter(noticeTitle, noticeDate, noticeNo, "0", noticeHit);
							} else {
								noticeAd = new NoticeAdapter(noticeTitle, noticeDate, noticeNo, "1", noticeHit);
							}
						}
						noticeItem.add(noticeAd);
					}
				} 
			}		
		} catch (Exception e) {
			// On any failure the partial list is dropped and noticeTotalCnt is set to null, which
			// onPostExecute shows as the empty state.
			e.printStackTrace();
			noticeItem.clear();
			noticeTotalCnt = null;
		}
	}

	class noticeTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			noticeItem.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			noticeList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Shows the empty-state text when the request failed or the server reported zero
			// notices.
			if (noticeTotalCnt == null || noticeTotalCnt.equals("0")) {
				notice_not.setVisibility(View.VISIBLE);
			} else {
				notice_not.setVisibility(View.GONE);
			}
			notiListAd.setNoticeData(noticeItem);
		}
	}
 

}
