/*
 * Shows the monthly ranking for one course, identified by three ids from the starting intent, in a
 * list filled 20 rows per request from the server. The month starts as the current one and can be
 * changed in a year-and-month picker, which clears the list, resets the row window and reloads.
 * startrow, endrow, rankTotalCnt and mLockListView are shared by the scroll listener,
 * courseRankTask and courseRankInfoApi. The task locks the list, the request runs off the UI
 * thread, and onPostExecute unlocks it, so scrolling starts no new page while one is loading. The
 * month label and the empty-state layout are refreshed after each load.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.httphelper.HttpHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseTotalRankActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {

	private ApplicationActivity App;
	private SharedPreferences pref;

	private courseInfoRankListAdapter courseRankListAdapter;
	private ListView rank_list;
	/**
	 * Backing list shared with the adapter; rows are added or cleared only on the UI thread, by
	 * the runnable courseRankInfoApi posts and by the date listener.
	 */
	private ArrayList<CourseInfoRankAdapter> courseRankItem = null; 
	private CourseInfoRankAdapter courseRankAdapter;
	/**
	 * nowYear, nowMonth and nowDay seed the picker; nowYearMonth is the yyyyMM value sent as ym,
	 * and nowMonth, always two digits, drives the month label.
	 */
	private String course_info_ccid, course_info_incourseid, course_info_outcourseid, nowYearMonth, nowMonth, nowDay, nowYear;
	private TextView rank_month_text;
	private Button rank_month_picker;
	private LinearLayout course_rank_non_Ll;

	/**
	 * 1-based inclusive row window sent with each request; it moves in steps of 20, e.g. 1–20,
	 * then 21–40.
	 */
	private int startrow = 1;
	private int endrow = 20;

	/**
	 * True while a courseRankTask is running, so the scroll listener does not start another page.
	 */
	private boolean mLockListView;
	/**
	 * Row count from the last successful reply, kept as text; the scroll listener parses it and
	 * onPostExecute uses it to choose between the list and the empty layout.
	 */
	private String rankTotalCnt = "0";

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_coursetotalrank);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(R.string.actionbar_coursetotalrank_title));
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App.addActivity(this);


		// getExtras() is dereferenced directly, so the intent must carry extras; the three ids go
		// into every request.
		Intent intent = getIntent();
		course_info_ccid = intent.getExtras().getString("course_info_ccid");
		course_info_outcourseid = intent.getExtras().getString("course_info_outcourseid");
		course_info_incourseid = intent.getExtras().getString("course_info_incourseid");

		long now = System.currentTimeMillis();
		Date date = new Date(now);
		// Each pattern formats the same Date, so the four strings agree; MM and dd keep leading
		// zeros, e.g. month three gives "03".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy");
		SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("MM");
		SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("dd");

		nowYearMonth = simpleDateFormat.format(date);
		nowYear = simpleDateFormat2.format(date);
		nowMonth = simpleDateFormat3.format(date);
		nowDay = simpleDateFormat4.format(date);

		rank_list = (ListView) findViewById(R.id.rank_list);
		rank_month_text = (TextView) findViewById(R.id.rank_month_text);
		rank_month_picker = (Button) findViewById(R.id.rank_month_picker);
		course_rank_non_Ll = (LinearLayout) findViewById(R.id.course_rank_non_Ll);

		rank_month_picker.setOnClickListener(this);
		rank_month_picker.setOnTouchListener(this);

		courseRankItem = new ArrayList<CourseInfoRankAdapter>();

		courseRankListAdapter = new courseInfoRankListAdapter(this, R.layout.course_total_rank_listrow, courseRankItem, "total");

		rank_list.setAdapter(courseRankListAdapter);

		courseRankItem.clear();

		// Loads rows 1–20 for the current month.
		new courseRankTask().execute();

		rank_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Worked example: totalItemCount 20 and visibleItemCount 8 give count 12, so the
				// next page is asked for once firstVisibleItem reaches 12, that is when the last
				// row is on screen.
				int count = totalItemCount - visibleItemCount;

				if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false) {

					// load the next page, at most 100 rows in total
					if(endrow < Integer.parseInt(rankTotalCnt) && endrow < 100) {
						// With rankTotalCnt "57", endrow 20 and then 40 pass the check, moving the
						// window to 21–40 and then 41–60; at endrow 60 nothing more is requested.
						startrow = startrow + 20;
						endrow = endrow + 20;

						new courseRankTask().execute();
					}
				}
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The listener is attached only to rank_month_picker, so the cast holds.
		final Button b = (Button)v;

		// Release restores the default look; down and move show the pressed look. Returning false
		// lets the click still reach onClick.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			b.setTextColor(getResources().getColor(R.color.main_font_defalut));
			b.setBackgroundResource(R.drawable.btn_defaulted);
		} else {
			b.setTextColor(getResources().getColor(R.color.white));
			b.setBackgroundResource(R.drawable.btn_selected);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_month_picker:
			// DatePickerDialog months are 0-based, hence the -1 here and the +1 in listener.
			DialogDatePickerOnlyYear dialog = new DialogDatePickerOnlyYear(CourseTotalRankActivity.this, listener, Integer.parseInt(nowYear), Integer.parseInt(nowMonth)-1, Integer.parseInt(nowDay));
			dialog.setFixedTitle(getApplication().getString(R.string.dialog_month_select));
			dialog.show();
			break;
		}
	}

	/**
	 * A DatePickerDialog whose day column is hidden and whose title stays the text given to
	 * setFixedTitle.
	 */
	class DialogDatePickerOnlyYear extends DatePickerDialog {
		private String TITLE = null;

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public DialogDatePickerOnlyYear(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);

			// hide the day picker via reflection so only year and month can be chosen
			try{
		        // Private members are looked up by name: the dialog's mDatePicker, then inside it
		        // either mDayPicker or mDaySpinner. When no field has these names, nothing is
		        // hidden and the dialog still shows a day.
		        Field[] datePickerDialogFields = DatePickerDialog.class.getDeclaredFields();
		        for (Field datePickerDialogField : datePickerDialogFields) {
		            if (datePickerDialogField.getName().equals("mDatePicker")) {
		                datePickerDialogField.setAccessible(true);
		                DatePicker datePicker = (DatePicker) datePickerDialogField.get(this);
		                Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
		                for (Field datePickerField : datePickerFields) {
		                    if ("mDayPicker".equals(datePickerField.getName())
		                            || "mDaySpinner".equals(datePickerField.getName())) {
		                        datePickerField.setAccessible(true);
		                        Object dayPicker = new Object();
		                        dayPicker = datePickerField.get(datePicker);
		                        ((View) dayPicker).setVisibility(View.GONE);
		                    }
		                }
		            }
		        }
		    }catch(IllegalArgumentException e){
		        e.printStackTrace();
		    }catch (IllegalAccessException e){
		        e.printStackTrace();
		    }

			if(TITLE != null) {
				this.setTitle(TITLE);
			}
		}

		public void setFixedTitle(String title) {
			TITLE = title;
			this.setTitle(TITLE);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {

			// The base class handles the change first; the fixed title is then set again so it
			// stays in place while the user moves the wheels.
			super.onDateChanged(view, year, month, day);

			if(TITLE != null) {
				this.setTitle(TITLE);
			}
		}
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// Acts only while the picker view is on screen; otherwise the chosen date is ignored.
			if(view.isShown()) {
				nowYear = String.valueOf(year);
				// The day is kept only to preselect it when the picker opens again; requests use
				// nowYearMonth.
				nowDay = String.valueOf(dayOfMonth);
				// Pads to two digits: monthOfYear 2 gives "03", 11 gives "12".
				if(monthOfYear+1 < 10) {
					nowMonth = "0"+ String.valueOf(monthOfYear+1);
				} else {
					nowMonth = String.valueOf(monthOfYear+1);
				}
				nowYearMonth = nowYear + nowMonth;

				// Dropping old rows and going back to 1–20 makes the new month start from its
				// first page.
				courseRankItem.clear(); 

				startrow = 1;
				endrow = 20;

				new courseRankTask().execute();
			}
		}
	};

	@Override
	public void _onResume() {
		// Starts the analytics session held by App and logs one event per call.
		App.startFlurry(CourseTotalRankActivity.this);
		FlurryAgent.logEvent("courseTotalRankActivity");
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		// Undoes the App.addActivity from onCreate.
		App.removeActivity(this);
	}

	class courseRankTask extends AsyncTask<Void, String, Void> {
		// Set when the page could not be loaded (no connection, a malformed reply).
		private boolean failed;

		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(CourseTotalRankActivity.this);
			// Locks paging before the request starts; each path through onPostExecute unlocks it.
			mLockListView = true;
		}

		@Override
		protected Void doInBackground(Void... params) {

			failed = !courseRankInfoApi();

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			// A page that could not be loaded is told; a later page is asked for again at the next
			// scroll instead of being skipped.
			if(failed) {
				Toast.makeText(CourseTotalRankActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
				// Example: a failed request for 41–60 steps back to 21–40, so the next scroll asks
				// for 41–60 again. A failed first page keeps its window and falls through to
				// refresh the list, label and empty state.
				if(startrow > 1) {
					startrow = startrow - 20;
					endrow = endrow - 20;
					mLockListView = false;
					LoadingDialog.hideLoading();
					return;
				}
			}

			// The rows were already added by the runnable courseRankInfoApi posted to the main
			// thread before this callback was queued; this makes the adapter show them.
			courseRankListAdapter.setRankData(courseRankItem);

			mLockListView = false;

			try {
				// Drops the leading zero: "03" shows as "3" followed by the month suffix, while
				// "11" stays "11".
				if(nowMonth.substring(0, 1).equals("0")) {
					rank_month_text.setText(nowMonth.substring(1, 2) + getResources().getString(R.string.course_select_month_text));
				} else {
					rank_month_text.setText(nowMonth + getResources().getString(R.string.course_select_month_text));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An empty, "null" or "0" count shows the empty layout in place of the list.
			if(rankTotalCnt.equals("") || rankTotalCnt.equals("null") || rankTotalCnt == null || rankTotalCnt.equals("0")) {
				course_rank_non_Ll.setVisibility(View.VISIBLE);
				rank_list.setVisibility(View.GONE);
			} else {
				course_rank_non_Ll.setVisibility(View.GONE);
				rank_list.setVisibility(View.VISIBLE);
			}

			LoadingDialog.hideLoading();
		}
	}

	/**
	 * This runs on the background thread. Only when resultMessage is "Success" is rankTotalCnt
	 * updated and are the rows appended to courseRankItem, on the UI thread; a first page first
	 * drops any rows an earlier request left there. On any exception, both keep their previous
	 * state and it returns false.
	 */
	private boolean courseRankInfoApi() {
		// Captured before the request so the clear in the posted runnable applies to the page this
		// call asked for.
		final boolean firstPage = startrow == 1;

		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_courseroundrank"));
		// accountid is the stored accountId, or an empty string when none is saved.
		courselist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		courselist.add(new BasicNameValuePair("ccid", course_info_ccid));
		courselist.add(new BasicNameValuePair("outcourseid", course_info_outcourseid));
		courselist.add(new BasicNameValuePair("incourseid", course_info_incourseid));
		courselist.add(new BasicNameValuePair("ym", nowYearMonth));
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

				// Any other message leaves the list and count as they were yet still returns true,
				// so the caller shows no failure toast.
				if(msg.equals("Success")) {
					JSONObject resultDataObj = new JSONObject(resultData);
					rankTotalCnt = resultDataObj.getString("totalCnt");
					String data = resultDataObj.getString("data");
					JSONArray rankDataArray = new JSONArray(data);
					// Rows are parsed into a local list first; a missing key in any row throws,
					// and then no row of this page is added.
					final ArrayList<CourseInfoRankAdapter> rows = new ArrayList<CourseInfoRankAdapter>();
					for(int i=0; i<rankDataArray.length(); i++) {
						JSONObject rankDataObj = rankDataArray.getJSONObject(i);
						// courseRankAdapter serves only as a temporary; each row is a new object.
						courseRankAdapter = new CourseInfoRankAdapter(rankDataObj.getString("rank"), rankDataObj.getString("accountid"), rankDataObj.getString("accountNickNm"),
								rankDataObj.getString("profile"), rankDataObj.getString("shotCnt"), rankDataObj.getString("score"), rankDataObj.getString("branchNm"));
						rows.add(courseRankAdapter);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(firstPage) {
								courseRankItem.clear();
							}
							courseRankItem.addAll(rows);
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
}
