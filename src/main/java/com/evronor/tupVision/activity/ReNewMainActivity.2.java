package com.evronor.tupVision.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.RecyclingImageView;

/**
 * Home screen. Two tab buttons switch a shared record panel between the "tupvision" (T1) and
 * "tupvision2" (T2) statistics, with a short fade.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener{

    private LinearLayout home_record_layout, home_user_game_mode_layout;
    private FrameLayout home_user_game_select_mode_layout;
    private RecyclingImageView home_user_game_select_up_image, home_user_game_select_down_image, home_record_icon;
    /**
     * slow_layout is visible only while a tab switch is in progress.
     */
    private RelativeLayout myrecord_layout, slow_layout, tupvision_record_layout;

    // 최대 타수, 거리, 페어웨이, 그린적중, 파세이브, 퍼팅
    private TextView home_record_hit_non_score_text, home_record_distance_non_score_text,
            home_record_fairway_non_score_text, home_record_green_non_score_text,
            home_record_send_non_score_text, home_record_putt_non_score_text;

    /**
     * Each metric has a value view and a "_more" suffix view. The distance suffix holds "m" or
     * "yd".
     */
    private TextView home_record_hit_score_text, home_record_hit_score_text_more,
            home_record_distance_score_text, home_record_distance_score_text_more,
            home_record_fairway_score_text, home_record_fairway_score_text_more,
            home_record_green_score_text, home_record_green_score_text_more,
            home_record_send_score_text, home_record_send_score_text_more,
            home_record_putt_score_text, home_record_putt_score_text_more;
    private TextView statistics_text1, statistics_text2;
    private TextView recordMore, home_user_game_select_tup1_text, home_user_game_select_tup2_text;

    /**
     * TextViews used as the T1 and T2 tab buttons. Enabling and disabling them keeps the selected
     * tab from being tapped again.
     */
    private TextView tupvision_record_img, tupvision2_record_img;

    /**
     * Set at the end of each tab switch. It is true only when the selected mode had statistics.
     */
    private boolean isRecordFlag = false;
    /**
     * A non-empty value for a mode means its statistics are shown rather than the placeholders.
     * The V1 field belongs to T1, the other to T2.
     */
    private String nRoundStatistics = "", nRoundStatisticsV1 = "";
    private String aicomment1 = "", aicomment2 = "";
    private String aicomment1_v1 = "", aicomment2_v1 = "";

    /**
     * Badges showing good, normal or bad for each metric. The hit badge is always kept invisible.
     */
    private TextView home_record_hit_score_condition_text, home_record_distance_score_condition_text,
            home_record_fairway_score_condition_text, home_record_green_score_condition_text,
            home_record_send_score_condition_text, home_record_putt_score_condition_text;
    /**
     * Fields without a suffix feed the T2 panel. Rank fields hold "1" to "4", and record fields
     * hold display text, except distance, which must parse as a number when the unit is yard.
     */
    private String score = "", distance_rank = "",  distance_record = "", fairway_rank = "", fairway_record = "",
                gir_rank = "", gir_record = "", parsave_rank = "", parsave_record = "", putts_rank = "", putts_record = "";
    /**
     * The T1 counterpart of the fields above, with the same formats.
     */
    private String score_v1 = "", distance_rank_v1 = "",  distance_record_v1 = "", fairway_rank_v1 = "", fairway_record_v1 = "",
            gir_rank_v1 = "", gir_record_v1 = "", parsave_rank_v1 = "", parsave_record_v1 = "", putts_rank_v1 = "", putts_record_v1 = "";

    /**
     * It must be assigned before either tab is tapped. Otherwise the rebuild fails inside the try
     * and the panel is left part-way updated.
     */
    private ApplicationActivity App;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Defaults to T2. It is sent as the "isGameMode" extra when the record details are opened.
     */
    private String isGameMode = "tupvision2";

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

}
