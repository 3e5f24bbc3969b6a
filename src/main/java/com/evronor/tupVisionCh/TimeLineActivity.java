/*
 * Shows the signed-in user's alarm timeline as a pull-to-refresh list and sends taps on its rows
 * to the matching screens. TimeTask posts "tv_alarm_list" to App.apiVersion3Url, TimeLine turns
 * each returned alarm into a TimeLineData, and TimeTask's onPostExecute hands a copy of the list
 * to TimeLineListAdapter, which shows one of six card layouts per alarmType. Tapping a card stores
 * the row's type and keyId in the click_ fields and runs TimeLineClickTask: its "tv_read_alarm"
 * request fills the intent_ fields, which its onPostExecute packs into an Intent. The add/delete
 * friend button runs AddmeTask instead, which posts "tv_update_friend" and flips the tapped row's
 * relation.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SimpleDateFormat is built without an explicit Locale in onCreate and in getView; this annotation
 * silences the lint warning about that for the whole activity.
 */
@SuppressLint("SimpleDateFormat")
public class TimeLineActivity extends BaseFragmentActivity{

	/**
	 * Application object cast once in onCreate. It supplies the API URL, the image loader option
	 * sets, the rounded placeholder drawable, the activity registry and the Flurry session calls
	 * used throughout.
	 */
	private ApplicationActivity App;
	
	/**
	 * Pull-to-refresh list view; each pull starts a TimeTask through the listener set in onCreate.
	 */
	private PullToRefreshListView timeline_list;
	/**
	 * Working list that TimeTask clears and TimeLine fills. The adapter never reads it directly,
	 * only through the copies made in its constructor and in setData.
	 */
	private ArrayList<TimeLineData> timeLineArray = new ArrayList<TimeLineData>();
	private TimeLineListAdapter timeLineListAdapter;
	/**
	 * Scratch holder reassigned for each JSON element in TimeLine and appended at the end of each
	 * loop pass.
	 */
	private TimeLineData timeLineData;
	/**
	 * The "pref" file gives accountId, nicknm and token to requests and extras; icon clicks also
	 * write profile_intent_flag into the same file.
	 */
	private SharedPreferences pref;
	/**
	 * Read once in onCreate and shown as the nickname on every challenge_e card.
	 */
	private String nickNm = "";
	/**
	 * Today's date as eight digits (year, month, day), fixed in onCreate. Pull-to-refresh does not
	 * reset it, so day counts in getView stay relative to when the activity was created.
	 */
	private String strCurDate = "";
	/**
	 * Row listeners set these two just before starting TimeLineClickTask or AddmeTask.
	 * TimeLineClick sends them as alarmtype and keyid, and the dispatch in onPostExecute branches
	 * on click_alarmtype.
	 */
	private String click_alarmtype = "";
	private String click_keyid = "";
	
	/**
	 * Set only by the friend_addme button listener. click_Relation picks the new relation in
	 * friendChange, click_Friend_flag becomes the updatetype ("Add" or "Cut"), and
	 * click_userAccountId names the other user.
	 */
	private String click_Relation = "";
	private String click_Friend_flag = "";
	private String click_userAccountId = "";
	private int click_Position;
	
	/**
	 * Values copied from the "tv_read_alarm" response by TimeLineClick and read by
	 * TimeLineClickTask.onPostExecute. A response sets only the fields for its alarm type, so the
	 * others keep what an earlier click left.
	 */
	private String intent_ccId = "";
	private String intent_outCourseId = "";
	private String intent_inCourseId = "";
	private String intent_userAccountId = "";
	private String intent_nickNm = "";
	private String intent_roundId = "";
	private String intent_charRoundId = "";
	private String intent_parCnt = "";
	private String intent_shotCnt = "";
	private String intent_foursomeRoundFlag = "";
	private String intent_itemRoundFlag = "";
	private String intent_openRoundFlag = "";
	private String intent_openProfileFlag = "";
	private String intent_relationMe = "";
	private String intent_relationUser = "";
	private String intent_openSwingmovieFlag = "";
	private String intent_openRoundListFlag = "";
	
	/**
	 * Maps a notice's keyId to a two-element list holding its message and alarmTime, filled during
	 * TimeLine. TimeLine never clears it, so entries from earlier refreshes stay, and a repeated
	 * keyId overwrites its entry.
	 */
	private HashMap<String, ArrayList<String>> intent_noticeMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Replaced by a new list for each notice so that map values are never shared between keys.
	 */
	private ArrayList<String> notice_array = new ArrayList<String>();
	/**
	 * The notice number from the read response, passed on as "noticeNo".
	 */
	private String intent_noticeNo;
	
	/**
	 * Set by TimeLineClick for HDHOLE, itemround1_e to itemround5_e and survey. The dispatch reads
	 * it only in the HDHOLE/itemround branch, which opens EventWebActivity.
	 */
	private String intent_web_url;
	/**
	 * shopIdx from the read response, passed on to MapDetailActivity.
	 */
	private String intent_shopIdx;
	/**
	 * Challenge fields from the read response for challenge_s and challenge_e. They become the
	 * ChallengeMastersRankActivity extras, with startDate/endDate renamed to startTime/endTime.
	 */
	private String intent_competitionId;
	private String intent_challenge_title;
	private String intent_challenge_finalFlag;
	private String intent_challenge_startDate;
	private String intent_challenge_endDate;
	private String intent_challenge_finalCompetitionId;
	private String intent_challenge_finalStartDate;
	private String intent_challenge_finalEndDate;
	
	/**
	 * Set in _onDestroy. TimeTask checks it only before starting its request, so a request already
	 * in flight still finishes and updates the adapter.
	 */
	private boolean taskCancelFlag = false;
	/**
	 * True from TimeTask.onPreExecute until its onPostExecute. The refresh listener reads it so
	 * that a pull during a load does not start a second task that would clear the list mid-fill.
	 */
	private boolean timeTaskRunning = false;
	/**
	 * Reset at the start of each TimeLineClick. It becomes true only when the response reports
	 * "Success" and every field read for that alarm type succeeded.
	 */
	private boolean click_readOk = false;
	/**
	 * The very TimeLineData object behind the tapped friend button. The adapter copies share
	 * element objects with it, so changing its relation shows on the next redraw.
	 */
	private TimeLineData click_Data;
	
	/**
	 * Sets up the base activity's buttons, layout resource and title around super.onCreate. It
	 * then reads the nickname, stamps today's date, registers with App, binds an adapter over the
	 * still-empty list and starts the first TimeTask.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(true);
		setContentResID(R.layout.activity_timeline);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_timeline_title));
		
		// The cast throws ClassCastException unless the application object is an
		// ApplicationActivity.
		App = (ApplicationActivity) getApplicationContext();
		
		// Same private preference file that the icon click listeners later write
		// profile_intent_flag into.
		pref = this.getSharedPreferences("pref", MODE_PRIVATE);
		
		nickNm = pref.getString("nicknm", "");
		
		// Formats the current time with the "yyyyMMdd" pattern. getView parses this string back
		// with the same pattern, so both dates land on local midnight before they are subtracted.
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd");
		strCurDate = CurDateFormat.format(date);
		
		// Paired with App.removeActivity in _onDestroy.
		App.addActivity(this);
		
		timeline_list = (PullToRefreshListView)findViewById(R.id.timeline_list);
		// The adapter starts from a copy of the empty list and shows nothing until TimeTask's
		// onPostExecute calls setData.
		timeLineListAdapter = new TimeLineListAdapter(this, timeLineArray);
		timeline_list.setAdapter(timeLineListAdapter);
		// Each pull starts a new TimeTask unless one is still running, which clears and refills
		// the list.
		timeline_list.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull that arrives while a load is running starts nothing; the running task's
				// onPostExecute still calls onRefreshComplete, so the pull indicator stops anyway.
				if(timeTaskRunning == false){ new TimeTask().execute();}
			}
		});
		
		// Initial load. Without it the list stays empty until the first pull.
		new TimeTask().execute();
	}
	
	/**
	 * Loads the whole timeline: clears the working list, fetches and parses alarms through
	 * TimeLine, then stops the pull indicator and gives the adapter a fresh copy.
	 */
	class TimeTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// Marked as running before any work, so a pull arriving during the request does
			// nothing.
			timeTaskRunning = true;
			// Clearing here keeps a refresh from appending a second copy of every alarm. The
			// adapter keeps showing its own earlier copy until setData runs.
			timeLineArray.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// After _onDestroy the request is skipped, and onPostExecute then hands the adapter
			// the cleared, empty list.
			if(taskCancelFlag == false){ TimeLine();}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			
			// Runs whether or not the request succeeded. A failed fetch therefore ends with an
			// empty list, or with a partial one if parsing stopped part way.
			timeline_list.onRefreshComplete();
			
