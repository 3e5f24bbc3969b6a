/*
 * Shows one golf round on a two-page ViewPager: a per-hole score card and a statistics detail
 * page. Both are filled from form-encoded HTTPS POSTs to App.apiVersion2Url. The pager adapters
 * inflate the pages into the fields v1 and v2 and start AsyncTask subclasses. Each task's
 * doInBackground calls a fetch method that stores results in activity fields, and its
 * onPostExecute copies those fields into views on the UI thread. Round type "40" selects the
 * foursome adapter and request subtype. More than nine hole entries selects the eighteen-hole
 * arrays, otherwise the nine-hole ones. Tapping a hole's video frame opens a player, after a
 * one-time data-use dialog.
 */
package com.evronor.tupVisionCh;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.flurry.android.FlurryAgent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects string extras CharRoundId, RoundType, RoundId, nickNm, activityFlag, rankFlag, Completed
 * and notice_intent_flag. onCreate calls equals on activityFlag, notice_intent_flag and RoundType,
 * so a missing one throws there. The activity is its own View.OnClickListener for the two tab
 * buttons.
 */
public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener{


	/**
	 * Application object cast in onCreate. It supplies the API URL, the cache and file helpers,
	 * meter2yard and pxToDp, and the activity list this screen joins.
	 */
	private ApplicationActivity App;
	
	/**
	 * Static reference set to this activity in onCreate. Tasks, dialogs, toasts and the
	 * click-handler constructors use it as their Context.
	 */
	public static Context scoreCard;

	/**
	 * intentFlag holds the activityFlag extra: "0" takes accountId from preferences, and any other
	 * value takes it from the intent. notice_intent_flag "push" also clears the activity history
	 * and changes back navigation.
	 */
	private String faceinputValue,intentFlag,notice_intent_flag;
	
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	/**
	 * Video address set by the last tap in scoreVideoClickListener. Because it is a field, a tap
	 * that matches no case keeps the previous address.
	 */
	private String url;

	// 상태 정보
	private String accountId = null;
	/**
	 * Read from preferences in onCreate. In this class it is only passed to App.sendDate by the
	 * roundcount task.
	 */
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
	/**
	 * RoundType "40" adds roundsubtype=foursome to requests and picks the foursome adapter and
	 * screens. "50" picks the preference-based level image and a placeholder detail page.
	 */
	private String RoundType = null;
	private String BranchName = null;
	private String RoundName = null;
	private String ParCnt = null;
	private String Completed = null;
	private String EndTime = null;
	/**
	 * Starts as an empty string and is replaced by shotCnt from a round-info response. The tasks
	 * treat "", "-", "0" and "null" as no score.
	 */
	private String Score = "";
	private String CharRoundId = null;
	private String CharNickName = null;
	/**
	 * Comes from the intent. It is sent with every round request and passed on to the total score
	 * card screens.
	 */
	private String RoundId = null;
	
	//라운드 핸디캡
	
	private String roundHandi = null;
	
	
	//4썸스코어 화면 에 보여줄 파트너 닉네임 , 핸디, CharRoundId
	private String PartnerNickNm = null;
	private String PartnerHandicap = null;
	/**
	 * Partner round id for foursome rounds. scoreCardApi copies it from partnerCharRoundId;
	 * scoreCardCountApi only sets hole_partnercharroundid.
	 */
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
	
	/**
	 * Number of entries in the last holeData array read. The tasks compare it with 9 to choose the
	 * layout, so 0 (nothing loaded yet) counts as a nine-hole round.
	 */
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
	
	/**
	 * Running sums for the out and in halves, added to with +=. They start at 0 and grow again if
	 * a task's onPostExecute runs a second time.
	 */
	private int out_par_total_value,in_par_total_value;
	private int out_score_total_value,in_score_total_value;
	private int out_putt_total_value,in_putt_total_value;
	
	
	private LinearLayout in_video,out_video;
	
	
	//동영상 플레이 포지션값
	private int videoPosition = 0;
	
	//필요시 버튼을 클릭할 임시
	private View v1 = null;
	/**
	 * The pager adapters set v2 to the inflated detail layout and v1 to the score card layout.
	 * Each is assigned before the tasks that find views through it are started, in the same
	 * instantiateItem call.
	 */
	private View v2 = null;
	
	private String videoFlag = null;
	/**
	 * Mirrors the scoreCardVideoFlag preference as 0 or 1. dataNotify sets it to 1 after the first
	 * confirmed play, so later taps in this session skip the dialog.
	 */
	private int videoFlagInt = 0;
	
	//스코어카드 리스트 
	private int friendCnt = 0;
	
	//홀별 스코어
	private TextView[] scoreTextArray = new TextView[18];
	/**
	 * The 18-slot arrays use indices 0-8 for the out holes and 9-17 for the in holes, in the same
	 * order as the id tables. The 9-slot arrays serve nine-hole rounds.
	 */
	private TextView[] scoreTextNineArray = new TextView[9];
	//홀별 아이디
	private int[] scoreId = {
								R.id.out_score_1,R.id.out_score_2,R.id.out_score_3,R.id.out_score_4,R.id.out_score_5,
								R.id.out_score_6,R.id.out_score_7,R.id.out_score_8,R.id.out_score_9,R.id.in_score_1,
								R.id.in_score_2,R.id.in_score_3,R.id.in_score_4,R.id.in_score_5,R.id.in_score_6,
								R.id.in_score_7,R.id.in_score_8,R.id.in_score_9};
	
	/**
	 * Same ids as the first nine of scoreId, so a nine-hole round reuses the out-half views while
	 * the in half is hidden.
	 */
	private int[] scoreNineId = {
	 			R.id.out_score_1,R.id.out_score_2,R.id.out_score_3,R.id.out_score_4,R.id.out_score_5,
	 			R.id.out_score_6,R.id.out_score_7,R.id.out_score_8,R.id.out_score_9};
	
	
	//홀별 파
	private TextView[] parTextArray = new TextView[18];
	/**
	 * Par cells, found by findViewById in the card task's onPostExecute and null until then.
	 */
	private TextView[] parTextNineArray = new TextView[9];
	//홀별 아이디
	private int[] parId = {
								R.id.out_par_1,R.id.out_par_2,R.id.out_par_3,R.id.out_par_4,R.id.out_par_5,
								R.id.out_par_6,R.id.out_par_7,R.id.out_par_8,R.id.out_par_9,R.id.in_par_1,
								R.id.in_par_2,R.id.in_par_3,R.id.in_par_4,R.id.in_par_5,R.id.in_par_6,
								R.id.in_par_7,R.id.in_par_8,R.id.in_par_9};
	/**
	 * First nine entries of parId, used for nine-hole rounds.
	 */
	private int[] parNineId = {
		R.id.out_par_1,R.id.out_par_2,R.id.out_par_3,R.id.out_par_4,R.id.out_par_5,
		R.id.out_par_6,R.id.out_par_7,R.id.out_par_8,R.id.out_par_9};
	
	//홀별 퍼팅
	private TextView[] puttTextArray = new TextView[18];
	/**
	 * Putt cells. The tasks display a putt count of "0" as "-".
	 */
	private TextView[] puttTextNineArray = new TextView[9];
	//홀별 아이디
	private int[] puttId = {
								R.id.out_putt_1,R.id.out_putt_2,R.id.out_putt_3,R.id.out_putt_4,R.id.out_putt_5,
								R.id.out_putt_6,R.id.out_putt_7,R.id.out_putt_8,R.id.out_putt_9,R.id.in_putt_1,
								R.id.in_putt_2,R.id.in_putt_3,R.id.in_putt_4,R.id.in_putt_5,R.id.in_putt_6,
								R.id.in_putt_7,R.id.in_putt_8,R.id.in_putt_9};
	
	/**
	 * First nine putt ids, used when the round has at most nine holes.
	 */
	private int[] puttNineId = {
		R.id.out_putt_1,R.id.out_putt_2,R.id.out_putt_3,R.id.out_putt_4,R.id.out_putt_5,
		R.id.out_putt_6,R.id.out_putt_7,R.id.out_putt_8,R.id.out_putt_9};
	
	//홀별 스코어 이미지
	private RecyclingImageView[] scoreImgArray = new RecyclingImageView[18];
	/**
	 * One image per hole. Its background shows the result icon chosen from the hole value and the
	 * hole's par.
	 */
	private RecyclingImageView[] scoreImgNineArray = new RecyclingImageView[9];
	//홀별 아이디
	private int[] scoreImgId = {
								R.id.out_score_img_1,R.id.out_score_img_2,R.id.out_score_img_3,R.id.out_score_img_4,R.id.out_score_img_5,
								R.id.out_score_img_6,R.id.out_score_img_7,R.id.out_score_img_8,R.id.out_score_img_9,R.id.in_score_img_1,
								R.id.in_score_img_2,R.id.in_score_img_3,R.id.in_score_img_4,R.id.in_score_img_5,R.id.in_score_img_6,
								R.id.in_score_img_7,R.id.in_score_img_8,R.id.in_score_img_9};
	
	/**
	 * First nine result-image ids for the nine-hole layout.
	 */
	private int[] scoreImgNineId = {
	 			R.id.out_score_img_1,R.id.out_score_img_2,R.id.out_score_img_3,R.id.out_score_img_4,R.id.out_score_img_5,
	 			R.id.out_score_img_6,R.id.out_score_img_7,R.id.out_score_img_8,R.id.out_score_img_9};
	
	// 홀별 비디오 버튼
	private RecyclingImageView[] movieArray = new RecyclingImageView[18];
	/**
	 * Video marks. A hole with a usable movie address gets the video drawable; otherwise its
	 * background is cleared with 0.
	 */
	private RecyclingImageView[] movieNineArray = new RecyclingImageView[9];	
	// 홀별 비디오 버튼 아이디
	private int[] movieId = { R.id.out_video_1, R.id.out_video_2, R.id.out_video_3, R.id.out_video_4, R.id.out_video_5,
			R.id.out_video_6, R.id.out_video_7, R.id.out_video_8, R.id.out_video_9, R.id.in_video_1, R.id.in_video_2,
			R.id.in_video_3, R.id.in_video_4, R.id.in_video_5, R.id.in_video_6, R.id.in_video_7, R.id.in_video_8,
			R.id.in_video_9 };
	
	/**
	 * First nine video-mark ids.
	 */
	private int[] movieNineId = { R.id.out_video_1, R.id.out_video_2, R.id.out_video_3, R.id.out_video_4, R.id.out_video_5,
	R.id.out_video_6, R.id.out_video_7, R.id.out_video_8, R.id.out_video_9};

	/**
	 * Ids of the tappable frames that receive scoreVideoClickListener. They differ from movieId,
	 * whose images only mark whether a video exists.
	 */
	private int[] videoId = { R.id.out_video_Fl1, R.id.out_video_Fl2, R.id.out_video_Fl3, R.id.out_video_Fl4,
			R.id.out_video_Fl5, R.id.out_video_Fl6, R.id.out_video_Fl7, R.id.out_video_Fl8, R.id.out_video_Fl9,
			R.id.in_video_Fl1, R.id.in_video_Fl2, R.id.in_video_Fl3, R.id.in_video_Fl4, R.id.in_video_Fl5,
			R.id.in_video_Fl6, R.id.in_video_Fl7, R.id.in_video_Fl8, R.id.in_video_Fl9 };
	
	/**
	 * First nine frame ids. scoreVideoClickListener reads movieNineUrl for these when
	 * isScoreNineFlag is set.
	 */
	private int[] videoNineId = { R.id.out_video_Fl1, R.id.out_video_Fl2, R.id.out_video_Fl3, R.id.out_video_Fl4,
	R.id.out_video_Fl5, R.id.out_video_Fl6, R.id.out_video_Fl7, R.id.out_video_Fl8, R.id.out_video_Fl9};
	// 홀별 비디오 실행 버튼
	private FrameLayout[] videoBtn = new FrameLayout[18];
	/**
	 * Frame views found in onPostExecute; every frame gets the shared video listener.
	 */
	private FrameLayout[] videoNineBtn = new FrameLayout[9];
	
	// 홀별 스코어 텍스트 스트링
	private String[] holeScore = new String[18];
	/**
	 * Untouched copy of the raw holeScore strings. The totals loops later overwrite "-" in
	 * holeScore with "0", so the click handlers are given this copy instead.
	 */
	private String[] holeIntentScore = new String[18];
	/**
	 * Per-hole par strings. The totals loops parse them with Integer.parseInt, so a non-numeric
	 * value throws into the surrounding catch.
	 */
	private String[] parCnt = new String[18];
	private String[] puttCnt = new String[18];
	/**
	 * Per-hole video addresses. An empty string or App.realCdn counts as no video.
	 */
	private String[] movieUrl = new String[18];
	
	
	/**
	 * Nine-hole counterparts, filled only when holeData has at most nine entries.
	 */
	private String[] holeNineScore = new String[9];
	private String[] holeNineIntentScore = new String[9];
	private String[] parNineCnt = new String[9];
	private String[] puttNineCnt = new String[9];
	private String[] movieNineUrl = new String[9];
	
	
	//포썸 스코어및 패트너 정보
	private ScoreCardFourSomeScoreClick scoreFourSomeClick = null;
	/**
	 * Foursome click handlers, built with the partner round id. The non-foursome handlers below
	 * take RoundType instead.
	 */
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
	/**
	 * Per-hole identifiers from holeData, index-aligned with holeScore and handed to the click
	 * handlers.
	 */
	private String[] hole_roundHoleId = new String[18];
	private String[] hole_holeId = new String[18];
	private String[] hole_ccId = new String[18];
	private String[] hole_courseId = new String[18];
	
	
	/**
	 * Nine-hole counterparts of the identifiers above.
	 */
	private String[] hole_Nine_charRoundId = new String[9];
	private String[] hole_Nine_roundHoleId = new String[9];
	private String[] hole_Nine_holeId = new String[9];
	private String[] hole_Nine_ccId = new String[9];
	private String[] hole_Nine_courseId = new String[9];
	
	/**
	 * Preference flag. "1" means the guide overlay was dismissed and will not be shown again.
	 */
	private String scoreCardHole_guide_Flag;
	
	/**
	 * Comparison statistics from element 1 of the statistic response. The string "null" means the
	 * value is missing, and progressSetting takes its fallback branch for it.
	 */
	private String same_sCoreTShotCnt;
	private String same_tryGir,same_successGir,same_scrambringPer,same_sandSavePer;
	private String same_DRFirPer,same_GIRAvgPer,same_GIRAvgFairwayPer,same_GIRAvgRoughPer,same_GIRAvgBunkerPer;
	private String same_GIRAvgPar5Per, same_GIRAvgPar4Per, same_GIRAvgPar3Per;
	private String same_DRAvgDist,same_DRMaxDist, same_DRAvgBallSpeed, same_DRAvgHSpin, same_DRAvgVAngle, same_DRAvgBackSpinDriver;
	private String same_puttSumCnt,same_putt3OverCnt,same_putt2MSPer,same_putt2_5MSPer,same_putt5_10MSPer,same_puttMaxDist,same_puttAvgHoleCnt;
	
	
	/**
	 * Own-round statistics from element 0 of the statistic response, already trimmed by
	 * underMinorityValue or underValue.
	 */
	private String detail_tryGir,detail_successGir,detail_scrambringPer,detail_sandSavePer;
	private String detail_DRFirPer,detail_GIRAvgFairwayPer,detail_GIRAvgPer,detail_GIRAvgRoughPer,detail_GIRAvgBunkerPer;
	private String detail_GIRAvgPar5Per, detail_GIRAvgPar4Per, detail_GIRAvgPar3Per;
	private String detail_DRAvgDist,detail_DRMaxDist, detail_DRAvgBallSpeed, detail_DRAvgHSpin, detail_DRAvgVAngle, detail_DRAvgBackSpinDriver;
	private String detail_puttSumCnt,detail_putt3OverCnt,detail_putt2MSPer,detail_putt2_5MSPer,detail_putt5_10MSPer,detail_puttMaxDist,detail_puttAvgHoleCnt;
	
	private String detail_bogieCnt; 
	
	/**
	 * rankFlag extra. "0" enables the friend links; "1" hides them and changes back navigation and
	 * the driver labels.
	 */
	private String rankFlag; 
	/**
	 * Third comparison row, from element 2 of the statistic response. detail_stats checks each of
	 * its values for "null" separately.
	 */
	private String hRank_DRFirPer,hRank_GIRAvgFairwayPer,hRank_GIRAvgPer,hRank_GIRAvgRoughPer,hRank_GIRAvgBunkerPer;
	private String hRank_GIRAvgPar5Per, hRank_GIRAvgPar4Per, hRank_GIRAvgPar3Per;
	private String hRank_DRAvgDist,hRank_DRMaxDist, hRank_DRAvgBallSpeed, hRank_DRAvgHSpin, hRank_DRAvgVAngle, hRank_DRAvgBackSpinDriver;
	private String hRank_puttSumCnt,hRank_putt3OverCnt,hRank_putt2MSPer,hRank_putt2_5MSPer,hRank_putt5_10MSPer,hRank_puttMaxDist,hRank_puttAvgHoleCnt;
	
	
	
	/**
	 * Partner round id passed to the foursome click handlers.
	 */
	private String hole_partnercharroundid;
	
	private List<String> permissionNeeds;
	
	//hole_move_TextView
	
	private TextView fare_value,fare_value_text;
	
	
	/**
	 * Guide overlay on the card page. A tap hides it and stores scoreCardHole_guide_Flag = "1".
	 */
	private FrameLayout score_card_guide_Fl;
	
	/**
	 * Three rows of seven cells: indices 0-6 hold own values, 7-13 the comparison row and 14-20
	 * the third row, matching the id order in detail_drId.
	 */
	private TextView[] detail_drId_Array = new TextView[21];
	private int[] detail_drId = new int[]{ 
			R.id.DR_1_1,R.id.DR_2_1,R.id.DR_4_1,R.id.DR_5_1,R.id.DR_6_1,R.id.DR_7_1,R.id.DR_8_1,
			R.id.DR_1_2,R.id.DR_2_2,R.id.DR_4_2,R.id.DR_5_2,R.id.DR_6_2,R.id.DR_7_2,R.id.DR_8_2,
			R.id.DR_1_3,R.id.DR_2_3,R.id.DR_4_3,R.id.DR_5_3,R.id.DR_6_3,R.id.DR_7_3,R.id.DR_8_3
		};

	/**
	 * Same three-row, seven-column layout as the driver table.
	 */
	private TextView[] detail_girId_Array = new TextView[21];
	private int[] detail_girId = new int[]{
		R.id.gir_1_1,R.id.gir_2_1,R.id.gir_3_1,R.id.gir_4_1,R.id.gir_5_1,R.id.gir_6_1,R.id.gir_7_1,
		R.id.gir_1_2,R.id.gir_2_2,R.id.gir_3_2,R.id.gir_4_2,R.id.gir_5_2,R.id.gir_6_2,R.id.gir_7_2,
		R.id.gir_1_3,R.id.gir_2_3,R.id.gir_3_3,R.id.gir_4_3,R.id.gir_5_3,R.id.gir_6_3,R.id.gir_7_3
	};

	/**
	 * Putt cells. detail_stats fills them inside the girId loop because both tables have 21
	 * entries.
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

	/**
	 * Replaced in onCreate by the profile_intent_flag preference. "other" hides the friend link on
	 * the card page.
	 */
	private String profile_Principal_flag = " ";	

	private int[] detail_puttId = new int[] {R.id.putt_1_1,R.id.putt_2_1,R.id.putt_3_1,R.id.putt_4_1,R.id.putt_5_1,R.id.putt_6_1,R.id.putt_7_1
							,R.id.putt_1_2,R.id.putt_2_2,R.id.putt_3_2,R.id.putt_4_2,R.id.putt_5_2,R.id.putt_6_2,R.id.putt_7_2
							,R.id.putt_1_3,R.id.putt_2_3,R.id.putt_3_3,R.id.putt_4_3,R.id.putt_5_3,R.id.putt_6_3,R.id.putt_7_3};

	/**
	 * Count of hole entries whose score is neither "" nor "-". scoreCardApi adds to it without
	 * resetting it, and the value goes to the click handlers.
	 */
	private int holeScoreCnt = 0,holeScoreNineCnt = 0;	

	/**
	 * Last capture bitmap, recycled through App.recycleBitmap in _onDestroy.
	 */
	private Bitmap captureView = null;

	/**
	 * Set in _onDestroy. The score, detail and hole-count tasks check it before fetching, so work
	 * that has not started skips the network, but their onPostExecute still runs.
	 */
	private boolean taskCancelFlag = false;

	/**
	 * Set when a layout is bound: true for nine holes. The video listener uses it to read
	 * movieNineUrl instead of movieUrl for the out-half frames.
	 */
	boolean isScoreNineFlag = false;

	// 홀별 영상 선택 : 선택된 홀의 영상주소와 위치를 저장하고 주소가 유효하면 갱신
	private OnClickListener scoreVideoClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each out-half frame reads the nine- or eighteen-hole address at the same index, and
			// videoPosition is the 1-based hole number. For example, out_video_Fl3 reads index 2
			// and sets position 3.
			switch(v.getId()){
			case R.id.out_video_Fl1:
				if(isScoreNineFlag){
					url = movieNineUrl[0];
				}else{
					url = movieUrl[0];
				}
				videoPosition = 1;
				break;
			case R.id.out_video_Fl2:
				if(isScoreNineFlag){
					url = movieNineUrl[1];
				}else{
					url = movieUrl[1];
				}
				videoPosition = 2;
				break;
			case R.id.out_video_Fl3:
				if(isScoreNineFlag){
					url = movieNineUrl[2];
				}else{
					url = movieUrl[2];
				}
				videoPosition = 3;
				break;
			case R.id.out_video_Fl4:
				if(isScoreNineFlag){
					url = movieNineUrl[3];
				}else{
					url = movieUrl[3];
				}
				videoPosition = 4;
				break;
			case R.id.out_video_Fl5:
				if(isScoreNineFlag){
					url = movieNineUrl[4];
				}else{
					url = movieUrl[4];
				}
				videoPosition = 5;
				break;
			case R.id.out_video_Fl6:
				if(isScoreNineFlag){
					url = movieNineUrl[5];
				}else{
					url = movieUrl[5];
				}
				videoPosition = 6;
				break;
			case R.id.out_video_Fl7:
				if(isScoreNineFlag){
					url = movieNineUrl[6];
				}else{
					url = movieUrl[6];
				}
				videoPosition = 7;
				break;
			case R.id.out_video_Fl8:
				if(isScoreNineFlag){
					url = movieNineUrl[7];
				}else{
					url = movieUrl[7];
				}
				videoPosition = 8;
				break;
			case R.id.out_video_Fl9:
				if(isScoreNineFlag){
					url = movieNineUrl[8];
				}else{
					url = movieUrl[8];
				}
				videoPosition = 9;
				break;
			// In-half frames exist only on eighteen-hole cards, so they read movieUrl at indices
			// 9-17.
			case R.id.in_video_Fl1:
				url = movieUrl[9];
				videoPosition = 10;
				break;
			case R.id.in_video_Fl2:
				url = movieUrl[10];
				videoPosition = 11;
				break;
			case R.id.in_video_Fl3:
				url = movieUrl[11];
				videoPosition = 12;
				break;
			case R.id.in_video_Fl4:
				url = movieUrl[12];
				videoPosition = 13;
				break;
			case R.id.in_video_Fl5:
				url = movieUrl[13];
				videoPosition = 14;
				break;
			case R.id.in_video_Fl6:
				url = movieUrl[14];
				videoPosition = 15;
				break;
			case R.id.in_video_Fl7:
				url = movieUrl[15];
				videoPosition = 16;
				break;
			case R.id.in_video_Fl8:
				url = movieUrl[16];
				videoPosition = 17;
				break;
			case R.id.in_video_Fl9:
				url = movieUrl[17];
				videoPosition = 18;
				break;
			default:
				break;
			}
			
			// Only a non-empty address that differs from App.realCdn reaches dataNotify; any other
			// tap has no effect.
			if(url != null && !url.equals(App.realCdn) && !url.equals("")){
				dataNotify();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentResID(R.layout.activity_scorecard);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_scorecard_title));
		scoreCard= this;
		// This loading dialog is closed at the end of scoreCardTask or scoreCardForSomeTask
		// onPostExecute.
		LoadingDialog.showLoading(scoreCard);
		
		permissionNeeds = Arrays.asList("publish_actions");
		
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		Intent intent = getIntent();
		// getExtras() must return extras here. getString returns null for a key that is absent.
		CharRoundId = intent.getExtras().getString("CharRoundId");
		RoundType = intent.getExtras().getString("RoundType");
		Completed = intent.getExtras().getString("Completed");
		RoundId = intent.getExtras().getString("RoundId");	
		nickNm = intent.getExtras().getString("nickNm");
		
		intentFlag = intent.getExtras().getString("activityFlag");	
		rankFlag = intent.getExtras().getString("rankFlag");	
		notice_intent_flag = intent.getExtras().getString("notice_intent_flag");
		
		profile_Principal_flag = pref.getString("profile_intent_flag", "");
		
		// Own view: the account comes from preferences. App.myScore and App.myParCnt receive Score
		// and ParCnt before any fetch has run, so they get "" and null. App.myCharRoundId is the
		// id the own-card link reopens later.
		if(intentFlag.equals("0")){
			accountId = pref.getString("accountId", "");
			
			App.myScore = Score;
			App.myNickNm = nickNm;
			App.myCharRoundId = CharRoundId;
			App.myParCnt = ParCnt;
			
		}else{
			// When opened from a push, the account id arrives as the intent's data string rather
			// than as an extra.
			if(intent.getExtras().getString("notice_intent_flag").equals("push")){   //push를 통해서 넘어온경우 
				accountId = intent.getDataString(); // 푸시를 통해서 들어왔을시에 넘어오는  accountid
				Log.i("log","scorecard accountId push : " + accountId);
			}else{
				accountId = intent.getExtras().getString("accountId");
				Log.i("log","scorecard accountId nopush: " + accountId);
			}
		}
		
		// A push entry clears the recorded activity history before this activity adds itself
		// below.
		if(intent.getExtras().getString("notice_intent_flag").equals("push")){
			App.allFinishActivity(ScoreCardActivity.this); // 전체 이력 제거
		}		
		App.addActivity(ScoreCardActivity.this); // Activity이력 추가			
		
		score_card_guide_Fl = (FrameLayout) findViewById(R.id.score_card_guide_Fl);
		
		// roundCount falls back to "5" when the preference is unset.
		token = pref.getString("token", "");
		roundCount = pref.getString("roundcount", "5");
		videoFlag = pref.getString("scoreCardVideoFlag", "0");
		scoreCardHole_guide_Flag = pref.getString("scoreCardHole_guide_Flag", "0");
		
		// Any stored value other than "1" means the data-use dialog has not been confirmed yet.
		if(videoFlag.equals("1")){
			videoFlagInt = 1;
		}else{
			videoFlagInt = 0;
		}
		
		viewPager = (ViewPager) findViewById(R.id.scoreCardViewpager);
		// The adapter chosen here decides which task fills page 0 and whether page 1 requests
		// statistics. RoundType must be non-null at this point.
		if(RoundType.equals("40")){
			viewPager.setAdapter(new scoreCardForSomePagerAdapter(getApplicationContext()));
		}else{
			viewPager.setAdapter(new scoreCardPagerAdapter(getApplicationContext()));	
		}
		
		scoreCardTab_btn = (RelativeLayout) findViewById(R.id.scoreCardTab_btn);
		scoreDetailTab_btn = (RelativeLayout) findViewById(R.id.scoreDetailTab_btn);
		scoreCardTab_btn_text = (TextView) findViewById(R.id.scoreCardTab_btn_text);
		scoreDetailTab_btn_text = (TextView) findViewById(R.id.scoreDetailTab_btn_text);		
						
		scoreCardTab_btn.setOnClickListener(this);
		scoreDetailTab_btn.setOnClickListener(this);
		
		// Initial tab styling matches page 0. onPageSelected and onClick repeat the same styling
		// whenever the page changes.
		scoreCardTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
		scoreCardTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
		scoreDetailTab_btn_text.setTextColor(Color.parseColor("#000000"));
		scoreDetailTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));
		
		scoreCardTab_btn_text.setTextSize(16);
		scoreDetailTab_btn_text.setTextSize(14);
		
		// With two pages and a limit of 1, the pager keeps both pages. Both instantiateItem calls
		// therefore run at startup and start their tasks.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(0);
				
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Position 0 is the card tab and any other position is the detail tab. The active
				// tab gets the highlight text color, the sub_menu_bg drawable and 16sp text; the
				// other gets 14sp.
				if(position==0){
					scoreCardTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
					scoreCardTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
					scoreDetailTab_btn_text.setTextColor(Color.parseColor("#000000"));
					scoreDetailTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));						
					
					scoreCardTab_btn_text.setTextSize(16);
					scoreDetailTab_btn_text.setTextSize(14);	
				}else{
					scoreDetailTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
					scoreDetailTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
					scoreCardTab_btn_text.setTextColor(Color.parseColor("#000000"));
					scoreCardTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));
					
					scoreCardTab_btn_text.setTextSize(14);
					scoreDetailTab_btn_text.setTextSize(16);	
					
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {			
			}
		});
		
		
		score_card_guide_Fl.setOnClickListener(new OnClickListener() {	
				
			@Override
			public void onClick(View v) {
				// Storing "1" stops friendCntTask.onPreExecute from showing the guide on later
				// visits.
				score_card_guide_Fl.setVisibility(View.GONE);
				editor.putString("scoreCardHole_guide_Flag", "1");
				editor.commit();
			}
		});		
	}

