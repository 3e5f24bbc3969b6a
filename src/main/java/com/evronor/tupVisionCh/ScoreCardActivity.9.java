package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;

public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener {
	public static Context scoreCard;

	private TextView scoreCard_hole;
	private TextView scoreCard_time;
	private TextView scoreCard_title;
	private TextView scoreCard_value;
	private TextView scoreCard_hdcp;

	private String BranchName = null;
	private String RoundName = null;
	private String ParCnt = null;
	private String EndTime = null;
	private String Score = "";
	private String CharNickName = null;
	private String PartnerNickNm = null;
	private String PartnerHandicap = null;

	// 출력부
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
	private int scoreNineId[] = { R.id.out_score_1, R.id.out_score_2, R.id.out_score_3, R.id.out_score_4,
			R.id.out_score_5, R.id.out_score_6, R.id.out_score_7, R.id.out_score_8, R.id.out_score_9 };

	private TextView[] parTextArray = new TextView[18];
	private TextView[] parTextNineArray = new TextView[9];
	private int parNineId[] = { R.id.out_par_1, R.id.out_par_2, R.id.out_par_3, R.id.out_par_4, R.id.out_par_5,
			R.id.out_par_6, R.id.out_par_7, R.id.out_par_8, R.id.out_par_9 };

	private TextView[] puttTextArray = new TextView[18];
	private TextView[] puttTextNineArray = new TextView[9];
	private int puttNineId[] = { R.id.out_putt_1, R.id.out_putt_2, R.id.out_putt_3, R.id.out_putt_4,
			R.id.out_putt_5, R.id.out_putt_6, R.id.out_putt_7, R.id.out_putt_8, R.id.out_putt_9 };

	private RecyclingImageView[] scoreImgArray = new RecyclingImageView[18];
	private RecyclingImageView[] scoreImgNineArray = new RecyclingImageView[9];
	private int scoreImgNineId[] = { R.id.out_score_img_1, R.id.out_score_img_2, R.id.out_score_img_3,
			R.id.out_score_img_4, R.id.out_score_img_5, R.id.out_score_img_6, R.id.out_score_img_7,
			R.id.out_score_img_8, R.id.out_score_img_9 };

	private RecyclingImageView[] movieArray = new RecyclingImageView[18];
	private RecyclingImageView[] movieNineArray = new RecyclingImageView[9];
	private int movieNineId[] = { R.id.out_video_1, R.id.out_video_2, R.id.out_video_3, R.id.out_video_4,
			R.id.out_video_5, R.id.out_video_6, R.id.out_video_7, R.id.out_video_8, R.id.out_video_9 };

	private FrameLayout[] videoBtn = new FrameLayout[18];
	private FrameLayout[] videoNineBtn = new FrameLayout[9];

	private String[] holeScore = new String[18]; // 홀스코어 18개 출력시 사용하는 배열
	private String[] holeIntentScore = new String[18]; // 홀스코어 18개 출력시 사용하는 배열

	private String[] parCnt = new String[18]; // 홀스코어 18개 출력시 사용하는 배열 파 갯수
	private String[] puttCnt = new String[18]; // 홀스코어 18개 출력시 사용하는 배열 퍼팅 횟수
	private String[] movieUrl = new String[18]; // 홀스코어 18개 출력시 사용하는 배열 동영상 URL

	private int in_score_total_value = 0;
	private int out_score_total_value = 0;
	private int in_par_total_value = 0;
	private int out_par_total_value = 0;
	private int in_putt_total_value = 0;
	private int out_putt_total_value = 0;

	private String[] hole_charRoundId = new String[18];
	private String[] hole_roundHoleId = new String[18];
	private String[] hole_holeId = new String[18];
	private String[] hole_ccId = new String[18];
	private String[] hole_courseId = new String[18];
	private String hole_partnercharroundid;
	private SharedPreferences pref;
	private ApplicationActivity App;
	/**
	 * This hole count selects between the 9-hole and 18-hole layouts and data arrays.
	 */
	private int scoreNineCount; //스코어 홀 숫자를 받아옴
	
	// 레이아웃 접었다 펼쳤다 할 hole 레이아웃
	private LinearLayout scoreCard_in_holl_layout;
	
	private String intentFlag;

	private String[] holeNineIntentScore = new String[9]; // 홀스코어 9개 출력시 사용하는 배열
	private String[] holeNineScore = new String[9]; // 홀스코어 9개 출력시 사용하는 배열
	private String[] parNineCnt = new String[9]; // 홀스코어 9개 출력시 사용하는 배열 파 갯수
	private String[] puttNineCnt = new String[9]; // 홀스코어 9개 출력시 사용하는 배열 퍼팅 횟수
	private String[] movieNineUrl = new String[9]; // 홀스코어 9개 출력시 사용하는 배열 동영상 URL

	// 영상보기
	private int videoNineId[] = { R.id.out_video_Fl1, R.id.out_video_Fl2, R.id.out_video_Fl3, R.id.out_video_Fl4,
			R.id.out_video_Fl5, R.id.out_video_Fl6, R.id.out_video_Fl7, R.id.out_video_Fl8, R.id.out_video_Fl9 };

	private RecyclingImageView score_forsome_img;
	private TextView score_forsome_name;
	private RecyclingImageView score_forsome_img_second;
	private TextView score_forsome_name_second;

	private boolean taskCancelFlag = false;
	
	private ScoreCardFourSomeScoreClick scoreFourSomeClick;
	private ScoreCardFourSomeParClick parFourSomeClick;
	private ScoreCardFourSomePuttClick puttFourSomeClick;
	
	/**
	 * This runs scoreCardApi off the UI thread unless the screen has flagged cancellation.
	 */
	class scoreCardTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// When taskCancelFlag is set, the API call is skipped and the task finishes with
			// nothing loaded.
			if (!taskCancelFlag) {
				scoreCardApi();
			}
			return null;
		}
	}

	/**
	 * This fills the score card on the UI thread from fields already loaded. It handles both the
	 * 9-hole and 18-hole cases and ends by hiding the loading dialog.
	 */
	class scoreCardForSomeTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPostExecute(Void result) {
			// More than 9 holes binds the 18-cell views and shows the in-nine layout. Otherwise
			// only the out-nine views are bound, and the in layout is removed with GONE. The
			// branch below must use the arrays bound here, or it will touch null views.
			if (scoreNineCount > 9) {
				scoreCard_in_holl_layout.setVisibility(View.VISIBLE);
				isScoreNineFlag = false;
				for (int i = 0; i < scoreTextArray.length; i++) {
					scoreTextArray[i] = (TextView) v1.findViewById(scoreId[i]);
					parTextArray[i] = (TextView) v1.findViewById(parId[i]);
					puttTextArray[i] = (TextView) v1.findViewById(puttId[i]);
					scoreImgArray[i] = (RecyclingImageView) v1.findViewById(scoreImgId[i]);
					movieArray[i] = (RecyclingImageView) v1.findViewById(movieId[i]);
					videoBtn[i] = (FrameLayout) v1.findViewById(videoId[i]); // 영상보기
					// Each hole's frame gets the shared video listener, bound once per task run.
					videoBtn[i].setOnClickListener(scoreVideoClickListener); // 영상보기
				}
			} else {
				scoreCard_in_holl_layout.setVisibility(View.GONE);
				isScoreNineFlag = true;
				for (int i = 0; i < scoreTextNineArray.length; i++) {
					scoreTextNineArray[i] = (TextView) v1.findViewById(scoreNineId[i]);
					parTextNineArray[i] = (TextView) v1.findViewById(parNineId[i]);
					puttTextNineArray[i] = (TextView) v1.findViewById(puttNineId[i]);
					scoreImgNineArray[i] = (RecyclingImageView) v1.findViewById(scoreImgNineId[i]);
					movieNineArray[i] = (RecyclingImageView) v1.findViewById(movieNineId[i]);
					videoNineBtn[i] = (FrameLayout) v1.findViewById(videoNineId[i]); // 영상보기
					videoNineBtn[i].setOnClickListener(scoreVideoClickListener); // 영상보기
				}
			}
			
			scoreCard_title.setText(RoundName);
			// Selected state is set so that long names can marquee.
			scoreCard_title.setSelected(true);
			scoreCard_hole.setText(BranchName);
			scoreCard_hole.setSelected(true);
			score_forsome_name.setText(CharNickName);
			score_forsome_name_second.setText(PartnerNickNm);
			scoreCard_time.setText(" ( " + EndTime + " )");
			
			try {
				// "-", "0", "" and "null" all mean no total score, and show "-" with an empty
				// difference. A non-numeric Score or ParCnt lands in the catch below with the same
				// display.
				if (Score.equals("-") || Score.equals("0") || Score == null || Score.equals("")
						|| Score.equals("null")) {
					scoreCard_hdcp.setText("");
					scoreCard_value.setText("-");
				} else {
					// The difference is shown with an explicit "+" when it is zero or more. For
					// example, Score 78 and ParCnt 72 give "+6", 72 gives "+0", and 70 gives "-2".
					if (Integer.parseInt(Score) - Integer.parseInt(ParCnt) < 0) {
						scoreCard_hdcp.setText("" + (Integer.parseInt(Score) - Integer.parseInt(ParCnt)));
					} else {
						scoreCard_hdcp.setText("+" + (Integer.parseInt(Score) - Integer.parseInt(ParCnt)));
					}
					scoreCard_value.setText(Score);
				}
			} catch (Exception e) {
				scoreCard_hdcp.setText("");
				scoreCard_value.setText("-");
				e.printStackTrace();
			}
			
			try {
				double scoreForSomeFirstHandi = Double.valueOf(pref.getString("loginHandi", "0"));
				// The level is picked from 72 plus the handicap: 108 and up is level_5, above 90
				// is level_4, 82 to 90 is level_3, 72 to 81.x is level_2, and below 72 (a negative
				// handicap) is level_1. For example, handicap 15 gives 87 and level_3. The default
				// "0" gives 72 and level_2.
				if (108 <= 72 + scoreForSomeFirstHandi) {
					score_forsome_img.setBackgroundResource(R.drawable.level_5);
				} else if (90 < 72 + scoreForSomeFirstHandi && 72 + scoreForSomeFirstHandi < 108) {
					score_forsome_img.setBackgroundResource(R.drawable.level_4);
				} else if (82 <= 72 + scoreForSomeFirstHandi && 72 + scoreForSomeFirstHandi <= 90) {
					score_forsome_img.setBackgroundResource(R.drawable.level_3);
				} else if (72 <= 72 + scoreForSomeFirstHandi && 72 + scoreForSomeFirstHandi < 82) {
					score_forsome_img.setBackgroundResource(R.drawable.level_2);
				} else {
					score_forsome_img.setBackgroundResource(R.drawable.level_1);
				}
				// A missing or non-numeric partner handicap throws here and jumps to the outer
				// catch, so the hole grid, the totals and the hole click listeners below are all
				// left unset for that case.
				double scoreForSomeSecondHandi = Double.parseDouble(PartnerHandicap);
				if (108 <= 72 + scoreForSomeSecondHandi) {
					score_forsome_img_second.setBackgroundResource(R.drawable.level_5);
				} else if (90 < 72 + scoreForSomeSecondHandi && 72 + scoreForSomeSecondHandi < 108) {
					score_forsome_img_second.setBackgroundResource(R.drawable.level_4);
				} else if (82 <= 72 + scoreForSomeSecondHandi && 72 + scoreForSomeSecondHandi <= 90) {
					score_forsome_img_second.setBackgroundResource(R.drawable.level_3);
				} else if (72 <= 72 + scoreForSomeSecondHandi && 72 + scoreForSomeSecondHandi < 82) {
					score_forsome_img_second.setBackgroundResource(R.drawable.level_2);
				} else {
					score_forsome_img_second.setBackgroundResource(R.drawable.level_1);
				}
				
				int scoreCnt; // 스코어값 계산하기 위한 변수
				int parCount; // 파 갯수 계산하기 위한 변수

				// 18홀 성적
				if (scoreNineCount > 9) {
					for (int i = 0; i < scoreTextArray.length; i++) { // 전홀스코어돌며 픽스출력
						if (holeScore[i].equals("-")) {
							scoreTextArray[i].setText(holeScore[i]);
						} else {
							scoreCnt = Integer.parseInt(holeScore[i]);
							parCount = Integer.parseInt(parCnt[i]);
							// holeScore holds strokes relative to par. +1 gets the bogey image and
							// +2 or more gets the double image. 0 sets no image.
							if (scoreCnt > 0) {
								scoreTextArray[i].setText("+" + scoreCnt);
								if (scoreCnt == 1) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_bogie);
								} else if (scoreCnt >= 2) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_double);
								}
							} else {
								scoreTextArray[i].setText(scoreCnt + "");
								// On a par 3, -2 means one stroke, so it gets the hole-in-one
								// image rather than eagle. Below -2 sets nothing there.
								if (parCount == 3) {
									if (scoreCnt == -1) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreCnt == -2) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								} else {
									if (scoreCnt == -1) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreCnt == -2) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_eagle);
									} else if (scoreCnt < -2) {
										scoreImgArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								}
							}
						}

						// A URL equal to the bare realCdn value carries no file, so it is treated
						// like an empty one. A background of 0 clears any video icon left on the
						// view.
						if (movieUrl[i].equals(App.realCdn) || movieUrl[i].equals("") || movieUrl[i] == null) {
							movieArray[i].setBackgroundResource(0);
						} else {
							movieArray[i].setBackgroundResource(R.drawable.score_video);
						}

						parTextArray[i].setText(parCnt[i]);

						// Zero putts are shown as "-", but the "0" still counts in the putt totals
						// below.
						if (puttCnt[i].equals("0")) {
							puttTextArray[i].setText("-");
						} else {
							puttTextArray[i].setText(puttCnt[i]);
						}
					}

					// Indexes 0 to 8 are the out nine and 9 to 17 are the in nine. The totals add
					// into fields that start at 0 and are not reset in this method.
					for (int i = 0; i < 9; i++) {

						out_par_total_value = out_par_total_value + Integer.parseInt(parCnt[i]);
						// An unplayed hole adds nothing to the score total, and its holeScore
						// entry is overwritten with "0". The click listeners get holeIntentScore
						// instead, so they never see this overwrite.
						if (holeScore[i].equals("-")) {
							holeScore[i] = "0";
						} else {
							out_score_total_value = out_score_total_value + Integer.parseInt(holeScore[i]);
						}
						// The out loop has no inner catch. A non-numeric par or putt here skips
						// everything after it through the outer catch.
						out_putt_total_value = out_putt_total_value + Integer.parseInt(puttCnt[i]);
					}

					for (int i = 9; i < 18; i++) {
						// On a bad in-nine value, summing stops at that hole. The partial in
						// totals are still shown, and the rest of the card is still set up.
						try {
							in_par_total_value = in_par_total_value + Integer.parseInt(parCnt[i]);
							if (holeScore[i].equals("-")) {
								holeScore[i] = "0";
							} else {
								in_score_total_value = in_score_total_value + Integer.parseInt(holeScore[i]);
							}
							in_putt_total_value = in_putt_total_value + Integer.parseInt(puttCnt[i]);
						} catch (Exception e) {
							e.printStackTrace();

							break;
						}
						
					}

					out_par_total.setText(out_par_total_value + "");
					in_par_total.setText(in_par_total_value + "");
					// Only a positive total gets "+". Zero and negative totals show bare, so 0
					// reads "0", unlike the "+0" of the round difference above.
					if (out_score_total_value > 0) {
						out_score_total.setText("+" + out_score_total_value);
					} else {
						out_score_total.setText(out_score_total_value + "");
					}
					if (in_score_total_value > 0) {
						in_score_total.setText("+" + in_score_total_value);
					} else {
						in_score_total.setText(in_score_total_value + "");
					}

					out_putt_total.setText(out_putt_total_value + "");
					in_putt_total.setText(in_putt_total_value + "");

					scoreCard_out.setText(outcourse);
					scoreCard_in.setText(incourse);

					// Wind codes "0" to "3" select a wind label, and out and in get the same text.
					// Any other code leaves both setting texts as they were.
					if (wind.equals("0")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_0) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_0) + ")");
					} else if (wind.equals("1")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_1) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_1) + ")");
					} else if (wind.equals("2")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_2) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_2) + ")");
					} else if (wind.equals("3")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_3) + ")");
						scoreCard_in_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_3) + ")");
					}
					
					// The listeners are built only after the display pass, and they share the same
					// per-hole arrays for score, par and putt cells.
					scoreFourSomeClick = new ScoreCardFourSomeScoreClick(scoreCard, holeIntentScore, parCnt,
							holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId,
							hole_ccId, hole_courseId, hole_partnercharroundid, intentFlag);
					
					parFourSomeClick = new ScoreCardFourSomeParClick(scoreCard, holeIntentScore, parCnt,
							holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId,
							hole_ccId, hole_courseId, hole_partnercharroundid, intentFlag);
					
					puttFourSomeClick = new ScoreCardFourSomePuttClick(scoreCard, holeIntentScore, parCnt,
							holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId,
							hole_ccId, hole_courseId, hole_partnercharroundid, intentFlag);
					// Every 18-hole score, par and putt cell gets a listener, including holes
					// shown as "-".
					for (int i = 0 ; i < scoreTextArray.length; i++) { 
						scoreTextArray[i].setOnClickListener(scoreFourSomeClick);
						parTextArray[i].setOnClickListener(parFourSomeClick);
						puttTextArray[i].setOnClickListener(puttFourSomeClick);
					}
				} else { // 9홀 성적
					for (int i = 0; i < scoreTextNineArray.length; i++) { // 전홀스코어돌며 픽스출력
						if (holeNineScore[i].equals("-")) {
							scoreTextNineArray[i].setText(holeNineScore[i]);
						} else {
							scoreCnt = Integer.parseInt(holeNineScore[i]);
							parCount = Integer.parseInt(parNineCnt[i]);
							if (scoreCnt > 0) {
								scoreTextNineArray[i].setText("+" + scoreCnt);
								if (scoreCnt == 1) {
									scoreImgNineArray[i].setBackgroundResource(R.drawable.score_bogie);
								} else if (scoreCnt >= 2) {
									scoreImgNineArray[i].setBackgroundResource(R.drawable.score_double);
								}
							} else {
								scoreTextNineArray[i].setText(scoreCnt + "");
								if (parCount == 3) {
									if (scoreCnt == -1) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreCnt == -2) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								} else {
									if (scoreCnt == -1) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_birdie);
									} else if (scoreCnt == -2) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_eagle);
									} else if (scoreCnt < -2) {
										scoreImgNineArray[i].setBackgroundResource(R.drawable.score_holeinone);
									}
								}
							}
						}

						if (movieNineUrl[i].equals(App.realCdn) || movieNineUrl[i].equals("")
								|| movieNineUrl[i] == null) {
							movieNineArray[i].setBackgroundResource(0);
						} else {
							movieNineArray[i].setBackgroundResource(R.drawable.score_video);
						}

						parTextNineArray[i].setText(parNineCnt[i]);

						if (puttNineCnt[i].equals("0")) {
							puttTextNineArray[i].setText("-");
						} else {
							puttTextNineArray[i].setText(puttNineCnt[i]);
						}
					}

					for (int i = 0; i < 9; i++) {

						out_par_total_value = out_par_total_value + Integer.parseInt(parNineCnt[i]);
						if (holeNineScore[i].equals("-")) {
							holeNineScore[i] = "0";
						} else {
							out_score_total_value = out_score_total_value + Integer.parseInt(holeNineScore[i]);
						}
						out_putt_total_value = out_putt_total_value + Integer.parseInt(puttNineCnt[i]);
					}

					out_par_total.setText(out_par_total_value + "");
					if (out_score_total_value > 0) {
						out_score_total.setText("+" + out_score_total_value);
					} else {
						out_score_total.setText(out_score_total_value + "");
					}

					out_putt_total.setText(out_putt_total_value + "");

					scoreCard_out.setText(outcourse);

					if (wind.equals("0")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_0) + ")");
					} else if (wind.equals("1")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_1) + ")");
					} else if (wind.equals("2")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_2) + ")");
					} else if (wind.equals("3")) {
						scoreCard_out_setting.setText("(tee : " + teeNm + " / "
								+ getResources().getString(R.string.challenge_wind_title_text) + " : "
								+ getResources().getString(R.string.windstatus_3) + ")");
					}

					// The 9-hole branch passes the Nine arrays, so the listeners index holes 0 to
					// 8 only.
					scoreFourSomeClick = new ScoreCardFourSomeScoreClick(scoreCard, holeNineIntentScore, parNineCnt,
							holeScoreNineCnt, hole_Nine_charRoundId, hole_Nine_roundHoleId, hole_Nine_holeId,
							hole_Nine_ccId, hole_Nine_courseId, hole_partnercharroundid, intentFlag);
					
					parFourSomeClick = new ScoreCardFourSomeParClick(scoreCard, holeNineIntentScore, parNineCnt,
							holeScoreNineCnt, hole_Nine_charRoundId, hole_Nine_roundHoleId, hole_Nine_holeId,
							hole_Nine_ccId, hole_Nine_courseId, hole_partnercharroundid, intentFlag);

					puttFourSomeClick = new ScoreCardFourSomePuttClick(scoreCard, holeNineIntentScore, parNineCnt,
							holeScoreNineCnt, hole_Nine_charRoundId, hole_Nine_roundHoleId, hole_Nine_holeId,
							hole_Nine_ccId, hole_Nine_courseId, hole_partnercharroundid, intentFlag);
					
					for (int i = 0 ; i < scoreTextNineArray.length; i++) { 
						scoreTextNineArray[i].setOnClickListener(scoreFourSomeClick);
						parTextNineArray[i].setOnClickListener(parFourSomeClick);
						puttTextNineArray[i].setOnClickListener(puttFourSomeClick);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits outside both try blocks, so the loading dialog is hidden even after a
			// caught parse error.
			LoadingDialog.hideLoading();
		}
	}

}