			timeTaskRunning = false;
			// setData copies the list, so the next TimeTask's clear() cannot empty the rows on
			// screen.
			timeLineListAdapter.setData(timeLineArray);
		}

	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void _onResume() {
		// A Flurry session starts on every resume but ends only in _onDestroy.
		App.startFlurry(TimeLineActivity.this);
		FlurryAgent.logEvent("TimeLineActivity");
	}

	@Override
	public void _onDestroy() {
		// Stops a TimeTask that has not reached its request yet from making one.
		taskCancelFlag = true;
		App.removeActivity(TimeLineActivity.this);
		App.endFlurry(TimeLineActivity.this);
	}

	/**
	 * Posts mode "tv_alarm_list" with the account id and expects JSON holding resultMessage and
	 * resultData, where resultData is an array of alarm objects. Each object becomes one
	 * TimeLineData appended to timeLineArray; which extra keys are read depends on alarmType. Any
	 * exception (network, parse, or a missing key, since getString throws on absence) ends the
	 * method, keeping the entries appended before it.
	 */
	private void TimeLine(){
		ArrayList<BasicNameValuePair> applist = new ArrayList<BasicNameValuePair>();
		applist.add(new BasicNameValuePair("mode", "tv_alarm_list"));
		// A missing accountId in preferences is sent as the empty string.
		applist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));

		// All three requests in this activity use HttpHelper's SSL client and the same endpoint;
		// the "mode" field chooses the operation.
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		try {
			// Form-encodes the pairs as UTF-8, so non-ASCII nickname or message text survives.
			post.setEntity(new UrlEncodedFormEntity(applist, org.apache.http.protocol.HTTP.UTF_8));

			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			// No body means nothing is added, and the list stays cleared.
			if (entity != null) {

				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				// Any resultMessage other than "Success" adds nothing, and onPostExecute shows an
				// empty list.
				if(jsonResultObj.getString("resultMessage").equals("Success")){
					// getString yields resultData's text, which is then parsed as an array.
					String resultData = jsonResultObj.getString("resultData");

					JSONArray resultDataArray = new JSONArray(resultData);

					for(int i = 0; i < resultDataArray.length(); i++){
						JSONObject resultObj = resultDataArray.getJSONObject(i);
						
						// Types in this list get type-specific fields; any other alarmType falls
						// to the last else and keeps only the common fields. Every type listed
						// here reaches exactly one inner branch, so timeLineData is always freshly
						// built before it is appended.
						if(resultObj.getString("alarmType").equals("friend_addme") ||
								resultObj.getString("alarmType").equals("friend_add") ||
								resultObj.getString("alarmType").equals("challenge_s") ||
								resultObj.getString("alarmType").equals("notice") ||
								resultObj.getString("alarmType").equals("HDHOLE") ||
								resultObj.getString("alarmType").equals("itemround1_e") ||
								resultObj.getString("alarmType").equals("itemround2_e") ||
								resultObj.getString("alarmType").equals("itemround3_e") ||
								resultObj.getString("alarmType").equals("itemround4_e") ||
								resultObj.getString("alarmType").equals("itemround5_e") ||
								resultObj.getString("alarmType").equals("survey") ||
								resultObj.getString("alarmType").equals("round_fr_s") ||
								resultObj.getString("alarmType").equals("round_fr_e") ||
								resultObj.getString("alarmType").equals("round_e") ||
								resultObj.getString("alarmType").equals("course") ||
								resultObj.getString("alarmType").equals("score_best") ||
								resultObj.getString("alarmType").equals("shop") ||
								resultObj.getString("alarmType").equals("challenge_e") ||
								resultObj.getString("alarmType").equals("itemround_s_remote") ||
								resultObj.getString("alarmType").equals("holeinone_fr") ||
								resultObj.getString("alarmType").equals("holeinone")){
							
								if(resultObj.getString("alarmType").equals("friend_addme")){
									
									// Only friend_addme keeps userAccountId and relation, which
									// the add/delete friend button in getView needs.
									timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
											resultObj.getString("alarmTime"), resultObj.getString("iconImg"), resultObj.getString("userAccountId"), resultObj.getString("relation"), 
											"", "", "", "", "", "", "", "", "", "", resultObj.getString("accountId"));
									
								}else if(resultObj.getString("alarmType").equals("friend_add") ||
										resultObj.getString("alarmType").equals("challenge_s") ||
										resultObj.getString("alarmType").equals("notice") ||
										resultObj.getString("alarmType").equals("HDHOLE") ||
										resultObj.getString("alarmType").equals("itemround1_e") ||
										resultObj.getString("alarmType").equals("itemround2_e") ||
										resultObj.getString("alarmType").equals("itemround3_e") ||
										resultObj.getString("alarmType").equals("itemround4_e") ||
										resultObj.getString("alarmType").equals("itemround5_e") ||
										resultObj.getString("alarmType").equals("survey") ||
										resultObj.getString("alarmType").equals("holeinone_fr") ||
										resultObj.getString("alarmType").equals("holeinone")){
									
									// TimeLineClickTask later looks up the title and date in this
									// map by the keyId of the clicked row.
									if(resultObj.getString("alarmType").equals("notice")){
										// each notice keeps its own title/date pair
										notice_array = new ArrayList<String>();
										
										// Index 0 (the message) later becomes noticeTitle and
										// index 1 (alarmTime) becomes createDate, read with get(0)
										// and get(1) in that order.
										notice_array.add(resultObj.getString("message"));
										notice_array.add(resultObj.getString("alarmTime"));
										intent_noticeMap.put(resultObj.getString("keyId"), notice_array);
									}
									
									// These types carry no extra fields; slots 6 through 17 of the
									// constructor are empty strings.
									timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
											resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
											"", "", "", "", "", "", "", "", "", "", resultObj.getString("accountId"));
									
								}else if(resultObj.getString("alarmType").equals("round_fr_s") ||
										resultObj.getString("alarmType").equals("round_fr_e") ||
										resultObj.getString("alarmType").equals("round_e") ||
										resultObj.getString("alarmType").equals("course") ||
										resultObj.getString("alarmType").equals("score_best")){
									
									// A course entry leaves roundFlag as "". That is not "0", so
									// getView draws its round label in blue, the same as an active
									// round.
									if(resultObj.getString("alarmType").equals("course")){
										
										timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
												resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
												resultObj.getString("ccNm"), resultObj.getString("region"), resultObj.getString("introImg"), 
												resultObj.getString("logoImg"), "", "", "", "", "", "", resultObj.getString("accountId"));
										
									}else{
										
										// Round types also keep roundFlag: "0" gives the gray
										// round-ended label, and for round_fr_s only "1" lets the
										// round button open anything.
										timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
												resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
												resultObj.getString("ccNm"), resultObj.getString("region"), resultObj.getString("introImg"), 
												resultObj.getString("logoImg"), resultObj.getString("roundFlag"), "", "", "", "", "", resultObj.getString("accountId"));
										
									}
									
								}else if(resultObj.getString("alarmType").equals("shop")){
									
										// shopNm and shopImg appear on the shop card; address is
										// stored in the entry as well.
										timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
												resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
												"", "", "", "", "", resultObj.getString("shopNm"), resultObj.getString("address"), resultObj.getString("shopImg"), "", "", resultObj.getString("accountId"));
									
								}else if(resultObj.getString("alarmType").equals("challenge_e")){
									
									// rank and shotCnt are stored; the challenge card shows
									// shotCnt as the score.
									timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
											resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
											"", "", "", "", "", "", "", "", resultObj.getString("rank"), resultObj.getString("shotCnt"), resultObj.getString("accountId"));
									
								}else if(resultObj.getString("alarmType").equals("itemround_s_remote")){
									
									// roundFlag decides whether the item pad button starts the
									// click ("1") or shows the round-ended toast.
									timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
											resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
											"", "", "", "", resultObj.getString("roundFlag"), "", "", "", "", "", resultObj.getString("accountId"));
									
								}
						}else{
							
							// Unknown types get only the common fields. getView then draws them as
							// a plain text card without click listeners.
							timeLineData = new TimeLineData(resultObj.getString("alarmType"), resultObj.getString("keyId"), resultObj.getString("message"), 
									resultObj.getString("alarmTime"), resultObj.getString("iconImg"), "", "", 
									"", "", "", "", "", "", "", "", "", "", resultObj.getString("accountId"));
							
						}
						
						// Appended in server order; no sorting or de-duplication happens here.
						timeLineArray.add(timeLineData);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts mode "tv_read_alarm" with the tapped row's alarmtype and keyid, expecting resultData
	 * to be a JSON object. On "Success" it copies the fields that type's dispatch needs into the
	 * intent_ fields and sets click_readOk. An exception (for example a missing key, since
	 * getString throws) leaves click_readOk false and may leave only some fields updated.
	 */
	private void TimeLineClick(){
		// Cleared first so that a success from an earlier click cannot let this click open a
		// screen with old values.
		click_readOk = false;
		ArrayList<BasicNameValuePair> applist = new ArrayList<BasicNameValuePair>();
		applist.add(new BasicNameValuePair("mode", "tv_read_alarm"));
		applist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		applist.add(new BasicNameValuePair("alarmtype", click_alarmtype));
		applist.add(new BasicNameValuePair("keyid", click_keyid));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(applist, org.apache.http.protocol.HTTP.UTF_8));

			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {

				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				if(jsonResultObj.getString("resultMessage").equals("Success")){
					String resultData = jsonResultObj.getString("resultData");

					// Unlike the list call, resultData here is parsed as a single object.
					JSONObject resultDataObj = new JSONObject(resultData);
					
					// The course id and its out/in course ids are the three extras
					// CourseInfoActivity receives.
					if(click_alarmtype.equals("course")){
						intent_ccId = resultDataObj.getString("ccId");
						intent_outCourseId = resultDataObj.getString("outCourseId");
						intent_inCourseId = resultDataObj.getString("inCourseId");
						
					}else if(click_alarmtype.equals("round_e") || click_alarmtype.equals("score_best")){
						// optString defaults a missing flag to "", which the dispatch maps to
						// RoundType "0". round_fr_e below reads the same flags with getString, so
						// there a missing flag throws and click_readOk stays false.
						intent_foursomeRoundFlag = resultDataObj.optString("foursomeRoundFlag", "");
						intent_itemRoundFlag = resultDataObj.optString("itemRoundFlag", "");
						intent_roundId = resultDataObj.getString("roundId");
						intent_charRoundId = resultDataObj.getString("charRoundId");
						intent_parCnt = resultDataObj.getString("parCnt");
						intent_shotCnt = resultDataObj.getString("shotCnt");
						
					}else if(click_alarmtype.equals("round_fr_e")){
						// A friend's finished round: the scorecard is opened with this user's id
						// and nickname instead of the signed-in user's.
						intent_userAccountId = resultDataObj.getString("userAccountId");
						intent_nickNm = resultDataObj.getString("nickNm");
						intent_roundId = resultDataObj.getString("roundId");
						intent_charRoundId = resultDataObj.getString("charRoundId");
						intent_parCnt = resultDataObj.getString("parCnt");
						intent_shotCnt = resultDataObj.getString("shotCnt");
						intent_foursomeRoundFlag = resultDataObj.getString("foursomeRoundFlag");
						intent_itemRoundFlag = resultDataObj.getString("itemRoundFlag");
					}else if(click_alarmtype.equals("round_fr_s")){
						// The open and relation flags are what the round_fr_s dispatch checks
						// before it opens RoundWatchActivity.
						intent_userAccountId = resultDataObj.getString("userAccountId");
						intent_nickNm = resultDataObj.getString("nickNm");
						intent_roundId = resultDataObj.getString("roundId");
						intent_charRoundId = resultDataObj.getString("charRoundId");
						intent_parCnt = resultDataObj.getString("parCnt");
						intent_shotCnt = resultDataObj.getString("shotCnt");
						intent_openRoundFlag = resultDataObj.getString("openRoundFlag");
						intent_openProfileFlag = resultDataObj.getString("openProfileFlag");
						intent_relationMe = resultDataObj.getString("relationMe");
						intent_relationUser = resultDataObj.getString("relationUser");
						intent_openSwingmovieFlag = resultDataObj.getString("openSwingmovieFlag");
						intent_openRoundListFlag = resultDataObj.getString("openRoundListFlag");
					}else if(click_alarmtype.equals("notice")){
						// Only the number comes from here; the notice title and date come from
						// intent_noticeMap.
						intent_noticeNo = resultDataObj.getString("noticeNo");
					}else if(click_alarmtype.equals("challenge_e") || click_alarmtype.equals("challenge_s")){
						// Every one of these keys must be present, or getString throws and nothing
						// opens for a challenge row.
						intent_competitionId = resultDataObj.getString("competitionId");
						intent_challenge_title = resultDataObj.getString("title");
						intent_challenge_finalFlag = resultDataObj.getString("finalFlag");
						intent_challenge_startDate = resultDataObj.getString("startDate");
						intent_challenge_endDate = resultDataObj.getString("endDate");
						intent_challenge_finalCompetitionId = resultDataObj.getString("finalCompetitionId");
						intent_challenge_finalStartDate = resultDataObj.getString("finalStartDate");
						intent_challenge_finalEndDate = resultDataObj.getString("finalEndDate");
					}else if(click_alarmtype.equals("HDHOLE") ||
							click_alarmtype.equals("itemround1_e") ||
							click_alarmtype.equals("itemround2_e") ||
							click_alarmtype.equals("itemround3_e") ||
							click_alarmtype.equals("itemround4_e") ||
							click_alarmtype.equals("itemround5_e") ||
							click_alarmtype.equals("survey")){
						// survey also stores url here, but the survey dispatch uses click_keyid
						// instead.
						intent_web_url = resultDataObj.getString("url");
					}else if(click_alarmtype.equals("shop")){
						// The shop index is the single value MapDetailActivity gets from the
						// response.
						intent_shopIdx = resultDataObj.getString("shopIdx");
					}
					// Reached for every type on "Success", including friend_add and
					// itemround_s_remote, which copy no fields.
					click_readOk = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts mode "tv_update_friend" with updatetype "Add" or "Cut" and the other user's account
	 * id. On "Success" it flips the tapped row's relation and records the other user's phone
	 * number in "pref_cut_phone": a "Cut" entry on delete, removal on add. Failures are only
	 * printed, and the row keeps its relation.
	 */
	private void friendChange(){
		ArrayList<BasicNameValuePair> sendDateList = new ArrayList<BasicNameValuePair>();

		sendDateList.add(new BasicNameValuePair("mode", "tv_update_friend"));
		// A relation outside "null", "0", "100" and "1" sets no flag in the listener, so this
		// sends the flag from the previous tap, or "" on the first one.
		sendDateList.add(new BasicNameValuePair("updatetype", click_Friend_flag));
		sendDateList.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		sendDateList.add(new BasicNameValuePair("useraccountid", click_userAccountId));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(sendDateList, org.apache.http.protocol.HTTP.UTF_8));

			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);

				JSONObject jsonResultObj = new JSONObject(json);

				if(jsonResultObj.getString("resultMessage").equals("Success")){
					
					// For example relation "100" becomes "1", so the next redraw shows the delete
					// icon and the next tap sends "Cut"; "1" becomes the string "null", which the
					// listener treats as add again.
					if(click_Relation.equals("null") || click_Relation.equals("0") || click_Relation.equals("100")){
						// click_Data is the tapped entry itself, so a refresh that calls setData
						// after the click does not redirect the change to another row.
						click_Data.relation = "1";
					}else if(click_Relation.equals("1")){
						click_Data.relation = "null";
					}

					// Parsed after the relation change. If resultData lacks userPhonenumber, the
					// exception skips only the preference update and the flipped relation stays.
					JSONObject resultDataObj = new JSONObject(jsonResultObj.getString("resultData"));
					
					if(click_Friend_flag.equals("Cut")){
						// Stores the phone number as the key with the value "Cut"; the one-entry
						// map just feeds that single put.
						SharedPreferences pref_cut_phone = getSharedPreferences("pref_cut_phone", MODE_PRIVATE);
						SharedPreferences.Editor pref_cut_editor = pref_cut_phone.edit();
						
						HashMap<String, String> cutPhoneMap = new HashMap<String, String>();
						
						cutPhoneMap.put(resultDataObj.getString("userPhonenumber"), "Cut");
						
						for (String s : cutPhoneMap.keySet()) {
							pref_cut_editor.putString(s, cutPhoneMap.get(s));
						}
						// commit writes synchronously and returns only after the file is updated.
						pref_cut_editor.commit();
					
					}else if(click_Friend_flag.equals("Add")){
						// Adding the friend back removes the phone number's "Cut" marker.
						SharedPreferences pref_cut_phone = getSharedPreferences("pref_cut_phone", MODE_PRIVATE);
						SharedPreferences.Editor pref_cut_editor = pref_cut_phone.edit();
						
						pref_cut_editor.remove(resultDataObj.getString("userPhonenumber"));
						pref_cut_editor.commit();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs friendChange for the friend_addme button, then redraws the list. It shows no loading
	 * dialog, and nothing prevents two taps from starting two requests.
	 */
	class AddmeTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Reads the click_ fields set by the button listener just before execute.
			friendChange();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			// A redraw is enough because click_Data is an element of the adapter's own list;
			// setData is not needed.
			timeLineListAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Handles every card tap except the friend button: shows the loading dialog, marks the alarm
	 * read and fetches its details through TimeLineClick, then opens the screen chosen by
	 * click_alarmtype.
	 */
	class TimeLineClickTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {

			// Hidden again on both exits of onPostExecute: the early return and the end.
			LoadingDialog.showLoading(TimeLineActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) {

			TimeLineClick();

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			// Dispatches on click_alarmtype as it stands after the background request. A second
			// click before this runs replaces the type used here. Types without a branch open
			// nothing.
			// A failed read opens nothing for the types that need values from it.
			if(click_readOk == false && !click_alarmtype.equals("friend_add") &&
					!click_alarmtype.equals("itemround_s_remote") && !click_alarmtype.equals("survey")){
				// Must be hidden before returning, or the dialog stays on screen.
				LoadingDialog.hideLoading();
				return;
			}
			if(click_alarmtype.equals("course")){
				// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
				// target in this task and brings it forward instead of stacking another copy;
				// every dispatch branch adds it.
				Intent intent = new Intent(TimeLineActivity.this, CourseInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("course_info_ccid", intent_ccId);
				intent.putExtra("course_info_outcourseid", intent_outCourseId);
				intent.putExtra("course_info_incourseid", intent_inCourseId);
				intent.putExtra("notice_intent_flag", "course");
				
				startActivity(intent);
				
			}else if(click_alarmtype.equals("round_e") || click_alarmtype.equals("score_best")){
				Intent intent = new Intent(TimeLineActivity.this, ScoreCardActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				// Maps the round flags to RoundType: foursome "1" gives "40", otherwise item "1"
				// gives "50", otherwise "0". If both flags are "1", foursome wins and sends "40";
				// score_best always sends "0".
				if(click_alarmtype.equals("round_e")){
					if(intent_foursomeRoundFlag.equals("1")){
						intent.putExtra("RoundType", "40");
					}else if(intent_itemRoundFlag.equals("1")){
						intent.putExtra("RoundType", "50");
					}else{
						intent.putExtra("RoundType", "0");
					}
				}else{
					intent.putExtra("RoundType", "0");
				}
				
				intent.putExtra("CharRoundId", intent_charRoundId);
				intent.putExtra("RoundId", intent_roundId);
				// The user's own round: nickname and account come from preferences, and
				// activityFlag and rankFlag are "0".
				intent.putExtra("nickNm", pref.getString("nicknm", ""));
				intent.putExtra("accountId", pref.getString("accountId", ""));
				intent.putExtra("activityFlag", "0");
				intent.putExtra("rankFlag", "0");
				intent.putExtra("Completed", "1");
				
				intent.putExtra("notice_intent_flag", "scorecard");
				
				startActivity(intent);
				
			}else if(click_alarmtype.equals("round_fr_e")){
				Intent intent = new Intent(TimeLineActivity.this, ScoreCardActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Same flag mapping as round_e, with both flags taken from the response.
				if(intent_foursomeRoundFlag.equals("1")){
					intent.putExtra("RoundType", "40");
				}else if(intent_itemRoundFlag.equals("1")){
					intent.putExtra("RoundType", "50");
				}else{
					intent.putExtra("RoundType", "0");
				}
				intent.putExtra("CharRoundId", intent_charRoundId);
				intent.putExtra("RoundId", intent_roundId);
				// A friend's round: nickname and account come from the response, and activityFlag
				// and rankFlag are "1".
				intent.putExtra("nickNm", intent_nickNm);
				intent.putExtra("accountId", intent_userAccountId);
				intent.putExtra("activityFlag", "1");
				intent.putExtra("rankFlag", "1");
				intent.putExtra("Completed", "1");
				
				intent.putExtra("notice_intent_flag", "scorecard");
				
				startActivity(intent);
				
			}else if(click_alarmtype.equals("round_fr_s")){
				// openProfileFlag selects the rule: "1" opens for anyone, "2" needs relationMe and
				// relationUser both "1", "3" needs relationMe "1", and any other value shows the
				// profile-closed toast. Each rule first rejects a missing round id and then
				// requires openRoundFlag "1".
				if(intent_openProfileFlag.equals("1")){
					// A round id of "0", "" or "null" means there is no round to watch, so only a
					// toast is shown.
					if(intent_roundId.equals("0") || intent_roundId.equals("") || intent_roundId.equals("null") || intent_roundId == null){
						Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
					}else{
						// The round itself must be open before its profile rule is checked
						// further.
						if(intent_openRoundFlag.equals("1")){
							Intent intent = new Intent(TimeLineActivity.this, RoundWatchActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("round_accountId", intent_userAccountId);
							intent.putExtra("round_id", intent_roundId);
							
							intent.putExtra("openRoundFlag", intent_openRoundFlag);
							intent.putExtra("openProfileFlag", intent_openProfileFlag);
							intent.putExtra("relationMe", intent_relationMe);
							intent.putExtra("relationUser", intent_relationUser);
							intent.putExtra("openSwingmovieFlag", intent_openSwingmovieFlag);
							intent.putExtra("openRoundListFlag", intent_openRoundListFlag);
							intent.putExtra("notice_intent_flag", "round");
							startActivity(intent);
						}else{
							Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
						}
					}
				}else if(intent_openProfileFlag.equals("2")){
					if(intent_roundId.equals("0") || intent_roundId.equals("") || intent_roundId.equals("null") || intent_roundId == null){
						Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
					}else{
						if(intent_openRoundFlag.equals("1")){
							// Both directions of the relation must be "1".
							if(intent_relationMe.equals("1") && intent_relationUser.equals("1")){
								Intent intent = new Intent(TimeLineActivity.this, RoundWatchActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("round_accountId", intent_userAccountId);
								intent.putExtra("round_id", intent_roundId);
								
								intent.putExtra("openRoundFlag", intent_openRoundFlag);
								intent.putExtra("openProfileFlag", intent_openProfileFlag);
								intent.putExtra("relationMe", intent_relationMe);
								intent.putExtra("relationUser", intent_relationUser);
								intent.putExtra("openSwingmovieFlag", intent_openSwingmovieFlag);
								intent.putExtra("openRoundListFlag", intent_openRoundListFlag);
								intent.putExtra("notice_intent_flag", "round");
								startActivity(intent);
							}else{
								Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_not_friend), Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
						}
					}
				}else if(intent_openProfileFlag.equals("3")){
					if(intent_roundId.equals("0") || intent_roundId.equals("") || intent_roundId.equals("null") || intent_roundId == null){
						Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
					}else{
						if(intent_openRoundFlag.equals("1")){
							// Only the signed-in user's side of the relation is checked here.
							if(intent_relationMe.equals("1")){
								Intent intent = new Intent(TimeLineActivity.this, RoundWatchActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("round_accountId", intent_userAccountId);
								intent.putExtra("round_id", intent_roundId);
								
								intent.putExtra("openRoundFlag", intent_openRoundFlag);
								intent.putExtra("openProfileFlag", intent_openProfileFlag);
								intent.putExtra("relationMe", intent_relationMe);
								intent.putExtra("relationUser", intent_relationUser);
								intent.putExtra("openSwingmovieFlag", intent_openSwingmovieFlag);
								intent.putExtra("openRoundListFlag", intent_openRoundListFlag);
								intent.putExtra("notice_intent_flag", "round");
								startActivity(intent);
							}else{
								Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_not_add_friend), Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_friend_more_toast), Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					// Reached for an openProfileFlag other than "1", "2" and "3", including "".
					Toast.makeText(TimeLineActivity.this, getApplication().getString(R.string.round_non_profile_toast), Toast.LENGTH_SHORT).show();
				}
			}else if(click_alarmtype.equals("notice")){
				// Title and date come from intent_noticeMap, filled during the list fetch, keyed
				// by the clicked row's keyId; the read response gives the noticeNo.
				Intent intent = new Intent(TimeLineActivity.this, NoticeDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Every notice row in the adapter came from a TimeLine pass that put its keyId in
				// the map, and the map is never cleared, so this lookup finds the entry.
				intent.putExtra("noticeTitle", intent_noticeMap.get(click_keyid).get(0));
				intent.putExtra("noticeNo", intent_noticeNo);
				intent.putExtra("createDate", intent_noticeMap.get(click_keyid).get(1));
				
				intent.putExtra("notice_intent_flag", "notice");
				
				startActivity(intent);
				
			}else if(click_alarmtype.equals("challenge_s") || click_alarmtype.equals("challenge_e")){
				// The only dispatch branch that also passes the preference token; the flag is
				// added after the extras, which makes no difference to the result.
				Intent intent = new Intent(TimeLineActivity.this, ChallengeMastersRankActivity.class);
				intent.putExtra("competitionId", intent_competitionId);
				intent.putExtra("token", pref.getString("token", ""));
				intent.putExtra("accountId", pref.getString("accountId", ""));
				intent.putExtra("competitionPlanTitle", intent_challenge_title);
				intent.putExtra("startTime", intent_challenge_startDate);
				intent.putExtra("endTime", intent_challenge_endDate);
				intent.putExtra("finalFlag", intent_challenge_finalFlag);
				intent.putExtra("finalCompetitionId", intent_challenge_finalCompetitionId);
				intent.putExtra("finalStartTime", intent_challenge_finalStartDate);
				intent.putExtra("finalEndTime", intent_challenge_finalEndDate);
				
				intent.putExtra("notice_intent_flag", "challenge_masters");
				intent.putExtra("tabType", "masters");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intent);
				
			}else if(click_alarmtype.equals("HDHOLE") ||
					click_alarmtype.equals("itemround1_e") ||
					click_alarmtype.equals("itemround2_e") ||
					click_alarmtype.equals("itemround3_e") ||
					click_alarmtype.equals("itemround4_e") ||
					click_alarmtype.equals("itemround5_e")){
				// survey is missing from this list on purpose of the dispatch order: it reaches
				// its own branch below, which uses the row's keyId.
				Intent intent = new Intent(TimeLineActivity.this, EventWebActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("web_url", intent_web_url);
				
				intent.putExtra("notice_intent_flag", "event");
				
				startActivity(intent);
				
			}else if(click_alarmtype.equals("shop")){
				Intent intent = new Intent(TimeLineActivity.this, MapDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("shopIdx", intent_shopIdx);
				intent.putExtra("notice_intent_flag", "shop");
				startActivity(intent);
			}else if(click_alarmtype.equals("friend_add")){
				// Needs nothing from the read response, which is why friend_add is exempt from the
				// click_readOk check.
				Intent intent = new Intent(TimeLineActivity.this, FriendManagedActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("notice_intent_flag", "friend");
				intent.putExtra("friend_tab_select", "rank");
				startActivity(intent);
			}else if(click_alarmtype.equals("itemround_s_remote")){
				Intent intent = new Intent(TimeLineActivity.this, ItemPadActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The row's keyId itself serves as the item pad round id.
				intent.putExtra("itempadRoundId", click_keyid);
				startActivity(intent);
			}else if(click_alarmtype.equals("survey")){
				Intent intent = new Intent(TimeLineActivity.this, SurveyParticipationActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Log.i("log", "click surveyNo task:" + click_keyid);
				// The row's keyId is sent as the survey number, so this branch works without the
				// read response.
				intent.putExtra("surveyNo", click_keyid);
				intent.putExtra("accountid", pref.getString("accountId", ""));
				startActivity(intent);
			}

			// Closes the dialog after any branch, including types that open nothing.
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * Binds a private copy of the timeline to rows. Each row inflates one layout holding six cards
	 * (text, course, challenge, shop, item pad, survey); getView shows the card for the row's
	 * alarmType, fills it and sets listeners that write the activity's click_ fields and start its
	 * tasks.
	 */
	@SuppressLint("SimpleDateFormat")
	class TimeLineListAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList<TimeLineData> array;
		/**
		 * Shared animation listener for every image load in this adapter.
		 */
		ImageLoadingListener animateFirstListener;
		ImageLoader imageLoader;
		/**
		 * options (the round configuration) is used for alarm icons; options2 is used for course,
		 * logo and shop images.
		 */
		DisplayImageOptions options;
		DisplayImageOptions options2;

		int layout;

		public TimeLineListAdapter(Context mContext, ArrayList<TimeLineData> mArray){
			context = mContext;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A copy from the start too: TimeTask fills timeLineArray in the background while the
			// list may lay out.
			array = new ArrayList<TimeLineData>(mArray);
			animateFirstListener = new AnimateFirstDisplayListener();
			imageLoader = ImageLoader.getInstance();
			options = App.GetRoundImageLoaderConfiguration(context);
			options2 = App.GetImageLoaderConfiguration(context);
		}

		@Override
		public int getCount() {
			// Counts the adapter's own copy, so it does not change while TimeTask clears or fills
			// timeLineArray.
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id; the position is the id.
			return position;
		}

		/**
		 * Replaces the rows with a shallow copy of the given list and redraws. TimeTask calls it
		 * from onPostExecute after every fetch.
		 */
		public void setData(ArrayList<TimeLineData> mArray) {
			array = new ArrayList<TimeLineData>(mArray);
			this.notifyDataSetChanged();
		}

		/**
		 * Holds every view of all six cards, so findViewById runs only when a row is first
		 * inflated; recycled rows reuse the holder through the view tag.
		 */
		class ViewHolder {
			RelativeLayout textcard_layout;
			RelativeLayout coursecard_layout;
			RelativeLayout challengecard_layout;
			RelativeLayout shopcard_layout;
			RelativeLayout itempad_layout;
			RelativeLayout survey_layout;
			
			RecyclingImageView textcard_user_img;
			TextView textcard_date_text;
			TextView textcard_title_text;
			Button textcard_friend_add;
			
			RecyclingImageView coursecard_user_img;
			RecyclingImageView coursecard_logo_img;
			TextView coursecard_date_text;
			TextView coursecard_title_text;
			RecyclingImageView coursecard_course_img;
			TextView coursecard_course_name;
			LinearLayout coursecard_roundbtn_layout;
			TextView coursecard_course_round_text;
			RecyclingImageView coursecard_course_round_img;
			
			RecyclingImageView challengecard_user_img;
			TextView challengecard_date_text;
			TextView challengecard_title_text;
			RecyclingImageView challengecard_profile_img;
			TextView challengecard_nick;
			TextView challengecard_score;
			
			RecyclingImageView shopcard_user_img;
			TextView shopcard_date_text;
			TextView shopcard_title_text;
			RecyclingImageView shopcard_shopimg;
			TextView shopcard_shopNm;
			
			RecyclingImageView itempad_user_img;
			TextView itempad_date_text;
			TextView itempad_title_text;
			LinearLayout itempad_roundbtn_layout;
			
			RecyclingImageView survey_user_img;
			TextView survey_date_text;
			TextView survey_title_text;
			LinearLayout survey_roundbtn_layout;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Stays 0 if the date parsing below fails, so an alarm with an unreadable alarmTime is
			// labeled "today".
			long day = 0;

			// Inflates only when the list has no recycled row to offer.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.timeline_listrow, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.textcard_layout = (RelativeLayout) convertView.findViewById(R.id.textcard_layout);
				viewHolder.coursecard_layout = (RelativeLayout) convertView.findViewById(R.id.coursecard_layout);
				viewHolder.challengecard_layout = (RelativeLayout) convertView.findViewById(R.id.challengecard_layout);
				viewHolder.shopcard_layout = (RelativeLayout) convertView.findViewById(R.id.shopcard_layout);
				viewHolder.itempad_layout = (RelativeLayout) convertView.findViewById(R.id.itempad_layout);
				viewHolder.survey_layout = (RelativeLayout) convertView.findViewById(R.id.survey_layout);
				
				viewHolder.textcard_user_img = (RecyclingImageView)convertView.findViewById(R.id.textcard_user_img);
				viewHolder.textcard_date_text = (TextView)convertView.findViewById(R.id.textcard_date_text);
				viewHolder.textcard_title_text = (TextView)convertView.findViewById(R.id.textcard_title_text);
				viewHolder.textcard_friend_add = (Button)convertView.findViewById(R.id.textcard_friend_add);
				
				viewHolder.coursecard_user_img = (RecyclingImageView)convertView.findViewById(R.id.coursecard_user_img);
				viewHolder.coursecard_logo_img = (RecyclingImageView)convertView.findViewById(R.id.coursecard_logo_img);
				viewHolder.coursecard_date_text = (TextView)convertView.findViewById(R.id.coursecard_date_text);
				viewHolder.coursecard_title_text = (TextView)convertView.findViewById(R.id.coursecard_title_text);
				viewHolder.coursecard_course_img = (RecyclingImageView)convertView.findViewById(R.id.coursecard_course_img);
				viewHolder.coursecard_course_name = (TextView)convertView.findViewById(R.id.coursecard_course_name);
				viewHolder.coursecard_roundbtn_layout = (LinearLayout)convertView.findViewById(R.id.coursecard_roundbtn_layout);
				viewHolder.coursecard_course_round_text = (TextView)convertView.findViewById(R.id.coursecard_course_round_text);
				viewHolder.coursecard_course_round_img = (RecyclingImageView)convertView.findViewById(R.id.coursecard_course_round_img);
				
				viewHolder.challengecard_user_img = (RecyclingImageView)convertView.findViewById(R.id.challengecard_user_img);
				viewHolder.challengecard_date_text = (TextView)convertView.findViewById(R.id.challengecard_date_text);
				viewHolder.challengecard_title_text = (TextView)convertView.findViewById(R.id.challengecard_title_text);
				viewHolder.challengecard_profile_img = (RecyclingImageView)convertView.findViewById(R.id.challengecard_profile_img);
				viewHolder.challengecard_nick = (TextView)convertView.findViewById(R.id.challengecard_nick);
				viewHolder.challengecard_score = (TextView)convertView.findViewById(R.id.challengecard_score);
				
				viewHolder.shopcard_user_img = (RecyclingImageView)convertView.findViewById(R.id.shopcard_user_img);
				viewHolder.shopcard_date_text = (TextView)convertView.findViewById(R.id.shopcard_date_text);
				viewHolder.shopcard_title_text = (TextView)convertView.findViewById(R.id.shopcard_title_text);
				viewHolder.shopcard_shopimg = (RecyclingImageView)convertView.findViewById(R.id.shopcard_shopimg);
				viewHolder.shopcard_shopNm = (TextView)convertView.findViewById(R.id.shopcard_shopNm);
				
				viewHolder.itempad_user_img = (RecyclingImageView)convertView.findViewById(R.id.itempad_user_img);
				viewHolder.itempad_date_text = (TextView)convertView.findViewById(R.id.itempad_date_text);
				viewHolder.itempad_title_text = (TextView)convertView.findViewById(R.id.itempad_title_text);
				viewHolder.itempad_roundbtn_layout = (LinearLayout)convertView.findViewById(R.id.itempad_roundbtn_layout);
				
				viewHolder.survey_user_img = (RecyclingImageView)convertView.findViewById(R.id.survey_user_img);
				viewHolder.survey_date_text = (TextView)convertView.findViewById(R.id.survey_date_text);
				viewHolder.survey_title_text = (TextView)convertView.findViewById(R.id.survey_title_text);
				viewHolder.survey_roundbtn_layout = (LinearLayout)convertView.findViewById(R.id.survey_roundbtn_layout);
				
				// The holder travels with the view, so the else branch below can read it back when
				// the row is recycled.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// number of days between today and the alarm date
			try {
				SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd");

				Date today = dateFormat1.parse(strCurDate);
				// The first ten characters of alarmTime, with dashes removed, form the eight-digit
				// date; a value shaped year-month-day followed by a time loses the time part. An
				// alarmTime shorter than ten characters throws, which is caught, and day stays 0.
				Date date = dateFormat1.parse(array.get(position).alarmTime.substring(0, 10).replaceAll("-", ""));

				// Counts whole days between the two local midnights, rounded to the nearest day so
				// an hour gained or lost to daylight saving does not change it. For example, a gap
				// of 259,200,000 ms divided by 86,400,000 gives 3. An alarm dated after today gives
				// a negative count.
				day = Math.round((today.getTime() - date.getTime()) / (24d * 60 * 60 * 1000));

			} catch (Exception e) {
			}

			// Types with a dedicated layout; anything else uses the plain text card at the end.
			// "challenge" is not one of TimeLine's known types, so it arrives through TimeLine's
			// generic else and is drawn here as a text card.
			if (array.get(position).alarmType.equals("notice") ||
					array.get(position).alarmType.equals("round_e") ||
					array.get(position).alarmType.equals("HDHOLE") ||
					array.get(position).alarmType.equals("itemround1_e") ||
					array.get(position).alarmType.equals("itemround2_e") ||
					array.get(position).alarmType.equals("itemround3_e") ||
					array.get(position).alarmType.equals("itemround4_e") ||
					array.get(position).alarmType.equals("itemround5_e") ||
					array.get(position).alarmType.equals("course") ||
					array.get(position).alarmType.equals("challenge") ||
					array.get(position).alarmType.equals("challenge_s") ||
					array.get(position).alarmType.equals("challenge_e") ||
					array.get(position).alarmType.equals("friend_add") ||
					array.get(position).alarmType.equals("friend_addme") ||
					array.get(position).alarmType.equals("round_fr_s") ||
					array.get(position).alarmType.equals("round_fr_e") ||
					array.get(position).alarmType.equals("shop") ||
					array.get(position).alarmType.equals("score_best") ||
					array.get(position).alarmType.equals("itemround_s_remote") ||
					array.get(position).alarmType.equals("survey") ||
					array.get(position).alarmType.equals("holeinone_fr") ||
					array.get(position).alarmType.equals("holeinone")){
				
				// Text card types. Of these, only friend_addme gets the add/delete button; the
				// rest open their detail on a card tap.
				if(array.get(position).alarmType.equals("friend_add") ||
						array.get(position).alarmType.equals("friend_addme") ||
						array.get(position).alarmType.equals("challenge") ||
						array.get(position).alarmType.equals("challenge_s") ||
						array.get(position).alarmType.equals("notice") ||
						array.get(position).alarmType.equals("HDHOLE") ||
						array.get(position).alarmType.equals("itemround1_e") ||
						array.get(position).alarmType.equals("itemround2_e") ||
						array.get(position).alarmType.equals("itemround3_e") ||
						array.get(position).alarmType.equals("itemround4_e") ||
						array.get(position).alarmType.equals("itemround5_e")){
					// Each branch sets the visibility of all six cards because a recycled row may
					// still show another card.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.VISIBLE);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
					
					// The placeholder goes in first, so a recycled row does not show the previous
					// row's icon while the new one loads.
					viewHolder.textcard_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
	    					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));

					imageLoader.displayImage(array.get(position).iconImg, viewHolder.textcard_user_img, options, animateFirstListener);
					
					// Icon tap: an accountId of "-", "0", "null" or "" opens HomeActivity. The
					// user's own id opens ProfileActivity as "my", and any other id opens it as
					// "other" with useraccountid. The same flag is also stored as
					// profile_intent_flag in "pref".
					viewHolder.textcard_user_img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(array.get(position).accountId.equals("-") ||
		        					array.get(position).accountId.equals("0") || 
		        					array.get(position).accountId.equals("null") ||
		        					array.get(position).accountId.equals("")){
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context, ProfileActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								if(array.get(position).accountId.equals(pref.getString("accountId", ""))){
									intent.putExtra("profileFlag", "my");
									
									// This local pref hides the field but opens the same "pref"
									// file.
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "my");
				        			editor.commit();
								}else{
									intent.putExtra("profileFlag", "other");
									intent.putExtra("useraccountid", array.get(position).accountId);
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "other");
				        			editor.commit();
								}
								startActivity(intent);
							}
						}
					});
					
					// day 0 shows the "today" string. Otherwise the number is put in front of the
					// time_line_yesterday string, so a row three days old shows "3" followed by
					// it; a future-dated alarm shows a negative number.
					if(day == 0){
						viewHolder.textcard_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.textcard_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					// Messages without "[" are shown as they are. A message that has "[" must also
					// have a later "]", or the substring calls below throw.
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.textcard_title_text.setText(array.get(position).message);
						
					}else{
						// text before the brackets stays black, the bracketed name is highlighted
						String name1 = array.get(position).message.substring(0, array.get(position).message.indexOf("["));
						// For "ab[cd]ef": name1 is "ab", name2 is "cd" and subMsg is "ef". The
						// brackets are dropped to give "abcdef", with "ab" black at 0-2 and "cd"
						// pink at 2-4.
						String name2 = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
						String subMsg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
						
						String total = name1+name2+subMsg;
						
						// With nothing before "[", the other branch applies: "[cd]ef" becomes "cd"
						// in pink followed by "ef".
						if(name1.length() > 0){
							 SpannableStringBuilder builder = new SpannableStringBuilder(total);
						     builder.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						     builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), name1.length(), name1.length()+name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					        viewHolder.textcard_title_text.setText(builder);
						}else{
							String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
					        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
					        SpannableStringBuilder builder = new SpannableStringBuilder(name);
					        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					        builder.append(msg);
					        viewHolder.textcard_title_text.setText(builder);
						}
					}
					
					// friend_addme: a card tap does nothing, and only the button acts.
					if(array.get(position).alarmType.equals("friend_addme")){
						viewHolder.textcard_layout.setOnClickListener(null);
						viewHolder.textcard_friend_add.setVisibility(RelativeLayout.VISIBLE);
						
						// The icon follows the relation: "null", "0" or "100" shows add, and "1"
						// shows delete.
						if(array.get(position).relation.equals("null") ||
								array.get(position).relation.equals("0") ||
								array.get(position).relation.equals("100")){
							
							viewHolder.textcard_friend_add.setBackgroundResource(R.drawable.new_friend_add);
						}else if(array.get(position).relation.equals("1")){
							viewHolder.textcard_friend_add.setBackgroundResource(R.drawable.new_friend_delete);
						}
						
						viewHolder.textcard_friend_add.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Captures the tapped row, its type, key, relation, other user and
								// object, then AddmeTask runs friendChange with these values.
								click_alarmtype = array.get(position).alarmType;
								click_keyid = array.get(position).keyId;
								
								click_Relation = array.get(position).relation;
								click_userAccountId = array.get(position).userAccountId;
								
								click_Position = position;
								click_Data = array.get(position);
								
								if(array.get(position).relation.equals("null") ||
										array.get(position).relation.equals("0") ||
										array.get(position).relation.equals("100")){
									
									click_Friend_flag = "Add";
									
								}else if(array.get(position).relation.equals("1")){
									
									click_Friend_flag = "Cut";
								}
								
								new AddmeTask().execute();
							}
						});
					}else{
						// The button is hidden and its listener cleared, because this recycled row
						// may have last shown a friend_addme alarm.
						viewHolder.textcard_friend_add.setOnClickListener(null);
						viewHolder.textcard_friend_add.setVisibility(RelativeLayout.GONE);
						viewHolder.textcard_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								click_alarmtype = array.get(position).alarmType;
								click_keyid = array.get(position).keyId;
								
								new TimeLineClickTask().execute();
							}
						});
					}
					
				}else if(array.get(position).alarmType.equals("round_fr_s") ||
						array.get(position).alarmType.equals("round_fr_e") ||
						array.get(position).alarmType.equals("round_e") ||
						array.get(position).alarmType.equals("course") ||
						array.get(position).alarmType.equals("score_best")){
					// Course card for round and course alarms: icon, date, title, course image,
					// name and logo, plus a round status label.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.VISIBLE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
					
					// roundFlag "0" shows the gray round-ended label; any other value, including
					// the "" that course entries carry, shows the blue one.
					if(array.get(position).roundFlag.equals("0")){
						viewHolder.coursecard_course_round_img.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
						viewHolder.coursecard_course_round_text.setTextColor(getApplication().getResources().getColor(R.color.main_gray));
						viewHolder.coursecard_course_round_text.setText(getResources().getString(R.string.round_end));
					}else{
						viewHolder.coursecard_course_round_img.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
						viewHolder.coursecard_course_round_text.setTextColor(getApplication().getResources().getColor(R.color.main_blue));
						viewHolder.coursecard_course_round_text.setText(getResources().getString(R.string.setup_profile_round_wc));
					}
					
					// Same placeholder-then-load order as the text card.
					viewHolder.coursecard_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
        					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));
					
					imageLoader.displayImage(array.get(position).iconImg, viewHolder.coursecard_user_img, options, animateFirstListener);
					
					// Same icon rules as the text card's icon listener.
					viewHolder.coursecard_user_img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(array.get(position).accountId.equals("-") ||
		        					array.get(position).accountId.equals("0") || 
		        					array.get(position).accountId.equals("null") ||
		        					array.get(position).accountId.equals("")){
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context, ProfileActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								if(array.get(position).accountId.equals(pref.getString("accountId", ""))){
									intent.putExtra("profileFlag", "my");
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "my");
				        			editor.commit();
								}else{
									intent.putExtra("profileFlag", "other");
									intent.putExtra("useraccountid", array.get(position).accountId);
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "other");
				        			editor.commit();
								}
								startActivity(intent);
							}
						}
					});
					
					if(day == 0){
						viewHolder.coursecard_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.coursecard_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					// These cards keep only the text from "[" onward: "ab[cd]ef" shows "cd" in
					// pink followed by "ef", and the "ab" prefix is dropped.
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.coursecard_title_text.setText(array.get(position).message);
					}else{
						String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
				        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
				        SpannableStringBuilder builder = new SpannableStringBuilder(name);
				        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				        builder.append(msg);
				        viewHolder.coursecard_title_text.setText(builder);
					}
					
					// Course images use options2, not the round icon options.
					imageLoader.displayImage(array.get(position).introImg, viewHolder.coursecard_course_img, options2, animateFirstListener);
					viewHolder.coursecard_course_name.setText(array.get(position).ccNm);
					
					imageLoader.displayImage(array.get(position).logoImg, viewHolder.coursecard_logo_img, options2, animateFirstListener);
					
					// round_fr_s: only the round button acts. It starts the click when roundFlag
					// is "1"; otherwise it shows the round-ended toast without any request.
					if(array.get(position).alarmType.equals("round_fr_s")){
						viewHolder.coursecard_layout.setOnClickListener(null);
						viewHolder.coursecard_roundbtn_layout.setVisibility(View.VISIBLE);
						viewHolder.coursecard_roundbtn_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(array.get(position).roundFlag.equals("1")){
									click_alarmtype = array.get(position).alarmType;
									click_keyid = array.get(position).keyId;
									
									new TimeLineClickTask().execute();
								}else{
									Toast.makeText(context, context.getApplicationContext().getString(R.string.time_line_round_end_toast), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}else{
						// The other course-card types hide the button and make the whole card
						// start TimeLineClickTask.
						viewHolder.coursecard_roundbtn_layout.setOnClickListener(null);
						viewHolder.coursecard_roundbtn_layout.setVisibility(View.GONE);
						viewHolder.coursecard_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								click_alarmtype = array.get(position).alarmType;
								click_keyid = array.get(position).keyId;
								
								new TimeLineClickTask().execute();
							}
						});
					}
					
				}else if(array.get(position).alarmType.equals("challenge_e")){
					// challenge_e card: the result shows the signed-in user's picture and nickname
					// next to the row's shotCnt.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.VISIBLE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
					
					viewHolder.challengecard_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
        					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));

					imageLoader.displayImage(array.get(position).iconImg, viewHolder.challengecard_user_img, options, animateFirstListener);
					
					// Same icon rules as the text card's icon listener.
					viewHolder.challengecard_user_img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(array.get(position).accountId.equals("-") ||
		        					array.get(position).accountId.equals("0") || 
		        					array.get(position).accountId.equals("null") ||
		        					array.get(position).accountId.equals("")){
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context, ProfileActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								if(array.get(position).accountId.equals(pref.getString("accountId", ""))){
									intent.putExtra("profileFlag", "my");
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "my");
				        			editor.commit();
								}else{
									intent.putExtra("profileFlag", "other");
									intent.putExtra("useraccountid", array.get(position).accountId);
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "other");
				        			editor.commit();
								}
								startActivity(intent);
							}
						}
					});
					
					if(day == 0){
						viewHolder.challengecard_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.challengecard_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.challengecard_title_text.setText(array.get(position).message);
					}else{
						String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
				        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
				        SpannableStringBuilder builder = new SpannableStringBuilder(name);
				        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				        builder.append(msg);
				        viewHolder.challengecard_title_text.setText(builder);
					}
					
					// Loads the signed-in user's profile picture through App into the challenge
					// card's profile image.
					App.LoadUserImage(viewHolder.challengecard_profile_img, context, 1);
					viewHolder.challengecard_nick.setText(nickNm);
					// The score comes from the row's shotCnt, read from the list response.
					viewHolder.challengecard_score.setText(array.get(position).shotCnt);
					
					// Opens ChallengeMastersRankActivity through the read request.
					viewHolder.challengecard_layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							click_alarmtype = array.get(position).alarmType;
							click_keyid = array.get(position).keyId;
							
							new TimeLineClickTask().execute();
						}
					});
					
				}else if(array.get(position).alarmType.equals("shop")){
					// Shop card: icon, date, title, shop image and shop name; a tap opens the shop
					// through the read request.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.VISIBLE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
					
					viewHolder.shopcard_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
        					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));
					
					imageLoader.displayImage(array.get(position).iconImg, viewHolder.shopcard_user_img, options, animateFirstListener);
					
					// Same icon rules as the text card's icon listener.
					viewHolder.shopcard_user_img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(array.get(position).accountId.equals("-") ||
		        					array.get(position).accountId.equals("0") || 
		        					array.get(position).accountId.equals("null") ||
		        					array.get(position).accountId.equals("")){
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context, ProfileActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								if(array.get(position).accountId.equals(pref.getString("accountId", ""))){
									intent.putExtra("profileFlag", "my");
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "my");
				        			editor.commit();
								}else{
									intent.putExtra("profileFlag", "other");
									intent.putExtra("useraccountid", array.get(position).accountId);
									
									SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();
				        			editor.putString("profile_intent_flag", "other");
				        			editor.commit();
								}
								startActivity(intent);
							}
						}
					});
					
					if(day == 0){
						viewHolder.shopcard_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.shopcard_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.shopcard_title_text.setText(array.get(position).message);
					}else{
						String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
				        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
				        SpannableStringBuilder builder = new SpannableStringBuilder(name);
				        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				        builder.append(msg);
				        viewHolder.shopcard_title_text.setText(builder);
					}
					
					// The shop image uses options2, and the name comes from shopNm in the list
					// response.
					imageLoader.displayImage(array.get(position).shopImg, viewHolder.shopcard_shopimg, options2, animateFirstListener);
					viewHolder.shopcard_shopNm.setText(array.get(position).shopNm);
					
					viewHolder.shopcard_layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							click_alarmtype = array.get(position).alarmType;
							click_keyid = array.get(position).keyId;
							
							new TimeLineClickTask().execute();
						}
					});
					
				}
				else if(array.get(position).alarmType.equals("itemround_s_remote")){
					// Item pad card, shown only for itemround_s_remote.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.VISIBLE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
					
					viewHolder.itempad_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
        					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));
					
					imageLoader.displayImage(array.get(position).iconImg, viewHolder.itempad_user_img, options, animateFirstListener);
					
					// Either branch opens HomeActivity; unlike the other cards, this icon never
					// opens a profile.
					viewHolder.itempad_user_img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(array.get(position).accountId.equals("-") ||
		        					array.get(position).accountId.equals("0") || 
		        					array.get(position).accountId.equals("null") ||
		        					array.get(position).accountId.equals("")){
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						}
					});
					
					if(day == 0){
						viewHolder.itempad_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.itempad_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.itempad_title_text.setText(array.get(position).message);
					}else{
						String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
				        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
				        SpannableStringBuilder builder = new SpannableStringBuilder(name);
				        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				        builder.append(msg);
				        viewHolder.itempad_title_text.setText(builder);
					}
					
					// Only the round button acts: it starts the click when roundFlag is "1", and
					// the dispatch then opens ItemPadActivity with the row's keyId. Otherwise it
					// shows the round-ended toast.
					if(array.get(position).alarmType.equals("itemround_s_remote")){
						viewHolder.itempad_layout.setOnClickListener(null);
						viewHolder.itempad_roundbtn_layout.setVisibility(View.VISIBLE);
						viewHolder.itempad_roundbtn_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(array.get(position).roundFlag.equals("1")){
									click_alarmtype = array.get(position).alarmType;
									click_keyid = array.get(position).keyId;
									
									new TimeLineClickTask().execute();
								}else{
									Toast.makeText(context, context.getApplicationContext().getString(R.string.time_line_round_end_toast), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}else{
						viewHolder.itempad_roundbtn_layout.setOnClickListener(null);
						viewHolder.itempad_roundbtn_layout.setVisibility(View.GONE);
						viewHolder.itempad_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								click_alarmtype = array.get(position).alarmType;
								click_keyid = array.get(position).keyId;
								
								new TimeLineClickTask().execute();
							}
						});
					}
				}
				else if(array.get(position).alarmType.equals("survey")){
					// Survey card, shown only for survey alarms.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.VISIBLE);
					
					viewHolder.survey_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
        					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));
					
					imageLoader.displayImage(array.get(position).iconImg, viewHolder.survey_user_img, options, animateFirstListener);
					
					// With a real accountId, an icon tap opens the survey directly with the row's
					// keyId and skips the read request that marks the alarm read. An empty-like id
					// opens HomeActivity.
					viewHolder.survey_user_img.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(array.get(position).accountId.equals("-") ||
		        					array.get(position).accountId.equals("0") || 
		        					array.get(position).accountId.equals("null") ||
		        					array.get(position).accountId.equals("")){
								Intent intent = new Intent(context, HomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context, SurveyParticipationActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Log.i("log", "click surveyNo img:" + array.get(position).keyId);
								intent.putExtra("surveyNo", array.get(position).keyId);
								intent.putExtra("accountid", pref.getString("accountId", ""));
								startActivity(intent);
							}
						}
					});
					
					// Same day label rule as the text card.
					if(day == 0){
						viewHolder.survey_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.survey_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.survey_title_text.setText(array.get(position).message);
					}else{
						String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
				        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
				        SpannableStringBuilder builder = new SpannableStringBuilder(name);
				        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				        builder.append(msg);
				        viewHolder.survey_title_text.setText(builder);
					}
					
					// Only the round button acts. It runs TimeLineClickTask, which opens the
					// survey even when the read request fails.
					if(array.get(position).alarmType.equals("survey")){
						viewHolder.survey_layout.setOnClickListener(null);
						viewHolder.survey_roundbtn_layout.setVisibility(View.VISIBLE);
						viewHolder.survey_roundbtn_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								click_alarmtype = array.get(position).alarmType;
								click_keyid = array.get(position).keyId;
								
								new TimeLineClickTask().execute();
							}
						});
					}else{
						viewHolder.survey_roundbtn_layout.setOnClickListener(null);
						viewHolder.survey_roundbtn_layout.setVisibility(View.GONE);
						viewHolder.survey_layout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								click_alarmtype = array.get(position).alarmType;
								click_keyid = array.get(position).keyId;
								
								new TimeLineClickTask().execute();
							}
						});
					}
				}else if(
						array.get(position).alarmType.equals("holeinone_fr") ||
						array.get(position).alarmType.equals("holeinone")
						){
					// Hole-in-one rows use the text card with every listener cleared, since a
					// recycled row may carry a friend button, card or icon listener from another
					// alarm.
					viewHolder.textcard_layout.setVisibility(RelativeLayout.VISIBLE);
					viewHolder.textcard_friend_add.setOnClickListener(null);
					viewHolder.textcard_friend_add.setVisibility(RelativeLayout.GONE);
					viewHolder.textcard_layout.setOnClickListener(null);
					viewHolder.textcard_user_img.setOnClickListener(null);
					viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
					viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
					
					viewHolder.textcard_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
        					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));
					
					// Only the icon and text change; these rows have no tap action.
					imageLoader.displayImage(array.get(position).iconImg, viewHolder.textcard_user_img, options, animateFirstListener);
					
					if(day == 0){
						viewHolder.textcard_date_text.setText(getApplication().getString(R.string.time_line_today));
					}else{
						viewHolder.textcard_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
					}
					
					if(array.get(position).message.indexOf("[") == -1){
						viewHolder.textcard_title_text.setText(array.get(position).message);
					}else{
						// Unlike the other cards, this keeps the whole message, brackets included.
						String totalmsg = array.get(position).message;
						String firstmsg = array.get(position).message.substring(0, array.get(position).message.indexOf("["));
						String name;
						if(firstmsg.length() > 0){
							name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]")+1);
					        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
					        SpannableStringBuilder builder = new SpannableStringBuilder(totalmsg);
					        // The pink span ends just after "]". For "ab[cd]ef": firstmsg is "ab"
					        // (2), name is "cd]" (3), and the end is 2+3+1 = 6, so "ab[cd]" is
					        // pink and "ef" keeps the default color.
					        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, firstmsg.length() + name.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					        viewHolder.textcard_title_text.setText(builder);
						}else{
							// With nothing before "[", the brackets are dropped: "[cd]ef" becomes
							// "cd" in pink followed by "ef".
							name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
					        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
					        SpannableStringBuilder builder = new SpannableStringBuilder(name);
					        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					        builder.append(msg);
					        viewHolder.textcard_title_text.setText(builder);
						}
				        
					}
					
				}
				
			}else{
				// Fallback for alarm types without a dedicated card: a text card with every
				// listener cleared, so the row is display-only.
				viewHolder.textcard_layout.setVisibility(RelativeLayout.VISIBLE);
				viewHolder.textcard_friend_add.setOnClickListener(null);
				viewHolder.textcard_friend_add.setVisibility(RelativeLayout.GONE);
				viewHolder.textcard_layout.setOnClickListener(null);
				viewHolder.textcard_user_img.setOnClickListener(null);
				viewHolder.coursecard_layout.setVisibility(RelativeLayout.GONE);
				viewHolder.challengecard_layout.setVisibility(RelativeLayout.GONE);
				viewHolder.shopcard_layout.setVisibility(RelativeLayout.GONE);
				viewHolder.itempad_layout.setVisibility(RelativeLayout.GONE);
				viewHolder.survey_layout.setVisibility(RelativeLayout.GONE);
				
				viewHolder.textcard_user_img.setImageDrawable(App.getRoundedCornerBitmapDrawable(context,
    					BitmapFactory.decodeResource(context.getResources(), R.drawable.web_error)));
				
				// Same placeholder-then-load order as the other cards.
				imageLoader.displayImage(array.get(position).iconImg, viewHolder.textcard_user_img, options, animateFirstListener);
				
				if(day == 0){
					viewHolder.textcard_date_text.setText(getApplication().getString(R.string.time_line_today));
				}else{
					viewHolder.textcard_date_text.setText(day + getApplication().getString(R.string.time_line_yesterday));
				}
				
				// Same bracket rule as the course card: text before "[" is dropped.
				if(array.get(position).message.indexOf("[") == -1){
					viewHolder.textcard_title_text.setText(array.get(position).message);
				}else{
					String name = array.get(position).message.substring(array.get(position).message.indexOf("[")+1, array.get(position).message.indexOf("]"));
			        String msg = array.get(position).message.substring(array.get(position).message.indexOf("]")+1, array.get(position).message.length());
			        SpannableStringBuilder builder = new SpannableStringBuilder(name);
			        builder.setSpan(new ForegroundColorSpan(Color.rgb(255, 120, 123)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        builder.append(msg);
			        viewHolder.textcard_title_text.setText(builder);
				}
				
			}

			// Returns the recycled or new row with exactly one card visible.
			return convertView;
		}
	}

	/**
	 * Plain holder for one alarm. Fields a type does not use are set to "" by TimeLine; their
	 * values come from getString, so none are null.
	 */
	class TimeLineData {
		String alarmType;
		String keyId;
		String message;
		String alarmTime;
		String iconImg;
		String accountId;
		String userAccountId;
		String relation;
		String ccNm;
		String region;
		String introImg;
		String logoImg;
		String roundFlag;
		String shopNm;
		String address;
		String shopImg;
		String rank;
		String shotCnt;

		/**
		 * accountId comes last in the parameter list although it is the sixth field. The sixth and
		 * seventh parameters are userAccountId and relation, and parameters 8-17 carry the course,
		 * round, shop and challenge fields in the order shown.
		 */
		public TimeLineData(String mAlarmType, String mKeyId, String mMessage, String mAlarmTime, String mIconImg, String mUserAccountId, 
				String mRelation, String mCcNm, String mRegion, String mIntroImg, String mLogoImg, String mRoundFlag, String mShopNm, String mAddress, String mShopImg, String mRank, String mShotCnt, String mAccountId) {
			
			alarmType = mAlarmType;
			keyId = mKeyId;
			message = mMessage;
			alarmTime = mAlarmTime;
			iconImg = mIconImg;
			accountId = mAccountId;
			userAccountId = mUserAccountId;
			relation = mRelation;
			ccNm = mCcNm;
			region = mRegion;
			introImg = mIntroImg;
			logoImg = mLogoImg;
			roundFlag = mRoundFlag;
			shopNm = mShopNm;
			address = mAddress;
			shopImg = mShopImg;
			rank = mRank;
			shotCnt = mShotCnt;
		}
	}
}