// 오버라이드
	@Override
	public void _onResume() {
		// flurry 초기화
		App.startFlurry(scoreCard);
		FlurryAgent.logEvent("ScoreCardActivity");
	}
	@Override
	public void _onDestroy() {
		// Set first, so tasks that have not yet reached their fetch will skip it.
		taskCancelFlag = true;
		// flurry 종료
		App.endFlurry(scoreCard);

		try {
			// A cache-trimming failure is printed and ignored, so the rest of the cleanup still
			// runs.
			App.trimCache(this, "/roundFriendCache/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		App.FilePathDelete();
		
		// If no capture ran, captureView is still null here.
		App.recycleBitmap(captureView);
		
		// Removes this screen from the list it joined in onCreate through App.addActivity.
		App.removeActivity(ScoreCardActivity.this); //액티비티 종료시 리스트에서 액티비티 제거
	}

	@Override
	public void onClick(View v) {
		 // Each tab tap moves the pager, restyles both tabs the same way onPageSelected does, and
		 // logs its own analytics event.
		 switch(v.getId()){
 		case R.id.scoreCardTab_btn:
 			FlurryAgent.logEvent("scoreCardTab");
 			viewPager.setCurrentItem(0);	
 			scoreCardTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
 			scoreCardTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
 			scoreDetailTab_btn_text.setTextColor(Color.parseColor("#000000"));
 			scoreDetailTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));	
 			
 			scoreCardTab_btn_text.setTextSize(16);
			scoreDetailTab_btn_text.setTextSize(14);	
 			break;
 			
 		case R.id.scoreDetailTab_btn:
 			FlurryAgent.logEvent("scoreDeatilTab");
 			viewPager.setCurrentItem(1);
 			scoreDetailTab_btn_text.setTextColor(Color.parseColor("#ff5f53"));
 			scoreDetailTab_btn.setBackgroundResource(R.drawable.sub_menu_bg);
 			scoreCardTab_btn_text.setTextColor(Color.parseColor("#000000"));
 			scoreCardTab_btn.setBackgroundColor(Color.parseColor("#ffffff"));
 			
 			scoreCardTab_btn_text.setTextSize(14);
 			scoreDetailTab_btn_text.setTextSize(16);	
 			break;
 		
 		}
	}

	@Override
	public boolean _onBackPressed() {
		// Returning true means the press was handled here. Push entries open HomeActivity and
		// close this screen.
		if(notice_intent_flag.equals("push")){
			Intent intent = new Intent(ScoreCardActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
			return true;
			
		}else if(intentFlag.equals("1")){
			// When viewing another player (activityFlag "1") outside a ranking, back returns to
			// the round's total score card. The foursome version also receives the partner's name,
			// handicap and round id.
			if(!rankFlag.equals("1")){
				if(RoundType.equals("40")){
					Intent intent = new Intent(ScoreCardActivity.this, TotalScoreCardForSomeActivity.class);
					intent.putExtra("RoundId", RoundId);
					intent.putExtra("RoundType", RoundType);
					intent.putExtra("BranchName", BranchName);
					intent.putExtra("roundsubtype", "foursome");
					intent.putExtra("RoundName", RoundName);
					intent.putExtra("partnerNickNm", PartnerNickNm);
					intent.putExtra("partnerHandicap", PartnerHandicap);
					intent.putExtra("partnerCharRoundId", PartnerCharRoundId);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(ScoreCardActivity.this, TotalScoreCardActivity.class);
					intent.putExtra("RoundId", RoundId);
					intent.putExtra("RoundType", RoundType);
					intent.putExtra("BranchName", BranchName);
					intent.putExtra("RoundName", RoundName);
					startActivity(intent);
					finish();
				}
				return true;
			}
		}
		// The own card, ranking views and every other case leave the press unhandled here.
		return false;
	}

	/**
	 * Fills the detail page's comparison graphics from the detail_ and same_ values loaded by
	 * roundDetail. These are the driver-distance pair, fairway and green rates, the putt bars, the
	 * short-game progress bars and the result-count bars. It runs in
	 * scoreCardDetailTask.onPostExecute after detail_stats. If roundDetail failed before setting
	 * detail_sCoreTShotCnt or same_sCoreTShotCnt, they are still null, and the first equals throws
	 * into the caller's catch.
	 */
	public void progressSetting(){

		// Graphs are drawn only when both the own and the comparison shot totals exist. Otherwise
		// the else branch shows "-" for whichever side is missing.
		if(!detail_sCoreTShotCnt.equals("null") && !same_sCoreTShotCnt.equals("null")){


			// 내기록, 등급 비교
			if(Double.parseDouble(detail_DRAvgDist) >= Double.parseDouble(same_DRAvgDist)){

				/**
				 * 비거리 값
				 */
				if(pref.getString("settingDist", "0").equals("0")){
					// In this branch the own average distance is at least the comparison's, so the
					// own value goes in the first slot. settingDist "0" shows yards via
					// App.meter2yard with two decimals; any other value shows meters.
					DR_myscore_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRAvgDist))) + "yd" );
					DR_grade_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRAvgDist))) + "yd");
				}
				else{
					DR_myscore_value.setText(String.format("%.2f", Double.parseDouble(detail_DRAvgDist)) + "m" );
					DR_grade_value.setText(String.format("%.2f", Double.parseDouble(same_DRAvgDist)) + "m");
				}

				// When viewing another player or a ranking entry, the label is that player's name.
				// A name longer than ten characters shows its first nine characters plus "...", so
				// a 12-character name shows 9 characters and the ellipsis.
				if(intentFlag.equals("1")||rankFlag.equals("1")){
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
					// Here the comparison average is longer, so the two values swap slots and the
					// larger sits in DR_myscore_value. Labels, colors and images swap to match.
					// For example, own 200 m against 220 m shows 220 first, under the grade label.
					DR_myscore_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRAvgDist))) + "yd");
					DR_grade_value.setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRAvgDist)))  + "yd");
				}
				else{
					DR_myscore_value.setText(String.format("%.2f", Double.parseDouble(same_DRAvgDist))  + "m");
					DR_grade_value.setText(String.format("%.2f", Double.parseDouble(detail_DRAvgDist))  + "m");
				}
				
				DR_myscore_Text.setText(""+ getResources().getString(R.string.home_grade));
				DR_myscore_value.setTextColor(Color.parseColor("#7e7f81"));
				DR_myscore_Text.setTextColor(Color.parseColor("#7e7f81"));
				DR_img2.setBackgroundResource(R.drawable.home_img4);
				DR_grade_value.setTextColor(Color.parseColor("#e05a3d"));

				
				// In this branch the own-value label moves to DR_grade_Text, with the same
				// name-shortening rule.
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
			fare_value_text.setVisibility(View.VISIBLE);
			green_score_per_text.setVisibility(View.VISIBLE);
			green_grade_avg_per_text.setVisibility(View.VISIBLE);
			// The FIR rate is shown to two decimals. Green hits are shown as success/try, with the
			// comparison counts rounded to whole numbers.
			fare_value.setText( String.format("%.2f", Double.parseDouble(detail_DRFirPer)));
			green_score_value.setText( detail_successGir+"/"+detail_tryGir );
			green_grade_avg_value.setText(String.format("%.0f",Double.parseDouble(same_successGir)) +"/"+String.format("%.0f",Double.parseDouble(same_tryGir) ));

			green_grade_avg_per.setText(""+ String.format("%.2f", Double.parseDouble(same_GIRAvgPer)));
			green_score_per.setText(""+String.format("%.2f", Double.parseDouble(detail_GIRAvgPer) ) );

			
			// 퍼트 스코어카드
			
			int lMagin;
			DisplayMetrics metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Bar scale per unit: 10 at a width of 1080 px or more, 5 from 720 to 1079, and 3
			// below 720.
			int width= metrics.widthPixels;

			if(width >= 1080){
				lMagin = 10;
			}
			else if(width >= 720 && width < 1080){
				lMagin = 5;
			}
			else{
				lMagin = 3;
			}	
			// A missing or "null" putt value becomes "0", so the parsing below draws an empty bar
			// instead of throwing.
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
			// Total-putt bar height is the putt count times the scale, except that exactly one
			// putt is drawn as two units. For example, 32 putts at scale 10 passes 320 to
			// App.pxToDp.
			if(Double.valueOf(detail_puttSumCnt) == 1){
				myParam1.height =  App.pxToDp(((lMagin*2)), this.scoreCard);
			}
			else{
				// Formatting with "%.0f" rounds to a whole number before parseInt, so 31.5 becomes
				// 32.
				myParam1.height =  App.pxToDp(((Integer.parseInt(String.format("%.0f", Double.valueOf(detail_puttSumCnt))))*lMagin), this.scoreCard);
			}

			putt_my_graph.setLayoutParams(myParam1);
			// From 20 putts up, the number is written inside the bar. Below that, it goes in the
			// separate label and the bar text is cleared.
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
			// Per-hole putt bar height is 14.4 times the average rounded to one decimal, times the
			// scale. For example, 1.8 at scale 10 gives 259. Locale.US keeps a decimal point, so
			// Double.parseDouble can read the formatted text.
			myParam4.height =  App.pxToDp(((int)(14.4*Double.parseDouble(String.format(Locale.US, "%.1f", Double.valueOf(detail_puttAvgHoleCnt)))*lMagin)), this.scoreCard);
			hole_putt_my_graph.setLayoutParams(myParam4);
			// From an average of 1.5 up, the value is written inside the bar; otherwise it goes
			// beside the bar.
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
			myParam5.height =  App.pxToDp((int)(14.4*Double.parseDouble(String.format(Locale.US, "%.1f", Double.valueOf(same_puttAvgHoleCnt)))*lMagin), this.scoreCard);
			hole_putt_grade_graph.setLayoutParams(myParam5);
			hole_putt_grade_graph_value_text.setText(""+same_puttAvgHoleCnt);
			


			ViewGroup.LayoutParams myParam6 = hole_putt_high_graph.getLayoutParams();
			
			myParam6.height =  App.pxToDp((int)(14.4*Double.parseDouble(String.format(Locale.US, "%.1f", Double.valueOf(hRank_puttAvgHoleCnt)))*lMagin), this.scoreCard);
			hole_putt_high_graph.setLayoutParams(myParam6);
			hole_putt_high_graph_value_text.setText(""+hRank_puttAvgHoleCnt);
			
			
			// The progress bars run from 0 to 100 and receive the percentages rounded to whole
			// numbers.
			home_detail_short_scramble_progress.setMax(100);
			home_detail_short_same_scramble_progress.setMax(100);
			home_detail_short_sand_progress.setMax(100);
			home_detail_short_same_sand_progress.setMax(100);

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
			
			// These parse the stored strings, so the "null"-to-"0" substitutions just above must
			// run first.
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
			

			
			ViewGroup.LayoutParams myParam7= eagle_graph.getLayoutParams();
			// Result-count bars are count × 5 × scale high; for example, 4 at scale 5 gives 100.
			// Counts above 3 are printed inside the bar, and smaller ones in the label beside it.
			myParam7.height =  App.pxToDp(((Integer.parseInt(detail_eagleOverCnt) * 5 * lMagin)), this.scoreCard);
			eagle_graph.setLayoutParams(myParam7);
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
			// Own totals missing: the driver and green values show "-" and their unit texts and
			// percentage are hidden. The label still shows the player name, shortened as above.
			if(detail_sCoreTShotCnt.equals("null")){

				//드라이버 정확도
				DR_myscore_value.setText("-");
				fare_value.setText("-");
				fare_value_text.setVisibility(View.INVISIBLE);

				green_score_value.setText("-");
				green_score_per_text.setVisibility(View.INVISIBLE);
				green_score_per.setVisibility(View.INVISIBLE);
				if(CharNickName.length() > 10){
					DR_myscore_Text.setText(CharNickName.subSequence(0, 9) + "..." );
					
				}
				else{
					DR_myscore_Text.setText(""+CharNickName);
				}

			}
			// Comparison totals missing: its values show "-" and its percentage texts are hidden.
			if(same_sCoreTShotCnt.equals("null")){

				DR_grade_value.setText("-");
				green_grade_avg_per.setVisibility(View.INVISIBLE);
				green_grade_avg_per_text.setVisibility(View.INVISIBLE);
				green_grade_avg_value.setText("-");

			}

		}

	}

	/**
	 * Opens CustomVideoActivity with the selected url, videoPosition and the two course names.
	 * scoreVideoClickListener calls it after the address check. Until one play has been confirmed,
	 * it first asks through a data-use dialog.
	 */
	public void dataNotify() {

		// Either the stored preference or the in-memory flag is enough to skip the dialog.
		if (videoFlag.equals("1") || videoFlagInt == 1) {
			Intent intent = new Intent(scoreCard, CustomVideoActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes activities above a player instance already in the
			// task instead of stacking a new one on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("url", url);
			intent.putExtra("videoPosition", videoPosition);
			intent.putExtra("outcourse", outcourse);
			intent.putExtra("incourse", incourse);
			startActivity(intent);

		} else {

			AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
			gsDialog.setTitle(R.string.data_notify);
			gsDialog.setMessage(R.string.data_notify_wifi);
			gsDialog.setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					FlurryAgent.logEvent("scoreCard_movie");

					Intent intent = new Intent(scoreCard, CustomVideoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("url", url);
					intent.putExtra("videoPosition", videoPosition);
					intent.putExtra("outcourse", outcourse);
					intent.putExtra("incourse", incourse);
					startActivity(intent);

					// Confirming once stores "1", so later plays, also in later sessions, open the
					// player without the dialog.
					editor.putString("scoreCardVideoFlag", "1");
					videoFlagInt = 1;
					editor.commit();
				}
			}).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = gsDialog.create();
			alert.show();
			// Cancel and the back key close the dialog without playing.
			alert.setCancelable(true);

		}
	}

	/**
	 * Posts mode tp_roundinfo for this account, player round and round. It copies the round header
	 * into fields: names, courses, tee, wind code, end time, par, shot count, handicap level and
	 * player name. holeData is then unpacked per hole into the eighteen-hole arrays when it has
	 * more than nine entries, otherwise into the nine-hole arrays. scoreCardTask and
	 * scoreCardForSomeTask run it on a background thread. Any failure is printed and leaves the
	 * fields as they were at that point.
	 */
	private void scoreCardApi() {
		ArrayList<BasicNameValuePair> scoreCardList = new ArrayList<BasicNameValuePair>();
		scoreCardList.add(new BasicNameValuePair("mode", "tp_roundinfo"));
		scoreCardList.add(new BasicNameValuePair("accountid", accountId));
		scoreCardList.add(new BasicNameValuePair("charroundid", CharRoundId));
		scoreCardList.add(new BasicNameValuePair("roundid", RoundId));

		// Round type "40" adds the foursome subtype; the other round-info and rank requests add it
		// the same way.
		if (RoundType.equals("40")) {
			scoreCardList.add(new BasicNameValuePair("roundsubtype", "foursome"));
		}

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);


		try {
			post.setEntity(new UrlEncodedFormEntity(scoreCardList, "UTF-8"));

			// Blocking network call; callers run this method inside doInBackground.
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String resultData;
				JSONObject jsonResultObj2;
				String resp = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(resp);
				// resultData arrives as a JSON string nested inside the outer object, so it is
				// parsed a second time.
				resultData = jsonObj.getString("resultData");
				jsonResultObj2 = new JSONObject(resultData);
				// Foursome responses also carry the partner's nickname, handicap and round id.
				if (RoundType.equals("40")) {
					RoundName = jsonResultObj2.getString("ccNm_E");
					BranchName = jsonResultObj2.getString("branchNm");
					outcourse = jsonResultObj2.getString("outCourseNm_E");
					incourse = jsonResultObj2.getString("inCourseNm_E");

					teeNm = jsonResultObj2.getString("teeNm");
					wind = jsonResultObj2.getString("windStatusCd");
					EndTime = jsonResultObj2.getString("endTime");
					ParCnt = jsonResultObj2.getString("parCnt");
					Score = jsonResultObj2.getString("shotCnt");
					PartnerNickNm = jsonResultObj2.getString("partnerNickNm");
					PartnerHandicap = jsonResultObj2.getString("partnerHandicap");
					hole_partnercharroundid = jsonResultObj2.getString("partnerCharRoundId");
					// Copied so the back navigation and the friend link can pass the partner's
					// round id to the foursome total score card.
					PartnerCharRoundId = hole_partnercharroundid;


				} else {
					RoundName = jsonResultObj2.getString("ccNm_E");
					BranchName = jsonResultObj2.getString("branchNm");
					outcourse = jsonResultObj2.getString("outCourseNm_E");
					incourse = jsonResultObj2.getString("inCourseNm_E");

					teeNm = jsonResultObj2.getString("teeNm");
					wind = jsonResultObj2.getString("windStatusCd");
					EndTime = jsonResultObj2.getString("endTime");
					ParCnt = jsonResultObj2.getString("parCnt");
					Score = jsonResultObj2.getString("shotCnt");
				}

				// A level of "null" or "0" is stored as "-1". The image choice in the tasks treats
				// it like any unknown level.
				if (jsonResultObj2.getString("roundHandiLevel").equals("null")
						|| jsonResultObj2.getString("roundHandiLevel").equals("0")) {
					roundHandi = "-1";
				} else {
					roundHandi = jsonResultObj2.getString("roundHandiLevel");
				}
				CharNickName = jsonResultObj2.getString("charNm");

				// Hole data is another nested JSON string, parsed separately.
				String holeData = jsonResultObj2.getString("holeData");

				JSONArray jsonArray = new JSONArray(holeData);
				// More than 9 holes fill the 18-hole arrays, otherwise the 9-hole arrays
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject scoreObj = jsonArray.getJSONObject(i);
					// Set on every pass, so after the loop it equals the entry count. With an
					// empty array it keeps its previous value.
					scoreNineCount = jsonArray.length();

					// The array length picks the target arrays for every entry. The 18-slot arrays
					// hold at most eighteen entries; a later index throws into the catch below,
					// and the slots already filled are kept.
					if (jsonArray.length() > 9) {
						holeScore[i] = scoreObj.getString("holeScore");
						parCnt[i] = scoreObj.getString("parCnt");
						puttCnt[i] = scoreObj.getString("puttCnt");
						movieUrl[i] = scoreObj.getString("movieUrl");
						hole_charRoundId[i] = scoreObj.getString("charRoundId");
						hole_ccId[i] = scoreObj.getString("ccId");
						hole_courseId[i] = scoreObj.getString("courseId");
						hole_roundHoleId[i] = scoreObj.getString("roundHoleId");
						hole_holeId[i] = scoreObj.getString("holeId");

						// Only entries with a real score add to holeScoreCnt; "" and "-" are
						// skipped.
						if (holeScore[i].equals("") || holeScore[i].equals("-")) {
						} else {
							holeScoreCnt++;
						}
						// Kept separately because the card's totals loops later replace "-" in
						// holeScore with "0".
						holeIntentScore[i] = scoreObj.getString("holeScore");
					} else {
						// Nine entries or fewer: the same fields go into the nine-hole arrays,
						// indexed from 0.
						holeNineScore[i] = scoreObj.getString("holeScore");
						parNineCnt[i] = scoreObj.getString("parCnt");
						puttNineCnt[i] = scoreObj.getString("puttCnt");
						movieNineUrl[i] = scoreObj.getString("movieUrl");
						hole_Nine_charRoundId[i] = scoreObj.getString("charRoundId");
						hole_Nine_ccId[i] = scoreObj.getString("ccId");
						hole_Nine_courseId[i] = scoreObj.getString("courseId");
						hole_Nine_roundHoleId[i] = scoreObj.getString("roundHoleId");
						hole_Nine_holeId[i] = scoreObj.getString("holeId");

						if (holeNineScore[i].equals("") || holeNineScore[i].equals("-")) {
						} else {
							holeScoreNineCnt++;
						}
						holeNineIntentScore[i] = scoreObj.getString("holeScore");
					}
				}
			}
		} catch (Exception e) {
			// Network, JSON and index errors all end here. The calling task's onPostExecute still
			// runs with whatever was filled.
			e.printStackTrace();
		}

	}

	/**
	 * Binds the card page's header, half rows, totals and foursome widgets from the inflated
	 * layout v into fields. The card task's onPostExecute writes into these fields, so the
	 * adapters call this right after inflating and before starting that task. Round type "40"
	 * shows the foursome header and hides the single-player one.
	 */
	private void scoreTextView(View v) {
		score_card_Ll = (LinearLayout) v.findViewById(R.id.score_card_Ll);
		scoreCard_in_holl_layout = (LinearLayout) v.findViewById(R.id.scoreCard_in_holl_layout);
		out_video = (LinearLayout) v.findViewById(R.id.out_video);
		in_video = (LinearLayout) v.findViewById(R.id.in_video);

		out_par = (LinearLayout) v.findViewById(R.id.out_par);
		out_score = (LinearLayout) v.findViewById(R.id.out_score);
		out_putt = (LinearLayout) v.findViewById(R.id.out_putt);

		in_par = (LinearLayout) v.findViewById(R.id.in_par);
		in_score = (LinearLayout) v.findViewById(R.id.in_score);
		in_putt = (LinearLayout) v.findViewById(R.id.in_putt);

		out_hole = (LinearLayout) v.findViewById(R.id.out_hole);
		in_hole = (LinearLayout) v.findViewById(R.id.in_hole);
		scoreCard_Layout = (RelativeLayout) v.findViewById(R.id.scoreCard_Layout);
		scoreCard_forsome_layout = (RelativeLayout) v.findViewById(R.id.scoreCard_forsome_layout);
		if (RoundType.equals("40")) {
			scoreCard_Layout.setVisibility(View.GONE);
			scoreCard_forsome_layout.setVisibility(View.VISIBLE);
		} else {
			scoreCard_Layout.setVisibility(View.VISIBLE);
			scoreCard_forsome_layout.setVisibility(View.GONE);
		}

		scoreCard_title = (TextView) v.findViewById(R.id.scoreCard_title);
		scoreCard_value = (TextView) v.findViewById(R.id.scoreCard_value);
		scoreCard_hdcp = (TextView) v.findViewById(R.id.scoreCard_hdcp);

		score_name = (TextView) v.findViewById(R.id.score_name);
		scoreCard_hole = (TextView) v.findViewById(R.id.scoreCard_hole);
		scoreCard_time = (TextView) v.findViewById(R.id.scoreCard_time);

		round_friend_view_Ll = (LinearLayout) v.findViewById(R.id.round_friend_view_Ll);
		scoreCard_out = (TextView) v.findViewById(R.id.scoreCard_out);
		scoreCard_in = (TextView) v.findViewById(R.id.scoreCard_in);
		scoreCard_out_setting = (TextView) v.findViewById(R.id.scoreCard_out_setting);
		scoreCard_in_setting = (TextView) v.findViewById(R.id.scoreCard_in_setting);

		round_my_view = (LinearLayout) v.findViewById(R.id.round_my_view);

		score_img = (RecyclingImageView) v.findViewById(R.id.score_img);
		facebook_link = (Button) v.findViewById(R.id.facebook_link);
		//friend
		score_forsome_img = (RecyclingImageView) v.findViewById(R.id.score_forsome_img);
		score_forsome_img_second = (RecyclingImageView) v.findViewById(R.id.score_forsome_img_second);
		score_forsome_name = (TextView) v.findViewById(R.id.score_forsome_name);
		score_forsome_name_second = (TextView) v.findViewById(R.id.score_forsome_name_second);

		out_par_total = (TextView) v.findViewById(R.id.out_par_total);
		in_par_total = (TextView) v.findViewById(R.id.in_par_total);
		out_score_total = (TextView) v.findViewById(R.id.out_score_total);
		in_score_total = (TextView) v.findViewById(R.id.in_score_total);
		out_putt_total = (TextView) v.findViewById(R.id.out_putt_total);
		in_putt_total = (TextView) v.findViewById(R.id.in_putt_total);
	}

	/**
	 * Sends the same tp_roundinfo request as scoreCardApi and reads the same header fields. From
	 * holeData it keeps only the entry count, in scoreNineCount. scoreCardHollCountTask runs it
	 * for the detail page, where scoreCardDetail_score_Task compares scoreNineCount with 9. Unlike
	 * scoreCardApi, it does not copy the partner id into PartnerCharRoundId.
	 */
	private void scoreCardCountApi() {

		ArrayList<BasicNameValuePair> scoreCardList = new ArrayList<BasicNameValuePair>();
		scoreCardList.add(new BasicNameValuePair("mode", "tp_roundinfo"));
		scoreCardList.add(new BasicNameValuePair("accountid", accountId));
		scoreCardList.add(new BasicNameValuePair("charroundid", CharRoundId));
		scoreCardList.add(new BasicNameValuePair("roundid", RoundId));
		if (RoundType.equals("40")) {
			scoreCardList.add(new BasicNameValuePair("roundsubtype", "foursome"));
		}

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(scoreCardList, "UTF-8"));

			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String resultData;
				JSONObject jsonResultObj2;
				String resp = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(resp);
				resultData = jsonObj.getString("resultData");
				jsonResultObj2 = new JSONObject(resultData);
				if (RoundType.equals("40")) {
					RoundName = jsonResultObj2.getString("ccNm_E");
					BranchName = jsonResultObj2.getString("branchNm");
					outcourse = jsonResultObj2.getString("outCourseNm_E");
					incourse = jsonResultObj2.getString("inCourseNm_E");

					teeNm = jsonResultObj2.getString("teeNm");
					wind = jsonResultObj2.getString("windStatusCd");
					EndTime = jsonResultObj2.getString("endTime");
					ParCnt = jsonResultObj2.getString("parCnt");
					Score = jsonResultObj2.getString("shotCnt");
					PartnerNickNm = jsonResultObj2.getString("partnerNickNm");
					PartnerHandicap = jsonResultObj2.getString("partnerHandicap");
					hole_partnercharroundid = jsonResultObj2.getString("partnerCharRoundId");
				} else {
					RoundName = jsonResultObj2.getString("ccNm_E");
					BranchName = jsonResultObj2.getString("branchNm");
					outcourse = jsonResultObj2.getString("outCourseNm_E");
					incourse = jsonResultObj2.getString("inCourseNm_E");

					teeNm = jsonResultObj2.getString("teeNm");
					wind = jsonResultObj2.getString("windStatusCd");
					EndTime = jsonResultObj2.getString("endTime");
					ParCnt = jsonResultObj2.getString("parCnt");
					Score = jsonResultObj2.getString("shotCnt");
				}

				if (jsonResultObj2.getString("roundHandiLevel").equals("null")
						|| jsonResultObj2.getString("roundHandiLevel").equals("0")) {
					roundHandi = "-1";
				} else {
					roundHandi = jsonResultObj2.getString("roundHandiLevel");
				}
				CharNickName = jsonResultObj2.getString("charNm");

				String holeData = jsonResultObj2.getString("holeData");
				JSONArray jsonArray = new JSONArray(holeData);
				// Only the count is stored; holeScoreCnt and the hole arrays are left untouched by
				// this call.
				scoreNineCount = jsonArray.length();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts mode tp_roundstatistic for the account and player round. When resultMessage is
	 * "Success", it reads a JSON array of statistic objects. Element 0 fills the detail_ fields,
	 * element 1 the same_ fields and element 2 the hRank_ fields; missing elements leave their
	 * fields null. Values pass through underValue or underMinorityValue, which turn null or "null"
	 * into the string "null" that the display code tests for.
	 */
	private void roundDetail() {
		ArrayList<BasicNameValuePair> scoreCardJoinList = new ArrayList<BasicNameValuePair>();
		scoreCardJoinList.add(new BasicNameValuePair("mode", "tp_roundstatistic"));
		scoreCardJoinList.add(new BasicNameValuePair("accountid", accountId));
		scoreCardJoinList.add(new BasicNameValuePair("charroundid", CharRoundId));
		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);
		HttpResponse res = null;
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(scoreCardJoinList, "UTF-8"));
			res = httpClient.execute(httpPost);
			HttpEntity resEntity = res.getEntity();
			if (resEntity != null) {
				String responese = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = new JSONObject(responese);
				String resultMessage = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");
				// Any other resultMessage leaves every statistic field as it was, null at start.
				if(resultMessage.equals("Success")){
					JSONArray Array = new JSONArray(resultData);
					for(int i=0;i < Array.length();i++) {
						JSONObject jsonResultObj2 = Array.getJSONObject(i);
						// The element's position in the array, not a field inside it, decides
						// which row its values belong to.
						if(i == 0){
							// The shot total uses underValue without whole-number mode, so "72"
							// becomes "72.00". The result counts below use whole-number mode, so
							// an input without a decimal point can go straight into
							// Integer.parseInt in progressSetting.
							detail_sCoreTShotCnt = underValue(jsonResultObj2.getString("scoreTShotCnt"),false);   	//합계
							detail_eagleOverCnt = underValue(jsonResultObj2.getString("scoreEagleUnderCnt"),true);   	//합계
							detail_birdieCnt = underValue(jsonResultObj2.getString("scoreBirdieCnt"),true);   		//합계
							detail_parCnt = underValue(jsonResultObj2.getString("scoreParCnt"),true);   		//합계
							detail_bogieCnt = underValue(jsonResultObj2.getString("scoreBogeyCnt"),true);   		//합계
							detail_doubleBogieCnt = underValue(jsonResultObj2.getString("scoreDBogeyCnt"),true); 		//합계
							detail_tripleOverCnt = underValue(jsonResultObj2.getString("scoreTBogeyOverCnt"),true);  		//합계
							detail_DRAvgDist = underMinorityValue(jsonResultObj2.getString("avgDistDriver"));  		//평균
							detail_DRFirPer = underMinorityValue(jsonResultObj2.getString("perFIR"));   		//평균
							detail_DRMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistDriver"));  		//평균
							detail_DRAvgVAngle = underMinorityValue(jsonResultObj2.getString("avgTrajectoryDriver"));    	//평균
							detail_DRAvgHSpin = underMinorityValue(jsonResultObj2.getString("avgSideSpinDriver")); 		//평균
							detail_DRAvgBallSpeed = underMinorityValue(jsonResultObj2.getString("avgBallSpeedDriver")); 		//평균
							detail_DRAvgBackSpinDriver = underMinorityValue(jsonResultObj2.getString("avgBackSpinDriver")); //평균
							
							detail_GIRAvgPer = underMinorityValue(jsonResultObj2.getString("avgPerGIR"));             	//평균 
							detail_GIRAvgPar3Per = underMinorityValue(jsonResultObj2.getString("avgPerPar3GIR"));       		//평균 
							detail_GIRAvgPar4Per = underMinorityValue(jsonResultObj2.getString("avgPerPar4GIR"));       		//평균 
							detail_GIRAvgPar5Per = underMinorityValue(jsonResultObj2.getString("avgPerPar5GIR"));        //평균 
							detail_GIRAvgFairwayPer = underMinorityValue(jsonResultObj2.getString("avgPerFairwayGIR"));        //평균 
							detail_GIRAvgRoughPer = underMinorityValue(jsonResultObj2.getString("avgPerRoughGIR")); 		    //평균 
							detail_GIRAvgBunkerPer = underMinorityValue(jsonResultObj2.getString("avgPerBunkerGIR"));   		//평균 
							
							detail_puttSumCnt = underMinorityValue(jsonResultObj2.getString("totalPuttCnt"));   		//합계 
							detail_puttAvgHoleCnt = underMinorityValue(jsonResultObj2.getString("avgHolePuttCnt"));   	//합계 
							detail_puttMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistPutt")); 		//평균 
							detail_putt2MSPer = underMinorityValue(jsonResultObj2.getString("per2MPutt"));    		//평균
							detail_putt2_5MSPer = underMinorityValue(jsonResultObj2.getString("per2_5MPutt"));  	//평균
							detail_putt5_10MSPer = underMinorityValue(jsonResultObj2.getString("per5_10MPutt"));   	//평균
							detail_putt3OverCnt = underMinorityValue(jsonResultObj2.getString("threeOverPuttCnt")); 		//합계
							detail_scrambringPer = underMinorityValue(jsonResultObj2.getString("perScrambling")); 	//계산
							detail_sandSavePer = underMinorityValue(jsonResultObj2.getString("perSaneSave"));   	//계산
							
							// GIR try and success counts are kept as raw strings and shown as
							// success/try without trimming.
							detail_tryGir = jsonResultObj2.getString("avgTryCntGIR");
							detail_successGir = jsonResultObj2.getString("avgSuccessCntGIR");
						}else if(i == 1){
							same_sCoreTShotCnt = underMinorityValue(jsonResultObj2.getString("scoreTShotCnt"));    	//합계
							same_DRAvgDist = underMinorityValue(jsonResultObj2.getString("avgDistDriver"));  			//평균
							same_DRFirPer = underMinorityValue(jsonResultObj2.getString("perFIR"));   			//평균
							same_DRMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistDriver"));  			//평균
							same_DRAvgVAngle = underMinorityValue(jsonResultObj2.getString("avgTrajectoryDriver"));    		//평균
							same_DRAvgHSpin = underMinorityValue(jsonResultObj2.getString("avgSideSpinDriver")); 			//평균
							same_DRAvgBallSpeed = underMinorityValue(jsonResultObj2.getString("avgBallSpeedDriver")); 		//평균
							same_DRAvgBackSpinDriver = underMinorityValue(jsonResultObj2.getString("avgBackSpinDriver")); //평균
							
							same_GIRAvgPer = underMinorityValue(jsonResultObj2.getString("avgPerGIR"));              	//평균 
							same_GIRAvgPar3Per = underMinorityValue(jsonResultObj2.getString("avgPerPar3GIR"));       	//평균 
							same_GIRAvgPar4Per = underMinorityValue(jsonResultObj2.getString("avgPerPar4GIR"));       	//평균 
							same_GIRAvgPar5Per = underMinorityValue(jsonResultObj2.getString("avgPerPar5GIR"));       	//평균 
							same_GIRAvgFairwayPer = underMinorityValue(jsonResultObj2.getString("avgPerFairwayGIR"));        //평균 
							same_GIRAvgRoughPer = underMinorityValue(jsonResultObj2.getString("avgPerRoughGIR")); 		    //평균 
							same_GIRAvgBunkerPer = underMinorityValue(jsonResultObj2.getString("avgPerBunkerGIR"));   		//평균 
							
							same_puttSumCnt = underMinorityValue(jsonResultObj2.getString("totalPuttCnt"));   		//합계 
							same_puttAvgHoleCnt = underMinorityValue(jsonResultObj2.getString("avgHolePuttCnt"));   	//합계 
							same_puttMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistPutt")); 		//평균 
							same_putt2MSPer = underMinorityValue(jsonResultObj2.getString("per2MPutt"));    		//평균
							same_putt2_5MSPer = underMinorityValue(jsonResultObj2.getString("per2_5MPutt"));  		//평균
							same_putt5_10MSPer = underMinorityValue(jsonResultObj2.getString("per5_10MPutt"));   	//평균
							same_putt3OverCnt = underMinorityValue(jsonResultObj2.getString("threeOverPuttCnt")); 		//합계
							same_scrambringPer = underMinorityValue(jsonResultObj2.getString("perScrambling")); 		//계산
							same_sandSavePer = underMinorityValue(jsonResultObj2.getString("perSaneSave"));   		//계산
							
							// Unlike the own row, the comparison GIR counts are trimmed here;
							// progressSetting later rounds them to whole numbers.
							same_tryGir = underMinorityValue(jsonResultObj2.getString("avgTryCntGIR"));
							same_successGir = underMinorityValue(jsonResultObj2.getString("avgSuccessCntGIR"));
							
						}else if(i == 2){
							// The third row has no shot total and no GIR counts; detail_stats
							// checks each of its values for "null" on its own.
							hRank_DRAvgDist = underMinorityValue(jsonResultObj2.getString("avgDistDriver"));  		//평균
							hRank_DRFirPer = underMinorityValue(jsonResultObj2.getString("perFIR"));   		//평균
							hRank_DRMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistDriver"));  			//평균
							hRank_DRAvgVAngle = underMinorityValue(jsonResultObj2.getString("avgTrajectoryDriver"));    	//평균
							hRank_DRAvgHSpin = underMinorityValue(jsonResultObj2.getString("avgSideSpinDriver")); 		//평균
							hRank_DRAvgBallSpeed = underMinorityValue(jsonResultObj2.getString("avgBallSpeedDriver")); 	//평균
							hRank_DRAvgBackSpinDriver = underMinorityValue(jsonResultObj2.getString("avgBackSpinDriver")); //평균
							
							hRank_GIRAvgPer = underMinorityValue(jsonResultObj2.getString("avgPerGIR"));              	//평균 
							hRank_GIRAvgPar3Per = underMinorityValue(jsonResultObj2.getString("avgPerPar3GIR"));       		//평균 
							hRank_GIRAvgPar4Per = underMinorityValue(jsonResultObj2.getString("avgPerPar4GIR"));       		//평균 
							hRank_GIRAvgPar5Per = underMinorityValue(jsonResultObj2.getString("avgPerPar5GIR"));        //평균 
							hRank_GIRAvgFairwayPer = underMinorityValue(jsonResultObj2.getString("avgPerFairwayGIR"));        //평균 
							hRank_GIRAvgRoughPer = underMinorityValue(jsonResultObj2.getString("avgPerRoughGIR")); 		    //평균 
							hRank_GIRAvgBunkerPer = underMinorityValue(jsonResultObj2.getString("avgPerBunkerGIR"));   		//평균 
							
							hRank_puttSumCnt = underMinorityValue(jsonResultObj2.getString("totalPuttCnt"));   		//합계 
							hRank_puttAvgHoleCnt = underMinorityValue(jsonResultObj2.getString("avgHolePuttCnt"));   	//합계 
							hRank_puttMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistPutt")); 		//평균 
							hRank_putt2MSPer = underMinorityValue(jsonResultObj2.getString("per2MPutt"));    		//평균
							hRank_putt2_5MSPer = underMinorityValue(jsonResultObj2.getString("per2_5MPutt"));  		//평균
							hRank_putt5_10MSPer = underMinorityValue(jsonResultObj2.getString("per5_10MPutt"));   	//평균
							hRank_putt3OverCnt = underMinorityValue(jsonResultObj2.getString("threeOverPuttCnt")); 		//합계
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts mode tp_roundrank for the round and stores the number of entries in the answer in
	 * friendCnt. The account id comes from preferences rather than the accountId field, so it is
	 * the signed-in account even when another player's card is shown. friendCnt above 1 makes the
	 * friend links open the total score card; otherwise they show a toast.
	 */
	private void groupScore() {
		String resultData;
		JSONArray jsonHoleData;
		
		ArrayList<BasicNameValuePair> totalList = new ArrayList<BasicNameValuePair>();
		totalList.add(new BasicNameValuePair("mode", "tp_roundrank"));
		totalList.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		totalList.add(new BasicNameValuePair("roundid", RoundId));
		if(RoundType.equals("40")){
			totalList.add(new BasicNameValuePair("roundsubtype", "foursome"));
		}
		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);
		HttpResponse res = null;
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(totalList, "UTF-8"));
			res = httpClient.execute(httpPost);
			HttpEntity resEntity = res.getEntity();
			if (resEntity != null) {
				String responese = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = new JSONObject(responese);
				String resultMessage = jsonResultObj.getString("resultMessage");
				if (resultMessage.equals("Success")) {
					resultData = jsonResultObj.getString("resultData");
					jsonHoleData = new JSONArray(resultData);

					// Only the length is used; the entries themselves are not read. On any failure
					// friendCnt keeps its previous value, 0 at start.
					friendCnt = jsonHoleData.length();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fills the detail statistics text views; a missing value is shown as "-"
	private void detail_stats(View v){
		// 레이아웃 객체 매칭
		for(int i =0; i<detail_drId_Array.length;i++){detail_drId_Array[i] = (TextView) v.findViewById(detail_drId[i]);}
		// A single loop serves both girId and puttId because both tables have 21 entries.
		for(int i =0; i<detail_girId_Array.length;i++){detail_girId_Array[i] = (TextView) v.findViewById(detail_girId[i]);detail_puttId_Array[i] = (TextView) v.findViewById(detail_puttId[i]);}

		// The own row is filled only when roundDetail returned a shot total; otherwise every own
		// cell shows "-".
		if (detail_sCoreTShotCnt != null && !detail_sCoreTShotCnt.equals("null")) {
			// settingDist "0" shows driver and longest-putt distances in yards with two decimals;
			// other values append "m" to the stored figure.
			if(pref.getString("settingDist","0").equals("0")){
				//Driver
				detail_drId_Array[0].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRAvgDist))) + "yd");
				detail_drId_Array[1].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRMaxDist))) + "yd");
				// Index 2 of the putt row is the longest putt distance, converted the same way as
				// the driver distances.
				detail_puttId_Array[2].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_puttMaxDist))) + "yd");
			}
			else{
				detail_drId_Array[0].setText(detail_DRAvgDist+"m");
				detail_drId_Array[1].setText(detail_DRMaxDist+"m");
				detail_puttId_Array[2].setText(detail_puttMaxDist+"m");
			}

			// The remaining cells add unit suffixes; the degree and count units come from string
			// resources.
			detail_drId_Array[2].setText(detail_DRFirPer+"%");
			detail_drId_Array[3].setText(detail_DRAvgVAngle+getResources().getString(R.string.score_do));
			detail_drId_Array[4].setText(detail_DRAvgBallSpeed+"m/s");
			detail_drId_Array[5].setText(detail_DRAvgHSpin+"rpm");
			detail_drId_Array[6].setText(detail_DRAvgBackSpinDriver+"rpm");

			//Green in Regulation(GIR)
			detail_girId_Array[0].setText(detail_GIRAvgPer+"%");
			detail_girId_Array[1].setText(detail_GIRAvgPar3Per+"%");
			detail_girId_Array[2].setText(detail_GIRAvgPar4Per+"%");
			detail_girId_Array[3].setText(detail_GIRAvgPar5Per+"%");
			detail_girId_Array[4].setText(detail_GIRAvgFairwayPer+"%");
			detail_girId_Array[5].setText(detail_GIRAvgRoughPer+"%");
			detail_girId_Array[6].setText(detail_GIRAvgBunkerPer+"%");

			//PUTT
			detail_puttId_Array[0].setText(detail_puttAvgHoleCnt+getResources().getString(R.string.score_ga));
			detail_puttId_Array[1].setText(detail_puttSumCnt+getResources().getString(R.string.score_ga));
			detail_puttId_Array[3].setText(detail_putt2MSPer+"%");
			detail_puttId_Array[4].setText(detail_putt2_5MSPer+"%");
			detail_puttId_Array[5].setText(detail_putt5_10MSPer+"%");
			detail_puttId_Array[6].setText(detail_putt3OverCnt+getResources().getString(R.string.score_ga));
		}
		else{
			//Driver
			detail_drId_Array[0].setText("-");
			detail_drId_Array[1].setText("-");
			detail_drId_Array[2].setText("-");
			detail_drId_Array[3].setText("-");
			detail_drId_Array[4].setText("-");
			detail_drId_Array[5].setText("-");
			detail_drId_Array[6].setText("-");

			//Green in Regulation(GIR)
			detail_girId_Array[0].setText("-");
			detail_girId_Array[1].setText("-");
			detail_girId_Array[2].setText("-");
			detail_girId_Array[3].setText("-");
			detail_girId_Array[4].setText("-");
			detail_girId_Array[5].setText("-");
			detail_girId_Array[6].setText("-");

			//PUTT
			detail_puttId_Array[0].setText("-");
			detail_puttId_Array[1].setText("-");
			detail_puttId_Array[2].setText("-");
			detail_puttId_Array[3].setText("-");
			detail_puttId_Array[4].setText("-");
			detail_puttId_Array[5].setText("-");
			detail_puttId_Array[6].setText("-");
		}

		//////////////////////////////////////비교 통계 데이터////////////////////////////////////////
		if(same_sCoreTShotCnt != null && !same_sCoreTShotCnt.equals("null")) {
			// The comparison row mirrors the own row at offsets 7-13, with the longest putt at
			// putt index 9.
			if(pref.getString("settingDist","0").equals("0")){
				//Driver
				detail_drId_Array[7].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRAvgDist))) + "yd");
				detail_drId_Array[8].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRMaxDist))) + "yd");
				detail_puttId_Array[9].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_puttMaxDist))) + "yd");
			}
			else{
				detail_drId_Array[7].setText(same_DRAvgDist+"m");
				detail_drId_Array[8].setText(same_DRMaxDist+"m");
				detail_puttId_Array[9].setText(same_puttMaxDist+"m");
			}

			detail_drId_Array[9].setText(same_DRFirPer+"%");
			detail_drId_Array[10].setText(same_DRAvgVAngle+getResources().getString(R.string.score_do));
			detail_drId_Array[11].setText(same_DRAvgBallSpeed+"m/s");
			detail_drId_Array[12].setText(same_DRAvgHSpin+"rpm");
			detail_drId_Array[13].setText(same_DRAvgBackSpinDriver+"rpm");

			//Green in Regulation(GIR)
			detail_girId_Array[7].setText(same_GIRAvgPer+"%");
			detail_girId_Array[8].setText(same_GIRAvgPar3Per+"%");
			detail_girId_Array[9].setText(same_GIRAvgPar4Per+"%");
			detail_girId_Array[10].setText(same_GIRAvgPar5Per+"%");
			detail_girId_Array[11].setText(same_GIRAvgFairwayPer+"%");
			detail_girId_Array[12].setText(same_GIRAvgRoughPer+"%");
			detail_girId_Array[13].setText(same_GIRAvgBunkerPer+"%");

			//PUTT
			detail_puttId_Array[7].setText(same_puttAvgHoleCnt+getResources().getString(R.string.score_ga));
			detail_puttId_Array[8].setText(same_puttSumCnt+getResources().getString(R.string.score_ga));
			detail_puttId_Array[10].setText(same_putt2MSPer+"%");
			detail_puttId_Array[11].setText(same_putt2_5MSPer+"%");
			detail_puttId_Array[12].setText(same_putt5_10MSPer+"%");
			detail_puttId_Array[13].setText(same_putt3OverCnt+getResources().getString(R.string.score_ga));
		}
		else{
			//Driver
			detail_drId_Array[7].setText("-");
			detail_drId_Array[8].setText("-");
			detail_drId_Array[9].setText("-");
			detail_drId_Array[10].setText("-");
			detail_drId_Array[11].setText("-");
			detail_drId_Array[12].setText("-");
			detail_drId_Array[13].setText("-");

			//Green in Regulation(GIR)
			detail_girId_Array[7].setText("-");
			detail_girId_Array[8].setText("-");
			detail_girId_Array[9].setText("-");
			detail_girId_Array[10].setText("-");
			detail_girId_Array[11].setText("-");
			detail_girId_Array[12].setText("-");
			detail_girId_Array[13].setText("-");

			//PUTT
			detail_puttId_Array[7].setText("-");
			detail_puttId_Array[8].setText("-");
			detail_puttId_Array[9].setText("-");
			detail_puttId_Array[10].setText("-");
			detail_puttId_Array[11].setText("-");
			detail_puttId_Array[12].setText("-");
			detail_puttId_Array[13].setText("-");
		}

		// The third row is checked value by value, so a partial answer shows the values it has and
		// "-" for the rest.
		if (hRank_DRAvgDist != null && !hRank_DRAvgDist.equals("null")) {
			if(pref.getString("settingDist","0").equals("0")){
				detail_drId_Array[14].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(hRank_DRAvgDist))) + "yd");
			}
			else{
				detail_drId_Array[14].setText(hRank_DRAvgDist+"m");
			}
		} else {
			detail_drId_Array[14].setText("-");
		}

		if (hRank_DRMaxDist != null && !hRank_DRMaxDist.equals("null")) {
			if(pref.getString("settingDist","0").equals("0")){
				detail_drId_Array[15].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(hRank_DRMaxDist))) + "yd");
			}
			else{
				detail_drId_Array[15].setText(hRank_DRMaxDist+"m");
			}
		} else {
			detail_drId_Array[15].setText("-");
		}

		if (hRank_DRFirPer != null && !hRank_DRFirPer.equals("null")) {
			detail_drId_Array[16].setText(hRank_DRFirPer + "%");
		} else {
			detail_drId_Array[16].setText("-");
		}

		if (hRank_DRAvgVAngle != null && !hRank_DRAvgVAngle.equals("null")) {
			detail_drId_Array[17].setText(hRank_DRAvgVAngle + getResources().getString(R.string.score_do));
		} else {
			detail_drId_Array[17].setText("-");
		}

		if (hRank_DRAvgBallSpeed != null && !hRank_DRAvgBallSpeed.equals("null")) {
			detail_drId_Array[18].setText(hRank_DRAvgBallSpeed + "m/s");
		} else {
			detail_drId_Array[18].setText("-");
		}

		if (hRank_DRAvgHSpin != null && !hRank_DRAvgHSpin.equals("null")) {
			detail_drId_Array[19].setText(hRank_DRAvgHSpin + "rpm");
		} else {
			detail_drId_Array[19].setText("-");
		}
		if (hRank_DRAvgBackSpinDriver != null && !hRank_DRAvgBackSpinDriver.equals("null")) {
			detail_drId_Array[20].setText(hRank_DRAvgBackSpinDriver + "rpm");
		} else {
			detail_drId_Array[20].setText("-");
		}


		if (hRank_GIRAvgPer != null && !hRank_GIRAvgPer.equals("null")) {
			detail_girId_Array[14].setText(hRank_GIRAvgPer + "%");
		} else {
			detail_girId_Array[14].setText("-");
		}

		if (hRank_GIRAvgPar3Per != null && !hRank_GIRAvgPar3Per.equals("null")) {
			detail_girId_Array[15].setText(hRank_GIRAvgPar3Per + "%");
		} else {
			detail_girId_Array[15].setText("-");
		}

		if (hRank_GIRAvgPar4Per != null && !hRank_GIRAvgPar4Per.equals("null")) {
			detail_girId_Array[16].setText(hRank_GIRAvgPar4Per + "%");
		} else {
			detail_girId_Array[16].setText("-");
		}
		if (hRank_GIRAvgPar5Per != null && !hRank_GIRAvgPar5Per.equals("null")) {
			detail_girId_Array[17].setText(hRank_GIRAvgPar5Per + "%");
		} else {
			detail_girId_Array[17].setText("-");
		}

		if (hRank_GIRAvgFairwayPer != null && !hRank_GIRAvgFairwayPer.equals("null")) {
			detail_girId_Array[18].setText(hRank_GIRAvgFairwayPer + "%");
		} else {
			detail_girId_Array[18].setText("-");
		}

		if (hRank_GIRAvgRoughPer != null && !hRank_GIRAvgRoughPer.equals("null")) {
			detail_girId_Array[19].setText(hRank_GIRAvgRoughPer + "%");
		} else {
			detail_girId_Array[19].setText("-");
		}

		if (hRank_GIRAvgBunkerPer != null && !hRank_GIRAvgBunkerPer.equals("null")) {
			detail_girId_Array[20].setText(hRank_GIRAvgBunkerPer + "%");
		} else {
			detail_girId_Array[20].setText("-");
		}

		// Putt cells 14-20 follow the same order as the other rows: per-hole average, total,
		// longest, the three percentage bands and the over-three count.
		if (hRank_puttAvgHoleCnt != null && !hRank_puttAvgHoleCnt.equals("null")) {
			detail_puttId_Array[14].setText(hRank_puttAvgHoleCnt + getResources().getString(R.string.score_ga));
		} else {
			detail_puttId_Array[14].setText("-");
		}

		if (hRank_puttSumCnt != null && !hRank_puttSumCnt.equals("null")) {
			detail_puttId_Array[15].setText(hRank_puttSumCnt + getResources().getString(R.string.score_ga));
		} else {
			detail_puttId_Array[15].setText("-");
		}

		if (hRank_puttMaxDist != null && !hRank_puttMaxDist.equals("null")) {
			if(pref.getString("settingDist","0").equals("0")){
				detail_puttId_Array[16].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(hRank_puttMaxDist))) + "yd");
			}
			else{
				detail_puttId_Array[16].setText(hRank_puttMaxDist+"m");
			}
		} else {
			detail_puttId_Array[16].setText("-");
		}

		if (hRank_putt2MSPer != null && !hRank_putt2MSPer.equals("null")) {
			detail_puttId_Array[17].setText(hRank_putt2MSPer + "%");
		} else {
			detail_puttId_Array[17].setText("-");
		}

		if (hRank_putt2_5MSPer != null && !hRank_putt2_5MSPer.equals("null")) {
			detail_puttId_Array[18].setText(hRank_putt2_5MSPer + "%");
		} else {
			detail_puttId_Array[18].setText("-");
		}

		if (hRank_putt5_10MSPer != null && !hRank_putt5_10MSPer.equals("null")) {
			detail_puttId_Array[19].setText(hRank_putt5_10MSPer + "%");
		} else {
			detail_puttId_Array[19].setText("-");
		}

		if (hRank_putt3OverCnt != null && !hRank_putt3OverCnt.equals("null")) {
			detail_puttId_Array[20].setText(hRank_putt3OverCnt + getResources().getString(R.string.score_ga));
		} else {
			detail_puttId_Array[20].setText("-");
		}
	}

	/**
	 * Binds every widget of the detail page from the inflated layout v into fields. The adapters
	 * call it right after inflating v2 and before starting any detail task, because those tasks
	 * and progressSetting write into these fields.
	 */
	private void findView(View v) {
		score_detail_content_Ll = (LinearLayout) v.findViewById(R.id.score_detail_content_Ll);
		score_graph_Rl = (RelativeLayout) v.findViewById(R.id.score_graph_Rl);
		score_record_Rl = (RelativeLayout) v.findViewById(R.id.score_record_Rl);
		info_Rl = (RelativeLayout) v.findViewById(R.id.info_Rl);
		line_Rl = (RelativeLayout) v.findViewById(R.id.line_Rl);
		
		fare_value = (TextView) v.findViewById(R.id.fare_value);
		DR_myscore_value = (TextView) v.findViewById(R.id.DR_myscore_value);
		DR_myscore_Text = (TextView) v.findViewById(R.id.DR_myscore_Text);
		DR_grade_value = (TextView) v.findViewById(R.id.DR_grade_value);
		DR_grade_Text = (TextView) v.findViewById(R.id.DR_grade_Text);
		fare_value_text = (TextView) v.findViewById(R.id.fare_value_text);
		green_grade_avg_per = (TextView) v
				.findViewById(R.id.green_grade_avg_per);
		green_score_per = (TextView) v.findViewById(R.id.green_score_per);
		green_grade_avg_per_text = (TextView) v
				.findViewById(R.id.green_grade_avg_per_text);
		green_score_per_text = (TextView) v
				.findViewById(R.id.green_score_per_text);
		putt_my_graph = (TextView) v.findViewById(R.id.putt_my_graph);
		putt_grade_graph = (TextView) v.findViewById(R.id.putt_grade_graph);
		putt_high_graph = (TextView) v.findViewById(R.id.putt_high_graph);
		hole_putt_my_graph = (TextView) v.findViewById(R.id.hole_putt_my_graph);
		hole_putt_grade_graph = (TextView) v
				.findViewById(R.id.hole_putt_grade_graph);
		hole_putt_high_graph = (TextView) v
				.findViewById(R.id.hole_putt_high_graph);
		putt_my_graph_value_text = (TextView) v
				.findViewById(R.id.putt_my_graph_value_text);
		putt_grade_graph_value_text = (TextView) v
				.findViewById(R.id.putt_grade_graph_value_text);
		putt_high_graph_value_text = (TextView) v
				.findViewById(R.id.putt_high_graph_value_text);
		hole_putt_my_graph_value_text = (TextView) v
				.findViewById(R.id.hole_putt_my_graph_value_text);
		hole_putt_grade_graph_value_text = (TextView) v
				.findViewById(R.id.hole_putt_grade_graph_value_text);
		hole_putt_high_graph_value_text = (TextView) v
				.findViewById(R.id.hole_putt_high_graph_value_text);

		home_detail_short_scramble_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_scramble_progress);
		home_detail_short_same_scramble_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_same_scramble_progress);
		home_detail_short_sand_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_sand_progress);
		home_detail_short_same_sand_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_same_sand_progress);

		home_detail_short_scramble_value = (TextView) v
				.findViewById(R.id.home_detail_short_scramble_value);
		home_detail_short_same_scramble_value = (TextView) v
				.findViewById(R.id.home_detail_short_same_scramble_value);
		home_detail_short_sand_value = (TextView) v
				.findViewById(R.id.home_detail_short_sand_value);
		home_detail_short_same_sand_value = (TextView) v
				.findViewById(R.id.home_detail_short_same_sand_value);

		eagle_graph = (TextView) v.findViewById(R.id.eagle_graph);
		birdie_graph = (TextView) v.findViewById(R.id.birdie_graph);
		par_graph = (TextView) v.findViewById(R.id.par_graph);
		bogie_graph = (TextView) v.findViewById(R.id.bogie_graph);
		double_graph = (TextView) v.findViewById(R.id.double_graph);
		triple_graph = (TextView) v.findViewById(R.id.triple_graph);

		eagle_graph_text = (TextView) v.findViewById(R.id.eagle_graph_text);
		birdie_graph_text = (TextView) v.findViewById(R.id.birdie_graph_text);
		par_graph_text = (TextView) v.findViewById(R.id.par_graph_text);
		bogie_graph_text = (TextView) v.findViewById(R.id.bogie_graph_text);
		double_graph_text = (TextView) v.findViewById(R.id.double_graph_text);
		triple_graph_text = (TextView) v.findViewById(R.id.triple_graph_text);

		green_grade_avg_value = ((TextView) v
				.findViewById(R.id.green_grade_avg_value));
		green_score_value = (TextView) v.findViewById(R.id.green_score_value);

		DR_img2 = (RecyclingImageView) v.findViewById(R.id.DR_img2);
		DR_img3 = (RecyclingImageView) v.findViewById(R.id.DR_img3);

		info_score_title = (TextView) v.findViewById(R.id.info_score_title);
		info_hole_name = (TextView) v.findViewById(R.id.info_hole_name);
		info_hole_time = (TextView) v.findViewById(R.id.info_hole_time);
		info_score_value = (TextView) v.findViewById(R.id.info_score_value);
		info_score_hdcp = (TextView) v.findViewById(R.id.info_score_hdcp);

		friend_info_Ll = (LinearLayout) v.findViewById(R.id.friend_info_Ll);
		score_detail_img = (RecyclingImageView) v.findViewById(R.id.score_detail_img);
		score_detail_name = (TextView) v.findViewById(R.id.score_detail_name);
		score_detail_capture_Rl = (LinearLayout) v.findViewById(R.id.score_detail_capture_Rl);
	}

	/**
	 * Normalises a numeric string for display and returns the string "null" for null or "null".
	 * Without a decimal point, the value is printed with no decimals when bValue is true ("7"
	 * stays "7") and with two decimals otherwise ("72" becomes "72.00"). With a decimal point, it
	 * is printed to three decimals and cut after the second: "3.456" gives "3.45" and "2.5" gives
	 * "2.50".
	 */
	private String underValue(String Vstring, boolean bValue) {
		String newVstring = "null";
		// "null" is the marker the display code compares against, so it is returned instead of a
		// Java null.
		if ((Vstring != null) && (!(Vstring.equals("null")))) {
			// 소수점이 없을 경우
			if ((Vstring.indexOf(".")) == -1) {
				if (bValue) {
					// 정수만 적용
					double mDouble = Double.parseDouble(Vstring);
					newVstring = String.format("%.0f", mDouble);
				} else {
					// 소수점 2자리 적용
					double mDouble = Double.parseDouble(Vstring);
					newVstring = String.format("%.2f", mDouble);
				}
			}
			// 소수점이 있을 경우 ..
			else {
				double mDouble = Double.parseDouble(Vstring);
				newVstring = String.format("%.3f", mDouble);
				newVstring = newVstring.substring(0,
						newVstring.indexOf(".") + 3);
			}
		}

		return newVstring;
	}

	/**
	 * Truncates a numeric string to two decimals with RoundingMode.DOWN, and returns the string
	 * "null" for null or "null". The BigDecimal is built from the double's string form, so the cut
	 * acts on the printed digits. For example, "3.456" gives "3.45", "3" gives "3.00" and "2.5"
	 * stays "2.5".
	 */
	private String underMinorityValue(String Vstring) {
		String newVstring = "null";

		if ((Vstring != null) && (!(Vstring.equals("null")))) {
			double mDouble = Double.valueOf(Vstring);
			// Non-numeric text throws NumberFormatException; the callers run inside try blocks.
			double doubleVal = new BigDecimal(String.valueOf(mDouble)).setScale(2, RoundingMode.DOWN).doubleValue();
			newVstring = String.valueOf(doubleVal);
			String mString = newVstring.substring(newVstring.length() - 1,
					newVstring.length());
			// Pads only when the last character is 0: 12.0 becomes "12.00", while 12.1 stays
			// "12.1".
			if (mString.equals("0"))
				newVstring = newVstring + "0";
		}
		return newVstring;
	}

	/**
	 * Renders captureLayoutView into a bitmap and saves it as PNG at App.GetFilePath(). It then
	 * sends the file with ACTION_SEND as a content Uri, restricted to one target package. btnView
	 * is hidden during the capture, and captureFlag decides whether the video rows or the friend
	 * link are hidden too; all are restored afterwards. captureFlag 1 is the score card, whose row
	 * weights are enlarged for the picture and reset afterwards.
	 */
	private void captureBitmap(View btnView, View captureLayoutView,
			int captureFlag) {

		// Hidden so the button does not appear in the picture.
		btnView.setVisibility(View.GONE);

		if (captureFlag == 1) {
			if(rankFlag.equals("0"))
				round_friend_view_Ll.setVisibility(View.GONE);
			out_video.setVisibility(View.GONE);
			in_video.setVisibility(View.GONE);

			// With the video rows gone, heavier weights (1.6 for hole rows, 2.2 for value rows)
			// stretch the remaining rows to fill the space.
			out_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			out_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			out_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			out_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			in_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			in_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			in_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
		}else{
			if(rankFlag.equals("0"))
				friend_info_Ll.setVisibility(View.GONE);
		}

		// The drawing cache is switched on here and off again after the file is written.
		captureLayoutView.setDrawingCacheEnabled(true);
		
		// The card page is measured at its current size. Other views get an unbounded height, so
		// content taller than the screen is measured in full.
		if (captureFlag == 1) {
			captureLayoutView.measure(
					MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(),
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(),
							MeasureSpec.EXACTLY));
		} else {
			captureLayoutView.measure(
					MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(),
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(),
							MeasureSpec.UNSPECIFIED));
		}
		// Laying out at the measured size applies the changed visibility and weights before
		// drawing, since draw itself does not run a layout pass.
		captureLayoutView.layout(0, 0,
				captureLayoutView.getMeasuredWidth(),
				captureLayoutView.getMeasuredHeight());
		captureLayoutView.buildDrawingCache(true);
		// ARGB_8888 takes four bytes per pixel, so a 1080 × 2400 capture needs about 10 MB.
		captureView = Bitmap.createBitmap(
				captureLayoutView.getMeasuredWidth(),
				captureLayoutView.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas screenShotCanvas = new Canvas(captureView);
		captureLayoutView.draw(screenShotCanvas);

		if (captureView != null) {
			try {
				String path = App.GetFilePath();
				Log.i("log", "kakao path : " + path);

				// Overwrites the file at App.GetFilePath() on each capture. The same path is then
				// shared as a content Uri of the app's FileProvider.
				FileOutputStream fos = new FileOutputStream(path);
				Log.i("log", "kakao fos : " + fos);

				captureView.compress(CompressFormat.PNG, 100, fos);
				fos.close();
				// The authority string must match a FileProvider declared for the app. Otherwise
				// getUriForFile throws, and the catch shows the failure toast.
				Uri dataUri = FileProvider.getUriForFile(this, "com.evronor.tupVisionCh.provider", new File(path));
				Log.i("log", "kakao dataUri : " + dataUri);

				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(android.content.Intent.EXTRA_STREAM, dataUri);
				// setPackage limits the share to that single app. If no activity there can handle
				// it, startActivity throws ActivityNotFoundException and the catch shows the
				// failure toast.
				intent.setPackage("com.kakao.talk");

				this.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(scoreCard,
						this.getApplication().getString(R.string.map_screenshot_fail_toast),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(scoreCard,
					this.getApplication().getString(R.string.map_screenshot_fail_toast),
					Toast.LENGTH_SHORT).show();
		}
		
		// Runs whether or not the share succeeded, because the catch does not return.
		captureLayoutView.setDrawingCacheEnabled(false);

		btnView.setVisibility(View.VISIBLE);
		
		// Resets the card rows to weights 1.5 (hole rows) and 1.6 (value rows) and shows the
		// hidden rows again.
		if (captureFlag == 1) {
			out_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.5f));
			out_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			out_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			out_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.5f));
			in_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));

			out_video.setVisibility(View.VISIBLE);
			in_video.setVisibility(View.VISIBLE);

			if(rankFlag.equals("0"))
				round_friend_view_Ll.setVisibility(View.VISIBLE);
		}else{
			if(rankFlag.equals("0"))
				friend_info_Ll.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Repeats the tp_roundinfo request only to refresh Score from shotCnt. Any failure is
	 * swallowed without logging and leaves Score unchanged. Score is "" before the first
	 * successful fetch, which scoreCardDetail_score_Task treats as no score.
	 */
	private void scoreApi(){
		List<BasicNameValuePair> scoreCardList = new ArrayList<BasicNameValuePair>();
		scoreCardList.add(new BasicNameValuePair("mode", "tp_roundinfo"));
		scoreCardList.add(new BasicNameValuePair("accountid", accountId));
		scoreCardList.add(new BasicNameValuePair("charroundid", CharRoundId));
		scoreCardList.add(new BasicNameValuePair("roundid", RoundId));
		if(RoundType.equals("40")){
			scoreCardList.add(new BasicNameValuePair("roundsubtype", "foursome"));
		}
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(scoreCardList, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String text = EntityUtils.toString(entity);
				JSONObject json = new JSONObject(text);
				String resultData = json.getString("resultData");
				json = new JSONObject(resultData);
				Score = json.getString("shotCnt");
			}
		} catch (Exception e) {}
	}

	/**
	 * Loads the statistics in the background and then fills the detail page. Each display block
	 * has its own try. A failure in one, such as a "null" number reaching progressSetting, still
	 * lets the header, friend link and level image be set.
	 */
	class scoreCardDetailTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// After _onDestroy the fetch is skipped and the statistic fields stay as they were, so
			// the display blocks below may fall into their catches.
			if(!taskCancelFlag)
				roundDetail();

			return null;
		}

		protected void onPostExecute(Void res) {

			// -------------------------------// 타수 그래프 설정//-------------------------------//	
			try{
			// 타수그래프 설정
			detail_stats(v2);
			}catch(Exception e){
				
			}
			// -------------------------------// 프로그레시브바 설정//-------------------------------//	
			try{
			// Relies on findView having bound the graph views; the adapter does that before this
			// task chain starts.
			progressSetting();
			}catch(Exception e){
				
			}

			// -------------------------------// 최상단 스코어정보//-------------------------------//	
			try{
			
			score_detail_name.setText(CharNickName);
			info_score_title.setText(RoundName); // 라운드정보
			info_score_title.setSelected(true);
			info_hole_name.setText(BranchName); // 구장정보
			info_hole_name.setSelected(true);
			// EndTime is shown in parentheses with surrounding spaces, as on the card page.
			info_hole_time.setText(" ( "+EndTime+" )"); // ---> 라운드데이트 닐짜
			
			}catch(Exception e){
				
			}
			
			
			try{
			// The friend link is used only for rankFlag "0". friendCnt is whatever groupScore has
			// stored when this runs. Above 1 the link opens the round's total score card;
			// otherwise it shows the no-friend toast.
			if (rankFlag.equals("0")) {
				friend_info_Ll.setVisibility(View.VISIBLE);
				

				
				if (friendCnt > 1){
					friend_info_Ll.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {

							FlurryAgent.logEvent("scoreDetailFriend");

							Intent intent = new Intent(ScoreCardActivity.this, TotalScoreCardActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("RoundId", RoundId);
							intent.putExtra("RoundType", RoundType);
							intent.putExtra("BranchName", BranchName);
							intent.putExtra("RoundName", RoundName);
							startActivity(intent);

						}
					});
				}else{
					friend_info_Ll.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Toast.makeText(ScoreCardActivity.this,
									getResources().getString(R.string.round_non_friend), Toast.LENGTH_SHORT).show();
						}
					});

				}
				
			} else {
				friend_info_Ll.setVisibility(View.GONE);

			}
			}catch(Exception e){
				
			}
			

			try{
			// roundHandi "1" to "5" map to level_5 down to level_1. "-1" and any other value show
			// the plain score_card image.
			if (roundHandi.equals("1")) {
				score_detail_img.setBackgroundResource(R.drawable.level_5);

			}else if (roundHandi.equals("2")) {
				score_detail_img.setBackgroundResource(R.drawable.level_4);

			}else if (roundHandi.equals("3")) {
				score_detail_img.setBackgroundResource(R.drawable.level_3);

			}else if (roundHandi.equals("4")) {
				score_detail_img.setBackgroundResource(R.drawable.level_2);

			}else if (roundHandi.equals("5")) {
				score_detail_img.setBackgroundResource(R.drawable.level_1);

			}else{
				score_detail_img.setBackgroundResource(R.drawable.score_card);
			}
			
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Refreshes Score through scoreApi and then decides what the detail page shows. With no score,
	 * a "not finished" notice replaces the content. A round of at most nine holes gets a nine-hole
	 * notice. Otherwise it shows the score against par and starts scoreCardDetailTask to load the
	 * statistics.
	 */
	class scoreCardDetail_score_Task extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if(!taskCancelFlag)
				scoreApi();

			return null;
		}

		protected void onPostExecute(Void res) {

			// These four strings all count as no score.
			if (Score.equals("-") || Score.equals("0") || Score.equals("null") || Score == null || Score.equals("")) {
				info_score_hdcp.setText("");
				info_score_value.setText("-");

				// The notice is inflated without a parent and appended to score_detail_content_Ll,
				// while the graph, record, info and line sections are hidden.
				View v = View.inflate(ScoreCardActivity.this, R.layout.score_detail_non, null);

				TextView detail_non_text = (TextView) v.findViewById(R.id.detail_non_text);
				TextView detail_non_text2 = (TextView) v.findViewById(R.id.detail_non_text2);

				detail_non_text.setText(getResources().getString(R.string.score_detail_non_finish));
				detail_non_text2.setText(getResources().getString(R.string.score_detail_non_finish2));

				score_graph_Rl.setVisibility(View.GONE);
				score_record_Rl.setVisibility(View.GONE);
				info_Rl.setVisibility(View.GONE);
				line_Rl.setVisibility(View.GONE);

				score_detail_content_Ll.addView(v);

			} else {
				
				// scoreNineCount is set by scoreCardApi or scoreCardCountApi in other tasks. While
				// neither has stored a count it is 0, and this branch is taken.
				if(scoreNineCount <= 9){
					View v = View.inflate(ScoreCardActivity.this, R.layout.score_detail_non, null);

					TextView detail_non_text = (TextView) v.findViewById(R.id.detail_non_text);
					TextView detail_non_text2 = (TextView) v.findViewById(R.id.detail_non_text2);

					detail_non_text.setText(getResources().getString(R.string.score_detail_nineholl_non_finish));

					score_graph_Rl.setVisibility(View.GONE);
					score_record_Rl.setVisibility(View.GONE);
					info_Rl.setVisibility(View.GONE);
					line_Rl.setVisibility(View.GONE);

					score_detail_content_Ll.addView(v);
					
				}else{
					
					// 스코어정보 MAR 표시
					if ((Integer.parseInt(Score) - Integer.parseInt(ParCnt)) < 0) {
						// The difference from par is shown signed: Score 85 with ParCnt 72 gives
						// "+13", 70 gives "-2", and equal values give "+0". A non-numeric Score or
						// ParCnt throws out of onPostExecute here, since no catch surrounds it.
						info_score_hdcp.setText("" + (Integer.parseInt(Score) - Integer.parseInt(ParCnt)));
					} else {
						info_score_hdcp.setText("+" + (Integer.parseInt(Score) - Integer.parseInt(ParCnt)));
					}
					
					// 스코어정보  스코어 표시
					info_score_value.setText(Score);

					score_graph_Rl.setVisibility(View.VISIBLE);
					score_record_Rl.setVisibility(View.VISIBLE);
					info_Rl.setVisibility(View.VISIBLE);
					line_Rl.setVisibility(View.VISIBLE);
					
					// Statistics are requested only for rounds that have a score and more than
					// nine holes.
					new scoreCardDetailTask().execute();
		
				}
			}
		}
	}

	/**
	 * Runs scoreCardApi in the background. onPostExecute then fills the score card on the UI
	 * thread from fields already loaded. It handles both the 9-hole and 18-hole cases and ends by
	 * hiding the loading dialog.
	 */
	class scoreCardForSomeTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Skips the fetch after _onDestroy; onPostExecute still runs with whatever the fields
			// hold.
			if(!taskCancelFlag)
				scoreCardApi();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// More than nine entries shows both halves and binds the 18-slot arrays. Otherwise the
			// in half is hidden and the 9-slot arrays are bound. isScoreNineFlag records the
			// choice for the video listener.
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
			scoreCard_title.setSelected(true);
			scoreCard_hole.setText(BranchName);
			scoreCard_hole.setSelected(true);
			// The foursome header shows the player and partner names side by side.
			score_forsome_name.setText(CharNickName);
			score_forsome_name_second.setText(PartnerNickNm);
			scoreCard_time.setText(" ( " + EndTime + " )");
			
			// Same score-against-par rule as the single-player card; any parse failure falls back
			// to "" and "-".
			try {
				if (Score.equals("-") || Score.equals("0") || Score == null || Score.equals("")
						|| Score.equals("null")) {
					scoreCard_hdcp.setText("");
					scoreCard_value.setText("-");
				} else {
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
				// The player's level image comes from loginHandi in preferences, the partner's
				// from PartnerHandicap. 72 + handicap is compared with 108, 90, 82 and 72.
				// Handicap 36 gives 108 (level_5), 20 gives 92 (level_4), 18 gives 90 (level_3), 5
				// gives 77 (level_2) and -2 gives 70 (level_1).
				double scoreForSomeFirstHandi = Double.valueOf(pref.getString("loginHandi", "0"));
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
				// A non-numeric or null PartnerHandicap throws here, and the outer catch then
				// skips the whole hole section.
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
						// "-" marks a hole without a score and is shown as is. Other values are
						// parsed as signed integers and shown with "+" when positive.
						if (holeScore[i].equals("-")) {
							scoreTextArray[i].setText(holeScore[i]);
						} else {
							scoreCnt = Integer.parseInt(holeScore[i]);
							parCount = Integer.parseInt(parCnt[i]);
							// Icon choice: +1 gives the bogie drawable and +2 or more the double
							// drawable. On par-3 holes, -1 gives birdie and -2 the hole-in-one
							// drawable. On other holes, -1 gives birdie, -2 eagle and anything
							// below -2 hole-in-one. Zero leaves the image unchanged.
							if (scoreCnt > 0) {
								scoreTextArray[i].setText("+" + scoreCnt);
								if (scoreCnt == 1) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_bogie);
								} else if (scoreCnt >= 2) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_double);
								}
							} else {
								scoreTextArray[i].setText(scoreCnt + "");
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

						// An address equal to App.realCdn or empty gets no video mark; background
						// resource 0 clears the image.
						if (movieUrl[i].equals(App.realCdn) || movieUrl[i].equals("") || movieUrl[i] == null) {
							movieArray[i].setBackgroundResource(0);
						} else {
							movieArray[i].setBackgroundResource(R.drawable.score_video);
						}

						parTextArray[i].setText(parCnt[i]);

						// A putt count of "0" is displayed as "-", but the totals below still add
						// it as 0.
						if (puttCnt[i].equals("0")) {
							puttTextArray[i].setText("-");
						} else {
							puttTextArray[i].setText(puttCnt[i]);
						}
					}

					// Out-half totals over holes 0-8. A "-" score is set to "0" in holeScore and
					// left out of the score sum, while par and putts add for every hole. For
					// example, scores 1, 0, -, -1 sum to 0.
					for (int i = 0; i < 9; i++) {

						out_par_total_value = out_par_total_value + Integer.parseInt(parCnt[i]);
						if (holeScore[i].equals("-")) {
							holeScore[i] = "0";
						} else {
							out_score_total_value = out_score_total_value + Integer.parseInt(holeScore[i]);
						}
						out_putt_total_value = out_putt_total_value + Integer.parseInt(puttCnt[i]);
					}

					for (int i = 9; i < 18; i++) {
						// In-half totals run inside a try that stops at the first unparsable hole,
						// keeping the sums gathered so far.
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
					// Positive half totals get a leading "+"; zero and negative totals print as
					// plain numbers.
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

					// Wind codes "0" to "3" each pick a string resource; any other code leaves the
					// tee and wind lines unchanged.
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
					
					// The handlers receive holeIntentScore, whose "-" entries were not
					// overwritten, plus the per-hole ids and the partner's round id. One instance
					// of each kind serves all eighteen cells.
					scoreFourSomeClick = new ScoreCardFourSomeScoreClick(scoreCard, holeIntentScore, parCnt,
							holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId,
							hole_ccId, hole_courseId, hole_partnercharroundid, intentFlag);
					
					parFourSomeClick = new ScoreCardFourSomeParClick(scoreCard, holeIntentScore, parCnt,
							holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId,
							hole_ccId, hole_courseId, hole_partnercharroundid, intentFlag);
					
					puttFourSomeClick = new ScoreCardFourSomePuttClick(scoreCard, holeIntentScore, parCnt,
							holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId,
							hole_ccId, hole_courseId, hole_partnercharroundid, intentFlag);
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

					// The nine-hole handlers take the 9-slot copies and holeScoreNineCnt instead.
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
			// Placed after the catch, so a failure above still closes the dialog.
			LoadingDialog.hideLoading();
		}

	}

	/**
	 * This runs scoreCardApi off the UI thread unless the screen has flagged cancellation.
	 * onPostExecute then fills the score card views from the round fields and hole arrays loaded
	 * before it runs. v1 must already hold the card layout, because every view is found through it.
	 */
	class scoreCardTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			if (!taskCancelFlag) {
				scoreCardApi();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			int i;
			
			// 18홀이면 전/후반 모두, 9홀이면 전반만 표시
			if(scoreNineCount > 9){
				scoreCard_in_holl_layout.setVisibility(View.VISIBLE);
				// Set here, before the listener is attached, so video taps read the matching
				// address array.
				isScoreNineFlag = false;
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
			scoreCard_title.setSelected(true);
			scoreCard_hole.setText(BranchName);
			scoreCard_hole.setSelected(true);
			score_name.setText(CharNickName);
			scoreCard_time.setText(" ( "+EndTime+" )");
			try {
				// Score must be a number other than 0 to show the difference from par; 90 against
				// 72 gives "+18". "-", "0", "", "null" and parse failures all show "" and "-".
				if (!Score.equals("-") && !Score.equals("0") && Score != null && !Score.equals("") && !Score.equals("null")) {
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

			try {
				// Round type "50" takes the level from the stored loginHandi with the 72 +
				// handicap thresholds; for example, handicap 10 gives 82 and level_3. Other types
				// use roundHandi from the round info.
				if (RoundType.equals("50")) {
					double itemHandi = Double.valueOf(pref.getString("loginHandi", "0"));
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
					// roundHandi "1" maps to level_5 and "5" to level_1; "-1" falls through to the
					// plain image.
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
				
				// isScoreNineFlag was set at the top of this method from scoreNineCount.
				if(!isScoreNineFlag){
					for (i = 0; i < scoreTextArray.length; i++) {
						if (holeScore[i].equals("-")) {
							scoreTextArray[i].setText(holeScore[i]);
						} else {
							int scoreValue = Integer.parseInt(holeScore[i]);
							int parvalue = Integer.parseInt(parCnt[i]);

							if (scoreValue > 0) {
								scoreTextArray[i].setText("+" + scoreValue + "");
								if (scoreValue == 1) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_bogie);
								} else if (scoreValue >= 2) {
									scoreImgArray[i].setBackgroundResource(R.drawable.score_double);
								}

							} else {
								scoreTextArray[i].setText(scoreValue+"");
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

						// Null is tested first, so a hole that was never filled still gets a
						// cleared video mark.
						if (movieUrl[i] == null || movieUrl[i].equals(App.realCdn) || movieUrl[i].equals("")) {
							movieArray[i].setBackgroundResource(0);
						}else{
							movieArray[i].setBackgroundResource(R.drawable.score_video);

						}
						parTextArray[i].setText(parCnt[i]);

						if (puttCnt[i].equals("0")) {
							puttTextArray[i].setText("-");
						} else {
							puttTextArray[i].setText(puttCnt[i]);
						}

					}

					// Out-half sums over holes 0-8; a "-" score becomes "0" in holeScore and adds
					// nothing. A non-numeric par or putt throws and skips the rest of the try,
					// including the in-half totals and the click handlers.
					for(i = 0; i<9; i++){
						out_par_total_value += Integer.parseInt(parCnt[i]);
						if(holeScore[i].equals("-")){
							holeScore[i] = "0";
						}else{
							out_score_total_value += Integer.parseInt(holeScore[i]);
						}
						out_putt_total_value += Integer.parseInt(puttCnt[i]);
					}

					// This loop has no inner try, so one unparsable in-half value skips everything
					// after it in the outer try.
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

					// One handler of each kind serves every cell of its row. They get
					// holeIntentScore because holeScore now holds "0" for unscored holes.
					scoreClick = new ScoreCardScoreClick(scoreCard, holeIntentScore, parCnt, holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId, hole_ccId, hole_courseId, RoundType, intentFlag);
					parClick = new ScoreCardParClick(scoreCard, holeIntentScore, parCnt, holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId, hole_ccId, hole_courseId, RoundType, intentFlag);
					puttClick = new ScoreCardPuttClick(scoreCard, holeIntentScore, parCnt, holeScoreCnt, hole_charRoundId, hole_roundHoleId, hole_holeId, hole_ccId, hole_courseId, RoundType, intentFlag);

					for (i = 0; i < scoreTextArray.length; i++) {
						scoreTextArray[i].setOnClickListener(scoreClick);
						parTextArray[i].setOnClickListener(parClick);
						puttTextArray[i].setOnClickListener(puttClick);
					}
					
				}else{
					// The nine-hole path mirrors the eighteen-hole one on the 9-slot arrays and
					// fills only the out-half totals and settings line.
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

					// The nine-hole handlers get the 9-slot identifiers and holeScoreNineCnt.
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
			// Outside the try, so the dialog closes whatever happened above.
			LoadingDialog.hideLoading();
		}
	}

	/**
	 * Pager adapter for round type "40", with two pages. Page 0 inflates the card into v1, binds
	 * it and starts friendCntTask and scoreCardForSomeTask. Page 1 inflates the detail layout into
	 * v2 and shows a fixed foursome notice instead of requesting statistics.
	 */
	public class scoreCardForSomePagerAdapter extends PagerAdapter {

		public scoreCardForSomePagerAdapter(Context con) {
		}

		public scoreCardForSomePagerAdapter() {
		}

		@Override
		public int getCount() {
			// Fixed at two pages, card and detail, matching the two tab buttons.
			return 2;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// Pages are inflated without a parent and added to the pager below at index 0.
			if (position == 0) {
				v1 = View.inflate(ScoreCardActivity.this, R.layout.score_card,
						null);
				scoreTextView(v1);
				
				// On the own card ("0"), the link to one's own card is hidden.
				if (intentFlag.equals("0")) {
					round_my_view.setVisibility(View.GONE);
					
					if (profile_Principal_flag.equals("other")) {
					}
				} else {
					round_my_view.setVisibility(View.VISIBLE);

					if (rankFlag.equals("0")) {
						round_my_view.setVisibility(View.VISIBLE);
						round_my_view.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 나
								Intent intent = new Intent(ScoreCardActivity.this,
										ScoreCardActivity.class);
								// Opens a new score card for the own round id App.myCharRoundId
								// with activityFlag "0" and rankFlag "0", then finishes this
								// screen.
								intent.putExtra("CharRoundId", App.myCharRoundId);
								intent.putExtra("nickNm", CharNickName);
								intent.putExtra("RoundId", RoundId);
								intent.putExtra("activityFlag", "0");
								intent.putExtra("RoundType", RoundType);
								intent.putExtra("Completed", Completed);
								intent.putExtra("rankFlag", "0");
								intent.putExtra("notice_intent_flag","scorecard");
								startActivity(intent);
								finish();
							}
						});
					} else {
						round_my_view.setVisibility(View.GONE);
					}
				}
				// Both tasks start once v1 and its fields are bound. friendCntTask sets up the
				// friend link and the guide overlay, and the card task fills the holes.
				new friendCntTask().execute();
				new scoreCardForSomeTask().execute();
			} else {
				v2 = View.inflate(ScoreCardActivity.this, R.layout.score_detail,
						null);
				findView(v2);
				info_score_hdcp.setText("");
				info_score_value.setText("-");
				
				// Foursome rounds show this notice in place of the graph, record, info and line
				// sections.
				View itemfoursom_non = View.inflate(ScoreCardActivity.this, R.layout.score_detail_itemfoursom_non, null);
				score_graph_Rl.setVisibility(View.GONE);
				score_record_Rl.setVisibility(View.GONE);
				info_Rl.setVisibility(View.GONE);
				line_Rl.setVisibility(View.GONE);
				score_detail_content_Ll.addView(itemfoursom_non);
				
			}

			// The same view is added and returned, which is what isViewFromObject compares.
			View pagerItemView = position == 0 ? v1 : v2;

			((ViewPager) container).addView(pagerItemView, 0);
			return pagerItemView;

		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			// Identity test: each page's object is the page view itself.
			return container == object;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	/**
	 * Pager adapter for every round type except "40". Page 0 is built as in the foursome adapter
	 * but filled by scoreCardTask. Page 1 starts scoreCardHollCountTask to load the hole count,
	 * then either shows a placeholder for round type "50" or starts scoreCardDetail_score_Task.
	 * Its own onClick has an empty body.
	 */
	public class scoreCardPagerAdapter extends PagerAdapter implements
			OnClickListener {

		public scoreCardPagerAdapter(Context con) {
		}

		public scoreCardPagerAdapter() {
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			if (position == 0) {
				v1 = View.inflate(ScoreCardActivity.this, R.layout.score_card,
						null);
				scoreTextView(v1);

				if (intentFlag.equals("0")) {
					round_my_view.setVisibility(View.GONE);
				} else {
					round_my_view.setVisibility(View.VISIBLE);

					if (rankFlag.equals("0")) {
						round_my_view.setVisibility(View.VISIBLE);
						round_my_view.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// 나
								Intent intent = new Intent(ScoreCardActivity.this,
										ScoreCardActivity.class);
								intent.putExtra("CharRoundId", App.myCharRoundId);
								intent.putExtra("nickNm", CharNickName);
								intent.putExtra("RoundId", RoundId);
								intent.putExtra("activityFlag", "0");
								intent.putExtra("RoundType", RoundType);
								intent.putExtra("Completed", Completed);
								intent.putExtra("rankFlag", "0");
								intent.putExtra("notice_intent_flag","scorecard");
								startActivity(intent);
								finish();
							}
						});

					} else {
						round_my_view.setVisibility(View.GONE);
					}
				}
				new friendCntTask().execute();
				new scoreCardTask().execute();
			} else {
				v2 = View.inflate(ScoreCardActivity.this, R.layout.score_detail,
						null);
				findView(v2);
				// Starts the count fetch that sets scoreNineCount for the detail page's nine-hole
				// check.
				new scoreCardHollCountTask().execute();

				// Round type "50" gets the same placeholder as foursome rounds, and no statistics
				// are requested.
				if (RoundType.equals("50")) {
					View itemfoursom_non = View.inflate(ScoreCardActivity.this, R.layout.score_detail_itemfoursom_non, null);
					score_graph_Rl.setVisibility(View.GONE);
					score_record_Rl.setVisibility(View.GONE);
					info_Rl.setVisibility(View.GONE);
					line_Rl.setVisibility(View.GONE);
					score_detail_content_Ll.addView(itemfoursom_non);
				} else {
					// This task checks the score and, for rounds over nine holes, chains
					// scoreCardDetailTask.
					new scoreCardDetail_score_Task().execute();
				}

			}

			View pagerItemView = position == 0 ? v1 : v2;

			((ViewPager) container).addView(pagerItemView, 0);
			return pagerItemView;

		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Background call that passes the stored round count, account id, token and this activity to
	 * App.sendDate; it has no onPostExecute.
	 */
	class roundcount extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			App.sendDate(roundCount, accountId, token, scoreCard);
			return null;
		}
	}

	/**
	 * Shows or hides the guide overlay before running, counts the round's players through
	 * groupScore in the background, and then sets up the card page's friend link from friendCnt
	 * and rankFlag.
	 */
	class friendCntTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			// The overlay appears when activityFlag is not "1" and the guide flag has not yet been
			// stored as "1".
			if (!scoreCardHole_guide_Flag.equals("1") && !intentFlag.equals("1") ) {
				score_card_guide_Fl.setVisibility(View.VISIBLE);
			} else {
				score_card_guide_Fl.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Unlike the score tasks, this fetch does not check taskCancelFlag.
			groupScore();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The friend link is used only when rankFlag is "0". A profile flag of "other" hides
			// it, though its listener is still set below.
			if (rankFlag.equals("0")) {

				if (profile_Principal_flag.equals("other")) {
					round_friend_view_Ll.setVisibility(View.GONE);
				}else {
					round_friend_view_Ll.setVisibility(View.VISIBLE);
				}

				// With more than one player in the round, a tap opens the total score card; the
				// foursome variant also receives the partner's name, handicap and round id. A
				// single player gets a toast instead.
				if (friendCnt > 1) {
					round_friend_view_Ll.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// 친구
							FlurryAgent.logEvent("scoreCardFriend");
							if (RoundType.equals("40")) {
								Intent intent = new Intent(ScoreCardActivity.this,
										TotalScoreCardForSomeActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("RoundId", RoundId);
								intent.putExtra("RoundType", RoundType);
								intent.putExtra("BranchName", BranchName);
								intent.putExtra("roundsubtype", "foursome");
								intent.putExtra("RoundName", RoundName);

								intent.putExtra("partnerNickNm",
										PartnerNickNm);
								intent.putExtra("partnerHandicap",
										PartnerHandicap);
								intent.putExtra("partnerCharRoundId",
										PartnerCharRoundId);

								startActivity(intent);
							} else {
								Intent intent = new Intent(ScoreCardActivity.this,
										TotalScoreCardActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("RoundId", RoundId);
								intent.putExtra("RoundType", RoundType);
								intent.putExtra("BranchName", BranchName);
								intent.putExtra("RoundName", RoundName);
								startActivity(intent);
							}
						}
					});
				} else {

					round_friend_view_Ll.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 친구가 없으면 토스트
							Toast.makeText(ScoreCardActivity.this,
									getResources().getString(R.string.round_non_friend),
									Toast.LENGTH_SHORT).show();

						}
					});
				}
			} else {
				round_friend_view_Ll.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs scoreCardCountApi in the background. Its only effect is on the fields that call sets,
	 * chiefly scoreNineCount, because onPostExecute does nothing.
	 */
	class scoreCardHollCountTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Skipped after _onDestroy, leaving scoreNineCount as it was.
			if (!taskCancelFlag) {
				scoreCardCountApi();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}
	
	
}
