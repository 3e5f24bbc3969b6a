/*
 * A click listener for the eighteen par plates of a score card. A tap either warns that the hole
 * has no score or opens a screen for that single hole. The constructor keeps the caller's per-hole
 * arrays, where index 0 to 8 are the out holes 1 to 9 and index 9 to 17 are the in holes 10 to 18.
 * On each click, onClick first picks the target screen from roundType. It then maps the tapped
 * view id to a hole index, checks that hole's score, and copies the hole's number, par and score
 * into the intent. The score count, the whole id arrays and the intent flag are passed along
 * unchanged.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** 
 * 
 * class명 		: ScoreCardParClick
 * 프로그램 설명 	: 파 플레이트 클릭, 개별 스코어 수정
 *
 */
public class ScoreCardParClick implements View.OnClickListener
{
	/**
	 * Used to build each Intent, to start the target screen and to show the toast. It must
	 * therefore be a context that can start activities.
	 */
	private Context 		context;
	/**
	 * Replaced with a new Intent at the top of every onClick, so extras put by an earlier click
	 * never carry into the next one.
	 */
	private Intent 			intent;
	
	/**
	 * Score string per hole, indexed 0 to 17. A null, "-" or "" entry counts as no score, and
	 * tapping that hole only shows a toast.
	 */
	private String[] 		holeScore;
	/**
	 * Par per hole, on the same 0 to 17 index as holeScore. Only the tapped hole's entry is sent,
	 * as scoreCardHoleParCnt.
	 */
	private String[] 		parCnt;
	/**
	 * Passed through untouched as the int extra scoreCardHoleScoreCnt. Nothing in this listener
	 * reads or changes it.
	 */
	private int 			holeScoreCnt;
	/**
	 * These id arrays go to the target screen whole under their own names, not just the tapped
	 * hole's entry, so the target can look up ids for any hole.
	 */
	private String[] 		hole_charRoundId;
	private String[] 		hole_roundHoleId;
	private String[] 		hole_holeId; 
	private String[] 		hole_ccId;
	private String[] 		hole_courseId;
	/**
	 * Forwarded as the hole_intentFlag extra on every successful click. It is not read here.
	 */
	private String 			hole_intentFlag;
	/**
	 * Chooses which screen opens. It must be non-null before any click, because onClick calls
	 * equals on it.
	 */
	private String 			roundType;
	


	/**
	 * Stores references to the caller's arrays and strings. A click reads holeScore[17] and
	 * parCnt[17] for the last in hole, so those two arrays need at least 18 entries for every
	 * plate to work.
	 */
	public ScoreCardParClick(Context c,String[] mHoleScore,String[] mParCnt,int mHoleScoreCnt,String[] mHole_charRoundId,String[] mHole_roundHoleId,String[] mHole_holeId,String[] mHole_ccId,String[] mHole_courseId,String mRoundType, String mHole_intentFlag)
	{
		holeScore			= new String[18];
		parCnt				= new String[18];

		hole_charRoundId 	= new String[18];
		hole_roundHoleId 	= new String[18];
		hole_holeId 		= new String[18]; 
		hole_ccId			= new String[18];
		hole_courseId 		= new String[18];
		roundType			= null;
		
		context				= c;
		// The fields hold the caller's array references, not copies. Scores the caller writes into
		// these arrays after construction are seen at click time without building a new listener.
		holeScore			= mHoleScore;
		parCnt				= mParCnt;
		holeScoreCnt		= mHoleScoreCnt;
		hole_charRoundId 	= mHole_charRoundId;
		hole_roundHoleId 	= mHole_roundHoleId;
		hole_holeId 		= mHole_holeId; 
		hole_ccId 			= mHole_ccId;
		hole_courseId 		= mHole_courseId;
		roundType			= mRoundType;

		hole_intentFlag		= mHole_intentFlag;

	}

