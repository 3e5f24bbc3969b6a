package com.evronor.tupVision.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.dev_activity.InactiveAccountActivity;
import com.evronor.tupVision.dev_activity.InactiveKakaoAccountActivity;
import com.evronor.tupVision.dev_activity.LoginActivity;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;
import com.evronor.tupVision.utils.CircleIndicator;
import com.evronor.tupVision.utils.RecyclingImageView;
import java.util.ArrayList;
import java.util.Random;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity. It routes on the result of the home request, fills in the greeting,
 * handicap mode, store preview, recent-round pager and banner pager, and sends account-state
 * errors to other screens.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    private ApplicationActivity App;

    private RelativeLayout home_user_game_select_tup1_layout;
    private RelativeLayout home_user_game_select_tup2_layout;
    private RecyclingImageView home_user_game_select_up_image;
    private RecyclingImageView home_user_game_select_down_image;
    private FrameLayout home_user_game_select_mode_layout;
    private LinearLayout home_user_game_mode_layout;
    private TextView home_user_hello;
    private TextView home_user_id;
    private TextView home_user_game_mode;
    private TextView home_user_game_mode_data;
    /**
     * This list is handed directly to the recent-round page adapter.
     */
    private ArrayList<ScoreCardData> scorecard_array = new ArrayList<>();
    private TextView home_user_game_select_tup1_text;
    private TextView home_user_game_select_tup2_text;

    private SimpleDraweeView preview_image;
    private String storeName = "";

    private boolean isBackFlag = false;
    // 배너
    public ArrayList<String> bannerImg = new ArrayList<>();
    private RelativeLayout home_pager_layout;
    private ViewPager home_pager;
    private CustomBannerPageAdapter customBannerPageAdapter;
    private CircleIndicator view_circle_indicator;

    private ViewPager scrollView;
    private LinearLayout scrollViewNon;
    private RelativeLayout scrollViewNonSub;

    private RelativeLayout mybanner_layout;
    private boolean homePagerFlag = false;

    private String roundTop5 = "";
    private String storeItem = "";
    private String bannerList = "";
    private String t1_handicap = "";
    private String t2_handicap = "";
    private String t2_roundCnt = "";

    private String nickNm = "";
    private String kakaokeyid = "";
    private String qrLoginId = "";
    private String resultMessage1 = "";

    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * onPostExecute runs on the UI thread. It branches on exact matches of resultMessage1, so any
     * other text, including the initial empty string, lands in the final else branch.
     */
    class mainHomeType1HttpTask extends AsyncTask<Void, String, Void> {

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
