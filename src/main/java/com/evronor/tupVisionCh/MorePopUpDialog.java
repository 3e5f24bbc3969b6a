/*
 * Shows a popup menu with no title and nine buttons, each starting a different activity, and puts
 * a badge on each button the server reports as having new content. The constructor sets the
 * layout, takes the application object and the "pref" preferences, wires the buttons in
 * findViewInit, then starts NewIconCheckTask. That task fetches a JSON string through
 * App.NewIconCheck on a background thread into new_resultData. onPostExecute then reads one flag
 * per button from it to show or hide each badge. onClick reads the stored account id and nickname
 * from the same preferences to fill the launched activity's extras.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;

import org.json.JSONObject;

public class MorePopUpDialog extends Dialog implements OnClickListener {
	private ApplicationActivity App;
	private SharedPreferences pref;
	
	private RelativeLayout scoreBtn, swingBtn, challengeBtn, friendBtn, eventBtn, courseBtn, shopBtn, noticeBtn, settingBtn;
	/**
	 * Badge icons, one per button, each tied to one key of the JSON result.
	 */
	private RecyclingImageView scoreBtn_new, swingBtn_new, challengeBtn_new, friendBtn_new, eventBtn_new, courseBtn_new, shopBtn_new, noticeBtn_new, settingBtn_new;
	
	/**
	 * JSON text written by the background step and parsed on the UI thread in onPostExecute; if
	 * the request threw, it keeps its earlier value and parsing an empty string fails into the
	 * catch.
	 */
	private String new_resultData = "";

	public MorePopUpDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_popup);
		
		App = (ApplicationActivity)context.getApplicationContext();
		pref = context.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		// Views exist only after setContentView, so findViewInit must follow it, and the task
		// starts last because onPostExecute writes to the badge fields that findViewInit assigns.
		findViewInit();
		new NewIconCheckTask().execute();
	}

	public void onClick(View view) {
		Intent intent = null;
			// Each case picks the target activity and its extras; score and swing both pass the
			// stored accountId, which is empty if none was saved.
			switch (view.getId()) {
			case R.id.shopBtn:
				intent = new Intent(getContext(), MapActivity.class);
				break;
			case R.id.scoreBtn:
				intent = new Intent(getContext(), ScoreActivity.class);
				intent.putExtra("accountId", pref.getString("accountId", ""));
				intent.putExtra("nickNm", pref.getString("nicknm", ""));
				break;
			case R.id.swingBtn:
				intent = new Intent(getContext(), SwingActivity.class);
				intent.putExtra("accountId", pref.getString("accountId", ""));
				intent.putExtra("intent_SwingActivity", "swingTab");
				intent.putExtra("profileFlag", "my");
				break;
			case R.id.challengeBtn:
				intent = new Intent(getContext(), ChallengeActivity.class);
				intent.putExtra("notice_intent_flag", "challenge");
				
				// Stores C_EVENT under challengeTabFlag; commit writes synchronously, so the value
				// is saved before startActivity runs.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("challengeTabFlag", "C_EVENT");
				editor.commit();
				
				break;
			case R.id.friendBtn:
				intent = new Intent(getContext(), FriendManagedActivity.class);
				intent.putExtra("notice_intent_flag", "friend");
				intent.putExtra("friend_tab_select", "rank");
				break;
			case R.id.eventBtn:
				intent = new Intent(getContext(), EventWebActivity.class);
				// The event page URL comes from the application object, not from preferences.
				intent.putExtra("web_url", App.eventwebUrl);
				intent.putExtra("notice_intent_flag", "event");
				break;
			case R.id.courseBtn:
				intent = new Intent(getContext(), CourseListActivity.class);
				// The course list opens with the localized "all" label, alias all, an empty search
				// keyword and sort type abc.
				intent.putExtra("stateNm", getContext().getResources().getString(R.string.setup_alltext));
				intent.putExtra("stateAlias", "all");
				intent.putExtra("searchkeyword", "");
				intent.putExtra("sorttype", "abc");
				break;
			case R.id.noticeBtn:
				intent = new Intent(getContext(), NoticeActivity.class);
				break;
			case R.id.settingBtn:
				intent = new Intent(getContext(), SetupActivity.class);
				break;
			}
			
			// FLAG_ACTIVITY_CLEAR_TOP brings a running instance of the target forward and finishes
			// the activities above it, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getContext().startActivity(intent);
	}

	/**
	 * Looks up the nine buttons and their nine badge icons in the popup layout and sends every
	 * button click to onClick.
	 */
	private void findViewInit() {
		scoreBtn = (RelativeLayout) findViewById(R.id.scoreBtn);
		swingBtn = (RelativeLayout) findViewById(R.id.swingBtn);
		challengeBtn = (RelativeLayout) findViewById(R.id.challengeBtn);
		friendBtn = (RelativeLayout) findViewById(R.id.friendBtn);
		eventBtn = (RelativeLayout) findViewById(R.id.eventBtn);
		courseBtn = (RelativeLayout) findViewById(R.id.courseBtn);
		shopBtn = (RelativeLayout) findViewById(R.id.shopBtn);
		noticeBtn = (RelativeLayout) findViewById(R.id.noticeBtn);
		settingBtn = (RelativeLayout) findViewById(R.id.settingBtn);
		
		scoreBtn_new = (RecyclingImageView) findViewById(R.id.scoreBtn_new);
		swingBtn_new = (RecyclingImageView) findViewById(R.id.swingBtn_new);
		challengeBtn_new = (RecyclingImageView) findViewById(R.id.challengeBtn_new);
		friendBtn_new = (RecyclingImageView) findViewById(R.id.friendBtn_new);
		eventBtn_new = (RecyclingImageView) findViewById(R.id.eventBtn_new);
		courseBtn_new = (RecyclingImageView) findViewById(R.id.courseBtn_new);
		shopBtn_new = (RecyclingImageView) findViewById(R.id.shopBtn_new);
		noticeBtn_new = (RecyclingImageView) findViewById(R.id.noticeBtn_new);
		settingBtn_new = (RecyclingImageView) findViewById(R.id.settingBtn_new);
		
		scoreBtn.setOnClickListener(this);
		swingBtn.setOnClickListener(this);
		challengeBtn.setOnClickListener(this);
		friendBtn.setOnClickListener(this);
		eventBtn.setOnClickListener(this);
		courseBtn.setOnClickListener(this);
		shopBtn.setOnClickListener(this);
		noticeBtn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
	}
	
	/**
	 * Runs the badge check off the UI thread; the result travels through the new_resultData field
	 * instead of the task's result type.
	 */
	class NewIconCheckTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
				try {		 
					// Asks for the "more" screen flags of the saved account; an exception leaves
					// new_resultData unchanged.
					new_resultData = App.NewIconCheck(pref.getString("accountId", ""), "more");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
		}

		protected void onPostExecute(Void result) {
			try {	
				// Each key is read with getString, which throws when a key is absent; the catch
				// then ends the method, so the badges after the missing key keep their earlier
				// visibility.
				JSONObject resultDataObj = new JSONObject(new_resultData);

				String sc1 = resultDataObj.getString("scorecard");
				// Only the exact string "1" shows a badge and any other value hides it; the other
				// eight keys follow the same rule.
				if (sc1.equals("1")){ 
					scoreBtn_new.setVisibility(View.VISIBLE);
				}else {
					scoreBtn_new.setVisibility(View.GONE);
				}
				
				String sc2 = resultDataObj.getString("swingmovie");
				if (sc2.equals("1")){ 
					swingBtn_new.setVisibility(View.VISIBLE);
				}else {
					swingBtn_new.setVisibility(View.GONE);
				}
				
				String sc3 = resultDataObj.getString("competition");
				if (sc3.equals("1")){ 
					challengeBtn_new.setVisibility(View.VISIBLE);
				}else {
					challengeBtn_new.setVisibility(View.GONE);
				}
				
				String sc4 = resultDataObj.getString("friend");
				if (sc4.equals("1")){
					friendBtn_new.setVisibility(View.VISIBLE);
				}else {
					friendBtn_new.setVisibility(View.GONE);
				}
				
				String sc5 = resultDataObj.getString("event");
				if (sc5.equals("1")){ 
					eventBtn_new.setVisibility(View.VISIBLE);
				}else {
					eventBtn_new.setVisibility(View.GONE);
				}
				
				String sc6 = resultDataObj.getString("course");
				if (sc6.equals("1")){ 
					courseBtn_new.setVisibility(View.VISIBLE);
				}else {
					courseBtn_new.setVisibility(View.GONE);
				}
				
				String sc7 = resultDataObj.getString("shop");
				if (sc7.equals("1")) {
					shopBtn_new.setVisibility(View.VISIBLE);
				}else {
					shopBtn_new.setVisibility(View.GONE);
				}
				
				String sc8 = resultDataObj.getString("notice");
				if (sc8.equals("1")) {
					noticeBtn_new.setVisibility(View.VISIBLE);
				}else {
					noticeBtn_new.setVisibility(View.GONE);
				}
				
				String sc9 = resultDataObj.getString("setting");
				if (sc9.equals("1")) {
					settingBtn_new.setVisibility(View.VISIBLE);
				}else {
					settingBtn_new.setVisibility(View.GONE);
				}				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