	@Override
	public void onClick(View v)
	{
		// A roundType of "50" opens ScoreCardHoleItemActivity, and any other value opens
		// ScoreCardHoleActivity. For example, "50" opens the item screen, while "10" or "" opens
		// the hole screen.
		if(roundType.equals("50")) {

			intent				= new Intent(context, ScoreCardHoleItemActivity.class);
			// CLEAR_TOP makes an existing instance of the target in the task come back to the top,
			// closing the screens above it, instead of stacking a second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {

			intent				= new Intent(context, ScoreCardHoleActivity.class);
			// Same flag as the "50" branch, so both target screens behave alike when one is
			// already open.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		// Each out_par_N maps to index N-1 with hole number "N". Each in_par_N maps to index N+8
		// with hole number N+9. For example, in_par_3 reads index 11 and sends "12". A view id
		// that matches no case falls through the switch, so neither a toast nor a screen appears.
		switch(v.getId()) 
		{
			case R.id.out_par_1 :
				// Null is tested first so equals is never called on a null entry. Any of the three
				// no-score values stops the click here with a short toast, and no screen opens.
				if(holeScore[0] == null || holeScore[0].equals("-") || holeScore[0].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {

					// The hole number is sent as a 1-based string, here "1" for index 0. It is not
					// sent as an int.
					intent.putExtra("scoreCardHole", 					"1");
					// Only the tapped hole's par and score go as single values. The par stays a
					// string, as stored in parCnt.
					intent.putExtra("scoreCardHoleParCnt",				parCnt[0]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[0]);
					// Sent with the int overload of putExtra, so the target must read it as an
					// int.
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					// The five id arrays are String[] extras sent in full for every hole, so the
					// key names must match what both target screens read.
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					// Forwarded unchanged for the target screen to read.
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);


					// Starts whichever screen was chosen from roundType above, after all the
					// extras are set.
					context.startActivity(intent);
				}
			break;
			case R.id.out_par_2 :
				// Same check as hole 1, on index 1 for hole "2".
				if(holeScore[1] == null || holeScore[1].equals("-") || holeScore[1].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else { 
					
					intent.putExtra("scoreCardHole", 					"2");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[1]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[1]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.out_par_3 :
				// Index 2, the third out plate, sends hole "3" when a score is present.
				if(holeScore[2] == null || holeScore[2].equals("-") || holeScore[2].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					
					intent.putExtra("scoreCardHole", 					"3");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[2]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[2]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.out_par_4 :
				// Index 3 maps to hole "4". Only the index and the hole-number string differ
				// between the cases.
				if(holeScore[3] == null || holeScore[3].equals("-") || holeScore[3].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {

					intent.putExtra("scoreCardHole", 					"4");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[3]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[3]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.out_par_5 :
				// Index 4 maps to hole "5", built the same way as the earlier cases.
				if(holeScore[4] == null || holeScore[4].equals("-") || holeScore[4].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {

					intent.putExtra("scoreCardHole", 					"5");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[4]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[4]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.out_par_6 :
				// Index 5 maps to hole "6".
				if(holeScore[5] == null || holeScore[5].equals("-") || holeScore[5].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {

					intent.putExtra("scoreCardHole", 					"6");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[5]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[5]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.out_par_7 :
				// Index 6 maps to hole "7".
				if(holeScore[6] == null || holeScore[6].equals("-") || holeScore[6].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {

					intent.putExtra("scoreCardHole", 					"7");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[6]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[6]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.out_par_8 :
				// Index 7 maps to hole "8".
				if(holeScore[7] == null || holeScore[7].equals("-") || holeScore[7].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {

					intent.putExtra("scoreCardHole", 					"8");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[7]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[7]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);


					context.startActivity(intent);
				}
			break;
			case R.id.out_par_9 :
				// Index 8, the last out plate, maps to hole "9". Unlike the other cases, its
				// extras follow the check with no blank line.
				if(holeScore[8] == null || holeScore[8].equals("-") || holeScore[8].equals("")){
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					intent.putExtra("scoreCardHole", 					"9");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[8]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[8]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			
			//in
			case R.id.in_par_1 :
				// The in plates start here. in_par_1 reads index 9 and reports hole "10", which
				// keeps the hole number equal to the index plus one.
				if(holeScore[9] == null || holeScore[9].equals("-") || holeScore[9].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else { 

					// The hole string is written as a literal for each case, so changing the plate
					// order means editing each case's index and number together.
					intent.putExtra("scoreCardHole", 					"10");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[9]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[9]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_2 :
				// in_par_2 maps to index 10 and hole "11".
				if(holeScore[10] == null || holeScore[10].equals("-") || holeScore[10].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					
					intent.putExtra("scoreCardHole", 					"11");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[10]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[10]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_3 :
				// in_par_3 maps to index 11 and hole "12".
				if(holeScore[11] == null || holeScore[11].equals("-") || holeScore[11].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else { 

					intent.putExtra("scoreCardHole", 					"12");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[11]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[11]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_4 :
				// in_par_4 maps to index 12 and hole "13".
				if(holeScore[12] == null || holeScore[12].equals("-") || holeScore[12].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					
					intent.putExtra("scoreCardHole", 					"13");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[12]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[12]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_5 :
				// in_par_5 maps to index 13 and hole "14".
				if(holeScore[13] == null || holeScore[13].equals("-") || holeScore[13].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					
					intent.putExtra("scoreCardHole", 					"14");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[13]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[13]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_6 :
				// in_par_6 maps to index 14 and hole "15".
				if(holeScore[14] == null || holeScore[14].equals("-") || holeScore[14].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else { 

					intent.putExtra("scoreCardHole", 					"15");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[14]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[14]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_7 :
				// in_par_7 maps to index 15 and hole "16".
				if(holeScore[15] == null || holeScore[15].equals("-") || holeScore[15].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					
					intent.putExtra("scoreCardHole", 					"16");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[15]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[15]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_8 :
				// in_par_8 maps to index 16 and hole "17".
				if(holeScore[16] == null || holeScore[16].equals("-") || holeScore[16].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else { 
					
					intent.putExtra("scoreCardHole", 					"17");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[16]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[16]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					context.startActivity(intent);
				}
			break;
			case R.id.in_par_9 :
				// in_par_9 reads the highest index, 17. A holeScore shorter than 18 entries throws
				// ArrayIndexOutOfBoundsException here rather than showing the toast.
				if(holeScore[17] == null || holeScore[17].equals("-") || holeScore[17].equals("")) {
					Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
				} else {
					
					// Hole "18" closes the range, and parCnt is read at the same index 17.
					intent.putExtra("scoreCardHole", 					"18");
					intent.putExtra("scoreCardHoleParCnt",				parCnt[17]);
					intent.putExtra("scoreCardHoleScore", 				holeScore[17]);
					intent.putExtra("scoreCardHoleScoreCnt", 			holeScoreCnt);
					intent.putExtra("hole_charRoundId", 				hole_charRoundId);
					intent.putExtra("hole_roundHoleId", 				hole_roundHoleId);
					intent.putExtra("hole_holeId", 						hole_holeId);
					intent.putExtra("hole_ccId", 						hole_ccId);
					intent.putExtra("hole_courseId", 					hole_courseId);
					intent.putExtra("hole_intentFlag", 					hole_intentFlag);
					

					// As in each case, the start happens only after the score check has passed, so
					// no screen opens for an unscored hole.
					context.startActivity(intent);
				}
			break;
		}
		
		

	}

}
