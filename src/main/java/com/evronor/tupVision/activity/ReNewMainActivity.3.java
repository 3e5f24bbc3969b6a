package com.evronor.tupVision.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CompetitionData;
import com.evronor.tupVision.data.KakaofriendsItemData;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.data.ScoreCardHoleData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.CircleIndicator;
import com.evronor.tupVision.utils.RecyclingImageView;
import java.util.ArrayList;

/**
 * Main screen. Record tiles open the analysis screen, and enough hard shakes open a camera QR
 * scan.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    private ArrayList<RecyclingImageView> indicatorArray = new ArrayList<>();

    private RelativeLayout home_record_hit_layout, home_record_distance_layout, home_record_fairway_layout, home_record_send_layout, home_record_green_layout, home_record_putt_layout;
    private CircleIndicator view_circle_indicator;

    public ArrayList<String> bannerImg = new ArrayList<>();
    public ArrayList<String> bannerUrl = new ArrayList<>();
    public ArrayList<String> targetFlag = new ArrayList<>();
    public ArrayList<String> boardNo = new ArrayList<>();
    public ArrayList<String> boardType = new ArrayList<>();
    public ArrayList<String> eventCode = new ArrayList<>();
    public ArrayList<KakaofriendsItemData> itemData = new ArrayList<>();
    private ArrayList<String> storeItemId = new ArrayList<>();
    private ArrayList<String> expiryDays = new ArrayList<>();
    private ArrayList<String> expiryDt = new ArrayList<>();
    private ArrayList<String> slotSetFlag = new ArrayList<>();
    private ArrayList<String> screenViewFlag = new ArrayList<>();
    private ArrayList<String> motion = new ArrayList<>();

    private int currentPage = 0;

    private ArrayList<CompetitionData> competition_array = new ArrayList<>();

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

    private ArrayList<ScoreCardData> scorecard_array = new ArrayList<>();
    private ArrayList<ScoreCardHoleData> scorecardHole_array = new ArrayList<>();

    private SensorManager sensorManager;
    private Sensor accelerormeterSensor;

    /**
     * This is sent as the "isGameMode" extra with every record screen launch.
     */
    private String isGameMode = "tupvision2";

    private float x, y, z;
    private float lastX, lastY, lastZ;
    private float speed;

    private long lastTime;

    private int shakeCount = 0;

    private String shake = "";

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
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                // Speed is the absolute change in the sum of the three axes divided by elapsed ms,
                // times 10000. For example, a summed change of 9 over 100 ms gives 9 / 100 * 10000
                // = 900, which passes 800. Opposite changes on different axes cancel out in the
                // sum.
                speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;
                if (speed > 800) {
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
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
            }
        }
    }
}
