package com.evronor.tupVision.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CompetitionData;
import com.evronor.tupVision.data.GpsNearItem;
import com.evronor.tupVision.data.KakaofriendsItemData;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.data.ScoreCardHoleData;
import com.evronor.tupVision.dev_activity.EventWebView;
import com.evronor.tupVision.dev_activity.InactiveAccountActivity;
import com.evronor.tupVision.dev_activity.InactiveKakaoAccountActivity;
import com.evronor.tupVision.dev_activity.KakaoGolfWebView;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.NoticeActivity;
import com.evronor.tupVision.dev_activity.QREventWebView;
import com.evronor.tupVision.dev_activity.QRLoginEventWebActivity;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;
import com.evronor.tupVision.utils.CenterLockHorizontalScrollview;
import com.evronor.tupVision.utils.CircleIndicator;
import com.evronor.tupVision.utils.DrawMainGraph;
import com.evronor.tupVision.utils.DrawMainMyDataGraph;
import com.evronor.tupVision.utils.GPSTracker;
import com.evronor.tupVision.utils.RecyclingImageView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import javax.crypto.Cipher;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing SensorEventListener obliges this activity to supply onSensorChanged and
 * onAccuracyChanged. The accelerometer fields below keep their values between those callbacks.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity  implements SensorEventListener {
    // indices into the accelerometer event values
    private static final int DATA_X = 0;
    private static final int DATA_Y = 1;
    private static final int DATA_Z = 2;
    /**
     * Kept as a constant so that every comparison against it uses the same value.
     */
    private static final int SHAKE_THRESHOLD = 800;

    private Context FragmentContext;

    /**
     * Static, so the flag is shared by every instance of this activity. It keeps its last value
     * for as long as the process lives, even if the activity is recreated.
     */
    public static boolean isHomeButtonAnimation = false;

    private int mCurrentDataCount;
    private SensorManager sensorManager;
    private Sensor accelerormeterSensor;
    /**
     * The last timestamp and the last x, y and z readings persist across sensor events. This lets
     * one event be compared with the one before it.
     */
    private long lastTime;
    private float speed;
    private float lastX;
    private float lastY;
    private float lastZ;
    private float x;
    private float y;
    private float z;
    /**
     * Starts at 0 with an empty shake string for each new instance.
     */
    private int shakeCount = 0;
    private String shake = "";

    private ApplicationActivity App;
    /**
     * Static, so one value is shared by every instance rather than held per activity.
     */
    private static String PublicKey;
    private String machineCodeData,qrCodeUrl,shopCodeData,machineTypeData;
    private String qrCodeUrlData,qrCodeUrlSubData,qr_result_msg,qrresult;
    private RelativeLayout mybanner_layout,mybadpoint_swingvideo_layout,slow_layout,mycompetition_layout,mynearshop_layout,mypopularity_layout
            ,tupvision_record_layout,youtubeView_layout,myrenewscorecard_layout,myhome_shop_layout,myprofile_layout,myrank_layout
            ,myrecord_layout,myrenew_swing_layout,myscorecard_layout;
    private CircleIndicator view_circle_indicator;
    /**
     * The project's own CircleIndicator class is imported by its simple name above. This library
     * class of the same simple name must therefore be written fully qualified.
     */
    private me.relex.circleindicator.CircleIndicator view_shop_indicator_Ll;

    private ImageView mainBtnPlay,mainBtnPlay2,mainBtnPlay3,mainBtnPlay4,refreshTitle,moreBadge;
    private TextView mainSwingDist,mainSwingDist2,mainSwingDist3,mainSwingDist4,
    mainSwingShotKInd,mainSwingShotKInd2,mainSwingShotKInd3,mainSwingShotKInd4;

    /**
     * Despite their names, scrollView and swingScrollView are ViewPagers, not scroll views.
     */
    private ViewPager scrollView;
    private ViewPager swingScrollView;
    private CustomListAdapter competitionListAdapter;
    private CustomBannerPageAdapter customBannerPageAdapter;
    private CustomKakaofriendsItemPageAdapter customKakaofriendsItemPageAdapter;
    private LinearLayout competitionTitle;
    private CompetitionData competition_data;

    /**
     * Starts at 0, so no earlier back press is on record when the activity is created.
     */
    private long backPressedTime = 0;
    /**
     * Not final, so this interval can be changed per instance at runtime.
     */
    private long FINSH_INTERVAL_TIME = 2000;
    private boolean isBackFlag = false;

    private TextView bottom_msg,tupvision2_record_img,tupvision_record_img,competitionMore,shopMore,recordMore,swingMore;
    private LinearLayout bottom_analysis;

    private ViewPager home_pager,home_shop_pager;
    private NestedScrollView home_scrollview;
    private LinearLayout home_record_layout,scrollViewNon,shopNon,recordNon,swingNon,myWeaknessSwing_layout,swingNonSub;
    private RelativeLayout home_pager_layout,scrollViewNonSub,home_scorecard_pager,home_user_setting_imag_layout,statistics_title_layout;
    TextView nonSwingText;
    private TextView home_user_hello,home_user_id,home_user_game_mode,home_user_game_mode_data,
    home_total_rank_total_text,home_total_rank_text,home_total_rank_text2,home_total_rank_text3,home_total_non_rank_text,
    home_year_rank_text,home_year_rank_text2,home_year_rank_text3,home_year_non_rank_text,
    home_record_send_text,home_record_send_score_text,home_record_send_score_text_more,home_record_send_score_condition_text,home_record_send_non_score_text,
    home_record_hit_score_text,home_record_hit_score_text_more,home_record_hit_score_condition_text,home_record_hit_non_score_text,
    home_record_fairway_score_text,home_record_fairway_score_text_more,home_record_fairway_score_condition_text,home_record_fairway_non_score_text,
    home_record_green_score_text,home_record_green_score_text_more,home_record_green_score_condition_text,home_record_green_non_score_text,
    home_record_putt_score_text,home_record_putt_score_text_more,home_record_putt_score_condition_text,home_record_putt_non_score_text,
    home_record_distance_score_text,home_record_distance_score_text_more,home_record_distance_score_condition_text,home_record_distance_non_score_text,
    home_nerar_shop_adress_text,friendsMore,youtubeView_text,qrShakeGuide,
    textView_1,textView_2,textView_3,textView_4,textView_more_1,textView_more_2,textView_more_3,textView_more_4,
    statistics_text1,statistics_text2;
    private DecoView home_my_rank_view,home_total_rank_view,home_year_rank_view;
    private TextView home_my_rank_text,home_my_rank_text2,home_my_non_rank_text,nonMastersText;
    private HorizontalScrollView main_swing_scroll;
    private Button home_network_cancel_btn,home_network_cancel_btn2,home_network_ok_btn;
    private Button home_nerar_shop_btn,youtubeButton;
    private ListView competition_list;
    private RecyclingImageView home_user_setting_imag,home_user_game_select_down_image,home_user_game_select_up_image,youtubeView_img,swing_play_btn;
    private FrameLayout home_user_game_select_mode_layout,home_network_layout,swing_play_btn_layout;
    private RelativeLayout home_user_game_select_tup1_layout,home_user_game_select_tup2_layout;
    private TextView home_user_game_select_tup1_text,home_user_game_select_tup2_text;
    private LinearLayout home_user_game_mode_layout;
    private RelativeLayout home_bottom_layout,home_map_btn,home_record_send_layout,home_record_hit_layout,home_record_fairway_layout
    ,home_record_green_layout,home_record_putt_layout,home_record_distance_layout,home_my_competition_add_layout,home_near_shop_bottom_layout
    ,home_shop_pager_layout,home_near_video_total_layout,home_near_movie_layout1,home_near_movie_layout2,home_near_movie_layout3,home_near_movie_layout4;
    private LinearLayout home_near_shop_total_layout;
    private RecyclingImageView home_near_shop_img_1,home_near_shop_img_2,home_near_shop_img_3,home_near_shop_img_4;
    private RecyclingImageView home_record_icon,home_near_shop_tel_img_1,home_near_shop_tel_img_2,home_near_shop_tel_img_3,home_near_shop_tel_img_4;
    private RelativeLayout home_near_shop_layout_more_1,home_near_shop_layout_more_2,home_near_shop_layout_more_3,home_near_shop_layout_more_4;
    private TextView home_near_shop_textView_more_1,home_near_shop_textView_more_2,home_near_shop_textView_more_3,home_near_shop_textView_more_4;
    private TextView home_near_shop_textView_1,home_near_shop_textView_2,home_near_shop_textView_3,home_near_shop_textView_4;
    private TextView txtAnalysisDescription;
    private AppCompatImageView shop_img_1,shop_img_2,shop_img_3,shop_img_4;
    private VideoView swing_videoview,swing_videoview2;
    private SimpleDraweeView preview_image;
    private FloatingActionButton qrFloating;
    private Uri mVideoUri;
    View center;
    private CenterLockHorizontalScrollview centerLockHorizontalScrollview;
    ImageView homeImage;
    LinearLayout home;
    private int inch;
    DrawMainGraph mainGraphE;

    /**
     * Static, like metrics and the account strings below. The reference is shared by all
     * instances, and the most recent assignment wins.
     */
    public static Context HomeContext;
    /**
     * These are public static but not final, so they cannot be used as switch case labels and must
     * be compared with if. Keep 1 and 2 distinct if they are ever used to tell messages or
     * requests apart.
     */
    public static int RENEW_GPS = 1;
    public static int SEND_PRINT = 2;

    private AHBottomNavigation bottom_navigation;
    public AppCompatImageView toolbar_image;

    private Handler handler;
    /**
     * Static and shared across instances. accountId and storeIdx start empty and gender starts as
     * "1", and they hold whatever was last assigned until the process ends.
     */
    public static String accountId = "", gender="1",storeIdx = "";

    private Runnable Update;
    private int currentPage = 0;

    /**
     * Static and shared; it must be filled before addMyBannerLayout reads densityDpi.
     */
    public static DisplayMetrics metrics;

    DrawMainMyDataGraph mainGraph;

    public Handler mGpsHandler;

    private JSONObject scoreObj;
    private ScoreCardData scorecard_data;
    private ScoreCardHoleData scorecardHole_data;

    /**
     * Both start as null, so check them before use. A java.util.Timer runs its tasks on its own
     * background thread, so view updates from a task must be passed to the main thread. A Timer
     * that has been cancelled cannot schedule again, so a new one must be created.
     */
    private TimerTask swipeTimerTask=null;
    private Timer swipeTimer=null;

    /**
     * Each list starts empty and belongs to this instance. Code that reads the banner lists below
     * at one shared index depends on them being filled together and staying the same length.
     */
    private ArrayList<RecyclingImageView> indicatorArray = new ArrayList<>();
    public ArrayList<String> bannerImg = new ArrayList<>();
    public ArrayList<String> bannerUrl = new ArrayList<>();
    public ArrayList<String> targetFlag = new ArrayList<>();
    public ArrayList<String> boardNo = new ArrayList<>();
    public ArrayList<String> boardType = new ArrayList<>();
    public ArrayList<String> eventCode = new ArrayList<>();
    public ArrayList<KakaofriendsItemData> itemData = new ArrayList<>();
    private ArrayList<String> storeItemId = new ArrayList<>();
    private String storeName = "";
    private ArrayList<String> expiryDays = new ArrayList<>();
    private ArrayList<String> expiryDt = new ArrayList<>();
    private ArrayList<String> slotSetFlag = new ArrayList<>();
    private ArrayList<String> screenViewFlag = new ArrayList<>();
    private ArrayList<String> motion = new ArrayList<>();
    /**
     * Gates both the timer task and the posted runnable. While false, the banner never advances.
     */
    private boolean homePagerFlag = false;
    /**
     * Set at the end of each tab switch. It is true only when the selected mode had statistics.
     */
    private boolean isRecordFlag = false;
    private boolean wifiConnected = false;
    private boolean mobileConnected = false;
    private boolean isOpenFlag = false;
    /**
     * Starts empty, and competitionCount starts at 0 alongside it.
     */
    private ArrayList<CompetitionData> competition_array = new ArrayList<>();
    /**
     * Only 1, 2 and 3 change the competition layout height in onPostExecute.
     */
    private int competitionCount = 0;
    private int kakaofriendsItemCount = 0;
    /**
     * These are instance fields and not final. Keep 33 and 50 different from each other wherever
     * both are used as codes.
     */
    private int REQUEST_CODE = 33;
    private int POPUP_CODE = 50;
    private HashMap<String, String> home_type1_map = new HashMap<>();
    private HashMap<String, String> home_type2_map = new HashMap<>();
    private HashMap<String, String> home_type3_map = new HashMap<>();
    private HashMap<String, String> home_type4_map = new HashMap<>();
    private HashMap<String, String> home_qrtup2_map = new HashMap<>();
    /**
     * This is the raw response body from the last request, kept even when parsing fails.
     */
    private String httpResult = "";
    private String existFlag = "";
    private String handicap = "";
    private String aiMsg = "";
    private String roundTop5 = "";
    private String storeItem = "";
    private String bannerList = "";
    private String isExistFlag = "";
    private String l1_aiMsg = "";
    private String l2_aiMsg = "";
    private String t1_handicap = "";
    private String t2_handicap = "";
    private String t2_roundCnt = "";
    private String competitionTop3 = "";
    private String myRank = "";
    private String kakaofriendsItem = "";
    private String friendRank = "";
    private String friendCnt = "";
    private String genderRank = "";
    private String gradeRank = "";
    private String best = "";
    /**
     * A non-empty value for a mode means its statistics are shown rather than the placeholders.
     * The V1 field belongs to T1, the other to T2.
     */
    private String nRoundStatistics = "";
    private String nRoundStatisticsV1 = "";
    private String youtubeMovie = "";
    private String myWeaknessSwing = "";
    private String comparativeSwing = "";
    private String hotSwing = "";
    private String mySwing = "";
    private String bestScore = "";
    private String bestDriveDist = "";
    private String bestPuttCnt = "";
    /**
     * These count the hot-swing and my-swing entries added by the latest request.
     */
    private int hotSwingPosition = 0;
    private int mySwingPosition = 0;
    private String publishedat = "";
    private String youtubetitle = "";
    private String thumbnail = "";
    private String youtubeurl = "";
    private String videoid = "";
    private String myWeaknessSwing_movieUrl = "";
    private String myWeaknessSwing_thumbnail = "";
    private String comparativeSwing_movieUrl = "";
    private String comparativeSwing_title = "";
    private String ai = "";
    private String aititle = "";
    private String aicomment1 = "";
    private String aicomment2 = "";
    private String ai_v1 = "";
    private String aicomment1_v1 = "";
    private String aicomment2_v1 = "";
    /**
     * The movie_ and my_movie_ lists are separate ArrayLists. Any loop that reads one position
     * across a group relies on every list in that group having the same length.
     */
    private ArrayList<String> movie_communityId = new ArrayList<>();
    private ArrayList<String> movie_title = new ArrayList<>();
    private ArrayList<String> movie_likeCnt = new ArrayList<>();
    private ArrayList<String> movie_clickCnt = new ArrayList<>();
    private ArrayList<String> movie_movieUrl = new ArrayList<>();
    private ArrayList<String> movie_thumbnail = new ArrayList<>();
    private ArrayList<String> movie_gender = new ArrayList<>();
    private ArrayList<String> movie_nickNm = new ArrayList<>();
    private ArrayList<String> movie_shotkind = new ArrayList<>();
    private ArrayList<String> movie_dist = new ArrayList<>();
    private ArrayList<String> movie_replay_yn = new ArrayList<>();
    private ArrayList<String> movie_hole_seq = new ArrayList<>();
    private ArrayList<String> my_movie_communityId = new ArrayList<>();
    private ArrayList<String> my_movie_roundId = new ArrayList<>();
    private ArrayList<String> my_movie_movieId = new ArrayList<>();
    private ArrayList<String> my_movie_likeCnt = new ArrayList<>();
    private ArrayList<String> my_movie_clickCnt = new ArrayList<>();
    private ArrayList<String> my_movie_movieUrl = new ArrayList<>();
    private ArrayList<String> my_movie_thumbnail = new ArrayList<>();
    private ArrayList<String> my_movie_replay_yn = new ArrayList<>();
    private ArrayList<String> my_movie_dist = new ArrayList<>();
    private ArrayList<String> my_movie_shotkind = new ArrayList<>();
    private ArrayList<String> my_movie_hole_seq = new ArrayList<>();
    private String statistics = "";
    private String statisticslist = "";
    private String statisticsEquality = "";
    private String statistics_v1 = "";
    private String statisticslist_v1 = "";
    private String statisticsEquality_v1 = "";
    /**
     * Fields without a suffix feed the T2 panel. Rank fields hold "1" to "4", and record fields
     * hold display text, except distance, which must parse as a number when the unit is yard.
     */
    private String score = "";
    private String distance = "";
    private String fairwayHit = "";
    private String gir = "";
    private String parsave = "";
    private String sandsave = "";
    private String putts = "";
    private String scoreEquality = "";
    private String distanceEquality = "";
    private String fairwayHitEquality = "";
    private String girEquality = "";
    private String sandsaveEquality = "";
    private String puttsEquality = "";
    private String sandsave_rank = "";
    private String sandsave_record = "";
    private String distance_rank = "";
    private String distance_record = "";
    private String fairway_rank = "";
    private String fairway_record = "";
    private String gir_rank = "";
    private String gir_record = "";
    private String parsave_rank = "";
    private String parsave_record = "";
    private String putts_rank = "";
    private String putts_record = "";
    /**
     * The T1 counterpart of the fields above, with the same formats.
     */
    private String score_v1 = "";
    private String distance_v1 = "";
    private String fairwayHit_v1 = "";
    private String gir_v1 = "";
    private String parsave_v1 = "";
    private String putts_v1 = "";
    private String distance_rank_v1 = "";
    private String distance_record_v1 = "";
    private String fairway_rank_v1 = "";
    private String fairway_record_v1 = "";
    private String gir_rank_v1 = "";
    private String gir_record_v1 = "";
    private String parsave_rank_v1 = "";
    private String parsave_record_v1 = "";
    private String putts_rank_v1 = "";
    private String putts_record_v1 = "";
    private GPSTracker gps = null;
    /**
     * The GPS flag starts true, and both coordinates start at 0.0 until a location is stored.
     */
    private boolean isGpsflag = true;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String GPSNearBranch = "";
    private ArrayList<GpsNearItem> gpsNearItemArrayList = new ArrayList<>();
    /**
     * Both positions start at 0, the first item of their lists.
     */
    private int gpsPosition = 0;
    private String playBranch = "";
    private ArrayList<GpsNearItem> playItemArrayList = new ArrayList<>();
    private int playPosition = 0;
    /**
     * This list is handed directly to the recent-round page adapter.
     */
    private ArrayList<ScoreCardData> scorecard_array = new ArrayList<>();
    private ArrayList<ScoreCardHoleData> scorecardHole_array = new ArrayList<>();
    /**
     * All 18 elements are null until views are assigned. The array has the same length as scoreId
     * and holeScore, so index i in each refers to the same hole. For example, index 0 is
     * out_score_1 and index 9 is in_score_1.
     */
    private TextView[] scoreTextArray = new TextView[18];
    // score cells for the 18 holes: out 1-9, then in 1-9
    private int[] scoreId = {R.id.out_score_1, R.id.out_score_2, R.id.out_score_3, R.id.out_score_4, R.id.out_score_5,
            R.id.out_score_6, R.id.out_score_7, R.id.out_score_8, R.id.out_score_9, R.id.in_score_1, R.id.in_score_2,
            R.id.in_score_3, R.id.in_score_4, R.id.in_score_5, R.id.in_score_6, R.id.in_score_7, R.id.in_score_8,
            R.id.in_score_9};
    /**
     * Every hole score starts at 0 until it is filled in.
     */
    private int[] holeScore = new int[18];
    private String token = "";
    private String nickNm = "";
    private String kakaokeyid = "";
    private String qrLoginId = "";
    private String eventPopList = "";
    private String resultMessage1 = "";
    private String resultMessage2 = "";
    private String resultMessage3 = "";
    private String resultMessage4 = "";
    /**
     * A new AccountInfoHelper is created for each activity instance. The HTTP helper, by contrast,
     * is taken from getInstance() once, when the field is initialised.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private String serviceName = null;
    private String simulatorid = null;
    private String randomkey = null;
    private String type = null;
    private String tuptype = null;
    /**
     * Both error codes start as "Success" before any request result is stored.
     */
    private String errorCode = "Success";
    private String errorWebCode = "Success";
    private String qrimgUrl = null;
    private String qreventUrl = null;
    private String qreventFlag = null;
    private String qr_gswing_msg = "";
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    public String qrmsg = "";
    /**
     * The game mode starts as "tupvision2" until it is changed.
     */
    private String isGameMode = "tupvision2";
    private Bitmap captureView = null;
    private String eventPopCheckData = "";
    private boolean kakaoLoginFlag = false;
    /**
     * All four flags start true, and isAnimation starts false.
     */
    private boolean isMain1Analysis = true;
    private boolean isMain2Analysis = true;
    private boolean isMain3Analysis = true;
    private boolean isMain4Analysis = true;
    private boolean isAnimation = false;

    public View.OnClickListener selectOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                // Opens the mode picker. The up arrow is shown so the next tap on it can collapse
                // the picker.
                case R.id.home_user_game_mode_layout : {
                    home_user_game_select_mode_layout.setVisibility(View.VISIBLE);
                    home_user_game_select_up_image.setVisibility(View.VISIBLE);
                    home_user_game_select_down_image.setVisibility(View.GONE);

                    // Highlights the mode stored in the account. A stored mode matching neither
                    // string is highlighted the same way as the second type.
                    if(accountInfoHelper.GetGameMode(getApplication()).equals(getString(R.string.main_home_game_type))) {
                        home_user_game_select_tup1_text.setTextColor(getResources().getColor(R.color.black));
                        home_user_game_select_tup2_text.setTextColor(getResources().getColor(R.color.warm_gray));
                    }else if(accountInfoHelper.GetGameMode(getApplication()).equals(getString(R.string.main_home_game_type2))) {
                        home_user_game_select_tup1_text.setTextColor(getResources().getColor(R.color.warm_gray));
                        home_user_game_select_tup2_text.setTextColor(getResources().getColor(R.color.black));
                    }else {
                        home_user_game_select_tup1_text.setTextColor(getResources().getColor(R.color.warm_gray));
                        home_user_game_select_tup2_text.setTextColor(getResources().getColor(R.color.black));
                    }
                    break;
                }

                // Collapses the mode picker and restores the down arrow. It doesn't change the
                // stored mode.
                case R.id.home_user_game_select_up_image: {
                    home_user_game_select_mode_layout.setVisibility(View.GONE);
                    home_user_game_select_up_image.setVisibility(View.GONE);
                    home_user_game_select_down_image.setVisibility(View.VISIBLE);
                    break;
                }

            };
        }
    };

    // T1 / T2 기록 전환 버튼 클릭 처리
    private View.OnClickListener recordListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tupvision_record_img: {
                    // 태그 저장
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordT1B");
                    tupvision2_record_img.setEnabled(false);
                    tupvision_record_img.setEnabled(false);

                    
                    Handler hButton = new Handler();
                    // Both tab buttons were disabled just above. After 1500 ms this re-enables
                    // only the T2 button, so T1 stays disabled while it is the selected tab and
                    // can't be tapped again. It becomes tappable only when a T2 tap runs
                    // tup2handler. The delay is longer than the 500 ms fade, so neither tab can be
                    // tapped again before the panel has been rebuilt.
                    hButton.postDelayed(new tuphandler(), 1500);

                    //페이드 아웃 생성
                    Animation slowlyDisappear = new AlphaAnimation(1, 0);
                    slowlyDisappear.setInterpolator(new AccelerateInterpolator());
                    slowlyDisappear.setStartOffset(250);
                    slowlyDisappear.setDuration(250);

                    slowlyDisappear.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                            // Everything below rebuilds views that T1 and T2 share. Each branch
                            // therefore sets every visibility and text it relies on and must not
                            // assume the state the other mode left behind. Any exception stops the
                            // rebuild part-way and is only logged.
                            try{
                                // isRecordFlag ends up true only when the chosen mode has
                                // statistics, because the empty branch sets it back to false.
                                isRecordFlag = true;
                                // isGameMode changes only when the fade ends, about 500 ms after
                                // the tap. A "more" tap before then still sends the previous mode.
                                isGameMode = "tupvision";

                                // The fade_out animation is attached to slow_layout before it is
                                // set to GONE, so the hide can animate instead of cutting out. The
                                // local name shadows the outer fade animation.
                                Animation slowlyDisappear = AnimationUtils.loadAnimation(ReNewMainActivity.this, R.anim.fade_out);
                                slow_layout.setAnimation(slowlyDisappear);
                                slow_layout.setVisibility(View.GONE);

                                myrecord_layout.setVisibility(View.VISIBLE);
                                home_record_layout.setVisibility(View.VISIBLE);
                                tupvision_record_layout.setVisibility(View.VISIBLE);

                                // 통계가 있으면 기록 표시
                                if (!App.DataNullCheck(nRoundStatisticsV1)){

                                    statistics_text1.setText(aicomment1_v1);
                                    statistics_text2.setText(aicomment2_v1);

                                    home_record_icon.setBackground(getResources().getDrawable(R.drawable.icon_t_1));
                                    // The listener reads isGameMode when it is clicked, not when
                                    // it is set. It is replaced on every switch, and both branches
                                    // install the same behaviour.
                                    recordMore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
                                            intent.putExtra("isGameMode",isGameMode);
                                            intent.putExtra("recordPosition","0");
                                            startActivity(intent);
                                        }
                                    });

                                    // 레퍼런스 Display Gone
                                    home_record_hit_non_score_text.setVisibility(View.GONE);
                                    home_record_distance_non_score_text.setVisibility(View.GONE);
                                    home_record_fairway_non_score_text.setVisibility(View.GONE);
                                    home_record_green_non_score_text.setVisibility(View.GONE);
                                    home_record_send_non_score_text.setVisibility(View.GONE);
                                    home_record_putt_non_score_text.setVisibility(View.GONE);

                                    // 최대 타수, 거리, 페어웨이, 그린적중, 퍼팅 Visible
                                    home_record_hit_score_text.setVisibility(View.VISIBLE);
                                    home_record_hit_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_distance_score_text.setVisibility(View.VISIBLE);
                                    home_record_distance_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_fairway_score_text.setVisibility(View.VISIBLE);
                                    home_record_fairway_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_green_score_text.setVisibility(View.VISIBLE);
                                    home_record_green_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_send_score_text.setVisibility(View.VISIBLE);
                                    home_record_send_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_putt_score_text.setVisibility(View.VISIBLE);
                                    home_record_putt_score_text_more.setVisibility(View.VISIBLE);


                                    home_record_distance_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_fairway_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_green_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_send_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_putt_score_condition_text.setVisibility(View.VISIBLE);


                                    // 최대 타수
                                    home_record_hit_score_text.setText(score_v1);
                                    // The hit total has no rank, so its badge is hidden in both
                                    // states. INVISIBLE keeps its space, so the row stays aligned
                                    // with the others.
                                    home_record_hit_score_condition_text.setVisibility(View.INVISIBLE);

                                    Log.i("log","score_v1 2 : "+score_v1+" / " + distance_record_v1);
                                    // 비거리
                                    if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("meter")) {
                                        home_record_distance_score_text.setText(distance_record_v1);
                                        home_record_distance_score_text_more.setText("m");
                                    } else if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("yard")) {
                                        // The distance string is parsed as a double and then cast
                                        // to int, so the fraction is dropped before conversion.
                                        // For example, "230.7" is passed as 230. A non-numeric or
                                        // empty string throws NumberFormatException, which the
                                        // outer catch swallows. The fairway, green, par-save and
                                        // putt fields further down are then never filled for this
                                        // switch. String.format uses the default locale, so the
                                        // decimal separator can be a comma.
                                        home_record_distance_score_text.setText(String.format("%.1f",App.meter2yard((int)Double.parseDouble(distance_record_v1))));
                                        home_record_distance_score_text_more.setText("yd");
                                    } else {
                                        home_record_distance_score_text.setText(distance_record_v1);
                                        home_record_distance_score_text_more.setText("m");
                                    }

                                    // Rank strings map as follows: "4" or "3" is good, "2" is
                                    // normal, "1" is bad. Anything else, including an empty
                                    // string, falls back to normal, so an unexpected rank never
                                    // hides the badge.
                                    if (distance_rank_v1.equals("4") || distance_rank_v1.equals("3")) {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (distance_rank_v1.equals("2")) {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (distance_rank_v1.equals("1")) {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 페어웨이
                                    home_record_fairway_score_text.setText(fairway_record_v1);

                                    if (fairway_rank_v1.equals("4") || fairway_rank_v1.equals("3")) {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (fairway_rank_v1.equals("2")) {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (fairway_rank_v1.equals("1")) {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 그린적중
                                    home_record_green_score_text.setText(gir_record_v1);

                                    if (gir_rank_v1.equals("4") || gir_rank_v1.equals("3")) {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (gir_rank_v1.equals("2")) {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (gir_rank_v1.equals("1")) {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 파세이브
                                    home_record_send_score_text.setText(parsave_record_v1);

                                    if (parsave_rank_v1.equals("4") || parsave_rank_v1.equals("3")) {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (parsave_rank_v1.equals("2")) {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (parsave_rank_v1.equals("1")) {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 퍼팅
                                    home_record_putt_score_text.setText(putts_record_v1);

                                    if (putts_rank_v1.equals("4") || putts_rank_v1.equals("3")) {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (putts_rank_v1.equals("2")) {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (putts_rank_v1.equals("1")) {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }
                                } else {
                                    // No T1 statistics, so the flag is cleared and placeholders
                                    // replace every metric.
                                    isRecordFlag = false;

                                    recordMore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
                                            intent.putExtra("isGameMode",isGameMode);
                                            intent.putExtra("recordPosition","0");
                                            startActivity(intent);
                                        }
                                    });
                                    // Placeholder text for T1. The T2 branch shows its own
                                    // variant.
                                    statistics_text1.setText("프렌즈 스크린을 시작해보세요!");
                                    statistics_text2.setText("5경기 후 통계가 집계됩니다.");

                                    home_record_icon.setBackground(getResources().getDrawable(R.drawable.icon_t_1));

                                    home_record_hit_non_score_text.setVisibility(View.VISIBLE);
                                    // Every placeholder label in this branch uses
                                    // R.string.total_dist, whichever metric it sits in.
                                    home_record_hit_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    // An ARGB literal with full alpha, used for the placeholder
                                    // text colour.
                                    home_record_hit_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_hit_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    // 최대 타수
                                    home_record_hit_score_text.setText("-");
                                    // INVISIBLE rather than GONE keeps the unit slot's space, so
                                    // the "-" placeholder sits where the value would.
                                    home_record_hit_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_distance_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_distance_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_distance_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_distance_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_distance_score_text.setText("-");
                                    home_record_distance_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_fairway_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_fairway_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_fairway_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_fairway_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_fairway_score_text.setText("-");
                                    home_record_fairway_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_green_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_green_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_green_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_green_score_text.setText("-");
                                    home_record_green_score_text_more.setVisibility(View.INVISIBLE);
                                    home_record_green_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));


                                    home_record_send_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_send_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_send_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_send_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_send_score_text.setText("-");
                                    home_record_send_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_putt_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_putt_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_putt_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_putt_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_putt_score_text.setText("-");
                                    home_record_putt_score_text_more.setVisibility(View.INVISIBLE);

                                    // Condition badges are hidden while there are no statistics.
                                    // The statistics branch makes them VISIBLE again, so both
                                    // settings are needed.
                                    home_record_distance_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_fairway_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_green_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_send_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_putt_score_condition_text.setVisibility(View.INVISIBLE);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            }

                        public void onAnimationRepeat(Animation animation) {
                            home_record_layout.setVisibility(View.GONE);
                            tupvision_record_layout.setVisibility(View.GONE);
                        }

                        // slow_layout is shown when the fade starts and hidden again in
                        // onAnimationEnd, so it covers the whole switch.
                        public void onAnimationStart(Animation animation) {
                            slow_layout.setVisibility(View.VISIBLE);
                        }
                    });

                    // Tab colours and the highlight change right away. The panel content changes
                    // only when the fade ends.
                    v.startAnimation(slowlyDisappear);
                    tupvision2_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
                    tupvision_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
                    tupvision_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
                    // Removing the background takes the highlight off the tab that is no longer
                    // selected.
                    tupvision2_record_img.setBackground(null);

                    break;
                }

                case R.id.tupvision2_record_img: {
                    // 태그 저장
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordT2B");
                    tupvision2_record_img.setEnabled(false);
                    tupvision_record_img.setEnabled(false);


                    Handler hButton = new Handler();
                    // This mirrors the T1 case. After 1500 ms only the T1 button is re-enabled, so
                    // the T2 tab stays disabled while it is selected. The two handlers together
                    // keep exactly one tab tappable once the switch settles.
                    hButton.postDelayed(new tup2handler(), 1500);

                    //페이드 아웃 생성
                    Animation slowlyDisappear = new AlphaAnimation(1, 0);
                    slowlyDisappear.setInterpolator(new AccelerateInterpolator());
                    slowlyDisappear.setStartOffset(250);
                    slowlyDisappear.setDuration(250);

                    slowlyDisappear.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                            try {
                                isRecordFlag = true;
                                isGameMode = "tupvision2";

                                Animation slowlyDisappear = AnimationUtils.loadAnimation(ReNewMainActivity.this, R.anim.fade_out);
                                slow_layout.setAnimation(slowlyDisappear);
                                slow_layout.setVisibility(View.GONE);

                                myrecord_layout.setVisibility(View.VISIBLE);
                                home_record_layout.setVisibility(View.VISIBLE);
                                tupvision_record_layout.setVisibility(View.VISIBLE);

                                // 통계가 있으면 기록 표시
                                if (!App.DataNullCheck(nRoundStatistics)) {

                                    // The T2 icon is set in both branches, so the panel header
                                    // always matches the selected tab.
                                    home_record_icon.setBackground(getResources().getDrawable(R.drawable.icon_t_2));

                                    statistics_text1.setText(aicomment1);
                                    statistics_text2.setText(aicomment2);

                                    recordMore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
                                            intent.putExtra("isGameMode", isGameMode);
                                            intent.putExtra("recordPosition", "0");
                                            startActivity(intent);
                                        }
                                    });

                                    // 레퍼런스 Display Gone
                                    home_record_hit_non_score_text.setVisibility(View.GONE);
                                    home_record_distance_non_score_text.setVisibility(View.GONE);
                                    home_record_fairway_non_score_text.setVisibility(View.GONE);
                                    home_record_green_non_score_text.setVisibility(View.GONE);
                                    home_record_send_non_score_text.setVisibility(View.GONE);
                                    home_record_putt_non_score_text.setVisibility(View.GONE);

                                    // 최대 타수, 거리, 페어웨이, 그린적중, 퍼팅 Visible
                                    home_record_hit_score_text.setVisibility(View.VISIBLE);
                                    home_record_hit_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_distance_score_text.setVisibility(View.VISIBLE);
                                    home_record_distance_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_fairway_score_text.setVisibility(View.VISIBLE);
                                    home_record_fairway_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_green_score_text.setVisibility(View.VISIBLE);
                                    home_record_green_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_send_score_text.setVisibility(View.VISIBLE);
                                    home_record_send_score_text_more.setVisibility(View.VISIBLE);
                                    home_record_putt_score_text.setVisibility(View.VISIBLE);
                                    home_record_putt_score_text_more.setVisibility(View.VISIBLE);


                                    home_record_distance_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_fairway_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_green_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_send_score_condition_text.setVisibility(View.VISIBLE);
                                    home_record_putt_score_condition_text.setVisibility(View.VISIBLE);


                                    // 최대 타수
                                    home_record_hit_score_text.setText(score);
                                    home_record_hit_score_condition_text.setVisibility(View.INVISIBLE);

                                    // 비거리
                                    if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("meter")) {
                                        home_record_distance_score_text.setText(distance_record);
                                        home_record_distance_score_text_more.setText("m");
                                    } else if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("yard")) {
                                        // Same truncation and failure rule as the T1 path. "230.7"
                                        // becomes 230 before meter2yard. A string that can't be
                                        // parsed aborts the rest of this branch, so the metrics
                                        // below keep whatever the previous mode left in these
                                        // shared views.
                                        home_record_distance_score_text.setText(String.format("%.1f", App.meter2yard((int) Double.parseDouble(distance_record))));
                                        home_record_distance_score_text_more.setText("yd");
                                    } else {
                                        home_record_distance_score_text.setText(distance_record);
                                        home_record_distance_score_text_more.setText("m");
                                    }


                                    // Same rank mapping as the T1 path. Any value other than "1"
                                    // to "4" shows as normal.
                                    if (distance_rank.equals("4") || distance_rank.equals("3")) {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (distance_rank.equals("2")) {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (distance_rank.equals("1")) {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 페어웨이
                                    home_record_fairway_score_text.setText(fairway_record);

                                    if (fairway_rank.equals("4") || fairway_rank.equals("3")) {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (fairway_rank.equals("2")) {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (fairway_rank.equals("1")) {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 그린적중
                                    home_record_green_score_text.setText(gir_record);

                                    if (gir_rank.equals("4") || gir_rank.equals("3")) {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (gir_rank.equals("2")) {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (gir_rank.equals("1")) {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 파세이브
                                    home_record_send_score_text.setText(parsave_record);

                                    if (parsave_rank.equals("4") || parsave_rank.equals("3")) {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (parsave_rank.equals("2")) {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (parsave_rank.equals("1")) {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }


                                    // 퍼팅
                                    home_record_putt_score_text.setText(putts_record);

                                    if (putts_rank.equals("4") || putts_rank.equals("3")) {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.good));
                                    } else if (putts_rank.equals("2")) {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                                    } else if (putts_rank.equals("1")) {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
                                    } else {
                                        home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                        home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                                    }
                                } else {
                                    // No T2 statistics, so the flag is cleared and placeholders
                                    // replace every metric.
                                    isRecordFlag = false;

                                    recordMore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
                                            intent.putExtra("isGameMode", isGameMode);
                                            intent.putExtra("recordPosition", "0");
                                            startActivity(intent);
                                        }
                                    });

                                    home_record_icon.setBackground(getResources().getDrawable(R.drawable.icon_t_2));

                                    statistics_text1.setText("프렌즈 스크린 T2를 시작해보세요!");
                                    statistics_text2.setText("5경기 후 통계가 집계됩니다.");

                                    home_record_hit_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_hit_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_hit_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_hit_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    // 최대 타수
                                    home_record_hit_score_text.setText("-");
                                    home_record_hit_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_distance_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_distance_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_distance_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_distance_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_distance_score_text.setText("-");
                                    home_record_distance_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_fairway_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_fairway_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_fairway_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_fairway_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_fairway_score_text.setText("-");
                                    home_record_fairway_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_green_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_green_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_green_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_green_score_text.setText("-");
                                    home_record_green_score_text_more.setVisibility(View.INVISIBLE);
                                    home_record_green_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));


                                    home_record_send_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_send_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_send_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_send_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_send_score_text.setText("-");
                                    home_record_send_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_putt_non_score_text.setVisibility(View.VISIBLE);
                                    home_record_putt_non_score_text.setText(getResources().getString(R.string.total_dist));
                                    home_record_putt_non_score_text.setTextColor(0xFFBDBDBD);
                                    home_record_putt_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                                    home_record_putt_score_text.setText("-");
                                    home_record_putt_score_text_more.setVisibility(View.INVISIBLE);

                                    home_record_distance_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_fairway_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_green_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_send_score_condition_text.setVisibility(View.INVISIBLE);
                                    home_record_putt_score_condition_text.setVisibility(View.INVISIBLE);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        public void onAnimationRepeat(Animation animation) {
                            home_record_layout.setVisibility(View.GONE);
                            tupvision_record_layout.setVisibility(View.GONE);
                        }

                        public void onAnimationStart(Animation animation) {
                            slow_layout.setVisibility(View.VISIBLE);
                        }
                    });

                    // Colours switch immediately, while the record panel updates only after the
                    // fade ends.
                    v.startAnimation(slowlyDisappear);

                    tupvision2_record_img.setTextColor(getResources().getColor(R.color.clear_blue));
                    tupvision_record_img.setTextColor(getResources().getColor(R.color.warm_gray));
                    tupvision2_record_img.setBackground(getResources().getDrawable(R.drawable.round_main_img));
                    tupvision_record_img.setBackground(null);
                    break;
                }

            }
        }
    };

    /**
     * Each record layout logs its own button event, then opens RecordAnalysisActivity with the
     * game mode and a recordPosition string. The positions do not follow field order: send_layout
     * is "4" and green_layout is "3".
     */
    private View.OnClickListener pagerListener = new View.OnClickListener() {
        public void onClick(View v) {

            Intent intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);

            switch (v.getId()) {

                case R.id.home_record_hit_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordstrokeB");
                    intent.putExtra("isGameMode", isGameMode);
                    intent.putExtra("recordPosition", "0");
                    startActivity(intent);
                    break;
                case R.id.home_record_distance_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordrangeB");
                    intent.putExtra("isGameMode", isGameMode);
                    intent.putExtra("recordPosition", "1");
                    startActivity(intent);
                    break;
                case R.id.home_record_fairway_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordfairwayB");
                    intent.putExtra("isGameMode", isGameMode);
                    intent.putExtra("recordPosition", "2");
                    startActivity(intent);
                    break;
                case R.id.home_record_send_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordparsaveB");
                    intent.putExtra("isGameMode", isGameMode);
                    intent.putExtra("recordPosition", "4");
                    startActivity(intent);
                    break;
                case R.id.home_record_green_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordgreenB");
                    intent.putExtra("isGameMode", isGameMode);
                    intent.putExtra("recordPosition", "3");
                    startActivity(intent);
                    break;
                case R.id.home_record_putt_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordputtB");
                    intent.putExtra("isGameMode", isGameMode);
                    intent.putExtra("recordPosition", "5");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps currentPage and the highlighted indicator dot in step with the page shown.
     */
    private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            view_circle_indicator.selectDot(position);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        @Override
        public void onPageScrollStateChanged(int arg0) { }

    };

    /**
     * Empties every list field so a reload starts with no entries. currentPage is left unchanged.
     */
    private void arrayClear() {
        scorecard_array.clear();
        scorecardHole_array.clear();
        boardType.clear();
        bannerImg.clear();
        bannerUrl.clear();
        targetFlag.clear();
        boardNo.clear();
        eventCode.clear();
        itemData.clear();
        storeItemId.clear();
        expiryDays.clear();
        expiryDt.clear();
        slotSetFlag.clear();
        screenViewFlag.clear();
        motion.clear();
        indicatorArray.clear();
        competition_array.clear();
        movie_communityId.clear();
        movie_title.clear();
        movie_likeCnt.clear();
        movie_clickCnt.clear();
        movie_movieUrl.clear();
        movie_thumbnail.clear();
        movie_gender.clear();
        movie_nickNm.clear();
        movie_replay_yn.clear();
        movie_hole_seq.clear();
        movie_dist.clear();
        movie_shotkind.clear();
        my_movie_communityId.clear();
        my_movie_likeCnt.clear();
        my_movie_clickCnt.clear();
        my_movie_movieUrl.clear();
        my_movie_thumbnail.clear();
        my_movie_replay_yn.clear();
        my_movie_dist.clear();
        my_movie_roundId.clear();
        my_movie_movieId.clear();
        my_movie_shotkind.clear();
        my_movie_hole_seq.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        //가속도
        if (accelerormeterSensor != null)
            sensorManager.registerListener(this, accelerormeterSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //센서 값에 변화가 있을 때 호출
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();
            long gabOfTime = (currentTime - lastTime);
            // Samples less than 100 ms apart are dropped, so the divisor in the speed formula is
            // never zero. lastTime starts at 0, so the first sample always passes, with a very
            // large gap and a speed near zero.
            if (gabOfTime > 100) {
                lastTime = currentTime;
                x = event.values[DATA_X];
                y = event.values[DATA_Y];
                z = event.values[DATA_Z];
                // Speed is the absolute change in the sum of the three axes divided by elapsed ms,
                // times 10000. For example, a summed change of 9 over 100 ms gives 9 / 100 * 10000
                // = 900, which passes 800. Opposite changes on different axes cancel out in the
                // sum.
                speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;
                if (speed > SHAKE_THRESHOLD) {
                    // Slow samples never reset the count, so five fast samples spread over time
                    // also add up. The count resets only when the scan is triggered.
                    ++shakeCount;
                    //감지된 shake 넘버가 Max 수 보다 높으면서 shake가 되었다면
                    if (shakeCount >= 5 && shake.equals("true")) {
                        // The count resets before the permission check, so the next trigger needs
                        // five fresh fast samples.
                        shakeCount = 0;
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                IntentIntegrator scanIntegrator = new IntentIntegrator(ReNewMainActivity.this); // 인증 카메라(QR코드인증)
                                // The scan runs inside LoginQRActivity rather than the library's
                                // default capture screen.
                                scanIntegrator.setCaptureActivity(LoginQRActivity.class);
                                scanIntegrator.initiateScan(); // SCAN
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                Toast.makeText(ReNewMainActivity.this, getResources().getString(R.string.string__more__sync_message_allow_access_camera), Toast.LENGTH_LONG).show();
                            }
                        };
                        // Camera permission is checked on every trigger. The QR scan opens only in
                        // onPermissionGranted; a denial shows a long toast instead.
                        TedPermission.with(this)
                                .setPermissionListener(permissionlistener)
                                .setDeniedTitle(getString(R.string.permission_setting_title))
                                .setDeniedMessage(getString(R.string.permission_description_camera))
                                .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                                .setPermissions(Manifest.permission.CAMERA)
                                .check();
                    }
                }
                // The previous values are stored after the check, so the next speed is measured
                // against this sample. They change only on samples that pass the 100 ms gate.
                lastX = event.values[DATA_X];
                lastY = event.values[DATA_Y];
                lastZ = event.values[DATA_Z];
            }
        }
    }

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

    @Override
    public void openDrawer() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_menuB");
        super.openDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 33 only refreshes the home data when the result code is 34. Other result codes
        // are ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 34) {
                // main home 데이터 가져오는 함수 호출
                new mainHomeType1HttpTask().execute();
            }
        } else if (requestCode == POPUP_CODE) {
            // Three seconds after the popup returns, the bar fades from opaque to clear over one
            // second.
            bottom_analysis.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation mAnimation = new AlphaAnimation(1, 0);
                    mAnimation.setDuration(1000);
                    mAnimation.setInterpolator(new LinearInterpolator());

                    bottom_analysis.startAnimation(mAnimation);
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // An AlphaAnimation does not keep its end state. Without GONE, the bar
                            // would snap back to full opacity when the fade ends.
                            bottom_analysis.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 3000);
        } else {
            // QR Code
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null) {
                if (result.getContents() != null) {
                    qrCodeUrl = result.getContents();
                    Log.i("log", "qrCodeUrl : " + qrCodeUrl);

                    if (!qrCodeUrl.contains("/app?")) {
                        // QRLOGIN
                        String[] separatedString = qrCodeUrl.split("\\?");

                        // The split must give exactly two parts. "host/path?a=1&b=2" passes, but a
                        // URL with no "?" or with a second "?" shows the failure toast.
                        if (2 != separatedString.length) {
                            Toast.makeText(this, getString(R.string.main_home_qr_fail_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            qrCodeUrlData = separatedString[0];
                            qrCodeUrlSubData = separatedString[1];

                            // 파라메터 구분
                            String[] serviceNm = separatedString[1].split("=");
                            if (getString(R.string.gswing_QRLoginUrl).equals(qrCodeUrlData)) {
                                // gswing QR Login
                                String[] dataString = separatedString[1].split("&");
                                String[] shopCode = dataString[0].split("=");
                                String[] machineCode = dataString[1].split("=");
                                String[] machineType = dataString[2].split("=");


                                shopCodeData = shopCode[1];
                                machineCodeData = machineCode[1];
                                machineTypeData = machineType[1];

                                QRGswingLogin();
                            } else {
                                // tupvision QRLogin
                                try {
                                    String[] serviceParts = serviceNm[1].split("&");
                                    serviceName = serviceParts[0];

                                    String[] dataString = separatedString[1].split("&");

                                    // tupvision2 codes carry the simulator id in the second
                                    // parameter and the random key in the third. The first
                                    // parameter only selects this branch.
                                    if (serviceName.equals("tupvision2")) {
                                        String[] simulatorValue = dataString[1].split("=");
                                        String[] randomkeyValue = dataString[2].split("=");

                                        simulatorid = simulatorValue[1];
                                        randomkey = randomkeyValue[1];

                                        serviceName = "tupvision2";
                                        QRLoginTask();
                                    } else {
                                        // CN codes have three parameters: simulator, key, type.
                                        // Other regions add a leading tup type, which makes four.
                                        // In the CN layout the first value is both the service
                                        // name checked above and the simulator id. Either way the
                                        // service name is reset to "tupvision".
                                        if (ApplicationActivity.countryCode.equals("CN")) {
                                            String[] simulatorValue = dataString[0].split("=");
                                            String[] randomkeyValue = dataString[1].split("=");
                                            String[] typeValue = dataString[2].split("=");

                                            simulatorid = simulatorValue[1];
                                            randomkey = randomkeyValue[1];
                                            type = typeValue[1];
                                            // 중국 파라메터 구분

                                            serviceName = "tupvision";

                                        } else {
                                            String[] tupTypeValue = dataString[0].split("=");
                                            String[] simulatorValue = dataString[1].split("=");
                                            String[] randomkeyValue = dataString[2].split("=");
                                            String[] typeValue = dataString[3].split("=");

                                            simulatorid = simulatorValue[1];
                                            randomkey = randomkeyValue[1];
                                            type = typeValue[1];
                                            tuptype = tupTypeValue[1];
                                            serviceName = "tupvision";
                                        }

                                        QRLoginTask();
                                    }

                                } catch (Exception e) {
                                    Toast.makeText(this, "QR Code URL Error", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // WEB QRLOGIN
                        String[] separatedString = qrCodeUrl.split("/app?");

                        if (2 != separatedString.length) {
                            Toast.makeText(this, getString(R.string.main_home_qr_fail_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            // QR Code URL 파라미터 파싱
                            try {
                                // 파라메터 구분
                                String[] dataString = separatedString[1].split("&");

                                String checkWeb = dataString[0].split("=")[1];

                                // A first value of "web" marks a web login, with the random key in
                                // the second parameter. Otherwise simulator and key sit in the
                                // second and third parameters.
                                if (checkWeb.equals("web")) {
                                    // web qr code
                                    simulatorid = checkWeb;
                                    randomkey = dataString[1].split("=")[1];
                                } else {
                                    String[] simulatorValue = dataString[1].split("=");
                                    String[] randomkeyValue = dataString[2].split("=");

                                    simulatorid = simulatorValue[1];
                                    randomkey = randomkeyValue[1];
                                }
                            } catch (Exception e) {
                                Toast.makeText(this, "QR Code URL Error", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }

                        // Only a web code starts a task on this path. A non-web "/app?" code sets
                        // the fields but logs nothing in.
                        if ("web".equals(simulatorid)) {
                            // WEB QR Code Task
                            QRWebLoginTask();
                        }
                    }

                }
            } else {
                // The parse returns null for results that are not from the scanner, so only those
                // reach the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The shake count steps 0 to 1 on the first resume. On the second resume it shows the
        // guide and steps to 2, so the guide and icon wiggle appear exactly once.
        int count = AccountInfoHelper.GetShakeCount(this);

        if (count == 0) {
            AccountInfoHelper.PutShakeCount(this, 1);
        } else if(count == 1) {
            // qr 안내문 노출
            qrShakeGuide.post(new Runnable() {
                @Override
                public void run() {
                    qrShakeGuide.setVisibility(View.VISIBLE);
                    qrShakeGuide.invalidate();
                }
            });
            // The guide shows for 0–3000 ms. Over the same window the icon alternates l/r at 1000,
            // 1500, 2000 and 2500 ms, then returns to the plain icon at 3000 ms.
            qrShakeGuide.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qrShakeGuide.setVisibility(View.GONE);
                    qrShakeGuide.invalidate();
                }
            }, 3000);

            // qr 아이콘 애니메이션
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
            qrFloating.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qrFloating.setImageResource(R.drawable.qr_icon);
                    qrFloating.invalidate();
                }
            }, 3000);

            AccountInfoHelper.PutShakeCount(this, 2);
        }

        shake = AccountInfoHelper.GetShakeFlagData(this);

        if (ApplicationActivity.isEventBadge || ApplicationActivity.isNoticeBadge) {
            moreBadge.setVisibility(View.VISIBLE);
        } else {
            moreBadge.setVisibility(View.INVISIBLE);
        }

        if (isHomeButtonAnimation) {
            // The home image's drawable must be an AnimationDrawable or this cast throws. The
            // static flag is cleared so the animation plays once per request.
            AnimationDrawable animationDrawable = (AnimationDrawable) homeImage.getDrawable();
            animationDrawable.start();
            isHomeButtonAnimation = false;
        }

        // The first resume of this instance records "main1" and "main_off". Every later resume
        // records "main_re" instead.
        if (isMain1Analysis) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "main1", null);
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "main_off", null);
            isMain1Analysis = false;
        } else {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "main_re", null);
        }

        homePagerFlag = true;

        JSONObject accountInfo = AccountInfoHelper.GetAccountInfo(this);

        try {
            // If "nickNm" is missing, the previous value is kept, starting from "".
            nickNm = accountInfo.getString("nickNm");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        homePagerFlag = false;

        if (sensorManager != null) {
            // The sensor listener is removed on stop, so sensor callbacks only arrive while the
            // activity is visible.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        homePagerFlag = false;

        arrayClear();

        // The timer, its task and the handler are assumed to be set together. Only swipeTimer is
        // null-checked before all three are used.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimerTask.cancel();
            handler.removeMessages(0);
        }

        if (mGpsHandler != null) {
            mGpsHandler.removeMessages(RENEW_GPS);
        }

        super.onDestroy();
    }

    @Override
    public boolean _onBackPressed() {
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;

        // The base handler runs on every press, before the exit check.
        super._onBackPressed();
        // A second press within 2000 ms returns false, which lets the back press go through. For
        // example, presses at t and t+1500 give 1500 ≤ 2000. A press at t+2500 shows the toast
        // again and restarts the window. The 0 <= check rejects negative gaps if the clock moves
        // backwards. Since backPressedTime starts at 0, the first press always shows the toast.
        if (0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime) {
            return false;
        } else {
            isBackFlag = true;
            backPressedTime = tempTime;
            Toast.makeText(getApplicationContext(), R.string.home_exit, Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    public void addMyProfileLayout() {
        myprofile_layout = (RelativeLayout) findViewById(R.id.myhome_profile_layout);

        // Clearing first makes repeated calls replace the card instead of stacking copies.
        myprofile_layout.removeAllViews();

        View home_myprofile_view = getLayoutInflater().inflate(R.layout.fragment_home_layout2, null);

        home_user_game_mode_layout = (LinearLayout) home_myprofile_view.findViewById(R.id.home_user_game_mode_layout);
        home_user_id = (TextView) home_myprofile_view.findViewById(R.id.home_user_id);
        home_user_hello = (TextView) home_myprofile_view.findViewById(R.id.home_user_hello);

        home_user_setting_imag_layout = (RelativeLayout) home_myprofile_view.findViewById(R.id.home_user_setting_imag_layout);
        home_user_setting_imag = (RecyclingImageView) home_myprofile_view.findViewById(R.id.home_user_setting_imag);
        home_user_game_select_mode_layout = (FrameLayout) home_myprofile_view.findViewById(R.id.home_user_game_select_mode_layout);
        home_user_game_select_up_image = (RecyclingImageView) home_myprofile_view.findViewById(R.id.home_user_game_select_up_image);
        home_user_game_select_down_image = (RecyclingImageView) home_myprofile_view.findViewById(R.id.home_user_game_select_down_image);
        home_user_game_select_tup1_layout = (RelativeLayout) home_myprofile_view.findViewById(R.id.home_user_game_select_tup1_layout);
        home_user_game_select_tup2_layout = (RelativeLayout) home_myprofile_view.findViewById(R.id.home_user_game_select_tup2_layout);
        home_user_game_select_tup1_text = (TextView) home_myprofile_view.findViewById(R.id.home_user_game_select_tup1_text);
        home_user_game_select_tup2_text = (TextView) home_myprofile_view.findViewById(R.id.home_user_game_select_tup2_text);
        home_user_game_mode = (TextView) home_myprofile_view.findViewById(R.id.home_user_game_mode);
        home_user_game_mode_data = (TextView) home_myprofile_view.findViewById(R.id.home_user_game_mode_data);
        preview_image = (SimpleDraweeView) home_myprofile_view.findViewById(R.id.preview_image);

        home_user_game_mode_layout.setOnClickListener(selectOnClickListener);
        home_user_game_select_up_image.setOnClickListener(selectOnClickListener);
        home_user_setting_imag_layout.setOnClickListener(selectOnClickListener);

        // Both this method and addMyScoreCardLayout assign scrollView. Whichever runs last owns
        // the field.
        scrollView = (ViewPager) home_myprofile_view.findViewById(R.id.scrollView);
        scrollViewNon = (LinearLayout) home_myprofile_view.findViewById(R.id.scrollView_non);

        scrollViewNonSub = (RelativeLayout) home_myprofile_view.findViewById(R.id.scrollView_non_sub);
        TextView nonText = (TextView) home_myprofile_view.findViewById(R.id.non_score_text);

        String msg = getString(R.string.global_1_description_1);

        nonText.setText(Html.fromHtml(msg));

        // Profile pages use 8 dp at the ends and 22 dp between pages. The score card layout uses
        // 18 dp for both.
        int firstPadding = dpToPx(this,8);
        int middlePadding = dpToPx(this,22);

        setSlidePadding(scrollView, scorecard_array.size(), firstPadding, middlePadding);

        myprofile_layout.addView(home_myprofile_view);
    }

    public void addMyScoreCardLayout() {
        myscorecard_layout = (RelativeLayout) findViewById(R.id.myhome_socrecard_layout);

        myscorecard_layout.removeAllViews();

        View home_myscorecard_view = getLayoutInflater().inflate(R.layout.fragment_home_scorecard_layout, null);

        scrollView = (ViewPager) home_myscorecard_view.findViewById(R.id.scrollView);

        int firstPadding = dpToPx(this,18);
        int middlePadding = dpToPx(this,18);

        setSlidePadding(scrollView, scorecard_array.size(), firstPadding, middlePadding);

        myscorecard_layout.addView(home_myscorecard_view);
    }

    public void addMyBannerLayout() {
        mybanner_layout = (RelativeLayout) findViewById(R.id.myhome_banner_layout);

        mybanner_layout.removeAllViews();

        View home_mybanner_view = getLayoutInflater().inflate(R.layout.fragment_home_banner_layout, null);

        home_pager_layout = (RelativeLayout) home_mybanner_view.findViewById(R.id.home_pager_layout);
        home_pager = (ViewPager) home_mybanner_view.findViewById(R.id.home_pager);
        view_circle_indicator = (CircleIndicator) home_mybanner_view.findViewById(R.id.view_circle_indicator);

        // Height buckets by densityDpi: up to 420 → 125, 421–480 → 110, 481–560 → 125, 561–640 →
        // 110, above 640 → 110. The static metrics and App must be set before this runs.
        if (metrics.densityDpi <= 420) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(125, this));
            home_mybanner_view.setLayoutParams(params);
        } else if (metrics.densityDpi <= 480) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(110, this));
            home_mybanner_view.setLayoutParams(params);
        } else if (metrics.densityDpi <= 560) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(125, this));
            home_mybanner_view.setLayoutParams(params);
        } else if (metrics.densityDpi <= 640) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(110, this));
            home_mybanner_view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.dpToPx(110, this));
            home_mybanner_view.setLayoutParams(params);
        }
        mybanner_layout.addView(home_mybanner_view);
    }

    public void addMyCompetitionLayout() {

        competitionTitle = (LinearLayout) findViewById(R.id.competition_title);
        mycompetition_layout = (RelativeLayout) findViewById(R.id.myhome_competition_layout);

        mycompetition_layout.removeAllViews();

        View home_mycompetition_view = getLayoutInflater().inflate(R.layout.fragment_home_competition_layout, null);
        competition_list = (ListView) home_mycompetition_view.findViewById(R.id.competition_list);

        mycompetition_layout.addView(home_mycompetition_view);
    }

    /**
     * Sums getTop() up the parent chain to get the view's offset inside the scroll view's content.
     * For example, a view 40 px into a parent that sits 300 px down gives 340. scrollView must be
     * an ancestor. Otherwise the walk reaches the window root, which is not a View, and the cast
     * fails.
     */
    public static int getViewScrollY(View view, NestedScrollView scrollView, int count) {
        if (view == null || view == scrollView) {
            if (scrollView != null) {
                return count;
            }

        } else {
            count += view.getTop();
            count = getViewScrollY((View) view.getParent(), scrollView, count);

        }

        return count;
    }

    /**
     * Same offset walk as getViewScrollY, then a smooth scroll after 200 ms. The Handler binds to
     * the calling thread's Looper, so this must be called from a Looper thread.
     */
    public static void scrollToView(final View view, final NestedScrollView scrollView, int count) {
        if (view == null || view == scrollView) {
            if (scrollView != null) {
                final int finalCount = count;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, finalCount);
                    }
                }, 200);

            }

        } else {
            count += view.getTop();
            scrollToView((View) view.getParent(), scrollView, count);

        }

    }

    /**
     * Rebuilds the rank panel from scratch. Calling it again replaces the previous panel and every
     * rank field below rather than updating them.
     */
    public void addMyRankLayout() {
        myrank_layout = findViewById(R.id.myhome_rank_layout);
        // Clears the container first so that repeated calls leave exactly one panel in it instead
        // of stacking copies.
        myrank_layout.removeAllViews();
        // With a null root the layout_* attributes on the inflated root are ignored. addView()
        // below then gives the panel the container's default layout params.
        View home_myrank_view = getLayoutInflater().inflate(R.layout.fragment_home_rank_layout, null);

        // Lookups go through the freshly inflated view, not the activity, so each field points
        // into this panel even before it is attached. If the XML widget type changes, the cast
        // throws ClassCastException.
        home_my_rank_view = (DecoView) home_myrank_view.findViewById(R.id.home_my_rank_view);
        home_my_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_my_rank_text);
        home_my_rank_text2 = (TextView) home_myrank_view.findViewById(R.id.home_my_rank_text2);
        home_my_non_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_my_non_rank_text);


        home_total_rank_view = (DecoView) home_myrank_view.findViewById(R.id.home_total_rank_view);
        home_total_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_text);
        home_total_rank_text2 = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_text2);
        home_total_rank_text3 = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_text3);
        home_total_non_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_total_non_rank_text);

        home_year_rank_view = (DecoView) home_myrank_view.findViewById(R.id.home_year_rank_view);
        home_year_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_year_rank_text);
        home_year_rank_text2 = (TextView) home_myrank_view.findViewById(R.id.home_year_rank_text2);
        home_year_rank_text3 = (TextView) home_myrank_view.findViewById(R.id.home_year_rank_text3);
        home_year_non_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_year_non_rank_text);

        home_total_rank_total_text = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_total_text);

        myrank_layout.addView(home_myrank_view);

    }

    /**
     * Rebuilds the shop panel and sets its height by screen density. It depends on metrics and App
     * both being non-null.
     */
    public void addShopLayout() {
        myhome_shop_layout = findViewById(R.id.myhome_shop_layout);
        myhome_shop_layout.removeAllViews();

        // Inflated without a root, so the XML height is lost. The branches below supply the height
        // explicitly.
        View home_shop_view = getLayoutInflater().inflate(R.layout.fragment_home_shop_layout, null);

        home_shop_pager_layout = (RelativeLayout) home_shop_view.findViewById(R.id.home_pager_layout);
        home_shop_pager = (ViewPager) home_shop_view.findViewById(R.id.home_pager);

        // The height argument alternates by density bucket and is not monotonic. For example, 400
        // dpi gives 202, 480 gives 171, 500 gives 202, and 600 or 700 give 171. Merging ranges
        // would change which devices get which height.
        if (metrics.densityDpi <= 420) {
            // RelativeLayout.LayoutParams matches the RelativeLayout container it is added to.
            // Width always fills the parent.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(202, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else if (metrics.densityDpi <= 480) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(171, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else if (metrics.densityDpi <= 560) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(202, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else if (metrics.densityDpi <= 640) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(171, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(171, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        }
        // The params are set before addView(), so the container keeps them instead of generating
        // defaults.
        myhome_shop_layout.addView(home_shop_view);
    }

    /**
     * Rebuilds the record panel, including both graphs and the per-category score, condition and
     * "no score" text views. It replaces any earlier panel.
     */
    public void addMyRecordLayout() {
        myrecord_layout = findViewById(R.id.myhome_record_layout);
        myrecord_layout.removeAllViews();
        View home_myrecord_view = getLayoutInflater().inflate(R.layout.fragment_home_record_layout, null);

        mainGraph = (DrawMainMyDataGraph) home_myrecord_view.findViewById(R.id.my_graph);

        mainGraphE = (DrawMainGraph) home_myrecord_view.findViewById(R.id.main_graph);
        center = home_myrecord_view.findViewById(R.id.graph_center);

        recordNon = (LinearLayout) home_myrecord_view.findViewById(R.id.record_non);
        nonMastersText = (TextView) home_myrecord_view.findViewById(R.id.non_masters_text);
        // Kept local because only this method sets its text. The rest of the panel is exposed
        // through fields for later updates.
        TextView nonText = (TextView) home_myrecord_view.findViewById(R.id.non_record_text);
        String msg = getString(R.string.global_1_description_2);
        // The string resource carries HTML markup, which is rendered as styled text rather than
        // shown literally.
        nonText.setText(Html.fromHtml(msg));
        home_record_layout = home_myrecord_view.findViewById(R.id.home_record_layout);
        slow_layout = home_myrecord_view.findViewById(R.id.slow_layout);

        tupvision_record_layout = home_myrecord_view.findViewById(R.id.tupvision_record_layout);
        tupvision2_record_img = home_myrecord_view.findViewById(R.id.tupvision2_record_img);
        tupvision_record_img = home_myrecord_view.findViewById(R.id.tupvision_record_img);
        statistics_text1 = home_myrecord_view.findViewById(R.id.statistics_text1);
        statistics_text2 = home_myrecord_view.findViewById(R.id.statistics_text2);
        // Each category (hit, distance, fairway, green, send, putt) has a layout, a score text, a
        // "more" text, a condition text and a non-score text. All five must exist in the XML with
        // these ids, or a field stays null.
        home_record_hit_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_hit_layout);
        home_record_distance_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_distance_layout);
        home_record_fairway_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_fairway_layout);
        home_record_green_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_green_layout);
        home_record_send_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_send_layout);
        home_record_putt_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_putt_layout);
        statistics_title_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.statistics_title_layout);

        home_record_hit_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_score_text);
        home_record_hit_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_score_text_more);
        home_record_hit_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_score_condition_text);
        home_record_distance_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_score_text);
        home_record_distance_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_score_condition_text);
        home_record_distance_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_score_text_more);
        home_record_fairway_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_score_text);
        home_record_fairway_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_score_text_more);
        home_record_fairway_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_score_condition_text);


        home_record_green_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_score_text);
        home_record_green_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_score_text_more);
        home_record_green_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_score_condition_text);
        home_record_send_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_score_text);
        home_record_send_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_score_text_more);
        home_record_send_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_score_condition_text);
        home_record_putt_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_score_text);
        home_record_putt_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_score_text_more);
        home_record_putt_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_score_condition_text);

        home_record_hit_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_non_score_text);
        home_record_distance_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_non_score_text);
        home_record_fairway_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_non_score_text);
        home_record_green_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_non_score_text);
        home_record_send_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_non_score_text);
        home_record_putt_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_non_score_text);

        home_record_send_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_text);
        home_record_icon = (RecyclingImageView) home_myrecord_view.findViewById(R.id.home_record_icon);


        // Attached only after every lookup, so the fields are bound to the same view instance that
        // ends up on screen.
        myrecord_layout.addView(home_myrecord_view);
    }

    /**
     * Rebuilds the swing video panel, including both video views, the play button, the video link
     * area and the network prompt buttons. Listeners and playback state from a previous panel are
     * not carried over.
     */
    public void addMyBadPointSwingVideoLayout() {
        mybadpoint_swingvideo_layout = findViewById(R.id.myhome_badpoint_swingvideo_layout);
        mybadpoint_swingvideo_layout.removeAllViews();

        View home_mybadpoint_swingvideo_view = getLayoutInflater().inflate(R.layout.fragment_home_badpoint_swingvideo_layout, null);

        myWeaknessSwing_layout = home_mybadpoint_swingvideo_view.findViewById(R.id.myWeaknessSwing_layout);

        swing_videoview = (VideoView) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_videoview);
        swing_videoview2 = (VideoView) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_videoview2);

        swing_play_btn_layout = (FrameLayout) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_play_btn_layout);

        swing_play_btn = (RecyclingImageView) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_play_btn);
        youtubeView_layout = (RelativeLayout) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeView_layout);
        youtubeView_img = (RecyclingImageView) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeView_img);
        youtubeButton = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeButton);

        youtubeView_text = (TextView) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeView_text);

        // The network prompt has two cancel buttons and one OK button. All three are rebound on
        // every call.
        home_network_layout = (FrameLayout) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_layout);
        home_network_cancel_btn = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_cancel_btn);
        home_network_ok_btn = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_ok_btn);
        home_network_cancel_btn2 = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_cancel_btn2);

        // Uses default layout params from the container because the panel was inflated with a null
        // root.
        mybadpoint_swingvideo_layout.addView(home_mybadpoint_swingvideo_view);
    }

    /**
     * Covers Html.fromHtml(String), which is deprecated from API 24 on.
     */
    @SuppressWarnings("deprecation")
    public void addMyPopularityLayout() {
        // Clearing the container first means a repeated call replaces the section instead of
        // stacking a second copy under the first.
        mypopularity_layout= (RelativeLayout) findViewById(R.id.myhome_popularity_swingvideo_layout);
        mypopularity_layout.removeAllViews();
        // With a null parent, the root's layout_ attributes are dropped, so the view takes the
        // container's default layout params when added.
        View home_mypularity__view = getLayoutInflater().inflate(R.layout.fragment_home_poplarity_layout, null);

        RelativeLayout tab1 = (RelativeLayout) home_mypularity__view.findViewById(R.id.tab_btn1);
        RelativeLayout tab2 = (RelativeLayout) home_mypularity__view.findViewById(R.id.tab_btn2);

        TextView tab1Text = (TextView) home_mypularity__view.findViewById(R.id.tab_btn1_text);
        TextView tab2Text = (TextView) home_mypularity__view.findViewById(R.id.tab_btn2_text);
        // These listeners use fields that are only assigned further down. That works because a
        // click can only arrive after this method returns. If the method runs again, the old
        // views' listeners will act on the new views' fields.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab1Text.setTextColor(Color.BLACK);
                tab2Text.setBackgroundColor(Color.WHITE);
                // The opaque grey marks the unselected tab, and the selected tab gets the
                // sub_menu_bg drawable. Both tab handlers must keep this pair in sync.
                tab2Text.setTextColor(0xff777777);
                home_near_video_total_layout.setVisibility(View.VISIBLE);
                main_swing_scroll.scrollTo(0,0);
                // Every tab switch hides the empty-state views before reloading. Any showing of
                // them has to happen after this, in the data call.
                swingNon.setVisibility(View.GONE);
                swingNonSub.setVisibility(View.GONE);
                // Looked up again from the inflated view each time, so the text always lands on
                // this copy's view. Tab one's empty message is global_1_description_3.
                nonSwingText = (TextView) home_mypularity__view.findViewById(R.id.non_swing_text);
                String msg = getString(R.string.global_1_description_3);
                nonSwingText.setText(Html.fromHtml(msg));
                // true selects the first tab's data, and false is used by the second tab.
                setSwingData(true);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab2Text.setTextColor(Color.BLACK);
                tab1Text.setBackgroundColor(Color.WHITE);
                tab1Text.setTextColor(0xff777777);
                home_near_video_total_layout.setVisibility(View.VISIBLE);
                main_swing_scroll.scrollTo(0,0);
                swingNon.setVisibility(View.GONE);
                swingNonSub.setVisibility(View.GONE);
                nonSwingText = (TextView) home_mypularity__view.findViewById(R.id.non_swing_text);
                // The second tab has its own empty message, which differs from the first tab and
                // from the initial text.
                String msg = getString(R.string.main_home_vidoe_empty);
                nonSwingText.setText(Html.fromHtml(msg));
                setSwingData(false);
            }
        });
        // Initial state matches the first tab: the same empty message is set as in tab one's
        // handler.
        swingNon = (LinearLayout) home_mypularity__view.findViewById(R.id.swing_non);
        swingNonSub = (LinearLayout) home_mypularity__view.findViewById(R.id.swing_non_sub);
        nonSwingText = (TextView) home_mypularity__view.findViewById(R.id.non_swing_text);
        String msg = getString(R.string.global_1_description_3);
        nonSwingText.setText(Html.fromHtml(msg));

        home_near_video_total_layout = (RelativeLayout) home_mypularity__view.findViewById(R.id.home_near_video_total_layout);
        main_swing_scroll = (HorizontalScrollView) home_mypularity__view.findViewById(R.id.main_swing_scroll);

        home_near_movie_layout1 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout1);
        shop_img_1 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_1);
        shop_img_1.setBackgroundResource(R.drawable.round_background);
        // setClipToOutline exists only from API 21. Older devices still get the round background
        // but the image is not clipped to it. The background has to be set first because it
        // supplies the outline.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            shop_img_1.setClipToOutline(true);
        }
        textView_1 = (TextView)home_mypularity__view.findViewById(R.id.textView_1);
        textView_more_1 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_1);
        mainSwingDist = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance);
        mainSwingDist2 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance2);
        mainSwingDist3 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance3);
        mainSwingDist4 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance4);
        mainSwingShotKInd = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind);
        mainSwingShotKInd2 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind2);
        mainSwingShotKInd3 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind3);
        mainSwingShotKInd4 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind4);
        mainBtnPlay = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play);
        mainBtnPlay2 = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play2);
        mainBtnPlay3 = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play3);
        mainBtnPlay4 = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play4);

        home_near_movie_layout2 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout2);
        shop_img_2 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_2);
        shop_img_2.setBackgroundResource(R.drawable.round_background);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            shop_img_2.setClipToOutline(true);
        }
        textView_2 = (TextView)home_mypularity__view.findViewById(R.id.textView_2);
        textView_more_2 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_2);
        home_near_movie_layout3 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout3);
        shop_img_3 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_3);
        shop_img_3.setBackgroundResource(R.drawable.round_background);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            shop_img_3.setClipToOutline(true);
        }
        textView_3 = (TextView)home_mypularity__view.findViewById(R.id.textView_3);
        textView_more_3 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_3);
        home_near_movie_layout4 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout4);
        shop_img_4 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_4);
        shop_img_4.setBackgroundResource(R.drawable.round_background);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            shop_img_4.setClipToOutline(true);
        }
        textView_4 = (TextView)home_mypularity__view.findViewById(R.id.textView_4);
        textView_more_4 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_4);
        RelativeLayout movie_layout = (RelativeLayout)home_mypularity__view.findViewById(R.id.movie_layout);

        // Added only after every child is looked up. The listener below can be attached either
        // before or after this.
        mypopularity_layout.addView(home_mypularity__view);

        movie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button event is recorded before the community screen starts, so it is logged
                // even if the launch fails.
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_commuLB");
                Intent intent = new Intent(ReNewMainActivity.this, SwingCommunity.class);
                intent.putExtra("accountid", accountId);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the near-shop section with the same clear, inflate and add pattern, so it is also
     * safe to call again.
     */
    public void addMyNearShopLayout() {
        mynearshop_layout= (RelativeLayout) findViewById(R.id.myhome_nearshop_layout);
        mynearshop_layout.removeAllViews();
        View home_mynearshop_view = getLayoutInflater().inflate(R.layout.fragment_home_nearshop_layout, null);

        RelativeLayout tab1 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.tab_btn1);
        RelativeLayout tab2 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.tab_btn2);
        TextView tab1Text = (TextView) home_mynearshop_view.findViewById(R.id.tab_btn1_text);
        TextView tab2Text = (TextView) home_mynearshop_view.findViewById(R.id.tab_btn2_text);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab1Text.setTextColor(Color.BLACK);
                tab2Text.setBackgroundColor(Color.WHITE);
                tab2Text.setTextColor(0xff777777);

                // true loads the first tab's shop data, and false loads the second.
                setShopData(true);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab2Text.setTextColor(Color.BLACK);
                tab1Text.setBackgroundColor(Color.WHITE);
                tab1Text.setTextColor(0xff777777);
                setShopData(false);
            }
        });
        home_nerar_shop_adress_text = (TextView) home_mynearshop_view.findViewById(R.id.home_nerar_shop_adress_text);
        home_nerar_shop_btn = (Button) home_mynearshop_view.findViewById(R.id.home_nerar_shop_btn);
        // The shop empty state starts hidden, and its message is filled in now so the view only
        // needs to be made visible later.
        shopNon = (LinearLayout) home_mynearshop_view.findViewById(R.id.shop_non);
        shopNon.setVisibility(View.GONE);
        TextView nonText = (TextView) home_mynearshop_view.findViewById(R.id.non_shop_text);
        String msg = getString(R.string.global_1_description_4);
        nonText.setText(Html.fromHtml(msg));
        home_near_shop_total_layout = (LinearLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_total_layout);

        home_near_shop_layout_more_1 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_1);
        home_near_shop_img_1 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_1);
        home_near_shop_textView_1 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_1);
        home_near_shop_textView_more_1 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_1);
        home_near_shop_tel_img_1 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_1);

        home_near_shop_layout_more_2 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_2);
        home_near_shop_img_2 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_2);
        home_near_shop_textView_2 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_2);
        home_near_shop_textView_more_2 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_2);
        home_near_shop_tel_img_2 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_2);

        home_near_shop_layout_more_3 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_3);
        home_near_shop_img_3 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_3);
        home_near_shop_textView_3 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_3);
        home_near_shop_textView_more_3 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_3);
        home_near_shop_tel_img_3 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_3);

        home_near_shop_layout_more_4 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_4);
        home_near_shop_img_4 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_4);
        home_near_shop_textView_4 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_4);
        home_near_shop_textView_more_4 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_4);
        home_near_shop_tel_img_4= (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_4);

        home_near_shop_bottom_layout = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_bottom_layout);

        // Attached last, after all four shop rows and the bottom layout are bound to fields.
        mynearshop_layout.addView(home_mynearshop_view);
    }

    // Fills the four swing preview slots with the user's own swings (check == true)
    // or with community swings, and wires each slot to its playback screen.
    private void setSwingData(boolean check) {
        if (check) {
            if (mySwingPosition >= 1) {
                /** 이미지 처리 */
                home_near_movie_layout1.setVisibility(View.VISIBLE);
                // If the thumbnail fails to load, the error drawable is shown in its place.
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                // Glide is given the application, so the load is not tied to this activity's
                // lifecycle.
                Glide.with(ReNewMainActivity.this.getApplication()).load(my_movie_thumbnail.get(0)).apply(options).into(shop_img_1);
                // The image is center-cropped by the request, and FIT_XY then fits that result to
                // the view's bounds.
                shop_img_1.setScaleType(ImageView.ScaleType.FIT_XY);
                // Title and nickname views are shared with community mode, which fills them. They
                // are blanked here so community text does not stay behind.
                textView_1.setText("");
                textView_more_1.setText("");
                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    // The distance string is parsed, then cut toward zero to int before
                    // conversion, so "150.9" is converted as 150. Text that is not a number throws
                    // NumberFormatException. Only the exact unit "yard" converts; any other unit
                    // prints the raw string with "m".
                    mainSwingDist.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(my_movie_dist.get(0))))) + "yd");
                } else
                    mainSwingDist.setText(my_movie_dist.get(0) + "m");

                mainSwingShotKInd.setText(my_movie_shotkind.get(0));

                // Only an exact, case-sensitive "Y" shows the replay icon. Any other value shows
                // the play icon.
                if (my_movie_replay_yn.get(0).equals("Y"))
                    mainBtnPlay.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay.setImageResource(R.drawable.main_btn_play);

                // The listener reads the lists when it is clicked, not when it is bound. If the
                // lists are refilled in between, the click uses the new contents at index 0.
                home_near_movie_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), SwingShareMyPlay.class);
                        // The my-swing screen gets the key "accountid" in lower case. The
                        // community screen gets "accountId". Extra keys are case-sensitive.
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("roundId", my_movie_roundId.get(0));
                        intent.putExtra("movieId", my_movie_movieId.get(0));
                        intent.putExtra("swipePosition", 0);
                        intent.putExtra("status", my_movie_replay_yn.get(0));
                        intent.putExtra("holeSeq", my_movie_hole_seq.get(0));
                        startActivity(intent);
                    }
                });
            } else {
                // With no swings, slot 1 becomes INVISIBLE and keeps its space, while slots 2 to 4
                // go GONE. This method only ever shows swingNon and swingNonSub and never hides
                // them.
                swingNon.setVisibility(View.VISIBLE);
                swingNonSub.setVisibility(View.VISIBLE);
                home_near_movie_layout1.setVisibility(View.INVISIBLE);
            }
            // Each further slot needs one more swing. A hidden slot goes GONE and keeps its old
            // listener, but a GONE view cannot be clicked.
            if (mySwingPosition >= 2) {
                home_near_movie_layout2.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(my_movie_thumbnail.get(1)).apply(options).into(shop_img_2);
                shop_img_2.setScaleType(ImageView.ScaleType.FIT_XY);
                textView_2.setText("");
                textView_more_2.setText("");
                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist2.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(my_movie_dist.get(1))))) + "yd");
                } else
                    mainSwingDist2.setText(my_movie_dist.get(1) + "m");

                mainSwingShotKInd2.setText(my_movie_shotkind.get(1));

                if (my_movie_replay_yn.get(1).equals("Y"))
                    mainBtnPlay2.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay2.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), SwingShareMyPlay.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("roundId", my_movie_roundId.get(1));
                        intent.putExtra("movieId", my_movie_movieId.get(1));
                        // swipePosition is how many directly preceding swings share this swing's
                        // roundId. Slot 1 always passes 0.
                        if (my_movie_roundId.get(0).equals(my_movie_roundId.get(1)))
                            intent.putExtra("swipePosition", 1);
                        else
                            intent.putExtra("swipePosition", 0);
                        intent.putExtra("status", my_movie_replay_yn.get(1));
                        intent.putExtra("holeSeq", my_movie_hole_seq.get(1));
                        startActivity(intent);
                    }
                });
            } else {
                home_near_movie_layout2.setVisibility(View.GONE);
            }
            if (mySwingPosition >= 3) {
                home_near_movie_layout3.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(my_movie_thumbnail.get(2)).apply(options).into(shop_img_3);
                shop_img_3.setScaleType(ImageView.ScaleType.FIT_XY);
                textView_3.setText("");
                textView_more_3.setText("");
                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist3.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(my_movie_dist.get(2))))) + "yd");
                } else
                    mainSwingDist3.setText(my_movie_dist.get(2) + "m");

                mainSwingShotKInd3.setText(my_movie_shotkind.get(2));

                if (my_movie_replay_yn.get(2).equals("Y"))
                    mainBtnPlay3.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay3.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), SwingShareMyPlay.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("roundId", my_movie_roundId.get(2));
                        intent.putExtra("movieId", my_movie_movieId.get(2));
                        // Same rule as the slot 4 loop, written out by hand. A match with index 0
                        // counts only if index 1 also matches, so roundIds A, B, A give 0.
                        if (my_movie_roundId.get(2).equals(my_movie_roundId.get(1)) && my_movie_roundId.get(2).equals(my_movie_roundId.get(0)))
                            intent.putExtra("swipePosition", 2);
                        else if (my_movie_roundId.get(2).equals(my_movie_roundId.get(1)))
                            intent.putExtra("swipePosition", 1);
                        else
                            intent.putExtra("swipePosition", 0);
                        intent.putExtra("status", my_movie_replay_yn.get(2));
                        intent.putExtra("holeSeq", my_movie_hole_seq.get(2));
                        startActivity(intent);
                    }
                });
            } else {
                home_near_movie_layout3.setVisibility(View.GONE);
            }
            // Slot 4 is shown only when the count is exactly 4. Slots 1 to 3 use >=.
            if (mySwingPosition == 4) {
                home_near_movie_layout4.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(my_movie_thumbnail.get(3)).apply(options).into(shop_img_4);
                shop_img_4.setScaleType(ImageView.ScaleType.FIT_XY);
                textView_4.setText("");
                textView_more_4.setText("");

                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist4.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(my_movie_dist.get(3))))) + "yd");
                } else
                    mainSwingDist4.setText(my_movie_dist.get(3) + "m");

                mainSwingShotKInd4.setText(my_movie_shotkind.get(3));

                if (my_movie_replay_yn.get(3).equals("Y"))
                    mainBtnPlay4.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay4.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), SwingShareMyPlay.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("roundId", my_movie_roundId.get(3));
                        intent.putExtra("movieId", my_movie_movieId.get(3));
                        // count the directly preceding swings of the same round
                        int num = 0;
                        // Counts the unbroken run of same-round swings directly before slot 4. For
                        // example, roundIds A, A, B, B give 1, and B, A, B, B also give 1, because
                        // the loop stops at the first mismatch.
                        for (int i = 2; i >= 0 && my_movie_roundId.get(3).equals(my_movie_roundId.get(i)); i--) {
                            num++;
                        }
                        intent.putExtra("swipePosition", num);
                        intent.putExtra("status", my_movie_replay_yn.get(3));
                        intent.putExtra("holeSeq", my_movie_hole_seq.get(3));
                        startActivity(intent);
                    }
                });
            } else {
                home_near_movie_layout4.setVisibility(View.GONE);
            }
        } else {
            // Community mode mirrors the my-swing branch, using the movie_ lists and
            // hotSwingPosition.
            if (hotSwingPosition >= 1) {
                /** 이미지 처리 */
                home_near_movie_layout1.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(movie_thumbnail.get(0)).apply(options).into(shop_img_1);
                shop_img_1.setScaleType(ImageView.ScaleType.FIT_XY);
                // Unlike my-swing mode, community slots show the title and the poster's nickname.
                textView_1.setText(movie_title.get(0));
                textView_more_1.setText(movie_nickNm.get(0));

                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(movie_dist.get(0))))) + "yd");
                } else
                    mainSwingDist.setText(movie_dist.get(0) + "m");

                mainSwingShotKInd.setText(movie_shotkind.get(0));

                if (movie_replay_yn.get(0).equals("Y"))
                    mainBtnPlay.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each slot logs its own button event string before opening the player.
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_swingMOV!B");
                        Intent intent = new Intent(getApplication(), SwingCommunityPlay.class);
                        // With CLEAR_TOP, if SwingCommunityPlay is already in the task, the
                        // activities above it are cleared instead of another copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The community player is keyed by communityid and movieUrl. It takes no
                        // roundId or swipePosition.
                        intent.putExtra("communityid", movie_communityId.get(0));
                        intent.putExtra("movieUrl", movie_movieUrl.get(0));
                        intent.putExtra("accountId", accountId);
                        intent.putExtra("status", movie_replay_yn.get(0));
                        intent.putExtra("holeSeq", movie_hole_seq.get(0));
                        startActivity(intent);
                    }
                });
            } else {
                swingNon.setVisibility(View.VISIBLE);
                swingNonSub.setVisibility(View.VISIBLE);
                home_near_movie_layout1.setVisibility(View.INVISIBLE);
            }
            if (hotSwingPosition >= 2) {
                home_near_movie_layout2.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(movie_thumbnail.get(1)).apply(options).into(shop_img_2);
                shop_img_2.setScaleType(ImageView.ScaleType.FIT_XY);
                textView_2.setText(movie_title.get(1));
                textView_more_2.setText(movie_nickNm.get(1));

                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist2.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(movie_dist.get(1))))) + "yd");
                } else
                    mainSwingDist2.setText(movie_dist.get(1) + "m");

                mainSwingShotKInd2.setText(movie_shotkind.get(1));

                if (movie_replay_yn.get(1).equals("Y"))
                    mainBtnPlay2.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay2.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_swingMOV2B");
                        Intent intent = new Intent(getApplication(), SwingCommunityPlay.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("communityid", movie_communityId.get(1));
                        intent.putExtra("movieUrl", movie_movieUrl.get(1));
                        intent.putExtra("accountId", accountId);
                        intent.putExtra("status", movie_replay_yn.get(1));
                        intent.putExtra("holeSeq", movie_hole_seq.get(1));
                        startActivity(intent);
                    }
                });
            } else {
                home_near_movie_layout2.setVisibility(View.GONE);
            }
            if (hotSwingPosition >= 3) {
                home_near_movie_layout3.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(movie_thumbnail.get(2)).apply(options).into(shop_img_3);
                shop_img_3.setScaleType(ImageView.ScaleType.FIT_XY);
                textView_3.setText(movie_title.get(2));
                textView_more_3.setText(movie_nickNm.get(2));

                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist3.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(movie_dist.get(2))))) + "yd");
                } else
                    mainSwingDist3.setText(movie_dist.get(2) + "m");

                mainSwingShotKInd3.setText(movie_shotkind.get(2));

                if (movie_replay_yn.get(2).equals("Y"))
                    mainBtnPlay3.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay3.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_swingMOV3B");
                        Intent intent = new Intent(getApplication(), SwingCommunityPlay.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("communityid", movie_communityId.get(2));
                        intent.putExtra("movieUrl", movie_movieUrl.get(2));
                        intent.putExtra("accountId", accountId);
                        intent.putExtra("status", movie_replay_yn.get(2));
                        intent.putExtra("holeSeq", movie_hole_seq.get(2));
                        startActivity(intent);
                    }
                });
            } else {
                home_near_movie_layout3.setVisibility(View.GONE);
            }
            if (hotSwingPosition == 4) {
                home_near_movie_layout4.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list);
                Glide.with(ReNewMainActivity.this.getApplication()).load(movie_thumbnail.get(3)).apply(options).into(shop_img_4);
                shop_img_4.setScaleType(ImageView.ScaleType.FIT_XY);
                textView_4.setText(movie_title.get(3));
                textView_more_4.setText(movie_nickNm.get(3));

                if (AccountInfoHelper.GetUnit(this).equals("yard")) {
                    mainSwingDist4.setText(String.format("%.0f", Math.floor(App.meter2yard((int) Double.parseDouble(movie_dist.get(3))))) + "yd");
                } else
                    mainSwingDist4.setText(movie_dist.get(3) + "m");

                mainSwingShotKInd4.setText(movie_shotkind.get(3));

                if (movie_replay_yn.get(3).equals("Y"))
                    mainBtnPlay4.setImageResource(R.drawable.b_replay_btn);
                else
                    mainBtnPlay4.setImageResource(R.drawable.main_btn_play);

                home_near_movie_layout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_swingMOV4B");
                        Intent intent = new Intent(getApplication(), SwingCommunityPlay.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("communityid", movie_communityId.get(3));
                        intent.putExtra("movieUrl", movie_movieUrl.get(3));
                        intent.putExtra("accountId", accountId);
                        intent.putExtra("status", movie_replay_yn.get(3));
                        intent.putExtra("holeSeq", movie_hole_seq.get(3));
                        startActivity(intent);
                    }
                });
            } else {
                home_near_movie_layout4.setVisibility(View.GONE);
            }
        }
    }

    /*
     * Shows the first two shops of the nearby list (near_play_flag true) or of the
     * played list (false) on the home screen, with distance, dial and map actions.
     */
    public void setShopData(boolean near_play_flag) {
        if (near_play_flag) { //일반근접 매장.
            // One loaded shop fills slot 1 and hides the empty-state view.
            if (gpsPosition >= 1) {
                shopNon.setVisibility(View.GONE);
                home_near_shop_layout_more_1.setVisibility(View.VISIBLE);

                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_1.setText(gpsNearItemArrayList.get(0).getShopNm());
                // Distances arrive as kilometre strings, and a non-numeric value throws
                // NumberFormatException here. Values under 1 km after one-decimal rounding show as
                // metres, for example "0.456" gives 460m. Otherwise they show as km, for example
                // "2.345" gives 2.3Km. A value such as 0.96 rounds to 1.0 and so shows as 1.0Km,
                // not 960m.
                double valueParse = Double.parseDouble(gpsNearItemArrayList.get(0).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(gpsNearItemArrayList.get(0).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    // The cast truncates toward zero after the two-decimal rounding, so metres are
                    // always a multiple of 10.
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    // Concatenating a double always keeps at least one decimal, so a whole number
                    // shows as "2.0Km ".
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_1.setText(span);
                home_near_shop_tel_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the list when clicked, not when bound. If the list is
                        // replaced in between, the click uses whatever item is at index 0 at that
                        // time.
                        if (gpsNearItemArrayList.get(0).getTel().length() > 0) {
                            String tel_str = gpsNearItemArrayList.get(0).getTel();
                            // Hyphens are stripped before building the tel: URI. ACTION_DIAL only
                            // opens the dialer with the number filled in and places no call.
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), getString(R.string.shop_find_no_number), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                home_near_shop_layout_more_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore1B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", gpsNearItemArrayList.get(0).getShopIdx());
                        // xPos is sent as latitude and yPos as longitude. The receiving screen
                        // gets them under these keys as they are.
                        intent.putExtra("latitude", gpsNearItemArrayList.get(0).getxPos());
                        intent.putExtra("longitude", gpsNearItemArrayList.get(0).getyPos());
                        intent.putExtra("remaindist", gpsNearItemArrayList.get(0).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                // With no shops, slot 1 goes INVISIBLE, not GONE, so it keeps its space under the
                // empty-state view.
                shopNon.setVisibility(View.VISIBLE);
                home_near_shop_layout_more_1.setVisibility(View.INVISIBLE);
            }

            // Slot 2 needs a second entry. Without one it is removed from layout (GONE).
            if (gpsPosition >= 2) {
                home_near_shop_layout_more_2.setVisibility(View.VISIBLE);
                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_2.setText(gpsNearItemArrayList.get(1).getShopNm());
                double valueParse = Double.parseDouble(gpsNearItemArrayList.get(1).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(gpsNearItemArrayList.get(1).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_2.setText(span);

                home_near_shop_tel_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gpsNearItemArrayList.get(1).getTel().length() > 0) {
                            String tel_str = gpsNearItemArrayList.get(1).getTel();
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), "전화번호가 없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                home_near_shop_layout_more_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore2B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", gpsNearItemArrayList.get(1).getShopIdx());
                        intent.putExtra("latitude", gpsNearItemArrayList.get(1).getxPos());
                        intent.putExtra("longitude", gpsNearItemArrayList.get(1).getyPos());
                        intent.putExtra("remaindist", gpsNearItemArrayList.get(1).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                home_near_shop_layout_more_2.setVisibility(View.GONE);
            }
        } else { //플레이 매장.
            // Played shops use the same two slots, listeners and analytics event names as the
            // nearby list. Only the source list differs.
            if (playPosition >= 1) {

                home_near_shop_layout_more_1.setVisibility(View.VISIBLE);

                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_1.setText(playItemArrayList.get(0).getShopNm());
                double valueParse = Double.parseDouble(playItemArrayList.get(0).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(playItemArrayList.get(0).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_1.setText(span);

                home_near_shop_tel_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playItemArrayList.get(0).getTel().length() > 0) {
                            String tel_str = playItemArrayList.get(0).getTel();
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), getString(R.string.shop_find_no_number), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                home_near_shop_layout_more_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore1B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", playItemArrayList.get(0).getShopIdx());
                        intent.putExtra("latitude", playItemArrayList.get(0).getxPos());
                        intent.putExtra("longitude", playItemArrayList.get(0).getyPos());
                        intent.putExtra("remaindist", playItemArrayList.get(0).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                // Same empty handling as the nearby branch: the placeholder shows and slot 1 keeps
                // its space.
                shopNon.setVisibility(View.VISIBLE);
                home_near_shop_layout_more_1.setVisibility(View.INVISIBLE);
            }

            if (playPosition >= 2) {
                home_near_shop_layout_more_2.setVisibility(View.VISIBLE);
                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_2.setText(playItemArrayList.get(1).getShopNm());
                double valueParse = Double.parseDouble(playItemArrayList.get(1).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(playItemArrayList.get(1).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_2.setText(span);

                home_near_shop_tel_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playItemArrayList.get(1).getTel().length() > 0) {
                            String tel_str = playItemArrayList.get(1).getTel();
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), "전화번호가 없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                home_near_shop_layout_more_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore2B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", playItemArrayList.get(1).getShopIdx());
                        intent.putExtra("latitude", playItemArrayList.get(1).getxPos());
                        intent.putExtra("longitude", playItemArrayList.get(1).getyPos());
                        intent.putExtra("remaindist", playItemArrayList.get(1).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                home_near_shop_layout_more_2.setVisibility(View.GONE);
            }
        }


    }

    private void swipeBanner() {
        try {
            // The Handler binds to the calling thread's looper. This method must run on a looper
            // thread, normally the UI thread, so the pager is changed there and not on the Timer
            // thread.
            handler = new Handler();
            Update = new Runnable() {
                public void run() {
                    // The flag is checked again here because it may be cleared after the timer
                    // posted this runnable and before it runs.
                    if (homePagerFlag) {
                        // An empty banner list keeps the page at 0. The last page wraps to 0, for
                        // example with 3 banners: 0, 1, 2, 0.
                        if (bannerImg.size() == 0) {
                            currentPage = 0;
                        } else if (currentPage == bannerImg.size() - 1) {
                            currentPage = 0;
                        } else {
                            currentPage++;
                        }
                        try {
                            // setCurrentItem can throw if the pager's adapter is out of step with
                            // bannerImg. The error is only logged, so the timer keeps going.
                            home_pager.setCurrentItem(currentPage, true);
                        } catch (IllegalStateException error) {
                            error.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The task runs on the Timer's own thread and only posts to the handler, so no view is
        // touched off the UI thread.
        swipeTimerTask = new TimerTask() {
            public void run() {
                if (homePagerFlag) {
                    handler.post(Update);
                }
            }
        };
        swipeTimer = new Timer();
        // The first move comes 5000 ms after scheduling, then one every 5000 ms. Each call makes a
        // new Timer that keeps firing until it is cancelled.
        swipeTimer.schedule(swipeTimerTask, 5000, 5000);
    }

    /**
     * China uses the SMS URL, and the mode depends on serviceName. Other countries always send
     * "tv2_gamelogin" with kakaoid and servicenm to the service URL. In the China branch
     * serviceName must be non-null before this runs.
     */
    private void QRLoginTask() {
        Request request = null;
        if (ApplicationActivity.countryCode.equals("CN")) {
            RequestBody requestBody = null;
            if (serviceName.equals("tupvision")) {
                requestBody = new FormBody.Builder()
                        .add("mode", "tp_gamelogin")
                        .add("id", qrLoginId).add("simulator", simulatorid)
                        .add("randkey", randomkey).build();
            } else
                requestBody = new FormBody.Builder()
                        .add("mode", "tv2_gamelogin")
                        .add("id", qrLoginId).add("simulator", simulatorid)
                        .add("randkey", randomkey).build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(requestBody).build();
        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tv2_gamelogin").add("id", qrLoginId)
                    .add("kakaoid", kakaokeyid).add("simulator", simulatorid)
                    .add("randkey", randomkey).add("servicenm", serviceName)
                    .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(requestBody).build();
        }
        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body()
                            .string());
                    // The value is discarded, but getString still throws when "resultMessage" is
                    // missing, so such a response is dropped before any field or screen changes.
                    jsonObject.getString("resultMessage");
                    Log.i("log", "qr jsonObject : " + jsonObject);
                    qr_result_msg = jsonObject.getString("resultCode");

                    if (qr_result_msg.equals("E000")) {
                        errorCode = "Success";
                        JSONObject results = jsonObject
                                .getJSONObject("resultData");
                        qrimgUrl = results.getString("imgUrl");
                        qreventUrl = results.getString("eventUrl");
                        qreventFlag = results.getString("eventYn");
                    } else {
                        errorCode = jsonObject.getString("resultData");
                        // Codes not listed here keep the raw "resultData" text, which is then
                        // shown in the toast and sent in the error log.
                        switch (errorCode) {
                            case "-1":
                                errorCode = "ID Not Valid -1";
                                break;
                            case "-2":
                                errorCode = "simulcode Not valid -2";
                                break;
                            case "-3":
                                errorCode = "random key error -3";
                                break;
                            case "-4":
                                errorCode = "client not found -4";
                                break;
                            case "-5":
                                errorCode = getString(R.string.main_home_qr_msg_5) + " -5";
                                break;
                            case "-6":
                                errorCode = getString(R.string.main_home_qr_msg_5) + " -6";
                                break;
                            case "-7":
                                errorCode = "randomkey different -7";
                                break;
                            case "-8":
                                errorCode = "time out -8";
                                break;
                            case "-10":
                                errorCode = "server not connect -10";
                                break;
                        }
                    }

                    // OkHttp runs this callback off the main thread, so toasts and startActivity
                    // are posted to the UI thread. The runnable reads the fields at run time, not
                    // the values set just above.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getString returns the text "null" for a JSON null, so that string is
                            // treated like an empty code.
                            if (qr_result_msg != null && !qr_result_msg.equals("null") && !qr_result_msg.equals("")) {
                                if (qr_result_msg.equals("E000")) {
                                    // For "tupvision2" the success toast always shows. For other
                                    // services it shows, and the event opens, only when tuptype is
                                    // non-empty.
                                    if (serviceName.equals("tupvision2")) {
                                        Toast.makeText(ReNewMainActivity.this,
                                                getString(R.string.main_home_qr_msg_1),
                                                Toast.LENGTH_LONG).show();
                                        // An event opens only when eventYn is "1". A non-empty
                                        // image URL opens the image event screen. Otherwise a
                                        // non-null event URL opens the plain event web view.
                                        if (qreventFlag.equals("1")) {
                                            if (qrimgUrl != null && qrimgUrl.length() > 0) {
                                                Intent intent = new Intent(ReNewMainActivity.this, QRLoginEventWebActivity.class);
                                                intent.putExtra("imgUrl", qrimgUrl);
                                                intent.putExtra("eventUrl", qreventUrl);
                                                intent.putExtra("eventFlag", qreventFlag);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                            } else if (qreventUrl != null) {
                                                Intent intent = new Intent(ReNewMainActivity.this, QREventWebView.class);
                                                intent.putExtra("eventUrl", qreventUrl);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                            }
                                        }
                                    } else {
                                        try {
                                            if (tuptype != null && !tuptype.equals("")) {
                                                Toast.makeText(ReNewMainActivity.this, getString(R.string.main_home_qr_msg_1), Toast.LENGTH_LONG).show();
                                                if (qreventFlag.equals("1")) {
                                                    if (qrimgUrl != null && qrimgUrl.length() > 0) {
                                                        Intent intent = new Intent(ReNewMainActivity.this, QRLoginEventWebActivity.class);
                                                        intent.putExtra("imgUrl", qrimgUrl);
                                                        intent.putExtra("eventUrl", qreventUrl);
                                                        intent.putExtra("eventFlag", qreventFlag);
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                                    } else if (qreventUrl != null) {
                                                        Intent intent = new Intent(ReNewMainActivity.this, QREventWebView.class);
                                                        intent.putExtra("eventUrl", qreventUrl);
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(ReNewMainActivity.this, e + "", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }else if (qr_result_msg.equals("E104")) {
                                    // An already-logged-in result shows a message but sends no
                                    // error log.
                                    Toast.makeText(ReNewMainActivity.this, " 이미 로그인 되어 있습니다. ", Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(ReNewMainActivity.this,
                                            getString(R.string.main_home_qr_msg_4)
                                                    + "[ " + errorCode + " ]",
                                            Toast.LENGTH_LONG).show();
                                    // Every other failure code reports errorCode to the server.
                                    sendQRErrorLog();
                                }
                            } else {
                                try {
                                    Toast.makeText(ReNewMainActivity.this,
                                            getString(R.string.main_home_qr_msg_4)
                                                    + "[ " + errorCode + " ]",
                                            Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(ReNewMainActivity.this, e + "", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Player id comes from the Kakao profile in Kakao mode, otherwise from the stored user id.
     * playerCode is always "0".
     */
    public void QRGswingLogin() {
        Request request = null;

        if (AccountInfoHelper.GetLoginMode(ReNewMainActivity.this).equals(
                "kakao")) {
            HashMap<String, String> item = AccountInfoHelper
                    .GetKakaoInfo(ReNewMainActivity.this);
            RequestBody requestBody = new FormBody.Builder()
                    .add("shopCode", shopCodeData)
                    .add("machineCode", machineCodeData)
                    .add("machineType", machineTypeData)
                    .add("playerCode", "0").add("playerId", item.get("id"))
                    .add("authAccountId", accountId).build();
            request = new Request.Builder()
                    .url(getString(R.string.gswing_QRLoginUrl)).post(requestBody).build();
        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("shopCode", shopCodeData)
                    .add("machineCode", machineCodeData)
                    .add("machineType", machineTypeData)
                    .add("playerCode", "0")
                    .add("playerId",
                            AccountInfoHelper
                                    .GetUserId(ReNewMainActivity.this))
                    .add("authAccountId", accountId).build();
            request = new Request.Builder()
                    .url(getString(R.string.gswing_QRLoginUrl)).post(requestBody).build();
        }

        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body()
                            .string());
                    qr_gswing_msg = jsonObject.getString("result");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (qr_gswing_msg.equals("-99")) {
                                Toast.makeText(ReNewMainActivity.this,
                                        "프렌즈 스크린 G 게임 / 웹에서 최소 1번 로그인 후 이용가능",
                                        Toast.LENGTH_LONG).show();
                            } else if (Integer.parseInt(qr_gswing_msg) > 0) {
                                Toast.makeText(ReNewMainActivity.this,
                                        "프렌즈 스크린 G 로그인 성공",
                                        Toast.LENGTH_LONG).show();
                                // Must run after qr_gswing_msg holds this response's result.
                                QRGswingEventLogin();
                            } else {
                                Toast.makeText(ReNewMainActivity.this,
                                        "로그인 실패" + "[ " + qr_gswing_msg + " ]",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 이벤트 URL 처리
     */
    public void QRGswingEventLogin() {

        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_eventqrlogincash").add("code", qr_gswing_msg).build();
        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body()
                            .string());
                    // Read only so a response without "resultMessage" fails into the JSONException
                    // branch and nothing opens.
                    jsonObject.getString("resultMessage");

                    String result_code = jsonObject.getString("resultCode");
                    if (result_code.equals("E000")) {
                        JSONObject results = jsonObject
                                .getJSONObject("resultData");

                        final String gsinwg_qreventUrl = results
                                .getString("eventUrl");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (gsinwg_qreventUrl.length() > 0) {
                                    Intent intent = new Intent(
                                            ReNewMainActivity.this,
                                            QREventWebView.class);
                                    intent.putExtra("eventUrl",
                                            gsinwg_qreventUrl);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.activityfadein,
                                            R.anim.splashfadeout);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First step of web QR login. It sends randomkey as qrdata, stores resultMessage in PublicKey
     * on "E000", then builds appdata and calls QRWebLoginSendTask.
     */
    private void QRWebLoginTask() {
        RequestBody requestBody = new FormBody.Builder().add("qrdata",
                randomkey).build();

        Request request = new Request.Builder()
                .url(getString(R.string.tupWebQR)).post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body()
                            .string());
                    qrmsg = jsonObject.getString("resultCode");

                    if (qrmsg.equals("E000")) {
                        errorWebCode = qrmsg;
                        PublicKey = jsonObject.getString("resultMessage");
                    } else {
                        errorWebCode = qrmsg;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorWebCode.equals("E000")) {
                                try {
                                    String user_data;
                                    String token_data ;

                                    // Kakao mode encodes qrLoginId, other modes the stored user
                                    // id. Both encode the same token.
                                    if (AccountInfoHelper.GetLoginMode(
                                            ReNewMainActivity.this).equals(
                                            "kakao")) {
                                        // Base64 with NO_WRAP keeps each encoded part on one line,
                                        // so the "\n" joined in below is the only line break in
                                        // appdata and splits user from token.
                                        user_data = Base64.encodeToString(
                                                encode(qrLoginId),
                                                Base64.NO_WRAP);
                                        token_data = Base64.encodeToString(
                                                encode(token),
                                                Base64.NO_WRAP);
                                    } else {
                                        user_data = Base64
                                                .encodeToString(
                                                        encode(AccountInfoHelper.GetUserId(ReNewMainActivity.this)),
                                                        Base64.NO_WRAP);
                                        token_data = Base64.encodeToString(
                                                encode(token),
                                                Base64.NO_WRAP);
                                    }

                                    if (!user_data.equals("")
                                            && !token_data.equals("")) {
                                        // appdata is two lines: the encoded user id, then the
                                        // encoded token.
                                        qrresult = user_data + "\n"
                                                + token_data;
                                        QRWebLoginSendTask();
                                    } else {
                                        Toast.makeText(
                                                ReNewMainActivity.this,
                                                getString(R.string.main_home_qr_msg_18)
                                                        + " ["
                                                        + errorWebCode + " ]",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else if (errorWebCode.equals("E104"))  {
                                Toast.makeText(
                                        ReNewMainActivity.this,
                                        getString(R.string.main_home_qr_msg_19),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(
                                        ReNewMainActivity.this,
                                        getString(R.string.main_home_qr_msg_18)
                                                + " ["
                                                + errorWebCode + " ]",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second step. It sends the same randomkey with appdata, and on "E000" PublicKey is
     * overwritten again.
     */
    private void QRWebLoginSendTask() {
        RequestBody requestBody = new FormBody.Builder().add("qrdata", randomkey)
                .add("appdata", qrresult).build();

        Request request = new Request.Builder()
                .url(getString(R.string.tupWebPostQR)).post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body()
                            .string());

                    qrmsg = jsonObject.getString("resultCode");

                    if (qrmsg.equals("E000")) {
                        errorWebCode = qrmsg;
                        PublicKey = jsonObject.getString("resultMessage");
                    } else {
                        errorWebCode = qrmsg;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorWebCode.equals("E000")) {
                                Toast.makeText(
                                        ReNewMainActivity.this,
                                        getString(R.string.main_home_qr_msg_17),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        ReNewMainActivity.this,
                                        getString(R.string.main_home_qr_msg_16)
                                                + " ["
                                                + errorWebCode + " ]",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends errorCode with the device and OS version to the server error log. The response changes
     * nothing on screen.
     */
    private void sendQRErrorLog() {
        final Date date = new Date();
        // The pattern gives a 19-character local time on a 24-hour clock, in the device's default
        // time zone.
        SimpleDateFormat CurTimeFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        String NowDate = CurTimeFormat.format(date);

        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_qrerrorlog").add("accountid", accountId)
                .add("device", Build.DEVICE).add("osversion", Build.VERSION.RELEASE)
                .add("errormsg", errorCode).add("logtime", NowDate)
                .add("app", "App_TupVision").build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody).build();

        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body()
                            .string());
                    final String result_message = jsonObject
                            .getString("resultMessage");

                    if (result_message.equals("Success")) {
                        // Result unused; the call only makes a "Success" response without
                        // "resultData" throw.
                        jsonObject.getJSONObject("resultData");
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The argument is read as dp and the result is pixels, truncated toward zero. With density
     * 2.75, 10 gives 27.
     */
    public int dpToPx(int dp, Context ctx) {
        Resources r = ctx.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Returns null when there is no active network.
     */
    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager)this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns null when the key is absent, or when getString throws, after printing the stack
     * trace.
     */
    public String getJsonString(JSONObject json, String key) {

        String outValue = null;

        if (json.has(key)) {
            try {
                outValue = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return outValue;
    }

    /* Components Variable -End-  */

    /**
     * GPS 추적기가 없으면 생성하고, 있으면 위치를 갱신
     */
    public void makeNewGpsService() {
        // The first call creates the tracker with mGpsHandler. Later calls only refresh the
        // existing one.
        if (gps == null) {
            this.gps = new GPSTracker(this, mGpsHandler);
        } else {
            gps.Update();
        }
    }

    /* Return Value Start */

    /**
     * gps 로부터 받은 위도, 경도 값으로 현 위치 반환
     */
    public String getAddress(Context mContext, double lat, double lng) {
        // This text is returned when the geocoder finds no address or throws IOException.
        String nowAddress = "현재 위치를 확인 할 수 없습니다.";
        Geocoder geocoder = new Geocoder(mContext, Locale.KOREA);
        List<Address> address;
        try {
            //세번째 파라미터는 좌표에 대해 주소를 리턴 받는 갯수로
            //한좌표에 대해 두개이상의 이름이 존재할수 있기에 주소배열을 리턴받기 위해 최대갯수 설정
            address = geocoder.getFromLocation(lat, lng, 1);

            if (address != null && address.size() > 0) {
                // 주소 받아오기
                nowAddress = address.get(0).getAddressLine(0).toString();
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return nowAddress;
    }

    /**
     * 받아온 시간까지 남은 일 수를 텍스트로 반환 (지났거나 하루 미만이면 "0")
     *
     * @param date "yyyy-MM-dd HH:mm:ss" 형식의 날짜
     * @return 남은 일 수, 파싱 실패 시 입력값
     */
    public String relativeDate(String date) {
        // If parsing fails, the input string is returned unchanged. A null date throws from trim()
        // and is not caught.
        String printStr = date;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.KOREA);
        Date beginDate = null;
        try {
            beginDate = formatter.parse(date.trim());

            Calendar regDate = Calendar.getInstance();
            regDate.setTime(beginDate);

            Calendar currentCalendar = Calendar.getInstance();
            long diffTimeMillis = regDate.getTimeInMillis() - currentCalendar.getTimeInMillis();

            long count = 0;

            // Integer division drops the partial day, and the +1 below rounds any remainder up.
            // For example, 2 days 3 hours ahead gives 2, then 3. Anything under one full day
            // ahead, or already past, prints "0".
            if ((diffTimeMillis / (24 * 60 * 60 * 1000)) > 0) {
                count = (diffTimeMillis / (24 * 60 * 60 * 1000));
                count = (int) count + 1;
                printStr = count + "";
            } else {

                printStr = count + "";


            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return printStr;
    }

    public String relativeDate3(String date) {
        String printStr = date;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.KOREA);

        String date1 = "2018-10-25 12:10:00";

        Date beginDate = null;

        try {
            beginDate = formatter.parse(date1.trim());

            Calendar endDate = Calendar.getInstance();
            endDate.setTime(beginDate);

            Calendar currentCalendar = Calendar.getInstance();

            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentMonth = currentCalendar.get(Calendar.MONTH); // 1월=0
            int currentDay = currentCalendar.get(Calendar.WEEK_OF_YEAR);
            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentCalendar.get(Calendar.MINUTE);
            int currentSec = currentCalendar.get(Calendar.SECOND);

            int endYear = endDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH); // 1월=0
            int endDay = endDate.get(Calendar.WEEK_OF_YEAR);
            int endHour = endDate.get(Calendar.HOUR_OF_DAY);
            int endMinute = endDate.get(Calendar.MINUTE);
            int endSec = endDate.get(Calendar.SECOND);

            if ((endHour - currentHour) > 0) {
                int count = endHour - currentHour;
                printStr = count + "";

                printStr = String.format("%s", count);


                Log.i("log", "남은 날짜 " + printStr);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return printStr;
    }

    public static byte[] encode(String data) throws Exception {

        Key publicKey = null;
        KeyFactory keyFactory = null;
        Cipher cipher = null;

        // The bytes use the platform default charset, which is UTF-8 on Android.
        byte[] dataToEncrypt = data.getBytes();
        byte[] encryptedData = null;


        // The key must be Base64 of an X.509 SubjectPublicKeyInfo. With PKCS#1 v1.5 padding the
        // input may be at most the key size in bytes minus 11, so 245 bytes for a 2048-bit key.
        // Longer data makes doFinal throw.
        keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(Base64.decode(PublicKey, Base64.DEFAULT));
        publicKey = keyFactory.generatePublic(pubSpec);

        cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        encryptedData = cipher.doFinal(dataToEncrypt);
        return encryptedData;
    }

    private void captureBitmap(final RelativeLayout reserveText, final TextView reserveTextView, final Button reserve

            , final RecyclingImageView screenShotLogoImg
            , final LinearLayout captureLayoutView, final String ccName) {
        // Saved so the cache background can be restored after the capture.
        int backgroundPreviousColor = captureLayoutView.getDrawingCacheBackgroundColor();

        // The reserve controls are hidden and the logo shown before the cache is built, so the
        // image contains the logo instead of the buttons.
        reserveText.setVisibility(View.GONE);
        reserveTextView.setVisibility(View.GONE);
        reserve.setVisibility(View.GONE);

        screenShotLogoImg.setVisibility(View.VISIBLE);


        captureLayoutView.setDrawingCacheEnabled(true);

        captureLayoutView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.white));
        // Measures at the view's current laid-out size, so the cached bitmap matches what is on
        // screen.
        captureLayoutView.measure(View.MeasureSpec.makeMeasureSpec(
                captureLayoutView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(), View.MeasureSpec.EXACTLY));

        captureLayoutView.buildDrawingCache(true);
        captureView = captureLayoutView.getDrawingCache();

        if (captureView != null) {
            try {
                // Quality 100 has no effect for PNG, which is lossless. Only the file path is
                // handed to ShareActivity, not the bitmap.
                String mPath = App.GetFilePath();
                FileOutputStream fos = new FileOutputStream(mPath);
                captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                File shareFile = new File(mPath);
                Uri image = Uri.parse(String.valueOf(shareFile));

                Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                shareIntent.putExtra("bitmap", mPath);
                shareIntent.putExtra("courseName", ccName);
                startActivity(shareIntent);


            } catch (Exception e) {
                e.printStackTrace();
                // 화면 캡처 중 오류 메세지출력
                Toast.makeText(this, getApplication().getString(R.string.screenshot_fail_toast), Toast.LENGTH_SHORT).show();

                reserveText.setVisibility(View.VISIBLE);
                reserveTextView.setVisibility(View.VISIBLE);
                reserve.setVisibility(View.VISIBLE);
                screenShotLogoImg.setVisibility(View.INVISIBLE);

            }
        } else {
            // 화면 캡처 중 오류 메세지출력
            Toast.makeText(this, getApplication().getString(R.string.screenshot_fail_toast), Toast.LENGTH_SHORT).show();
            reserveText.setVisibility(View.VISIBLE);
            reserveTextView.setVisibility(View.VISIBLE);
            reserve.setVisibility(View.VISIBLE);
            screenShotLogoImg.setVisibility(View.INVISIBLE);

        }

        // This runs after both success and failure, so the controls always come back and the logo
        // is always hidden again.
        captureLayoutView.setDrawingCacheEnabled(false);
        captureLayoutView.setDrawingCacheBackgroundColor(backgroundPreviousColor);

        reserveText.setVisibility(View.VISIBLE);
        reserveTextView.setVisibility(View.VISIBLE);
        reserve.setVisibility(View.VISIBLE);

        screenShotLogoImg.setVisibility(View.INVISIBLE);


    }

    /*뷰패이저 페이지 효과설정 재정의 in, out 애니메이션 등 */
    public void setSlidePadding(final ViewPager viewPager, final int listSize, int padding, int pageMargin) {
        // Without this, content in the padding area would be clipped, so the neighbouring pages
        // would not peek in.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(padding, 0, pageMargin, 0);

        // With a single page no transformer is set, so it stays at its padded position.
        if (listSize > 1) {

            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    Log.i("log", "viewPager " + viewPager.getCurrentItem() + listSize);
                    // This branches on the pager's current item, not on the page being
                    // transformed. So on the first item every page shifts left by pageMargin, on
                    // the last item every page shifts right, and otherwise none shift.
                    if (viewPager.getCurrentItem() == 0) {
                        page.setTranslationX(-pageMargin);
                    } else if (viewPager.getCurrentItem() == listSize - 1) {
                        page.setTranslationX(pageMargin);
                    } else {

                        // 처음과 마지막 페이지가 아니면 이동하지 않음
                        page.setTranslationX(0);

                    }
                }

            });
        }

    }
/**
 * Dp -> px 변환 코드
 *
 * @param dp
 * @return
 */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();

        // Multiplies by the screen density and truncates. For example, 16 dp at density 2.0 gives
        // 32 px, and 15 dp at 1.5 gives 22 px (22.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /* 비트맵 둥근 각 적용 함수 비트맵을 리턴 Start */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424256;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // The radius is a fixed 60 px whatever the bitmap size, so small bitmaps get relatively
        // rounder corners.
        final float roundPx = 60;

        paint.setAntiAlias(true);
        // Start fully transparent, so the area outside the rounded rectangle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap's pixels only where the rounded mask was drawn. The mask colour
        // never shows; only its alpha matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);


        return output;
    }

    /**
     * Runs 1500 ms after a T1 tap and enables only the T2 button. Enabling the T1 button here as
     * well would let the already selected tab restart the fade and rebuild the same panel.
     */
    class tuphandler implements Runnable {
        public void run() {
            tupvision2_record_img.setEnabled(true);
        }
    }

    /**
     * Runs 1500 ms after a T2 tap and enables only the T1 button. This is the counterpart of
     * tuphandler, so the active tab stays disabled.
     */
    class tup2handler implements Runnable {
        public void run() {
            tupvision_record_img.setEnabled(true);
        }
    }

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
     * CustomBannerPagerAdapter -> ViewPager Adapter - start
     *
     */

    public class CustomBannerPageAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<String> bannerImg;

        public CustomBannerPageAdapter(Context context, ArrayList<String> mBannerImg) {

            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.bannerImg = mBannerImg;

        }

        @Override
        public int getCount() {
            // The page count follows bannerImg, the list passed in, not the activity's own lists.
            return bannerImg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == (object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = layoutInflater.inflate(R.layout.course_imgrow, container, false);


            RecyclingImageView course_img = (RecyclingImageView) view.findViewById(R.id.course_img);

            try {
                Glide
                        .with(getApplicationContext())
                        .load(bannerImg.get(position))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(course_img);

                course_img.setScaleType(ImageView.ScaleType.FIT_XY);

                /*
                 * Banner Click Event Start
                 */
                try {

                    // The banner lists are read by the same position as bannerImg, so eventCode,
                    // bannerUrl and boardType must stay parallel to it. If eventCode is shorter,
                    // the IndexOutOfBoundsException below is caught and that banner still shows
                    // but gets no click listener. The bannerUrl and boardType lookups run only at
                    // click time, outside this try.
                    if (eventCode.get(position).equals("1")) {

                        course_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Code "1" opens the URL in whatever app handles ACTION_VIEW for
                                // it.
                                Uri uri = Uri.parse(bannerUrl.get(position));
                                Intent intentUri = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intentUri);
                            }

                        });

                    } else if (eventCode.get(position).equals("5")) {

                        course_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Code "5" opens the in-app web view with the base URL from
                                // resources and the banner URL as the sub-address.
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl", bannerUrl.get(position));
                                intent.putExtra("notice_intent_flag", "main");

                                startActivity(intent);

                            }
                        });

                    } else {
                        course_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The click is recorded before routing, for every banner that is
                                // neither "1" nor "5".
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_bannerB_"+bannerUrl.get(position));

                                if (boardType.get(position).equals("notice")) {

                                    Intent intent = new Intent(context, NoticeActivity.class);

                                    intent.putExtra("noticeTitle", "");
                                    intent.putExtra("web_url", bannerUrl.get(position));
                                    intent.putExtra("createDate", "");
                                    intent.putExtra("notice_intent_flag", "notice");

                                    startActivity(intent);

                                } else if (boardType.get(position).equals("event")) {

                                    Intent intent = new Intent(context, EventWebView.class);
                                    intent.putExtra("web_url", bannerUrl.get(position));
                                    intent.putExtra("notice_intent_flag", "event");

                                    startActivity(intent);
                                } else {

                                    // Any boardType other than "notice" is routed exactly like
                                    // "event".
                                    Intent intent = new Intent(context, EventWebView.class);
                                    intent.putExtra("web_url", bannerUrl.get(position));
                                    intent.putExtra("notice_intent_flag", "event");

                                    startActivity(intent);

                                }

                            }
                        });
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                /*
                 * Banner Click Event End
                 */

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page must be added to the container before it is returned. destroyItem removes
            // it again.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }
/*
 * CustomBannerPagerAdapter -> ViewPager Adapter - end
 */


    /**
     * 카카오 Friends Pager Adapter
     * <p>
     * Pager adapter for the product pages. Page 0 shows items 0 to 5 in slots 1 to 6. Page 1 shows
     * items 3 to 5 again, in slots 1 to 3.
     */

    public class CustomKakaofriendsItemPageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        public CustomKakaofriendsItemPageAdapter(Context context) {

            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);


        }

        @Override
        public int getCount() {

            // This shows at most one page, however many items there are, and none when the list is
            // empty.
            if(itemData.size()>0){

                return 1;
            }else {
                return 0;

            }


        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false, so the returned view is the page itself rather
            // than the container. The page is added to the container at the end of this method.
            View view = layoutInflater.inflate( R.layout.kakaofriends_item , container, false);

            LinearLayout item_layout_1 =view.findViewById(R.id.shop_list1);
            LinearLayout item_layout_2 =view.findViewById(R.id.shop_list2);
            LinearLayout item_layout_3 =view.findViewById(R.id.shop_list3);
            LinearLayout item_layout_4 =view.findViewById(R.id.shop_list4);
            LinearLayout item_layout_5 =view.findViewById(R.id.shop_list5);
            LinearLayout item_layout_6 =view.findViewById(R.id.shop_list6);

            ImageView item_Image_1 = view.findViewById(R.id.item_image_1);
            ImageView item_Image_2 = view.findViewById(R.id.item_image_2);
            ImageView item_Image_3 = view.findViewById(R.id.item_image_3);
            ImageView item_Image_4 = view.findViewById(R.id.item_image_4);
            ImageView item_Image_5 = view.findViewById(R.id.item_image_5);
            ImageView item_Image_6 = view.findViewById(R.id.item_image_6);

            TextView item_title_1 = view.findViewById(R.id.shop_title1);
            TextView item_title_2 = view.findViewById(R.id.shop_title2);
            TextView item_title_3 = view.findViewById(R.id.shop_title3);
            TextView item_title_4 = view.findViewById(R.id.shop_title4);
            TextView item_title_5 = view.findViewById(R.id.shop_title5);
            TextView item_title_6 = view.findViewById(R.id.shop_title6);

            TextView item_price_1 = view.findViewById(R.id.shop_price1);
            TextView item_price_2 = view.findViewById(R.id.shop_price2);
            TextView item_price_3 = view.findViewById(R.id.shop_price3);
            // These look up the same view ids as item_price_1 to item_price_3, so they write to
            // those same three TextViews.
            TextView item_price_4 = view.findViewById(R.id.shop_price1);
            TextView item_price_5 = view.findViewById(R.id.shop_price2);
            TextView item_price_6 = view.findViewById(R.id.shop_price3);

            // Only positions 0 and 1 fill any slots. Any other position returns the inflated
            // layout with none of its slots filled.
            if(position == 0) {
                // Each slot has its own try block, so a short list hides only the slots it lacks.
                // With 4 items, slots 5 and 6 become invisible and slots 1 to 4 still show. Only
                // IndexOutOfBoundsException is caught here.
                try {
                    // An empty image URL hides the slot, even if the item has a title and a link.
                    if (!itemData.get(0).imageUrl.isEmpty()) {
                        // The load uses the application context, so Glide ties this request to the
                        // application's lifecycle, not to this activity's. Corners are rounded
                        // with radius 30 and margin 0 on all four corners.
                        Glide.with(getApplicationContext())
                                .load(itemData.get(0).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_1);

                        // On page 0 the click listener is on the whole slot layout, so taps on the
                        // title or price also open the item.
                        item_layout_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click logs a button event keyed by the image URL before it
                                // opens the web view. itemData is read again when the click
                                // happens, so the current element at this index is used.
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" +itemData.get(0).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                // The web view gets the base URL from resources and the item's own
                                // URL as the sub URL. The "kakaoitem" flag goes in the
                                // "notice_intent_flag" extra.
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(0).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_1.setText(itemData.get(0).title);
                        item_price_1.setText(itemData.get(0).price);
                    } else {
                        // INVISIBLE rather than GONE keeps the slot's space. The other slots
                        // therefore stay in the same place in the layout.
                        item_layout_1.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_1.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(1).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(1).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_2);

                        // FIT_XY stretches the image to the view's bounds without keeping its
                        // aspect ratio. Slot 1 on page 0 does not set it and keeps the scale type
                        // from the layout.
                        item_Image_2.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(1).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(1).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_2.setText(itemData.get(1).title);
                        item_price_2.setText(itemData.get(1).price);
                    } else {
                        item_layout_2.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_2.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(2).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(2).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_3);

                        item_Image_3.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(2).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(2).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_3.setText(itemData.get(2).title);
                        item_price_3.setText(itemData.get(2).price);
                    } else {
                        item_layout_3.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_3.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(3).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(3).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_4);

                        item_Image_4.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(3).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(3).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_4.setText(itemData.get(3).title);
                        item_price_4.setText(itemData.get(3).price);
                    } else {
                        item_layout_4.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_4.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(4).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(4).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_5);

                        item_Image_5.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(4).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(4).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_5.setText(itemData.get(4).title);
                        item_price_5.setText(itemData.get(4).price);
                    } else {
                        item_layout_5.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e) {
                    item_layout_5.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(5).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(5).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_6);

                        item_Image_6.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(5).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(5).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_6.setText(itemData.get(5).title);
                        item_price_6.setText(itemData.get(5).price);
                    } else {
                        item_layout_6.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_6.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

            }else if(position == 1){
                // Page 1 shows items 3 to 5 again in slots 1 to 3. Slots 4 to 6 are left as
                // inflated.
                try {
                    if (!itemData.get(3).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(3).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_1);

                        item_Image_1.setScaleType(ImageView.ScaleType.FIT_XY);
                        // On page 1 the listener is on the image view, not the slot layout, so
                        // only taps on the image open the item.
                        item_Image_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(3).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(3).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_1.setText(itemData.get(3).title);
                        item_price_1.setText(itemData.get(3).price);
                    } else {
                        // The layout is hidden, but the click listener was set on the image inside
                        // it. A hidden slot does not respond because its image is hidden with it.
                        item_layout_1.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_1.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(4).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(4).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_2);

                        item_Image_2.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_Image_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(4).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(4).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_2.setText(itemData.get(4).title);
                        item_price_2.setText(itemData.get(4).price);
                    } else {
                        item_layout_2.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_2.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(5).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(5).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_3);

                        item_Image_3.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_Image_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(5).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(5).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_3.setText(itemData.get(5).title);
                        item_price_3.setText(itemData.get(5).price);
                    } else {
                        item_layout_3.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_3.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
            }

            // This is needed because the view was inflated without attaching. The same view is
            // returned as the page key, and destroyItem gets that key back.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the view returned by instantiateItem, so the cast holds for pages
            // made by this adapter.
            container.removeView((View)object);
        }

    }

    class ViewHolder{
        TextView friend_nick;
        RecyclingImageView friend_img;
        Button friend_add;
        TextView hiddenhole_nick;
        RecyclingImageView hiddenhole_img;
        TextView hiddenhole_date;
        TextView challenge_title;
        TextView challenge_name;
        TextView challenge_distance;
        TextView popularity_course, popularity_course_location;
        TextView popularity_course_avg;
        TextView popularity_branch;
        RecyclingImageView popularity_course_logo_img, popularity_course_img;


        TextView home_my_competition_date;
        TextView competition_kind;
        TextView home_my_competition_rank;
        TextView home_my_competition_name_text;
        TextView home_my_competition_partic_condition;
        RecyclingImageView home_my_competition_partic_service_name_image;
        TextView home_my_competition_partic_shopname_text;
        TextView home_my_competition_partic_name_text;
        TextView home_my_competition_partic_condition_text;
        LinearLayout home_my_competition_layout_1, home_my_competition_layout_2;
        LinearLayout home_my_competition_box_layout_1, home_my_competition_box_layout_2;


    }

    /**
     * The adapter binds a competition list to rows of the given layout and reads the list it was
     * given, so changes to that list show on the next bind.
     */
    class CustomListAdapter extends BaseAdapter{

        Context context;
        int layout;
        LayoutInflater inflater;
        ArrayList<CompetitionData> competitionDataArray;





        public CustomListAdapter(Context mContext, int mLayout, ArrayList<CompetitionData> mCompetitionDataArray) {

            context = mContext;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            competitionDataArray = mCompetitionDataArray;
            layout = mLayout;

        }

        @Override
        public int getCount() {
            return competitionDataArray.size();
        }

        @Override
        public Object getItem(int position) {
            return competitionDataArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so they are not stable when the list changes.
            return position;
        }

        @SuppressLint({"SetTextI18n", "CutPasteId"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A null convertView means no recycled row is available. The new holder is stored as
            // the view's tag so later binds can skip the findViewById lookups.
            if(convertView == null){

                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new ViewHolder();


                // Only this layout fills the holder's fields. The binding below uses them without
                // a check, so with any other layout they stay null and getView throws
                // NullPointerException.
                if(layout == R.layout.fragment_home_competition_listrow){

                    viewHolder.home_my_competition_layout_1 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_layout_1);
                    viewHolder.home_my_competition_layout_2 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_layout_2);
                    viewHolder.home_my_competition_box_layout_1 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_box_layout_1);
                    viewHolder.home_my_competition_box_layout_2 = (LinearLayout)convertView.findViewById(R.id.home_my_competition_box_layout_2);
                    viewHolder.home_my_competition_date = (TextView)convertView.findViewById(R.id.home_my_competition_date);
                    viewHolder.competition_kind = (TextView)convertView.findViewById(R.id.competition_kind);
                    viewHolder.home_my_competition_rank = (TextView)convertView.findViewById(R.id.home_my_competition_rank);
                    viewHolder.home_my_competition_name_text = (TextView)convertView.findViewById(R.id.home_my_competition_name_text);
                    viewHolder.home_my_competition_partic_condition = (TextView)convertView.findViewById(R.id.home_my_competition_partic_condition);
                }


                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }




            // Times are read as "yyyy-MM-dd..." text, with characters 5-6 as the month and 8-9 as
            // the day. A string shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            String openMonth = competitionDataArray.get(position).startTime.substring(5,7);
            String openDay = competitionDataArray.get(position).startTime.substring(8,10);
            String closeMonth = competitionDataArray.get(position).closeTime.substring(5,7);
            String closeDay = competitionDataArray.get(position).closeTime.substring(8,10);


            // Rows are recycled, so the label is set on every bind instead of keeping the previous
            // row's text.
            viewHolder.competition_kind.setText(getString(R.string.main_home_official));
            if(competitionDataArray.get(position).competitionFlag.equals("1")){

                if(competitionDataArray.get(position).competitionAlias.equals("pga")) {

                    if(competitionDataArray.get(position).roundJoinFlag.equals("0")){

                        viewHolder.home_my_competition_rank.setText("-");
                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.GONE);

                        // With competitionDday "3", this reads as the opening label followed by "
                        // D-3".
                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_opening) + " D-" +
                                competitionDataArray.get(position).competitionDday);

                    }else if(competitionDataArray.get(position).roundJoinFlag.equals("1")){


                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.VISIBLE);
                        viewHolder.home_my_competition_rank.setText(competitionDataArray.get(position).minScore);


                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_participation) + " D-" +
                                competitionDataArray.get(position).competitionDday);



                    }

                }else if(competitionDataArray.get(position).competitionAlias.equals("sports")) {

                    viewHolder.competition_kind.setText(getString(R.string.main_home_official));

                    if(competitionDataArray.get(position).roundJoinFlag.equals("0")){

                        viewHolder.home_my_competition_partic_condition.setText(getString(R.string.main_home_competition));
                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.GONE);

                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_opening) + " D-" +
                                competitionDataArray.get(position).competitionDday);


                    }else if(competitionDataArray.get(position).roundJoinFlag.equals("1")){


                        viewHolder.home_my_competition_box_layout_1.setVisibility(View.VISIBLE);
                        viewHolder.home_my_competition_rank.setText(competitionDataArray.get(position).minScore);


                        viewHolder.home_my_competition_date.setText(getString(R.string.main_home_participation) + " D-" +
                                competitionDataArray.get(position).competitionDday);


                    }
                }

            }


            // Both branches set the drawable, so a recycled row never keeps the other service's
            // icon.
            if(competitionDataArray.get(position).serviceNm.equals("tupvision2")){
                viewHolder.home_my_competition_name_text.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_t_2,0);
            }else{
                viewHolder.home_my_competition_name_text.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.icon_t_1,0);
            }
            viewHolder.home_my_competition_name_text.setText(competitionDataArray.get(position).competitionNm);

            return convertView;
        }
    }

    /**
     * Each page is inflated fresh and is not recycled, and instantiateItem also fills the
     * activity's holeScore and scorecardHole_array.
     */
    public class CustomPageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<ScoreCardData> ScoreCardDataList;





        public CustomPageAdapter(Context context, ArrayList<ScoreCardData> dataObjectList) {

            this.context = context;
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ScoreCardDataList = dataObjectList;
        }

        @Override
        public int getCount() {
            return ScoreCardDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == (View)object;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {





            View view = layoutInflater.inflate(R.layout.inflate_score_card_view, container, false);
            TextView home_socrecard_date = (TextView) view.findViewById(R.id.home_socrecard_date);
            TextView home_scorecard_couse_name = (TextView) view.findViewById(R.id.home_scorecard_couse_name);
            TextView home_user_hole_total_socre = (TextView) view.findViewById(R.id.home_user_hole_total_socre);

            LinearLayout home_socrecard_more_list_layout = (LinearLayout) view.findViewById(R.id.home_socrecard_more_list_layout);
            LinearLayout home_socrecard_sns_button = (LinearLayout)view.findViewById(R.id.home_socrecard_sns_button);



            // substring(2,4) keeps the last two digits of the year, so a "yyyy-MM-dd" start time
            // is shown as "yy. MM. dd".
            String closeYear = ScoreCardDataList.get(position).scorecard_startTime.substring(2,4);
            String closeMonth = ScoreCardDataList.get(position).scorecard_startTime.substring(5,7);
            String closeDay = ScoreCardDataList.get(position).scorecard_startTime.substring(8,10);


            home_socrecard_date.setText(closeYear + ". "+closeMonth + ". "+closeDay);
            home_scorecard_couse_name.setText(ScoreCardDataList.get(position).scorecard_roundNm);
            home_user_hole_total_socre.setText(ScoreCardDataList.get(position).scorecard_totalShotCnt);


            // 홀별 스코어 저장
            try {
                JSONArray scoreObj_hole_Array = new JSONArray(ScoreCardDataList.get(position).scorecard_hole);
                for(int j = 0; j < scoreObj_hole_Array.length(); j++){
                    JSONObject scoreDataObj = scoreObj_hole_Array.getJSONObject(j);
                    // holeScore has 18 slots and is indexed by array order, not by holeSeq. A hole
                    // list longer than 18 throws ArrayIndexOutOfBoundsException, which the
                    // JSONException handler below does not catch. All pages share this array, so
                    // the page instantiated last decides its contents.
                    holeScore[j] = scoreDataObj.getInt("score");
                    scorecardHole_data = new ScoreCardHoleData(scoreDataObj.getInt("holeSeq"), scoreDataObj.getInt("score"));
                    scorecardHole_array.add(scorecardHole_data);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            home_socrecard_more_list_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;

                    ApplicationActivity.getMainApplicationContext().setButtonEvent("main_scoreB");


                    // This reads the activity's scorecard_array, not the adapter's own list, so a
                    // page position must point to the same round in both. Under rule type "1",
                    // round types "40" and "60" open the match view. Otherwise the for-some view
                    // is used only for tupvision2 with those types. Every other case falls back to
                    // ScoreCardDetailActivity, so intent is never null below.
                    if(scorecard_array.get(position).scorecard_roundRuleType.equals("1")){
                        if(scorecard_array.get(position).scorecard_roundType.equals("40") || scorecard_array.get(position).scorecard_roundType.equals("60")){
                            intent = new Intent(getApplication(), ScoreCardMatchDetailActivity.class);
                        }else{
                            intent = new Intent(getApplication(), ScoreCardDetailActivity.class);
                        }

                    }else{
                        if(scorecard_array.get(position).scorecard_serviceNm.equals("tupvision2")){

                            if(scorecard_array.get(position).scorecard_roundType.equals("40") || scorecard_array.get(position).scorecard_roundType.equals("60")){
                                intent = new Intent(getApplication(), ScoreCardForSomeDetailActivity.class);
                            }else{
                                intent = new Intent(getApplication(), ScoreCardDetailActivity.class);
                            }


                        }else{
                            intent = new Intent(getApplication(), ScoreCardDetailActivity.class);
                        }


                    }



                    intent.putExtra("accountid", accountId); //사용자 accountid
                    intent.putExtra("charroundid", scorecard_array.get(position).scorecard_charRoundId); // charroundid 값
                    intent.putExtra("roundid", scorecard_array.get(position).scorecard_roundId); // roundid 값
                    intent.putExtra("endTime", scorecard_array.get(position).scorecard_startTime); // startTime 값
                    intent.putExtra("couseName", scorecard_array.get(position).scorecard_ccNm); // ccNm 값
                    intent.putExtra("shopName", scorecard_array.get(position).scorecard_branchNm); // 샵 이름
                    intent.putExtra("serviceName", scorecard_array.get(position).scorecard_serviceNm); // 서비스 이름
                    intent.putExtra("difficulty", scorecard_array.get(position).scorecard_difficulty); // 난이도
                    intent.putExtra("playCount", scorecard_array.get(position).scorecard_loginCnt); // 플레이어 수
                    intent.putExtra("roundType", scorecard_array.get(position).scorecard_roundType); // 라운드 종류
                    intent.putExtra("scoreData", scorecard_array.get(position));
                    startActivity(intent);
                }
            });




            // For country code "CN" the share button is hidden. Its listener is still attached
            // below, but a hidden view receives no taps.
            if(ApplicationActivity.countryCode.equals("CN")) {
                home_socrecard_sns_button.setVisibility(View.GONE);
            }

            home_socrecard_sns_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click already arrives on the UI thread, so runOnUiThread runs this at
                    // once instead of posting it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ScoreCardData scoreCardData = scorecard_array.get(position);
                            Intent socreEndingBitmapImg = new Intent(getApplicationContext(), ShareActivityNew.class);
                            socreEndingBitmapImg.putExtra("bitmap", "");
                            socreEndingBitmapImg.putExtra("courseName", scoreCardData.scorecard_ccNm);
                            socreEndingBitmapImg.putExtra("scoreData", scoreCardData);
                            startActivity(socreEndingBitmapImg);
                        }
                    });
                }
            });




            // The page must be added to the container before it is returned. destroyItem removes
            // the same view.
            container.addView(view);


            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    class mainHomeType4HttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {

            // onPreExecute runs on the UI thread before the request. Both lists start empty and
            // the request map is rebuilt from the current account, token, gender and coordinates
            // on every run. Coordinates are sent as they stand, so they are 0 if never set.
            gpsNearItemArrayList.clear();
            playItemArrayList.clear();
            home_type4_map.clear();
            home_type4_map.put("mode", "tv2_home");
            home_type4_map.put("accountid", accountId);
            home_type4_map.put("token", token);
            home_type4_map.put("gender", gender);
            home_type4_map.put("pageno", String.valueOf(4));
            home_type4_map.put("latitude", String.valueOf(latitude));
            home_type4_map.put("longitude", String.valueOf(longitude));
        }


        @Override
        protected Void doInBackground(Void... voids) {


            // This runs off the UI thread. The fields it fills are read in onPostExecute, which
            // AsyncTask runs on the UI thread after this method returns.
            httpResult = App.sendHttp(home_type4_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jObject = new JSONObject(httpResult);
                resultMessage4 = jObject.getString("resultMessage");

                if(resultMessage4.equals("Success")) {

                    JSONObject obj = jObject.getJSONObject("resultData");


                    if(obj.has("playBranch")){
                        playBranch = obj.getString("playBranch");
                        if(App.DataNullCheck(playBranch) != true) {
                            JSONArray jsonPlayBranchArray = new JSONArray(playBranch);
                            // Only the first two branches are kept, however many the server
                            // returns. playPosition counts each item added.
                            for (int i = 0; i < jsonPlayBranchArray.length() && i < 2; i++) {
                                JSONObject jsonPlayBranchObj = jsonPlayBranchArray.getJSONObject(i);
                                playPosition++;
                                GpsNearItem gpsNearItem = new GpsNearItem();
                                gpsNearItem.setShopImg(jsonPlayBranchObj.getString("shopImg"));
                                gpsNearItem.setShopIdx(jsonPlayBranchObj.getString("shopIdx"));
                                gpsNearItem.setShopNm(jsonPlayBranchObj.getString("shopNm"));
                                gpsNearItem.setTel(jsonPlayBranchObj.getString("tel"));
                                gpsNearItem.setxPos(jsonPlayBranchObj.getString("xPos"));
                                gpsNearItem.setyPos(jsonPlayBranchObj.getString("yPos"));
                                gpsNearItem.setRemainKmDist(jsonPlayBranchObj.getString("remainKmDist"));
                                playItemArrayList.add(gpsNearItem);

                            }
                        }
                    }

                    if(obj.has("GPSNearBranch")){
                        GPSNearBranch = obj.getString("GPSNearBranch");

                        if(App.DataNullCheck(GPSNearBranch) != true){
                            JSONArray jsonGPSNearBranchArray = new JSONArray(GPSNearBranch);
                            // Capped at two entries, the same as the play branch list above.
                            for(int i = 0; i < jsonGPSNearBranchArray.length() && i < 2; i++){
                                JSONObject jsonGPSNearBranchObj = jsonGPSNearBranchArray.getJSONObject(i);
                                gpsPosition++;
                                GpsNearItem gpsNearItem = new GpsNearItem();
                                gpsNearItem.setShopImg(jsonGPSNearBranchObj.getString("shopImg"));
                                gpsNearItem.setShopIdx(jsonGPSNearBranchObj.getString("shopIdx"));
                                gpsNearItem.setShopNm(jsonGPSNearBranchObj.getString("shopNm"));
                                gpsNearItem.setTel(jsonGPSNearBranchObj.getString("tel"));
                                gpsNearItem.setxPos(jsonGPSNearBranchObj.getString("xPos"));
                                gpsNearItem.setyPos(jsonGPSNearBranchObj.getString("yPos"));
                                gpsNearItem.setRemainKmDist(jsonGPSNearBranchObj.getString("remainKmDist"));
                                gpsNearItemArrayList.add(gpsNearItem);
                            }
                        }
                    }else{
                        // Cleared when the key is absent, so onPostExecute does not act on a
                        // previous run's branch list.
                        GPSNearBranch = "";
                    }
                }

            } catch (JSONException e) {
                // A parse failure partway through leaves the lists holding only the items read
                // before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if(resultMessage4.equals("Success")) {
                // The nearby-shop layout is shown on any successful response. The address and
                // button are wired only when GPSNearBranch holds data.
                mynearshop_layout.setVisibility(View.VISIBLE);
                if (App.DataNullCheck(GPSNearBranch) != true) {
                    home_nerar_shop_adress_text.setText(getAddress(ReNewMainActivity.this, latitude, longitude));
                    // setOnClickListener replaces any earlier listener, so repeated successful
                    // runs still leave one handler on the button.
                    home_nerar_shop_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gpsPosition = 0;

                            gps.getLocation();
                            mGpsHandler.removeMessages(0);
                            // An AsyncTask instance can execute only once, so each refresh creates
                            // a new task. Any pending what=0 messages on mGpsHandler are dropped
                            // before it starts.
                            new mainHomeType4HttpTask().execute();
                        }
                    });
                    setShopData(true);
                }
            }
        }
    }

    // Requests the third home page and parses the returned statistics, movie and swing data.
    // Then fills the home screen's record, graph and video views once the home data has been loaded.
    class mainHomeType3HttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // The counters restart for each request, but the movie lists are only appended to in
            // doInBackground and are not cleared here.
            hotSwingPosition = 0;
            mySwingPosition = 0;

            // The map is a reused field, so it is cleared first to keep keys from an earlier
            // request out of this one.
            home_type3_map.clear();
            home_type3_map.put("mode", "tv2_home");
            // accountId and gender are static, so the values sent are those set most recently on
            // any instance.
            home_type3_map.put("accountid", accountId);
            home_type3_map.put("token", token);
            home_type3_map.put("gender", gender);
            // Selects the third page of "tv2_home". Other fields of this class hold the data from
            // this page.
            home_type3_map.put("pageno", "3");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any non-JSON body makes the constructor below throw JSONException. That is caught at
            // the end, so every field keeps its value from before this request.
            httpResult = App.sendHttp(home_type3_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultMessage3 = jsonResultObj.getString("resultMessage");
                // The match is exact and case-sensitive. Any other resultMessage leaves all parsed
                // fields unchanged, with no error.
                if(resultMessage3.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    // There is no else branch here. When "best" is absent, bestScore,
                    // bestDriveDist and bestPuttCnt keep whatever an earlier run stored.
                    if (resultData.has("best")) {
                        best = resultData.getString("best");
                        if(!App.DataNullCheck(best)) {
                            // Nested objects come back from getString as JSON text, so each level
                            // is parsed again with new JSONObject.
                            JSONObject bestData = new JSONObject(best);
                            bestScore = bestData.getString("score");
                            bestDriveDist = bestData.getString("drivedist");
                            bestPuttCnt = bestData.getString("puttcnt");
                        }
                    }

                    // Each section uses getString, so a missing key throws JSONException. The
                    // single outer catch then skips every later section (V1, video and swing
                    // lists). Fields assigned before the throw hold new values and the rest keep
                    // old ones.
                    if(resultData.has("nRoundStatistics")) {
                        nRoundStatistics = resultData.getString("nRoundStatistics");
                        if(!App.DataNullCheck(nRoundStatistics)) {
                            JSONObject nRoundStatisticsdata = new JSONObject(nRoundStatistics);
                            ai = nRoundStatisticsdata.getString("ai");
                            statistics = nRoundStatisticsdata.getString("statistics");

                            JSONObject aidata = new JSONObject(ai);
                            aititle = aidata.getString("title");
                            aicomment1 = aidata.getString("comment1");
                            aicomment2 = aidata.getString("comment2");

                            JSONObject statisticsdata = new JSONObject(statistics);
                            statisticslist = statisticsdata.getString("list");
                            statisticsEquality = statisticsdata.getString("equality");

                            JSONObject equality = new JSONObject(statisticsEquality);
                            scoreEquality = equality.getString("score");
                            distanceEquality = equality.getString("distance");
                            fairwayHitEquality = equality.getString("fairwayHit");
                            girEquality = equality.getString("gir");
                            puttsEquality = equality.getString("putts");
                            sandsaveEquality = equality.getString("sandsave");

                            JSONObject statisticslistdata = new JSONObject(statisticslist);
                            score = statisticslistdata.getString("score");
                            distance = statisticslistdata.getString("distance");
                            fairwayHit = statisticslistdata.getString("fairwayHit");//페어웨이홀드.
                            gir = statisticslistdata.getString("gir");
                            parsave = statisticslistdata.getString("parsave");//파온대비 싸온 파수
                            putts = statisticslistdata.getString("putts");
                            sandsave = statisticslistdata.getString("sandsave");//벙커에서 싸온 파수

                            JSONObject distancedata = new JSONObject(distance);
                            distance_rank = distancedata.getString("rank");
                            distance_record = distancedata.getString("record");

                            JSONObject fairwayHitdata = new JSONObject(fairwayHit);
                            fairway_rank = fairwayHitdata.getString("rank");
                            fairway_record = fairwayHitdata.getString("record");

                            JSONObject girdata = new JSONObject(gir);
                            gir_rank = girdata.getString("rank");
                            gir_record = girdata.getString("record");

                            JSONObject parsavedata = new JSONObject(parsave);
                            parsave_rank = parsavedata.getString("rank");
                            parsave_record = parsavedata.getString("record");

                            JSONObject puttsdata = new JSONObject(putts);
                            putts_rank = puttsdata.getString("rank");
                            putts_record = puttsdata.getString("record");

                            JSONObject sandsavedata = new JSONObject(sandsave);
                            sandsave_rank = sandsavedata.getString("rank");
                            sandsave_record = sandsavedata.getString("record");
                        }
                    } else {
                        // Only the raw string is cleared. The derived ai*, *Equality, *_rank and
                        // *_record fields keep their previous values.
                        nRoundStatistics = "";
                    }

                    if(resultData.has("nRoundStatisticsV1")) {
                        nRoundStatisticsV1 = resultData.getString("nRoundStatisticsV1");
                        if(!App.DataNullCheck(nRoundStatisticsV1)) {
                            Log.i("log", "nRoundStatisticsV1 : " + nRoundStatisticsV1);
                            JSONObject nRoundStatistics_v1data = new JSONObject(nRoundStatisticsV1);
                            ai_v1 = nRoundStatistics_v1data.getString("ai");
                            statistics_v1 = nRoundStatistics_v1data.getString("statistics");

                            JSONObject ai_v1data = new JSONObject(ai_v1);
                            aicomment1_v1 = ai_v1data.getString("comment1");
                            aicomment2_v1 = ai_v1data.getString("comment2");

                            // Unlike the first statistics block, V1 reads no "title" and no
                            // "sandsave", and its equality string is stored but not parsed
                            // further.
                            JSONObject statistics_v1data = new JSONObject(statistics_v1);
                            statisticslist_v1 = statistics_v1data.getString("list");
                            statisticsEquality_v1 = statistics_v1data.getString("equality");

                            JSONObject statisticslist_v1data = new JSONObject(statisticslist_v1);
                            score_v1 = statisticslist_v1data.getString("score");
                            distance_v1 = statisticslist_v1data.getString("distance");
                            fairwayHit_v1 = statisticslist_v1data.getString("fairwayHit");//페어웨이홀드.
                            gir_v1 = statisticslist_v1data.getString("gir");
                            parsave_v1 = statisticslist_v1data.getString("parsave");//파온대비 싸온 파수
                            putts_v1 = statisticslist_v1data.getString("putts");

                            JSONObject distance_v1data = new JSONObject(distance_v1);
                            distance_rank_v1 = distance_v1data.getString("rank");
                            distance_record_v1 = distance_v1data.getString("record");

                            JSONObject fairwayHit_v1data = new JSONObject(fairwayHit_v1);
                            fairway_rank_v1 = fairwayHit_v1data.getString("rank");
                            fairway_record_v1 = fairwayHit_v1data.getString("record");

                            JSONObject gir_v1data = new JSONObject(gir_v1);
                            gir_rank_v1 = gir_v1data.getString("rank");
                            gir_record_v1 = gir_v1data.getString("record");

                            JSONObject parsave_v1data = new JSONObject(parsave_v1);
                            parsave_rank_v1 = parsave_v1data.getString("rank");
                            parsave_record_v1 = parsave_v1data.getString("record");

                            JSONObject putts_v1data = new JSONObject(putts_v1);
                            putts_rank_v1 = putts_v1data.getString("rank");
                            putts_record_v1 = putts_v1data.getString("record");
                        }
                    } else {
                        nRoundStatisticsV1 = "";
                    }

                    // This block has its own catch, so a malformed or incomplete video object does
                    // not stop the swing lists below from being read.
                    try {
                        if(resultData.has("youtubeMovie")) {
                            youtubeMovie = resultData.getString("youtubeMovie");
                            JSONObject youtubeMoviedata = new JSONObject(youtubeMovie);
                            publishedat = youtubeMoviedata.getString("publishedat");
                            youtubetitle = youtubeMoviedata.getString("title");
                            thumbnail = youtubeMoviedata.getString("thumbnail");
                            videoid = youtubeMoviedata.getString("videoid");

                            // The "thumbnail" value is itself an object, and its "url" becomes
                            // youtubeurl.
                            JSONObject thumbnaildata = new JSONObject(thumbnail);
                            youtubeurl = thumbnaildata.getString("url");
                        }
                        else {
                            youtubeMovie = "";
                        }
                    } catch (Exception e) {
                        // Fields assigned before the failure, such as publishedat or youtubetitle,
                        // are not reset. Only youtubeMovie is emptied.
                        youtubeMovie = "";
                    }



                    if(resultData.has("mySwing")) {
                        mySwing = resultData.getString("mySwing");

                        JSONArray mySwingArray = new JSONArray(mySwing);
                        // The my_movie_* lists are parallel: index i in each refers to the same
                        // swing, so all of them must get exactly one add per entry. If a key is
                        // missing partway through an entry, the lists already appended to end up
                        // one longer than the rest, and mySwingPosition already counts that entry.
                        for(int i = 0 ; i < mySwingArray.length() ; i++){
                            JSONObject mySwingObj = mySwingArray.getJSONObject(i);
                            // After the loop this equals the number of entries appended during
                            // this request, because onPreExecute reset it to 0.
                            mySwingPosition++;
                            my_movie_communityId.add(mySwingObj.getString("communityId"));
                            my_movie_roundId.add(mySwingObj.getString("roundId"));
                            my_movie_movieId.add(mySwingObj.getString("movieId"));
                            my_movie_likeCnt.add(mySwingObj.getString("likeCnt"));
                            my_movie_movieUrl.add(mySwingObj.getString("movieUrl"));
                            my_movie_thumbnail.add(mySwingObj.getString("thumbnail"));
                            // The "status" key fills the replay_yn list.
                            my_movie_replay_yn.add(mySwingObj.getString("status"));
                            my_movie_hole_seq.add(mySwingObj.getString("holeSeq"));
                            my_movie_dist.add(mySwingObj.getString("dist"));
                            my_movie_shotkind.add(mySwingObj.getString("shotKind"));
                        }
                    } else {
                        mySwing = "";
                    }

                    if(resultData.has("hotSwing")) {
                        hotSwing = resultData.getString("hotSwing");

                        JSONArray hotSwingArray = new JSONArray(hotSwing);
                        // The movie_* lists follow the same parallel-index rule as the my_movie_*
                        // lists above. hotSwingPosition likewise counts the entries added during
                        // this run.
                        for(int i = 0 ; i < hotSwingArray.length() ; i++){
                            JSONObject hotSwingObj = hotSwingArray.getJSONObject(i);
                            hotSwingPosition++;
                            movie_communityId.add(hotSwingObj.getString("communityId"));
                            movie_title.add(hotSwingObj.getString("title"));
                            movie_likeCnt.add(hotSwingObj.getString("likeCnt"));
                            movie_clickCnt.add(hotSwingObj.getString("clickCnt"));
                            movie_movieUrl.add(hotSwingObj.getString("movieUrl"));
                            movie_thumbnail.add(hotSwingObj.getString("thumbnail"));
                            movie_gender.add(hotSwingObj.getString("gender"));
                            movie_nickNm.add(hotSwingObj.getString("nickNm"));
                            movie_replay_yn.add(hotSwingObj.getString("status"));
                            movie_hole_seq.add(hotSwingObj.getString("holeSeq"));
                            movie_dist.add(hotSwingObj.getString("dist"));
                            movie_shotkind.add(hotSwingObj.getString("shotKind"));
                        }
                    } else {
                        hotSwing = "";
                    }
                }
            } catch (JSONException e) {
                // The stack trace is only printed, so nothing is reported back to the caller.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Only "Success" and "Access Denied" reach the rendering branch below, and both are
            // treated the same there. Any other message shows a toast with the raw message
            // appended to the network error text.
            if (!resultMessage3.equals("Success") && !resultMessage3.equals("Access Denied")) {
                if (resultMessage3.equals("Access Denied")) {
                    new mainHomeType4HttpTask().execute();
                } else {
                    Toast.makeText(ReNewMainActivity.this, getString(R.string.global_1_network_err) + resultMessage3, Toast.LENGTH_SHORT).show();
                }
            } else {
                    try {

                        myrecord_layout.setVisibility(View.VISIBLE);

                        if (!App.DataNullCheck(nRoundStatistics)  ) {
                            recordNon.setVisibility(View.GONE);
                            nonMastersText.setVisibility(View.GONE);
                            isAnimation = true;
                            isRecordFlag = true;

                            // The click listeners read isGameMode when they are clicked, not when
                            // they are created. Any later change to the field therefore changes
                            // the extra that is passed.
                            isGameMode = "tupvision2";

                            statistics_text1.setText(aicomment1);
                            statistics_text2.setText(aicomment2);

                            recordMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                Intent Intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
                                Intent.putExtra("isGameMode",isGameMode);
                                Intent.putExtra("recordPosition", "0");
                                startActivity(Intent);
                                }
                            });


                            home_record_hit_score_text.setText(bestScore);
                            home_record_hit_score_condition_text.setVisibility(View.INVISIBLE);

                            // drive is assigned on every unit path, and green, fairway and parsave
                            // are assigned before they are used. Only put needs the initial value.
                            String drive , fairway, green, parsave, put = "";
                            if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("meter")) {
                                // Example: "212.34" is shown as "212.3". This parse throws if
                                // bestDriveDist is empty, which ends up in the catch at the
                                // bottom.
                                home_record_distance_score_text.setText(String.format("%.1f",Double.parseDouble(bestDriveDist)));
                                home_record_distance_score_text_more.setText("m");
                                drive = distance_record+"m";
                            } else if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("yard")) {
                                // The cast truncates before conversion, so a value of 212.9 is
                                // passed as 212. The %.1f format uses the default locale, so the
                                // decimal separator can differ by device.
                                home_record_distance_score_text.setText(String.format("%.1f",App.meter2yard((int)Double.parseDouble(bestDriveDist))));
                                home_record_distance_score_text_more.setText("yd");
                                drive = String.format("%.1f",App.meter2yard((int)Double.parseDouble(distance_record)))+"yd";
                            }
                            else {
                                // Any unit other than "meter" or "yard" shows the raw string with
                                // an "m" suffix.
                                home_record_distance_score_text.setText(bestDriveDist);
                                home_record_distance_score_text_more.setText("m");
                                drive = distance_record+"m";
                            }

                            // rank "4"/"3" is good, "1" is bad, anything else normal
                            if (distance_rank.equals("4") || distance_rank.equals("3") ) {
                                home_record_distance_score_condition_text
                                        .setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                home_record_distance_score_condition_text.setText(getResources().getString(R.string.good));

                            } else if (distance_rank.equals("2")) {
                                    home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (distance_rank.equals("1")) {
                                    home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                    home_record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
                            }else {
                                    home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                                }

                            home_record_fairway_score_text.setText(fairway_record);
                            fairway = fairway_record+"%";
                            if (fairway_rank.equals("4") || fairway_rank.equals("3") ) {
                                home_record_fairway_score_condition_text
                                        .setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                home_record_fairway_score_condition_text.setText(getResources().getString(R.string.good));

                            } else {
                                if (fairway_rank.equals("2")) {
                                    home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                                } else if (fairway_rank.equals("1")) {
                                    home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                    home_record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
                                }else {
                                    home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                                }
                            }

                            home_record_green_score_text.setText(gir_record);
                            green = gir_record+"%";
                            if (gir_rank.equals("4")||gir_rank.equals("3") ) {
                                home_record_green_score_condition_text
                                        .setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                home_record_green_score_condition_text.setText(getResources().getString(R.string.good));

                            } else {
                                if(gir_rank.equals("2")){

                                    home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                                }else if(gir_rank.equals("1")){

                                    home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                    home_record_green_score_condition_text.setText(getResources().getString(R.string.bad));
                                }else{
                                    home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                                }
                            }


                            // The graph label uses sandsave_record, while the card below shows
                            // parsave_record and is ranked by parsave_rank.
                            parsave = sandsave_record +"%";

                            home_record_send_score_text.setText(parsave_record);
                            if (parsave_rank.equals("4") || parsave_rank.equals("3") ) {
                                home_record_send_score_condition_text
                                        .setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                home_record_send_score_condition_text.setText(getResources().getString(R.string.good));

                            } else {
                                if(parsave_rank.equals("2")){
                                    home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                                }else if(parsave_rank.equals("1")){
                                    home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                    home_record_send_score_condition_text.setText(getResources().getString(R.string.bad));
                                }else{
                                    home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                                }
                            }

                            // The graph label is built from putts_record, while the card shows
                            // bestPuttCnt.
                            put = putts_record + getString(R.string.main_home_count);
                            home_record_putt_score_text.setText(bestPuttCnt);

                            if (putts_rank.equals("4") || putts_rank.equals("3") ) {
                                home_record_putt_score_condition_text
                                        .setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                home_record_putt_score_condition_text.setText(getResources().getString(R.string.good));

                            } else {
                                if(putts_rank.equals("2")){
                                    home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                                }else if(putts_rank.equals("1")){
                                    home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                    home_record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
                                }else{
                                    home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                    home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                                }

                            }

                            // The argument order follows the axis order used by the arrays below:
                            // distance, sand save, putts, GIR, fairway. Reordering either side
                            // mislabels the graph.
                            mainGraph.setValueData(drive,parsave,put, green, fairway);

                            // graph levels 1..5 per axis: 0 distance, 1 sand save, 2 putts, 3 GIR, 4 fairway
                            int value[]={3,3,3,3,3};
                            // The axes start at 3. If a parsed value is NaN, every comparison
                            // below is false, so that axis keeps 3 instead of throwing.
                            int valueE[]={3,3,3,3,3};
                            float driveF = Float.parseFloat(distance_record);
                            float parsaveF = Float.parseFloat(sandsave_record);
                            double puttF = Double.parseDouble(putts_record);
                            float girF = Float.parseFloat(gir_record);
                            float fairway1 = Float.parseFloat(fairway_record);

                            float driveE = Float.parseFloat(distanceEquality);
                            float parsaveE = Float.parseFloat(sandsaveEquality);
                            double puttE = Double.parseDouble(puttsEquality);
                            float girE = Float.parseFloat(girEquality);

                            float fairwayhitE = Float.parseFloat(fairwayHitEquality);

                            // A gender of "2" selects the lower distance bands. Any other value,
                            // including the default "1", uses the higher set. Example for "2": 130
                            // gives 3, 125 gives 2, and 180 gives 5 because band 4 stops below
                            // 180.
                            if (gender.equals("2")){
                                if(driveF<=100){
                                    value[0] = 1;
                                }else if(driveF>100 && driveF <= 125){
                                    value[0] = 2;
                                }else if(driveF > 125 && driveF <= 145){
                                    value[0] = 3;
                                }else if(driveF > 145 && driveF < 180){
                                    value[0] = 4;
                                }else if(driveF >= 180){
                                    value[0] = 5;
                                }

                                if(driveE<=100){
                                    valueE[0] = 1;
                                }else if(driveE>100 && driveE <= 125){
                                    valueE[0] = 2;
                                }else if(driveE > 125 && driveE <= 145){
                                    valueE[0] = 3;
                                }else if(driveE > 145 && driveE < 180){
                                    valueE[0] = 4;
                                }else if(driveE >= 180){
                                    valueE[0] = 5;
                                }
                            }else {
                                if (driveF <= 150) {
                                    value[0] = 1;
                                } else if (driveF > 150 && driveF <= 180) {
                                    value[0] = 2;
                                } else if (driveF > 180 && driveF <= 200) {
                                    value[0] = 3;
                                } else if (driveF > 200 && driveF < 230) {
                                    value[0] = 4;
                                } else if (driveF >= 230) {
                                    value[0] = 5;
                                }

                                if(driveE<=150){
                                    valueE[0] = 1;
                                }else if(driveE>150 && driveE <= 180){
                                    valueE[0] = 2;
                                }else if(driveE > 180 && driveE <= 200){
                                    valueE[0] = 3;
                                }else if(driveE > 200 && driveE < 230){
                                    valueE[0] = 4;
                                }else if(driveE >= 230){
                                    valueE[0] = 5;
                                }
                            }



                            // Example bands: 40 gives 1, 45 gives 2, 55 gives 3, 59.9 gives 4, and
                            // 60 or more gives 5.
                            if(fairway1 <= 40){
                                value[4] = 1;
                            }else if(fairway1 > 40 && fairway1 <= 45){
                                value[4] = 2;
                            }else if(fairway1 > 45 && fairway1 <= 55){
                                value[4] = 3;
                            }else if(fairway1 > 55 && fairway1 < 60){
                                value[4] = 4;
                            }else if(fairway1 >= 60){
                                value[4] = 5;
                            }

                            if(fairwayhitE <= 40){
                                valueE[4] = 1;
                            }else if(fairwayhitE > 40 && fairwayhitE <= 45){
                                valueE[4] = 2;
                            }else if(fairwayhitE > 45 && fairwayhitE <= 55){
                                valueE[4] = 3;
                            }else if(fairwayhitE > 55 && fairwayhitE < 60){
                                valueE[4] = 4;
                            }else if(fairwayhitE >= 60){
                                valueE[4] = 5;
                            }

                            // Example bands: 5 gives 1, 10 gives 2, 30 gives 3, 59 gives 4, and 60
                            // or more gives 5.
                            if(girF <= 5){
                                value[3] = 1;
                            }else if(girF > 5 && girF <= 10){
                                value[3] = 2;
                            }else if(girF > 10 && girF <= 30){
                                value[3] = 3;
                            }else if(girF > 30 && girF < 60){
                                value[3] = 4;
                            }else if(girF >= 60){
                                value[3] = 5;
                            }

                            if(girE <= 5){
                                valueE[3] = 1;
                            }else if(girE > 5 && girE <= 10){
                                valueE[3] = 2;
                            }else if(girE > 10 && girE <= 30){
                                valueE[3] = 3;
                            }else if(girE > 30 && girE < 60){
                                valueE[3] = 4;
                            }else if(girE >= 60){
                                valueE[3] = 5;
                            }

                            // fewer putts score higher
                            if(puttF<=1.4){
                                value[2] = 5;
                            }else if(puttF > 1.4 && puttF <1.6){
                                value[2] = 4;
                            }else if (puttF >= 1.6 && puttF < 1.7){
                                value[2] = 3;
                            }else if(puttF >= 1.7 && puttF < 1.8){
                                value[2] = 2;
                            }else if(puttF >= 1.8){
                                value[2] = 1;
                            }

                            if(puttE<=1.4){
                                valueE[2] = 5;
                            }else if(puttE > 1.4 && puttE <1.6){
                                valueE[2] = 4;
                            }else if (puttE >= 1.6 && puttE < 1.7){
                                valueE[2] = 3;
                            }else if(puttE >= 1.7 && puttE < 1.8){
                                valueE[2] = 2;
                            }else if(puttE >= 1.8){
                                valueE[2] = 1;
                            }

                            // Band 4 starts at 35 inclusive (>= 35), while band 2 ends at 20
                            // inclusive. So 20 gives 2, 34.9 gives 3, and 35 gives 4.
                            if(parsaveF <= 10){
                                value[1] = 1;
                            }else if(parsaveF > 10 && parsaveF <= 20){
                                value[1] = 2;
                            }else if(parsaveF > 20 && parsaveF < 35){
                                value[1] = 3;
                            }else if(parsaveF >= 35 && parsaveF < 60){
                                value[1] = 4;
                            }else if(parsaveF >= 60){
                                value[1] = 5;
                            }

                            if(parsaveE <= 10){
                                valueE[1] = 1;
                            }else if(parsaveE > 10 && parsaveE <= 20){
                                valueE[1] = 2;
                            }else if(parsaveE > 20 && parsaveE < 35){
                                valueE[1] = 3;
                            }else if(parsaveE >= 35 && parsaveE < 60){
                                valueE[1] = 4;
                            }else if(parsaveE >= 60){
                                valueE[1] = 5;
                            }

                            // mainGraph receives both the user's levels and the comparison levels.
                            // mainGraphE receives only the comparison levels.
                            mainGraph.setData(value);
                            mainGraph.setEData(valueE);
                            mainGraphE.setData(valueE);
                        } else {
                            // With no statistics, every card shows "-" and the total_dist label in
                            // grey, and all rank badges are hidden. The "more" link still opens
                            // the analysis screen.
                            isAnimation = false;
                            isRecordFlag = false;

                            recordMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent Intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
                                    Intent.putExtra("isGameMode", isGameMode);
                                    Intent.putExtra("recordPosition", "0");
                                    startActivity(Intent);
                                }
                            });


                            home_record_hit_non_score_text.setVisibility(View.VISIBLE);
                            home_record_hit_non_score_text.setText(getResources().getString(R.string.total_dist));
                            home_record_hit_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
                            home_record_hit_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                            home_record_hit_score_text.setText("-");
                            home_record_hit_score_text_more.setVisibility(View.INVISIBLE);

                            home_record_distance_non_score_text.setVisibility(View.VISIBLE);
                            home_record_distance_non_score_text.setText(getResources().getString(R.string.total_dist));
                            home_record_distance_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
                            home_record_distance_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                            home_record_distance_score_text.setText("-");
                            home_record_distance_score_text_more.setVisibility(View.INVISIBLE);

                            home_record_fairway_non_score_text.setVisibility(View.VISIBLE);
                            home_record_fairway_non_score_text.setText(getResources().getString(R.string.total_dist));
                            home_record_fairway_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
                            home_record_fairway_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                            home_record_fairway_score_text.setText("-");
                            home_record_fairway_score_text_more.setVisibility(View.INVISIBLE);

                            home_record_green_non_score_text.setVisibility(View.VISIBLE);
                            home_record_green_non_score_text.setText(getResources().getString(R.string.total_dist));
                            home_record_green_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
                            home_record_green_score_text.setText("-");
                            home_record_green_score_text_more.setVisibility(View.INVISIBLE);
                            home_record_green_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));

                            home_record_send_non_score_text.setVisibility(View.VISIBLE);
                            home_record_send_non_score_text.setText(getResources().getString(R.string.total_dist));
                            home_record_send_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
                            home_record_send_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                            home_record_send_score_text.setText("-");
                            home_record_send_score_text_more.setVisibility(View.INVISIBLE);

                            home_record_putt_non_score_text.setVisibility(View.VISIBLE);
                            home_record_putt_non_score_text.setText(getResources().getString(R.string.total_dist));
                            home_record_putt_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
                            home_record_putt_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
                            home_record_putt_score_text.setText("-");
                            home_record_putt_score_text_more.setVisibility(View.INVISIBLE);

                            home_record_distance_score_condition_text.setVisibility(View.INVISIBLE);
                            home_record_fairway_score_condition_text.setVisibility(View.INVISIBLE);
                            home_record_green_score_condition_text.setVisibility(View.INVISIBLE);
                            home_record_send_score_condition_text.setVisibility(View.INVISIBLE);
                            home_record_putt_score_condition_text.setVisibility(View.INVISIBLE);
                        }

                        tupvision2_record_img.setOnClickListener(recordListener);
                        tupvision_record_img.setOnClickListener(recordListener);

                        mypopularity_layout.setVisibility(View.VISIBLE) ;
                        // Glide is given the application context, so this load follows the
                        // application's lifetime rather than this activity's.
                        Glide.with(getApplication()).load(youtubeurl).into(youtubeView_img);
                        youtubeView_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        youtubeView_text.setText(youtubetitle);


                        youtubeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The event name is the fixed prefix followed by videoid, so an
                                // empty videoid sends only the prefix.
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordmov_" + videoid);
                                // These flags are fields, so their values carry over between
                                // clicks. This listener sets wifiConnected but never clears it. A
                                // null or disconnected network leaves both flags as they were.
                                NetworkInfo mNetworkInfo = getNetworkInfo();

                                if(mNetworkInfo != null){
                                    if(mNetworkInfo.isConnected()){
                                        if (mNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI){
                                            wifiConnected = true ;
                                        }else if(mNetworkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
                                            mobileConnected = true;
                                        }else {
                                            mobileConnected = false;
                                        }

                                    }

                                }


                                // on mobile data only, ask before playing the video
                                if(mobileConnected && !wifiConnected ){
                                    home_network_layout.setVisibility(View.VISIBLE);

                                    home_network_cancel_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            home_network_layout.setVisibility(View.GONE);
                                        }
                                    });
                                    home_network_cancel_btn2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            home_network_layout.setVisibility(View.GONE);
                                        }
                                    });
                                    home_network_ok_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            home_network_layout.setVisibility(View.GONE);

                                            Intent Intent = new Intent(ReNewMainActivity.this, TupYouTubeActivity.class);
                                            Intent.putExtra("videoid",videoid);
                                            startActivity(Intent);

                                        }
                                    });
                                }else {
                                    Intent Intent = new Intent(ReNewMainActivity.this, TupYouTubeActivity.class);
                                    Intent.putExtra("videoid",videoid);
                                    startActivity(Intent);
                                }

                            }
                        });
                        // setSwingData and the type 4 task run only after the rendering above has
                        // completed without an exception.
                        setSwingData(true);
                        new mainHomeType4HttpTask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Builds the request on the main thread, then sends it and parses the reply in the background;
     * results are left in activity fields and nothing is returned.
     * <p>
     * onPostExecute runs on the UI thread. resultMessage2 is matched exactly: "Success" fills the
     * competition, rank and shop sections; "Access Denied" skips all of them but still starts the
     * next request; anything else is appended to the network error toast.
     */
    class mainHomeType2HttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {

            // Reset before each request so that the counts describe only the current response.
            competitionCount = 0;
            gpsPosition = 0;
            playPosition = 0;


            // Created on the main thread, so RENEW_GPS messages run makeNewGpsService there. Only
            // a newly built tracker receives this handler; an existing tracker is refreshed
            // through Update().
            mGpsHandler = new Handler() {
                public void handleMessage(Message msg) {

                    if (msg.what == RENEW_GPS) makeNewGpsService();
                }
            };
            if (gps == null) {
                gps = new GPSTracker(ReNewMainActivity.this, mGpsHandler);
            } else {
                gps.Update();


            }
            // check if GPS enabled
            if (gps.canGetLocation()) {
                isGpsflag = true;
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Fixed coordinates are used when no location is available, so latitude and
                // longitude are always assigned on every run.
                isGpsflag = false;
                gps.showSettingsAlert();

                // fallback location when GPS is unavailable
                latitude = 37.4015621;
                longitude = 127.1076887;
            }







            // Cleared first so that no key from an earlier run carries over into this request.
            home_type2_map.clear();

            home_type2_map.put("mode", "tv2_home");
            home_type2_map.put("accountid", accountId);
            home_type2_map.put("token", token);
            home_type2_map.put("gender", gender);
            home_type2_map.put("pageno", "2");
        }

        @Override
        protected Void doInBackground(Void... params) {


            httpResult = App.sendHttp(home_type2_map, App.getServiceUrl());

            {


                // A JSONException ends parsing where it occurs, so fields set before it keep their
                // new values and later ones keep their old values.
                try {

                    JSONObject jsonResultObj = new JSONObject(httpResult);

                    resultMessage2 = jsonResultObj.getString("resultMessage");

                    // Only a "Success" message reads resultData; any other message leaves every
                    // parsed field at its previous value.
                    if (resultMessage2.equals("Success")) {


                        JSONObject resultData = jsonResultObj.getJSONObject("resultData");



                        if (resultData.has("competitionTop3")) {
                            competitionTop3 = resultData.getString("competitionTop3");
                            if (App.DataNullCheck(competitionTop3) == false) {
                                JSONArray jsonCompetitionCardArray = new JSONArray(competitionTop3);

                                int index;
                                // Reads at most the first two entries: a three-entry array gives
                                // index 2, and a one-entry array gives index 1.
                                if (jsonCompetitionCardArray.length() > 2) {
                                    index = 2;
                                } else {
                                    index = jsonCompetitionCardArray.length();
                                }

                                for (int i = 0; i < index; i++) {
                                    JSONObject competitionObj = jsonCompetitionCardArray.getJSONObject(i);


                                    competitionCount++;

                                    competition_data = new CompetitionData
                                            (competitionObj.getString("competitionId"),
                                                    competitionObj.getString("competitionPlanId"),
                                                    competitionObj.getString("competitionNm"),
                                                    competitionObj.getString("startTime"),
                                                    competitionObj.getString("closeTime"),
                                                    competitionObj.getString("serviceNm"),
                                                    competitionObj.getString("minScore"),
                                                    competitionObj.getString("CompetitionAlias"),
                                                    competitionObj.getString("competitionFlag"),
                                                    competitionObj.getString("roundJoinFlag"),
                                                    competitionObj.getString("competitionDday")
                                            );

                                    competition_array.add(competition_data);


                                }
                            }
                        } else {
                            // When the key is absent, only the raw string is reset;
                            // competition_array keeps whatever it already held.
                            competitionTop3 = "";
                        }


                        if (resultData.has("myRank")) {
                            myRank = resultData.getString("myRank");

                            JSONObject rankata = new JSONObject(myRank);

                            // Both "-" and an empty string become "-", so the screen shows one
                            // placeholder for a missing rank.
                            if (rankata.getString("friendRank").equals("-") || rankata.getString("friendRank").equals("")) {
                                friendRank = "-";
                            } else {
                                friendRank = rankata.getString("friendRank");
                            }


                            friendCnt = rankata.getString("friendCnt");

                            if (rankata.getString("genderRank").equals("-") || rankata.getString("genderRank").equals("")) {
                                genderRank = "-";
                            } else {
                                genderRank = rankata.getString("genderRank");
                            }


                            if (rankata.getString("gradeRank").equals("-") || rankata.getString("gradeRank").equals("")) {
                                gradeRank = "-";
                            } else {
                                gradeRank = rankata.getString("gradeRank");
                            }


                        } else {
                            // When the key is absent, the rank fields keep their previous values.
                            myRank = "";
                        }

                        if (resultData.has("kakaofriendsItem")) {
                            kakaofriendsItem = resultData.getString("kakaofriendsItem");
                            // Cleared before parsing, so each successful response replaces the
                            // previous item list instead of adding to it.
                            itemData.clear();
                            JSONArray itemArray = new JSONArray(kakaofriendsItem);

                            // keep at most six items
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject item = itemArray.getJSONObject(i);

                                kakaofriendsItemCount++;
                                KakaofriendsItemData kakaofriendsItemData = new KakaofriendsItemData(item.getString("linkUrl"), item.getString("imageUrl"), item.getString("title"), item.getString("price"));
                                itemData.add(kakaofriendsItemData);
                                // Stops once the sixth item is added, so itemData holds at most
                                // six entries even when the array is longer.
                                if (itemData.size() == 6) break;

                            }
                        } else {
                            kakaofriendsItem = "";
                        }






                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (resultMessage2.equals("Success")) {
                Log.i("log", " latitude, longitude : " + latitude + " / " + longitude);
                // The competition section and its title are shown only when App.DataNullCheck
                // returns false for competitionTop3. Otherwise both are set to GONE.
                if (!App.DataNullCheck(competitionTop3)) {
                    LinearLayout.LayoutParams params;
                    mycompetition_layout.setVisibility(View.VISIBLE);
                    competitionTitle.setVisibility(View.VISIBLE);
                    // A new adapter is built on every successful result, wrapping the same
                    // competition_array instance.
                    competitionListAdapter = new CustomListAdapter(getApplication(),R.layout.fragment_home_competition_listrow, competition_array);
                    competition_list.setAdapter(competitionListAdapter);
                    competitionListAdapter.notifyDataSetChanged();
                    // Three and two rows share the 270 height and one row gets 170. Any other
                    // count, including 0 or more than 3, leaves the layout params as they were.
                    if (competitionCount == 3) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.dpToPx(270,ReNewMainActivity.this));
                        params.setMargins(App.dpToPx(18,ReNewMainActivity.this), 0, App.dpToPx(18,ReNewMainActivity.this), App.dpToPx(0,ReNewMainActivity.this));
                        mycompetition_layout.setLayoutParams(params);
                    } else if (competitionCount == 2) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.dpToPx(270,ReNewMainActivity.this));
                        params.setMargins(App.dpToPx(18,ReNewMainActivity.this), 0, App.dpToPx(18,ReNewMainActivity.this), App.dpToPx(0,ReNewMainActivity.this));
                        mycompetition_layout.setLayoutParams(params);
                    } else if (competitionCount == 1) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.dpToPx(170,ReNewMainActivity.this));
                        params.setMargins(App.dpToPx(18,ReNewMainActivity.this), 0, App.dpToPx(18,ReNewMainActivity.this), App.dpToPx(0,ReNewMainActivity.this));
                        mycompetition_layout.setLayoutParams(params);
                    }
                    //챌린지 리스트 클릭 리스너
                    competition_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes competition_array at click time, so the list must
                            // still match what the adapter was built on.
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("main_champB_"+competition_array.get(position).competitionId);
                            Intent intent = new Intent(getApplication(), ChallageWebView.class);
                            intent.putExtra("web_url", getString(R.string.competitionDetailUrl));
                            intent.putExtra("notice_intent_flag", "chanllageDetail");
                            intent.putExtra("competitionId", competition_array.get(position).competitionId);
                            intent.putExtra("competitionPlanId", competition_array.get(position).competitionPlanId);
                            // status is always "Ing" for rows opened from this list.
                            intent.putExtra("status", "Ing");
                            intent.putExtra("type", competition_array.get(position).competitionAlias);
                            startActivity(intent);
                        }

                    });
                    //챌린지 더보기 클릭 리스너
                    competitionMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "more" button opens the list URL with empty id, plan and status
                            // extras, unlike the row click which passes the row's values.
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("main_champLB");
                            Intent intent = new Intent(getApplication(), ChallageWebView.class);
                            intent.putExtra("web_url", getString(R.string.competitionUrl));
                            intent.putExtra("notice_intent_flag", "chanllage");
                            intent.putExtra("competitionId", "");
                            intent.putExtra("competitionPlanId", "");
                            intent.putExtra("status", "");
                            intent.putExtra("type", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    mycompetition_layout.setVisibility(View.GONE);
                    competitionTitle.setVisibility(View.GONE);
                }
                //나의 랭킹
                if (!App.DataNullCheck(myRank)) {
                    // Only "2" selects the female label. "1" and any other value fall back to the
                    // male label.
                    if(gender.equals("1")) home_total_rank_total_text.setText("전국 남성");
                    else if(gender.equals("2")) home_total_rank_total_text.setText("전국 여성");
                    else home_total_rank_total_text.setText("전국 남성");

                    // One try covers all three charts. A friendCnt, genderRank or gradeRank that
                    // Integer.parseInt cannot read throws NumberFormatException; it is caught
                    // here, and every chart after the failing one is left without its series or
                    // listeners.
                    try {
                        // ------ personal ------//
                        SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#d8d8d8"))
                                .setRange(0, 100, 0).build();
                        // Each chart has two series. The grey background fills to 100 at once, and
                        // the red series animates to the rank value after a 5000 ms delay. Since
                        // the range is 0..100, genderRank "35" fills 35% of the arc.
                        int backIndex = home_my_rank_view.addSeries(seriesItem);
                        home_my_rank_view.addEvent(new DecoEvent.Builder(100).setIndex(backIndex)
                                .build());
                        seriesItem = new SeriesItem.Builder(Color.parseColor("#f3001e"))
                                .setRange(0, 100, 0).build();
                        int series1Index = home_my_rank_view.addSeries(seriesItem);
                        // The personal arc is filled from friendCnt, not friendRank. friendRank
                        // only decides whether the fill is forced to 0 ("-" or "").
                        if (friendRank.equals("-") || friendRank.equals("")) {
                            // The 5000 ms delay matches the other red series, so all three arcs
                            // start after their grey backgrounds.
                            home_my_rank_view.addEvent(new DecoEvent.Builder(0).setIndex(series1Index).setDelay(5000).build());
                        } else {

                            // A friend count of "1" or "0" gives an empty arc and the non-rank
                            // text instead of a percentage.
                            if (friendCnt.equals("1") || friendCnt.equals("0")) {
                                home_my_rank_view
                                        .addEvent(new DecoEvent.Builder(0)
                                                .setIndex(series1Index)
                                                .setDelay(5000).build());
                            } else {
                                home_my_rank_view
                                        .addEvent(new DecoEvent.Builder(Integer.parseInt(friendCnt))
                                                .setIndex(series1Index)
                                                .setDelay(5000).build());
                            }

                        }

                        // The text branch looks only at friendCnt. With friendRank "-" and
                        // friendCnt "5", the listener is still attached and the label follows an
                        // arc that animates to 0.
                        if (friendCnt.equals("1") || friendCnt.equals("0")) {
                            home_my_non_rank_text.setVisibility(View.VISIBLE);
                            home_my_non_rank_text.setText(getResources().getString(R.string.total_dist));
                            home_my_non_rank_text.setTextColor(getResources().getColor(R.color.main_record_gray));
                            home_my_rank_text.setVisibility(View.GONE);
                            home_my_rank_text2.setVisibility(View.GONE);
                        } else {
                            // seriesItem is reassigned for the next chart, so the anonymous
                            // listener needs this final copy to stay bound to the personal series.
                            final SeriesItem finalSeriesItem = seriesItem;
                            seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {

                                @Override
                                public void onSeriesItemAnimationProgress(float percentComplete,
                                                                          float currentPosition) {
                                    // Position scaled into 0..1 over the 0..100 range. A
                                    // currentPosition of 42.4 gives 0.424, which is shown as "42".
                                    float percentFilled = ((currentPosition - finalSeriesItem
                                            .getMinValue()) / (finalSeriesItem.getMaxValue() - finalSeriesItem
                                            .getMinValue()));
                                    home_my_non_rank_text.setVisibility(View.GONE);
                                    home_my_rank_text.setVisibility(View.VISIBLE);
                                    home_my_rank_text2.setVisibility(View.VISIBLE);
                                    // String.format uses the default locale and rounds to a whole
                                    // number.
                                    home_my_rank_text.setText(String.format("%.0f",
                                            100 * percentFilled));
                                }

                                @Override
                                public void onSeriesItemDisplayProgress(float percentComplete) {

                                }
                            });
                        }

                        // ------ gender ------//
                        seriesItem = new SeriesItem.Builder(Color.parseColor("#d8d8d8"))
                                .setRange(0, 100, 0).build();
                        backIndex = home_total_rank_view.addSeries(seriesItem);
                        home_total_rank_view.addEvent(new DecoEvent.Builder(100)
                                .setIndex(backIndex).build());
                        seriesItem = new SeriesItem.Builder(Color.parseColor("#f3001e"))
                                .setRange(0, 100, 0).build();
                        series1Index = home_total_rank_view.addSeries(seriesItem);
                        if (genderRank.equals("-") || genderRank.equals("")) {
                            home_total_rank_view.addEvent(new DecoEvent.Builder(0)
                                    .setIndex(series1Index).setDelay(5000).build());
                        } else {
                            // "0" is sent as a 0 fill, like "-" and "", but its text is handled
                            // separately below.
                            if (genderRank.equals("0")) {
                                home_total_rank_view
                                        .addEvent(new DecoEvent.Builder(0)
                                                .setIndex(series1Index)
                                                .setDelay(5000).build());
                            } else {
                                home_total_rank_view.addEvent(new DecoEvent.Builder(Integer.parseInt(genderRank))
                                        .setIndex(series1Index).setDelay(5000).build());
                            }
                        }


                        // "-" or "" means no gender rank, so only the gray non-rank text is shown.
                        if (genderRank.equals("-") || genderRank.equals("")) {
                            home_total_non_rank_text.setVisibility(View.VISIBLE);
                            home_total_non_rank_text.setText(getResources().getString(R.string.total_dist));
                            home_total_non_rank_text.setTextColor(getResources().getColor(R.color.main_record_gray));
                            home_total_rank_text.setVisibility(View.GONE);
                            home_total_rank_text2.setVisibility(View.GONE);
                            home_total_rank_text3.setVisibility(View.GONE);
                        } else {
                            // "0" does not animate. The arc stays at 0 while the label is fixed to
                            // "1" followed by "%".
                            if (genderRank.equals("0")) {
                                home_total_rank_text.setText("1");
                                home_total_rank_text2.setVisibility(View.VISIBLE);
                                home_total_rank_text2.setText("%");
                                home_total_rank_text3.setVisibility(View.VISIBLE);
                                home_total_non_rank_text.setVisibility(View.GONE);
                            } else {
                                // seriesItem is reassigned for the grade chart, so this final copy
                                // keeps the listener on the gender series.
                                final SeriesItem finalSeriesItem2 = seriesItem;
                                seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                                    @Override
                                    public void onSeriesItemAnimationProgress(
                                            float percentComplete, float currentPosition) {
                                        float percentFilled = ((currentPosition - finalSeriesItem2
                                                .getMinValue()) / (finalSeriesItem2
                                                .getMaxValue() - finalSeriesItem2
                                                .getMinValue()));
                                        // Updated on every animation step, so the label counts up
                                        // with the arc.
                                        home_total_rank_text.setText(String.format("%.0f",
                                                100 * percentFilled));
                                        home_total_rank_text2.setVisibility(View.VISIBLE);
                                        home_total_rank_text2.setText("%");
                                        home_total_rank_text3.setVisibility(View.VISIBLE);
                                        home_total_non_rank_text.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onSeriesItemDisplayProgress(float percentComplete) {
                                    }
                                });
                            }
                        }


                        // ------ grade ------//
                        seriesItem = new SeriesItem.Builder(Color.parseColor("#d8d8d8"))
                                .setRange(0, 100, 0).build();
                        backIndex = home_year_rank_view.addSeries(seriesItem);
                        home_year_rank_view.addEvent(new DecoEvent.Builder(100)
                                .setIndex(backIndex).build());
                        seriesItem = new SeriesItem.Builder(Color.parseColor("#f3001e"))
                                .setRange(0, 100, 0).build();
                        series1Index = home_year_rank_view.addSeries(seriesItem);
                        if (gradeRank.equals("-") || gradeRank.equals("")) {
                            home_year_rank_view.addEvent(new DecoEvent.Builder(0)
                                    .setIndex(series1Index).setDelay(5000).build());
                        } else {
                            if (gradeRank.equals("0")) {
                                home_year_rank_view
                                        .addEvent(new DecoEvent.Builder(0)
                                                .setIndex(series1Index)
                                                .setDelay(5000).build());
                            } else {
                                home_year_rank_view.addEvent(new DecoEvent.Builder(Integer.parseInt(gradeRank))
                                        .setIndex(series1Index).setDelay(5000).build());
                            }
                        }

                        // "-" or "" means no grade rank, so only the gray non-rank text is shown.
                        if (gradeRank.equals("-") || gradeRank.equals("")) {
                            home_year_non_rank_text.setVisibility(View.VISIBLE);
                            home_year_non_rank_text.setText(getResources().getString(R.string.total_dist));
                            home_year_non_rank_text.setTextColor(getResources().getColor(R.color.main_record_gray));
                            home_year_rank_text.setVisibility(View.GONE);
                            home_year_rank_text2.setVisibility(View.GONE);
                            home_year_rank_text3.setVisibility(View.GONE);
                        } else {
                            // Same rule as the gender chart: "0" shows a fixed "1" with "%", and
                            // the arc stays at 0.
                            if (gradeRank.equals("0")) {
                                home_year_rank_text.setText("1");
                                home_year_rank_text2.setVisibility(View.VISIBLE);
                                home_year_rank_text2.setText("%");
                                home_year_rank_text3.setVisibility(View.VISIBLE);
                                home_year_non_rank_text.setVisibility(View.GONE);
                            } else {
                                // Final copy so the listener reads the grade series' own range.
                                final SeriesItem finalSeriesItem3 = seriesItem;
                                seriesItem.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                                    @Override
                                    public void onSeriesItemAnimationProgress(
                                            float percentComplete, float currentPosition) {
                                        float percentFilled = ((currentPosition - finalSeriesItem3
                                                .getMinValue()) / (finalSeriesItem3
                                                .getMaxValue() - finalSeriesItem3
                                                .getMinValue()));
                                        // Updated on every animation step, so the label counts up
                                        // with the arc.
                                        home_year_rank_text.setText(String.format("%.0f",
                                                100 * percentFilled));
                                        home_year_rank_text2.setVisibility(View.VISIBLE);
                                        home_year_rank_text2.setText("%");
                                        home_year_rank_text3.setVisibility(View.VISIBLE);
                                        home_year_non_rank_text.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onSeriesItemDisplayProgress(float percentComplete) {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without rank data the whole rank section is hidden. The charts and texts
                    // above are not touched in that case.
                    myrank_layout.setVisibility(View.GONE);
                }
                //Shop
                if (!App.DataNullCheck(kakaofriendsItem)) {
                    myhome_shop_layout.setVisibility(View.VISIBLE);
                    home_shop_pager_layout.setVisibility(View.VISIBLE);
                    customKakaofriendsItemPageAdapter = new CustomKakaofriendsItemPageAdapter(
                            ReNewMainActivity.this);
                    home_shop_pager.setAdapter(customKakaofriendsItemPageAdapter);
                    customKakaofriendsItemPageAdapter.notifyDataSetChanged();
                    home_shop_pager.setOnPageChangeListener(onPageChange);
                    home_shop_pager.setCurrentItem(0);
                } else {
                    myhome_shop_layout.setVisibility(View.GONE);
                }
                // the shop is hidden for China
                if (ApplicationActivity.countryCode.equals("CN")) {
                    LinearLayout shop_linear = (LinearLayout) findViewById(R.id.shop_linear);
                    shop_linear.setVisibility(View.GONE);
                    myhome_shop_layout.setVisibility(View.GONE);
                }
                // The type 3 request is chained only from here and from "Access Denied". Any other
                // result stops at the toast.
                new mainHomeType3HttpTask().execute();
            } else if (resultMessage2.equals("Access Denied")) {
                new mainHomeType3HttpTask().execute();
            }else {
                // The raw resultMessage2 is shown after the error text, so an empty message shows
                // the error text alone.
                Toast.makeText(ReNewMainActivity.this, getString(R.string.global_1_network_err) + resultMessage2, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Rebuilds the home layouts and loads the home data (handicap, round top 5, store, banners) in
     * the background.
     * <p>
     * onPostExecute runs on the UI thread. It branches on exact matches of resultMessage1, so any
     * other text, including the initial empty string, lands in the final else branch.
     */
    class mainHomeType1HttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {

            // The parsing below only appends to the banner lists and scorecard_array, so it relies
            // on this call running first to keep a reload from repeating entries.
            arrayClear();

            homePagerFlag = false;
            currentPage = 0;

            addMyProfileLayout();
            addMyBannerLayout();
            addMyCompetitionLayout();
            addMyRankLayout();
            addShopLayout();
            addMyRecordLayout();
            addMyBadPointSwingVideoLayout();
            addMyPopularityLayout();
            addMyNearShopLayout();

            home_type1_map.clear();
            home_type1_map.put("mode", "tv2_home");
            home_type1_map.put("accountid", accountId);
            home_type1_map.put("token", token);
            home_type1_map.put("gender", gender);
            home_type1_map.put("pageno", "1");


        }

        @Override
        protected Void doInBackground(Void... params) {
            
            // Runs on the background thread because the request blocks until the server answers.
            httpResult = App.sendHttp(home_type1_map, ApplicationActivity.getServiceUrl());
            
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultMessage1 = jsonResultObj.getString("resultMessage");
                
                // Any other message leaves every field with its value from the previous load.
                if (resultMessage1.equals("Success")) {

                    JSONObject jsonResultData = jsonResultObj.getJSONObject("resultData");

                    if (jsonResultData.has("existFlag")) {

                        existFlag = jsonResultData.getString("existFlag");

                        if (!App.DataNullCheck(existFlag)) {

                            // The field holds JSON text rather than an object, so it is parsed a
                            // second time.
                            JSONObject jsonExistFlagData = new JSONObject(existFlag);

                            isExistFlag = jsonExistFlagData.getString("existFlag");

                            accountInfoHelper.PutExistFlagData(ReNewMainActivity.this, isExistFlag);

                        }

                    } else {

                        isExistFlag = "";

                    }

                    if (jsonResultData.has("thandi")) {

                        handicap = jsonResultData.getString("thandi");

                        if (!App.DataNullCheck(handicap)) {

                            JSONObject jsonHandicapObj = new JSONObject(handicap);

                            t1_handicap = jsonHandicapObj.getString("t1");
                            t2_handicap = jsonHandicapObj.getString("t2");
                            t2_roundCnt = jsonHandicapObj.getString("roundCnt");

                        }

                    } else {

                        // Only the raw text is reset here. t1_handicap, t2_handicap and
                        // t2_roundCnt keep their earlier values.
                        handicap = "";

                    }

                    //ai
                    if (jsonResultData.has("msg")) {

                        aiMsg = jsonResultData.getString("msg");

                        if (!App.DataNullCheck(aiMsg)) {


                            JSONObject jsonMsgObj = new JSONObject(aiMsg);

                            l1_aiMsg = jsonMsgObj.getString("l1");
                            l2_aiMsg = jsonMsgObj.getString("l2");

                        }

                    } else {

                        aiMsg = "";

                    }

                    if (jsonResultData.has("roundTop5")) {

                        roundTop5 = jsonResultData.getString("roundTop5");

                        if (!App.DataNullCheck(roundTop5)) {

                            JSONArray jsonScoreCardArray = new JSONArray(roundTop5);

                            // Every key below is required. One missing key throws and skips the
                            // store and banner parsing that follows.
                            for (int i = 0; i < jsonScoreCardArray.length(); i++) {

                                scoreObj = jsonScoreCardArray.getJSONObject(i);

                                scorecard_data = new ScoreCardData(scoreObj.getString("serviceNm"),
                                        scoreObj.getString("charRoundId"), scoreObj.getString("roundId"),
                                        scoreObj.getString("totalShotCnt"), scoreObj.getString("playerCnt"),
                                        scoreObj.getString("startTime"), scoreObj.getString("difficulty"),
                                        scoreObj.getString("ccNm"), scoreObj.getString("outCourseNm"),
                                        scoreObj.getString("inCourseNm"), scoreObj.getString("branchNm"),
                                        scoreObj.getString("inShotCnt"), scoreObj.getString("outShotCnt"),
                                        scoreObj.getString("hole"), scoreObj.getString("roundType"),
                                        scoreObj.getString("roundNm"), scoreObj.getString("roundRuleType"));

                                scorecard_array.add(scorecard_data);
                            }
                        }

                    } else {

                        roundTop5 = "";

                    }

                    if (jsonResultData.has("storeItem")) {

                        storeItem = jsonResultData.getString("storeItem");

                        if (!App.DataNullCheck(storeItem)) {

                            JSONObject jsonStoreItemObj = new JSONObject(storeItem);

                            // This overwrites the static storeIdx that is shared by all instances.
                            storeIdx = jsonStoreItemObj.getString("idx");
                            storeName = jsonStoreItemObj.getString("name");

                            accountInfoHelper.PutStoreItemId(ReNewMainActivity.this, storeIdx);

                        }

                    } else {

                        storeItem = "";

                        // A missing storeItem stores "0". A storeItem present but failing the null
                        // check stores nothing, so the saved id stays as it was.
                        accountInfoHelper.PutStoreItemId(ReNewMainActivity.this, "0");

                    }

                    if (jsonResultData.has("bannerList")) {

                        bannerList = jsonResultData.getString("bannerList");

                        if (!App.DataNullCheck(bannerList)) {

                            JSONArray jsonBannerListArray = new JSONArray(bannerList);

                            // The six banner lists run in parallel, with index i in each
                            // describing the same banner.
                            for (int i = 0; i < jsonBannerListArray.length(); i++) {

                                JSONObject jsonBannerObj = jsonBannerListArray.getJSONObject(i);

                                bannerImg.add(jsonBannerObj.getString("bannerImg"));
                                bannerUrl.add(jsonBannerObj.getString("bannerUrl"));
                                targetFlag.add(jsonBannerObj.getString("targetFlag"));
                                boardNo.add(jsonBannerObj.getString("boardNo"));
                                boardType.add(jsonBannerObj.getString("boardType"));
                                eventCode.add(jsonBannerObj.getString("eventCode"));
                            }

                        }

                    } else {

                        bannerList = "";

                    }

                }

            } catch (JSONException e) {
                // Parsing stops at the first error, and fields already set are kept. The task
                // returns null either way.
                e.printStackTrace();
            }
            

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (resultMessage1.equals("Success")) {
                try {
                    home_user_game_mode_layout.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = accountInfoHelper.GetAccountInfo(ReNewMainActivity.this);
                    try {
                        // If the key is missing, nickNm keeps its previous value, which starts as
                        // the empty string.
                        nickNm = jsonObject.getString("nickNm");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    home_user_id.setText(nickNm);
                    Random randomGenerator = new Random();
                    // nextInt(4) yields 0 to 3, and each value has a case, so a greeting is always
                    // set.
                    int random = randomGenerator.nextInt(4);
                    switch (random) {
                        case 0:
                            home_user_hello.setText("Hello,");
                            break;
                        case 1:
                            home_user_hello.setText("Hi,");
                            break;
                        case 2:
                            home_user_hello.setText("Welcome,");
                            break;
                        case 3:
                            home_user_hello.setText("Hey,");
                            break;
                    }
                    // The type-2 handicap is shown only after 5 rounds; before that, the rounds still missing
                    if (accountInfoHelper.GetGameMode(getApplication()) != null && !accountInfoHelper.GetGameMode(getApplication()).equals("")) {
                        // The stored mode is the localized resource text written by the tap
                        // handlers below. A stored value that no longer matches this string is
                        // shown as is, with its stored handicap.
                        if (accountInfoHelper.GetGameMode(getApplication()).equals(getString(R.string.main_home_game_type2))) {
                            // An empty or non-numeric t2_roundCnt throws here. The outer catch
                            // swallows it, so nothing after this point runs, including the
                            // follow-up task.
                            if (Integer.valueOf(t2_roundCnt) >= 5) {
                                home_user_game_mode.setText(getString(R.string.main_home_game_type2));
                                home_user_game_mode_data.setText(accountInfoHelper.GetThandi(getApplication()));
                            } else {
                                // For example, a round count of "3" gives 2, shown as 2 followed
                                // by the counting text.
                                int maxCount = 5 - Integer.valueOf(t2_roundCnt);
                                home_user_game_mode.setText(getString(R.string.main_home_game_type2));
                                home_user_game_mode_data.setText(maxCount + getString(R.string.main_home_info_counting));
                            }
                        } else {
                            home_user_game_mode.setText(accountInfoHelper.GetGameMode(getApplication()));
                            home_user_game_mode_data.setText(accountInfoHelper.GetThandi(getApplication()));
                        }
                    } else {
                        // With no stored mode, type 2 is shown, and its handicap comes from
                        // t2_handicap instead of from storage.
                        if (Integer.valueOf(t2_roundCnt) >= 5) {
                            home_user_game_mode.setText(getString(R.string.main_home_game_type2));
                            home_user_game_mode_data.setText(t2_handicap);
                        } else {
                            int maxCount = 5 - Integer.valueOf(t2_roundCnt);
                            home_user_game_mode.setText(getString(R.string.main_home_game_type2));
                            home_user_game_mode_data.setText(maxCount + getString(R.string.main_home_info_counting));
                        }
                    }

                    home_user_game_select_tup1_layout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("main_handicapT1B");
                            // The mode and handicap are saved first and then read back, so the
                            // screen shows exactly what was stored.
                            accountInfoHelper.PutGameMode(getApplication(), getString(R.string.main_home_game_type));
                            accountInfoHelper.PutThandi(getApplication(), t1_handicap);
                            home_user_game_mode.setText(accountInfoHelper.GetGameMode(getApplication()));
                            home_user_game_mode_data.setText(accountInfoHelper.GetThandi(getApplication()));
                            // Choosing a mode collapses the selector and swaps the up arrow for
                            // the down arrow.
                            home_user_game_select_mode_layout.setVisibility(View.GONE);
                            home_user_game_select_up_image.setVisibility(View.GONE);
                            home_user_game_select_down_image.setVisibility(View.VISIBLE);
                        }
                    });

                    home_user_game_select_tup2_layout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("main_handicapT2B");
                            accountInfoHelper.PutGameMode(getApplication(), getString(R.string.main_home_game_type2));
                            // The type-2 handicap is stored even below 5 rounds. Until then the
                            // display shows the rounds still needed.
                            accountInfoHelper.PutThandi(getApplication(), t2_handicap);
                            if (Integer.valueOf(t2_roundCnt) >= 5) {
                                home_user_game_mode.setText(getString(R.string.main_home_game_type2));
                                home_user_game_mode_data.setText(accountInfoHelper.GetThandi(getApplication()));
                            } else {
                                int maxCount = 5 - Integer.valueOf(t2_roundCnt);
                                home_user_game_mode.setText(getString(R.string.main_home_game_type2));
                                home_user_game_mode_data.setText(maxCount + getString(R.string.main_home_info_counting));
                            }
                            home_user_game_select_mode_layout.setVisibility(View.GONE);
                            home_user_game_select_up_image.setVisibility(View.GONE);
                            home_user_game_select_down_image.setVisibility(View.VISIBLE);

                        }
                    });

                    home_user_game_select_tup1_text.setText(getString(R.string.main_home_game_type));
                    home_user_game_select_tup2_text.setText(getString(R.string.main_home_game_type2));
                    if (!App.DataNullCheck(storeItem)) {
                        // With store data present, the preview fills its parent. Otherwise it
                        // wraps the default drawable.
                        FrameLayout.LayoutParams preview_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        preview_image.setLayoutParams(preview_params);

                        // The store pop-up flag is reset to "0" whenever a store preview is shown.
                        accountInfoHelper.PutStorePopUpData(ReNewMainActivity.this, "0");
                        String uri = "@drawable/" + storeName;
                        String packName = getPackageName();
                        // getIdentifier returns 0 when no resource matches, so storeName has to
                        // name a bundled resource.
                        int imageResId = getResources().getIdentifier(uri, "raw", packName);
                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithResourceId(imageResId)
                                .setPostprocessor(null)
                                .build();
                        PipelineDraweeController controller = (PipelineDraweeController)
                                Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(request)
                                        .setOldController(preview_image.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                        preview_image.setController(controller);
                    } else {
                        FrameLayout.LayoutParams preview_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        preview_image.setLayoutParams(preview_params);
                        preview_image.setBackground(getResources().getDrawable(R.drawable.app_con_appear_000));
                    }

                    if (!App.DataNullCheck(roundTop5)) {
                        scrollView.setVisibility(View.VISIBLE);
                        scrollViewNon.setVisibility(View.GONE);
                        scrollViewNonSub.setVisibility(View.GONE);

                        // A new adapter over scorecard_array is created on each run of this task.
                        CustomPageAdapter mCustomPagerAdapter = new CustomPageAdapter(ReNewMainActivity.this, scorecard_array);
                        scrollView.setAdapter(mCustomPagerAdapter);
                        mCustomPagerAdapter.notifyDataSetChanged();
                    } else {
                        scrollViewNon.setVisibility(View.VISIBLE);
                        scrollViewNonSub.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }

                    // The literal text "null" is treated as no banners, the same as null or empty.
                    if (bannerList != null && !bannerList.equals("null") && !bannerList.equals("")) {
                        mybanner_layout.setVisibility(View.VISIBLE);
                        home_pager_layout.setVisibility(View.VISIBLE);
                        customBannerPageAdapter = new CustomBannerPageAdapter(ReNewMainActivity.this, bannerImg);
                        home_pager.setAdapter(customBannerPageAdapter);
                        customBannerPageAdapter.notifyDataSetChanged();
                        home_pager.setOnPageChangeListener(onPageChange);
                        home_pager.setCurrentItem(0);
                        // The dot count follows bannerImg.size(), and the initial dot 0 matches
                        // setCurrentItem(0) above.
                        view_circle_indicator.createDotPanel(bannerImg.size(), R.drawable.main_banner_indicator_off, R.drawable.main_banner_indicator_on, 0);
                        homePagerFlag = true;
                        swipeBanner();
                    } else {
                        mybanner_layout.setVisibility(View.GONE);
                        home_pager_layout.setVisibility(View.GONE);
                    }
                    // The follow-up task starts only after the home UI is built. Any exception
                    // above skips it.
                    new mainHomeType2HttpTask().execute();
                } catch (Exception e) {

                }
            } else if (resultMessage1.equals("Asleep Account")) {
                // Kakao logins get their own inactive-account screen. Both screens receive the
                // same id extras.
                if (accountInfoHelper.GetLoginMode(ReNewMainActivity.this).equals("kakao")) {
                    Intent inactive = new Intent(ReNewMainActivity.this, InactiveKakaoAccountActivity.class);
                    inactive.putExtra("id", qrLoginId);
                    inactive.putExtra("kakaoid", kakaokeyid);
                    ApplicationActivity.setIntentClearFlag(inactive);
                    startActivity(inactive);
                } else {
                    Intent inactive = new Intent(ReNewMainActivity.this, InactiveAccountActivity.class);
                    inactive.putExtra("id", qrLoginId);
                    inactive.putExtra("kakaoid", kakaokeyid);
                    ApplicationActivity.setIntentClearFlag(inactive);
                    startActivity(inactive);
                }
            } else if (resultMessage1.equals("Non-existent ID") || resultMessage1.equals("Invalid Token")) {
                // An unknown ID or invalid token clears the Kakao session and the stored account,
                // then goes back to the splash screen.
                Intent intent = new Intent(ReNewMainActivity.this, SplashActivity.class);
                KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(ReNewMainActivity.this);
                kakaoInfoHelper.logout();
                accountInfoHelper.RemoveAccountInfo(ReNewMainActivity.this);
                ApplicationActivity.setIntentClearFlag(intent);
                startActivity(intent);
            } else if (resultMessage1.equals("Could not Connect Database")) {
                Intent intent = new Intent(ReNewMainActivity.this, ServerCheckActivity.class);
                ApplicationActivity.setIntentClearFlag(intent);
                startActivity(intent);
            } else if (resultMessage1.equals("Non-existent Token")) {
                // A missing token also clears the session and the stored account, but goes
                // straight to login instead of the splash screen.
                KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(ReNewMainActivity.this);
                kakaoInfoHelper.logout();
                accountInfoHelper.RemoveAccountInfo(ReNewMainActivity.this);
                Intent intent = new Intent(ReNewMainActivity.this, LoginActivity.class);
                ApplicationActivity.setIntentClearFlag(intent);
                startActivity(intent);
            } else {
                // The network error toast is suppressed while isBackFlag is set.
                if (!isBackFlag) {
                    Toast.makeText(ReNewMainActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
                }
                // Unrecognized results still start the follow-up task. The redirect branches above
                // never start it.
                new mainHomeType2HttpTask().execute();
            }
        }
    }
}
