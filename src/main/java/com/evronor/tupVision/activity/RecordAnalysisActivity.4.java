package com.evronor.tupVision.activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.DrawSectorGraph;
import com.evronor.tupVision.utils.MyValueFormatter;
import com.evronor.tupVision.utils.MyValuePuttFormatter;
import com.evronor.tupVision.utils.MyValueScoreFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ApplicationActivity App;

    /**
     * Pie slice colours, applied in entry order to scoreBirdie, scorePar, scoreBogie, scoreDbogie,
     * scoreTbogie. Reordering either this array or the pie entries changes which colour means
     * which result.
     */
    public static final int[] MATERIAL_COLORS = {
            rgb("#ffa1a1"), rgb("#f4f4f4"), rgb("#96dae3"), rgb("#8dc2ff"), rgb("#20a4ee")
    };

    // accountinfo
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    // charts
    private LineChart score_chart;
    /**
     * Each chart field holds the chart of the page most recently instantiated. Building a page
     * again overwrites it.
     */
    private LineChart distance_chart;
    private LineChart fairwayhit_chart;
    private LineChart gir_chart;
    private LineChart parsave_chart;
    private LineChart sandsave_chart;
    private LineChart putts_chart;


    //piechart
    private PieChart score_piechart;


    // ArrayList
    private ArrayList<Entry> scoreArrayList = new ArrayList<Entry>();
    /**
     * Entry count sets how many points each line chart draws and how many points its flat average
     * line gets.
     */
    private ArrayList<Entry> distanceArrayList = new ArrayList<Entry>();
    private ArrayList<Entry> fairwayhitArrayList = new ArrayList<Entry>();
    private ArrayList<Entry> girArrayList = new ArrayList<Entry>();
    private ArrayList<Entry> parsaveArrayList = new ArrayList<Entry>();
    private ArrayList<Entry> sandsaveArrayList = new ArrayList<Entry>();
    private ArrayList<Entry> puttsArrayList = new ArrayList<Entry>();

    // score
    private String scoreBirdie = "0", scorePar = "0", scoreBogie = "0", scoreDbogie = "0", scoreTbogie = "0";
    // round_date
    private String roundDate = "0";
    /**
     * Its displayed text is compared with the main_home_lately20 string to pick the value label
     * size. Changing that label or its resource therefore changes chart text size on every page.
     */
    private TextView changeMatchCount;
    /**
     * Passed as text both to the TextView and to DrawSectorGraph.setAngle on page 1.
     */
    private String verticalAngle;
    private String ballSpeed;
    /**
     * The *_rank fields map to a badge on every page: "3" or "4" shows good, "2" normal, "1" bad.
     * Any other value, including the initial "", shows normal.
     */
    private String score = "", distance_rank = "", distance_record = "";
    //fairwayhit
    private String fairway_rank = "", fairway_record = "";
    //gir
    private String gir_rank = "", gir_record = "";
    //parsave
    private String parsave_rank = "", parsave_record = "", sandsave_rank = "", sandsave_record = "";
    //putts
    private String putts_rank = "", putts_record = "";

    /**
     * The equality* fields hold averages as decimal text. Whenever the matching series is
     * non-empty, each one goes through Float.parseFloat while its page is built, so it must then
     * be numeric and non-null or the page throws. equalityDistance is in metres because it is
     * passed to meter2yard when the unit is yard.
     */
    private String equalityScore;
    private String equalityDistance;
    private String equalityFairwayHit;
    private String equalityGir;
    private String equalityParsave;
    private String equalitySandsave;
    private String equalityPutts;

    /**
     * Percentages without a sign. Page 2 appends "%" to each.
     */
    private String ob;
    private String hazard;
    private String rough;
    private String fairway;
    private String bunker;

    /**
     * Putt counts as integer text. Besides being shown, they set the width of the three bars on
     * page 5.
     */
    private String onePutt;
    private String twoPutt;
    private String threePutts;

    /**
     * Percentages without a sign. Page 3 appends "%" after the distance label.
     */
    private String str3m;
    private String str5m;
    private String str10m;



    /**
     * Builds one page per position from 0 to 5, each from its own layout. Any other position
     * leaves v null, so the page count this adapter reports must not exceed six.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        // 페이지 레이아웃을 만드는 LayoutInflater
        private LayoutInflater mInflater;

        @Override
        public Object instantiateItem(View pager, int position) {
            View v = null;
            if (position == 0) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page1, null);

                score_chart = (LineChart) v.findViewById(R.id.score_chart);
                score_piechart = (PieChart) v.findViewById(R.id.score_piechart);

                TextView fragment_record_hit_score_text = (TextView) v.findViewById(R.id.fragment_record_hit_score_text);
                TextView fragment_record_average_hit_score_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_score_text);

                LineDataSet lineDataSetScore = new LineDataSet(scoreArrayList,getString(R.string.record_data_shot_count));
                ArrayList<Entry> scoreAvg = new ArrayList<>();
                // The average is drawn as a flat series with one point per data point at the same
                // x values (0..n-1), so the dashed line spans exactly the data line. For example,
                // 5 scores with equalityScore "82.4" give points (0,82.4) through (4,82.4). An
                // empty series adds no points and never parses equalityScore.
                for(int i = 0; i<scoreArrayList.size(); i++){
                    float value = Float.parseFloat(equalityScore);
                    Entry entry = new Entry(i,value);
                    scoreAvg.add(entry);
                }
                fragment_record_hit_score_text.setText(score);
                fragment_record_average_hit_score_text.setText(equalityScore);
                final LineDataSet lineDataSetScoreAvg = new LineDataSet(scoreAvg,"평균");
                lineDataSets.add(lineDataSetScore);
                lineDataSets.add(lineDataSetScoreAvg);

                // Both sets scale against the left axis (the average set keeps the library
                // default, also LEFT), so the dashed average sits at the right height even though
                // the axis itself is hidden.
                lineDataSetScore.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetScore.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetScore.setCircleColor(getResources().getColor(R.color.record_point_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetScore.setValueTextSize(7);
                }else {
                    lineDataSetScore.setValueTextSize(12);
                }
                lineDataSetScore.setFillColor(getResources().getColor(R.color.record_line_color));
                lineDataSetScoreAvg.setDrawCircles(false);
                // A text size of 0 hides the average line's value labels, so only the data line
                // shows numbers. The dash pattern below is 10 on, 5 off, phase 0.
                lineDataSetScoreAvg.setValueTextSize(0);
                lineDataSetScoreAvg.enableDashedLine(10f,5f,0f);
                lineDataSetScoreAvg.setDrawFilled(false);
                lineDataSetScoreAvg.setColor(0xffcacaca);
                // The chart is display only. Axes, grid lines, description and legend are all
                // turned off, and touch is disabled below.
                YAxis leftAxis = score_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis.setEnabled(false);
                XAxis hitXAxis = score_chart.getXAxis();
                hitXAxis.setEnabled(false);
                YAxis rightAxis = score_chart.getAxisRight();
                rightAxis.setEnabled(false);
                score_chart.getXAxis().setDrawAxisLine(false);
                score_chart.getDescription().setEnabled(false);
                score_chart.getXAxis().setDrawGridLines(false);
                score_chart.getAxisLeft().setDrawGridLines(false);
                score_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetScore.setDrawFilled(true);
                lineDataSetScore.setValueFormatter(new MyValueScoreFormatter());
                score_chart.setDrawBorders(false);
                score_chart.setTouchEnabled(false);
                score_chart.setDrawGridBackground(false);
                score_chart.getLegend().setEnabled(false);


                // Data sets are drawn in list order, so the average line is painted after the data
                // line and over its fill.
                LineData lineData = new LineData(lineDataSets);
                score_chart.setData(lineData);
                score_chart.animateX(500);



                //piechart
                score_piechart.setUsePercentValues(true);
                score_piechart.getDescription().setEnabled(false);
                score_piechart.setDrawHoleEnabled(true);
                score_piechart.setHoleColor(Color.WHITE);
                score_piechart.setTransparentCircleColor(Color.WHITE);
                score_piechart.setTransparentCircleAlpha(110);
                // The hole covers 58% of the radius and the translucent ring reaches 61%, leaving
                // a 3%-wide band at alpha 110 of 255.
                score_piechart.setHoleRadius(58f);
                score_piechart.setTransparentCircleRadius(61f);
                score_piechart.setDrawCenterText(true);
                score_piechart.setRotationEnabled(false);
                score_piechart.setHighlightPerTapEnabled(true);
                // 차트의 각을 180도로 변경
                score_piechart.setMaxAngle(180f); // HALF CHART
                // Starting at 180 degrees puts the half arc's first slice on the left, so the
                // visible arc runs across the top.
                score_piechart.setRotationAngle(180f);
                // Moves the centre text upward so it sits inside the visible half ring rather than
                // at the full circle's centre.
                score_piechart.setCenterTextOffset(0, -20);
                Legend l = score_piechart.getLegend();
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                l.setDrawInside(false);
                l.setXEntrySpace(7f);
                l.setYEntrySpace(0f);
                l.setYOffset(0f);
                // The built-in legend is off. The piechart_legend1 to piechart_legend5 TextViews
                // below show the counts instead.
                score_piechart.getLegend().setEnabled(false);
                // entry label styling
                score_piechart.setEntryLabelColor(Color.WHITE);
                score_piechart.setEntryLabelTextSize(12f);

                ArrayList<PieEntry> value = new ArrayList<PieEntry>();
                // These parses are not caught, so every count must be integer text (the fields
                // start as "0"). A decimal or empty value throws while page 0 is built. Entry
                // order must match MATERIAL_COLORS and piechart_legend1 to piechart_legend5.
                value.add(new PieEntry((float) Integer.parseInt(scoreBirdie),""));
                value.add(new PieEntry((float) Integer.parseInt(scorePar),""));
                value.add(new PieEntry((float) Integer.parseInt(scoreBogie),""));
                value.add(new PieEntry((float) Integer.parseInt(scoreDbogie),""));
                value.add(new PieEntry((float) Integer.parseInt(scoreTbogie),""));

                TextView piechart_legend1 = (TextView) v.findViewById(R.id.piechart_legend1);
                TextView piechart_legend2 = (TextView) v.findViewById(R.id.piechart_legend2);
                TextView piechart_legend3 = (TextView) v.findViewById(R.id.piechart_legend3);
                TextView piechart_legend4 = (TextView) v.findViewById(R.id.piechart_legend4);
                TextView piechart_legend5 = (TextView) v.findViewById(R.id.piechart_legend5);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                lastRoundDate.setText(roundDate);
                piechart_legend1.setText(scoreBirdie);
                piechart_legend2.setText(scorePar);
                piechart_legend3.setText(scoreBogie);
                piechart_legend4.setText(scoreDbogie);
                piechart_legend5.setText(scoreTbogie);



                PieDataSet dataSet = new PieDataSet(value, "Election Results");
                dataSet.setSliceSpace(0f);
                // The tapped slice moves 5 outward, since per-tap highlighting is enabled above.
                dataSet.setSelectionShift(5f);
                dataSet.setColors(MATERIAL_COLORS);
                PieData data = new PieData(dataSet);
                data.setValueFormatter(new PercentFormatter());
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.BLACK);
                data.setValueFormatter(new MyValueFormatter());
                score_piechart.setData(data);



            }else if (position == 1) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page2, null);

                TextView record_fairway_distance_condition_text = (TextView) v.findViewById(R.id.record_fairway_distance_condition_text);
                if(distance_rank.equals("4")||distance_rank.equals("3")){
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.good));
                }else if (distance_rank.equals("2")) {
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.normal));
                }else if (distance_rank.equals("1")) {
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_distance_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_distance_condition_text.setText(getResources().getString(R.string.normal));
                }

                TextView fragment_record_hit_distance_text = (TextView) v.findViewById(R.id.fragment_record_hit_distance_text);
                TextView fragment_record_hit_distance_text_more = (TextView) v.findViewById(R.id.fragment_record_hit_distance_text_more);
                TextView fragment_record_average_hit_distance_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_distance_text);
                TextView fragment_record_average_hit_distance_text_more = (TextView) v.findViewById(R.id.fragment_record_average_hit_distance_text_more);

                TextView txtVerticalAngle = (TextView) v.findViewById(R.id.txtVerticalAngle);
                TextView txtBallspeed = (TextView) v.findViewById(R.id.txtBallspeed);
                // Only the "yard" unit converts. Every other unit shows the stored metre values
                // unchanged. These display strings use the default locale and are never parsed
                // back.
                if(AccountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")){
                    fragment_record_hit_distance_text.setText(String.format("%.1f",App.meter2yard(Double.parseDouble(distance_record))));
                    fragment_record_hit_distance_text_more.setText("yd");
                    fragment_record_average_hit_distance_text.setText(String.format("%.1f",App.meter2yard(Double.parseDouble(equalityDistance))));
                    fragment_record_average_hit_distance_text_more.setText("yd");
                }else {
                    fragment_record_hit_distance_text.setText(distance_record);
                    fragment_record_hit_distance_text_more.setText("m");
                    fragment_record_average_hit_distance_text.setText(equalityDistance);
                    fragment_record_average_hit_distance_text_more.setText("m");
                }
                txtVerticalAngle.setText(verticalAngle);
                txtBallspeed.setText(ballSpeed);

                DrawSectorGraph drawSectorGraph = (DrawSectorGraph) v.findViewById(R.id.sectorGraph);
                distance_chart = (LineChart) v.findViewById(R.id.distance_chart);

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(distanceArrayList,getString(R.string.record_data_distance));
                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }

                YAxis leftAxis2 = distance_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis2.setEnabled(false);
                XAxis hitXAxis2 = distance_chart.getXAxis();
                hitXAxis2.setEnabled(false);

                ArrayList<Entry> distanceAvg = new ArrayList<>();
                for(int i = 0; i<distanceArrayList.size(); i++){
                    if(AccountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")){
                        // Locale.US is required here because the formatted text is parsed straight
                        // back with Float.parseFloat, which only accepts '.' as the decimal
                        // separator. Under a comma-decimal locale, "219,2" would throw. The value
                        // is rounded to one decimal before plotting, e.g. 219.24 becomes "219.2"
                        // and then 219.2f, so the dashed line matches the one-decimal text shown
                        // above it.
                        float value = Float.parseFloat(String.format(Locale.US, "%.1f",App.meter2yard(Double.parseDouble(equalityDistance))));
                        Entry entry = new Entry(i,value);
                        distanceAvg.add(entry);
                    }else {
                        float value = Float.parseFloat(equalityDistance);
                        Entry entry = new Entry(i,value);
                        distanceAvg.add(entry);
                    }
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(distanceAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);
                YAxis rightAxis2 = distance_chart.getAxisRight();
                rightAxis2.setEnabled(false);
                distance_chart.getXAxis().setDrawAxisLine(false);
                distance_chart.getDescription().setEnabled(false);
                distance_chart.getXAxis().setDrawGridLines(false);
                distance_chart.getAxisLeft().setDrawGridLines(false);
                distance_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                distance_chart.setDrawBorders(false);
                distance_chart.setTouchEnabled(false);
                distance_chart.setDrawGridBackground(false);
                distance_chart.getLegend().setEnabled(false);
                distance_chart.setData(lineData2);
                distance_chart.animateX(500);

                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                lastRoundDate.setText(roundDate);

                drawSectorGraph.setAngle(verticalAngle);
            }else if (position == 2) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page3, null);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                TextView record_fairway_fairwayhit_condition_text = (TextView) v.findViewById(R.id.record_fairway_fairwayhit_condition_text);
                lastRoundDate.setText(roundDate);
                if(fairway_rank.equals("4")||fairway_rank.equals("3")){
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.good));
                }else if (fairway_rank.equals("2")) {
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.normal));
                }else if (fairway_rank.equals("1")) {
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_fairwayhit_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_fairwayhit_condition_text.setText(getResources().getString(R.string.normal));
                }
                fairwayhit_chart = (LineChart) v.findViewById(R.id.fairwayhit_chart);

                TextView fragment_record_hit_fairwayhit_text = (TextView) v.findViewById(R.id.fragment_record_hit_fairwayhit_text);
                TextView fragment_record_average_hit_fairwayhit_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_fairwayhit_text);
                fragment_record_hit_fairwayhit_text.setText(fairway_record);
                fragment_record_average_hit_fairwayhit_text.setText(equalityFairwayHit);

                TextView txtOb = (TextView) v.findViewById(R.id.txtOb);
                TextView txtHazard = (TextView) v.findViewById(R.id.txtHazard);
                TextView txtRough = (TextView) v.findViewById(R.id.txtRough);
                TextView txtFairway = (TextView) v.findViewById(R.id.txtFairWay);
                TextView txtBunker = (TextView) v.findViewById(R.id.txtBunker);

                txtOb.setText("OB\n"+ob+"%");
                txtHazard.setText(getString(R.string.record_data_hazard)+"\n"+hazard+"%");
                txtRough.setText(getString(R.string.record_data_rough)+"\n"+rough+"%");
                txtFairway.setText(getString(R.string.record_data_fairway_hit)+"\n"+fairway+"%");
                txtBunker.setText(getString(R.string.record_data_bunker)+"\n"+bunker+"%");

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(fairwayhitArrayList,"페어웨이");

                ArrayList<Entry> fairwayAvg = new ArrayList<>();
                for(int i = 0; i<fairwayhitArrayList.size(); i++){
                    float value = Float.parseFloat(equalityFairwayHit);
                    Entry entry = new Entry(i,value);
                    fairwayAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(fairwayAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis3 = fairwayhit_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis3.setEnabled(false);
                XAxis hitXAxis3 = fairwayhit_chart.getXAxis();
                hitXAxis3.setEnabled(false);
                YAxis rightAxis3 = fairwayhit_chart.getAxisRight();
                rightAxis3.setEnabled(false);
                fairwayhit_chart.getXAxis().setDrawAxisLine(false);
                fairwayhit_chart.getDescription().setEnabled(false);
                fairwayhit_chart.getXAxis().setDrawGridLines(false);
                fairwayhit_chart.getAxisLeft().setDrawGridLines(false);
                fairwayhit_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                fairwayhit_chart.setDrawBorders(false);
                fairwayhit_chart.setTouchEnabled(false);
                fairwayhit_chart.setDrawGridBackground(false);
                fairwayhit_chart.getLegend().setEnabled(false);
                fairwayhit_chart.setData(lineData2);
                fairwayhit_chart.animateX(500);
            }else if (position == 3) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page4, null);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                TextView record_fairway_gir_condition_text = (TextView) v.findViewById(R.id.record_fairway_gir_condition_text);
                lastRoundDate.setText(roundDate);
                if(gir_rank.equals("4")||gir_rank.equals("3")){
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.good));
                }else if (gir_rank.equals("2")) {
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.normal));
                }else if (gir_rank.equals("1")) {
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_gir_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_gir_condition_text.setText(getResources().getString(R.string.normal));
                }

                TextView fragment_record_average_hit_gir_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_gir_text);
                TextView fragment_record_hit_gir_text = (TextView) v.findViewById(R.id.fragment_record_hit_gir_text);
                fragment_record_hit_gir_text.setText(gir_record);
                fragment_record_average_hit_gir_text.setText(equalityGir);

                TextView txt10m = (TextView) v.findViewById(R.id.txt10m);
                TextView txt5m = (TextView) v.findViewById(R.id.txt5m);
                TextView txt3m = (TextView) v.findViewById(R.id.txt3m);

                txt10m.setText("10m"+getString(R.string.record_data_within)+"\n"+str10m+"%");
                txt5m.setText("5m"+getString(R.string.record_data_within)+"\n"+str5m+"%");
                txt3m.setText("3m"+getString(R.string.record_data_within)+"\n"+str3m+"%");

                gir_chart = (LineChart) v.findViewById(R.id.gir_chart);

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(girArrayList,"그린");

                ArrayList<Entry> girAvg = new ArrayList<>();
                for(int i = 0; i<girArrayList.size(); i++){
                    float value = Float.parseFloat(equalityGir);
                    Entry entry = new Entry(i,value);
                    girAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(girAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis4 = gir_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis4.setEnabled(false);
                XAxis hitXAxis4 = gir_chart.getXAxis();
                hitXAxis4.setEnabled(false);
                YAxis rightAxis4 = gir_chart.getAxisRight();
                rightAxis4.setEnabled(false);
                gir_chart.getXAxis().setDrawAxisLine(false);
                gir_chart.getDescription().setEnabled(false);
                gir_chart.getXAxis().setDrawGridLines(false);
                gir_chart.getAxisLeft().setDrawGridLines(false);
                gir_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                gir_chart.setDrawBorders(false);
                gir_chart.setTouchEnabled(false);
                gir_chart.setDrawGridBackground(false);
                gir_chart.getLegend().setEnabled(false);
                gir_chart.setData(lineData2);
                gir_chart.animateX(500);
            }else if (position == 4) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                // Page 4 holds two charts, so each gets its own data-set list. Sharing one list
                // would draw the par-save lines inside the sand-save chart as well.
                List<ILineDataSet> lineDataSets3 = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page5, null);
                TextView fragment_record_average_hit_parsave_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_parsave_text);
                TextView fragment_record_hit_parsave_text = (TextView) v.findViewById(R.id.fragment_record_hit_parsave_text);
                TextView record_fairway_parsave_condition_text = (TextView) v.findViewById(R.id.record_fairway_parsave_condition_text);
                if(parsave_rank.equals("4")||parsave_rank.equals("3")){
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.good));
                }else if (parsave_rank.equals("2")) {
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.normal));
                }else if (parsave_rank.equals("1")) {
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_parsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_parsave_condition_text.setText(getResources().getString(R.string.normal));
                }
                TextView record_fairway_sandsave_condition_text = (TextView) v.findViewById(R.id.record_fairway_sandsave_condition_text);
                if(sandsave_rank.equals("4")||sandsave_rank.equals("3")){
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.good));
                }else if (sandsave_rank.equals("2")) {
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.normal));
                }else if (sandsave_rank.equals("1")) {
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_sandsave_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_sandsave_condition_text.setText(getResources().getString(R.string.normal));
                }
                fragment_record_average_hit_parsave_text.setText(equalityParsave);
                fragment_record_hit_parsave_text.setText(parsave_record);

                TextView fragment_record_average_hit_sandsave_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_sandsave_text);
                TextView fragment_record_hit_sandsave_text = (TextView) v.findViewById(R.id.fragment_record_hit_sandsave_text);
                fragment_record_average_hit_sandsave_text.setText(equalitySandsave);
                fragment_record_hit_sandsave_text.setText(sandsave_record);


                parsave_chart = (LineChart) v.findViewById(R.id.parsave_chart);

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(parsaveArrayList,getString(R.string.record_data_distance));

                ArrayList<Entry> parsaveAvg = new ArrayList<>();
                for(int i = 0; i<parsaveArrayList.size(); i++){
                    float value = Float.parseFloat(equalityParsave);
                    Entry entry = new Entry(i,value);
                    parsaveAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(parsaveAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis5 = parsave_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis5.setEnabled(false);
                XAxis hitXAxis5 = parsave_chart.getXAxis();
                hitXAxis5.setEnabled(false);
                YAxis rightAxis5 = parsave_chart.getAxisRight();
                rightAxis5.setEnabled(false);
                parsave_chart.getXAxis().setDrawAxisLine(false);
                parsave_chart.getDescription().setEnabled(false);
                parsave_chart.getXAxis().setDrawGridLines(false);
                parsave_chart.getAxisLeft().setDrawGridLines(false);
                parsave_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                parsave_chart.setDrawBorders(false);
                parsave_chart.setTouchEnabled(false);
                parsave_chart.setDrawGridBackground(false);
                parsave_chart.getLegend().setEnabled(false);
                parsave_chart.setData(lineData2);
                parsave_chart.animateX(500);

                sandsave_chart = (LineChart) v.findViewById(R.id.sandsave_chart);

                LineDataSet lineDataSetDistanceGraph2 = new LineDataSet(sandsaveArrayList,getString(R.string.record_data_distance));

                ArrayList<Entry> parsaveAvg2 = new ArrayList<>();
                for(int i = 0; i<sandsaveArrayList.size(); i++){
                    float value2 = Float.parseFloat(equalitySandsave);
                    Entry entry2 = new Entry(i,value2);
                    parsaveAvg2.add(entry2);
                }
                final LineDataSet lineDataSetDistanceGraphAvg2 = new LineDataSet(parsaveAvg2,"평균");
                lineDataSetDistanceGraphAvg2.setDrawCircles(false);
                lineDataSetDistanceGraphAvg2.setValueTextSize(0);
                lineDataSetDistanceGraphAvg2.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg2.setDrawFilled(false);
                lineDataSetDistanceGraphAvg2.setColor(0xffcacaca);

                lineDataSets3.add(lineDataSetDistanceGraph2);
                lineDataSets3.add(lineDataSetDistanceGraphAvg2);
                LineData lineData3 = new LineData(lineDataSets3);


                lineDataSetDistanceGraph2.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph2.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph2.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph2.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                    lineDataSetDistanceGraph2.setValueTextSize(7);

                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                    lineDataSetDistanceGraph2.setValueTextSize(12);
                }
                YAxis leftAxis6 = sandsave_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis6.setEnabled(false);
                XAxis hitXAxis6 = sandsave_chart.getXAxis();
                hitXAxis6.setEnabled(false);
                YAxis rightAxis6 = sandsave_chart.getAxisRight();
                rightAxis6.setEnabled(false);
                sandsave_chart.getXAxis().setDrawAxisLine(false);
                sandsave_chart.getDescription().setEnabled(false);
                sandsave_chart.getXAxis().setDrawGridLines(false);
                sandsave_chart.getAxisLeft().setDrawGridLines(false);
                sandsave_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph2.setDrawFilled(true);
                lineDataSetDistanceGraph2.setValueFormatter(new MyValuePuttFormatter());
                sandsave_chart.setDrawBorders(false);
                sandsave_chart.setTouchEnabled(false);
                sandsave_chart.setDrawGridBackground(false);
                sandsave_chart.getLegend().setEnabled(false);
                sandsave_chart.setData(lineData3);
                sandsave_chart.animateX(500);
            }else if (position == 5) {
                List<ILineDataSet> lineDataSets = new ArrayList<>();
                v = mInflater.inflate(R.layout.record_tup2_page6, null);
                TextView lastRoundDate = (TextView) v.findViewById(R.id.lastRoundDate);
                lastRoundDate.setText(roundDate);

                TextView record_fairway_putts_condition_text = (TextView) v.findViewById(R.id.record_fairway_putts_condition_text);
                if(putts_rank.equals("4")||putts_rank.equals("3")){
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.good));
                }else if (putts_rank.equals("2")) {
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.normal));
                }else if (putts_rank.equals("1")) {
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.bad));
                }else{
                    record_fairway_putts_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                    record_fairway_putts_condition_text.setText(getResources().getString(R.string.normal));
                }


                TextView fragment_record_average_hit_putts_text = (TextView) v.findViewById(R.id.fragment_record_average_hit_putts_text);
                TextView fragment_record_hit_putts_text = (TextView) v.findViewById(R.id.fragment_record_hit_putts_text);

                TextView txtOnePutt = (TextView) v.findViewById(R.id.onePutt);
                TextView txtTwoPutt = (TextView) v.findViewById(R.id.twoPutt);
                TextView txtThreePutts = (TextView) v.findViewById(R.id.threePutts);

                LinearLayout onePuttBackground = (LinearLayout)  v.findViewById(R.id.onePuttBackground);
                LinearLayout twoPuttBackground = (LinearLayout)  v.findViewById(R.id.twoPuttBackground);
                LinearLayout threePuttBackground = (LinearLayout)  v.findViewById(R.id.threePuttBackground);

                // 퍼트 수에 비례한 막대 너비 (8 초과는 최대 너비)
                try {
                    int numOnePutt = Integer.parseInt(onePutt);
                    int w = 0;
                    int h = 0;

                    if(numOnePutt>8){
                        int dp = 167;
                        h = MainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        // LinearLayout.LayoutParams takes width first, then height. The computed h
                        // becomes the bar's width and w its 17dp height.
                        onePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else if(numOnePutt>0){
                        // Bar length grows 15dp per putt from a 28dp base: 1 gives 28dp, 2 gives
                        // 43dp, 5 gives 88dp and 8 gives 133dp. Counts above 8 jump to the fixed
                        // 167dp in the branch above.
                        int dp = (numOnePutt-1)*15+28;
                        h = MainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        onePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else{
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        onePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(0, w));
                    }
                }catch (Exception e){}

                try {
                    int numTwoPutt = Integer.parseInt(twoPutt);
                    int w = 0;
                    int h = 0;
                    if(numTwoPutt>8){
                        int dp = 167;
                        h = MainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        twoPuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else if(numTwoPutt>0){
                        int dp = (numTwoPutt-1)*15+28;
                        h = MainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        twoPuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else{
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        twoPuttBackground.setLayoutParams(new LinearLayout.LayoutParams(0, w));
                    }
                }catch (Exception e){}

                try {
                    int numThreePutt = Integer.parseInt(threePutts);
                    int w = 0;
                    int h = 0;
                    if(numThreePutt>8){
                        int dp = 167;
                        h = MainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        threePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else if(numThreePutt>0){
                        int dp = (numThreePutt-1)*15+28;
                        h = MainActivity.dpToPx(RecordAnalysisActivity.this, dp);
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        threePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(h, w));
                    }else{
                        w = MainActivity.dpToPx(RecordAnalysisActivity.this, 17);
                        threePuttBackground.setLayoutParams(new LinearLayout.LayoutParams(0, w));
                    }
                }catch (Exception e){}

                txtOnePutt.setText(onePutt);
                txtTwoPutt.setText(twoPutt);
                txtThreePutts.setText(threePutts);

                fragment_record_hit_putts_text.setText(putts_record);
                fragment_record_average_hit_putts_text.setText(equalityPutts);



                putts_chart = (LineChart) v.findViewById(R.id.putts_chart);

                LineDataSet lineDataSetDistanceGraph = new LineDataSet(puttsArrayList,getString(R.string.record_data_distance));

                ArrayList<Entry> puttsAvg = new ArrayList<>();
                for(int i = 0; i<puttsArrayList.size(); i++){
                    float value = Float.parseFloat(equalityPutts);
                    Entry entry = new Entry(i,value);
                    puttsAvg.add(entry);
                }
                final LineDataSet lineDataSetDistanceGraphAvg = new LineDataSet(puttsAvg,"평균");
                lineDataSetDistanceGraphAvg.setDrawCircles(false);
                lineDataSetDistanceGraphAvg.setValueTextSize(0);
                lineDataSetDistanceGraphAvg.enableDashedLine(10f,5f,0f);
                lineDataSetDistanceGraphAvg.setDrawFilled(false);
                lineDataSetDistanceGraphAvg.setColor(0xffcacaca);

                lineDataSets.add(lineDataSetDistanceGraph);
                lineDataSets.add(lineDataSetDistanceGraphAvg);
                LineData lineData2 = new LineData(lineDataSets);


                lineDataSetDistanceGraph.setAxisDependency(YAxis.AxisDependency.LEFT);
                lineDataSetDistanceGraph.setColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setCircleColor(getResources().getColor(R.color.record_point_color));
                lineDataSetDistanceGraph.setFillColor(getResources().getColor(R.color.record_line_color));
                // 최근 20경기 보기일 때는 값 글자를 작게
                if(changeMatchCount.getText().toString().equals(getString(R.string.main_home_lately20))){
                    lineDataSetDistanceGraph.setValueTextSize(7);
                }else {
                    lineDataSetDistanceGraph.setValueTextSize(12);
                }
                YAxis leftAxis6 = putts_chart.getAxisLeft(); //Y축 왼쪽
                leftAxis6.setEnabled(false);
                XAxis hitXAxis6 = putts_chart.getXAxis();
                hitXAxis6.setEnabled(false);
                YAxis rightAxis6 = putts_chart.getAxisRight();
                rightAxis6.setEnabled(false);
                putts_chart.getXAxis().setDrawAxisLine(false);
                putts_chart.getDescription().setEnabled(false);
                putts_chart.getXAxis().setDrawGridLines(false);
                putts_chart.getAxisLeft().setDrawGridLines(false);
                putts_chart.getAxisRight().setDrawGridLines(false);
                lineDataSetDistanceGraph.setDrawFilled(true);
                lineDataSetDistanceGraph.setValueFormatter(new MyValuePuttFormatter());
                putts_chart.setDrawBorders(false);
                putts_chart.setTouchEnabled(false);
                putts_chart.setDrawGridBackground(false);
                putts_chart.getLegend().setEnabled(false);
                putts_chart.setData(lineData2);
                putts_chart.animateX(500);
            }
            // 뷰 페이지에 추가.
            ((ViewPager) pager).addView(v, 0);

            return v;
        }
    }
}
