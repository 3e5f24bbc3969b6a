/*
 * Handles taps on the 18 per-hole score cells of a score card and opens a hole detail screen for
 * the tapped hole. The constructor stores the caller's per-hole arrays and round values, and
 * onClick reads them later, so the arrays must be filled before any tap. On each tap, onClick
 * picks the target activity from the round type and maps the tapped view's id to a hole index. It
 * then either shows a toast when that hole has no score, or starts the activity with that hole's
 * number, par and score plus the full id arrays as extras. One instance can be set on all 18
 * cells, because onClick dispatches by view id.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 스코어카드 화면에서 스코어표시 div를 클릭시 이동하는 인탠트 정의하는 클래스
 */
public class ScoreCardScoreClick implements View.OnClickListener{
    /**
     * Used to build the Intent, read the toast text and start the activity. No
     * FLAG_ACTIVITY_NEW_TASK is added, and Android expects an Activity context when starting an
     * activity without that flag.
     */
    private Context context;
    /**
     * Replaced at the start of every onClick, so extras from an earlier tap never carry over to
     * the next one.
     */
    private Intent intent;
    /**
     * Per-hole score texts, with index 0 for hole 1 through index 17 for hole 18. A null, "-" or
     * empty entry marks a hole with no score and blocks navigation for that cell.
     */
    private String[] holeScore = new String[18];
    /**
     * Par values indexed like holeScore. Only the tapped hole's entry is sent, and it is not
     * checked for null.
     */
    private String[] parCnt = new String[18];
    /**
     * Selects the target screen in onClick. It must be non-null by then, because equals is called
     * on it.
     */
    private String roundType = null;
    /**
     * Passed through unchanged as an int extra on every navigation; nothing in this class reads it
     * otherwise.
     */
    private int holeScoreCnt;
    /**
     * This array and the next four are forwarded whole rather than per hole, so the target screen
     * gets the complete arrays together with the hole number that selects an entry.
     */
    private String hole_charRoundId[] = new String[18];
    private String hole_roundHoleId[] = new String[18];
    private String hole_holeId[] = new String[18];
    private String hole_ccId[] = new String[18];
    private String hole_courseId[] = new String[18];
    /**
     * Forwarded unchanged as the hole_intentFlag extra.
     */
    private String hole_intentFlag;

