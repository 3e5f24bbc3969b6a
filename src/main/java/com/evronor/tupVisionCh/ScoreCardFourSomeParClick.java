/*
 * Turns a tap on one of eighteen par cells into a hole-detail screen for that hole, or a short
 * toast when the hole has no score yet. The constructor stores the round's per-hole arrays and
 * identifiers, and every later click reads them. onClick maps the tapped view id to an array
 * index: out_par_1 to out_par_9 give 0 to 8, and in_par_1 to in_par_9 give 9 to 17. If that hole's
 * score is present, it builds an Intent for ScoreCardHoleFourSomeActivity that carries the
 * one-based hole number, that hole's par and score, and the full round arrays. Each tap builds a
 * new Intent, so no extras carry over from an earlier tap.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class ScoreCardFourSomeParClick implements View.OnClickListener {
	private Context context;
	/**
	 * The 18-slot arrays made in these initializers are replaced by the constructor's references.
	 * onClick reads indexes 0 through 17 of holeScore and parCnt, so the arrays passed in need at
	 * least 18 entries, or a tap on an in-nine cell throws ArrayIndexOutOfBoundsException.
	 */
	private String holeScore[] = new String[18];
	private String parCnt[] = new String[18];
	/**
	 * Passed on unchanged as an int extra on every launch, whichever hole is tapped.
	 */
	private int holeScoreCnt;
	/**
	 * Reassigned at the start of every onClick, so it only ever holds the Intent for the latest
	 * tap.
	 */
	private Intent intent;
	/**
	 * Both string fields are forwarded as extras exactly as received, including when they are
	 * null.
	 */
	private String hole_intentFlag;
	private String hole_partnercharroundid;
	/**
	 * These five id arrays are sent whole, not just the tapped hole's element, so the target
	 * screen can index any hole in the round.
	 */
	private String hole_charRoundId[] = new String[18];
	private String hole_roundHoleId[] = new String[18];
	private String hole_holeId[] = new String[18];
	private String hole_ccId[] = new String[18];
	private String hole_courseId[] = new String[18];
	
	/**
	 * Keeps references to the caller's arrays rather than copies, so changes the caller makes to
	 * them after construction show up in later clicks. c is used both to start the activity and to
	 * show the toast.
	 */
	public ScoreCardFourSomeParClick(Context c,String[] mHoleScore,String[] mParCnt,int mHoleScoreCnt,
			String[] mHole_charRoundId,String[] mHole_roundHoleId,String[] mHole_holeId,String[] mHole_ccId,
String[] mHole_courseId,String mHole_partnercharroundid,String mHole_intentFlag) {
		context = c;
		holeScore = mHoleScore;
		parCnt = mParCnt;
		holeScoreCnt = mHoleScoreCnt;
		// The five id arrays are stored here and later sent whole with every launch, never indexed
		// by this class.
		hole_charRoundId = mHole_charRoundId;
		hole_roundHoleId = mHole_roundHoleId;
		hole_holeId = mHole_holeId;
		hole_ccId = mHole_ccId;
		hole_courseId = mHole_courseId;		
		hole_partnercharroundid = mHole_partnercharroundid;	
		hole_intentFlag = mHole_intentFlag;	
	}
	
	@Override
	public void onClick(View v) {
		// A fresh Intent per tap; with a shared instance, extras set on an earlier tap would
		// remain on a later one.
		intent = new Intent(context,ScoreCardHoleFourSomeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing
		// ScoreCardHoleFourSomeActivity in the task instead of stacking another copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Ids that match no case fall through to default, so the Intent built above is then
		// dropped unused.
		switch (v.getId()) {
		// Out-nine cells map directly: out_par_N uses index N-1 and sends hole number "N".
		case R.id.out_par_1:
			// A null, "-" or empty score all count as not entered. The null test must come first,
			// because calling equals on a null element would throw NullPointerException.
			if(holeScore[0] != null && !holeScore[0].equals("-") && !holeScore[0].equals("")) {
				// The hole number travels as a one-based String, not an int, under the key
				// scoreCardHole.
				intent.putExtra("scoreCardHole","1");
				// Only the score is checked; parCnt[0] is sent as-is, even when it is null.
				intent.putExtra("scoreCardHoleParCnt",parCnt[0]);
				intent.putExtra("scoreCardHoleScore",holeScore[0]);
				// This goes as an int extra, unlike the hole number and par, which go as Strings.
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				// Single Strings, unlike the arrays above, and the same for every hole.
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
				// context, and only CLEAR_TOP is set, so c is expected to be an Activity.
				context.startActivity(intent);	
			} else {
				// The message text comes from the application context's resources, while the toast
				// itself is shown on the stored context. No screen is opened on this path.
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// Same steps as hole 1, shifted by one. For example, holeScore[1] = "5" and parCnt[1] =
		// "4" launch with scoreCardHole "2", par "4" and score "5", while holeScore[1] = "-" shows
		// the toast.
		case R.id.out_par_2:
			if(holeScore[1] != null && !holeScore[1].equals("-") && !holeScore[1].equals("")) {
				intent.putExtra("scoreCardHole","2");
				intent.putExtra("scoreCardHoleParCnt",parCnt[1]);
				intent.putExtra("scoreCardHoleScore",holeScore[1]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		case R.id.out_par_3:
			// The digit in the id, the index and the hole string must move together; editing one
			// without the others sends another hole's par or score.
			if(holeScore[2] != null && !holeScore[2].equals("-") && !holeScore[2].equals("")) {
				intent.putExtra("scoreCardHole","3");
				intent.putExtra("scoreCardHoleParCnt",parCnt[2]);
				intent.putExtra("scoreCardHoleScore",holeScore[2]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// Index 3 and hole "4": each out-nine case differs from its neighbours only in these two
		// values.
		case R.id.out_par_4:
			if(holeScore[3] != null && !holeScore[3].equals("-") && !holeScore[3].equals("")) {
				intent.putExtra("scoreCardHole","4");
				intent.putExtra("scoreCardHoleParCnt",parCnt[3]);
				intent.putExtra("scoreCardHoleScore",holeScore[3]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// out_par_5 reads index 4; the guard is repeated in every case, so any change to the
		// no-score rule has to be made in all eighteen.
		case R.id.out_par_5:
			if(holeScore[4] != null && !holeScore[4].equals("-") && !holeScore[4].equals("")) {
				intent.putExtra("scoreCardHole","5");
				intent.putExtra("scoreCardHoleParCnt",parCnt[4]);
				intent.putExtra("scoreCardHoleScore",holeScore[4]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// out_par_6 maps to index 5 and hole "6", following the N-1 rule for the out nine.
		case R.id.out_par_6:
			if(holeScore[5] != null && !holeScore[5].equals("-") && !holeScore[5].equals("")) {
				intent.putExtra("scoreCardHole","6");
				intent.putExtra("scoreCardHoleParCnt",parCnt[5]);
				intent.putExtra("scoreCardHoleScore",holeScore[5]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// out_par_7 uses index 6 and sends hole "7".
		case R.id.out_par_7:
			if(holeScore[6] != null && !holeScore[6].equals("-") && !holeScore[6].equals("")) {
				intent.putExtra("scoreCardHole","7");
				intent.putExtra("scoreCardHoleParCnt",parCnt[6]);
				intent.putExtra("scoreCardHoleScore",holeScore[6]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// out_par_8 uses index 7 and sends hole "8".
		case R.id.out_par_8:
			if(holeScore[7] != null && !holeScore[7].equals("-") && !holeScore[7].equals("")) {
				intent.putExtra("scoreCardHole","8");
				intent.putExtra("scoreCardHoleParCnt",parCnt[7]);
				intent.putExtra("scoreCardHoleScore",holeScore[7]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// Last out-nine cell: index 8 and hole "9".
		case R.id.out_par_9:
			if(holeScore[8] != null && !holeScore[8].equals("-") && !holeScore[8].equals("")) {
				intent.putExtra("scoreCardHole","9");
				intent.putExtra("scoreCardHoleParCnt",parCnt[8]);
				intent.putExtra("scoreCardHoleScore",holeScore[8]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// In-nine cells are offset by nine: in_par_N uses index N+8 and sends hole "N+9", so
		// in_par_1 gives index 9 and hole "10".
		case R.id.in_par_1:
			if(holeScore[9] != null && !holeScore[9].equals("-") && !holeScore[9].equals("")) {
				intent.putExtra("scoreCardHole","10");
				intent.putExtra("scoreCardHoleParCnt",parCnt[9]);
				intent.putExtra("scoreCardHoleScore",holeScore[9]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// in_par_2 gives index 10 and hole "11" under the +9 offset.
		case R.id.in_par_2:
			if(holeScore[10] != null && !holeScore[10].equals("-") && !holeScore[10].equals("")) {
				intent.putExtra("scoreCardHole","11");
				intent.putExtra("scoreCardHoleParCnt",parCnt[10]);
				intent.putExtra("scoreCardHoleScore",holeScore[10]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// in_par_3 gives index 11 and hole "12".
		case R.id.in_par_3:
			if(holeScore[11] != null && !holeScore[11].equals("-") && !holeScore[11].equals("")) {
				intent.putExtra("scoreCardHole","12");
				intent.putExtra("scoreCardHoleParCnt",parCnt[11]);
				intent.putExtra("scoreCardHoleScore",holeScore[11]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// Example of the offset: in_par_4 gives 4 + 8 = index 12 and hole "13".
		case R.id.in_par_4:
			if(holeScore[12] != null && !holeScore[12].equals("-") && !holeScore[12].equals("")) {
				intent.putExtra("scoreCardHole","13");
				intent.putExtra("scoreCardHoleParCnt",parCnt[12]);
				intent.putExtra("scoreCardHoleScore",holeScore[12]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// in_par_5 gives index 13 and hole "14".
		case R.id.in_par_5:
			if(holeScore[13] != null && !holeScore[13].equals("-") && !holeScore[13].equals("")) {
				intent.putExtra("scoreCardHole","14");
				intent.putExtra("scoreCardHoleParCnt",parCnt[13]);
				intent.putExtra("scoreCardHoleScore",holeScore[13]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// in_par_6 gives index 14 and hole "15".
		case R.id.in_par_6:
			if(holeScore[14] != null && !holeScore[14].equals("-") && !holeScore[14].equals("")) {
				intent.putExtra("scoreCardHole","15");
				intent.putExtra("scoreCardHoleParCnt",parCnt[14]);
				intent.putExtra("scoreCardHoleScore",holeScore[14]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// in_par_7 gives index 15 and hole "16".
		case R.id.in_par_7:
			if(holeScore[15] != null && !holeScore[15].equals("-") && !holeScore[15].equals("")) {
				intent.putExtra("scoreCardHole","16");
				intent.putExtra("scoreCardHoleParCnt",parCnt[15]);
				intent.putExtra("scoreCardHoleScore",holeScore[15]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// in_par_8 gives index 16 and hole "17".
		case R.id.in_par_8:
			if(holeScore[16] != null && !holeScore[16].equals("-") && !holeScore[16].equals("")) {
				intent.putExtra("scoreCardHole","17");
				intent.putExtra("scoreCardHoleParCnt",parCnt[16]);
				intent.putExtra("scoreCardHoleScore",holeScore[16]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}	
		break;
		// The last cell reads index 17, the highest index this class touches, and sends hole "18".
		case R.id.in_par_9:
			if(holeScore[17] != null && !holeScore[17].equals("-") && !holeScore[17].equals("")) {
				intent.putExtra("scoreCardHole","18");
				intent.putExtra("scoreCardHoleParCnt",parCnt[17]);
				intent.putExtra("scoreCardHoleScore",holeScore[17]);
				intent.putExtra("scoreCardHoleScoreCnt",holeScoreCnt);
				intent.putExtra("hole_charRoundId",hole_charRoundId);
				intent.putExtra("hole_roundHoleId",hole_roundHoleId);
				intent.putExtra("hole_holeId",hole_holeId);
				intent.putExtra("hole_ccId",hole_ccId);
				intent.putExtra("hole_courseId",hole_courseId);
				intent.putExtra("hole_partnercharroundid",hole_partnercharroundid);
				intent.putExtra("hole_intentFlag",hole_intentFlag);
				// The Intent for hole 18 has the same set of extras as every other hole; only
				// scoreCardHole, the par and the score differ.
				context.startActivity(intent);
			} else {
				// Same toast as the other cases; nothing is started when hole 18 has no score.
				Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
			}
		break;
		// Taps on any other view do nothing: no toast and no activity.
		default:
		break;
		}
	}
}
