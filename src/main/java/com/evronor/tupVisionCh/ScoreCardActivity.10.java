package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;

public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static Context scoreCard;
	private ApplicationActivity App;
	private int in_par_total_value;
	private int in_putt_total_value;
	private int in_score_total_value;
	private String intentFlag;
	private int out_par_total_value;
	private int out_putt_total_value;
	private int out_score_total_value;
	private ScoreCardParClick parClick;
	private SharedPreferences pref;
	private ScoreCardPuttClick puttClick;
	private TextView scoreCard_hdcp;
	private TextView scoreCard_hole;
	private LinearLayout scoreCard_in_holl_layout;
	private TextView scoreCard_time;
	private TextView scoreCard_title;
	private TextView scoreCard_value;
	private ScoreCardScoreClick scoreClick;
	private int scoreNineCount;		// 9홀 또는 18홀
	private RecyclingImageView score_img;
	private TextView score_name;
	private String RoundType = null;
	private String BranchName = null;
	private String RoundName = null;
	private String ParCnt = null;
	private String EndTime = null;
	private String Score = "";
	private String CharNickName = null;
	private String roundHandi = null;
	private TextView scoreCard_out = null;
	private TextView scoreCard_in = null;
	private TextView scoreCard_out_setting = null;
	private TextView scoreCard_in_setting = null;
	private String incourse = null;
	private String outcourse = null;
	private String teeNm = null;
	private String wind = null;
	private TextView out_par_total = null;
	private TextView in_par_total = null;
	private TextView out_score_total = null;
	private TextView in_score_total = null;
	private TextView out_putt_total = null;
	private TextView in_putt_total = null;
	private View v1 = null;
	private TextView[] scoreTextArray = new TextView[18];
	private TextView[] scoreTextNineArray = new TextView[9];
	private int[] scoreNineId = {R.id.out_score_1, R.id.out_score_2, R.id.out_score_3, R.id.out_score_4,
			R.id.out_score_5, R.id.out_score_6, R.id.out_score_7, R.id.out_score_8, R.id.out_score_9};
	private TextView[] parTextArray = new TextView[18];
	private TextView[] parTextNineArray = new TextView[9];
	private int[] parNineId = {R.id.out_par_1, R.id.out_par_2, R.id.out_par_3, R.id.out_par_4, R.id.out_par_5,
			R.id.out_par_6, R.id.out_par_7, R.id.out_par_8, R.id.out_par_9};
	private TextView[] puttTextArray = new TextView[18];
	private TextView[] puttTextNineArray = new TextView[9];
	private int[] puttNineId = {R.id.out_putt_1, R.id.out_putt_2, R.id.out_putt_3, R.id.out_putt_4, R.id.out_putt_5,
			R.id.out_putt_6, R.id.out_putt_7, R.id.out_putt_8, R.id.out_putt_9};
	private RecyclingImageView[] scoreImgArray = new RecyclingImageView[18];
	private RecyclingImageView[] scoreImgNineArray = new RecyclingImageView[9];
	private int[] scoreImgNineId = {R.id.out_score_img_1, R.id.out_score_img_2, R.id.out_score_img_3,
			R.id.out_score_img_4, R.id.out_score_img_5, R.id.out_score_img_6, R.id.out_score_img_7,
			R.id.out_score_img_8, R.id.out_score_img_9};
	private RecyclingImageView[] movieArray = new RecyclingImageView[18];
	private RecyclingImageView[] movieNineArray = new RecyclingImageView[9];
	private int[] movieNineId = {R.id.out_video_1, R.id.out_video_2, R.id.out_video_3, R.id.out_video_4,
			R.id.out_video_5, R.id.out_video_6, R.id.out_video_7, R.id.out_video_8, R.id.out_video_9};
	private int[] videoNineId = {R.id.out_video_Fl1, R.id.out_video_Fl2, R.id.out_video_Fl3, R.id.out_video_Fl4,
			R.id.out_video_Fl5, R.id.out_video_Fl6, R.id.out_video_Fl7, R.id.out_video_Fl8, R.id.out_video_Fl9};
	private FrameLayout[] videoBtn = new FrameLayout[18];
	private FrameLayout[] videoNineBtn = new FrameLayout[9];
	private String[] holeScore = new String[18];
	private String[] holeIntentScore = new String[18];
	private String[] parCnt = new String[18];
	private String[] puttCnt = new String[18];
	private String[] movieUrl = new String[18];
	private String[] hole_charRoundId = new String[18];
	private String[] hole_roundHoleId = new String[18];
	private String[] hole_holeId = new String[18];
	private String[] hole_ccId = new String[18];
	private String[] hole_courseId = new String[18];
	private String[] holeNineScore = new String[9];
	private String[] holeNineIntentScore = new String[9];
	private String[] parNineCnt = new String[9];
	private String[] puttNineCnt = new String[9];
	private String[] movieNineUrl = new String[9];
	private String[] hole_Nine_charRoundId = new String[9];
	private String[] hole_Nine_roundHoleId = new String[9];
	private String[] hole_Nine_holeId = new String[9];
	private String[] hole_Nine_ccId = new String[9];

	
	/**
	 * This fills the score card views from the round fields and hole arrays loaded before it runs.
	 * v1 must already hold the card layout, because every view is found through it.
	 */
	class scoreCardTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPostExecute(Void result) {
			int i;
			
			// 18홀이면 전/후반 모두, 9홀이면 전반만 표시
			if(scoreNineCount > 9){
				scoreCard_in_holl_layout.setVisibility(View.VISIBLE);
				isScoreNineFlag = false;
				// Each slot pairs index i across the score, par, putt, image, movie and video id
				// tables, so those tables must stay in hole order.
				for(i = 0; i<scoreTextArray.length; i++){
					scoreTextArray[i] = (TextView) v1.findViewById(scoreId[i]);
					parTextArray[i] = (TextView) v1.findViewById(parId[i]);
					puttTextArray[i] = (TextView) v1.findViewById(puttId[i]);
					scoreImgArray[i] = (RecyclingImageView) v1.findViewById(scoreImgId[i]);
					movieArray[i] = (RecyclingImageView) v1.findViewById(movieId[i]);
					videoBtn[i] = (FrameLayout) v1.findViewById(videoId[i]);
					videoBtn[i].setOnClickListener(scoreVideoClickListener);
				}
			} else {
				scoreCard_in_holl_layout.setVisibility(View.GONE);
				isScoreNineFlag = true;
				for(i = 0; i<scoreTextNineArray.length; i++){
					scoreTextNineArray[i] = (TextView) v1.findViewById(scoreNineId[i]);
					parTextNineArray[i] = (TextView) v1.findViewById(parNineId[i]);
					puttTextNineArray[i] = (TextView) v1.findViewById(puttNineId[i]);
					scoreImgNineArray[i] = (RecyclingImageView) v1.findViewById(scoreImgNineId[i]);
					movieNineArray[i] = (RecyclingImageView) v1.findViewById(movieNineId[i]);
					videoNineBtn[i] = (FrameLayout) v1.findViewById(videoNineId[i]);
					videoNineBtn[i].setOnClickListener(scoreVideoClickListener);
				}
			}
			
			scoreCard_title.setText(RoundName);
			// Selecting the view lets a marquee-ellipsized title scroll.
			scoreCard_title.setSelected(true);
			scoreCard_hole.setText(BranchName);
			scoreCard_hole.setSelected(true);
			score_name.setText(CharNickName);
			// String concatenation turns a null EndTime into "null" inside the brackets.
			scoreCard_time.setText(" ( "+EndTime+" )");
			// A Score or ParCnt that will not parse lands in the catch and shows the same blank
			// handicap and "-" as a missing score.
			try {
				if (!Score.equals("-") && !Score.equals("0") && Score != null && !Score.equals("") && !Score.equals("null")) {
					// The round total is shown against par. Score 85 with ParCnt 72 gives "+13"
					// and 70 gives "-2". An exact par gets "+0", since only negatives skip the
					// sign.
					if (Integer.parseInt(Score) - Integer.parseInt(ParCnt) < 0) {
						scoreCard_hdcp.setText("" + (Integer.parseInt(Score) - Integer.parseInt(ParCnt)));
					} else {
						scoreCard_hdcp.setText("+" + (Integer.parseInt(Score) - Integer.parseInt(ParCnt)));
					}
					scoreCard_value.setText(Score);

				} else {
					scoreCard_hdcp.setText("");
					scoreCard_value.setText("-");
				}
			} catch (Exception e) {
				scoreCard_hdcp.setText("");
				scoreCard_value.setText("-");
				e.printStackTrace();
			}

			// Any parse or null failure from here on leaves the rest of the card unset, but it
			// still reaches the loading-dialog hide below.
			try {
				// Only RoundType "50" rates by the stored login handicap. Other rounds map
				// roundHandi "1" to "5" onto level_5 down to level_1 in reverse order, and any
				// other value falls back to score_card.
				if (RoundType.equals("50")) {
					double itemHandi = Double.valueOf(pref.getString("loginHandi", "0"));
					// The handicap is placed on a par-72 scale. Handicap 18 gives 90, which is
					// level_3 (82 to 90 inclusive), and 19 gives 91, which is level_4. 36 or more
					// reaches 108 and level_5. Below 0, e.g. -1 gives 71, falls to level_1. The
					// default "0" gives 72 and level_2.
					if (108 <= 72 + itemHandi) {
						score_img.setBackgroundResource(R.drawable.level_5);
					} else if (90 < 72 + itemHandi && 72 + itemHandi < 108) {
						score_img.setBackgroundResource(R.drawable.level_4);
					} else if (82 <= 72 + itemHandi && 72 + itemHandi <= 90) {
						score_img.setBackgroundResource(R.drawable.level_3);
					} else if (72 <= 72 + itemHandi && 72 + itemHandi < 82) {
						score_img.setBackgroundResource(R.drawable.level_2);
					} else {
						score_img.setBackgroundResource(R.drawable.level_1);
					}
				} else {
					if (roundHandi.equals("1")) {
						score_img.setBackgroundResource(R.drawable.level_5);
					} else if (roundHandi.equals("2")) {
						score_img.setBackgroundResource(R.drawable.level_4);
					} else if (roundHandi.equals("3")) {
						score_img.setBackgroundResource(R.drawable.level_3);
					} else if (roundHandi.equals("4")) {
						score_img.setBackgroundResource(R.drawable.level_2);
					} else if (roundHandi.equals("5")) {
						score_img.setBackgroundResource(R.drawable.level_1);
					} else {
						score_img.setBackgroundResource(R.drawable.score_card);
					}
				}
				
				if(!isScoreNineFlag){
					for (i = 0; i < scoreTextArray.length; i++) {
						// "-" marks a hole with no score. It is shown as is and gets no result
						// image.
						if (holeScore[i].equals("-")) {
							scoreTextArray[i].setText(holeScore[i]);
						} else {
							int scoreValue = Integer.parseInt(holeScore[i]);
							int parvalue = Integer.parseInt(parCnt[i]);

							// Hole scores are relative to par. +1 gets the bogey image and +2 or
							// more the double image. 0 shows "0" with no image.
							if (scoreValue > 0) {
								scoreTextArray[i].setText("+" + scoreValue + "");
								if (scoreValue == 1) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_bogie);
								} else if (scoreValue >= 2) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_double);
								}

							} else {
								scoreTextArray[i].setText(scoreValue+"");
								// On a par 3, -2 (one stroke) gets the hole-in-one image and
								// anything lower gets none. On other pars, -2 is an eagle and
								// below -2 uses the hole-in-one image.
								if (parvalue == 3) {
									if (scoreValue == -1) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreValue == -2) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								} else {
									if (scoreValue == -1) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreValue == -2) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_eagle);
									} else if (scoreValue < -2) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								}
							}
						}

				    	// A null or empty URL, or one equal to App.realCdn alone, counts as no
				    	// video. Resource 0 clears the icon.
				    	if (movieUrl[i] == null || movieUrl[i].equals(App.realCdn) || movieUrl[i].equals("")) {
				    		movieArray[i].setBackgroundResource(0);
						}else{
							movieArray[i].setBackgroundResource(R.drawable.score_video);

						}
						parTextArray[i].setText(parCnt[i]);

						// Zero putts display as "-" but still add 0 to the putt total below.
						if (puttCnt[i].equals("0")) {
							puttTextArray[i].setText("-");
						} else {
							puttTextArray[i].setText(puttCnt[i]);
						}

					}

					// The sums are built in the instance fields rather than in locals, so they
					// start from whatever those fields already hold. Par sums plainly, e.g.
					// 4+4+3+5+4+4+3+5+4 gives 36. A "-" score adds nothing and is rewritten to "0"
					// only after the display loop above has shown it, so that loop must run first.
					for(i = 0; i<9; i++){
						out_par_total_value += Integer.parseInt(parCnt[i]);
						if(holeScore[i].equals("-")){
							holeScore[i] = "0";
						}else{
							out_score_total_value += Integer.parseInt(holeScore[i]);
						}
						out_putt_total_value += Integer.parseInt(puttCnt[i]);
					}

					for(i = 9; i<18; i++){
						in_par_total_value += Integer.parseInt(parCnt[i]);
						if(holeScore[i].equals("-")){
							holeScore[i] = "0";
						}else{
							in_score_total_value += Integer.parseInt(holeScore[i]);
						}
						in_putt_total_value += Integer.parseInt(puttCnt[i]);
					}

					out_par_total.setText(out_par_total_value+"");
					in_par_total.setText(in_par_total_value+"");
					// Only positive totals need an explicit "+". Zero prints "0" and negatives
					// carry their own sign, e.g. "-3".
					if(out_score_total_value > 0){
						out_score_total.setText("+"+out_score_total_value);
					}else{
						out_score_total.setText(out_score_total_value+"");
					}
					if(in_score_total_value > 0){
						in_score_total.setText("+"+in_score_total_value);
					}else{
						in_score_total.setText(in_score_total_value+"");
					}
					out_putt_total.setText(out_putt_total_value+"");
					in_putt_total.setText(in_putt_total_value+"");

					scoreCard_out.setText(outcourse);
					scoreCard_in.setText(incourse);

					// Wind "0" to "3" picks the matching string, and tee and wind are the same for
					// both halves. Any other wind value leaves both setting lines unchanged.
					if (wind.equals("0")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_0) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_0) + ")");

					} else if (wind.equals("1")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_1) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_1) + ")");

					} else if (wind.equals("2")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_2) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_2) + ")");

					} else if (wind.equals("3")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_3) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_3) + ")");
					}

					Log.i("log", "scorecard holeScoreCnt :" + holeScoreCnt);

					// The three handlers take holeIntentScore rather than holeScore, so the "-" to
					// "0" rewrite above does not change what they receive.
					scoreClick = new ScoreCardScoreClick(scoreCard, holeIntentScore, parCnt, holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId, hole_ccId, hole_courseId, RoundType, intentFlag);
					parClick = new ScoreCardParClick(scoreCard, holeIntentScore, parCnt, holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId, hole_ccId, hole_courseId, RoundType, intentFlag);
					puttClick = new ScoreCardPuttClick(scoreCard, holeIntentScore, parCnt, holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId, hole_ccId, hole_courseId, RoundType, intentFlag);

					for (i = 0; i < scoreTextArray.length; i++) {
						scoreTextArray[i].setOnClickListener(scoreClick);
						parTextArray[i].setOnClickListener(parClick);
						puttTextArray[i].setOnClickListener(puttClick);
					}
					
				}else{
					// This mirrors the 18-hole branch on the nine-slot arrays, using the same
					// par-relative image rules.
					for (i = 0; i < scoreTextNineArray.length; i++) {
						if (holeNineScore[i].equals("-")) {
							scoreTextNineArray[i].setText(holeNineScore[i]);
						} else {
							int scoreValue = Integer.parseInt(holeNineScore[i]);
							int parvalue = Integer.parseInt(parNineCnt[i]);

							if (scoreValue > 0) {
								scoreTextNineArray[i].setText("+" + scoreValue + "");
								if (scoreValue == 1) {
									scoreImgNineArray[i].setBackgroundResource(R.drawable.score_bogie);
								} else if (scoreValue >= 2) {
									scoreImgNineArray[i].setBackgroundResource(R.drawable.score_double);
								}

							} else {
								scoreTextNineArray[i].setText(scoreValue+"");
								if (parvalue == 3) {
									if (scoreValue == -1) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreValue == -2) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								} else {
									if (scoreValue == -1) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreValue == -2) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_eagle);
									} else if (scoreValue < -2) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								}
							}
						}

				    	if (movieNineUrl[i] == null || movieNineUrl[i].equals(App.realCdn) || movieNineUrl[i].equals("")) {
				    		movieNineArray[i].setBackgroundResource(0);
						}else{
							movieNineArray[i].setBackgroundResource(R.drawable.score_video);

						}
						parTextNineArray[i].setText(parNineCnt[i]);

						if (puttNineCnt[i].equals("0")) {
							puttTextNineArray[i].setText("-");
						} else {
							puttTextNineArray[i].setText(puttNineCnt[i]);
						}

					}

					// Only the out half exists here, so there are no in totals and scoreCard_in is
					// never set.
					for(i = 0; i<9; i++){
						out_par_total_value += Integer.parseInt(parNineCnt[i]);
						if(holeNineScore[i].equals("-")){
							holeNineScore[i] = "0";
						}else{
							out_score_total_value += Integer.parseInt(holeNineScore[i]);
						}
						out_putt_total_value += Integer.parseInt(puttNineCnt[i]);
					}

					out_par_total.setText(out_par_total_value+"");
					if(out_score_total_value > 0){
						out_score_total.setText("+"+out_score_total_value);
					}else{
						out_score_total.setText(out_score_total_value+"");
					}
					
					out_putt_total.setText(out_putt_total_value+"");

					scoreCard_out.setText(outcourse);
					
					if (wind.equals("0")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_0) + ")");

					} else if (wind.equals("1")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_1) + ")");

					} else if (wind.equals("2")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_2) + ")");

					} else if (wind.equals("3")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / " + getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_3) + ")");
					}

					// The nine-hole handlers get the nine-slot arrays and holeScoreNineCnt in the
					// same argument order as the 18-hole ones.
					scoreClick = new ScoreCardScoreClick(scoreCard, holeNineIntentScore, parNineCnt, holeScoreNineCnt, hole_Nine_charRoundId, hole_Nine_roundHoleId, hole_Nine_holeId, hole_Nine_ccId, hole_Nine_courseId, RoundType, intentFlag);
					parClick = new ScoreCardParClick(scoreCard, holeNineIntentScore, parNineCnt, holeScoreNineCnt, hole_Nine_charRoundId, hole_Nine_roundHoleId, hole_Nine_holeId, hole_Nine_ccId, hole_Nine_courseId, RoundType, intentFlag);
					puttClick = new ScoreCardPuttClick(scoreCard, holeNineIntentScore, parNineCnt, holeScoreNineCnt, hole_Nine_charRoundId, hole_Nine_roundHoleId, hole_Nine_holeId, hole_Nine_ccId, hole_Nine_courseId, RoundType, intentFlag);

					for (i = 0; i < scoreTextNineArray.length; i++) {
						scoreTextNineArray[i].setOnClickListener(scoreClick);
						parTextNineArray[i].setOnClickListener(parClick);
						puttTextNineArray[i].setOnClickListener(puttClick);
					}
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both try blocks catch Exception, so the dialog is hidden even when score parsing
			// fails.
			LoadingDialog.hideLoading();
		}

	}

}
