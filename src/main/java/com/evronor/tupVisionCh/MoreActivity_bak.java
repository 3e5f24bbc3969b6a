/*
 * Shows a menu screen with the signed-in user's profile card, menu buttons that open other
 * screens, and a flow for replacing the profile photo. onCreate builds the profile card from
 * stored preferences. apiLoginTask then logs in again in the background, and only on "Success"
 * does profileSimpleTask bind the menu buttons and fetch average stats and the latest round id.
 * Only after that task finishes does the avatar open the photo picker, whose image is cropped,
 * saved as profile.jpg and uploaded. Background tasks and UI callbacks share state through the
 * instance fields that the network methods fill.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MoreActivity_bak extends BaseFragmentActivity implements OnClickListener {

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	/**
	 * Menu containers; onClick dispatches their taps by view id.
	 */
	private RelativeLayout scoreBtn, swingBtn, challengeBtn, friendBtn, eventBtn,
			courseBtn, shopBtn, noticeBtn, settingBtn;

	/**
	 * New-item badges, one per menu button. NewIconCheckTask shows or hides them, and they stay
	 * null until findViewInit binds them.
	 */
	private RecyclingImageView scoreBtn_new, swingBtn_new, shopBtn_new,
			noticeBtn_new, settingBtn_new;
	private RecyclingImageView challengeBtn_new, friendBtn_new, eventBtn_new,
			courseBtn_new;
	private SharedPreferences pref;
	private TextView location_value = null;
	/**
	 * Static handle to the most recently created instance of this screen, assigned in onCreate so
	 * code outside the class can reach it.
	 */
	public static Context moreContext;
	private RecyclingImageView profile_image, round_sub_image;
	private FrameLayout profile_image_circle_layout;
	private ApplicationActivity App;

	/**
	 * Raw strings copied from the profile response on the background thread and read in
	 * profileSimpleTask.onPostExecute. "" means not loaded yet, and the server may send the text
	 * "null".
	 */
	private String avgShotCnt = "";
	private String avgFairwayHit = "";
	private String avgGIR = "";
	private String avgPuttCnt = "";
	/**
	 * JSON text returned by App.NewIconCheck, written in the background and parsed in
	 * NewIconCheckTask.onPostExecute.
	 */
	private String new_resultData = "";

	private TextView avg_score, avg_fair, avg_green, avg_putt, round_sub_text;
	private RelativeLayout round_layout;
	private LinearLayout round_sub_layout, kakaoid_layout;
	/**
	 * Cache-file target of the crop step, set while handling request code 1 and decoded while
	 * handling request code 11.
	 */
	private Uri ResultUri = null;
	private Bitmap captureBitmap = null;
	/**
	 * Id of the latest round from the profile response; "", "0" and "null" all count as no round.
	 */
	private String simple_roundId = "";
	/**
	 * Server resultMessage from apiLogin, written on the worker thread and used by
	 * apiLoginTask.onPostExecute to choose the next screen.
	 */
	private String loginResultFlag = "";
	private String profile = "";

	/**
	 * Output file handed to the camera app. Non-null means request code 1 came from the camera;
	 * null means it came from the gallery.
	 */
	private Uri mImageCaptureUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_more);
		super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(
				R.string.actionbar_more_title));

		// pref and App are assigned before ProfileInit because it reads stored values and MoreNoti
		// loads the avatar through App.
		moreContext = this;
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);

		// Registered here and removed in _onDestroy, so App's activity list matches the screens
		// that are alive.
		App.addActivity(this);

		ProfileInit();

		// The menu buttons and stats are set up only after this login round trip; see
		// apiLoginTask.onPostExecute.
		new apiLoginTask().execute();

	}

	/**
	 * Runs on the apiLoginTask worker thread. It posts a form-encoded login request and sets
	 * loginResultFlag. On "Success" it stores the returned user profile; on a missing-parameter,
	 * unknown-ID or bad-token reply it wipes every stored preference.
	 */
	private void apiLogin() {
		// Same "pref" file as the field, so clearing this editor clears the values the rest of the
		// screen reads.
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));

		// The baidu login sends the stored numeric id as text, so a missing id of 0 becomes "0".
		// Every other login state sends the saved user id and token.
		if (pref.getString("loginState", "tupVision").equals("baidu")) {
			apilist.add(new BasicNameValuePair("idtype", "baidu"));
			apilist.add(new BasicNameValuePair("kakaokeyid", ""
					+ pref.getLong("kakaoId", 0)));
		} else {
			apilist.add(new BasicNameValuePair("id", pref.getString("user_id",
					"")));
			apilist.add(new BasicNameValuePair("token", pref.getString("token",
					"")));
			apilist.add(new BasicNameValuePair("idtype", "tupvs"));
		}

		HttpClient client = HttpHelper.getSSLHttpClient();
		// Expect-continue is off, so the body goes out with the headers. Both the connect and read
		// timeouts are 5000 ms, so an unreachable server fails in about five seconds instead of
		// holding the task.
		client.getParams().setParameter(
				CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		client.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 5000);

		HttpPost post = new HttpPost(App.apiVersion1Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);

				// If the request or parsing throws, loginResultFlag keeps its last value, "" on
				// first run. onPostExecute then matches no branch and offers a retry.
				loginResultFlag = jsonResultObj.getString("resultMessage");
				if (loginResultFlag.equals("Success")) {
					JSONObject resultData = jsonResultObj
							.getJSONObject("resultData");
					profile = resultData.getString("profile");

					App.getProfileSave(profile);
					// The user id comes from preferences, not from the response; every other value
					// comes from resultData. A missing key throws a JSONException that the generic
					// catch swallows, after getProfileSave has already run.
					App.saveUser(pref.getString("user_id", ""),
							resultData.getString("activeFlag"),
							resultData.getString("accountId"),
							resultData.getString("token"),
							resultData.getString("nickNm"),
							resultData.getString("gender"),
							resultData.getString("profile"),
							resultData.getString("nicknameAutoFlag"),
							resultData.getString("teebox"),
							resultData.getString("teeheight"),
							resultData.getString("islefthandedness"),
							resultData.getString("difficulty"),
							resultData.getString("ballcolor"),
							resultData.getString("handicap"),
							resultData.getString("openProfileFlag"),
							resultData.getString("openRoundFlag"));

				} else if (loginResultFlag
						.equals("Not Exist Required Parameter")
						|| loginResultFlag.equals("Non-existent ID")
						|| loginResultFlag.equals("Invalid Token")) {

					// commit writes synchronously, so the cleared state is on disk before
					// onPostExecute sends the user to MainActivity.
					editor.clear();
					editor.commit();

				}

			}

		} catch (UnknownHostException e) {
			// Only a failed host lookup is logged under this tag. Any other failure, including
			// connect or read timeouts and JSON errors, goes to the generic catch below.
			Log.i("log timeout", "timeout");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every resume. The badges are queried again and the avatar and area name are
	 * reloaded, so changes made on another screen show up when the user comes back.
	 */
	@Override
	public void _onResume() {
		App.startFlurry(this);
		FlurryAgent.logEvent("moreActivity");
		new NewIconCheckTask().execute();

		if (profile_image != null) {
			App.LoadUserImage(profile_image, this, 1);
		}

		if (location_value != null) {
			location_value.setText(pref.getString("activeAreaNm", "-"));
		}

		if (kakaoid_layout != null) {
			if (pref.getLong("kakaoId", 0) > 0) {
				kakaoid_layout.setVisibility(View.GONE);
			} else {
				kakaoid_layout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Undoes the registration made in onCreate and ends the Flurry session begun in _onResume.
	 */
	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		App.removeActivity(this);
	}

	/**
	 * Maps each menu button to the screen it opens, with the extras that screen reads. With
	 * FLAG_ACTIVITY_CLEAR_TOP, if the target already sits in the task, every screen above it is
	 * finished before it is shown.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.shopBtn:
			intent = new Intent(this, MapActivity.class);
			break;
		case R.id.scoreBtn:
			intent = new Intent(this, ScoreActivity.class);
			intent.putExtra("accountId", pref.getString("accountId", ""));
			// The display name is read from the lowercase "nicknm" key, which is also the key
			// ProfileInit shows.
			intent.putExtra("nickNm", pref.getString("nicknm", ""));
			break;
		case R.id.swingBtn:
			intent = new Intent(this, SwingActivity.class);
			intent.putExtra("accountId", pref.getString("accountId", ""));
			intent.putExtra("intent_SwingActivity", "swingTab");
			intent.putExtra("profileFlag", "my");
			break;
		case R.id.challengeBtn:
			intent = new Intent(this, ChallengeActivity.class);
			intent.putExtra("notice_intent_flag", "challenge");
			// The tab choice is passed through preferences rather than the intent, and is
			// committed before the challenge screen starts.
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("challengeTabFlag", "C_EVENT");
			editor.commit();
			break;
		case R.id.friendBtn:
			intent = new Intent(this, FriendManagedActivity.class);
			intent.putExtra("notice_intent_flag", "friend");
			intent.putExtra("friend_tab_select", "rank");
			break;
		case R.id.eventBtn:
			intent = new Intent(this, EventWebActivity.class);
			intent.putExtra("web_url", App.eventwebUrl);
			intent.putExtra("notice_intent_flag", "event");
			break;
		case R.id.courseBtn:
			intent = new Intent(this, CourseListActivity.class);
			intent.putExtra("stateNm", getResources().getString(R.string.setup_alltext));
			intent.putExtra("stateAlias", "all");
			intent.putExtra("searchkeyword", "");
			intent.putExtra("sorttype", "abc");
			break;
		case R.id.noticeBtn:
			intent = new Intent(this, NoticeActivity.class);
			break;
		case R.id.settingBtn:
			intent = new Intent(this, SetupActivity.class);
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/**
	 * Binds the nine menu containers and their badges and makes this activity their click handler.
	 * It is called from profileSimpleTask.onPreExecute, so until then the button fields are null
	 * and taps on the menu do nothing.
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
	 * Inflates the profile card into profile_layout and fills it from preferences: avatar, area
	 * name, nickname, handicap and a level badge. It also wires the round-watch and area taps. The
	 * average stats and round colors are filled in later by profileSimpleTask.
	 */
	private void ProfileInit() {
		// Profile
		RelativeLayout profile_layout = (RelativeLayout) findViewById(R.id.profile_layout);
		LayoutInflater profile = getLayoutInflater();
		View profile_view = profile.inflate(R.layout.profile_layout, null);

		location_value = (TextView) profile_view
				.findViewById(R.id.location_value);
		LinearLayout location_layout = (LinearLayout) profile_view
				.findViewById(R.id.location_layout);
		profile_image = (RecyclingImageView) profile_view
				.findViewById(R.id.profile_image);

		RecyclingImageView user_handi_img = (RecyclingImageView) profile_view
				.findViewById(R.id.user_handi_img);

		profile_image_circle_layout = (FrameLayout) profile_view
				.findViewById(R.id.profile_image_circle_layout);

		kakaoid_layout = (LinearLayout) profile_view
				.findViewById(R.id.kakaoid_layout);
		TextView kakao_id = (TextView) profile_view.findViewById(R.id.kakao_id);

		TextView user_nick = (TextView) profile_view
				.findViewById(R.id.user_nick);
		round_layout = (RelativeLayout) profile_view
				.findViewById(R.id.round_layout);
		round_sub_layout = (LinearLayout) profile_view
				.findViewById(R.id.round_sub_layout);
		round_sub_image = (RecyclingImageView) profile_view
				.findViewById(R.id.round_sub_image);
		round_sub_text = (TextView) profile_view
				.findViewById(R.id.round_sub_text);

		TextView handi_value = (TextView) profile_view
				.findViewById(R.id.handi_value);

		avg_score = (TextView) profile_view.findViewById(R.id.avg_score);
		avg_fair = (TextView) profile_view.findViewById(R.id.avg_fair);
		avg_green = (TextView) profile_view.findViewById(R.id.avg_green);
		avg_putt = (TextView) profile_view.findViewById(R.id.avg_putt);

		// With no stored handicap the value is 40.0, which gives 112 and the top level badge. A
		// stored value that is not a number throws NumberFormatException here.
		double loginHandi = Double.parseDouble(pref.getString("loginHandi",
				"40.0"));
		// Levels compare 72 plus the handicap: 108 and up is level_5, above 90 and below 108 is
		// level_4, 82 through 90 is level_3, 72 up to 82 is level_2, and below 72 is level_1. For
		// example, a handicap of 15.0 gives 87 and level_3, and -3.0 gives 69 and level_1.
		if ((72 + loginHandi) >= 108) {
			user_handi_img.setBackgroundResource(R.drawable.level_5);
		} else if (90 < (72 + loginHandi) && (72 + loginHandi) < 108) {
			user_handi_img.setBackgroundResource(R.drawable.level_4);
		} else if (82 <= (72 + loginHandi) && (72 + loginHandi) <= 90) {
			user_handi_img.setBackgroundResource(R.drawable.level_3);
		} else if (72 <= (72 + loginHandi) && (72 + loginHandi) < 82) {
			user_handi_img.setBackgroundResource(R.drawable.level_2);
		} else {
			user_handi_img.setBackgroundResource(R.drawable.level_1);
		}

		MoreNoti();

		location_value.setText(pref.getString("activeAreaNm", "-"));
		if (pref.getLong("kakaoId", 0) > 0) {
			kakaoid_layout.setVisibility(View.GONE);
			kakao_id.setText("" + pref.getLong("kakaoId", 0));
		} else {
			kakaoid_layout.setVisibility(View.GONE);
		}

		user_nick.setText(pref.getString("nicknm", ""));
		// Shown as Java's double text, so a stored "12" appears as "12.0".
		handi_value.setText("" + loginHandi);

		profile_layout.addView(profile_view);

		round_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("ProfileActivity_other_roundWatch");
				// Before profileSimpleTask finishes, simple_roundId is still "", so an early tap
				// shows the no-round toast instead of opening the round viewer.
				if (!(simple_roundId.equals("0"))
						&& !(simple_roundId.equals(""))
						&& !(simple_roundId.equals("null"))
						&& !(simple_roundId == null)) {
					Intent intent = new Intent(MoreActivity_bak.this,
							RoundWatchActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("round_accountId",
							pref.getString("accountId", ""));
					intent.putExtra("round_id", simple_roundId);
					intent.putExtra("notice_intent_flag", "round");
					startActivity(intent);
				} else {
					Toast.makeText(MoreActivity_bak.this, 				
					getApplication().getString(R.string.round_non_more_toast),
							 Toast.LENGTH_SHORT).show();
				}
			}
		});

		location_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the area line opens NickChangeActivity; _onResume reads activeAreaNm
				// again when the user returns.
				Intent intent = new Intent(MoreActivity_bak.this,
						NickChangeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("intentNickFlag", "more");
				startActivity(intent);

			}
		});
	}

	/**
	 * Reloads the avatar into profile_image through App. ProfileInit calls it only after
	 * profile_image is bound, so the view passed in is set.
	 */
	public void MoreNoti() {
		App.LoadUserImage(profile_image, this, 1);
	}

	/**
	 * Runs on the profileSimpleTask worker thread. It posts the stored account id and token for
	 * the "simple" profile. On "Success" it copies the averages and latest round id into the
	 * fields onPostExecute reads; on any other reply or a failure the fields keep their previous
	 * values.
	 */
	public void profile() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_myprofile"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString(
				"accountId", "")));
		apilist.add(new BasicNameValuePair("token", pref
				.getString("token", "")));
		apilist.add(new BasicNameValuePair("profiletype", "simple"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		client.getParams().setParameter(
				CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		client.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 5000);

		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String resultMsg = jsonResultObj.getString("resultMessage");
				if (resultMsg.equals("Success")) {

					JSONObject resultData = jsonResultObj
							.getJSONObject("resultData");

					avgShotCnt = resultData.getString("avgShotCnt");
					avgFairwayHit = resultData.getString("avgFairwayHit");
					avgGIR = resultData.getString("avgGIR");
					avgPuttCnt = resultData.getString("avgPuttCnt");
					simple_roundId = resultData.getString("roundId");
				}

			}
		} catch (UnknownHostException e) {
			// A failed host lookup hides any loading dialog and, on the UI thread, offers two
			// choices. Retry runs profileSimpleTask again, and so findViewInit again; the other
			// choice calls App.allFinishActivity.
			Log.i("log timeout", "timeout");
			e.printStackTrace();
			LoadingDialog.hideLoading();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder gsDialog = new AlertDialog.Builder(
							MoreActivity_bak.this);
					gsDialog.setTitle(getApplication().getString(
							R.string.connection_failed));
					gsDialog.setMessage(getApplication().getString(
							R.string.connection_failed_message));
					gsDialog.setPositiveButton(
							getApplication().getString(
									R.string.connection_failed_btn1),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									new profileSimpleTask().execute();
								}
							}).setNegativeButton(
							getApplication().getString(
									R.string.connection_failed_btn2),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									App.allFinishActivity(null);
								}
							});
					AlertDialog alert = gsDialog.create();
					alert.show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Second stage after a successful login. onPreExecute binds the menu, doInBackground fetches
	 * the profile summary, and onPostExecute shows it and makes the avatar open the photo picker.
	 */
	class profileSimpleTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			findViewInit();
		}

		@Override
		protected Void doInBackground(Void... params) {
			profile();
			return null;

		}

		@Override
		protected void onPostExecute(Void persent) {
			try {
				// "" and the text "null" show as "-". Average score and putts are shown as sent,
				// while the fairway and green values go through underDashBoardValue.
				if (!(avgShotCnt.equals("")) && !(avgShotCnt.equals("null"))
						&& !(avgShotCnt == null)) {
					avg_score.setText(avgShotCnt);
				} else {
					avg_score.setText("-");
				}

				if (!(avgFairwayHit.equals("")) && !(avgFairwayHit.equals("null"))  && !(avgFairwayHit == null)) {
					avg_fair.setText(underDashBoardValue(avgFairwayHit));
				} else {
					avg_fair.setText("-");
				}

				if (!(avgGIR.equals(""))  && !(avgGIR.equals("null"))  && !(avgGIR == null)) {
					avg_green.setText(underDashBoardValue(avgGIR));
				} else {
					avg_green.setText("-");
				}

				if (!(avgPuttCnt.equals("")) && !(avgPuttCnt.equals("null")) && !(avgPuttCnt == null)) {
					avg_putt.setText(avgPuttCnt);
				} else {
					avg_putt.setText("-");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A real round id draws the round indicator in blue, otherwise in gray. The click
			// handler set in ProfileInit applies the same test before opening the viewer.
			if (!(simple_roundId.equals("0"))
					&& !(simple_roundId.equals("")) && !(simple_roundId.equals("null")) && !(simple_roundId == null)) {
				round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
				
				round_sub_layout.setBackgroundResource(R.drawable.profile_page_blue_circle1);
				round_sub_image.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
				round_sub_text.setTextColor(getResources().getColor(R.color.main_blue));
			} else {
				round_sub_layout
						.setBackgroundResource(R.drawable.profile_page_gray_circle1);
				round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
				round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
			}

			round_sub_text.setText(getApplication().getString(
					R.string.round_watching));
			// The avatar opens the photo picker only once this task has finished.
			profile_image_circle_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cameraDialog();
				}
			});

		}
	}

	/**
	 * Chooses which list of photo actions to show: R.array.camera when a Kakao link is flagged or
	 * the login state is "Kakao", camera_unconn otherwise. In either list, choice 0 starts the
	 * camera, choice 1 the gallery, and any other choice just closes the dialog.
	 */
	private void cameraDialog() {
		int arrId;
		
		if(pref.getString("kakaoConnectFlag", "0").equals("0")){
			if(pref.getString("loginState", "tupVision").equals("Kakao")){
				arrId = R.array.camera;
			} else{
				arrId = R.array.camera_unconn;
			}
		} else{
			arrId = R.array.camera;
		}
		

		new AlertDialog.Builder(MoreActivity_bak.this).setSingleChoiceItems(
				arrId, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FlurryAgent.logEvent("setup_camera");
						switch (which) {
						case 0:
							camera();
							break;
						case 1:
							gallery();
							break;
						
						}
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Creates a cache file through App and has the camera app write the full-size photo into it.
	 * The Uri is kept so onActivityResult can tell a camera result from a gallery one, since both
	 * use request code 1.
	 */
	private void camera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		mImageCaptureUri = App.createCacheFile();

		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(cameraIntent, 1);

	}

	private void gallery() {
		// The picked image comes back in the result data, not in an earlier camera file
		mImageCaptureUri = null;
		// Below API 19 a generic content chooser is used; from 19 on, the pick action targets the
		// shared image store directly.
		if (Build.VERSION.SDK_INT < 19) {
			Intent galleryIntent = new Intent();
			galleryIntent.setType("image/*");
			galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(galleryIntent, 1);
		} else {
			Intent galleryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			startActivityForResult(galleryIntent, 1);
		}
		FlurryAgent.logEvent("setup_gallery");

	}

	/**
	 * Two steps share this callback. Request 1 returns a source image and starts a square 200 by
	 * 200 crop that writes into a new cache file. Request 11 returns from the crop, decodes that
	 * file, saves it as profile.jpg and starts the upload. A cancelled step returns early without
	 * calling super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		} else {
			if (requestCode == 1) {
				Uri mPicImageURI;
				if (mImageCaptureUri != null) {
					mPicImageURI = mImageCaptureUri;
				} else {
					mPicImageURI = data.getData();
				}

				Intent intent = new Intent("com.android.camera.action.CROP");
				// With neither a camera file nor a returned Uri, the small bitmap in the "data"
				// extra is saved to a cache file and cropped from there.
				if (mPicImageURI == null) {
					Log.d("bitmap", "bitmap");
					captureBitmap = (Bitmap) data.getExtras().get("data");
					ResultUri = App.createCacheFile();
					App.BitmapSaveToFileCach(
							MoreActivity_bak.this,
							ResultUri, captureBitmap, 100);
					intent.setDataAndType(ResultUri, "image/*");

				} else {
					Log.d("URI", "URI");
					// The source image is cropped in place, and only the crop output goes to the
					// new cache file.
					ResultUri = App.createCacheFile();
					intent.setDataAndType(mPicImageURI, "image/*");
				}
				// The crop output is fixed to a 200 by 200 square with a 1:1 aspect and written to
				// ResultUri, which request 11 then decodes.
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("output", ResultUri);
				startActivityForResult(intent, 11);

			} else if (requestCode == 11) {
				if (ResultUri != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Raise the sample size until the cropped image fits in memory
					for (int inSampleSize = 1;; inSampleSize++) {
						// Each step divides both sides by the sample size. For example, 2 decodes
						// a 400 by 400 file as 200 by 200 with a quarter of the pixels.
						options.inSampleSize = inSampleSize;
						try {
							captureBitmap = BitmapFactory.decodeFile(
									ResultUri.getPath(), options);
							break;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
					}

					FileOutputStream fos = null;
					boolean saved = false;
					try {
						// MODE_PRIVATE replaces any earlier profile.jpg in app-private storage.
						// The bitmap is written in PNG format, for which the quality argument 100
						// has no effect. If decoding returned null, compress throws, saved stays
						// false and nothing is uploaded.
						fos = openFileOutput("profile.jpg",
								MODE_PRIVATE);
						if (captureBitmap.compress(
								Bitmap.CompressFormat.PNG, 100, fos)) {
							saved = true;
							Log.i("photo.compress", "profile.jpg saved");
						} else {
							Log.i("photo.compress FAIL",
									"profile.jpg save FAIL");
						}

						fos.flush();
						fos.close();
					} catch (Exception e) {
						saved = false;
						e.printStackTrace();
					} finally {
						// Closes the stream again so it is released even when compress or flush
						// threw before the first close.
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The upload starts only when profile.jpg was written.
						if (saved) {
							new uploadTask().execute();
						}
					}
				}
			} else {
				Log.i("null", "null");
			}
			// Only successful results reach super, after this screen has started any follow-up
			// step.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows a loading dialog, passes the stored account id and the given string to
	 * App.kakaoProfileUpload off the main thread, then reloads the avatar and hides the dialog.
	 */
	class kakaoUploadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(MoreActivity_bak.this);
		}

		@Override
		protected Void doInBackground(String... params) {
			App.kakaoProfileUpload(pref.getString("accountId", ""), params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void persent) {
			App.LoadUserImage(profile_image, MoreActivity_bak.this, 1);
			LoadingDialog.hideLoading();

		}
	}

	/**
	 * Started only after profile.jpg is written. It uploads through App.photoUpload for the stored
	 * account id, reloads the avatar so the new photo shows, and closes the loading dialog.
	 */
	class uploadTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(MoreActivity_bak.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			App.photoUpload(pref.getString("accountId", ""));
			return null;
		}

		@Override
		protected void onPostExecute(Void persent) {
			App.LoadUserImage(profile_image, MoreActivity_bak.this, 1);
			LoadingDialog.hideLoading();

		}
	}

	/**
	 * Cuts a decimal string to one decimal place. It first rounds to three decimals with US
	 * formatting, so the separator is always '.', then cuts after the first digit past it. For
	 * example, "52.678" stays "52.678" and becomes "52.6", while "52.6996" rounds to "52.700" and
	 * gives "52.7".
	 */
	private String underDashBoardValue(String som) {
		// The text "null" is returned unchanged.
		String resultValue = "null";
		if (!(som.equals("null"))  && !(som == null)) {
			String str = String.format(Locale.US, "%.3f", Double.parseDouble(som));
			int dot_index = str.indexOf(".");
			resultValue = str.substring(0, dot_index + 2);
		}
		return resultValue;

	}

	/**
	 * Asks App.NewIconCheck which menu sections have new items. Each badge is shown when its key's
	 * value is "1" and hidden for any other value.
	 */
	class NewIconCheckTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				new_resultData = App
						.NewIconCheck(pref.getString("accountId", ""), "more");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void persent) {
			try {
				// If the call failed on the first resume, new_resultData is still "" and parsing
				// throws. A missing key also throws, so the badges after it keep their current
				// state. The badge fields stay null until findViewInit runs; before that, the
				// first setVisibility throws and is caught here too.
				JSONObject resultDataObj = new JSONObject(new_resultData);
				if ((resultDataObj.getString("scorecard")).equals("1")) {
					scoreBtn_new.setVisibility(View.VISIBLE);
				} else {
					scoreBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("swingmovie")).equals("1")) {
					swingBtn_new.setVisibility(View.VISIBLE);
				} else {
					swingBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("competition")).equals("1")) {
					challengeBtn_new.setVisibility(View.VISIBLE);
				} else {
					challengeBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("friend")).equals("1")) {
					friendBtn_new.setVisibility(View.VISIBLE);
				} else {
					friendBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("event")).equals("1")) {
					eventBtn_new.setVisibility(View.VISIBLE);
				} else {
					eventBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("course")).equals("1")) {
					courseBtn_new.setVisibility(View.VISIBLE);
				} else {
					courseBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("shop")).equals("1")) {
					shopBtn_new.setVisibility(View.VISIBLE);
				} else {
					shopBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("notice")).equals("1")) {
					noticeBtn_new.setVisibility(View.VISIBLE);
				} else {
					noticeBtn_new.setVisibility(View.GONE);
				}

				if ((resultDataObj.getString("setting")).equals("1")) {
					settingBtn_new.setVisibility(View.VISIBLE);
				} else {
					settingBtn_new.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * First stage after onCreate: runs apiLogin off the main thread, then routes on its
	 * resultMessage.
	 */
	class apiLoginTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			apiLogin();
			return null;
		}

		@Override
		protected void onPostExecute(Void persent) {

			// "Success" goes on to the profile summary. "Asleep Account" opens
			// SleepAccountActivity with the stored user id. The three credential errors, after
			// apiLogin has cleared preferences, return to MainActivity and close this screen.
			// Anything else offers a retry.
			if (loginResultFlag.equals("Success")) {

				new profileSimpleTask().execute();

			} else if (loginResultFlag.equals("Asleep Account")) {
				Intent intent = new Intent(MoreActivity_bak.this,
						SleepAccountActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sleepFlag", "HomeActivity");
				intent.putExtra("sleepId", pref.getString("user_id", ""));
				startActivity(intent);

			} else if (loginResultFlag.equals("Not Exist Required Parameter")
					|| loginResultFlag.equals("Non-existent ID")
					|| loginResultFlag.equals("Invalid Token")) {
				
				Intent intent = new Intent(MoreActivity_bak.this, MainActivity.class);

				startActivity(intent);
				// The fade animations replace the default transition for this hand-off, and finish
				// removes this screen so back does not return to it.
				overridePendingTransition(R.anim.activityfadein,
						R.anim.splashfadeout);

				finish();
			} else {
				AlertDialog.Builder gsDialog = new AlertDialog.Builder(
						MoreActivity_bak.this);
				gsDialog.setTitle(getApplication().getString(
						R.string.connection_failed));
				gsDialog.setMessage(getApplication().getString(
						R.string.connection_failed_message));
				gsDialog.setPositiveButton(
						getApplication().getString(
								R.string.connection_failed_btn1),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new apiLoginTask().execute();
							}
						}).setNegativeButton(
						getApplication().getString(
								R.string.connection_failed_btn2),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								App.allFinishActivity(null);
							}
						});
				gsDialog.create().show();
			}

		}

	}

}
