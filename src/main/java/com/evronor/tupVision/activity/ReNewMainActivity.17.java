package com.evronor.tupVision.activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.CompetitionData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import java.util.ArrayList;

/**
 * Home screen. Each section (competitions, ranks, shop) is filled from the string fields below
 * after the type 2 request, and is hidden when App.DataNullCheck returns true for its string.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    private CustomKakaofriendsItemPageAdapter customKakaofriendsItemPageAdapter;
    private CustomListAdapter competitionListAdapter;
    private ViewPager home_shop_pager;
    private LinearLayout competitionTitle;
    private DecoView home_my_rank_view,home_total_rank_view, home_year_rank_view;
    private TextView home_my_rank_text,home_my_rank_text2,home_total_rank_text,home_total_rank_text2,home_total_rank_text3,home_year_rank_text,home_year_rank_text2,home_year_rank_text3, home_total_rank_total_text
            ,home_my_non_rank_text,home_total_non_rank_text,home_year_non_rank_text;
    private RelativeLayout home_shop_pager_layout, mycompetition_layout, myrank_layout, myhome_shop_layout;
    private ListView competition_list;
    private ArrayList<CompetitionData> competition_array = new ArrayList<CompetitionData>();
    /**
     * Only 1, 2 and 3 change the competition layout height in onPostExecute.
     */
    private int competitionCount = 0;
    private ApplicationActivity App;
    private String competitionTop3 = "";
    private String myRank = "";
    private String kakaofriendsItem = "";
    private String friendRank = "";
    private String friendCnt = "";
    private String genderRank = "";
    private String gradeRank = "";
    /**
     * Static, so its value is shared across instances and read when the rank labels are set.
     */
    public static String gender = "1";
    private double latitude = 0;
    private double longitude = 0;

    private TextView competitionMore;

    private String resultMessage2 = "";

    /**
     * onPostExecute runs on the UI thread. resultMessage2 is matched exactly: "Success" fills the
     * competition, rank and shop sections; "Access Denied" skips all of them but still starts the
     * next request; anything else is appended to the network error toast.
     */
    class mainHomeType2HttpTask extends AsyncTask<Void, String, Void> {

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
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(270,ReNewMainActivity.this));
                        params.setMargins(App.pxToDp2(18,ReNewMainActivity.this), 0, App.pxToDp2(18,ReNewMainActivity.this), App.pxToDp2(0,ReNewMainActivity.this));
                        mycompetition_layout.setLayoutParams(params);
                    } else if (competitionCount == 2) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(270,ReNewMainActivity.this));
                        params.setMargins(App.pxToDp2(18,ReNewMainActivity.this), 0, App.pxToDp2(18,ReNewMainActivity.this), App.pxToDp2(0,ReNewMainActivity.this));
                        mycompetition_layout.setLayoutParams(params);
                    } else if (competitionCount == 1) {
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(170,ReNewMainActivity.this));
                        params.setMargins(App.pxToDp2(18,ReNewMainActivity.this), 0, App.pxToDp2(18,ReNewMainActivity.this), App.pxToDp2(0,ReNewMainActivity.this));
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

}
