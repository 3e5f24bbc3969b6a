/*
 * Shows the signed-in user's "more" menu: a profile header built from stored preferences and a
 * grid of buttons that open other screens. On create it fills the header and then logs in again in
 * the background. Only a "Success" reply starts the simple-profile request. That request's
 * pre-step binds the menu buttons, and its result colors the round ring and makes the photo
 * tappable. Other login replies open SleepAccountActivity, return to MainActivity after
 * preferences are cleared, or offer a retry. Tapping the photo leads through camera or gallery, a
 * 200×200 crop, a private file and an upload, and each resume refreshes the header and the
 * per-button new-item badges.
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
import android.view.View;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Registered as the click listener for the nine menu buttons in findViewInit; the profile header's
 * own taps use separate anonymous listeners.
 */
public class MoreActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/**
	 * Menu buttons; assigned only in findViewInit, which runs in profileSimpleTask's pre-step
	 * after a successful login, so they stay null until then.
	 */
	private RelativeLayout scoreBtn,swingBtn,challengeBtn,friendBtn,eventBtn,courseBtn,shopBtn,noticeBtn,settingBtn;
	/**
	 * New-item badges, one per menu button; NewIconCheckTask shows or hides each from the server's
	 * flags.
	 */
	private RecyclingImageView scoreBtn_new,swingBtn_new,challengeBtn_new,friendBtn_new,eventBtn_new,courseBtn_new,shopBtn_new,noticeBtn_new,settingBtn_new;
	private RecyclingImageView profile_image,round_sub_image;
	private RelativeLayout round_layout;
	private LinearLayout round_sub_layout,kakaoid_layout;
	private FrameLayout profile_image_circle_layout;
	private TextView round_sub_text;
	/**
	 * Averages copied as raw strings by profile() from a successful simple-profile reply; they
	 * keep "" otherwise.
	 */
	private String avgShotCnt="",avgFairwayHit="",avgGIR="",avgPuttCnt="";
	/**
	 * Raw JSON text from App.NewIconCheck, written on the background thread and parsed in
	 * NewIconCheckTask.onPostExecute; it keeps its last value if that call throws.
	 */
	private String new_resultData="";
	/**
	 * Camera output location: set by camera(), cleared by gallery(), and onActivityResult uses it
	 * being non-null to tell a camera result from a gallery pick.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Cache file the crop writes into; it is read back when the crop result (request 11) arrives.
	 */
	private Uri ResultUri = null;
	private Bitmap captureBitmap = null;
	private SharedPreferences pref;
	/**
	 * Set to the current instance in onCreate so other code can reach this screen statically.
	 */
	public static Context moreContext;
	private ApplicationActivity App;
	private TextView location_value = null;
	/**
	 * Latest round id from profile(); "0", "" and "null" all mean the user has no round to watch.
	 */
	private String simple_roundId = "";
	/**
	 * Last "resultMessage" parsed by apiLogin; it is "" while no reply has been parsed, which
	 * apiLoginTask treats as the retry case.
	 */
	private String loginResultFlag="";
	private String profile = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    setContentResID(R.layout.activity_more);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_more_title));
		
		moreContext = this;
		
        App = (ApplicationActivity)getApplicationContext();
        pref = getSharedPreferences("pref", MODE_PRIVATE);//preference저장
        
        App.addActivity(this);
         
        // Builds the header from stored preferences only, so it shows before the network login
        // finishes.
        ProfileInit();
        
        // The login result decides whether the rest of the screen (buttons, round ring, photo tap)
        // gets set up; see apiLoginTask.
        new apiLoginTask().execute();
	}
	
	/**
	 * Runs on apiLoginTask's background thread and posts a tp_applogin form to App.apiVersion1Url.
	 * Its effects are loginResultFlag, the App save calls on success, and cleared preferences for
	 * the listed failure messages.
	 */
	private void apiLogin() {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		
		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
		// In the first branch the server gets the stored kakaoId number (0 if absent); otherwise
		// it gets the stored user_id and token, each "" if absent.
		if (pref.getString("loginState", "tupVision").equals("baidu")) {
			apilist.add(new BasicNameValuePair("idtype", "baidu"));
			apilist.add(new BasicNameValuePair("kakaokeyid", String.valueOf(pref.getLong("kakaoId", 0))));
		} else {
			apilist.add(new BasicNameValuePair("id", pref.getString("user_id", "")));
			apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
			apilist.add(new BasicNameValuePair("idtype", "tupvs"));	
		}

		
		HttpClient client = HttpHelper.getSSLHttpClient();
		// Expect-continue is off, so the small form body goes out with the headers; both timeouts
		// are 5000 ms, after which execute throws and the generic catch leaves loginResultFlag
		// unchanged.
		client.getParams().setParameter("http.protocol.expect-continue", false);
		client.getParams().setParameter("http.connection.timeout",	5000);
		client.getParams().setParameter("http.socket.timeout", 5000);

		HttpPost post = new HttpPost(App.apiVersion1Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				// getString throws if the key is missing; that lands in the generic catch, again
				// leaving the flag as it was.
				loginResultFlag = jsonResultObj.getString("resultMessage");
				if (loginResultFlag.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					profile = resultData.getString("profile");
					// The profile is saved first; if any key read for saveUser below is missing,
					// JSONException is thrown and saveUser is skipped.
					App.getProfileSave(profile);
					App.saveUser(pref.getString("user_id", ""), resultData.getString("activeFlag"), resultData.getString("accountId"),
							resultData.getString("token"), resultData.getString("nickNm"), resultData.getString("gender"), resultData.getString("profile"),
							resultData.getString("nicknameAutoFlag"), resultData.getString("teebox"), resultData.getString("teeheight"),
							resultData.getString("islefthandedness"), resultData.getString("difficulty"), resultData.getString("ballcolor"),
							resultData.getString("handicap"), resultData.getString("openProfileFlag"), resultData.getString("openRoundFlag")
							);
				} else if (loginResultFlag.equals("Not Exist Required Parameter")
						|| loginResultFlag.equals("Non-existent ID")
						|| loginResultFlag.equals("Invalid Token")) {

					// clear() removes every key in the "pref" file, not only login data; commit()
					// writes synchronously, so apiLoginTask's switch to MainActivity happens after
					// the wipe is stored.
					editor.clear();
					editor.commit();
				
				}
	
			}
		} catch (UnknownHostException e) {
			Log.i("log timeout", "timeout");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean _onBackPressed() {
		return false;
	}
	
	@Override
	public void _onResume() {
		// Logs one Flurry event per visit, then refreshes badges, photo and area name from the
		// current stored values.
		App.startFlurry(this);
		
        FlurryAgent.logEvent("moreActivity");
        
        // Runs on every resume so the badges reflect the server's current flags after returning
        // from another screen.
        new NewIconCheckTask().execute();
        
        if(profile_image!=null)
        App.LoadUserImage(profile_image, MoreActivity.this, 1);
        
    	if(location_value!=null)
    	location_value.setText(pref.getString("activeAreaNm", "-"));
        
        // The id row is hidden whichever way the kakaoId test goes.
        if(kakaoid_layout!=null){
        	 if(pref.getLong("kakaoId",0)>0){
             	kakaoid_layout.setVisibility(View.GONE);
             }else{
            	kakaoid_layout.setVisibility(View.GONE);
             }
        }
	}
	
	@Override
	public void _onDestroy() {
		App.endFlurry(this);
		
		// Undoes the App.addActivity call made in onCreate.
		App.removeActivity(this);
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each case picks the target screen and its extras. Every launch adds
		// FLAG_ACTIVITY_CLEAR_TOP, so an existing copy of that screen in the task is brought
		// forward and the screens above it are closed.
		switch (v.getId()) {
		case R.id.scoreBtn:
			intent = new Intent(this,ScoreActivity.class);
			intent.putExtra("accountId", pref.getString("accountId", ""));
			// The nickname is read from the lower-case key "nicknm", the same key ProfileInit
			// shows in the header.
			intent.putExtra("nickNm", pref.getString("nicknm", ""));
		    break;
     
	    case R.id.swingBtn:
			intent = new Intent(this,SwingActivity.class);
			intent.putExtra("accountId", pref.getString("accountId", ""));
			intent.putExtra("intent_SwingActivity", "swingTab");
			intent.putExtra("profileFlag", "my");
			break;
	    case R.id.challengeBtn:
	    	intent = new Intent(this,ChallengeActivity.class);
	    	intent.putExtra("notice_intent_flag", "challenge");
	    	// Committed before startActivity so the tab choice is already stored when the next
	    	// screen starts.
	    	SharedPreferences.Editor editor = pref.edit();
			editor.putString("challengeTabFlag", "C_EVENT");
			editor.commit();
			break;
	    case R.id.friendBtn:
	    	intent = new Intent(this,FriendManagedActivity.class);
	    	intent.putExtra("notice_intent_flag", "friend");
	    	intent.putExtra("friend_tab_select", "rank");
			break;
	    case R.id.eventBtn:
	    	intent = new Intent(this,EventWebActivity.class);
	    	intent.putExtra("web_url", App.eventwebUrl);
	    	intent.putExtra("notice_intent_flag", "event");
	    	break;
	    case R.id.courseBtn:
	    	intent = new Intent(this,CourseListActivity.class);
			intent.putExtra("stateNm", getResources().getString(R.string.setup_alltext));
			intent.putExtra("stateAlias", "all");
			intent.putExtra("searchkeyword", "");
			intent.putExtra("sorttype", "abc");//근처 골프장 리스트sort의 default 값은 abc순
			break;
	    case R.id.shopBtn:
	    	intent = new Intent(this,MapActivity.class);
			break;
		case R.id.noticeBtn:
			intent = new Intent(this,NoticeActivity.class);
			break;
		case R.id.settingBtn:
			intent = new Intent(this,SetupActivity.class);
			break;
		default:
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	
	/**
	 * Binds the nine menu buttons and their badges and attaches this activity as listener. It is
	 * called only from profileSimpleTask.onPreExecute, so the menu is not clickable until a login
	 * reply of "Success".
	 */
	private void findViewInit(){
		scoreBtn = (RelativeLayout)findViewById(R.id.scoreBtn);
		swingBtn = (RelativeLayout)findViewById(R.id.swingBtn);
		challengeBtn = (RelativeLayout)findViewById(R.id.challengeBtn);
		friendBtn = (RelativeLayout)findViewById(R.id.friendBtn);
		eventBtn = (RelativeLayout)findViewById(R.id.eventBtn);
		courseBtn = (RelativeLayout)findViewById(R.id.courseBtn);
		shopBtn = (RelativeLayout)findViewById(R.id.shopBtn);
		noticeBtn = (RelativeLayout)findViewById(R.id.noticeBtn);
		settingBtn = (RelativeLayout)findViewById(R.id.settingBtn);
		
		//새소식 아이콘
		scoreBtn_new= (RecyclingImageView)findViewById(R.id.scoreBtn_new);
		swingBtn_new= (RecyclingImageView)findViewById(R.id.swingBtn_new);
		challengeBtn_new= (RecyclingImageView)findViewById(R.id.challengeBtn_new);
		friendBtn_new= (RecyclingImageView)findViewById(R.id.friendBtn_new);
		eventBtn_new= (RecyclingImageView)findViewById(R.id.eventBtn_new);
		courseBtn_new= (RecyclingImageView)findViewById(R.id.courseBtn_new);
		shopBtn_new= (RecyclingImageView)findViewById(R.id.shopBtn_new);
		noticeBtn_new= (RecyclingImageView)findViewById(R.id.noticeBtn_new);
		settingBtn_new= (RecyclingImageView)findViewById(R.id.settingBtn_new);
		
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
	 * Inflates the profile header into profile_more_layout, fills it from preferences, and wires
	 * the round and area taps; it needs no network and runs before any login result.
	 */
	private void ProfileInit(){
		RelativeLayout profile_layout = (RelativeLayout)findViewById(R.id.profile_more_layout);
		View profile_view = getLayoutInflater().inflate(R.layout.profile_more_layout,null);
		
		location_value = (TextView)profile_view.findViewById(R.id.location_value);//지역
		LinearLayout location_layout = (LinearLayout)profile_view.findViewById(R.id.location_layout);//지역버튼
		
        profile_image = (RecyclingImageView)profile_view.findViewById(R.id.profile_image);						//프로필이미지
        RecyclingImageView user_handi_img = (RecyclingImageView)profile_view.findViewById(R.id.user_handi_img);	//로고,레벨
        profile_image_circle_layout = (FrameLayout)profile_view.findViewById(R.id.profile_image_circle_layout);
        kakaoid_layout = (LinearLayout)profile_view.findViewById(R.id.kakaoid_layout);//카카오 아이디 레이아웃
        TextView kakao_id = (TextView)profile_view.findViewById(R.id.kakao_id);	//카카오 아이디
        TextView user_nick = (TextView)profile_view.findViewById(R.id.user_nick);
        
        round_layout = (RelativeLayout)profile_view.findViewById(R.id.round_layout);
        round_sub_layout = (LinearLayout)profile_view.findViewById(R.id.round_sub_layout);
        round_sub_image = (RecyclingImageView)profile_view.findViewById(R.id.round_sub_image);
        round_sub_text = (TextView)profile_view.findViewById(R.id.round_sub_text);
        
        TextView handi_value = (TextView)profile_view.findViewById(R.id.handi_value);//핸디
        
        // The handicap is stored as a string, "40.0" when absent; parseDouble throws on text that
        // is not a number, and nothing here catches it.
        double loginHandi = Double.parseDouble(pref.getString("loginHandi", "40.0"));
        	
        // The level badge comes from the expected score 72 + handicap. 40 gives 112 (at least 108,
        // level_5), 20 gives 92 (level_4), 15 gives 87 (level_3), 5 gives 77 (level_2), and a
        // negative handicap gives under 72 (level_1). Exactly 90 falls in level_3; anything above
        // 90 and below 108 falls in level_4.
        if(108<=(72+loginHandi)){
        	user_handi_img.setBackgroundResource(R.drawable.level_5);
        }else if((90<(72+loginHandi)) && ((72+loginHandi)<108)){
        	user_handi_img.setBackgroundResource(R.drawable.level_4);
        }else if((82<=(72+loginHandi)) && ((72+loginHandi)<=90)){
        	user_handi_img.setBackgroundResource(R.drawable.level_3);
        }else if((72<=(72+loginHandi)) && ((72+loginHandi)<82)){
        	user_handi_img.setBackgroundResource(R.drawable.level_2);
        }else{
        	user_handi_img.setBackgroundResource(R.drawable.level_1);
        }
        
        // Loads the current profile picture into profile_image, which was found just above.
        MoreNoti();
        
        location_value.setText(pref.getString("activeAreaNm", "-"));
        
        // kakao_id is still filled with the number text while its row is hidden.
        if(pref.getLong("kakaoId",0)>0){
        	kakaoid_layout.setVisibility(View.GONE);
        	kakao_id.setText(""+pref.getLong("kakaoId",0));
        }else{
        	kakaoid_layout.setVisibility(View.GONE);
        }
        
        user_nick.setText(pref.getString("nicknm",""));
        // Shown through Double's string form, e.g. 40.0 for the default.
        handi_value.setText(""+loginHandi);
        
        // Attached only after all the header fields are filled.
        profile_layout.addView(profile_view);
        
        round_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("ProfileActivity_other_roundWatch");
				// Same no-round test as profileSimpleTask.onPostExecute; a real round id from
				// profile() opens RoundWatchActivity for this user's account.
				if(simple_roundId.equals("0") || simple_roundId.equals("") || simple_roundId.equals("null") || simple_roundId == null){
					Toast.makeText(MoreActivity.this, getApplication().getString(R.string.round_non_more_toast), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(MoreActivity.this,RoundWatchActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("round_accountId", pref.getString("accountId", ""));
					intent.putExtra("round_id", simple_roundId);
					intent.putExtra("notice_intent_flag", "round");
					startActivity(intent);
				}
			}
		});
        
        // The area row opens NickChangeActivity with intentNickFlag "more"; _onResume re-reads
        // activeAreaNm when this screen returns.
        location_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	        	Intent intent = new Intent(MoreActivity.this,NickChangeActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.putExtra("intentNickFlag", "more");
		        startActivity(intent);
			}
		});
	}
	
	/**
	 * Public entry to reload the header photo; the upload tasks make the same App.LoadUserImage
	 * call when they finish.
	 */
	public void MoreNoti(){
		App.LoadUserImage(profile_image, MoreActivity.this, 1);
	}
	
	/**
	 * Runs on profileSimpleTask's background thread and posts tv_myprofile with profiletype
	 * "simple" to App.apiVersion2Url. On "Success" it stores the four averages and roundId as raw
	 * strings. Any other message or parse error leaves them as they were, so simple_roundId stays
	 * "" after a first failure and the ring is drawn gray.
	 */
	public void profile() {
		// userinfo
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_myprofile"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
		apilist.add(new BasicNameValuePair("profiletype", "simple"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		client.getParams().setParameter("http.protocol.expect-continue", false);
		client.getParams().setParameter("http.connection.timeout", 5000);
		client.getParams().setParameter("http.socket.timeout", 5000);

		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				
				if (jsonResultObj.getString("resultMessage").equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					avgShotCnt = resultData.getString("avgShotCnt");
					avgFairwayHit = resultData.getString("avgFairwayHit");
					avgGIR = resultData.getString("avgGIR");
					avgPuttCnt = resultData.getString("avgPuttCnt");
					simple_roundId = resultData.getString("roundId");
				}
				
			} 
			
		} catch (UnknownHostException e) {
			// On an unresolvable host it hides the loading dialog and offers a retry that starts a
			// fresh profileSimpleTask, which binds the buttons again and repeats this request.
			Log.i("log timeout", "timeout");
			e.printStackTrace();
			LoadingDialog.hideLoading();
			
			App.showRetryDialog(MoreActivity.this, new Runnable() {
				public void run() {
					new profileSimpleTask().execute();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * camera_unconn is used only when kakaoConnectFlag is "0" (its default) and loginState differs
	 * from the value tested below; every other case uses camera.
	 */
	private void cameraDialog(){
		int arrId;
		if (pref.getString("kakaoConnectFlag","0").equals("0")) {
			if (pref.getString("loginState","tupVision").equals("Kakao")) {
				arrId = R.array.camera;
			} else {
				arrId = R.array.camera_unconn;
			}
		}else {
			arrId = R.array.camera;
		}
		
		new AlertDialog.Builder(this)
        .setSingleChoiceItems(arrId, -1,new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            	FlurryAgent.logEvent("setup_camera");
            	// Item 0 opens the camera and item 1 the gallery; any further item only closes the
            	// dialog.
            	switch(which){
				case 0:	camera();	break;
				case 1:	gallery(); 	break;
				default: break;
				}
                dialog.cancel();
            }
        }).show();
	}
	
	/**
	 * The camera writes its full image to a new cache file from App.createCacheFile;
	 * onActivityResult sees the non-null mImageCaptureUri and crops that file.
	 */
	private void camera(){
		Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mImageCaptureUri = App.createCacheFile();//저장경로 캐시에 저장
		intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri );
		startActivityForResult(intent_camera,1);
	}
	
	private void gallery(){
		// the picked image comes back in the result data, not in an earlier camera file
		mImageCaptureUri = null;
		// Before KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses ACTION_PICK on
		// the external image store. Both use request code 1, the same as the camera.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			Intent i = new Intent();
		    i.setType("image/*");
		    i.setAction(Intent.ACTION_GET_CONTENT);  
		    startActivityForResult(i,1);
		}else{
			Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			i.setType("image/*");
			startActivityForResult(i,1);
		}
		FlurryAgent.logEvent("setup_gallery");
	}

	/**
	 * Chains request 1 (camera or gallery) into a crop under request 11, then saves and uploads
	 * the cropped image. Results other than RESULT_OK do nothing, not even the super call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,	Intent data) {
		if (resultCode == RESULT_OK) {
			if(requestCode == 1){
				Uri mPicImageURI;
				// A camera file takes priority over data; for gallery picks mImageCaptureUri was
				// cleared, so the picked URI comes from data.getData().
				if(mImageCaptureUri != null){//카메라(파일)
					mPicImageURI = mImageCaptureUri;
				}else{//갤러리
					mPicImageURI = data.getData();
				}
				
				Intent intent = new Intent("com.android.camera.action.CROP"); 
				// With no URI at all, the image is read as a bitmap from the "data" extra and
				// written to a cache file at quality 100, so the crop can read it from a URI.
				if(mPicImageURI == null){//카메라(파일이 아닌 비트맵값으로 넘길경우) 
					Log.d("bitmap", "bitmap");
					captureBitmap = (Bitmap) data.getExtras().get("data");
					ResultUri = App.createCacheFile();//저장경로 캐시에 저장
					App.BitmapSaveToFileCach(MoreActivity.this, ResultUri, captureBitmap, 100);
					intent.setDataAndType(ResultUri, "image/*"); 
				}else{//카메라(파일)
					Log.d("URI", "URI");
					// The crop reads from the camera file or picked URI and writes to this new
					// cache file.
					ResultUri = App.createCacheFile();//저장경로 캐시에 저장
					intent.setDataAndType(mPicImageURI, "image/*"); 
				}
				
				// Asks for a 1:1 crop scaled to 200 × 200 pixels and written to ResultUri; the
				// crop app reads these extras, and nothing here checks that it honored them.
				intent.putExtra("outputX", 200); 
				intent.putExtra("outputY", 200); 
				intent.putExtra("aspectX", 1); 
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("output", ResultUri);
				
				startActivityForResult(intent, 11); 
			}else if(requestCode == 11){
				// ResultUri is null if request 1 never ran in this instance.
				if(ResultUri != null){
	      			BitmapFactory.Options options = new BitmapFactory.Options();  
	      			int sampleSize = 1;
	      			boolean options_flag = true;
	      			// Retries the decode after each OutOfMemoryError with inSampleSize 1, then 2,
	      			// then 3 and so on, asking the decoder to read fewer pixels each time.
	      			while(options_flag){
	      				try{
		      			options.inSampleSize = sampleSize;
		      			captureBitmap = BitmapFactory.decodeFile(ResultUri.getPath(),options);
		      			options_flag = false;
		      			}catch(OutOfMemoryError e){
		      				e.printStackTrace();
		      				sampleSize++;
		      			}
	      			}
	      			
	      			FileOutputStream fos = null;
	      			boolean saved = false;
	      			try {
	      				// Written to the app-private file "profile.jpg" with PNG compression; PNG
	      				// ignores the quality value. saved turns true only after a successful
	      				// compress and close, and it gates the upload.
	      				fos = openFileOutput("profile.jpg", Context.MODE_PRIVATE);
	      				boolean isCompress = captureBitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
	      		
	      				if(isCompress){
	      					Log.i("photo.compress", "profile.jpg saved");
	      				}else{
	      					Log.i("photo.compress FAIL", "profile.jpg save FAIL");
	      				}
	      			    fos.flush();
	      			    fos.close();
	      			    saved = isCompress;
	      			          		        

	      			} catch (Exception e) { e.printStackTrace(); }
	      			finally{
	      				// Closes the stream only when the normal path did not mark it saved; any
	      				// exception before that skips the upload.
	      				if(fos != null && !saved){ try { fos.close(); } catch (Exception e) { e.printStackTrace(); } }
	      				if(saved){ new uploadTask().execute(); }//업로드 하고  아웃풋로깅하고	
	      			}
	      		}
			}else {
				Log.i("null", "null");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Cuts a numeric string to one decimal without further rounding after %.3f. "12.3456" formats
	 * to "12.346", the dot is at index 2, and substring(0, 4) gives "12.3"; "12.96" gives "12.960"
	 * and then "12.9". The text "null" comes back as "null".
	 */
	private String underDashBoardValue(String value){
		String returnValue="";
		if(!value.equals("null") && value!=null){
			String formatString = String.format("%.3f", Double.parseDouble(value));
			int DotIndexOf = formatString.indexOf(".");
			returnValue = formatString.substring(0, DotIndexOf+2);
			
		}else{
			returnValue = "null";
		}
		return returnValue;
	}
	
	/**
	 * Shows the loading dialog, passes params[0] and the stored accountId to
	 * App.kakaoProfileUpload off the main thread, then reloads the header photo and hides the
	 * dialog.
	 */
	class kakaoUploadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(MoreActivity.this);
		}
		@Override
		protected Void doInBackground(String... params) {
			App.kakaoProfileUpload(pref.getString("accountId", ""),params[0]);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			App.LoadUserImage(profile_image, MoreActivity.this, 1);
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * Started by onActivityResult after profile.jpg is saved. It uploads for the stored accountId
	 * off the main thread, then reloads the header photo and hides the loading dialog.
	 */
	class uploadTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(MoreActivity.this);
		}
		@Override
		protected Void doInBackground(Void... params) {
			App.photoUpload(pref.getString("accountId", ""));
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			App.LoadUserImage(profile_image, MoreActivity.this, 1);
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * Fetches the badge flags for the "more" screen off the main thread and applies them on the
	 * main thread.
	 */
	class NewIconCheckTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected Void doInBackground(Void... params) {
			try{
				new_resultData = App.NewIconCheck(pref.getString("accountId", ""),"more");
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			try{
				// Each key set to "1" shows its badge and any other value hides it. A missing key
				// or unparsable text throws, and the catch leaves that badge and every later one
				// unchanged. The keys scorecard, swingmovie, competition, friend, event, course,
				// shop, notice and setting map to the nine buttons in that order.
				JSONObject resultDataObj = new JSONObject(new_resultData);
				
				if(resultDataObj.getString("scorecard").equals("1")){
					scoreBtn_new.setVisibility(View.VISIBLE);
				}else{
					scoreBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("swingmovie").equals("1")){
					swingBtn_new.setVisibility(View.VISIBLE);
				}else{
					swingBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("competition").equals("1")){
					challengeBtn_new.setVisibility(View.VISIBLE);
				}else{
					challengeBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("friend").equals("1")){
					friendBtn_new.setVisibility(View.VISIBLE);
				}else{
					friendBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("event").equals("1")){
					eventBtn_new.setVisibility(View.VISIBLE);
				}else{
					eventBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("course").equals("1")){
					courseBtn_new.setVisibility(View.VISIBLE);
				}else{
					courseBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("shop").equals("1")){
					shopBtn_new.setVisibility(View.VISIBLE);
				}else{
					shopBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("notice").equals("1")){
					noticeBtn_new.setVisibility(View.VISIBLE);
				}else{
					noticeBtn_new.setVisibility(View.GONE);
				}
				
				if(resultDataObj.getString("setting").equals("1")){
					settingBtn_new.setVisibility(View.VISIBLE);
				}else{
					settingBtn_new.setVisibility(View.GONE);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * Started only by apiLoginTask after "Success" or by profile()'s retry dialog. Its pre-step
	 * binds the menu buttons, the background step runs profile(), and the post-step draws the
	 * round ring and makes the photo tappable.
	 */
	class profileSimpleTask extends AsyncTask<Void, String, Void> {	
		protected void onPreExecute() {
			findViewInit();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			profile();
			return null;
		}
		
		protected void onPostExecute(Void result) {
        	// Gray ring when there is no round ("0", "" or "null"); otherwise round_layout also
        	// gets the blue outer ring.
        	if(simple_roundId.equals("0") || simple_roundId.equals("") || simple_roundId.equals("null") || simple_roundId == null){
        		round_sub_layout.setBackgroundResource(R.drawable.profile_page_gray_circle1);
                round_sub_image.setBackgroundResource(R.drawable.new_profile_round_gray_ov);
                round_sub_text.setTextColor(getResources().getColor(R.color.main_line_color));
            }else{
            	round_layout.setBackgroundResource(R.drawable.profile_page_blue_circle2);
            	round_sub_layout.setBackgroundResource(R.drawable.profile_page_blue_circle1);
                round_sub_image.setBackgroundResource(R.drawable.new_profile_round_blue_ov);
                round_sub_text.setTextColor(getResources().getColor(R.color.main_blue));
            }
        	
        	round_sub_text.setText(getApplication().getString(R.string.round_watching));
        	
        	// The photo becomes tappable only here, after the simple-profile request, so changing
        	// the photo needs a successful login first.
        	profile_image_circle_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cameraDialog();
				}
			});
	 	
	    }
	}
	
	/**
	 * A network failure leaves loginResultFlag empty and shows a dialog offering a retry. Any
	 * other message not listed here is ignored and opens no other screen.
	 */
	class apiLoginTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			apiLogin();
			return null;
		}
		
		/**
		 * Runs on the main thread with the flag that apiLogin left.
		 */
		protected void onPostExecute(Void result) {
			if (loginResultFlag.equals("Success")) {
				new profileSimpleTask().execute();
			} else if (loginResultFlag.equals("Asleep Account")) {
				Intent intent = new Intent(MoreActivity.this,SleepAccountActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sleepFlag", "HomeActivity");
				intent.putExtra("sleepId", pref.getString("user_id", ""));
		        startActivity(intent);
			} else if (loginResultFlag.equals("Not Exist Required Parameter")
				|| loginResultFlag.equals("Non-existent ID")
				|| loginResultFlag.equals("Invalid Token")) {
					// For these messages apiLogin has already cleared all preferences; this screen
					// closes after opening MainActivity with a fade transition.
					Intent intent = new Intent(MoreActivity.this, MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activityfadein,R.anim.splashfadeout);
					finish();
			} else if (loginResultFlag.equals("")) {
				App.showRetryDialog(MoreActivity.this, new Runnable() {
					public void run() {
						new apiLoginTask().execute();
					}
				});
			}
		}
	}
	
}
