/*
 * Turns a tap on one of eighteen score-card cells into a jump to the per-hole four-some screen for
 * that hole. The constructor stores the per-hole arrays supplied by the caller, and onClick reads
 * them at tap time. The tapped view's id picks a zero-based slot: out_score_1..9 map to slots 0..8
 * and in_score_1..9 map to slots 9..17. If that slot has no recorded score, a short toast is
 * shown. Otherwise an Intent carries the one-based hole number, that hole's par and score, and
 * every full per-hole array to ScoreCardHoleFourSomeActivity.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Registered as the click listener on the score cells; any view whose id is not one of the
 * eighteen handled ids is ignored, so sharing this listener with other views has no effect on
 * them.
 */
public class ScoreCardFourSomeScoreClick implements View.OnClickListener {
	/**
	 * Used three ways: as the Intent's source, to start the target activity, and to show the
	 * toast, so it must be able to start activities.
	 */
	private Context context;
	
	
	/**
	 * Slot i holds the score of hole i+1. A slot that is null, "-" or the empty string counts as
	 * not scored, and tapping that hole only shows the toast.
	 */
	private String[] holeScore = new String[18];
	/**
	 * Par per hole, indexed like holeScore; only the tapped hole's entry is sent, as the
	 * scoreCardHoleParCnt extra.
	 */
	private String[] parCnt = new String[18];
	/**
	 * Not read here; forwarded unchanged as the int extra scoreCardHoleScoreCnt on every
	 * successful tap.
	 */
	private int holeScoreCnt;
	/**
	 * This and the next four arrays are sent whole as String[] extras, not just the tapped slot,
	 * so the target screen receives data for all holes.
	 */
	private String[] hole_charRoundId = new String[18];
	private String[] hole_roundHoleId = new String[18];
	private String[] hole_holeId = new String[18];
	private String[] hole_ccId = new String[18];
	private String[] hole_courseId = new String[18];
	/**
	 * A single value, not per hole; forwarded as hole_partnercharroundid.
	 */
	private String hole_partnercharroundid;
	/**
	 * Forwarded unchanged as hole_intentFlag; this class never inspects it.
	 */
	private String hole_intentFlag;
	/**
	 * Held as a field but reassigned at the start of each onClick, so extras from an earlier tap
	 * never carry into a later one.
	 */
	private Intent intent;
	
