/*
 * Shows a paged, sortable and searchable list of courses fetched from a server, and opens a
 * course's detail screen when a row is tapped. Each load runs courseListTask, which posts the
 * search word, sort key and a 20-row window to the API on a background thread, appends the parsed
 * rows to course_Item, and then hands a copy to courseListAdapter on the UI thread. resetList
 * starts over at rows 1 to 20, and the scroll listener asks for the next 20 rows once the last row
 * is visible. mLockListView, scrollFlag and the row window are shared between the listeners, the
 * task and courseListApi.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListActivity extends BaseFragmentActivity implements
		OnClickListener {

	private Button abc_btn, diff_btn, favorite_btn;
	private ListView course_list;
	private EditText course_search;
	private Context context;
	/**
	 * Accumulates every course loaded since the last reset; it is appended to on the background
	 * thread and only copied into the adapter in onPostExecute.
	 */
	private ArrayList<courseAdapter> course_Item;
	/**
	 * Reused as a temporary for each parsed row in courseListApi.
	 */
	private courseAdapter course_Adapter;
	/**
	 * Holds its own copy of course_Item, so the list shows only what the last onPostExecute
	 * published.
	 */
	private courseListAdapter course_ListAdapter;
	/**
	 * sorttype is sent to the API as the sort key; the buttons set it to "abc", "trycnt" or "dod".
	 * totalCnt is the server's total row count as a string, parsed by the scroll listener to
	 * decide whether more pages exist.
	 */
	private String searchKeyWord = "", sorttype = "abc", stateAlias, stateNm,
			totalCnt = "0";
	private SharedPreferences pref;
	/**
	 * Row window sent as startrow and endrow; a reset sets 1 and 20, and each page load shifts
	 * both by 20, so the second page asks for 21 to 40.
	 */
	private int totalStartrow = 1, totalEndrow = 20;
	/**
	 * True for a reset load and false for a scroll page load; it decides whether onPreExecute
	 * jumps to the top and whether a failed load rolls the window back.
	 */
	private boolean scrollFlag;
	private TextView course_group;
	/**
	 * Course ids whose rows show the "new" label in getView.
	 */
	private ArrayList<String> ccIdArray = new ArrayList<String>();
	private RelativeLayout activity_courselist_Ll;
	private ApplicationActivity App;
	/**
	 * Set while a courseListTask is running so the scroll listener does not start a second page
	 * load.
	 */
	private boolean mLockListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_courselist);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);

		setActionBarTitle(getResources().getString(
				R.string.actionbar_courseinfo_title));
		App = (ApplicationActivity) getApplicationContext();
		context = this;
		pref = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
		App.addActivity(this);

		// The caller must supply extras holding the region name, region alias, search word and
		// sort key; getExtras returns null when an intent has none.
		Intent intent = getIntent();
		stateNm = intent.getExtras().getString("stateNm");
		Log.i("log", "stateNm: " + stateNm);
		stateAlias = intent.getExtras().getString("stateAlias");
		searchKeyWord = intent.getExtras().getString("searchkeyword");
		sorttype = intent.getExtras().getString("sorttype");

		activity_courselist_Ll = (RelativeLayout) findViewById(R.id.activity_courselist_Ll);
		course_list = (ListView) findViewById(R.id.course_list);
		course_group = (TextView) findViewById(R.id.course_group);
		course_search = (EditText) findViewById(R.id.course_search);
		course_search.setText(searchKeyWord);
		abc_btn = (Button) findViewById(R.id.abc_btn);
		favorite_btn = (Button) findViewById(R.id.favorite_btn);
		diff_btn = (Button) findViewById(R.id.diff_btn);
		abc_btn.setOnClickListener(this);
		diff_btn.setOnClickListener(this);
		favorite_btn.setOnClickListener(this);
		activity_courselist_Ll.setOnClickListener(this);

		course_Item = new ArrayList<CourseListActivity.courseAdapter>();
		course_ListAdapter = new courseListAdapter(context,
				R.layout.course_grouprow, course_Item);
		course_list.setAdapter(course_ListAdapter);

		course_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// A search always resets the region to "all" and keeps the sort of the selected
				// sort button.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchKeyWord = course_search.getText().toString();
					stateAlias = "all";
					stateNm = getResources().getString(R.string.setup_alltext);
					resetList(sorttype);
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the search starts.
				return false;
			}
		});

		// 리스트뷰 아이템 선택
		course_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the adapter's copy rather than course_Item, so the position matches
				// the row that was displayed.
				Intent intent = new Intent(context, CourseInfoActivity.class);
				// If a course detail screen is already in the task, the activities above it are
				// cleared instead of stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("course_info_ccid",
						course_ListAdapter.courseArray.get(position).ccId);
				intent.putExtra("course_info_outcourseid",
						course_ListAdapter.courseArray.get(position).outCourseId);
				intent.putExtra("course_info_incourseid",
						course_ListAdapter.courseArray.get(position).inCourseId);
				intent.putExtra("notice_intent_flag", "course");
				startActivity(intent);
			}
		});

		// 리스트뷰 스크롤 내린 상태일 경우 다음 리스트 가져오기
		course_list.setOnScrollListener(new OnScrollListener() {
			// Scroll state changes are ignored; paging is driven only by onScroll.
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// count is the first-visible index at which the last row is on screen: with 20
				// rows and 8 visible, count is 12, so reaching index 12 triggers the check.
				int count = totalItemCount - visibleItemCount;

				if (firstVisibleItem >= count && totalItemCount != 0
						&& mLockListView == false) {
					// With totalCnt "45": endrow 20 loads 21 to 40, endrow 40 loads 41 to 60, and
					// at endrow 60 no further load starts. A non-numeric totalCnt would throw
					// here.
					if (totalEndrow < Integer.parseInt(totalCnt)) {
						totalStartrow = totalStartrow + 20;
						totalEndrow = totalEndrow + 20;
						// Marks this as a page load so a failed request shifts the window back and
						// the same page is asked for again on the next scroll.
						scrollFlag = false;
						new courseListTask().execute();
					}
				}
			}
		});

		// Highlights the button that matches the sort key passed in; any other key leaves the
		// buttons as laid out.
		if (sorttype.equals("abc")) {
			abc_btn.setBackgroundResource(R.drawable.btn_selected);
			diff_btn.setBackgroundResource(R.drawable.btn_defaulted);
			favorite_btn.setBackgroundResource(R.drawable.btn_defaulted);

			abc_btn.setTextColor(getResources().getColor(R.color.white));
			diff_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			favorite_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
		} else if (sorttype.equals("trycnt")) {
			abc_btn.setBackgroundResource(R.drawable.btn_defaulted);
			diff_btn.setBackgroundResource(R.drawable.btn_defaulted);
			favorite_btn.setBackgroundResource(R.drawable.btn_selected);

			abc_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			diff_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			favorite_btn.setTextColor(getResources().getColor(R.color.white));
		}
		// Starts the first load with the sort key from the intent.
		resetList(sorttype);
	}

	@Override
	public void _onResume() {
		// Starts the analytics session and logs this screen each time it resumes.
		App.startFlurry(context);
		FlurryAgent.logEvent("courseListActivity");
	}

	@Override
	public void _onDestroy() {
		// Ends the session started in _onResume and unregisters the activity from the
		// application's list.
		App.endFlurry(context);
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	/**
	 * A tap on the background only hides the keyboard. Each sort button hides the keyboard,
	 * highlights itself, greys the other two and restarts the list from row 1 with its own key:
	 * abc_btn sends "abc", favorite_btn sends "trycnt" and diff_btn sends "dod".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_courselist_Ll:
			App.closeKeyboard(course_search, context);
			break;
		case R.id.abc_btn:
			App.closeKeyboard(course_search, context);
			abc_btn.setBackgroundResource(R.drawable.btn_selected);
			diff_btn.setBackgroundResource(R.drawable.btn_defaulted);
			favorite_btn.setBackgroundResource(R.drawable.btn_defaulted);

			abc_btn.setTextColor(getResources().getColor(R.color.white));
			diff_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			favorite_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			resetList("abc");
			break;
		case R.id.favorite_btn:
			App.closeKeyboard(course_search, context);
			abc_btn.setBackgroundResource(R.drawable.btn_defaulted);
			diff_btn.setBackgroundResource(R.drawable.btn_defaulted);
			favorite_btn.setBackgroundResource(R.drawable.btn_selected);

			abc_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			diff_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			favorite_btn.setTextColor(getResources().getColor(R.color.white));
			resetList("trycnt");
			break;
		case R.id.diff_btn:
			App.closeKeyboard(course_search, context);
			abc_btn.setBackgroundResource(R.drawable.btn_defaulted);
			diff_btn.setBackgroundResource(R.drawable.btn_selected);
			favorite_btn.setBackgroundResource(R.drawable.btn_defaulted);

			abc_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));
			diff_btn.setTextColor(getResources().getColor(R.color.white));
			favorite_btn.setTextColor(getResources().getColor(
					R.color.main_font_defalut));

			resetList("dod");
			break;

		}
	}

	/** API 통신 **/
	private void courseListApi() {
		// Form fields sent on each request: the mode, the current search word, sort key and row
		// window.
		ArrayList<NameValuePair> courselist = new ArrayList<NameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_courselist"));
		courselist.add(new BasicNameValuePair("searchkeyword", searchKeyWord));
		courselist.add(new BasicNameValuePair("sorttype", sorttype));
		courselist.add(new BasicNameValuePair("startrow", String
				.valueOf(totalStartrow)));
		courselist.add(new BasicNameValuePair("endrow", String
				.valueOf(totalEndrow)));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			// Sends the body as a UTF-8 URL-encoded form, so non-ASCII search words reach the
			// server intact.
			post.setEntity(new UrlEncodedFormEntity(courselist, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);

				// getString throws if either key is missing; that lands in the catch below and
				// nothing is appended.
				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");

				// Only an exact "Success" message is parsed; any other message leaves course_Item
				// and totalCnt unchanged, and the window is not rolled back.
				if (msg.equals("Success")) {
					JSONObject jsonResultObj2 = new JSONObject(resultData);
					// Overwritten on every successful page, so the scroll listener always compares
					// against the latest total.
					totalCnt = jsonResultObj2.getString("totalCnt");

					String data = jsonResultObj2.getString("data");
					JSONArray dataArray = new JSONArray(data);

					// Each element must carry all ten keys; a missing key throws partway through,
					// keeping the rows already appended from this page and dropping the rest.
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject course_list_object = dataArray
								.getJSONObject(i);

						course_Adapter = new courseAdapter(
								course_list_object.getString("ccId"),
								course_list_object.getString("ccNm_E"),
								course_list_object.getString("outCourseId"),
								course_list_object.getString("outCourseNm_E"),
								course_list_object.getString("inCourseId"),
								course_list_object.getString("inCourseNm_E"),
								course_list_object.getString("stateNm"),
								course_list_object.getString("ccDifficulty"),
								course_list_object.getString("puttDifficulty"),
								course_list_object.getString("logoImg"));

						course_Item.add(course_Adapter);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!scrollFlag) {
				totalStartrow = totalStartrow - 20;
				totalEndrow = totalEndrow - 20;
			}
		}
	}

	// 리스트 초기화
	private void resetList(String sortType) {
		totalStartrow = 1;
		totalEndrow = 20;
		course_Item.clear();
		sorttype = sortType;

		scrollFlag = true;
		new courseListTask().execute();
	}

	// 골프장 목록
	public class courseAdapter {
		String ccId, ccNm, outCourseId, outCourseNm, inCourseId, inCourseNm,
				stateNm, ccDifficulty, puttDifficulty, logoImg;

		public courseAdapter(String ccId, String ccNm, String outCourseId,
				String outCourseNm, String inCourseId, String inCourseNm,
				String stateNm, String ccDifficulty, String puttDifficulty,
				String logoImg) {
			this.ccId = ccId;
			this.ccNm = ccNm;
			this.outCourseId = outCourseId;
			this.outCourseNm = outCourseNm;
			this.inCourseId = inCourseId;
			this.inCourseNm = inCourseNm;
			this.stateNm = stateNm;
			this.ccDifficulty = ccDifficulty;
			this.puttDifficulty = puttDifficulty;
			this.logoImg = logoImg;
		}
	}

	// 골프장 목록
	class courseListAdapter extends BaseAdapter {
		/**
		 * Shared image loader instance that fetches and caches the logo images.
		 */
		ImageLoader imageLoader = ImageLoader.getInstance();

		Context context;
		ArrayList<courseAdapter> courseArray;
		LayoutInflater inflater;
		int layout;
		int i = 0;

		/**
		 * Listener handed to every logo load, together with the display options set in the
		 * constructor.
		 */
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		DisplayImageOptions options;

		/**
		 * Copies the given list, so later changes to course_Item are not seen until setCourseData
		 * is called. The image display options come from the application object.
		 */
		public courseListAdapter(Context mContext, int mlayout,
				ArrayList<courseAdapter> mCourseArray) {
			context = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			courseArray = new ArrayList<CourseListActivity.courseAdapter>(
					mCourseArray);
			layout = mlayout;

			options = App.GetImageLoaderConfiguration(context);
		}

		@Override
		public int getCount() {
			return courseArray.size();
		}

		@Override
		public Object getItem(int position) {
			return courseArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the snapshot with a fresh copy and redraws the list; it is called from
		 * onPostExecute, on the UI thread.
		 */
		public void setCourseData(ArrayList<courseAdapter> mCourseArray) {
			courseArray = new ArrayList<CourseListActivity.courseAdapter>(
					mCourseArray);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;

			if (convertView == null) {

				layout = R.layout.course_grouprow;

				convertView = inflater.inflate(layout, parent, false);

				viewholder = new ViewHolder();
				viewholder.course_img = (RecyclingImageView) convertView
						.findViewById(R.id.course_img);
				viewholder.course_new = (TextView) convertView
						.findViewById(R.id.course_new);
				viewholder.course_name = (TextView) convertView
						.findViewById(R.id.course_name);
				viewholder.course_hole = (TextView) convertView
						.findViewById(R.id.course_hole);
				viewholder.course_star1 = (RecyclingImageView) convertView
						.findViewById(R.id.course_star1);
				viewholder.course_star2 = (RecyclingImageView) convertView
						.findViewById(R.id.course_star2);
				viewholder.course_star3 = (RecyclingImageView) convertView
						.findViewById(R.id.course_star3);
				viewholder.course_star4 = (RecyclingImageView) convertView
						.findViewById(R.id.course_star4);
				viewholder.course_star5 = (RecyclingImageView) convertView
						.findViewById(R.id.course_star5);

				viewholder.green_star1 = (RecyclingImageView) convertView
						.findViewById(R.id.green_star1);
				viewholder.green_star2 = (RecyclingImageView) convertView
						.findViewById(R.id.green_star2);
				viewholder.green_star3 = (RecyclingImageView) convertView
						.findViewById(R.id.green_star3);
				viewholder.green_star4 = (RecyclingImageView) convertView
						.findViewById(R.id.green_star4);
				viewholder.green_star5 = (RecyclingImageView) convertView
						.findViewById(R.id.green_star5);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			// Loads the logo by its URL asynchronously into the row's image view.
			imageLoader.displayImage(courseArray.get(position).logoImg,
					viewholder.course_img, options, animateFirstListener);

			viewholder.course_name
					.setText(courseArray.get(position).ccNm);
			// The hole text joins the two course names, for example "A, B".
			viewholder.course_hole.setText(courseArray.get(position).outCourseNm
					+ ", " + courseArray.get(position).inCourseNm);

			// The "new" label is shown only for course ids listed in ccIdArray and hidden
			// otherwise, since the row may be recycled.
			if (ccIdArray
					.contains(courseArray.get(position).ccId)) {
				viewholder.course_new.setVisibility(View.VISIBLE);
			} else {
				viewholder.course_new.setVisibility(View.GONE);
			}

			// course difficulty stars
			switch ((int) Math.floor(Double
					.parseDouble(courseArray.get(position).ccDifficulty))) {
			case 0:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).ccDifficulty)) < Double
						.parseDouble(courseArray.get(position).ccDifficulty))
					viewholder.course_star1
							.setBackgroundResource(R.drawable.star02_half);
				else
					viewholder.course_star1
							.setBackgroundResource(R.drawable.star01);
				viewholder.course_star2.setBackgroundResource(R.drawable.star01);
				viewholder.course_star3.setBackgroundResource(R.drawable.star01);
				viewholder.course_star4.setBackgroundResource(R.drawable.star01);
				viewholder.course_star5.setBackgroundResource(R.drawable.star01);
				break;
			case 1:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).ccDifficulty)) < Double
						.parseDouble(courseArray.get(position).ccDifficulty))
					viewholder.course_star2
							.setBackgroundResource(R.drawable.star02_half);
				else
					viewholder.course_star2
							.setBackgroundResource(R.drawable.star01);
				viewholder.course_star1.setBackgroundResource(R.drawable.star02);
				viewholder.course_star3.setBackgroundResource(R.drawable.star01);
				viewholder.course_star4.setBackgroundResource(R.drawable.star01);
				viewholder.course_star5.setBackgroundResource(R.drawable.star01);
				break;

			case 2:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).ccDifficulty)) < Double
						.parseDouble(courseArray.get(position).ccDifficulty))
					viewholder.course_star3
							.setBackgroundResource(R.drawable.star02_half);
				else
					viewholder.course_star3
							.setBackgroundResource(R.drawable.star01);
				viewholder.course_star1.setBackgroundResource(R.drawable.star02);
				viewholder.course_star2.setBackgroundResource(R.drawable.star02);
				viewholder.course_star4.setBackgroundResource(R.drawable.star01);
				viewholder.course_star5.setBackgroundResource(R.drawable.star01);
				break;

			case 3:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).ccDifficulty)) < Double
						.parseDouble(courseArray.get(position).ccDifficulty))
					viewholder.course_star4
							.setBackgroundResource(R.drawable.star02_half);
				else
					viewholder.course_star4
							.setBackgroundResource(R.drawable.star01);
				viewholder.course_star1.setBackgroundResource(R.drawable.star02);
				viewholder.course_star2.setBackgroundResource(R.drawable.star02);
				viewholder.course_star3.setBackgroundResource(R.drawable.star02);
				viewholder.course_star5.setBackgroundResource(R.drawable.star01);
				break;

			case 4:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).ccDifficulty)) < Double
						.parseDouble(courseArray.get(position).ccDifficulty))
					viewholder.course_star5
							.setBackgroundResource(R.drawable.star02_half);
				else
					viewholder.course_star5
							.setBackgroundResource(R.drawable.star01);
				viewholder.course_star1.setBackgroundResource(R.drawable.star02);
				viewholder.course_star2.setBackgroundResource(R.drawable.star02);
				viewholder.course_star3.setBackgroundResource(R.drawable.star02);
				viewholder.course_star4.setBackgroundResource(R.drawable.star02);
				break;

			// A whole part of 5 fills all five stars; there is no half star beyond the fifth.
			case 5:
				viewholder.course_star1.setBackgroundResource(R.drawable.star02);
				viewholder.course_star2.setBackgroundResource(R.drawable.star02);
				viewholder.course_star3.setBackgroundResource(R.drawable.star02);
				viewholder.course_star4.setBackgroundResource(R.drawable.star02);
				viewholder.course_star5.setBackgroundResource(R.drawable.star02);
				break;
			}

			// putt
			switch ((int) Math.floor(Double
					.parseDouble(courseArray.get(position).puttDifficulty))) {
			case 0:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).puttDifficulty)) < Double
						.parseDouble(courseArray.get(position).puttDifficulty))
					viewholder.green_star1
							.setBackgroundResource(R.drawable.star03_half);
				else
					viewholder.green_star1
							.setBackgroundResource(R.drawable.star01);
				viewholder.green_star2.setBackgroundResource(R.drawable.star01);
				viewholder.green_star3.setBackgroundResource(R.drawable.star01);
				viewholder.green_star4.setBackgroundResource(R.drawable.star01);
				viewholder.green_star5.setBackgroundResource(R.drawable.star01);
				break;
			case 1:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).puttDifficulty)) < Double
						.parseDouble(courseArray.get(position).puttDifficulty))
					viewholder.green_star2
							.setBackgroundResource(R.drawable.star03_half);
				else
					viewholder.green_star2
							.setBackgroundResource(R.drawable.star01);
				viewholder.green_star1.setBackgroundResource(R.drawable.star03);
				viewholder.green_star3.setBackgroundResource(R.drawable.star01);
				viewholder.green_star4.setBackgroundResource(R.drawable.star01);
				viewholder.green_star5.setBackgroundResource(R.drawable.star01);
				break;
			case 2:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).puttDifficulty)) < Double
						.parseDouble(courseArray.get(position).puttDifficulty))
					viewholder.green_star3
							.setBackgroundResource(R.drawable.star03_half);
				else
					viewholder.green_star3
							.setBackgroundResource(R.drawable.star01);
				viewholder.green_star1.setBackgroundResource(R.drawable.star03);
				viewholder.green_star2.setBackgroundResource(R.drawable.star03);
				viewholder.green_star4.setBackgroundResource(R.drawable.star01);
				viewholder.green_star5.setBackgroundResource(R.drawable.star01);
				break;

			case 3:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).puttDifficulty)) < Double
						.parseDouble(courseArray.get(position).puttDifficulty))
					viewholder.green_star4
							.setBackgroundResource(R.drawable.star03_half);
				else
					viewholder.green_star4
							.setBackgroundResource(R.drawable.star01);
				viewholder.green_star1.setBackgroundResource(R.drawable.star03);
				viewholder.green_star2.setBackgroundResource(R.drawable.star03);
				viewholder.green_star3.setBackgroundResource(R.drawable.star03);
				viewholder.green_star5.setBackgroundResource(R.drawable.star01);
				break;

			case 4:
				if ((int) Math.floor(Double
						.parseDouble(courseArray.get(position).puttDifficulty)) < Double
						.parseDouble(courseArray.get(position).puttDifficulty))
					viewholder.green_star5
							.setBackgroundResource(R.drawable.star03_half);
				else
					viewholder.green_star5
							.setBackgroundResource(R.drawable.star01);
				viewholder.green_star1.setBackgroundResource(R.drawable.star03);
				viewholder.green_star2.setBackgroundResource(R.drawable.star03);
				viewholder.green_star3.setBackgroundResource(R.drawable.star03);
				viewholder.green_star4.setBackgroundResource(R.drawable.star03);
				break;

			case 5:
				viewholder.green_star1.setBackgroundResource(R.drawable.star03);
				viewholder.green_star2.setBackgroundResource(R.drawable.star03);
				viewholder.green_star3.setBackgroundResource(R.drawable.star03);
				viewholder.green_star4.setBackgroundResource(R.drawable.star03);
				viewholder.green_star5.setBackgroundResource(R.drawable.star03);
				break;

			}

			return convertView;
		}

		/**
		 * Child views of one row, looked up once at inflation and reused while the row is
		 * recycled.
		 */
		class ViewHolder {
			// textview
			TextView course_name, course_hole, course_new;
			// imageview
			RecyclingImageView course_img, course_star1, course_star2,
					course_star3, course_star4, course_star5, green_star1,
					green_star2, green_star3, green_star4, green_star5;

		}
	}

	// 골프장 목록
	class courseListTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			App.closeKeyboard(course_search, context);
			mLockListView = true;
			LoadingDialog.showLoading(context);
			// Only a reset jumps to the top; a page load keeps the user's scroll position.
			if (scrollFlag)
				course_list.setSelectionFromTop(0, 0);
		}

		@Override
		protected Void doInBackground(Void... params) {
			courseListApi();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Publishes a copy of the accumulated rows, so the adapter never shares the list that
			// a later background load appends to.
			course_ListAdapter.setCourseData(course_Item);
			Log.i("log", "course_group: " + stateNm);
			// Header shows the region name with the total count, such as "X (45)"; after a failed
			// first request totalCnt is still "0".
			course_group.setText(stateNm + " ("
					+ totalCnt + ")");
			LoadingDialog.hideLoading();
			// Released only here, so the scroll listener can start the next page once this one is
			// shown.
			mLockListView = false;
		}
	}

}
