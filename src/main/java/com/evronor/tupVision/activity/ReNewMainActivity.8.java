package com.evronor.tupVision.activity;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import java.util.ArrayList;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {
    /**
     * Public and static, so every instance shares one value. It is sent with each playback intent.
     */
    public static String accountId = "";
    private ApplicationActivity App;
    // 이미지
    private AppCompatImageView shop_img_1, shop_img_2, shop_img_3, shop_img_4;
    private RelativeLayout home_near_movie_layout1, home_near_movie_layout2, home_near_movie_layout3, home_near_movie_layout4;
    private TextView mainSwingDist, mainSwingShotKInd, mainSwingDist2, mainSwingShotKInd2, mainSwingDist3, mainSwingShotKInd3, mainSwingDist4, mainSwingShotKInd4;
    private TextView textView_1, textView_more_1, textView_2, textView_more_2, textView_3, textView_more_3, textView_4, textView_more_4;
    private LinearLayout swingNon, swingNonSub;
    private ImageView mainBtnPlay, mainBtnPlay2, mainBtnPlay3, mainBtnPlay4;
    // 커뮤니티 스윙
    private int hotSwingPosition = 0, mySwingPosition = 0;
    /**
     * Parallel lists: index i of each list describes the same community swing.
     */
    private ArrayList<String> movie_communityId = new ArrayList<>();
    private ArrayList<String> movie_title = new ArrayList<>();
    private ArrayList<String> movie_movieUrl = new ArrayList<>();
    private ArrayList<String> movie_thumbnail = new ArrayList<>();
    private ArrayList<String> movie_nickNm = new ArrayList<>();
    private ArrayList<String> movie_shotkind = new ArrayList<>();
    private ArrayList<String> movie_dist = new ArrayList<>();
    private ArrayList<String> movie_replay_yn = new ArrayList<>();
    private ArrayList<String> movie_hole_seq = new ArrayList<>();
    // 내스윙
    private ArrayList<String> my_movie_roundId = new ArrayList<>();
    private ArrayList<String> my_movie_movieId = new ArrayList<>();
    private ArrayList<String> my_movie_thumbnail = new ArrayList<>();
    private ArrayList<String> my_movie_replay_yn = new ArrayList<>();
    private ArrayList<String> my_movie_dist = new ArrayList<>();
    private ArrayList<String> my_movie_shotkind = new ArrayList<>();
    private ArrayList<String> my_movie_hole_seq = new ArrayList<>();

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

}
