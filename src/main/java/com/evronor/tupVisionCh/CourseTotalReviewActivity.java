/*
 * Shows the reviews of one course, identified by three ids from the starting intent, in a list
 * that loads 20 rows at a time from the server. onCreate starts the first courseReviewTask, and
 * each further page is requested by the scroll listener when the last rows come into view,
 * advancing the shared startrow/endrow window. The task locks paging through mLockListView and
 * fetches and parses off the UI thread in courseReviewInfoApi. It then refreshes the adapter and
 * the empty-state layout. The insert button opens the comment editor for a new review of the same
 * course.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseTotalReviewActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {

	private ApplicationActivity App;
	private SharedPreferences pref;

	private String course_info_ccid, course_info_incourseid, course_info_outcourseid;
	private CourseInfoReviewAdapter courseReviewAdapter;
	public ListView review_list;
	private courseInfoReviewListAdapter courseReviewListAdapter;
	private Button course_review_insert_btn;
	/**
	 * Backing list of the adapter; changed only on the UI thread by the runnable
	 * courseReviewInfoApi posts.
	 */
	public ArrayList<CourseInfoReviewAdapter> courseReviewItem = null; 
	/**
	 * Set in onCreate and used as the context for the loading dialog and analytics; it holds the
	 * last instance created.
	 */
	public static Context courseTotalReviewContext;
	/**
	 * 1-based inclusive row window, moved 20 at a time; unlike the ranking screen there is no
	 * upper cap, so paging goes on until endrow reaches totalCnt.
	 */
	public int startrow = 1;
	public int endrow = 20;
	private String totalCnt = "0";

	/**
	 * True while a courseReviewTask runs, so the scroll listener starts no second page.
	 */
	private boolean mLockListView;
	private LinearLayout review_non_Ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_coursetotalreview);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(R.string.course_review_text));
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);

		courseTotalReviewContext = this;

		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the intent must carry extras; the three ids are
		// sent with each request and passed to each row and to the editor.
		course_info_ccid = intent.getExtras().getString("course_info_ccid");
		course_info_outcourseid = intent.getExtras().getString("course_info_outcourseid");
		course_info_incourseid = intent.getExtras().getString("course_info_incourseid");

		review_non_Ll = (LinearLayout) findViewById(R.id.review_non_Ll);
		review_list = (ListView) findViewById(R.id.review_list);
		course_review_insert_btn = (Button) findViewById(R.id.course_review_insert_btn);

		course_review_insert_btn.setOnClickListener(this);
		course_review_insert_btn.setOnTouchListener(this);

		courseReviewItem = new ArrayList<CourseInfoReviewAdapter>();

		courseReviewListAdapter = new courseInfoReviewListAdapter(this, R.layout.course_info_review_listrow, courseReviewItem);

		review_list.setAdapter(courseReviewListAdapter);

		courseReviewItem.clear();

		new courseReviewTask().execute();

		review_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The next page is asked for once the last row is visible: with 20 rows and 8 on
				// screen, that happens when firstVisibleItem reaches 12.
				int count = totalItemCount - visibleItemCount;

				if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {

					// With totalCnt "45", the window goes 1–20, 21–40, 41–60; at endrow 60 nothing
					// more is requested.
					if(endrow < Integer.parseInt(totalCnt)) {
						startrow = startrow + 20;
						endrow = endrow + 20;

						new courseReviewTask().execute();
					}
				}
			}
		});
	}

	@Override
	public void _onResume() {
		App.startFlurry(courseTotalReviewContext);
		FlurryAgent.logEvent("courseTotalReviewActivity");
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(courseTotalReviewContext);
		App.removeActivity(this);
	}

	class courseReviewTask extends AsyncTask<Void, String, Void> {
		// Set when the page could not be loaded (no connection, a malformed reply).
		private boolean failed;

		@Override
		protected void onPreExecute() {
			// Locked before the request; each path through onPostExecute unlocks it.
			mLockListView = true;
			LoadingDialog.showLoading(courseTotalReviewContext);
		}

		@Override
		protected Void doInBackground(Void... params) {

			failed = !courseReviewInfoApi();

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			// A page that could not be loaded is told; a later page is asked for again at the next
			// scroll instead of being skipped.
			if(failed) {
				Toast.makeText(CourseTotalReviewActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
				// A failed later page steps back 20, e.g. 41–60 to 21–40, so the next scroll
				// repeats it; a failed first page falls through to refresh the list and empty
				// state.
				if(startrow > 1) {
					startrow = startrow - 20;
					endrow = endrow - 20;
					mLockListView = false;
					LoadingDialog.hideLoading();
					return;
				}
			}

			// The rows were added by the runnable posted from courseReviewInfoApi before this
			// callback was queued.
			courseReviewListAdapter.setReviewData(courseReviewItem);

			mLockListView = false;

			// Only the empty-state layout is toggled; the list itself stays visible.
			if(totalCnt.equals("0") || totalCnt == null || totalCnt.equals("null")) {
				review_non_Ll.setVisibility(View.VISIBLE);
			} else {
				review_non_Ll.setVisibility(View.GONE);
			}

			LoadingDialog.hideLoading();
		}
	}

	/**
	 * This runs on the background thread. Rows are appended, on the UI thread, and totalCnt is
	 * updated only when resultMessage is "Success"; a first page first drops any rows an earlier
	 * request left in the list. Exceptions leave the list and totalCnt unchanged and return false.
	 */
	private boolean courseReviewInfoApi() {
		// Taken before the request so the posted clear matches the page this call asked for.
		final boolean firstPage = startrow == 1;
		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		// Unlike the ranking request, no account id or month is sent.
		courselist.add(new BasicNameValuePair("mode", "tp_coursereview"));
		courselist.add(new BasicNameValuePair("ccid", course_info_ccid));
		courselist.add(new BasicNameValuePair("outcourseid", course_info_outcourseid));
		courselist.add(new BasicNameValuePair("incourseid", course_info_incourseid));
		courselist.add(new BasicNameValuePair("startrow", String.valueOf(startrow)));
		courselist.add(new BasicNameValuePair("endrow", String.valueOf(endrow)));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(courselist, "UTF-8"));
			HttpResponse httpResponse = client.execute(post);

			HttpEntity entity = httpResponse.getEntity();

			if(entity != null ) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);

				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");

				// Any other message changes nothing but still returns true, so no failure toast is
				// shown.
				if(msg.equals("Success")) {
					JSONObject resultDataObj = new JSONObject(resultData);
					totalCnt = resultDataObj.getString("totalCnt");
					String data = resultDataObj.getString("data");
					JSONArray reviewDataArray = new JSONArray(data);
					final ArrayList<CourseInfoReviewAdapter> rows = new ArrayList<CourseInfoReviewAdapter>();
					// All rows are parsed before any is added; a missing key throws and drops the
					// whole page.
					for(int i=0; i<reviewDataArray.length(); i++) {
						JSONObject reviewDataObj = reviewDataArray.getJSONObject(i);
						// Each row also carries the three course ids alongside its own fields.
						courseReviewAdapter = new CourseInfoReviewAdapter(reviewDataObj.getString("accountNickNm"), reviewDataObj.getString("accountId"), reviewDataObj.getString("comment"),
								reviewDataObj.getString("createDt"), reviewDataObj.getString("commentId"), reviewDataObj.getString("profile"), course_info_ccid, course_info_outcourseid, course_info_incourseid);
						rows.add(courseReviewAdapter);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(firstPage) {
								courseReviewItem.clear();
							}
							courseReviewItem.addAll(rows);
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_review_insert_btn:
			Intent intent = new Intent(this, CommentEditActivity.class);
			// Opens the editor for a new review: commentId "0" and type "review", with the
			// course's three ids.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("commentId", "0");
			intent.putExtra("type", "review");
			intent.putExtra("course_info_ccid", course_info_ccid);
			intent.putExtra("course_info_outcourseid", course_info_outcourseid);
			intent.putExtra("course_info_incourseid", course_info_incourseid);
			startActivity(intent);
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		final Button b = (Button)v;

		// Release shows input_box and any other action input_box2; the text size is 16dip either
		// way. Returning false lets the click reach onClick.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			b.setBackgroundResource(R.drawable.input_box);
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			b.setBackgroundResource(R.drawable.input_box2);
		}
		return false;
	}
}