    /**
     * Keeps the caller's array references without copying, so changes the caller makes to those
     * arrays later are seen on the next tap; the 18-slot arrays from the field initializers are
     * dropped. holeScore and parCnt need an element at every index a tapped cell reads, up to 17
     * for in_score_9, or the tap throws ArrayIndexOutOfBoundsException.
     */
    public ScoreCardScoreClick(Context c, String[] mHoleScore, String[] mParCnt, int mHoleScoreCnt, String[] mHole_charRoundId, String[] mHole_roundHoleId, String[] mHole_holeId, String[] mHole_ccId, String[] mHole_courseId, String mRoundType, String mHole_intentFlag) {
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
     * Builds a new Intent first, then matches the view id against the 18 score cells. The switch
     * has no default case, so a tap on any other id starts nothing.
     */
    @Override
    public void onClick(View v) {
        // Round type "50" opens ScoreCardHoleItemActivity, and any other non-null value opens
        // ScoreCardHoleActivity. Both paths add FLAG_ACTIVITY_CLEAR_TOP, so if the target is
        // already in the back stack, the activities above it are cleared instead of another copy
        // being stacked on top.
        if(roundType.equals("50")) {
            intent = new Intent(context, ScoreCardHoleItemActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context, ScoreCardHoleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // out_score_1 to out_score_9 map to indices 0 to 8 and holes "1" to "9". in_score_1 to
        // in_score_9 map to indices 9 to 17 and holes "10" to "18". For example, tapping
        // in_score_3 reads index 11 and sends hole "12".
        switch(v.getId()) {
            // Hole 1 at index 0. Every later case repeats this guard and this set of extras with
            // its own index and hole number.
            case R.id.out_score_1:
                // The null test runs first so equals is never called on null. A hole whose score
                // is null, "-" or empty gets a short toast and no navigation.
                if(holeScore[0] == null || holeScore[0].equals("-") || holeScore[0].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    // Leaves the switch right after the toast, so no extras are added and no
                    // activity starts.
                    break;
                } else{
                    // The hole number is sent as a one-based String, so the receiver must read it
                    // with getStringExtra, not getIntExtra.
                    intent.putExtra("scoreCardHole","1");
                    // Par and score come from the same index as the hole, so the three values
                    // always describe one hole.
                    intent.putExtra("scoreCardHoleParCnt", parCnt[0]);
                    intent.putExtra("scoreCardHoleScore", holeScore[0]);
                    // The only int extra; the others here are String or String[] and need the
                    // matching getter on the receiving side.
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    // The whole array is attached, not the tapped element; the receiver uses the
                    // hole number to find the entry it needs.
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    // Navigation happens only here, after every extra has been set; a putExtra
                    // placed after this call would not reach the started screen.
                    context.startActivity(intent);
                }
                // Ends the case after navigation, so control does not fall through into the next
                // hole's case.
                break;
            // Index 1, hole "2".
            case R.id.out_score_2:
                if(holeScore[1] == null || holeScore[1].equals("-") || holeScore[1].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","2");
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
                }
                break;
            // Index 2, hole "3".
            case R.id.out_score_3:
                if(holeScore[2] == null || holeScore[2].equals("-") || holeScore[2].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","3");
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
                }
                break;
            // Index 3, hole "4".
            case R.id.out_score_4:
                if(holeScore[3] == null || holeScore[3].equals("-") || holeScore[3].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","4");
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
                }
                break;
            // Index 4, hole "5".
            case R.id.out_score_5:
                if(holeScore[4] == null || holeScore[4].equals("-") || holeScore[4].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","5");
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
                }
                break;
            // Index 5, hole "6".
            case R.id.out_score_6:
                if(holeScore[5] == null || holeScore[5].equals("-") || holeScore[5].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","6");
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
                }
                break;
            // Index 6, hole "7".
            case R.id.out_score_7:
                if(holeScore[6] == null || holeScore[6].equals("-") || holeScore[6].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","7");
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
                }
                break;
            // Index 7, hole "8".
            case R.id.out_score_8:
                if(holeScore[7] == null || holeScore[7].equals("-") || holeScore[7].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","8");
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
                }
                break;
            // Index 8, hole "9", the last out_score cell.
            case R.id.out_score_9:
                if(holeScore[8] == null || holeScore[8].equals("-") || holeScore[8].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","9");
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
                }
                break;
            // The first in_score cell continues the sequence at index 9, so it sends hole "10",
            // not "1".
            case R.id.in_score_1:
                if(holeScore[9] == null || holeScore[9].equals("-") || holeScore[9].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    // The hole string here is the index plus one: 9 + 1 = "10". The same offset
                    // holds for every in_score case.
                    intent.putExtra("scoreCardHole","10");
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
                }
                break;
            // Index 10, hole "11".
            case R.id.in_score_2:
                if(holeScore[10] == null || holeScore[10].equals("-") || holeScore[10].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","11");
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
                }
                break;
            // Index 11, hole "12".
            case R.id.in_score_3:
                if(holeScore[11] == null || holeScore[11].equals("-") || holeScore[11].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","12");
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
                }
                break;
            // Index 12, hole "13".
            case R.id.in_score_4:
                if(holeScore[12] == null || holeScore[12].equals("-") || holeScore[12].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","13");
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
                }
                break;
            // Index 13, hole "14".
            case R.id.in_score_5:
                if(holeScore[13] == null || holeScore[13].equals("-") || holeScore[13].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","14");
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
                }
                break;
            // Index 14, hole "15".
            case R.id.in_score_6:
                if(holeScore[14] == null || holeScore[14].equals("-") || holeScore[14].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","15");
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
                }
                break;
            // Index 15, hole "16".
            case R.id.in_score_7:
                if(holeScore[15] == null || holeScore[15].equals("-") || holeScore[15].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","16");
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
                }
                break;
            // Index 16, hole "17".
            case R.id.in_score_8:
                if(holeScore[16] == null || holeScore[16].equals("-") || holeScore[16].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    intent.putExtra("scoreCardHole","17");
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
                }
                break;
            // Index 17, hole "18". This is the highest index any cell reads, so holeScore and
            // parCnt need at least 18 elements for this case to work.
            case R.id.in_score_9:
                if(holeScore[17] == null || holeScore[17].equals("-") || holeScore[17].equals("") ){
                    Toast.makeText(context , context.getApplicationContext().getString(R.string.round_socre_not_toast) , Toast.LENGTH_SHORT).show();
                    break;
                } else{
                    // Sends "18", which matches the 18-element length the field initializers use.
                    intent.putExtra("scoreCardHole","18");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[17]);
                    intent.putExtra("scoreCardHoleScore", holeScore[17]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }
                break;
        }
    }
}
