/*
 * Turns a tap on one of eighteen putt cells of a score card into the launch of a per-hole score
 * screen. The constructor captures the round's per-hole arrays, a count, a round type and a flag,
 * and onClick only reads them. Each click first picks the target activity from the round type. It
 * then maps the tapped view id to a zero-based hole index and shows a short toast when that hole
 * has no score. Otherwise it packs the hole's number, par and score, plus the full id arrays, into
 * the intent and starts it. The arrays are held by reference, so entries the caller changes after
 * construction are seen by the next click.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * One instance can serve all eighteen putt views, because onClick tells them apart only by view
 * id. A view whose id matches none of the eighteen cases gets a fresh intent built, but nothing is
 * shown or started.
 */
public class ScoreCardPuttClick implements View.OnClickListener{

	/**
	 * Builds the intent, resolves the toast string through its application context, and starts the
	 * next screen.
	 */
	private Context context;
	/**
	 * Score text per hole, indexed 0 to 17 for holes 1 to 18. A null, "-" or "" entry blocks
	 * opening that hole. The constructor's argument replaces this array, so its length is whatever
	 * the caller passed.
	 */
	private String[] holeScore = new String [18];
	/**
	 * Par per hole, with the same indexing as holeScore. Only the tapped hole's entry is sent, and
	 * it is not checked, so a null par still goes through when the score is present.
	 */
	private String[] parCnt = new String [18];
	/**
	 * This and the next four id arrays are sent whole, not just the entry for the tapped hole. The
	 * next screen therefore receives every slot alongside the one-based hole number it should use.
	 */
	private String[] hole_charRoundId = new String [18];
	private String[] hole_roundHoleId = new String [18];
	private String[] hole_holeId = new String [18];
	private String[] hole_ccId = new String [18];
	private String[] hole_courseId = new String [18];
	/**
	 * Compared with "50" on every click to choose between the two hole screens. Any other non-null
	 * value, for example "10" or "", selects ScoreCardHoleActivity.
	 */
	private String roundType = null;
	/**
	 * Sent unchanged as scoreCardHoleScoreCnt, whichever cell was tapped.
	 */
	private int holeScoreCnt;
	/**
	 * Only forwarded, as the hole_intentFlag extra. Nothing in this class branches on it.
	 */
	private String hole_intentFlag;
	
	/**
	 * Stores references only and checks nothing. By the first click, roundType must be set and
	 * each array must hold at least 18 entries, because onClick reads up to index 17.
	 */
	public ScoreCardPuttClick (Context c,  String[] mHoleScore, String[] mParCnt, int mHoleScoreCnt, String[] mHole_charRoundId, String[] mHole_roundHoleId, String[] mHole_holeId, String[] mHole_ccId, String[] mHole_courseId, String mRoundType, String mHole_intentFlag){
		context = c;
		holeScore = mHoleScore;
		parCnt = mParCnt;
		holeScoreCnt = mHoleScoreCnt;
		hole_charRoundId = mHole_charRoundId;
		hole_roundHoleId = mHole_roundHoleId;
		hole_holeId = mHole_holeId;
		hole_ccId = mHole_ccId;
		hole_courseId = mHole_courseId;
		roundType = mRoundType;
		hole_intentFlag = mHole_intentFlag;
	}
	
	/**
	 * Reassigned at the top of every onClick, so extras from an earlier tap never carry into the
	 * next launch, even though the field outlives the call.
	 */
	private Intent intent;
	
