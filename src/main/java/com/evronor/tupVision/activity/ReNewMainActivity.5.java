package com.evronor.tupVision.activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.CircleIndicator;
import com.evronor.tupVision.utils.RecyclingImageView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. Builds the profile, score card, banner and competition sections, and handles QR
 * login results and double-back exit.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    private LinearLayout bottom_analysis;

    private RelativeLayout mybanner_layout;
    private RelativeLayout mycompetition_layout;
    private RelativeLayout myprofile_layout;

    private RelativeLayout myscorecard_layout;
    private ViewPager scrollView;
    private LinearLayout scrollViewNon;
    private RelativeLayout scrollViewNonSub;

    private ImageView moreBadge;

    /**
     * Static and shared; it must be filled before addMyBannerLayout reads densityDpi.
     */
    public static DisplayMetrics metrics;
    private TextView home_user_id;
    private TextView home_user_hello;
    private RelativeLayout home_user_setting_imag_layout;
    private RecyclingImageView home_user_setting_imag;

    private LinearLayout home_user_game_mode_layout;
    private FrameLayout home_user_game_select_mode_layout;
    private RecyclingImageView home_user_game_select_up_image;
    private RecyclingImageView home_user_game_select_down_image;
    private RelativeLayout home_user_game_select_tup1_layout;
    private TextView home_user_game_select_tup1_text;
    private RelativeLayout home_user_game_select_tup2_layout;
    private TextView home_user_game_select_tup2_text;
    private SimpleDraweeView preview_image;
    private TextView home_user_game_mode;
    private TextView home_user_game_mode_data;

    public static boolean isHomeButtonAnimation = false;
    private ApplicationActivity App;

    private RelativeLayout home_pager_layout;
    private ViewPager home_pager;
    private CircleIndicator view_circle_indicator;

    private LinearLayout competitionTitle;
    private ListView competition_list;

    private String machineCodeData = null;
    private String machineTypeData = null;
    private String shopCodeData = null;
    private String qrCodeUrl = null;
    private String qrCodeUrlData = null;
    private String qrCodeUrlSubData = null;

    private SensorManager sensorManager;

    ImageView homeImage;
    private FloatingActionButton qrFloating;
    private TextView qrShakeGuide;

    @Override
    public void openDrawer() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_menuB");
        super.openDrawer();
    }

    /**
     * Milliseconds allowed between two back presses to exit.
     */
    private long FINSH_INTERVAL_TIME = 2000;
    private long backPressedTime = 0;

    private boolean isBackFlag = false;
    private boolean homePagerFlag = false;
    private int POPUP_CODE = 50;

    private Timer swipeTimer;
    private TimerTask swipeTimerTask;

    private Handler handler;
    public Handler mGpsHandler;

    private ArrayList<ScoreCardData> scorecard_array = new ArrayList<ScoreCardData>();

    private String serviceName = null;
    private String simulatorid = null;
    private String randomkey = null;
    private String type = null;
    private String tuptype = null;
    private boolean isMain1Analysis = true;
    private String shake = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 33 only refreshes the home data when the result code is 34. Other result codes
        // are ignored.
        if (requestCode == 33) {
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
            mGpsHandler.removeMessages(0);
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

    private String nickNm = "";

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
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.pxToDp2(125, this));
            home_mybanner_view.setLayoutParams(params);
        } else if (metrics.densityDpi <= 480) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.pxToDp2(110, this));
            home_mybanner_view.setLayoutParams(params);
        } else if (metrics.densityDpi <= 560) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.pxToDp2(125, this));
            home_mybanner_view.setLayoutParams(params);
        } else if (metrics.densityDpi <= 640) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.pxToDp2(110, this));
            home_mybanner_view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.pxToDp2(110, this));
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

}
