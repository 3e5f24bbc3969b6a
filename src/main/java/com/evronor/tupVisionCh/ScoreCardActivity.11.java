package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;

public class ScoreCardActivity extends BaseFragmentActivity implements OnClickListener {
	private View v1 = null;
	private View v2 = null;

	private LinearLayout round_my_view;
	private LinearLayout round_friend_view_Ll;
	private FrameLayout score_card_guide_Fl;
	private String intentFlag;
	private String scoreCardHole_guide_Flag;
	private String rankFlag;

	private ApplicationActivity App;
	private RelativeLayout info_Rl;
	private TextView info_score_hdcp;
	private TextView info_score_value;
	private RelativeLayout line_Rl;
	private LinearLayout score_detail_content_Ll;
	private RelativeLayout score_graph_Rl;
	private RelativeLayout score_record_Rl;

	private String accountId = null;
	private String token = null;
	private String roundCount = null;
	private String RoundType = null;
	private String BranchName = null;
	private String RoundName = null;
	private String Completed = null;
	private String CharNickName = null;
	private String RoundId = null;
	private String PartnerNickNm = null;
	private String PartnerHandicap = null;
	private String PartnerCharRoundId = null;

	public static Context scoreCard;
	
	private int friendCnt = 0;

	private boolean taskCancelFlag = false;
	/**
	 * The default is a non-null single space, so the equals("other") checks are safe to call and
	 * are false until the flag is assigned.
	 */
	private String profile_Principal_flag = " ";

	public class scoreCardForSomePagerAdapter extends PagerAdapter {

		public scoreCardForSomePagerAdapter(Context con) {
		}

		public scoreCardForSomePagerAdapter() {
		}

		@Override
		public int getCount() {
			// There are always exactly two pages: the score card at position 0 and the detail view
			// at position 1.
			return 2;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			if (position == 0) {
				v1 = View.inflate(ScoreCardActivity.this, R.layout.score_card,
						null);
				scoreTextView(v1);
				
				// intentFlag and rankFlag must be set before the pager builds page 0, because
				// equals is called on them directly and a null would throw.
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
								intent.putExtra("CharRoundId", App.myCharRoundId);
								intent.putExtra("nickNm", CharNickName);
								intent.putExtra("RoundId", RoundId);
								intent.putExtra("activityFlag", "0");
								intent.putExtra("RoundType", RoundType);
								intent.putExtra("Completed", Completed);
								intent.putExtra("rankFlag", "0");
								intent.putExtra("notice_intent_flag","scorecard");
								startActivity(intent);
								// Finishing here makes the new score card replace this one instead
								// of stacking another copy on the back stack.
								finish();
							}
						});
					} else {
						round_my_view.setVisibility(View.GONE);
					}
				}
				// These tasks are started every time page 0 is built, so if the pager destroys and
				// rebuilds the page, the count and the score load run again.
				new friendCntTask().execute();
				new scoreCardForSomeTask().execute();
			} else {
				v2 = View.inflate(ScoreCardActivity.this, R.layout.score_detail,
						null);
				findView(v2);
				// In this adapter the detail page always shows the empty placeholder, with "-" as
				// the score, and no detail task is started.
				info_score_hdcp.setText("");
				info_score_value.setText("-");
				
				View itemfoursom_non = View.inflate(ScoreCardActivity.this, R.layout.score_detail_itemfoursom_non, null);
				score_graph_Rl.setVisibility(View.GONE);
				score_record_Rl.setVisibility(View.GONE);
				info_Rl.setVisibility(View.GONE);
				line_Rl.setVisibility(View.GONE);
				score_detail_content_Ll.addView(itemfoursom_non);
				
			}

			// Both pages share the v1/v2 fields, so each call overwrites the view kept for its
			// position, and only the most recently built page of each kind stays referenced.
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
			// instantiateItem returns the page view itself, so an identity check is enough to
			// match a page to its key.
			return container == object;
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so both pages are rebuilt, and their tasks rerun, whenever the
			// pager restores.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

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
				new scoreCardHollCountTask().execute();

				// A RoundType of "50" gets the placeholder detail page and skips the detail score
				// task. The hole count task above still runs for every type.
				if (RoundType.equals("50")) {
					View itemfoursom_non = View.inflate(ScoreCardActivity.this, R.layout.score_detail_itemfoursom_non, null);
					score_graph_Rl.setVisibility(View.GONE);
					score_record_Rl.setVisibility(View.GONE);
					info_Rl.setVisibility(View.GONE);
					line_Rl.setVisibility(View.GONE);
					score_detail_content_Ll.addView(itemfoursom_non);
				} else {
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

	class roundcount extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			App.sendDate(roundCount, accountId, token, scoreCard);
			return null;
		}
	}
	
	class friendCntTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			// The guide overlay appears only when neither the guide flag nor intentFlag is "1".
			if (!scoreCardHole_guide_Flag.equals("1") && !intentFlag.equals("1") ) {
				score_card_guide_Fl.setVisibility(View.VISIBLE);
			} else {
				score_card_guide_Fl.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			groupScore();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This runs after groupScore() has finished in the background, so friendCnt is read
			// only once that call has returned.
			if (rankFlag.equals("0")) {

				if (profile_Principal_flag.equals("other")) {
					round_friend_view_Ll.setVisibility(View.GONE);
				}else {
					round_friend_view_Ll.setVisibility(View.VISIBLE);
				}

				// With a count of one or less, tapping shows a toast instead of opening the
				// combined card.
				if (friendCnt > 1) {
					round_friend_view_Ll.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// 친구
							FlurryAgent.logEvent("scoreCardFriend");
							// A RoundType of "40" opens the four-player card, which also needs the
							// partner extras. Every other type opens the plain total card.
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

	class scoreCardHollCountTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The flag is checked only once, before the call, so setting it later does not stop a
			// request that has already started.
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