	/**
	 * Keeps the caller's array references rather than copies, so values the caller writes into
	 * those arrays after construction are what a later tap sends. holeScore and parCnt must have
	 * at least 18 elements, or tapping an in_score cell fails with an index error; a null
	 * holeScore fails on the first tap that reaches its check.
	 */
	public ScoreCardFourSomeScoreClick(Context c, String[] mHoleScore, String[] mParCnt, int mHoleScoreCnt, String[] mHole_charRoundId, String[] mHole_roundHoleId, String[] mHole_holeId, String[] mHole_ccId, String[] mHole_courseId, String mHole_partnercharroundid, String mHole_intentFlag){
		this.context = c;
		this.holeScore = mHoleScore;
		this.parCnt = mParCnt;
		this.holeScoreCnt = mHoleScoreCnt;
		this.hole_charRoundId = mHole_charRoundId;
		this.hole_roundHoleId = mHole_roundHoleId;
		this.hole_holeId = mHole_holeId;
		this.hole_ccId = mHole_ccId;
		this.hole_courseId = mHole_courseId;
		this.hole_partnercharroundid = mHole_partnercharroundid;
		this.hole_intentFlag = mHole_intentFlag;
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is built before the id is known, even when the tap ends in a toast or
		// matches no case; it is only started from inside a scored branch.
		intent = new Intent(context, ScoreCardHoleFourSomeActivity.class);
		// With CLEAR_TOP, if ScoreCardHoleFourSomeActivity is already in the task, the activities
		// above it are closed and that instance is reused, instead of a new copy being stacked on
		// top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Each case below repeats one pattern with a fixed slot and hole number. Changing what is
		// sent means editing all eighteen cases the same way.
		switch(v.getId()) {
		// Front-nine cell 1 maps to slot 0 and hole "1". For example, if holeScore[0] is "5" and
		// parCnt[0] is "4", the target receives scoreCardHole "1", scoreCardHoleParCnt "4" and
		// scoreCardHoleScore "5".
		case R.id.out_score_1:
			// The null test comes first so equals is never called on null; short-circuit || stops
			// at the first true test.
			if(holeScore[0] == null || holeScore[0].equals("-") || holeScore[0].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				// The hole number is sent as a one-based String ("1"), not an int, so the receiver
				// must read it as a string extra.
				intent.putExtra("scoreCardHole", "1");
				// Par and score come from the same slot index, which keeps the pair consistent for
				// the hole.
				intent.putExtra("scoreCardHoleParCnt", parCnt[0]);
				intent.putExtra("scoreCardHoleScore", holeScore[0]);
				// The only primitive extra; the others are Strings or String arrays.
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				// Whole-array extras follow; the receiver can combine them with scoreCardHole to
				// find this hole's ids, where slot = hole number minus one.
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				// Both of these values are the same for every hole, so every case sends them
				// identically.
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				// The activity starts only on the scored path; an unscored hole leaves the
				// prepared Intent unused.
				context.startActivity(intent);
			}
			// Each case ends with break; without it, a tap would fall through and open the next
			// hole as well.
			break;
		// Slot 1 maps to hole "2". The slot index is always one less than the hole string in every
		// case.
		case R.id.out_score_2:
			if(holeScore[1] == null || holeScore[1].equals("-") || holeScore[1].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "2");
				intent.putExtra("scoreCardHoleParCnt", parCnt[1]);
				intent.putExtra("scoreCardHoleScore", holeScore[1]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 2 maps to hole "3", checked the same way as above.
		case R.id.out_score_3:
			if(holeScore[2] == null || holeScore[2].equals("-") || holeScore[2].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "3");
				intent.putExtra("scoreCardHoleParCnt", parCnt[2]);
				intent.putExtra("scoreCardHoleScore", holeScore[2]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 3 maps to hole "4".
		case R.id.out_score_4:
			if(holeScore[3] == null || holeScore[3].equals("-") || holeScore[3].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "4");
				intent.putExtra("scoreCardHoleParCnt", parCnt[3]);
				intent.putExtra("scoreCardHoleScore", holeScore[3]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 4 maps to hole "5". This is the same null, "-" and empty test, only written without
		// spaces around ==.
		case R.id.out_score_5:
			if(holeScore[4]==null || holeScore[4].equals("-") || holeScore[4].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "5");
				intent.putExtra("scoreCardHoleParCnt", parCnt[4]);
				intent.putExtra("scoreCardHoleScore", holeScore[4]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 5 maps to hole "6".
		case R.id.out_score_6:
			if(holeScore[5] == null || holeScore[5].equals("-") || holeScore[5].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "6");
				intent.putExtra("scoreCardHoleParCnt", parCnt[5]);
				intent.putExtra("scoreCardHoleScore", holeScore[5]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 6 maps to hole "7".
		case R.id.out_score_7:
			if(holeScore[6] == null || holeScore[6].equals("-") || holeScore[6].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "7");
				intent.putExtra("scoreCardHoleParCnt", parCnt[6]);
				intent.putExtra("scoreCardHoleScore", holeScore[6]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 7 maps to hole "8".
		case R.id.out_score_8:
			if(holeScore[7] == null || holeScore[7].equals("-") || holeScore[7].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "8");
				intent.putExtra("scoreCardHoleParCnt", parCnt[7]);
				intent.putExtra("scoreCardHoleScore", holeScore[7]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// Slot 8 maps to hole "9", the last front-nine cell.
		case R.id.out_score_9:
			if(holeScore[8] == null || holeScore[8].equals("-") || holeScore[8].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "9");
				intent.putExtra("scoreCardHoleParCnt", parCnt[8]);
				intent.putExtra("scoreCardHoleScore", holeScore[8]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// The back-nine ids start over at 1, so their slot is the cell number plus 8. Here
		// in_score_1 is slot 9 and hole "10", not slot 0.
		case R.id.in_score_1:
			if(holeScore[9] == null || holeScore[9].equals("-") || holeScore[9].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				// Hole "10" is the slot index 9 plus one, continuing the numbering from the front
				// nine rather than restarting it.
				intent.putExtra("scoreCardHole", "10");
				intent.putExtra("scoreCardHoleParCnt", parCnt[9]);
				intent.putExtra("scoreCardHoleScore", holeScore[9]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_2 maps to slot 10 and hole "11".
		case R.id.in_score_2:
			if(holeScore[10] == null || holeScore[10].equals("-") || holeScore[10].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "11");
				intent.putExtra("scoreCardHoleParCnt", parCnt[10]);
				intent.putExtra("scoreCardHoleScore", holeScore[10]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_3 maps to slot 11 and hole "12".
		case R.id.in_score_3:
			if(holeScore[11] == null || holeScore[11].equals("-") || holeScore[11].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "12");
				intent.putExtra("scoreCardHoleParCnt", parCnt[11]);
				intent.putExtra("scoreCardHoleScore", holeScore[11]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_4 maps to slot 12 and hole "13".
		case R.id.in_score_4:
			if(holeScore[12] == null || holeScore[12].equals("-") || holeScore[12].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "13");
				intent.putExtra("scoreCardHoleParCnt", parCnt[12]);
				intent.putExtra("scoreCardHoleScore", holeScore[12]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_5 maps to slot 13 and hole "14".
		case R.id.in_score_5:
			if(holeScore[13] == null || holeScore[13].equals("-") || holeScore[13].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "14");
				intent.putExtra("scoreCardHoleParCnt", parCnt[13]);
				intent.putExtra("scoreCardHoleScore", holeScore[13]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_6 maps to slot 14 and hole "15".
		case R.id.in_score_6:
			if(holeScore[14] == null || holeScore[14].equals("-") || holeScore[14].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "15");
				intent.putExtra("scoreCardHoleParCnt", parCnt[14]);
				intent.putExtra("scoreCardHoleScore", holeScore[14]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_7 maps to slot 15 and hole "16".
		case R.id.in_score_7:
			if(holeScore[15] == null || holeScore[15].equals("-") || holeScore[15].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "16");
				intent.putExtra("scoreCardHoleParCnt", parCnt[15]);
				intent.putExtra("scoreCardHoleScore", holeScore[15]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_8 maps to slot 16 and hole "17".
		case R.id.in_score_8:
			if(holeScore[16] == null || holeScore[16].equals("-") || holeScore[16].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "17");
				intent.putExtra("scoreCardHoleParCnt", parCnt[16]);
				intent.putExtra("scoreCardHoleScore", holeScore[16]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				context.startActivity(intent);
			}
			break;
		// in_score_9 maps to slot 17 and hole "18". This is the highest index read, which is why
		// holeScore and parCnt need at least 18 entries.
		case R.id.in_score_9:
			if(holeScore[17] == null || holeScore[17].equals("-") || holeScore[17].equals(""))
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			else{
				intent.putExtra("scoreCardHole", "18");
				intent.putExtra("scoreCardHoleParCnt", parCnt[17]);
				intent.putExtra("scoreCardHoleScore", holeScore[17]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId", hole_charRoundId);
				intent.putExtra("hole_roundHoleId", hole_roundHoleId);
				intent.putExtra("hole_holeId", hole_holeId);
				intent.putExtra("hole_ccId", hole_ccId);
				intent.putExtra("hole_courseId", hole_courseId);
				intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
				intent.putExtra("hole_intentFlag", hole_intentFlag);
				// Same launch as every other case; because of CLEAR_TOP, repeated taps reuse an
				// existing ScoreCardHoleFourSomeActivity in the task rather than stacking copies.
				context.startActivity(intent);
			}
			// Ends the final case; no default branch follows, so an unmatched id returns without
			// any effect.
			break;
		}
	}
}
