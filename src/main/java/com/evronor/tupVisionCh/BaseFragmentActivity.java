/*
 * Base screen that wraps each subclass's layout with a shared action bar on top and a five-button
 * dock bar below, and routes their clicks to other screens. A subclass calls setContentResID and
 * the setVisible... setters before this onCreate runs; onCreate reads those flags once, fills the
 * two bars from their own layouts, wires every button and highlights the dock entry that matches
 * the running subclass. Lifecycle calls are passed on to empty _on... hooks that subclasses
 * override. Shared preferences under "pref" carry state across screens: the profile mode, the
 * survey number, the account id and the time the app was last stopped. Two background tasks post a
 * survey join and check whether the timeline icon should show its "new" marker.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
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

// 상단 액션바와 하단 dock bar를 가진 기본 액티비티

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Layout resource passed to setContentView in onCreate; it stays 0 unless a subclass sets it
     * first, and the layout it names must contain the actionbar_layout and dockbar_layout
     * containers.
     */
    private int mContentViewResID = 0;
    
    private String mTitle;  // 버튼 클릭하여 이동된 메뉴 페이지 타이틀

    private LinearLayout home_btn;     // Dock바의 회원홈 버튼
    private LinearLayout profile_btn;  // Dock바의 마이페이지 버튼
    private LinearLayout qr_btn;       // Dock bar의 큐알버튼
    private LinearLayout friend_btn;   // Dock bar의 친구관리 버튼
    private LinearLayout more_btn;     // Dock bar의 기타 버튼

    private RecyclingImageView home_btn_img;     // Dock바의 회원홈 버튼
    private RecyclingImageView profile_btn_img;  // Dock바의 마이페이지 버튼
    private RecyclingImageView friend_btn_img;   // Dock바의 친구관리 버튼
    private RecyclingImageView more_btn_img;     // Dock바의 기타 버튼

    private TextView home_btn_text;     // Dock바의 회원홈 버튼
    private TextView profile_btn_text;  // Dock바의 마이페이지 버튼
    private TextView friend_btn_text;   // Dock바의 친구관리 버튼
    private TextView more_btn_text;     // Dock바의 기타 버튼


    private FrameLayout back_btn;   // Action Bar의 왼쪽 백버튼
    private RecyclingImageView actionbar_logo;     // Action Bar의 로고

    private TextView actionbar_title;   // Action Bar의 타이틀
    
    /**
     * Application object, cast from getApplicationContext in onCreate; it supplies the API URL and
     * the new-icon check.
     */
    private ApplicationActivity App;
    
    private boolean mBackBtnrVisible = true; // back btn 보이게 여부
    
    private Button timeline_btn; // 타임라인버튼
    private Button close_btn;
    private RecyclingImageView timeline_btn_new; // new
    
    /**
     * Also read in onResume, so unlike the other flags, changing it after onCreate still decides
     * whether the new-icon check runs.
     */
    private boolean mTimeLineVisible = true;
    private boolean mCloseVisible = false;
    
    private boolean mDockBarVisible = true;  // 하단 dock bar 보이게 여부

    private RelativeLayout actionbar_layout;  // 네비게이션바 레이아웃
    private RelativeLayout dockbar_layout;    // 하단 dock bar 레이아웃
    private SharedPreferences pref;
    /**
     * Applied after mBackBtnrVisible in onCreate, so of the two flags this one sets the back
     * button's final visibility.
     */
    private boolean mBackMapBtnrVisible = true;
    
    /**
     * Must be called before this class's onCreate, since the value is only read there.
     */
    public void setContentResID(int resId) {
        this.mContentViewResID = resId;
    }
    

    /**
     * Each of these setters only stores a flag; onCreate applies it, so a call made after onCreate
     * leaves the view as it is.
     */
    public void setVisibleTimeBtn(boolean flag) {
    	this.mTimeLineVisible = flag;
    }
    
    public void setVisibleCloseBtn(boolean flag) {
    	this.mCloseVisible = flag;
    }

    public void setVisibleDockBar(boolean flag) {
        this.mDockBarVisible = flag;
    }
    
    public void setVisibleBackBtn(boolean flag) {
        this.mBackBtnrVisible = flag;
    }

    public void setVisibleMapBackBtn(boolean flag) {
        this.mBackMapBtnrVisible = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentViewResID);
        // Both bars are inflated without a parent and then added to the containers found in the
        // subclass layout.
        View viewActionBar  = getLayoutInflater().inflate(R.layout.actionbar, null);
        View viewDockBar    = getLayoutInflater().inflate(R.layout.dockbar, null);

        actionbar_layout   = (RelativeLayout) findViewById(R.id.actionbar_layout);
        actionbar_layout.addView(viewActionBar);

        dockbar_layout   = (RelativeLayout) findViewById(R.id.dockbar_layout);
        dockbar_layout.addView(viewDockBar);
        
        // Works only if the manifest names ApplicationActivity as the application class; otherwise
        // the cast throws.
        App = (ApplicationActivity)getApplicationContext();
        pref = getSharedPreferences("pref",Activity.MODE_PRIVATE);
        
        home_btn   = (LinearLayout) dockbar_layout.findViewById(R.id.home_btn);
        profile_btn = (LinearLayout) dockbar_layout.findViewById(R.id.profile_btn);
        qr_btn = (LinearLayout) dockbar_layout.findViewById(R.id.qr_btn);
        friend_btn = (LinearLayout) dockbar_layout.findViewById(R.id.friend_btn);
        more_btn = (LinearLayout) dockbar_layout.findViewById(R.id.more_btn);

        home_btn_img   = (RecyclingImageView) dockbar_layout.findViewById(R.id.home_btn_img);
        profile_btn_img   = (RecyclingImageView) dockbar_layout.findViewById(R.id.profile_btn_img);
        friend_btn_img   = (RecyclingImageView) dockbar_layout.findViewById(R.id.friend_btn_img);
        more_btn_img   = (RecyclingImageView) dockbar_layout.findViewById(R.id.more_btn_img);

        home_btn_text   = (TextView) dockbar_layout.findViewById(R.id.home_btn_text);
        profile_btn_text   = (TextView) dockbar_layout.findViewById(R.id.profile_btn_text);
        friend_btn_text   = (TextView) dockbar_layout.findViewById(R.id.friend_btn_text);
        more_btn_text   = (TextView) dockbar_layout.findViewById(R.id.more_btn_text);


        back_btn   = (FrameLayout)  actionbar_layout.findViewById(R.id.back_btn);  // action bar
        actionbar_title   = (TextView) actionbar_layout.findViewById(R.id.actionbar_title);
        actionbar_logo   = (RecyclingImageView) actionbar_layout.findViewById(R.id.actionbar_logo);
        timeline_btn   = (Button) actionbar_layout.findViewById(R.id.timeline_btn);
        close_btn   = (Button) actionbar_layout.findViewById(R.id.close_btn);
        timeline_btn_new = (RecyclingImageView) actionbar_layout.findViewById(R.id.timeline_btn_new);

        // Read once here with "my" as the default; both the profile button handler and the dock
        // highlight below use this snapshot rather than reading the preference again.
        profile_intent_flag = pref.getString("profile_intent_flag","my");

        if (mBackBtnrVisible) {
            back_btn.setVisibility(View.VISIBLE);
        } else {
            back_btn.setVisibility(View.GONE);
        }

        // Runs after the block above, so when the two flags differ, this one's value is the one
        // that remains.
        if (mBackMapBtnrVisible) {
            back_btn.setVisibility(View.VISIBLE);
        } else {
            back_btn.setVisibility(View.GONE);
        }

        if (mTimeLineVisible) {
        	timeline_btn.setVisibility(View.VISIBLE);
        } else {
        	timeline_btn.setVisibility(View.GONE);
        }
        
    	if (mCloseVisible) {
    		close_btn.setVisibility(View.VISIBLE);
    	} else {
    		close_btn.setVisibility(View.GONE);
    	}
    	
        if (mDockBarVisible) {
            dockbar_layout.setVisibility(View.VISIBLE);
        } else {
            dockbar_layout.setVisibility(View.GONE);
        }

        back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button depends on which subclass is running. On the profile screen with
				// completeroundflag "1", it opens Home with CLEAR_TOP and finishes. On the address
				// screen, it opens the sub-account info screen. Everywhere else, and on the
				// profile screen for any other flag value, it calls the overridable _backBtnClick.
				if(BaseFragmentActivity.this.getClass() == ProfileActivity.class) {
					if(pref.getString("completeroundflag","").equals("1")) {
						Intent intent = new Intent(BaseFragmentActivity.this, HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else {
						_backBtnClick();
					}
				} else if(BaseFragmentActivity.this.getClass() == AddressActivity.class) {
					Intent intent = new Intent(BaseFragmentActivity.this, SubAccountInfoActivity.class);
					startActivity(intent);
					finish();
				} else {
					_backBtnClick();
				}
			}
		});
        
        // A stored survey number other than "" sends the survey join request, which then finishes
        // the screen; with no survey number the overridable _finishBtnClick runs.
        close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("log","base surveyNo"+pref.getString("surveyNo", "").equals(""));
				if(!pref.getString("surveyNo", "").equals("") && pref.getString("surveyNo", "") != null) {
					
					_finishSurveyBtnClick();
					
				} else {
					
					_finishBtnClick();
					
				}
			}
		});
        
        // Home and timeline each start their screen only from a different screen, so tapping the
        // current tab does nothing; CLEAR_TOP brings an existing instance forward and closes the
        // screens above it.
        timeline_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(BaseFragmentActivity.this.getClass() != TimeLineActivity.class) {
					Intent intent = new Intent(BaseFragmentActivity.this, TimeLineActivity.class);
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
        
    	home_btn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(BaseFragmentActivity.this.getClass() != HomeActivity.class) {
    				Intent intent = new Intent(BaseFragmentActivity.this, HomeActivity.class);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intent);
    			}
    		}
    	});

    	// In "other" mode this always opens the user's own profile, even from the profile screen,
    	// and stores "my" in the preference. The field in this instance keeps "other" until the
    	// activity is created again. In "my" mode the button is ignored on the profile screen.
    	profile_btn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(profile_intent_flag.equals("other")) {
    				Intent intent = new Intent(BaseFragmentActivity.this, ProfileActivity.class);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				intent.putExtra("profileFlag", "my");
    				startActivity(intent);
    				Editor editor = pref.edit();
    				editor.putString("profile_intent_flag", "my");
    				editor.commit();
    			} else if(BaseFragmentActivity.this.getClass() != ProfileActivity.class) {
    				Intent intent = new Intent(BaseFragmentActivity.this, ProfileActivity.class);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				intent.putExtra("profileFlag", "my");
    				startActivity(intent);
    			}
    		}
    	});

    	// The QR screen is started on every tap, whichever screen is running.
    	qr_btn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
				Intent intent = new Intent(BaseFragmentActivity.this, QRCode.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
    		}
    	});
    	
    	friend_btn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(BaseFragmentActivity.this.getClass() != FriendManagedActivity.class) {
    				Intent intent = new Intent(BaseFragmentActivity.this, FriendManagedActivity.class);
    				// Opens the friend screen on its rank tab and leaves the back stack as it is.
    				intent.putExtra("notice_intent_flag", "friend");
    				intent.putExtra("friend_tab_select", "rank");
    				startActivity(intent);
    			}
    		}
    	});
    	
    	more_btn.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(BaseFragmentActivity.this.getClass() != MoreActivity.class) {
    				Intent intent = new Intent(BaseFragmentActivity.this, MoreActivity.class);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intent);

    				// Leaving for the More screen also resets the stored profile mode to "my", so
    				// the next profile screen created shows the user's own profile.
    				Editor editor = pref.edit();
    				editor.putString("profile_intent_flag", "my");
    				editor.commit();
    			}
    		}
    	});

    	// Highlights the dock entry for the running subclass: its icon switches to the _ov
    	// drawable and its label gets the first color, while the other entries get the second
    	// color. A profile screen in "other" mode, and any unlisted subclass, show no entry
    	// highlighted.
    	if(getClass() == HomeActivity.class) {
            home_btn_img.setBackgroundResource(R.drawable.new_dock_home_ov);
            profile_btn_img.setBackgroundResource(R.drawable.new_dock_profile);
            friend_btn_img.setBackgroundResource(R.drawable.new_dock_friend);
            more_btn_img.setBackgroundResource(R.drawable.new_dock_more);

            home_btn_text.setTextColor(Color.parseColor("#FE8C8F"));
            profile_btn_text.setTextColor(Color.parseColor("#7C858F"));
            friend_btn_text.setTextColor(Color.parseColor("#7C858F"));
            more_btn_text.setTextColor(Color.parseColor("#7C858F"));

		} else if(getClass() == ProfileActivity.class) {
			if(profile_intent_flag.equals("other")) {
				// 다른 사람의 프로필: 선택 표시 없음
				home_btn_img.setBackgroundResource(R.drawable.new_dock_home);
	            profile_btn_img.setBackgroundResource(R.drawable.new_dock_profile);
	            friend_btn_img.setBackgroundResource(R.drawable.new_dock_friend);
	            more_btn_img.setBackgroundResource(R.drawable.new_dock_more);

                home_btn_text.setTextColor(Color.parseColor("#7C858F"));
                profile_btn_text.setTextColor(Color.parseColor("#7C858F"));
                friend_btn_text.setTextColor(Color.parseColor("#7C858F"));
                more_btn_text.setTextColor(Color.parseColor("#7C858F"));
			} else {
                home_btn_img.setBackgroundResource(R.drawable.new_dock_home);
                profile_btn_img.setBackgroundResource(R.drawable.new_dock_profile_ov);
                friend_btn_img.setBackgroundResource(R.drawable.new_dock_friend);
                more_btn_img.setBackgroundResource(R.drawable.new_dock_more);

                home_btn_text.setTextColor(Color.parseColor("#7C858F"));
                profile_btn_text.setTextColor(Color.parseColor("#FE8C8F"));
                friend_btn_text.setTextColor(Color.parseColor("#7C858F"));
                more_btn_text.setTextColor(Color.parseColor("#7C858F"));
			}
		} else if(getClass() == FriendManagedActivity.class) {
            home_btn_img.setBackgroundResource(R.drawable.new_dock_home);
            profile_btn_img.setBackgroundResource(R.drawable.new_dock_profile);
            friend_btn_img.setBackgroundResource(R.drawable.new_dock_friend_ov);
            more_btn_img.setBackgroundResource(R.drawable.new_dock_more);

            home_btn_text.setTextColor(Color.parseColor("#7C858F"));
            profile_btn_text.setTextColor(Color.parseColor("#7C858F"));
            friend_btn_text.setTextColor(Color.parseColor("#FE8C8F"));
            more_btn_text.setTextColor(Color.parseColor("#7C858F"));
		} else if(getClass() == MoreActivity.class) {
            home_btn_img.setBackgroundResource(R.drawable.new_dock_home);
            profile_btn_img.setBackgroundResource(R.drawable.new_dock_profile);
            friend_btn_img.setBackgroundResource(R.drawable.new_dock_friend);
            more_btn_img.setBackgroundResource(R.drawable.new_dock_more_ov);

            home_btn_text.setTextColor(Color.parseColor("#7C858F"));
            profile_btn_text.setTextColor(Color.parseColor("#7C858F"));
            friend_btn_text.setTextColor(Color.parseColor("#7C858F"));
            more_btn_text.setTextColor(Color.parseColor("#FE8C8F"));
		} else {
            home_btn_img.setBackgroundResource(R.drawable.new_dock_home);
            profile_btn_img.setBackgroundResource(R.drawable.new_dock_profile);
            friend_btn_img.setBackgroundResource(R.drawable.new_dock_friend);
            more_btn_img.setBackgroundResource(R.drawable.new_dock_more);


            home_btn_text.setTextColor(Color.parseColor("#7C858F"));
            profile_btn_text.setTextColor(Color.parseColor("#7C858F"));
            friend_btn_text.setTextColor(Color.parseColor("#7C858F"));
            more_btn_text.setTextColor(Color.parseColor("#7C858F"));
		}

    }
    /**
     * Written by NewIconCheckTask on a background thread and read in its onPostExecute; it keeps
     * its previous value when the check throws.
     */
    private String new_resultData = "";
    @Override
    public void onResume() {
    	super.onResume();

    	// The new-marker check runs on every resume while the timeline button is enabled, so the
    	// marker follows server state each time the screen comes back.
    	if(mTimeLineVisible) {
    		new NewIconCheckTask().execute();
    	}
    	
        _onResume();
    }

    /**
     * These empty hooks are called from the matching lifecycle methods after super; subclasses
     * override them rather than the lifecycle methods.
     */
    public void _onResume() {

    }

    @Override
    public void onStart() {
    	super.onStart();

    	_onStart();
	}
	
	public void _onStart() {
			
	}

    @Override
    public void onRestart() {
    	super.onRestart();

    	ApplicationActivity App = (ApplicationActivity)getApplicationContext();
    	// 5분 이상 백그라운드에 있었으면 처음(스플래시)부터 다시 시작
    	if(getClass() != ItemPadActivity.class) {
    		// Minutes since the stop time saved in onStop, rounded down. For example, a gap of
    		// 330000 ms gives 330000 / 60000 = 5, which restarts, while 299999 ms gives 4, which
    		// does not. With no saved time the default 0 makes the gap the whole clock value in
    		// minutes, which is far above 5.
    		int diff_minute = (int)((System.currentTimeMillis() - pref.getLong("process_stop",0))/(1000 * 60));
    		if(diff_minute >= 5){
    			// Every tracked activity is closed before the splash screen is started, so the
    			// user comes back to a fresh start rather than the old stack.
    			App.allFinishActivity(null);
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
    		}
    	}
    	
        _onRestart();
    }
    
    public void _onRestart() {

    }

    @Override
    public void onStop() {
    	super.onStop();

    	// The item pad screen neither records a stop time nor calls _onStop, and onRestart skips
    	// its timeout check for that screen as well.
    	if(getClass() != ItemPadActivity.class) {
	        Editor editor = pref.edit();
	        editor.putLong("process_stop", System.currentTimeMillis());
	        editor.commit();
	
	        _onStop();
    	}
    }
    
    public void _onStop() {

    }

    @Override
    protected void onPause() {
        super.onPause();

        _onPause();
    }

    public void _onPause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        _onDestroy();
    }

    public void _onDestroy() {

    }

    /**
     * A subclass returns true from _onBackPressed to consume the key; the default false keeps the
     * normal back behavior.
     */
    @Override
    public void onBackPressed() {
        if (_onBackPressed() == false) super.onBackPressed();
    }

    public boolean _onBackPressed() {
        return false;
    }

    /**
     * Default action of the close button when no survey is stored; subclasses may override it.
     */
    public void _finishBtnClick() {

        finish();
    }
    
    /**
     * Sends the survey join on a background task; the screen finishes only once that task
     * completes.
     */
    public void _finishSurveyBtnClick() {
    	
    	new surveyJoinTask().execute();
    }

    public void _backBtnClick() {

        finish();
    }

    /**
     * Shows a text title in place of the logo. Selecting the TextView lets it scroll when its
     * ellipsize mode is marquee, so a long title can still be read.
     */
    public void setActionBarTitle(String title) {
        actionbar_logo.setVisibility(View.GONE);
        actionbar_title.setVisibility(View.VISIBLE);

        mTitle = title;
        actionbar_title.setSelected(true);
        actionbar_title.setText(mTitle);
    }

    public void setActionBarLogo() {
        actionbar_logo.setVisibility(View.VISIBLE);
        actionbar_title.setVisibility(View.GONE);
    }
    
    /**
     * Turns the action bar into survey mode: the logo shows, the timeline button hides and the
     * close button shows. The close handler then sends the survey join if a survey number is
     * stored.
     */
    public void setActionBarLogoSurvey() {
    	
    	actionbar_logo.setVisibility(View.VISIBLE);
        actionbar_title.setVisibility(View.GONE);
        timeline_btn.setVisibility(View.GONE);
        close_btn.setVisibility(View.VISIBLE);
    }

	/**
	 * Sets a title and hides the dock bar, timeline and close buttons; it also clears
	 * mTimeLineVisible, so later resumes skip the new-icon check.
	 */
	public void setActionBarAddress(String title) {
		actionbar_logo.setVisibility(View.GONE);
		actionbar_title.setVisibility(View.VISIBLE);

		mTitle = title;
		actionbar_title.setSelected(true);
		actionbar_title.setText(mTitle);

		dockbar_layout.setVisibility(View.GONE);
		mTimeLineVisible = false;
    	timeline_btn.setVisibility(View.GONE);
    	close_btn.setVisibility(View.GONE);
	}

	/**
	 * "my" or "other", taken from preferences in onCreate; it is only compared with "other", so
	 * any other value acts as "my".
	 */
	private String profile_intent_flag = "";

	/**
	 * Posts a form-encoded, UTF-8 tv_join_survey request to the application's API URL over the
	 * client from HttpHelper, and runs on the caller's thread. Any network or JSON error is
	 * printed and goes no further, so the caller carries on either way.
	 */
	private void surveyJoinHttp(String mSurveyNo, String mAccountId, String mId, String mComplete, String mAnswerlist) {

		String resultData = null;
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();

		apilist.add(new BasicNameValuePair("mode","tv_join_survey"));

		apilist.add(new BasicNameValuePair("surveyno", mSurveyNo));
		apilist.add(new BasicNameValuePair("accountid", mAccountId));
		apilist.add(new BasicNameValuePair("id", mId));
		apilist.add(new BasicNameValuePair("complete", mComplete));
		// An empty answer list leaves the answerlist field out of the form entirely.
		if(!mAnswerlist.equals("")) {
			apilist.add(new BasicNameValuePair("answerlist", mAnswerlist));
		}

		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httppost = new HttpPost(App.apiVersion3Url);

		try {
			httppost.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				resultData = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(resultData);

				// getJSONObject throws if resultData is missing, and that exception is caught
				// below.
				if(jsonResultObj.getString("resultMessage").equals("Success")) {
					jsonResultObj.getJSONObject("resultData");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Background wrapper for surveyJoinHttp that closes the screen when the request has finished.
	 */
	class surveyJoinTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Sends the stored survey number and account id with complete set to "0" and an empty
			// answer list, which surveyJoinHttp leaves out.
			surveyJoinHttp(pref.getString("surveyNo",""), pref.getString("accountId",""),"app_id", "0","");

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			// Runs on the UI thread after the request, and finishes the screen whether or not the
			// join succeeded.
			finish();
		}
	}
	/**
	 * Asks the application whether the "top" new marker is set for the stored account and shows or
	 * hides the marker on the timeline button.
	 */
	class NewIconCheckTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The network call runs in the background; only the UI update waits for
				// onPostExecute.
				new_resultData = App.NewIconCheck(pref.getString("accountId", ""),"top");			
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			try {
				// Text that does not parse as JSON, or that lacks a "top" key, throws here; the
				// exception is printed and the marker keeps its current visibility.
				JSONObject newIconObj = new JSONObject(new_resultData);
				String top = newIconObj.getString("top");
				
				// Only the exact string "1" shows the marker; any other value hides it.
				if(top.equals("1")) {
					timeline_btn_new.setVisibility(View.VISIBLE);
				} else {
					timeline_btn_new.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
