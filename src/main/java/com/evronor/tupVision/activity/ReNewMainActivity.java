package com.evronor.tupVision.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hookedonplay.decoviewlib.DecoView;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CompetitionData;
import com.evronor.tupVision.data.GpsNearItem;
import com.evronor.tupVision.data.KakaofriendsItemData;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.data.ScoreCardHoleData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.CenterLockHorizontalScrollview;
import com.evronor.tupVision.utils.CircleIndicator;
import com.evronor.tupVision.utils.DrawMainGraph;
import com.evronor.tupVision.utils.DrawMainMyDataGraph;
import com.evronor.tupVision.utils.GPSTracker;
import com.evronor.tupVision.utils.RecyclingImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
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
    private boolean homePagerFlag = false;
    private boolean isRecordFlag = false;
    private boolean wifiConnected = false;
    private boolean mobileConnected = false;
    private boolean isOpenFlag = false;
    /**
     * Starts empty, and competitionCount starts at 0 alongside it.
     */
    private ArrayList<CompetitionData> competition_array = new ArrayList<>();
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
}
