/*
 * Shows four paged lists of competitions: event, masters, branch (shop) with keyword and location
 * search, and the ones the current account has joined. All four come from the same API endpoint
 * with mode tp_competitionlist and a different competitiontype. The ViewPager adapter creates one
 * challengePageFragment per page index. Each fragment wires its list, adapter and listeners back
 * onto this activity through the static Challenge context, then starts that tab's task. Each task
 * waits 300 ms, runs its *Api method to append parsed rows to the tab's ArrayList, then passes the
 * list to the list adapter. Google location services and the platform LocationManager both write
 * Latitude and Longitude, which only the shop request sends.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.evronor.gc.AsyncTask;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four tab buttons and receives the Google API connection
 * callbacks and fused-location updates; every location path ends by overwriting the Latitude and
 * Longitude fields.
 */
public class ChallengeActivity extends BaseFragmentActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private SharedPreferences pref;															// SharedPreferences
    /**
     * Scratch fields that challengeApi overwrites for each row before building a
     * ChallengeShopAdapter, so after a fetch they hold only the last row's values.
     */
    private String tel, accountId, position, branchNm, token, competitionId, ccNm, competitionPlanTitle, competitionStatusNm, outCourseNm, inCourseNm, startTime, endTime;
    /**
     * Holds the last shop row's distance, parsed from the server's string into a double by
     * challengeApi.
     */
    private double dist;
    /**
     * Created by the shop page fragment, appended to by challengeApi, and cleared before each new
     * keyword search so results start over from row 1.
     */
    ArrayList<ChallengeShopAdapter> challengeShopItem;										// 매장 첼린지 배열
    private EventChallengeAdapter challengeEventAdapter;									// 이벤트 첼린지 어댑터
    private ArrayList<EventChallengeAdapter> challengeEventItem;								// 이벤트 첼린지 배열
    private JoinChallengeAdapter challengeJoinAdapter;										// 첼린지 어댑터
    private ArrayList<JoinChallengeAdapter> challengeJoinItem;								// 첼린지 배열
    private MastersAdapter mastersAdapter;											// 첼린지 어댑터
    private ArrayList<MastersAdapter> mastersItem;									// 첼린지 배열
    /**
     * Assigned in onCreate before the pager adapter is set; challengePageFragment.onCreateView
     * casts it back to ChallengeActivity to reach this instance's lists, adapters and paging
     * fields.
     */
    public static Context Challenge;													// ChallengeActivity Context 설정
    private ChallengeShopAdapter challengeShopAdapter;										// 매장 첼린지 어댑터
    private ViewPager viewPager;														// 뷰 페이저
    /**
     * The array length, four, sets the pager's page count, and the order fixes page indexes: 0
     * event, 1 masters, 2 shop, 3 joined competitions.
     */
    private int mTabTitles[] = new int[] {													// 탭메뉴 타이틀
            R.string.challenge_event, R.string.challenge_masters, R.string.challenge_shop, R.string.challenge_joincompe
    };
    private RelativeLayout eventTab = null;											// 이벤트 탭
    private RelativeLayout trcTab = null;												// 트라이앵글 탭
    private RelativeLayout shopTab = null;												// 매장 탭
    private RelativeLayout joinCompeTab = null;											// 참가 대회 탭
    private TextView eventTab_text = null;												// 이벤트 탭
    private TextView trcTab_text = null;												// 트라이앵글 탭
    private TextView shopTab_text = null;												// 매장 탭
    private TextView joinCompeTab_text = null;											// 참가 대회 탭
    private ListView challengeShopList = null;												// 매장 첼린지 리스트뷰
    private ChallengeShopListAdapter challengeShopListAdapter;									// 매장 첼린지 리스트 어댑터
    private TextView search_challenge_shop_Text = null;										// 매장 검색 결과 텍스트뷰
    /**
     * Server-reported row totals kept as strings; the scroll listeners run Integer.parseInt on
     * them, so they must stay numeric, and "0" means no rows.
     */
    String eventTotalCnt = "0", joinTotalCnt = "0";
    ApplicationActivity App;																// ApplicationActivity
    private ListView join_challengeList;													// 첼린지 리스트뷰
    private joinChallengeListAdapter challengeJoinListAdapter;										// 첼린지 리스트 어댑터
    private ListView masters_challengeList;												// 첼린지 리스트뷰
    private MastersListAdapter mastersListAdapter;											// 첼린지 리스트 어댑터
    private ListView event_challengeList;													// 첼린지 리스트뷰
    private eventChallengeListAdapter challengeEventListAdapter;								// 첼린지 리스트 어댑터
    /**
     * challengeTabFlag picks the first page shown; notice_intent_flag comes from the launching
     * intent, and its value push changes what back does.
     */
    private String challengeTabFlag, notice_intent_flag;										// 탭 설정 플래그
    private EditText editChallengeshop = null;												// 매장 검색 입력 폼
    /**
     * Total row count for the shop search; it stays null until the first successful shop response
     * sets it.
     */
    String totalCnt;																	// 전체 건수
    private TextView join_non_text, masters_non_text, event_non_text;							// 첼린지 텍스트뷰
    /**
     * Both stay 0.0 until a location arrives from either provider; challengeApi sends them as
     * text, so before any fix the request carries "0.0".
     */
    private double Latitude;																// latitude 값 넘겨주는 변수
    private double Longitude;																// longitude 값 넘겨주는 변수
    private GoogleApiClient mGoogleApiClient;												// 구글 API 클라이언트
    private Location mLastLocation;//Location
    /**
     * Used only in onConnected, and only when the fused provider has no last known location.
     */
    private LocationRequest mLocationRequest;// 위치 정보를 읽어 들이는 속도를 제어하기 위한 구글 LocationRequest 객체
    /**
     * Request code passed with the resolution intent when the Google API connection fails with a
     * resolvable error.
     */
    private final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentResID(R.layout.activity_challenge);								// 액티비티 XML 설정
        super.onCreate(savedInstanceState);												// 상속

        setActionBarTitle(getApplication().getString(R.string.actionbar_challenge_title));            //액션바 타이틀 설정

        // Shown once here and hidden by the onPostExecute of joinCompeTask and mastersTask;
        // eventTask and challengeShopTask leave it alone.
        LoadingDialog.showLoading(this);

        Challenge = ChallengeActivity.this;												// ChallengeActivity Context 설정

        viewPager = (ViewPager) findViewById(R.id.challengeViewpager);		                //뷰페이저 아이디 표시
        // The adapter creates page fragments only when the pager needs them, so each tab's first
        // fetch starts when its page is first built.
        viewPager.setAdapter(new challengeFragmentPagerAdapter(getSupportFragmentManager()));

        // ApplicationActivity 사용을 위한 설정
        App = (ApplicationActivity) getApplicationContext();

        // PUSH Challenge_intent_flag 체크
        Intent intent = getIntent();
        // Precondition: the launching intent must carry extras containing this key, because the
        // result is dereferenced on the next line.
        notice_intent_flag = intent.getExtras().getString("notice_intent_flag");	// 공지사항 플래그 공지사항인 경우 값은 push
        if (notice_intent_flag.equals("push")) {
            // Runs before addActivity below, so this instance is not yet in App's activity list
            // when allFinishActivity is called.
            App.allFinishActivity(this);
        }

        // Paired with removeActivity in _onDestroy.
        App.addActivity(this);

        // 위치 서비스 설정
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // connect() returns at once and the callbacks arrive later on the main thread, so
        // mLocationRequest, assigned on the next line, is ready before onConnected can need it.
        mGoogleApiClient.connect();
        // Asks for high-accuracy fixes about every 10 seconds and accepts them no more often than
        // once per second.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000).setFastestInterval(1000);

        // SharedPreferences 설정 및 challengeTabFlag 값 가져오기
        pref = getSharedPreferences("pref", MODE_PRIVATE);									// 객체 생성
        accountId = pref.getString("accountId", "");								// 회원 고유 아이디 설정
        token = pref.getString("token", "");
        // A missing key falls back to C_EVENT, which selects page 0 below.
        challengeTabFlag = pref.getString("challengeTabFlag", "C_EVENT");			// 현재 탭 Flag 설정

        // 탭 메뉴 설정
        eventTab = (RelativeLayout) findViewById(R.id.eventTab_btn);					// 이벤트 탭 설정
        trcTab = (RelativeLayout) findViewById(R.id.trcTab_btn);						// 트라이앵글 탭 설정
        shopTab = (RelativeLayout) findViewById(R.id.shopTab_btn);					// 매장 탭 설정
        joinCompeTab = (RelativeLayout) findViewById(R.id.joinCompeTab_btn);				// 참가 대회 탭 설정
        eventTab_text = (TextView) findViewById(R.id.eventTab_btn_text);				// 이벤트 탭 설정
        trcTab_text = (TextView) findViewById(R.id.trcTab_btn_text);					// 트라이앵글 탭 설정
        shopTab_text = (TextView) findViewById(R.id.shopTab_btn_text);				// 매장 탭 설정
        joinCompeTab_text = (TextView) findViewById(R.id.joinCompeTab_btn_text);			// 참가 대회 탭 설정
        // 탭 버튼 OnClickListener 설정
        eventTab.setOnClickListener(this);
        trcTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);
        joinCompeTab.setOnClickListener(this);

        // 처음 탭 셋팅
        eventTab_text.setTextColor(Color.parseColor("#ff5f53"));
        eventTab.setBackgroundResource(R.drawable.sub_menu_bg);
        eventTab_text.setTextSize(16);
        trcTab_text.setTextColor(Color.parseColor("#000000"));
        trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
        trcTab_text.setTextSize(14);
        shopTab_text.setTextColor(Color.parseColor("#000000"));
        shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
        shopTab_text.setTextSize(14);
        joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
        joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
        joinCompeTab_text.setTextSize(14);

        // 뷰페이저 상태값 유지 - 미표시중인 오프스크린 두 페이지를 유지한채 대기중
        viewPager.setOffscreenPageLimit(2);
        // 뷰페이저 탭 설정
        if (challengeTabFlag.equals("C_EVENT")) {
            // The page-change listener is attached only after this branch, so this first selection
            // does not reach onPageSelected, and the tabs are styled by hand in each branch.
            viewPager.setCurrentItem(0);                                                //	호출시 페이지 이동

            eventTab_text.setTextColor(Color.parseColor("#ff5f53"));
            eventTab.setBackgroundResource(R.drawable.sub_menu_bg);
            trcTab_text.setTextColor(Color.parseColor("#000000"));
            trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
            shopTab_text.setTextColor(Color.parseColor("#000000"));
            shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
            joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
            joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
            eventTab_text.setTextSize(16);
            trcTab_text.setTextSize(14);
            shopTab_text.setTextSize(14);
            joinCompeTab_text.setTextSize(14);

            challengeTabFlag = "C_EVENT";

        } else if (challengeTabFlag.equals("C_MASTERS")) {
            viewPager.setCurrentItem(1);                                                //  호출시 페이지 이동

            eventTab_text.setTextColor(Color.parseColor("#000000"));
            eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
            trcTab_text.setTextColor(Color.parseColor("#ff5f53"));
            trcTab.setBackgroundResource(R.drawable.sub_menu_bg);
            shopTab_text.setTextColor(Color.parseColor("#000000"));
            shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
            joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
            joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
            eventTab_text.setTextSize(14);
            trcTab_text.setTextSize(16);
            shopTab_text.setTextSize(14);
            joinCompeTab_text.setTextSize(14);

            challengeTabFlag = "C_MASTERS";

        } else if (challengeTabFlag.equals("C_SHOP")) {
            viewPager.setCurrentItem(2);                                                //  호출시 페이지 이동

            eventTab_text.setTextColor(Color.parseColor("#000000"));
            eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
            trcTab_text.setTextColor(Color.parseColor("#000000"));
            trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
            shopTab_text.setTextColor(Color.parseColor("#ff5f53"));
            shopTab.setBackgroundResource(R.drawable.sub_menu_bg);
            joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
            joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
            eventTab_text.setTextSize(14);
            trcTab_text.setTextSize(14);
            shopTab_text.setTextSize(16);
            joinCompeTab_text.setTextSize(14);

            challengeTabFlag = "C_SHOP";

        } else {
            viewPager.setCurrentItem(3);                                                //  호출시 페이지 이동

            eventTab_text.setTextColor(Color.parseColor("#000000"));
            eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
            trcTab_text.setTextColor(Color.parseColor("#000000"));
            trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
            shopTab_text.setTextColor(Color.parseColor("#000000"));
            shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
            joinCompeTab_text.setTextColor(Color.parseColor("#ff5f53"));
            joinCompeTab.setBackgroundResource(R.drawable.sub_menu_bg);
            eventTab_text.setTextSize(14);
            trcTab_text.setTextSize(14);
            shopTab_text.setTextSize(14);
            joinCompeTab_text.setTextSize(16);

            // An unrecognized stored value is normalized to C_JOIN in memory only; nothing here
            // writes it back to the preferences.
            challengeTabFlag = "C_JOIN";
        }

        // 뷰페이저 OnPageChangeListener 설정 (페이지 변경시 이벤트 설정)
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the newly selected page index, matching the order of mTabTitles.
                if (arg0 == 0) {
                    eventTab_text.setTextColor(Color.parseColor("#ff5f53"));
                    eventTab.setBackgroundResource(R.drawable.sub_menu_bg);
                    trcTab_text.setTextColor(Color.parseColor("#000000"));
                    trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    shopTab_text.setTextColor(Color.parseColor("#000000"));
                    shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
                    joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    eventTab_text.setTextSize(16);
                    trcTab_text.setTextSize(14);
                    shopTab_text.setTextSize(14);
                    joinCompeTab_text.setTextSize(14);

                } else if (arg0 == 1) {
                    eventTab_text.setTextColor(Color.parseColor("#000000"));
                    eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    trcTab_text.setTextColor(Color.parseColor("#ff5f53"));
                    trcTab.setBackgroundResource(R.drawable.sub_menu_bg);
                    shopTab_text.setTextColor(Color.parseColor("#000000"));
                    shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
                    joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    eventTab_text.setTextSize(14);
                    trcTab_text.setTextSize(16);
                    shopTab_text.setTextSize(14);
                    joinCompeTab_text.setTextSize(14);

                } else if (arg0 == 2) {
                    eventTab_text.setTextColor(Color.parseColor("#000000"));
                    eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    trcTab_text.setTextColor(Color.parseColor("#000000"));
                    trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    shopTab_text.setTextColor(Color.parseColor("#ff5f53"));
                    shopTab.setBackgroundResource(R.drawable.sub_menu_bg);
                    joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
                    joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    eventTab_text.setTextSize(14);
                    trcTab_text.setTextSize(14);
                    shopTab_text.setTextSize(16);
                    joinCompeTab_text.setTextSize(14);

                } else {
                    eventTab_text.setTextColor(Color.parseColor("#000000"));
                    eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    trcTab_text.setTextColor(Color.parseColor("#000000"));
                    trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    shopTab_text.setTextColor(Color.parseColor("#000000"));
                    shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    joinCompeTab_text.setTextColor(Color.parseColor("#ff5f53"));
                    joinCompeTab.setBackgroundResource(R.drawable.sub_menu_bg);
                    eventTab_text.setTextSize(14);
                    trcTab_text.setTextSize(14);
                    shopTab_text.setTextSize(14);
                    joinCompeTab_text.setTextSize(16);
                }
                // Hides the keyboard after every page change. editChallengeshop is the shop search
                // field and is assigned only once the shop page's view has been created.
                App.closeKeyboard(editChallengeshop, Challenge);
            }
        });
    }

    /**
     * Set by network() to GPS when GPS is enabled and to the network provider otherwise.
     */
    private String locationProvider = null;
    // 네트워크 체크
    private void network() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGPSEnabled) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }
            locationManager.requestLocationUpdates(locationProvider, 3000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(locationProvider);
            Latitude = location.getLatitude();
            Longitude = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private LocationManager locationManager;//LocationManager
    /**
     * Platform listener that writes each non-null fix into Latitude and Longitude; provider
     * enable, disable and status events change nothing.
     */
    android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if(location != null) {
                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
            }
        }
        @Override public void onProviderDisabled(String provider) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Each status case only breaks, so provider status has no effect on the stored
            // coordinates.
            switch(status) {
                case LocationProvider.AVAILABLE:
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    break;
            }
        }
    };

    // onResume
    @Override
    public void _onResume() {
        // 플러리 설정
        App.startFlurry(Challenge);
        // Counts each resume of this screen as an analytics event before reconnecting the location
        // client.
        FlurryAgent.logEvent("ChallengeActivity");
        // Calling connect() again on a client that is already connected or connecting has no
        // further effect.
        mGoogleApiClient.connect();
    }
    // onStart
    @Override
    public void _onStart() {
        // Reconnects the client that _onStop disconnected, so location updates can resume when the
        // screen returns.
        mGoogleApiClient.connect();
    }
    // onStop
    @Override
    public void _onStop() {
        // locationManager is assigned only inside network(), so this check skips removal when that
        // path never ran.
        if(locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Disconnects only a connected client; onConnected runs again after the next connect().
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
    // onDestroy
    @Override
    public void _onDestroy() {
        // Closes the analytics session opened by startFlurry in _onResume.
        App.endFlurry(Challenge);
        if(locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Undoes the addActivity registration made in onCreate.
        App.removeActivity(this);
    }
    // onBackPressed
    @Override
    public boolean _onBackPressed() {
        // Returns true only when back was handled here. For a screen opened from a push, it opens
        // HomeActivity and finishes this one; otherwise it returns false and leaves the press to
        // the caller.
        boolean result = false;
        if (notice_intent_flag.equals("push")) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View arg0) {
        // Each tab button moves the pager, applies the selected-tab styling and logs its own
        // analytics event. When the page actually changes, onPageSelected applies the same styling
        // again; tapping the current tab restyles only here.
        switch (arg0.getId()) {
            case R.id.eventTab_btn:
                viewPager.setCurrentItem(0);
                eventTab_text.setTextColor(Color.parseColor("#ff5f53"));
                eventTab.setBackgroundResource(R.drawable.sub_menu_bg);
                trcTab_text.setTextColor(Color.parseColor("#000000"));
                trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
                shopTab_text.setTextColor(Color.parseColor("#000000"));
                shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
                joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
                joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
                eventTab_text.setTextSize(16);
                trcTab_text.setTextSize(14);
                shopTab_text.setTextSize(14);
                joinCompeTab_text.setTextSize(14);

                FlurryAgent.logEvent("challenge_event");
                break;

            case R.id.trcTab_btn:
                viewPager.setCurrentItem(1);
                eventTab_text.setTextColor(Color.parseColor("#000000"));
                eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
                trcTab_text.setTextColor(Color.parseColor("#ff5f53"));
                trcTab.setBackgroundResource(R.drawable.sub_menu_bg);
                shopTab_text.setTextColor(Color.parseColor("#000000"));
                shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
                joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
                joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
                eventTab_text.setTextSize(14);
                trcTab_text.setTextSize(16);
                shopTab_text.setTextSize(14);
                joinCompeTab_text.setTextSize(14);

                FlurryAgent.logEvent("challenge_trc");
                break;

            case R.id.shopTab_btn:
                viewPager.setCurrentItem(2);
                eventTab_text.setTextColor(Color.parseColor("#000000"));
                eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
                trcTab_text.setTextColor(Color.parseColor("#000000"));
                trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
                shopTab_text.setTextColor(Color.parseColor("#ff5f53"));
                shopTab.setBackgroundResource(R.drawable.sub_menu_bg);
                joinCompeTab_text.setTextColor(Color.parseColor("#000000"));
                joinCompeTab.setBackgroundColor(Color.parseColor("#ffffff"));
                eventTab_text.setTextSize(14);
                trcTab_text.setTextSize(14);
                shopTab_text.setTextSize(16);
                joinCompeTab_text.setTextSize(14);

                FlurryAgent.logEvent("challenge_shop");
                break;

            case R.id.joinCompeTab_btn:
                viewPager.setCurrentItem(3);
                eventTab_text.setTextColor(Color.parseColor("#000000"));
                eventTab.setBackgroundColor(Color.parseColor("#ffffff"));
                trcTab_text.setTextColor(Color.parseColor("#000000"));
                trcTab.setBackgroundColor(Color.parseColor("#ffffff"));
                shopTab_text.setTextColor(Color.parseColor("#000000"));
                shopTab.setBackgroundColor(Color.parseColor("#ffffff"));
                joinCompeTab_text.setTextColor(Color.parseColor("#ff5f53"));
                joinCompeTab.setBackgroundResource(R.drawable.sub_menu_bg);
                eventTab_text.setTextSize(14);
                trcTab_text.setTextSize(14);
                shopTab_text.setTextSize(14);
                joinCompeTab_text.setTextSize(16);

                FlurryAgent.logEvent("challenge_joincompe");
                break;
        }
    }

    //새 위치 정보 저장
    private void handleNewLocation(Location location) {
        // Has no null check; onConnected calls it only with a non-null last location, and the
        // fused provider calls onLocationChanged with new fixes.
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();
    }
    //구글 위치정보 서비스 연결 완료
    @Override
    public void onConnected(Bundle dataBundle) {
        // getLastLocation can return null when no recent fix is cached. In that case the code
        // subscribes to updates using mLocationRequest, and they arrive through onLocationChanged
        // below.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation == null) {
            // 만약 현재 위치가 null 이라면 업데이트 받기 시작
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);//locationReqeust 이용
        } else {
            handleNewLocation(mLastLocation);
        }
    }
    //구글 위치정보 서비스 연결 중단
    @Override
    public void onConnectionSuspended(int i) {

    }
    //구글 위치정보 업데이트
    @Override
    public void onLocationChanged(Location location) {
        handleNewLocation(location);
    }
    //구글 위치정보 서비스에 연결 실패
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure starts the resolution flow, such as a settings or update screen,
        // tagged with request code 9000; a failed launch is only printed.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // An unresolvable failure is only logged, so the coordinates keep whatever value they
            // last had, 0.0 if none.
            Log.i("log", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    // event api
    private void eventApi() {
        // Builds the form for the event list, which sends an empty keyword and empty coordinates,
        // so only the row window narrows the result. It posts the form and, on Success, appends
        // one EventChallengeAdapter per row. Any exception is printed, and rows parsed before it
        // stay in the list.
        ArrayList<BasicNameValuePair> challengeList = new ArrayList<BasicNameValuePair>();
        challengeList.add(new BasicNameValuePair("mode", "tp_competitionlist"));
        challengeList.add(new BasicNameValuePair("competitiontype", "event"));
        challengeList.add(new BasicNameValuePair("searchkeyword", ""));
        challengeList.add(new BasicNameValuePair("latitude", ""));
        challengeList.add(new BasicNameValuePair("longitude", ""));
        // Paging window sent to the server: the first page asks for rows 1 to 20, and each
        // scroll-triggered fetch moves both ends by 20, so 21 to 40 comes next.
        challengeList.add(new BasicNameValuePair("startrow", String.valueOf(eventStartrow)));
        challengeList.add(new BasicNameValuePair("endrow", String.valueOf(eventEndrow)));

        HttpClient client = HttpHelper.getSSLHttpClient();
        // All four list calls post to this same URL and differ only by competitiontype and the
        // extra fields.
        HttpPost post = new HttpPost(App.apiVersion2Url);															// api url 선언
        UrlEncodedFormEntity ett;
        HttpEntity enty;
        String data = "";
        try {
            ett = new UrlEncodedFormEntity(challengeList, HTTP.UTF_8);																// url 데이터 파라메터 설정
            post.setEntity(ett);
            HttpResponse response = client.execute(post);
            enty = response.getEntity();
            if (enty != null) {
                data = EntityUtils.toString(enty);
                JSONObject jsonResultObj = new JSONObject(data);
                // Any resultMessage other than Success leaves both the list and eventTotalCnt
                // unchanged.
                String resultCode = jsonResultObj.getString("resultMessage");
                if (resultCode.equals("Success")) {
                    // resultData is read as a string and parsed again, which works whether the
                    // server sends a nested object or JSON text.
                    String resultData = jsonResultObj.getString("resultData");
                    JSONObject resultDataObj = new JSONObject(resultData);
                    // This is the server's total across all pages, not the size of this page; the
                    // scroll listener compares it with the list size to decide whether more pages
                    // exist.
                    eventTotalCnt = resultDataObj.getString("totalCnt");
                    String receivedData = resultDataObj.getString("data");
                    JSONArray jsonArray = new JSONArray(receivedData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject challengeObj = jsonArray.getJSONObject(i);
                        challengeEventAdapter = new EventChallengeAdapter(
                                challengeObj.getString("competitionId"), challengeObj.getString("competitionPlanTitle"),
                                challengeObj.getString("competitionStatusNm"), challengeObj.getString("ccNm_E"),
                                challengeObj.getString("outCourseNm_E"), challengeObj.getString("inCourseNm_E"),
                                challengeObj.getString("startTime"), challengeObj.getString("endTime"),
                                challengeObj.getString("branchNm"), challengeObj.getString("position"),
                                challengeObj.getString("dist"), challengeObj.getString("tel"));
                        // Rows are appended rather than replacing the list, so each scroll fetch
                        // adds its page below the rows already loaded.
                        challengeEventItem.add(challengeEventAdapter);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    // mastersApi 마스터즈 목록 api 호출
    private void mastersApi() {
        // Same request shape as eventApi with competitiontype Masters. Each row also carries
        // final-round fields (finalFlag, finalCompetitionId, and the final start and end times)
        // plus competitionStatusNmNew, which the masters list adapter receives.
        ArrayList<BasicNameValuePair> mastersList = new ArrayList<BasicNameValuePair>();								// 첼린지 명령 배열 설정
        mastersList.add(new BasicNameValuePair("mode", "tp_competitionlist"));						// 첼린지 모드 설정
        mastersList.add(new BasicNameValuePair("competitiontype", "Masters"));
        mastersList.add(new BasicNameValuePair("searchkeyword", ""));
        mastersList.add(new BasicNameValuePair("latitude", ""));                                                    // 위도 설정
        mastersList.add(new BasicNameValuePair("longitude", ""));                                                    // 경도 설정
        mastersList.add(new BasicNameValuePair("startrow", String.valueOf(mastersStartrow)));										// 시작 지점 설정
        mastersList.add(new BasicNameValuePair("endrow", String.valueOf(mastersEndrow)));											// 종료 지점 설정

        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);															// api url 선언
        UrlEncodedFormEntity ett;
        HttpEntity enty;
        String data = "";
        try {
            ett = new UrlEncodedFormEntity(mastersList, HTTP.UTF_8);																// url 데이터 파라메터 설정
            post.setEntity(ett);
            HttpResponse response = client.execute(post);
            enty = response.getEntity();
            if (enty != null) {
                data = EntityUtils.toString(enty);
                JSONObject jsonResultObj = new JSONObject(data);
                String resultCode = jsonResultObj.getString("resultMessage");
                if (resultCode.equals("Success")) {
                    String resultData = jsonResultObj.getString("resultData");
                    JSONObject resultDataObj = new JSONObject(resultData);
                    // Updated only on Success; it starts at "0", which mastersTask treats as
                    // empty.
                    mastersTotalCnt = resultDataObj.getString("totalCnt");
                    String receivedData = resultDataObj.getString("data");
                    JSONArray jsonArray = new JSONArray(receivedData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject mastersObj = jsonArray.getJSONObject(i);
                        // A row missing any of these seventeen keys makes getString throw, which
                        // ends the loop; rows added earlier are kept.
                        mastersAdapter = new MastersAdapter(
                                mastersObj.getString("competitionId"), mastersObj.getString("competitionPlanTitle"),
                                mastersObj.getString("competitionStatusNm"), mastersObj.getString("ccNm_E"),
                                mastersObj.getString("outCourseNm_E"), mastersObj.getString("inCourseNm_E"),
                                mastersObj.getString("startTime"), mastersObj.getString("endTime"),
                                mastersObj.getString("branchNm"), mastersObj.getString("position"),
                                mastersObj.getString("dist"), mastersObj.getString("tel"),
                                mastersObj.getString("finalFlag"), mastersObj.getString("finalCompetitionId"), mastersObj.getString("finalStartTime"), mastersObj.getString("finalEndTime")
                        		, mastersObj.getString("competitionStatusNmNew"));
                        mastersItem.add(mastersAdapter);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    // challengetask
    private void challengeApi() {
        // Branch search: sends the typed keyword and the current coordinates along with the shop
        // paging window, and rebuilds each row through the scratch fields before appending it.
        ArrayList<BasicNameValuePair> challengeList = new ArrayList<BasicNameValuePair>();								// 매장 첼린지 명령 배열 설정
        challengeList.add(new BasicNameValuePair("mode", "tp_competitionlist"));						// 모드 설정
        challengeList.add(new BasicNameValuePair("competitiontype", "Branch"));
        // Reads the search field's current text when the request is built, so the shop page must
        // have assigned editChallengeshop before any challengeShopTask runs.
        challengeList.add(new BasicNameValuePair("searchkeyword", editChallengeshop.getText().toString()));
        // Double.toString gives values like "37.5" or "0.0"; the server receives whatever
        // coordinates were stored at the moment the request is built.
        challengeList.add(new BasicNameValuePair("latitude", Double.toString(Latitude)));                                                    // 위도 설정
        challengeList.add(new BasicNameValuePair("longitude", Double.toString(Longitude)));                                                    // 경도 설정
        challengeList.add(new BasicNameValuePair("startrow", String.valueOf(startrow)));								// 시작 지점 설정
        challengeList.add(new BasicNameValuePair("endrow", String.valueOf(endrow)));									// 종료 지점 설정

        // HTTPS Setting
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);															// api url 선언
        UrlEncodedFormEntity ett;
        HttpEntity enty;
        String data = "";

        try {
            ett = new UrlEncodedFormEntity(challengeList, HTTP.UTF_8);																// url 데이터 파라메터 설정
            post.setEntity(ett);
            HttpResponse response = client.execute(post);
            enty = response.getEntity();
            if (enty != null) {
                data = EntityUtils.toString(enty);
                JSONObject jsonResultObj = new JSONObject(data);
                String resultCode = jsonResultObj.getString("resultMessage");
                if (resultCode.equals("Success")) {
                    String resultData = jsonResultObj.getString("resultData");
                    JSONObject resultDataObj = new JSONObject(resultData);
                    // Stored as text and later passed to Integer.parseInt by the shop scroll
                    // listener.
                    totalCnt = resultDataObj.getString("totalCnt");
                    String receivedData = resultDataObj.getString("data");
                    JSONArray jsonArray = new JSONArray(receivedData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject challengeObj = jsonArray.getJSONObject(i);
                        competitionId = challengeObj.getString("competitionId");
                        competitionPlanTitle = challengeObj.getString("competitionPlanTitle");
                        competitionStatusNm = challengeObj.getString("competitionStatusNm");
                        ccNm = challengeObj.getString("ccNm_E");
                        outCourseNm = challengeObj.getString("outCourseNm_E");
                        inCourseNm = challengeObj.getString("inCourseNm_E");
                        startTime = challengeObj.getString("startTime");
                        endTime = challengeObj.getString("endTime");
                        branchNm = challengeObj.getString("branchNm");
                        position = challengeObj.getString("position");
                        // dist is the only field converted to a number here. A non-numeric value
                        // throws NumberFormatException, which the outer catch prints, stopping the
                        // loop with earlier rows kept.
                        dist = Double.parseDouble(challengeObj.getString("dist"));
                        tel = challengeObj.getString("tel");
                        challengeShopAdapter = new ChallengeShopAdapter(
                                competitionId, competitionPlanTitle, competitionStatusNm, ccNm, outCourseNm, inCourseNm, startTime, endTime, branchNm, position, dist, tel);
                        challengeShopItem.add(challengeShopAdapter);                        //매장 첼린지 배열에 추가
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
    // joinCompeApi challengeJoin에서 api호출
    private void joinCompeApi() {
        // Fetches the competitions of the stored account by adding the app string and accountid to
        // the usual fields. Unlike the other tabs, it reads outCourseNm and inCourseNm without the
        // _E suffix and passes competitionTypeNm where the others pass ccNm_E.
        ArrayList<BasicNameValuePair> joinCompeList = new ArrayList<BasicNameValuePair>();								// 첼린지 명령 배열 설정
        joinCompeList.add(new BasicNameValuePair("mode", "tp_competitionlist"));						            // 첼린지 모드 설정
        joinCompeList.add(new BasicNameValuePair("competitiontype", "JoinCompe"));
        joinCompeList.add(new BasicNameValuePair("searchkeyword", ""));
        joinCompeList.add(new BasicNameValuePair("latitude", ""));                                            // 위도 설정
        joinCompeList.add(new BasicNameValuePair("longitude", ""));                                           // 경도 설정
        joinCompeList.add(new BasicNameValuePair("startrow", String.valueOf(joinStartrow)));					// 시작 지점 설정
        joinCompeList.add(new BasicNameValuePair("endrow", String.valueOf(joinEndrow)));						// 종료 지점 설정
        joinCompeList.add(new BasicNameValuePair("app", App.ko_AppString));						  	 		            // app
        // accountId comes from preferences and is "" when none is stored; that empty value is sent
        // as is.
        joinCompeList.add(new BasicNameValuePair("accountid", accountId));			        			                // 회원 아이디

        // HTTPS Setting
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);															            // api url 선언
        UrlEncodedFormEntity ett;
        HttpEntity enty;
        String data;
        try {
            ett = new UrlEncodedFormEntity(joinCompeList, HTTP.UTF_8);																		// url 데이터 파라메터 설정
            post.setEntity(ett);
            HttpResponse response = client.execute(post);
            enty = response.getEntity();
            if (enty != null) {
                data = EntityUtils.toString(enty);
                JSONObject jsonResultObj = new JSONObject(data);
                // Logs the whole parsed response before its result code is checked.
                Log.i("log", "join jsonResultObj : " + jsonResultObj);
                String resultCode = jsonResultObj.getString("resultMessage");
                if (resultCode.equals("Success")) {
                    String resultData = jsonResultObj.getString("resultData");
                    JSONObject resultDataObj = new JSONObject(resultData);
                    // Drives both join_non_text visibility and the stop condition for join paging.
                    joinTotalCnt = resultDataObj.getString("totalCnt");
                    String receivedData = resultDataObj.getString("data");
                    JSONArray jsonArray = new JSONArray(receivedData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject joinObj = jsonArray.getJSONObject(i);
                        challengeJoinAdapter = new JoinChallengeAdapter(joinObj.getString("competitionId"), joinObj.getString("competitionPlanTitle"), joinObj.getString("competitionStatusNm"),
                            joinObj.getString("competitionTypeNm"), joinObj.getString("outCourseNm"), joinObj.getString("inCourseNm"),
                            joinObj.getString("startTime"), joinObj.getString("endTime"),
                            joinObj.getString("branchNm"), joinObj.getString("position"),
                            joinObj.getString("dist"), joinObj.getString("tel"));
                        challengeJoinItem.add(challengeJoinAdapter);
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    // 첼린지 플레이스 홀더 프레그먼트
    public static class challengePageFragment extends Fragment {

        /**
         * Bundle key under which newInstance stores the page index that onCreateView switches on.
         */
        public static final String challengePage = "ARG_PAGE";																	// 페이지 번호 인자 키

        /**
         * Puts the index in the arguments bundle rather than a field, so it survives when the
         * framework recreates the fragment.
         */
        static challengePageFragment newInstance(int num) {
            challengePageFragment f = new challengePageFragment();
            Bundle args = new Bundle();
            args.putInt(challengePage, num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);														// 상속
        }

        @SuppressWarnings("deprecation")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // 첼린지 아이템별 레이아웃 xml 설정
            Bundle args = getArguments();

            // Every page writes its views and state into this shared activity instance, so the
            // activity's fields, not the fragment, hold each tab's list state.
            final ChallengeActivity activity = (ChallengeActivity) Challenge;
            View view;
            // Page 0 is the event tab. Each time this view is created, the list and adapter are
            // rebuilt and loading restarts from rows 1 to 20.
            if (args.getInt(challengePage) == 0) {
                view = inflater.inflate(R.layout.activity_challenge_event, container, false);			// 해당 xml resource

                activity.event_challengeList = (ListView) view.findViewById(R.id.event_challengeList);
                activity.event_non_text = (TextView) view.findViewById(R.id.event_non_text);            // 첼린지 텍스트 뷰 설정
                activity.challengeEventItem = new ArrayList<EventChallengeAdapter>();                              // 이벤트 첼린지 배열 설정
                activity.challengeEventListAdapter = new eventChallengeListAdapter(Challenge, R.layout.challenge_masters_listrow, activity.challengeEventItem);
                activity.event_challengeList.setAdapter(activity.challengeEventListAdapter);

                activity.eventStartrow = 1;																		                // 시작 지점 1 설정
                activity.eventEndrow = 20;																		                    // 종료 지점 20 설정
                activity.challengeEventItem.clear();																                // 이벤트 첼린지 배열 초기화

                // The task's doInBackground step calls eventApi, and onPostExecute then updates
                // the adapter and the empty-state text.
                activity.new eventTask().execute();

                // 경기 바로가기 클릭시 이벤트 처리
                activity.event_challengeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // A competition whose status is Yet only gets an informational dialog; any
                        // other status opens its ranking screen.
                        if (activity.challengeEventListAdapter.event.get(position).competitionStatusNm.equals("Yet")) {    // 현재 상태가 Yet 일 때
                            // 다이얼로그
                            AlertDialog.Builder dialogMsg = new AlertDialog.Builder(activity);
                            dialogMsg.setMessage(activity.getApplication().getString(R.string.dialog_challenge_select))
                                    .setCancelable(true)
                                    .setPositiveButton(activity.getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = dialogMsg.create();
                            alert.show();
                        } else {                                                            // 현재 상태가 Yet이 아닐 때
                            // Event, shop and joined competitions open ChallengeRankActivity and
                            // differ only in the tabType and notice_intent_flag extras; masters
                            // rows use ChallengeMastersRankActivity instead.
                            Intent intent = new Intent(activity, ChallengeRankActivity.class);
                            intent.putExtra("competitionId", activity.challengeEventListAdapter.event.get(position).competitionId);
                            intent.putExtra("token", activity.token);
                            intent.putExtra("accountId", activity.accountId);
                            intent.putExtra("competitionPlanTitle", activity.challengeEventListAdapter.event.get(position).competitionPlanTitle);
                            intent.putExtra("tabType", "event");
                            intent.putExtra("notice_intent_flag", "challenge_event");
                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ranking screen in the
                            // task, finishing the screens above it, instead of stacking a second
                            // one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);                                            //  즉시 액티비티 실행
                        }
                    }
                });

                // 이벤트 스크롤 발생시 조건문
                activity.event_challengeList.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // mLockListView is shared by all four tabs, so while any tab's task runs,
                        // scroll paging is skipped on every tab.
                        if (activity.mLockListView == false) {
                            int lastInScreen = activity.event_challengeList.getLastVisiblePosition();                    // 보여지는 리스트 현재 위치 설정
                            // Pages only when the last visible position equals the loaded count
                            // and the server total differs from it. For example, with 20 loaded,
                            // eventTotalCnt "45" and lastInScreen 20, the window moves to 21 to
                            // 40. parseInt requires the count to be numeric.
                            if (lastInScreen == activity.challengeEventItem.size() && Integer.parseInt(activity.eventTotalCnt) != activity.challengeEventItem.size()) {
                                // 보여지는 마지막 리스트 위치와 배열갯수가 일치할때

                                activity.eventStartrow = activity.eventStartrow + 20;																	// 리스트 시작 위치 20씩 증가
                                activity.eventEndrow = activity.eventEndrow + 20;																		// 리스트 종료 위치 20씩 증가
                                activity.new eventTask().execute();                                                                    // 추가 api 호출
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

            } else if (args.getInt(challengePage) == 1) {
                // Page 1 is the masters tab, set up like the event tab but with its own list,
                // count and paging fields.
                view = inflater.inflate(R.layout.activity_challenge_masters, container, false);			// 해당 xml resource

                activity.masters_challengeList = (ListView) view.findViewById(R.id.masters_challengeList);            // 첼린지 리스트뷰 설정
                activity.masters_non_text = (TextView) view.findViewById(R.id.masters_non_text);
                activity.mastersItem = new ArrayList<MastersAdapter>();                                           // 마스터즈 배열 설정
                activity.mastersListAdapter = new MastersListAdapter(Challenge, R.layout.challenge_masters_listrow, activity.mastersItem);
                activity.masters_challengeList.setAdapter(activity.mastersListAdapter);                            // 리스트 어댑터 설정

                activity.mastersStartrow = 1;																	// 시작 지점 1 설정
                activity.mastersEndrow = 20;																	// 종료 지점 20 설정
                activity.mastersItem.clear();																	// 마스터즈 배열 초기화
                activity.new mastersTask().execute();															// 마스터즈 태스크 실행

                // 경기 바로가기 클릭시 이벤트 처리
                activity.masters_challengeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // The masters adapter exposes its rows as challenge; the Yet check matches
                        // the other tabs.
                        if (activity.mastersListAdapter.challenge.get(position).competitionStatusNm.equals("Yet")) {    // 현재 상태가 Yet 일 때
                            // 다이얼로그
                            AlertDialog.Builder dialogMsg = new AlertDialog.Builder(activity);
                            dialogMsg.setMessage(activity.getApplication().getString(R.string.dialog_challenge_select))
                                    .setCancelable(true)
                                    .setPositiveButton(activity.getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = dialogMsg.create();
                            alert.show();
                        } else {                                                            // 현재 상태가 Yet이 아닐 때
                            Intent intent = new Intent(activity, ChallengeMastersRankActivity.class);
                            intent.putExtra("competitionId", activity.mastersListAdapter.challenge.get(position).competitionId);
                            intent.putExtra("token", activity.token);
                            intent.putExtra("accountId", activity.accountId);
                            intent.putExtra("competitionPlanTitle", activity.mastersListAdapter.challenge.get(position).competitionPlanTitle);
                            // The masters ranking screen also receives the regular and final-round
                            // start and end times and the final competition id taken from the
                            // tapped row.
                            intent.putExtra("startTime", activity.mastersListAdapter.challenge.get(position).startTime);
                            intent.putExtra("endTime", activity.mastersListAdapter.challenge.get(position).endTime);
                            intent.putExtra("finalFlag", activity.mastersListAdapter.challenge.get(position).finalFlag);
                            intent.putExtra("finalCompetitionId", activity.mastersListAdapter.challenge.get(position).finalCompetitionId);
                            intent.putExtra("finalStartTime", activity.mastersListAdapter.challenge.get(position).finalStartTime);
                            intent.putExtra("finalEndTime", activity.mastersListAdapter.challenge.get(position).finalEndTime);
                            intent.putExtra("notice_intent_flag", "challenge_masters");
                            intent.putExtra("tabType", "masters");

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);                                            //  즉시 액티비티 실행
                        }
                    }
                });

                activity.masters_challengeList.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Same paging rule as the event list, using mastersItem, mastersTotalCnt
                        // and the masters row window.
                        if (activity.mLockListView == false) {
                            int lastInScreen = activity.masters_challengeList.getLastVisiblePosition();

                            // 보여지는 리스트 현재 위치 설정
                            if (lastInScreen == activity.mastersItem.size() && Integer.parseInt(activity.mastersTotalCnt) != activity.mastersItem.size()) {						// 보여지는 마지막 리스트 위치와 배열갯수가 일치할때
                                activity.mastersStartrow = activity.mastersStartrow + 20;																	// 리스트 시작 위치 20씩 증가
                                activity.mastersEndrow = activity.mastersEndrow + 20;																		// 리스트 종료 위치 20씩 증가
                                activity.new mastersTask().execute();																			// 추가 api 호출
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

            } else if (args.getInt(challengePage) == 2) {
                // Page 2 is the shop search tab. Its first fetch runs with whatever the search
                // field holds, normally empty, and with the current coordinates.
                view = inflater.inflate(R.layout.activity_challenge_shop, container, false);			// 해당 xml resource

                activity.challengeShopList = (ListView) view.findViewById(R.id.search_challenge_shop_list);                // 매장 첼린지 리스트뷰 설정
                // Assigned before challengeShopTask starts, because challengeApi reads this field
                // while building its request.
                activity.editChallengeshop = (EditText) view.findViewById(R.id.search_challenge_shop);                            // 매장 검색 에디트텍스트 설정
                activity.search_challenge_shop_Text = (TextView) view.findViewById(R.id.search_challenge_shop_Text);            // 검색 결과 출력 텍스트 설정
                activity.challengeShopItem = new ArrayList<ChallengeShopAdapter>();                                            // 매장 첼린지 배열 설정
                activity.challengeShopListAdapter = new ChallengeShopListAdapter(Challenge, R.layout.challenge_shop_listrow, activity.challengeShopItem);
                activity.challengeShopList.setAdapter(activity.challengeShopListAdapter);                            // 리스트 어댑터 설정


                activity.startrow = 1;																	// 시작 지점 1 설정
                activity.endrow = 20;																	// 종료 지점 20 설정
                activity.challengeShopItem.clear();																	// 매장 첼린지 배열 초기화
                activity.new challengeShopTask().execute();															// 매장 태스크 실행

                // 매장 검색 입력 완료 이벤트 설정
                activity.editChallengeshop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Reacts only to the DONE and SEARCH keyboard actions; returning false
                        // lets the editor's default handling of the action still run.
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // 입력을 받는 에디트텍스트에 IME_ACTION_DONE 또는 IME_ACTION_SEARCH가 입력될때

                            if (activity.editChallengeshop.getText().toString().isEmpty() || activity.editChallengeshop.getText().toString().equals("")) {                        // 에디트 텍스트에 입력값이 없을때
                                // 다이얼로그
                                AlertDialog.Builder dialogMsg = new AlertDialog.Builder(activity);
                                dialogMsg.setMessage(activity.getApplication().getString(R.string.dialog_no_search_text))
                                        .setCancelable(true)
                                        .setPositiveButton(activity.getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // Returns focus to the search field once the dialog
                                                // is dismissed.
                                                activity.editChallengeshop.requestFocus();
                                            }
                                        });
                                AlertDialog alert = dialogMsg.create();
                                alert.show();
                            } else {																							// 에디트 텍스트에 입력값이 있을때
                                // A new search restarts the window at rows 1 to 20 and drops the
                                // old results before fetching, so results from different keywords
                                // never mix.
                                activity.startrow = 1;																	// 시작 지점 1 설정
                                activity.endrow = 20;																	// 종료 지점 20 설정
                                activity.challengeShopItem.clear();																	// 매장 첼린지 배열 초기화
                                activity.new challengeShopTask().execute();														// 매장 태스크 실행
                            }
                        }
                        return false;
                    }
                });

                // 매장 리스트 스크롤 발생시 조건문
                activity.challengeShopList.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (activity.mLockListView == false) {
                            int lastInScreen = activity.challengeShopList.getLastVisiblePosition();												// 보여지는 리스트 현재 위치 설정
                            // Same paging rule as the other tabs, using the shop count, which must
                            // be numeric by the time the user scrolls.
                            if (lastInScreen == activity.challengeShopItem.size() && Integer.parseInt(activity.totalCnt) != activity.challengeShopItem.size()) {						// 보여지는 마지막 리스트 위치와 배열갯수가 일치할때
                                activity.startrow = activity.startrow + 20;																	// 리스트 시작 위치 20씩 증가
                                activity.endrow = activity.endrow + 20;																		// 리스트 종료 위치 20씩 증가
                                activity.new challengeShopTask().execute();																			// 추가 api 호출
                            }
                        }
                    }
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

                activity.challengeShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        if (activity.challengeShopListAdapter.challengeShop.get(position).competitionStatusNm.equals("Yet")) {    // 현재 상태가 Yet 일 때
                            // 다이얼로그
                            AlertDialog.Builder dialogMsg = new AlertDialog.Builder(activity);
                            dialogMsg.setMessage(activity.getApplication().getString(R.string.dialog_challenge_select))
                                    .setCancelable(true)
                                    .setPositiveButton(activity.getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = dialogMsg.create();
                            alert.show();
                        } else {                                                            // 현재 상태가 Yet이 아닐 때
                            Intent intent = new Intent(activity, ChallengeRankActivity.class);
                            intent.putExtra("competitionId", activity.challengeShopListAdapter.challengeShop.get(position).competitionId);
                            intent.putExtra("token", activity.token);
                            intent.putExtra("accountId", activity.accountId);
                            intent.putExtra("competitionPlanTitle", activity.challengeShopListAdapter.challengeShop.get(position).competitionPlanTitle);
                            // tabType branch tells the ranking screen that the competition came
                            // from the shop list.
                            intent.putExtra("tabType", "branch");
                            intent.putExtra("notice_intent_flag", "challenge_shop");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);                                            //  즉시 액티비티 실행
                        }

                    }
                });

            } else {
                // Page 3, and any index above 2, is the joined-competitions tab tied to the stored
                // account.
                view = inflater.inflate(R.layout.activity_challenge_join, container, false);			// 해당 xml resource

                activity.join_challengeList = (ListView) view.findViewById(R.id.join_challengeList);            // 첼린지 리스트뷰 설정
                activity.join_non_text = (TextView) view.findViewById(R.id.join_non_text);
                activity.challengeJoinItem = new ArrayList<JoinChallengeAdapter>();                                           // 참가 대회 배열 설정
                activity.challengeJoinListAdapter = new joinChallengeListAdapter(Challenge, R.layout.challenge_masters_listrow, activity.challengeJoinItem);
                activity.join_challengeList.setAdapter(activity.challengeJoinListAdapter);                            // 리스트 어댑터 설정

                activity.joinStartrow = 1;																	// 시작 지점 1 설정
                activity.joinEndrow = 20;																	// 종료 지점 20 설정
                activity.challengeJoinItem.clear();																	// 참가 대회 배열 초기화
                activity.new joinCompeTask().execute();															// 참가 대회 태스크 실행

                activity.join_challengeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // The join adapter exposes its rows as join; the same Yet rule applies.
                        if (activity.challengeJoinListAdapter.join.get(position).competitionStatusNm.equals("Yet")) {    // 현재 상태가 Yet 일 때
                            // 다이얼로그
                            AlertDialog.Builder dialogMsg = new AlertDialog.Builder(activity);
                            dialogMsg.setMessage(activity.getApplication().getString(R.string.dialog_challenge_select))
                                    .setCancelable(true)
                                    .setPositiveButton(activity.getApplication().getString(R.string.dialog_btn_confirm), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = dialogMsg.create();
                            alert.show();
                        } else {                                                            // 현재 상태가 Yet이 아닐 때
                            Intent intent = new Intent(activity, ChallengeRankActivity.class);
                            intent.putExtra("competitionId", activity.challengeJoinListAdapter.join.get(position).competitionId);
                            intent.putExtra("token", activity.token);
                            intent.putExtra("accountId", activity.accountId);
                            intent.putExtra("competitionPlanTitle", activity.challengeJoinListAdapter.join.get(position).competitionPlanTitle);
                            // Joined competitions open the ranking screen with tabType event, but
                            // with their own notice_intent_flag value, challenge_joincompe.
                            intent.putExtra("tabType", "event");
                            intent.putExtra("notice_intent_flag", "challenge_joincompe");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);                                            //  즉시 액티비티 실행
                        }
                    }
                });

                activity.join_challengeList.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (activity.mLockListView == false) {
                            int lastInScreen =  activity.join_challengeList.getLastVisiblePosition();
                            // Same paging rule, using the join list, joinTotalCnt and the join row
                            // window.
                            if (lastInScreen == activity.challengeJoinItem.size() && Integer.parseInt(activity.joinTotalCnt) != activity.challengeJoinItem.size()) {
                                // 보여지는 마지막 리스트 위치와 배열갯수가 일치할때

                                activity.joinStartrow = activity.joinStartrow + 20;																	// 리스트 시작 위치 20씩 증가
                                activity.joinEndrow = activity.joinEndrow + 20;																		// 리스트 종료 위치 20씩 증가
                                activity.new joinCompeTask().execute();                                                                    // 추가 api 호출
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            }
            // Returns the inflated page view; all references to its child views were stored on the
            // activity above.
            return view;																		// 페이지별 프레그먼트의 뷰 반환
        }
    }

    // 채린지 프레그먼트 페이저 어댑터
    public class challengeFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Builds the four pages from mTabTitles through challengePageFragment.newInstance.
         */
        public challengeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Four titles give four pages.
            return mTabTitles.length;															// 탭 메뉴 설정 등록
        }

        @Override
        public Fragment getItem(int i) {
            // Creates a fresh fragment for the requested index; that fragment does its own view
            // wiring and first fetch when its view is created.
            return challengePageFragment.newInstance(i);										// 첼린지 프레그먼트 뷰 생성
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the string resource at the same index as the page.
            return getResources().getString(mTabTitles[position]);								// 탭 메뉴 설정
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and rebuild it whenever
            // notifyDataSetChanged is called on this adapter.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Sets the shared lock, waits 300 ms, fetches one page of joined competitions, then updates
     * the empty text and adapter before releasing the lock and hiding the loading dialog.
     */
    class joinCompeTask extends AsyncTask<Void, String, Void> {			// 참가 대회 태스크 설정
        @Override
        protected void onPreExecute() {
            mLockListView = true;
        }
        @Override
        protected Void doInBackground(Void... arg0) {					// 백그라운드로 url 전송
            // Waits 300 ms before each request; an interruption is only printed, and the request
            // still runs.
            try { Thread.sleep(300); }										// 0.3초 대기
            catch (Exception e) { e.printStackTrace(); }			// try, catch를 이용한 예외처리
            joinCompeApi();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {			// 백그라운드 작업 후 실행
            // The empty message is shown when the server total is "0" or ""; a failed first
            // request keeps the initial "0" and also shows it.
            if (joinTotalCnt.equals("0") || joinTotalCnt.equals("") || joinTotalCnt == null) {
                join_non_text.setVisibility(TextView.VISIBLE);
            } else {
                join_non_text.setVisibility(TextView.GONE);
            }

            // The list passed here already holds every page loaded so far, so the adapter receives
            // the complete accumulated set.
            challengeJoinListAdapter.setScoreData(challengeJoinItem);

            // Released only after the adapter update, so a scroll cannot start the next page
            // before this one is shown.
            mLockListView = false;
            LoadingDialog.hideLoading();

        }
    }

    /**
     * Shop task: locks paging, waits 300 ms, runs challengeApi, then switches between the result
     * list and the no-result text.
     */
    class challengeShopTask extends AsyncTask<Void, String, Void> {			// 매장 태스크 설정
        @Override
        protected void onPreExecute() {
            mLockListView = true;
        }
        @Override
        protected Void doInBackground(Void... arg0) {					// 백그라운드로 url 전송
            try { Thread.sleep(300); }										// 0.3초 대기
            catch (Exception e) { e.printStackTrace(); }			// try, catch를 이용한 예외처리
            challengeApi();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {			// 백그라운드 작업 후 실행
            // Decides on the number of loaded rows rather than totalCnt, so a failed first request
            // also shows the no-result text.
            if (challengeShopItem.size() == 0) {
                challengeShopList.setVisibility(View.GONE);
                search_challenge_shop_Text.setVisibility(View.VISIBLE);
            } else {
                challengeShopList.setVisibility(View.VISIBLE);
                search_challenge_shop_Text.setVisibility(View.GONE);
            }
            challengeShopListAdapter.setScoreData(challengeShopItem);
            // This task never calls hideLoading, so on its own it leaves the loading dialog from
            // onCreate showing.
            mLockListView = false;
        }
    }

    /**
     * Masters task: same lock, 300 ms wait, fetch, adapter update and empty check as the join
     * task, then hides the loading dialog.
     */
    class mastersTask extends AsyncTask<Void, String, Void> {


        @Override
        protected void onPreExecute() {
            mLockListView = true;
        }

        @Override
        protected Void doInBackground(Void... arg0) {					// 백그라운드로 url 전송
            try {
                Thread.sleep(300); 										// 0.3초 대기
            } catch (Exception e) {
                e.printStackTrace(); 									// try, catch를 이용한 예외처리
            }
            mastersApi();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {			// 백그라운드 작업 후 실행

            // The adapter is updated before the empty check here, the reverse of the join task's
            // order; the visible result is the same.
            mastersListAdapter.setScoreData(mastersItem);
            mLockListView = false;
            // Shows the empty text when the masters total is "0" or "".
            if(mastersTotalCnt.equals("0") || mastersTotalCnt.equals("") || mastersTotalCnt == null) {
                masters_non_text.setVisibility(TextView.VISIBLE);
            }
            else {
                masters_non_text.setVisibility(TextView.GONE);
            }
            // Whichever of the masters and join tasks finishes first hides the dialog shown in
            // onCreate.
            LoadingDialog.hideLoading();
        }
    }
    /**
     * Event task: same lock, 300 ms wait, fetch and empty check as the masters task, but it does
     * not hide the loading dialog.
     */
    class eventTask extends AsyncTask<Void, String, Void> {              // 이벤트 태스크 설정

        @Override
        protected void onPreExecute() {
            mLockListView = true;
        }

        @Override
        protected Void doInBackground(Void... arg0) {                   // 백그라운드로 url 전송
            try {
                Thread.sleep(300);                                      // 0.3초 대기
            } catch (Exception e) {
                e.printStackTrace();                                    // try, catch를 이용한 예외처리
            }
            eventApi();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {          // 백그라운드 작업 후 실행

            // Passes the accumulated event list, including the page just appended, to the adapter.
            challengeEventListAdapter.setScoreData(challengeEventItem);
            mLockListView = false;
            // An event total of "0" or "" shows the no-events text; any other value hides it.
            if(eventTotalCnt.equals("0") || eventTotalCnt.equals("") || eventTotalCnt == null) {
                event_non_text.setVisibility(TextView.VISIBLE);
            }
            else {
                event_non_text.setVisibility(TextView.GONE);
            }
        }
    }

    // 리스트 로딩 상태 및 페이지 범위
    boolean mLockListView;
    /**
     * Each tab keeps its own 20-row window (startrow and endrow belong to the shop tab), starting
     * at 1 to 20 and moving both ends by 20 per scroll fetch; mLockListView is a single flag
     * shared by all four tabs.
     */
    int startrow = 1, endrow = 20, eventStartrow = 1, eventEndrow = 20, mastersStartrow = 1, mastersEndrow = 20, joinStartrow = 1, joinEndrow = 20;
    /**
     * Starts at "0", like the event and join totals, so a parse before the first response reads
     * zero.
     */
    String mastersTotalCnt = "0";
}
