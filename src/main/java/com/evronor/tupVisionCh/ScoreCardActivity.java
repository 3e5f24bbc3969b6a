package com.evronor.tupVisionCh;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evronor.gc.RecyclingImageView;
import java.util.List;

/**
 * Screen state for one round's score card. The activity is its own click listener, so any
 * clickable view here can register it directly.
 */
public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener{


	private ApplicationActivity App;
	
	/**
	 * Static, so every instance shares it and it outlives any single one. It holds whichever
	 * Context was assigned last.
	 */
	public static Context scoreCard;

	private String faceinputValue,intentFlag,notice_intent_flag;
	
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	private String url;

	// 상태 정보
	private String accountId = null;
	private String token = null;
	private String nickNm = null;

	private ViewPager viewPager = null;

	// 상단 탭 버튼
	private RelativeLayout scoreCardTab_btn = null;
	private RelativeLayout scoreDetailTab_btn = null;
	private TextView scoreCardTab_btn_text,scoreDetailTab_btn_text;
	
	private RelativeLayout score_graph_Rl,score_record_Rl;
	

	//라운드에서 받아온 정보  라운드 몇번째 , 코스 이름 , 타입 , 타임, 스코어값
	private String roundCount = null;
	private String RoundType = null;
	private String BranchName = null;
	private String RoundName = null;
	private String ParCnt = null;
	private String Completed = null;
	private String EndTime = null;
	private String Score = "";
	private String CharRoundId = null;
	private String CharNickName = null;
	private String RoundId = null;
	
	//라운드 핸디캡
	
	private String roundHandi = null;
	
	
	//4썸스코어 화면 에 보여줄 파트너 닉네임 , 핸디, CharRoundId
	private String PartnerNickNm = null;
	private String PartnerHandicap = null;
	private String PartnerCharRoundId = null;
	
	//스코어카드 라운드정보
	private TextView scoreCard_title,info_score_title;
	private TextView scoreCard_hdcp,info_score_hdcp;
	private TextView scoreCard_time,info_hole_time;
	private TextView scoreCard_value,info_score_value;
	private TextView scoreCard_hole,info_hole_name;
	
	//스코어 같은 베니티 기록보기 라운드 정보
	private TextView score_name,score_detail_name;
	private RecyclingImageView score_img,score_detail_img;
	private LinearLayout score_detail_capture_Rl;
	
	//스코러카드 포썸의 파트너 정보 
	private LinearLayout score_card_Ll;
	
	private TextView score_forsome_name,score_forsome_name_second;
	private RecyclingImageView score_forsome_img,score_forsome_img_second;
	
	private int scoreNineCount;
	
	//스코어카드 아웃 씽 및 동반자 호수
	
	private TextView scoreCard_out = null;
	private TextView scoreCard_in = null;
	private TextView scoreCard_out_setting = null;
	private TextView scoreCard_in_setting = null;
	private LinearLayout in_hole;
	private LinearLayout out_hole;
	private LinearLayout scoreCard_in_holl_layout;
	
	
	//코스정보
	private String incourse = null;
	private String outcourse = null;
	private String teeNm = null;
	
	//날씨정보
	
	private String wind = null;
	
	//같은 캐디피 가졌을때 스코어 기록보기
	private String detail_sCoreTShotCnt = null;
	private String detail_eagleOverCnt = null;
	private String detail_birdieCnt = null;
	private String detail_parCnt = null;
	private String detail_doubleBogieCnt = null;
	private String detail_tripleOverCnt = null;
	
	private LinearLayout in_par,out_par,in_score,out_score,in_putt,out_putt;
	
	private TextView out_par_total;
	private TextView in_par_total;
	private TextView out_score_total;
	private TextView in_score_total;
	private TextView out_putt_total;
	private TextView in_putt_total;
	
	private int out_par_total_value,in_par_total_value;
	private int out_score_total_value,in_score_total_value;
	private int out_putt_total_value,in_putt_total_value;
	
	
	private LinearLayout in_video,out_video;
	
	
	//동영상 플레이 포지션값
	private int videoPosition = 0;
	
	//필요시 버튼을 클릭할 임시
	private View v1 = null;
	private View v2 = null;
	
	private String videoFlag = null;
	private int videoFlagInt = 0;
	
	//스코어카드 리스트 
	private int friendCnt = 0;
	
	//홀별 스코어
	private TextView[] scoreTextArray = new TextView[18];
	/**
	 * The Nine id lists match the first nine (out) entries of the 18-hole lists, so a nine-hole
	 * card reuses the out-hole views.
	 */
	private TextView[] scoreTextNineArray = new TextView[9];
	//홀별 아이디
	private int[] scoreId = {
								R.id.out_score_1,R.id.out_score_2,R.id.out_score_3,R.id.out_score_4,R.id.out_score_5,
								R.id.out_score_6,R.id.out_score_7,R.id.out_score_8,R.id.out_score_9,R.id.in_score_1,
								R.id.in_score_2,R.id.in_score_3,R.id.in_score_4,R.id.in_score_5,R.id.in_score_6,
								R.id.in_score_7,R.id.in_score_8,R.id.in_score_9};
	
	/**
	 * Must stay identical to the first nine entries of scoreId, or the two layouts stop sharing
	 * one index mapping.
	 */
	private int[] scoreNineId = {
	 			R.id.out_score_1,R.id.out_score_2,R.id.out_score_3,R.id.out_score_4,R.id.out_score_5,
	 			R.id.out_score_6,R.id.out_score_7,R.id.out_score_8,R.id.out_score_9};
	
	
	//홀별 파
	private TextView[] parTextArray = new TextView[18];
	private TextView[] parTextNineArray = new TextView[9];
	//홀별 아이디
	private int[] parId = {
								R.id.out_par_1,R.id.out_par_2,R.id.out_par_3,R.id.out_par_4,R.id.out_par_5,
								R.id.out_par_6,R.id.out_par_7,R.id.out_par_8,R.id.out_par_9,R.id.in_par_1,
								R.id.in_par_2,R.id.in_par_3,R.id.in_par_4,R.id.in_par_5,R.id.in_par_6,
								R.id.in_par_7,R.id.in_par_8,R.id.in_par_9};
	/**
	 * Same rule as scoreNineId: keep it equal to the first nine entries of parId.
	 */
	private int[] parNineId = {
		R.id.out_par_1,R.id.out_par_2,R.id.out_par_3,R.id.out_par_4,R.id.out_par_5,
		R.id.out_par_6,R.id.out_par_7,R.id.out_par_8,R.id.out_par_9};
	
	//홀별 퍼팅
	private TextView[] puttTextArray = new TextView[18];
	private TextView[] puttTextNineArray = new TextView[9];
	//홀별 아이디
	private int[] puttId = {
								R.id.out_putt_1,R.id.out_putt_2,R.id.out_putt_3,R.id.out_putt_4,R.id.out_putt_5,
								R.id.out_putt_6,R.id.out_putt_7,R.id.out_putt_8,R.id.out_putt_9,R.id.in_putt_1,
								R.id.in_putt_2,R.id.in_putt_3,R.id.in_putt_4,R.id.in_putt_5,R.id.in_putt_6,
								R.id.in_putt_7,R.id.in_putt_8,R.id.in_putt_9};
	
	/**
	 * Same rule: keep it equal to the first nine entries of puttId.
	 */
	private int[] puttNineId = {
		R.id.out_putt_1,R.id.out_putt_2,R.id.out_putt_3,R.id.out_putt_4,R.id.out_putt_5,
		R.id.out_putt_6,R.id.out_putt_7,R.id.out_putt_8,R.id.out_putt_9};
	
	//홀별 스코어 이미지
	private RecyclingImageView[] scoreImgArray = new RecyclingImageView[18];
	private RecyclingImageView[] scoreImgNineArray = new RecyclingImageView[9];
	//홀별 아이디
	private int[] scoreImgId = {
								R.id.out_score_img_1,R.id.out_score_img_2,R.id.out_score_img_3,R.id.out_score_img_4,R.id.out_score_img_5,
								R.id.out_score_img_6,R.id.out_score_img_7,R.id.out_score_img_8,R.id.out_score_img_9,R.id.in_score_img_1,
								R.id.in_score_img_2,R.id.in_score_img_3,R.id.in_score_img_4,R.id.in_score_img_5,R.id.in_score_img_6,
								R.id.in_score_img_7,R.id.in_score_img_8,R.id.in_score_img_9};
	
	/**
	 * Same rule: keep it equal to the first nine entries of scoreImgId.
	 */
	private int[] scoreImgNineId = {
	 			R.id.out_score_img_1,R.id.out_score_img_2,R.id.out_score_img_3,R.id.out_score_img_4,R.id.out_score_img_5,
	 			R.id.out_score_img_6,R.id.out_score_img_7,R.id.out_score_img_8,R.id.out_score_img_9};
	
	// 홀별 비디오 버튼
	private RecyclingImageView[] movieArray = new RecyclingImageView[18];
	private RecyclingImageView[] movieNineArray = new RecyclingImageView[9];	
	// 홀별 비디오 버튼 아이디
	private int[] movieId = { R.id.out_video_1, R.id.out_video_2, R.id.out_video_3, R.id.out_video_4, R.id.out_video_5,
			R.id.out_video_6, R.id.out_video_7, R.id.out_video_8, R.id.out_video_9, R.id.in_video_1, R.id.in_video_2,
			R.id.in_video_3, R.id.in_video_4, R.id.in_video_5, R.id.in_video_6, R.id.in_video_7, R.id.in_video_8,
			R.id.in_video_9 };
	
	private int[] movieNineId = { R.id.out_video_1, R.id.out_video_2, R.id.out_video_3, R.id.out_video_4, R.id.out_video_5,
	R.id.out_video_6, R.id.out_video_7, R.id.out_video_8, R.id.out_video_9};

	/**
	 * These frame ids line up by index with movieId, so entry i of both belongs to the same hole.
	 */
	private int[] videoId = { R.id.out_video_Fl1, R.id.out_video_Fl2, R.id.out_video_Fl3, R.id.out_video_Fl4,
			R.id.out_video_Fl5, R.id.out_video_Fl6, R.id.out_video_Fl7, R.id.out_video_Fl8, R.id.out_video_Fl9,
			R.id.in_video_Fl1, R.id.in_video_Fl2, R.id.in_video_Fl3, R.id.in_video_Fl4, R.id.in_video_Fl5,
			R.id.in_video_Fl6, R.id.in_video_Fl7, R.id.in_video_Fl8, R.id.in_video_Fl9 };
	
	private int[] videoNineId = { R.id.out_video_Fl1, R.id.out_video_Fl2, R.id.out_video_Fl3, R.id.out_video_Fl4,
	R.id.out_video_Fl5, R.id.out_video_Fl6, R.id.out_video_Fl7, R.id.out_video_Fl8, R.id.out_video_Fl9};
	// 홀별 비디오 실행 버튼
	private FrameLayout[] videoBtn = new FrameLayout[18];
	private FrameLayout[] videoNineBtn = new FrameLayout[9];
	
	// 홀별 스코어 텍스트 스트링
	private String[] holeScore = new String[18];
	private String[] holeIntentScore = new String[18];
	private String[] parCnt = new String[18];
	private String[] puttCnt = new String[18];
	private String[] movieUrl = new String[18];
	
	
	/**
	 * Nine-hole counterparts, using only the out positions 0-8.
	 */
	private String[] holeNineScore = new String[9];
	private String[] holeNineIntentScore = new String[9];
	private String[] parNineCnt = new String[9];
	private String[] puttNineCnt = new String[9];
	private String[] movieNineUrl = new String[9];
	
	
	//포썸 스코어및 패트너 정보
	private ScoreCardFourSomeScoreClick scoreFourSomeClick = null;
	private ScoreCardFourSomeParClick parFourSomeClick = null;
	private ScoreCardFourSomePuttClick puttFourSomeClick = null;
	private ScoreCardScoreClick scoreClick = null;
	private ScoreCardParClick parClick = null;
	private ScoreCardPuttClick puttClick = null;
	
	
	//드라이버 및 그린 적중률 
	private RelativeLayout scoreCard_Layout ; 
	private LinearLayout score_detail_content_Ll;
	private RelativeLayout scoreCard_forsome_layout,info_Rl,line_Rl;
	
	//hole_moveflag
	private LinearLayout round_my_view,round_friend_view_Ll;
	
	//round hole 별 정보
	private String[] hole_charRoundId = new String[18];
	private String[] hole_roundHoleId = new String[18];
	private String[] hole_holeId = new String[18];
	private String[] hole_ccId = new String[18];
	private String[] hole_courseId = new String[18];
	
	
	/**
	 * Nine-hole counterparts of the arrays above, with length 9 and the same pairing rule.
	 */
	private String[] hole_Nine_charRoundId = new String[9];
	private String[] hole_Nine_roundHoleId = new String[9];
	private String[] hole_Nine_holeId = new String[9];
	private String[] hole_Nine_ccId = new String[9];
	private String[] hole_Nine_courseId = new String[9];
	
	private String scoreCardHole_guide_Flag;
	
	private String same_sCoreTShotCnt;
	private String same_tryGir,same_successGir,same_scrambringPer,same_sandSavePer;
	private String same_DRFirPer,same_GIRAvgPer,same_GIRAvgFairwayPer,same_GIRAvgRoughPer,same_GIRAvgBunkerPer;
	private String same_GIRAvgPar5Per, same_GIRAvgPar4Per, same_GIRAvgPar3Per;
	private String same_DRAvgDist,same_DRMaxDist, same_DRAvgBallSpeed, same_DRAvgHSpin, same_DRAvgVAngle, same_DRAvgBackSpinDriver;
	private String same_puttSumCnt,same_putt3OverCnt,same_putt2MSPer,same_putt2_5MSPer,same_putt5_10MSPer,same_puttMaxDist,same_puttAvgHoleCnt;
	
	
	private String detail_tryGir,detail_successGir,detail_scrambringPer,detail_sandSavePer;
	private String detail_DRFirPer,detail_GIRAvgFairwayPer,detail_GIRAvgPer,detail_GIRAvgRoughPer,detail_GIRAvgBunkerPer;
	private String detail_GIRAvgPar5Per, detail_GIRAvgPar4Per, detail_GIRAvgPar3Per;
	private String detail_DRAvgDist,detail_DRMaxDist, detail_DRAvgBallSpeed, detail_DRAvgHSpin, detail_DRAvgVAngle, detail_DRAvgBackSpinDriver;
	private String detail_puttSumCnt,detail_putt3OverCnt,detail_putt2MSPer,detail_putt2_5MSPer,detail_putt5_10MSPer,detail_puttMaxDist,detail_puttAvgHoleCnt;
	
	private String detail_bogieCnt; 
	
	private String rankFlag; 
	private String hRank_DRFirPer,hRank_GIRAvgFairwayPer,hRank_GIRAvgPer,hRank_GIRAvgRoughPer,hRank_GIRAvgBunkerPer;
	private String hRank_GIRAvgPar5Per, hRank_GIRAvgPar4Per, hRank_GIRAvgPar3Per;
	private String hRank_DRAvgDist,hRank_DRMaxDist, hRank_DRAvgBallSpeed, hRank_DRAvgHSpin, hRank_DRAvgVAngle, hRank_DRAvgBackSpinDriver;
	private String hRank_puttSumCnt,hRank_putt3OverCnt,hRank_putt2MSPer,hRank_putt2_5MSPer,hRank_putt5_10MSPer,hRank_puttMaxDist,hRank_puttAvgHoleCnt;
	
	
	
	private String hole_partnercharroundid;
	
	private List<String> permissionNeeds;
	
	//hole_move_TextView
	
	private TextView fare_value,fare_value_text;
	
	
	private FrameLayout score_card_guide_Fl;
	
	/**
	 * 21 slots form a 7-column by 3-row grid.
	 */
	private TextView[] detail_drId_Array = new TextView[21];
	/**
	 * Ids run row by row: every _1, then _2, then _3, so index = (row-1)*7 + column position. The
	 * DR column numbers are 1,2,4,5,6,7,8, so the position is not the number in the id. For
	 * example, DR_4_2 is row 2 at position 2 and sits at index 9.
	 */
	private int[] detail_drId = new int[]{ 
			R.id.DR_1_1,R.id.DR_2_1,R.id.DR_4_1,R.id.DR_5_1,R.id.DR_6_1,R.id.DR_7_1,R.id.DR_8_1,
			R.id.DR_1_2,R.id.DR_2_2,R.id.DR_4_2,R.id.DR_5_2,R.id.DR_6_2,R.id.DR_7_2,R.id.DR_8_2,
			R.id.DR_1_3,R.id.DR_2_3,R.id.DR_4_3,R.id.DR_5_3,R.id.DR_6_3,R.id.DR_7_3,R.id.DR_8_3
		};

	private TextView[] detail_girId_Array = new TextView[21];
	/**
	 * Same row-by-row 7×3 layout, but these columns run 1-7 without a gap, so gir_c_r sits at
	 * (r-1)*7 + (c-1). For example, gir_3_2 sits at index 9.
	 */
	private int[] detail_girId = new int[]{
		R.id.gir_1_1,R.id.gir_2_1,R.id.gir_3_1,R.id.gir_4_1,R.id.gir_5_1,R.id.gir_6_1,R.id.gir_7_1,
		R.id.gir_1_2,R.id.gir_2_2,R.id.gir_3_2,R.id.gir_4_2,R.id.gir_5_2,R.id.gir_6_2,R.id.gir_7_2,
		R.id.gir_1_3,R.id.gir_2_3,R.id.gir_3_3,R.id.gir_4_3,R.id.gir_5_3,R.id.gir_6_3,R.id.gir_7_3
	};

	/**
	 * Sized for the same 7×3 grid as the driver and green arrays.
	 */
	private TextView[] detail_puttId_Array = new TextView[21];
	
	private ProgressBar home_detail_short_scramble_progress,home_detail_short_sand_progress,home_detail_short_same_scramble_progress,home_detail_short_same_sand_progress;
	private TextView home_detail_short_scramble_value,home_detail_short_sand_value,home_detail_short_same_scramble_value,home_detail_short_same_sand_value;
	
	
	private LinearLayout friend_info_Ll;
	private Button facebook_link;
	
	private TextView putt_grade_graph_value_text,par_graph_text,birdie_graph_text,bogie_graph_text,double_graph_text,triple_graph_text,eagle_graph_text;
	private TextView hole_putt_grade_graph_value_text,hole_putt_high_graph_value_text,hole_putt_my_graph_value_text;
	private TextView putt_high_graph_value_text,putt_my_graph_value_text;
	private TextView green_score_value,green_grade_avg_value,green_score_per,green_grade_avg_per,green_score_per_text,green_grade_avg_per_text;
	private TextView DR_myscore_Text,DR_grade_Text,DR_myscore_value,DR_grade_value;
	private RecyclingImageView DR_img2,DR_img3;
	private TextView par_graph , birdie_graph,bogie_graph ,double_graph ,triple_graph, eagle_graph  ,
						hole_putt_grade_graph, hole_putt_high_graph,hole_putt_my_graph, putt_grade_graph, putt_high_graph, putt_my_graph;
	
	
}
