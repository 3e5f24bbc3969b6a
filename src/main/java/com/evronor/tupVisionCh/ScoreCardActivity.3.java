package com.evronor.tupVisionCh;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.evronor.gc.RecyclingImageView;

/**
 * ScoreCardActivity
 * 스코어카드 화면
 *
 */
public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener{

	private ApplicationActivity App;

	/**
	 * Used below as the context for every pxToDp height conversion.
	 */
	public static Context scoreCard;
	
	private SharedPreferences pref;

	private String intentFlag;
	private String rankFlag;

	// layout java parameter
	private TextView DR_myscore_value;
	private TextView DR_grade_value;
	
	private TextView DR_myscore_Text;
	private TextView DR_grade_Text;
	
	private TextView fare_value;
	private TextView fare_value_text;
	
	private TextView green_score_value;
	private TextView green_grade_avg_value;
	
	private TextView green_score_per;
	private TextView green_score_per_text;
	
	private TextView green_grade_avg_per_text;
	private TextView green_grade_avg_per;

	
	
	private TextView putt_my_graph;
	private TextView putt_grade_graph;
	private TextView putt_high_graph;

	private TextView hole_putt_my_graph;
	private TextView hole_putt_grade_graph;
	private TextView hole_putt_high_graph;
	
	private TextView putt_my_graph_value_text;
	private TextView putt_grade_graph_value_text;
	private TextView putt_high_graph_value_text;

	private TextView hole_putt_my_graph_value_text;
	private TextView hole_putt_grade_graph_value_text;
	private TextView hole_putt_high_graph_value_text;
	
	
	
	private TextView eagle_graph_text;
	private TextView birdie_graph_text;
	private TextView par_graph_text;
	private TextView bogie_graph_text;
	private TextView double_graph_text;
	private TextView triple_graph_text;
	
	private RecyclingImageView DR_img2;
	private RecyclingImageView DR_img3;
	
	private ProgressBar home_detail_short_scramble_progress;
	private ProgressBar home_detail_short_same_scramble_progress;
	
	private ProgressBar home_detail_short_sand_progress;
	private ProgressBar home_detail_short_same_sand_progress;
	private TextView home_detail_short_scramble_value;
	private TextView home_detail_short_same_scramble_value;
	private TextView home_detail_short_sand_value;
	private TextView home_detail_short_same_sand_value;
	
	// score
	private TextView eagle_graph;
	private TextView birdie_graph;
	private TextView par_graph;
	private TextView bogie_graph;
	private TextView double_graph;
	private TextView triple_graph;
	
	
	
	//전달받은 값
	private String detail_DRAvgDist;
	private String detail_DRFirPer;
	private String detail_successGir;
	private String detail_tryGir;
	private String detail_GIRAvgPer;
	private String detail_puttSumCnt;
	private String detail_puttAvgHoleCnt;
	private String detail_scrambringPer;
	private String detail_sandSavePer;
	private String detail_eagleOverCnt = null;
	private String detail_birdieCnt = null;
	private String detail_parCnt = null;
	private String detail_bogieCnt;
	private String detail_doubleBogieCnt = null;
	private String detail_tripleOverCnt = null;
	
	private String hRank_puttSumCnt;
	private String hRank_puttAvgHoleCnt;
	
	private String CharNickName = null;
	private String detail_sCoreTShotCnt = null;
	

	private String same_DRAvgDist;
	private String same_successGir;
	private String same_tryGir;
	private String same_GIRAvgPer;
	private String same_puttSumCnt;
	private String same_puttAvgHoleCnt;
	private String same_scrambringPer;
	private String same_sCoreTShotCnt;
	private String same_sandSavePer;
	
	
	
	/**
	 * Fills the driving, green, putting, short-game and score-distribution cards. Each card
	 * compares this record with the same-grade group, and the putt bars also include the high
	 * rank. All values are read from the string fields, which must be set before this runs.
	 */
	public void progressSetting(){

		// The literal string "null" marks a record with no shots yet. The full score card is drawn
		// only when both this record and the comparison group have data; otherwise the placeholder
		// branch below runs.
		if(!detail_sCoreTShotCnt.equals("null") && !same_sCoreTShotCnt.equals("null")){


			// 내기록, 등급 비교
			if(Double.parseDouble(detail_DRAvgDist) >= Double.parseDouble(same_DRAvgDist)){

				/**
				 * 비거리 값
				 */
				if(pref.getString("settingDist", "0").equals("0")){
					DR_myscore_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRAvgDist))) + "yd" );
					DR_grade_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRAvgDist))) + "yd");
				}
				else{
					DR_myscore_value.setText(String.format("%.2f", Double.parseDouble(detail_DRAvgDist)) + "m" );
					DR_grade_value.setText(String.format("%.2f", Double.parseDouble(same_DRAvgDist)) + "m");
				}

				// When either flag is "1", the own bar is labelled with the nickname instead of
				// the my-grade string.
				if(intentFlag.equals("1")||rankFlag.equals("1")){
					// Names longer than 10 characters are cut to their first 9 characters plus
					// "...". An 11-character name shows 9 characters and the dots, while a
					// 10-character name is shown whole.
					if(CharNickName.length() > 10){
						DR_myscore_Text.setText( CharNickName.subSequence(0, 9) + "..." );
					}
					else{
						DR_myscore_Text.setText(""+ CharNickName);
					}

				}
				else{
					DR_myscore_Text.setText(""+getResources().getString(R.string.home_mygrade));
				}
				
			}
			else{

				if(pref.getString("settingDist", "0").equals("0")){
					DR_myscore_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRAvgDist))) + "yd");
					DR_grade_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRAvgDist)))  + "yd");
				}
				else{
					DR_myscore_value.setText(String.format("%.2f", Double.parseDouble(same_DRAvgDist))  + "m");
					DR_grade_value.setText(String.format("%.2f", Double.parseDouble(detail_DRAvgDist))  + "m");
				}
				
				// In the swapped layout, the first label names the group and the second label
				// carries this record's name. Both get the highlight colour and the home_img3
				// background.
				DR_myscore_Text.setText(""+ getResources().getString(R.string.home_grade));
				DR_myscore_value.setTextColor(Color.parseColor("#7e7f81"));
				DR_myscore_Text.setTextColor(Color.parseColor("#7e7f81"));
				DR_img2.setBackgroundResource(R.drawable.home_img4);
				DR_grade_value.setTextColor(Color.parseColor("#e05a3d"));

				
				if(intentFlag.equals("1")||rankFlag.equals("1")){
					if(CharNickName.length() > 10){
						DR_grade_Text.setText( CharNickName.subSequence(0, 9) + "..." );
					}
					else{
						DR_grade_Text.setText(""+ CharNickName);
					}

				}
				else{
					DR_grade_Text.setText(""+getResources().getString(R.string.home_mygrade));
				}
				
				
				DR_grade_Text.setTextColor(Color.parseColor("#e05a3d"));
				DR_img3.setBackgroundResource(R.drawable.home_img3);

			}


			// 화면의 px길이는 동적으로 바뀌어야 합니다.
			fare_value_text.setVisibility(0);
			green_score_per_text.setVisibility(0);
			green_grade_avg_per_text.setVisibility(0);
			fare_value.setText( String.format("%.2f", Double.parseDouble(detail_DRFirPer)));
			green_score_value.setText( detail_successGir+"/"+detail_tryGir );
			// The group's GIR counts may be fractional and are rounded to whole numbers. This
			// record's counts are shown exactly as received.
			green_grade_avg_value.setText(String.format("%.0f",Double.parseDouble(same_successGir)) +"/"+String.format("%.0f",Double.parseDouble(same_tryGir) ));

			green_grade_avg_per.setText(""+ String.format("%.2f", Double.parseDouble(same_GIRAvgPer)));
			green_score_per.setText(""+String.format("%.2f", Double.parseDouble(detail_GIRAvgPer) ) );

			
			// 퍼트 스코어카드
			
			int lMagin;
			DisplayMetrics metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width= metrics.widthPixels;

			// Bar heights scale with screen width: 10 units per step at 1080px or wider, 5 from
			// 720px to 1079px, and 3 below 720px.
			if(width >= 1080){
				lMagin = 10;
			}
			else if(width >= 720 && width < 1080){
				lMagin = 5;
			}
			else{
				lMagin = 3;
			}	
			// Missing putt values, whether Java null or "null", become "0" so the parsing below
			// cannot throw and the bar collapses to zero height.
			if(detail_puttSumCnt == null || detail_puttSumCnt.equals("null")){
				detail_puttSumCnt = "0";
			}
			if(same_puttSumCnt == null || same_puttSumCnt.equals("null")){
				same_puttSumCnt = "0";
			}
			if(hRank_puttSumCnt == null || hRank_puttSumCnt.equals("null")){
				hRank_puttSumCnt = "0";
			}
			if(detail_puttAvgHoleCnt == null || detail_puttAvgHoleCnt.equals("null")){
				detail_puttAvgHoleCnt = "0";
			}
			if(same_puttAvgHoleCnt == null || same_puttAvgHoleCnt.equals("null")){
				same_puttAvgHoleCnt = "0";
			}
			if(hRank_puttAvgHoleCnt == null || hRank_puttAvgHoleCnt.equals("null")){
				hRank_puttAvgHoleCnt = "0";
			}
			
			ViewGroup.LayoutParams myParam1 = putt_my_graph.getLayoutParams();
			// A total of exactly 1 putt is drawn two steps tall. With lMagin 10, pxToDp receives
			// 20.
			if(Double.valueOf(detail_puttSumCnt) == 1){
				myParam1.height =  App.pxToDp(((lMagin*2)), this.scoreCard);
			}
			else{
				// The total is rounded to a whole number before scaling. For example, 23.6 putts
				// becomes 24, and 24 * 10 = 240 is passed to pxToDp.
				myParam1.height =  App.pxToDp(((Integer.parseInt(String.format("%.0f", Double.valueOf(detail_puttSumCnt))))*lMagin), this.scoreCard);
			}

			putt_my_graph.setLayoutParams(myParam1);
			// From 20 putts up, the bar is tall enough to hold its own number. Below that, the
			// number moves to the separate label and the bar text is cleared.
			if(Double.valueOf(detail_puttSumCnt) >= 20.0){
				putt_my_graph.setText(""+detail_puttSumCnt);
				putt_my_graph_value_text.setVisibility(View.INVISIBLE);
			}
			else{
				putt_my_graph.setText("");
				putt_my_graph_value_text.setText(""+detail_puttSumCnt);
				putt_my_graph_value_text.setVisibility(View.VISIBLE);
			}

			ViewGroup.LayoutParams myParam2 = putt_grade_graph.getLayoutParams();
			myParam2.height =  App.pxToDp(((Integer.parseInt(String.format("%.0f", Double.valueOf(same_puttSumCnt))) * lMagin)), this.scoreCard);
			putt_grade_graph.setLayoutParams(myParam2);
			putt_grade_graph_value_text.setText(""+same_puttSumCnt);

			ViewGroup.LayoutParams myParam3 = putt_high_graph.getLayoutParams();
			myParam3.height =  App.pxToDp((((Integer.parseInt(String.format("%.0f", Double.valueOf(hRank_puttSumCnt))) * lMagin))), this.scoreCard);
			putt_high_graph.setLayoutParams(myParam3);
			putt_high_graph_value_text.setText(""+hRank_puttSumCnt);

			ViewGroup.LayoutParams myParam4 = hole_putt_my_graph.getLayoutParams();
			// The per-hole average is rounded to one decimal, scaled by 14.4 and lMagin, then
			// truncated. For example, 1.74 becomes 1.7, and 14.4 * 1.7 * 10 = 244.8, so 244 is
			// passed.
			myParam4.height =  App.pxToDp(((int)(14.4*Double.parseDouble(String.format("%.1f", Double.valueOf(detail_puttAvgHoleCnt)))*lMagin)), this.scoreCard);
			hole_putt_my_graph.setLayoutParams(myParam4);
			// Averages of 1.5 or more show their number inside the bar. Smaller averages use the
			// external label.
			if(Double.valueOf(detail_puttAvgHoleCnt) >= 1.5){
				hole_putt_my_graph.setText(""+detail_puttAvgHoleCnt);
				hole_putt_my_graph_value_text.setVisibility(View.INVISIBLE);
			}
			else{
				hole_putt_my_graph.setText("");
				hole_putt_my_graph_value_text.setText(""+detail_puttAvgHoleCnt);
				hole_putt_my_graph_value_text.setVisibility(View.VISIBLE);
			}

			
			ViewGroup.LayoutParams myParam5 = hole_putt_grade_graph.getLayoutParams();
			myParam5.height =  App.pxToDp((int)(14.4*Double.parseDouble(String.format("%.1f", Double.valueOf(same_puttAvgHoleCnt)))*lMagin), this.scoreCard);
			hole_putt_grade_graph.setLayoutParams(myParam5);
			hole_putt_grade_graph_value_text.setText(""+same_puttAvgHoleCnt);
			


			ViewGroup.LayoutParams myParam6 = hole_putt_high_graph.getLayoutParams();
			
			myParam6.height =  App.pxToDp((int)(14.4*Double.parseDouble(String.format("%.1f", Double.valueOf(hRank_puttAvgHoleCnt)))*lMagin), this.scoreCard);
			hole_putt_high_graph.setLayoutParams(myParam6);
			hole_putt_high_graph_value_text.setText(""+hRank_puttAvgHoleCnt);
			
			
			// The scramble and sand-save values are percentages, so each bar runs from 0 to 100.
			home_detail_short_scramble_progress.setMax(100);
			home_detail_short_same_scramble_progress.setMax(100);
			home_detail_short_sand_progress.setMax(100);
			home_detail_short_same_sand_progress.setMax(100);

			// Missing percentages become "0" before parsing, in the same way as the putt values.
			if(detail_scrambringPer == null || detail_scrambringPer.equals("null")){
				detail_scrambringPer = "0";
			}
			if(same_scrambringPer == null || same_scrambringPer.equals("null")){
				same_scrambringPer = "0";
			}
			if(detail_sandSavePer == null || detail_sandSavePer.equals("null")){
				detail_sandSavePer = "0";
			}
			if(same_sandSavePer == null || same_sandSavePer.equals("null")){
				same_sandSavePer = "0";
			}
			
			// Progress takes whole percents, so 45.6 is drawn as 46. The text labels below show
			// the unrounded value through underMinorityValue.
			home_detail_short_scramble_progress.setProgress(Integer.parseInt(String.format("%.0f", Double.parseDouble(detail_scrambringPer))));
			home_detail_short_same_scramble_progress.setProgress(Integer.parseInt(String.format("%.0f", Double.parseDouble(same_scrambringPer))));
			home_detail_short_sand_progress.setProgress(Integer.parseInt(String.format("%.0f", Double.parseDouble(detail_sandSavePer))));
			home_detail_short_same_sand_progress.setProgress(Integer.parseInt(String.format("%.0f", Double.parseDouble(same_sandSavePer))));


			/**
			 * // 스크램블 관련 스코어카드 값 설정
			 */
			home_detail_short_scramble_value.setText(""+this.underMinorityValue(detail_scrambringPer));
			home_detail_short_same_scramble_value.setText(""+this.underMinorityValue(same_scrambringPer));
			home_detail_short_sand_value.setText(""+this.underMinorityValue(detail_sandSavePer));
			home_detail_short_same_sand_value.setText(""+this.underMinorityValue(same_sandSavePer));
			

			
			// Score-type counts are parsed with no "null" fallback, so they must already be
			// whole-number strings. Each bar is count * 5 * lMagin tall. For example, 2 birdies at
			// lMagin 5 give 50.
			ViewGroup.LayoutParams myParam7= eagle_graph.getLayoutParams();
			myParam7.height =  App.pxToDp(((Integer.parseInt(detail_eagleOverCnt) * 5 * lMagin)), this.scoreCard);
			eagle_graph.setLayoutParams(myParam7);
			// A count above 3 is printed inside its bar. A count of 3 or less goes in the label
			// beside it.
			if(Integer.parseInt(detail_eagleOverCnt) > 3){
				eagle_graph.setText(""+Integer.parseInt(detail_eagleOverCnt));
				eagle_graph_text.setVisibility(View.INVISIBLE);
			}
			else{
				eagle_graph.setText("");
				eagle_graph_text.setText(""+Integer.parseInt(detail_eagleOverCnt));
				eagle_graph_text.setVisibility(View.VISIBLE);
			}

			ViewGroup.LayoutParams myParam8 = birdie_graph.getLayoutParams();
			myParam8.height =  App.pxToDp(((Integer.parseInt(detail_birdieCnt) * 5 * lMagin)), this.scoreCard);
			birdie_graph.setLayoutParams(myParam8);
			if(Integer.parseInt(detail_birdieCnt) > 3){
				birdie_graph.setText(""+Integer.parseInt(detail_birdieCnt));
				birdie_graph_text.setVisibility(View.INVISIBLE);
			}
			else{
				birdie_graph.setText("");
				birdie_graph_text.setText(""+Integer.parseInt(detail_birdieCnt));
				birdie_graph_text.setVisibility(View.VISIBLE);
			}
			

			ViewGroup.LayoutParams myParam9 = par_graph.getLayoutParams();
			myParam9.height =  App.pxToDp(((Integer.parseInt(detail_parCnt) * 5 * lMagin)), this.scoreCard);
			par_graph.setLayoutParams(myParam9);
			if(Integer.parseInt(detail_parCnt) > 3){
				par_graph.setText(""+Integer.parseInt(detail_parCnt));
				par_graph_text.setVisibility(View.INVISIBLE);
			}
			else{
				par_graph.setText("");
				par_graph_text.setText(""+Integer.parseInt(detail_parCnt));
				par_graph_text.setVisibility(View.VISIBLE);
			}
			

			ViewGroup.LayoutParams myParam10 = bogie_graph.getLayoutParams();
			myParam10.height =  App.pxToDp(((Integer.parseInt(detail_bogieCnt) * 5 * lMagin)), this.scoreCard);
			bogie_graph.setLayoutParams(myParam10);
			if(Integer.parseInt(detail_bogieCnt) > 3){
				bogie_graph.setText(""+Integer.parseInt(detail_bogieCnt));
				bogie_graph_text.setVisibility(View.INVISIBLE);
			}
			else{
				bogie_graph.setText("");
				bogie_graph_text.setText(""+Integer.parseInt(detail_bogieCnt));
				bogie_graph_text.setVisibility(View.VISIBLE);
			}
			

			ViewGroup.LayoutParams myParam11 = double_graph.getLayoutParams();
			myParam11.height =  App.pxToDp(((Integer.parseInt(detail_doubleBogieCnt) * 5 *lMagin)), this.scoreCard);
			double_graph.setLayoutParams(myParam11);
			if(Integer.parseInt(detail_doubleBogieCnt) > 3){
				double_graph.setText(""+Integer.parseInt(detail_doubleBogieCnt));
				double_graph_text.setVisibility(View.INVISIBLE);
			}
			else{
				double_graph.setText("");
				double_graph_text.setText(""+Integer.parseInt(detail_doubleBogieCnt));
				double_graph_text.setVisibility(View.VISIBLE);
			}
			
			ViewGroup.LayoutParams myParam12 = triple_graph.getLayoutParams();
			myParam12.height =  App.pxToDp(((Integer.parseInt(detail_tripleOverCnt) * 5 * lMagin)), this.scoreCard);
			triple_graph.setLayoutParams(myParam12);
			if(Integer.parseInt(detail_tripleOverCnt) > 3){
				triple_graph.setText(""+Integer.parseInt(detail_tripleOverCnt));
				triple_graph_text.setVisibility(View.INVISIBLE);
			}
			else{
				triple_graph.setText("");
				triple_graph_text.setText(""+Integer.parseInt(detail_tripleOverCnt));
				triple_graph_text.setVisibility(View.VISIBLE);
			}

		}
		// 내누적값이 처음 등록시
		else{
			// Each side is checked on its own. Only the side without data gets "-" placeholders,
			// and the other side keeps its layout defaults.
			if(detail_sCoreTShotCnt.equals("null")){

				//드라이버 정확도
				DR_myscore_value.setText("-");
				fare_value.setText("-");
				fare_value_text.setVisibility(View.INVISIBLE);

				green_score_value.setText("-");
				green_score_per_text.setVisibility(View.INVISIBLE);
				green_score_per.setVisibility(View.INVISIBLE);
				// In the placeholder case, the own label always shows the nickname, whatever the
				// flag values. Long names are cut at 9 characters plus "...", as above.
				if(CharNickName.length() > 10){
					DR_myscore_Text.setText(CharNickName.subSequence(0, 9) + "..." );
					
				}
				else{
					DR_myscore_Text.setText(""+CharNickName);
				}

			}
			if(same_sCoreTShotCnt.equals("null")){

				DR_grade_value.setText("-");
				green_grade_avg_per.setVisibility(View.INVISIBLE);
				green_grade_avg_per_text.setVisibility(View.INVISIBLE);
				green_grade_avg_value.setText("-");

			}

		}

	}

	
}
