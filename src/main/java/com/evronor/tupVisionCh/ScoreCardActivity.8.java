package com.evronor.tupVisionCh;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;

public class ScoreCardActivity extends BaseFragmentActivity implements OnClickListener {

	private RecyclingImageView score_detail_img = null;
	private TextView score_detail_name = null;
	
	private RelativeLayout score_graph_Rl = null;
	private RelativeLayout score_record_Rl = null;
	private RelativeLayout info_Rl = null;
	private RelativeLayout line_Rl = null;
	
	private LinearLayout friend_info_Ll = null;
	
	private LinearLayout score_detail_content_Ll = null; 
	
	private TextView info_score_title = null;
	private TextView info_hole_name = null;
	private TextView info_hole_time = null;
	
	// 스코어정보 - MAR 표시
	private TextView info_score_hdcp = null;
	
	// 스코어정보 - 스코어 표시
	private TextView info_score_value = null;
	
	// 9홀 미입력 문구 표시를 위한 변수
	private int scoreNineCount;
	
	private String rankFlag;

	private String RoundType = null;
	private String BranchName = null;
	private String RoundName = null;
	private String ParCnt = null;
	private String EndTime = null;
	private String Score = "";
	private String CharNickName = null;
	private String RoundId = null;
	private String roundHandi = null;

	// 자기의 view
	private View v2 = null;
	
	private int friendCnt = 0; 
	
	/**
	 * This is checked before each network call only. onPostExecute still runs when it is set.
	 */
	private boolean taskCancelFlag = false;

	class scoreCardDetailTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if(!taskCancelFlag)
				roundDetail();

			return null;
		}

		/**
		 * Each UI section has its own try block, so a failure in one, such as a null field, still
		 * lets the later sections run.
		 */
		protected void onPostExecute(Void res) {

			// -------------------------------// 타수 그래프 설정//-------------------------------//	
			try{
			// 타수그래프 설정
			detail_stats(v2);
			}catch(Exception e){
				
			}
			// -------------------------------// 프로그레시브바 설정//-------------------------------//	
			try{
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
			info_hole_time.setText(" ( "+EndTime+" )"); // ---> 라운드데이트 닐짜
			
			}catch(Exception e){
				
			}
			
			
			try{
			if (rankFlag.equals("0")) {
				friend_info_Ll.setVisibility(View.VISIBLE);
				

				
				// With more than one player the row opens the combined scorecard. Otherwise it
				// only shows a toast.
				if (friendCnt > 1){
					friend_info_Ll.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {

							FlurryAgent.logEvent("scoreDetailFriend");

							Intent intent = new Intent(ScoreCardActivity.this, TotalScoreCardActivity.class);
							// If TotalScoreCardActivity is already in the back stack, the
							// activities above it are cleared rather than stacking another copy.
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
			// Handicap codes "1" to "5" map in reverse to level_5 down to level_1. Any other value
			// gets the plain score_card image.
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

	class scoreCardDetail_score_Task extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if(!taskCancelFlag)
				scoreApi();

			return null;
		}

		protected void onPostExecute(Void res) {

			// Any of these values means no finished score. All score sections are hidden and the
			// placeholder layout is appended instead.
			if (Score.equals("-") || Score.equals("0") || Score.equals("null") || Score == null || Score.equals("")) {
				info_score_hdcp.setText("");
				info_score_value.setText("-");

				View v = View.inflate(ScoreCardActivity.this, R.layout.score_detail_non, null);

				TextView detail_non_text = (TextView) v.findViewById(R.id.detail_non_text);
				TextView view = (TextView) v.findViewById(R.id.detail_non_text2);

				detail_non_text.setText(getResources().getString(R.string.score_detail_non_finish));
				view.setText(getResources().getString(R.string.score_detail_non_finish2));

				score_graph_Rl.setVisibility(View.GONE);
				score_record_Rl.setVisibility(View.GONE);
				info_Rl.setVisibility(View.GONE);
				line_Rl.setVisibility(View.GONE);

				score_detail_content_Ll.addView(v);

			} else {
				
				// A count of nine or fewer shows the nine-hole-not-entered message in place of the
				// card.
				if(scoreNineCount <= 9){
					View v = View.inflate(ScoreCardActivity.this, R.layout.score_detail_non, null);

					TextView detail_non_text = (TextView) v.findViewById(R.id.detail_non_text);
					TextView view = (TextView) v.findViewById(R.id.detail_non_text2);

					detail_non_text.setText(getResources().getString(R.string.score_detail_nineholl_non_finish));

					score_graph_Rl.setVisibility(View.GONE);
					score_record_Rl.setVisibility(View.GONE);
					info_Rl.setVisibility(View.GONE);
					line_Rl.setVisibility(View.GONE);

					score_detail_content_Ll.addView(v);
					
				}else{
					
					// 스코어정보 MAR 표시
					if ((Integer.parseInt(Score) - Integer.parseInt(ParCnt)) < 0) {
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
					
					// The detail task is started only here, so the graph, header and friend row
					// are filled only for rounds that pass both placeholder checks.
					new scoreCardDetailTask().execute();
		
				}
			}
		}
	}

	/**
	 * Runs scoreCardApi in the background and updates no views afterwards.
	 */
	class scoreCardForSomeTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if(!taskCancelFlag)
				scoreCardApi();

			return null;
		}

	}

	
}
