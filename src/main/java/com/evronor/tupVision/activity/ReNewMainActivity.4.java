package com.evronor.tupVision.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.KakaoGolfWebView;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.DrawMainMyDataGraph;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {
    private ApplicationActivity App;

    /**
     * Static, so the value is shared by every instance and outlives this one. gender reads "1"
     * until account data is loaded.
     */
    public static String accountId = "";
    public static String gender = "1";
    public static Context HomeContext;

    private String token = "", nickNm = "";
    private String kakaokeyid = "", qrLoginId = "";
    private String eventPopList = "", eventPopCheckData = "";
    private boolean isAnimation = false;

    private String shake = "";

    // accel 변수
    private SensorManager sensorManager ;
    private Sensor accelerormeterSensor ;

    private ImageView moreBadge;
    public static DisplayMetrics metrics;
    private ImageView refreshTitle;
    public Handler mGpsHandler;
    private FloatingActionButton qrFloating ;
    private TextView qrShakeGuide ;


    private RelativeLayout mynearshop_layout;
    private RelativeLayout myrank_layout;
    private RelativeLayout mypopularity_layout;

    private RelativeLayout home_map_btn;

    ImageView homeImage;

    private TextView txtAnalysisDescription;
    private LinearLayout bottom_analysis;
    private TextView bottom_msg, swingMore, shopMore, competitionMore, recordMore, friendsMore;

    //Handler
    private Handler handler;

    /**
     * Re-enables both buttons, though each click disables only its own. Sharing one runnable gives
     * both reload entry points the same 2 s lockout.
     */
    class sphandler implements Runnable {
        public void run() {
            // 버튼 두번이상 클릭 막기
            home.setEnabled(true);
            refreshTitle.setEnabled(true);
        }
    }

    /**
     * These start true and are cleared by the scroll listener once each section's first view event
     * has been sent.
     */
    private boolean isMain2Analysis = true;
    private boolean isMain3Analysis = true;
    private boolean isMain4Analysis = true;

    private Timer swipeTimer;
    private TimerTask swipeTimerTask;

    LinearLayout home;

    private NestedScrollView home_scrollview;
    private RelativeLayout home_bottom_layout;

    DrawMainMyDataGraph mainGraph;
    View center;

    private AHBottomNavigation bottom_navigation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so these values are already in place when it runs.
        setDragMode(true);
        setMenuVisible(true);
        setContentResID(R.layout.activity_renew_main);

        super.onCreate(savedInstanceState);

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            String deepurl = pendingDynamicLinkData.getLink().toString();
                            // Only an exact match on the shop link opens the map; any other link,
                            // or a null result, does nothing. The extras mirror the "0" defaults
                            // the shop button sends.
                            if (deepurl.equals("https://www.golfapp.example:4447/shop")) {
                                Intent intent = null;
                                intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                                intent.putExtra("accountid", accountId);
                                intent.putExtra("shopIdx", "0");
                                intent.putExtra("latitude", "0");
                                intent.putExtra("longitude", "0");
                                intent.putExtra("remaindist", "0");
                                intent.putExtra("home_more_intent", "0");
                                startActivity(intent);

                                // Zero resources turn off the enter and exit animations for this
                                // switch.
                                overridePendingTransition(0, 0);
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("tag", "getDynamicLink:onFailure", e);
                    }
                });


        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // Returns null on devices without an accelerometer.
        accelerormeterSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        qrFloating = (FloatingActionButton) findViewById(R.id.qr_floating);
        qrShakeGuide = (TextView) findViewById(R.id.qr_shake_guide);
        qrShakeGuide.setVisibility(View.GONE);

        qrFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide sequence runs only when the stored shake count is exactly 2 and shake
                // holds the text "true". Every other case goes straight to the camera permission
                // check.
                if((AccountInfoHelper.GetShakeCount(ReNewMainActivity.this) == 2) && shake.equals("true")) {
                    qrShakeGuide.post(new Runnable() {
                        @Override
                        public void run() {
                            qrShakeGuide.setVisibility(View.VISIBLE);
                            qrShakeGuide.invalidate();
                        }
                    });

                    // Timeline from the click: the guide shows at once and hides at 3000 ms. The
                    // icon swaps left and right at 1000, 1500, 2000 and 2500 ms, and at 3000 ms
                    // the plain icon returns and the permission check starts.
                    qrShakeGuide.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrShakeGuide.setVisibility(View.GONE);
                            qrShakeGuide.invalidate();
                        }
                    }, 3000);

                    qrFloating.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrFloating.setImageResource(R.drawable.qr_icon_l);
                            qrFloating.invalidate();

                        }
                    }, 1000);

                    qrFloating.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrFloating.setImageResource(R.drawable.qr_icon_r);
                            qrFloating.invalidate();
                        }
                    }, 1500);

                    qrFloating.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrFloating.setImageResource(R.drawable.qr_icon_l);
                            qrFloating.invalidate();
                        }
                    }, 2000);

                    qrFloating.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrFloating.setImageResource(R.drawable.qr_icon_r);
                            qrFloating.invalidate();
                        }
                    }, 2500);

                    // Uses the same 3000 ms delay as the guide hide above, so the camera
                    // permission is requested only after the wiggle finishes.
                    qrFloating.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            qrFloating.setImageResource(R.drawable.qr_icon);
                            qrFloating.invalidate();
                            PermissionListener permissionlistener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The scan result comes back through this activity's
                                    // onActivityResult, because IntentIntegrator starts the
                                    // capture screen for a result.
                                    new IntentIntegrator(ReNewMainActivity.this).setCaptureActivity(LoginQRActivity.class).initiateScan();

                                }
                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                    Toast.makeText(ReNewMainActivity.this, getResources().getString(R.string.string__more__sync_message_allow_access_camera), Toast.LENGTH_LONG).show();
                                }
                            };
                            TedPermission.with(ReNewMainActivity.this)
                                    .setPermissionListener(permissionlistener)
                                    .setDeniedTitle(getString(R.string.permission_setting_title))
                                    .setDeniedMessage(getString(R.string.permission_description_camera))
                                    .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                                    .setPermissions(Manifest.permission.CAMERA)
                                    .check();
                        }
                    }, 3000);

                    // Runs at click time, before any of the delayed posts fire, so a second tap
                    // during the 3 s sequence takes the else branch.
                    AccountInfoHelper.PutShakeCount(ReNewMainActivity.this, 3);
                }
                else {

                    PermissionListener permissionlistener = new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            new IntentIntegrator(ReNewMainActivity.this).setCaptureActivity(LoginQRActivity.class).initiateScan();

                        }
                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            Toast.makeText(ReNewMainActivity.this, getResources().getString(R.string.string__more__sync_message_allow_access_camera), Toast.LENGTH_LONG).show();
                        }
                    };
                    TedPermission.with(ReNewMainActivity.this)
                            .setPermissionListener(permissionlistener)
                            .setDeniedTitle(getString(R.string.permission_setting_title))
                            .setDeniedMessage(getString(R.string.permission_description_camera))
                            .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                            .setPermissions(Manifest.permission.CAMERA)
                            .check();
                }

            }
        });

        refreshTitle = (ImageView) findViewById(R.id.refresh_title);
        // For country code CN the title uses a different logo image; click handling is the same.
        if(ApplicationActivity.countryCode.equals("CN")){
            refreshTitle.setImageResource(R.drawable.bi_main_cn);
        }
        refreshTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_refreshB");

                // 버튼 2번이상 클릭 막기
                refreshTitle.setEnabled(false);
                Handler hButton = new Handler();
                hButton.postDelayed(new sphandler(), 2000);
                // Both are cancelled together, so swipeTimerTask must be set whenever swipeTimer
                // is.
                if (swipeTimer != null) {
                    swipeTimer.cancel();
                    swipeTimerTask.cancel();
                }

                // Drops pending what = 0 messages on both handlers, so nothing queued under that
                // code runs after the reload starts.
                if (handler != null) {
                    handler.removeMessages(0);
                }
                if (mGpsHandler != null) {
                    mGpsHandler.removeMessages(0);
                }

                // Scrolls back to the top before fresh home data is requested.
                home_scrollview.scrollTo(0, 0);
                new mainHomeType1HttpTask().execute();
            }
        });

        // bottom bar
        LinearLayout inflate_bottom_bar = (LinearLayout)findViewById(R.id.inflate_bottom_bar);
        moreBadge = (ImageView)inflate_bottom_bar.findViewById(R.id.more_badge);
        FrameLayout bottom_5_etc = (FrameLayout)inflate_bottom_bar.findViewById(R.id.bottom_5_etc);
        bottom_5_etc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        home = (LinearLayout)inflate_bottom_bar.findViewById(R.id.bottom_1_home);
        TextView bottom_1_home_text = (TextView)inflate_bottom_bar.findViewById(R.id.bottom_1_home_text);
        homeImage = (ImageView)inflate_bottom_bar.findViewById(R.id.bottom_1_home_image);

        homeImage.setImageResource(R.drawable.home_menu);
        // The cast holds only while home_menu is an animation-list drawable. Any other drawable
        // type throws ClassCastException here.
        AnimationDrawable homeAnim = (AnimationDrawable) homeImage.getDrawable();
        homeAnim.start();

        bottom_1_home_text.setTextColor(Color.BLACK);

        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_refreshB");
                // 버튼 2번이상 클릭 막기
                home.setEnabled(false);
                Handler hButton = new Handler();
                hButton.postDelayed(new sphandler(), 2000);
                if (swipeTimer != null) {
                    swipeTimer.cancel();
                    swipeTimerTask.cancel();
                }
                if(handler != null) {
                    handler.removeMessages(0);
                }
                if (mGpsHandler != null) {
                    mGpsHandler.removeMessages(0);
                }

                home_scrollview.scrollTo(0, 0);
                new mainHomeType1HttpTask().execute();
            }
        });

        LinearLayout bottom_2_score = (LinearLayout)inflate_bottom_bar.findViewById(R.id.bottom_2_score);
        bottom_2_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_scoreB");


                Intent intent = new Intent(getApplication(), ScorecardListActivity.class);
                ApplicationActivity.setIntentBackFlag(intent);
                intent.putExtra("accountid", accountId);

                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });

        LinearLayout bottom_3_swing = (LinearLayout)inflate_bottom_bar.findViewById(R.id.bottom_3_swing);
        bottom_3_swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_swingB");
                Intent intent = new Intent(getApplication(), SwingCommunity.class);
                ApplicationActivity.setIntentBackFlag(intent);
                intent.putExtra("accountid", accountId);

                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });

        LinearLayout bottom_4_shop = (LinearLayout)inflate_bottom_bar.findViewById(R.id.bottom_4_shop);
        bottom_4_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_storeLB");

                Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                intent.putExtra("accountid", accountId);
                intent.putExtra("shopIdx", "0");
                intent.putExtra("latitude", "0");
                intent.putExtra("longitude", "0");
                intent.putExtra("remaindist", "0");
                intent.putExtra("home_more_intent", "0");

                startActivity(intent);

                overridePendingTransition(0, 0);
            }
        });

        txtAnalysisDescription = (TextView) findViewById(R.id.txtAnalysisDescription);
        bottom_analysis= (LinearLayout) findViewById(R.id.bottom_analysis);
        bottom_msg = (TextView) findViewById(R.id.bottom_msg);

        competitionMore = (TextView) findViewById(R.id.competition_more);
        recordMore = (TextView) findViewById(R.id.record_more);
        shopMore = (TextView) findViewById(R.id.shop_more);
        swingMore = (TextView) findViewById(R.id.swing_more);
        friendsMore = (TextView) findViewById(R.id.friends_more);

        friendsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_onlinestoreB");
                Intent intent = new Intent(getApplication(), KakaoGolfWebView.class);
                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                intent.putExtra("kakao_Suburl", "");
                intent.putExtra("notice_intent_flag", "basemenu");

                startActivity(intent);
            }
        });

        swingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_swingB");
                Intent intent = new Intent(getApplication(), SwingCommunity.class);
                ApplicationActivity.setIntentBackFlag(intent);
                intent.putExtra("accountid", accountId);

                startActivity(intent);
            }
        });

        shopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_storeLB");
                Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                intent.putExtra("accountid", accountId);
                intent.putExtra("shopIdx", "0");
                intent.putExtra("latitude", "0");
                intent.putExtra("longitude", "0");
                intent.putExtra("remaindist", "0");
                intent.putExtra("home_more_intent", "0");

                startActivity(intent);
            }
        });

        // Fresco 사용 초기화 필수
        Fresco.initialize(this);

        App = (ApplicationActivity)getApplicationContext();

        // Static reference to this activity instance, replaced each time onCreate runs.
        HomeContext = this;

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // 디비에서 계정정보 취득
        JSONObject obj = AccountInfoHelper.GetAccountInfo(this);

        // All reads share one try block. getString throws JSONException on a missing key, and
        // every field after the failing read keeps its earlier value, including the static
        // accountId and gender left by a previous instance.
        try {
            accountId = obj.getString("accountId");
            token = obj.getString("token");
            nickNm = obj.getString("nickNm");
            gender = obj.getString("gender");
            if(!ApplicationActivity.countryCode.equals("CN")){
                kakaokeyid = obj.getString("kakaokeyid");
                qrLoginId = obj.getString("qrLoginId");
            }
            else {
                // The CN path reads the key "qrlogin" rather than "qrLoginId" and catches its own
                // failure, so a missing value there does not skip the event pop-up parsing below.
                // kakaokeyid stays "" on this path.
                JSONObject obj2 = AccountInfoHelper.GetAccountInfo(this);

                try {
                    qrLoginId = obj2.getString("qrlogin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (App.DataNullCheck(obj.getString("eventPopList")))
            {
                eventPopList = "";
                eventPopCheckData = "";
            }
            else {
                eventPopList = obj.getString("eventPopList");
                JSONArray array = new JSONArray(eventPopList);
                // Only the first entry is kept. An empty array makes getString(0) throw, which the
                // outer catch absorbs, so eventPopList is already set but eventPopCheckData keeps
                // its earlier value.
                eventPopCheckData = array.getString(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        home_scrollview = (NestedScrollView) findViewById(R.id.home_scrollview);
        home_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                final Rect scrollBounds = new Rect();

                // The QR button is shown again whenever the scroll moves up or stays put.
                if(oldScrollY >= scrollY){
                    qrFloating.show();
                }
                // scrollBounds is passed to each getLocalVisibleRect below as an out-parameter and
                // overwritten by it. Only the boolean results are used.
                home_scrollview.getHitRect(scrollBounds);
                if (center.getLocalVisibleRect(scrollBounds)) {
                    // isAnimation is cleared before anything is posted. Only the first scroll that
                    // finds center visible while the flag is set starts the graph sequence, and
                    // later scrolls skip it until the flag is set true again.
                    if(isAnimation){
                        mainGraph.setVisibility(View.VISIBLE);
                        isAnimation = false;
                        Animation anim = AnimationUtils.loadAnimation(ReNewMainActivity.this, R.anim.home_graph_anim);
                        mainGraph.startAnimation(anim);
                        // Two passes of five posts put startViewAnimation on 250 ms steps: 1250,
                        // 1500, 1750, 2000 and 2250 ms for i = 0, then 2500 through 3500 ms for i
                        // = 1, ten calls in all. Changing the 1250 step or the loop count moves
                        // the last tick away from the 3500 ms firstStartAnimation post below.
                        for(int i = 0; i < 2; i++) {

                            mainGraph.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainGraph.startViewAnimation();
                                }
                            }, 1250+(i*1250));

                            mainGraph.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainGraph.startViewAnimation();
                                }
                            }, 1500+(i*1250));

                            mainGraph.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainGraph.startViewAnimation();
                                }
                            }, 1750+(i*1250));

                            mainGraph.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainGraph.startViewAnimation();
                                }
                            }, 2000+(i*1250));

                            mainGraph.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainGraph.startViewAnimation();
                                }
                            }, 2250+(i*1250));
                        }
                        // Shares the 3500 ms delay with the last startViewAnimation tick. That
                        // tick is posted first, so it is queued ahead of this call.
                        mainGraph.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mainGraph.firstStartAnimation();
                            }
                        }, 3500);
                    }
                }

                // Each section is logged once per activity instance. The flag is cleared on first
                // visibility, and each "mainN" event is followed by "main_off".
                if(myrank_layout.getLocalVisibleRect(scrollBounds) && isMain2Analysis) {
                    isMain2Analysis = false;
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(ReNewMainActivity.this,"main2",null);
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(ReNewMainActivity.this,"main_off",null);
                }

                if(mypopularity_layout.getLocalVisibleRect(scrollBounds) && isMain3Analysis) {
                    isMain3Analysis = false;
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(ReNewMainActivity.this,"main3",null);
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(ReNewMainActivity.this,"main_off",null);
                }

                if(mynearshop_layout.getLocalVisibleRect(scrollBounds) && isMain4Analysis) {
                    isMain4Analysis = false;
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(ReNewMainActivity.this,"main4",null);
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(ReNewMainActivity.this,"main_off",null);
                }
            }
        });

        home_bottom_layout = (RelativeLayout) findViewById(R.id.home_bottom_layout);
        home_map_btn = (RelativeLayout) findViewById(R.id.home_map_btn);

        bottom_navigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        bottom_navigation.setDefaultBackgroundColor(getApplication().getResources().getColor(R.color.main_bar_yellow));
        bottom_navigation.setAccentColor(getApplication().getResources().getColor(R.color.black));
        bottom_navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottom_navigation.setBehaviorTranslationEnabled(true);

        // 카카오 계정이 연결되지 않았으면 연결 화면 표시 (중국 제외)
        if (kakaokeyid == null || kakaokeyid.equals("") || kakaokeyid.equals("null")) {
                if(!AccountInfoHelper.GetKakaoConnetPopUpData(this).equals("1") && !ApplicationActivity.countryCode.equals("CN")){
                    Intent intent = new Intent(this, ConnectKakaoWebActivity.class);
                    startActivity(intent);
                }
        }

        // This is started after the Kakao connect screen, so when both apply the guide sits on top
        // and is seen first.
        if(!AccountInfoHelper.GetguideData(this).equals("1")){
            // 가이드 화면 동작
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }

        // 홈 화면 정보 요청
        new mainHomeType1HttpTask().execute();
    }

}