	/**
	 * Intent creation comes before the switch, so the choice of screen is the same for all
	 * eighteen cells. Each case differs only in its array index and hole number string.
	 */
	@Override
	public void onClick(View v) {
		// Round type "50" opens the item-based hole screen
		if (roundType.equals("50")) {
			// With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the
			// activities above it are finished and the intent is delivered to that instance. A
			// second copy is not stacked on top.
			intent = new Intent(context, ScoreCardHoleItemActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			// Same flag as the other branch, so moving between holes from the score card does not
			// pile up hole screens in either mode.
			intent = new Intent(context, ScoreCardHoleActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		}
		
		// out_putt_n reads index n-1, and in_putt_n reads index n+8. For example, in_putt_3 reads
		// index 11 and sends hole "12".
		switch(v.getId()){
			case R.id.out_putt_1:
				// Null is tested first, so equals is never called on a null entry. A "-"
				// placeholder and an empty string are treated the same as no score.
				if(holeScore[0] == null || holeScore[0].equals("-") || holeScore[0].equals("")){
					// The toast replaces navigation, and break leaves the switch. The intent built
					// above is dropped unused, and the next click creates a new one.
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
					break;
				}else{
					// The hole number travels as a one-based string, not an int, so the receiver
					// reads "1" for index 0.
					intent.putExtra("scoreCardHole", "1");
					intent.putExtra("scoreCardHoleParCnt", parCnt[0]);
					intent.putExtra("scoreCardHoleScore", holeScore[0]);
					// The count, the five id arrays and the flag below are identical in every
					// case. Only the hole number, par and score depend on which cell was tapped.
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					// Runs only after every extra is set. Moving this call above a putExtra would
					// launch the screen without that value.
					context.startActivity(intent);
					break;
				}
			// Second front-nine cell, index 1, with the same guard and extras as hole 1.
			case R.id.out_putt_2:
				if(holeScore[1] == null || holeScore[1].equals("-") || holeScore[1].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					// Index 1 plus one gives "2". Each front-nine case follows this pattern
					// through out_putt_9, which sends "9".
					intent.putExtra("scoreCardHole", "2");
					intent.putExtra("scoreCardHoleParCnt", parCnt[1]);
					intent.putExtra("scoreCardHoleScore", holeScore[1]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			case R.id.out_putt_3:
				if(holeScore[2] == null || holeScore[2].equals("-") || holeScore[2].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "3");
					intent.putExtra("scoreCardHoleParCnt", parCnt[2]);
					intent.putExtra("scoreCardHoleScore", holeScore[2]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 3 reads the fourth slot of every per-hole array, and the hole string sent is
			// "4".
			case R.id.out_putt_4:
				if(holeScore[3] == null || holeScore[3].equals("-") || holeScore[3].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "4");
					intent.putExtra("scoreCardHoleParCnt", parCnt[3]);
					intent.putExtra("scoreCardHoleScore", holeScore[3]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			case R.id.out_putt_5:
				if(holeScore[4] == null || holeScore[4].equals("-") || holeScore[4].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "5");
					intent.putExtra("scoreCardHoleParCnt", parCnt[4]);
					intent.putExtra("scoreCardHoleScore", holeScore[4]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 5, hole "6". If the score is missing, the toast appears and no screen opens.
			case R.id.out_putt_6:
				if(holeScore[5] == null || holeScore[5].equals("-") || holeScore[5].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "6");
					intent.putExtra("scoreCardHoleParCnt", parCnt[5]);
					intent.putExtra("scoreCardHoleScore", holeScore[5]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			case R.id.out_putt_7:
				if(holeScore[6] == null || holeScore[6].equals("-") || holeScore[6].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "7");
					intent.putExtra("scoreCardHoleParCnt", parCnt[6]);
					intent.putExtra("scoreCardHoleScore", holeScore[6]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 7, hole "8". Par and score come from slot 7, while the id arrays still go out
			// in full.
			case R.id.out_putt_8:
				if(holeScore[7] == null || holeScore[7].equals("-") || holeScore[7].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "8");
					intent.putExtra("scoreCardHoleParCnt", parCnt[7]);
					intent.putExtra("scoreCardHoleScore", holeScore[7]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Last front-nine cell, index 8, hole "9". The next case begins the in_putt group.
			case R.id.out_putt_9:
				if(holeScore[8] == null || holeScore[8].equals("-") || holeScore[8].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "9");
					intent.putExtra("scoreCardHoleParCnt", parCnt[8]);
					intent.putExtra("scoreCardHoleScore", holeScore[8]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// First back-nine cell. in_putt_1 reads index 9, so the in_putt numbering restarts at
			// 1 while the array index keeps counting from the front nine.
			case R.id.in_putt_1:
				if(holeScore[9] == null || holeScore[9].equals("-") || holeScore[9].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					// Index 9 plus one gives "10". The back-nine strings run from "10" to "18".
					intent.putExtra("scoreCardHole", "10");
					intent.putExtra("scoreCardHoleParCnt", parCnt[9]);
					intent.putExtra("scoreCardHoleScore", holeScore[9]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			case R.id.in_putt_2:
				if(holeScore[10] == null || holeScore[10].equals("-") || holeScore[10].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "11");
					intent.putExtra("scoreCardHoleParCnt", parCnt[10]);
					intent.putExtra("scoreCardHoleScore", holeScore[10]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// in_putt_3 reads index 11 and sends hole "12", matching the example traced at the
			// switch.
			case R.id.in_putt_3:
				if(holeScore[11] == null || holeScore[11].equals("-") || holeScore[11].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "12");
					intent.putExtra("scoreCardHoleParCnt", parCnt[11]);
					intent.putExtra("scoreCardHoleScore", holeScore[11]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 12, hole "13". Same guard: null, "-" or "" shows the toast instead.
			case R.id.in_putt_4:
				if(holeScore[12] == null || holeScore[12].equals("-") || holeScore[12].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "13");
					intent.putExtra("scoreCardHoleParCnt", parCnt[12]);
					intent.putExtra("scoreCardHoleScore", holeScore[12]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 13, hole "14". The round type chose the activity before the switch, so both
			// modes reach here the same way.
			case R.id.in_putt_5:
				if(holeScore[13] == null || holeScore[13].equals("-") || holeScore[13].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "14");
					intent.putExtra("scoreCardHoleParCnt", parCnt[13]);
					intent.putExtra("scoreCardHoleScore", holeScore[13]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 14, hole "15". The count sent is the constructor value, not derived from this
			// hole.
			case R.id.in_putt_6:
				if(holeScore[14] == null || holeScore[14].equals("-") || holeScore[14].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "15");
					intent.putExtra("scoreCardHoleParCnt", parCnt[14]);
					intent.putExtra("scoreCardHoleScore", holeScore[14]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 15, hole "16". It follows the same pattern as every other case.
			case R.id.in_putt_7:
				if(holeScore[15] == null || holeScore[15].equals("-") || holeScore[15].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "16");
					intent.putExtra("scoreCardHoleParCnt", parCnt[15]);
					intent.putExtra("scoreCardHoleScore", holeScore[15]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Index 16, hole "17". Like every case, both branches end in break, so no case falls
			// into the next.
			case R.id.in_putt_8:
				if(holeScore[16] == null || holeScore[16].equals("-") || holeScore[16].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					intent.putExtra("scoreCardHole", "17");
					intent.putExtra("scoreCardHoleParCnt", parCnt[16]);
					intent.putExtra("scoreCardHoleScore", holeScore[16]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					context.startActivity(intent);
					break;
				}
			// Last cell, index 17, hole "18". This is the highest index read from holeScore and
			// parCnt, which is why both need at least 18 entries.
			case R.id.in_putt_9:
				if(holeScore[17] == null || holeScore[17].equals("-") || holeScore[17].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
					break;
				}else{
					// "18" is the largest hole number this listener sends.
					intent.putExtra("scoreCardHole", "18");
					intent.putExtra("scoreCardHoleParCnt", parCnt[17]);
					intent.putExtra("scoreCardHoleScore", holeScore[17]);
					intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
					intent.putExtra("hole_charRoundId", hole_charRoundId);
					intent.putExtra("hole_roundHoleId", hole_roundHoleId);
					intent.putExtra("hole_holeId", hole_holeId);
					intent.putExtra("hole_ccId", hole_ccId);
					intent.putExtra("hole_courseId", hole_courseId);
					intent.putExtra("hole_intentFlag", hole_intentFlag);
					// After this launch, the listener keeps its intent field until the next tap
					// overwrites it.
					context.startActivity(intent);
					break;
				}
		}
		
	}

}
