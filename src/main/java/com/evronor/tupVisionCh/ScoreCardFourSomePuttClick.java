/*
 * Turns a tap on one of eighteen putt cells of a four-player scorecard into a jump to a per-hole
 * screen, or a short toast when that hole has no usable score. The constructor takes references to
 * the caller's per-hole arrays plus a few round-wide values and keeps them in fields. Each tap
 * runs onClick, which maps the tapped view's id to a zero-based hole index. It then checks
 * holeScore at that index and, if it holds a score, packs the hole's par and score with every
 * per-hole array into a new Intent for ScoreCardHoleFourSomeActivity.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * A single instance can serve as the click listener for all eighteen putt views, because onClick
 * tells them apart by view id rather than by holding a hole number of its own.
 */
public class ScoreCardFourSomePuttClick implements View.OnClickListener{

    /**
     * Used both to build the Intent and to start the activity, and also to show the toast, so it
     * must be an Activity or another Context that can start activities and display toasts.
     */
    private Context context;

    /**
     * Per-hole score text indexed 0 to 17. An entry counts as scored only if it is non-null and is
     * neither "-" nor the empty string. The eighteen-slot array created here is replaced by the
     * constructor argument, so the caller's array is what gets read.
     */
    private String[] holeScore = new String[18];
    /**
     * Per-hole par text, read at the same index as holeScore and sent as the single value
     * scoreCardHoleParCnt.
     */
    private String[] parCnt = new String[18];
    /**
     * This array and the next four are never indexed here. Each is sent whole as a string-array
     * extra under a key equal to its field name, so the receiving screen gets every hole's ids,
     * not just the tapped hole's.
     */
    private String[] hole_charRoundId = new String[18];
    private String[] hole_roundHoleId = new String[18];
    private String[] hole_holeId = new String[18];
    private String[] hole_ccId = new String[18];
    private String[] hole_courseId = new String[18];
    /**
     * Round-wide value passed through unchanged as the extra hole_partnercharroundid on every
     * successful tap.
     */
    private String hole_partnercharroundid;
    /**
     * Passed through unchanged as hole_intentFlag; this class never reads or branches on it.
     */
    private String hole_intentFlag;
    /**
     * Stored as an int and sent as an int extra, so the receiving side has to read
     * scoreCardHoleScoreCnt as an int.
     */
    private int holeScoreCnt;

    /**
     * Overwritten with a fresh Intent at the start of every click, so extras from an earlier tap
     * never carry over into a later one.
     */
    private Intent intent;

    /**
     * Stores references only, so edits the caller makes to these arrays after construction are
     * seen on the next tap. Every one of holeScore and parCnt needs at least 18 elements, because
     * onClick indexes up to 17 and a shorter array would throw ArrayIndexOutOfBoundsException.
     * holeScore itself must not be null, since each branch reads it before any null check.
     */
    public ScoreCardFourSomePuttClick(Context c,
                                      String[] mHoleScore, String[] mParCnt, int mHoleScoreCnt,
                                      String[] mHole_charRoundId, String[] mHole_roundHoleId,
                                      String[] mHole_holeId, String[] mHole_ccId, String[] mHole_courseId
            , String mHole_partnercharroundid, String mHole_intentFlag){
        context = c;
        // Assignment shares the caller's array instead of copying it. This is why a score entered
        // after the listener was attached still passes the check below.
        holeScore = mHoleScore;
        parCnt = mParCnt;
        holeScoreCnt = mHoleScoreCnt;
        hole_charRoundId = mHole_charRoundId;
        hole_roundHoleId = mHole_roundHoleId;
        hole_holeId = mHole_holeId;
        hole_ccId = mHole_ccId;
        hole_courseId = mHole_courseId;
        hole_partnercharroundid = mHole_partnercharroundid;
        hole_intentFlag = mHole_intentFlag;
    }

    /**
     * Looks up the tapped view's id in a fixed table of eighteen cases. Each case reads one hole
     * index, validates the score there, then either starts the per-hole activity with a full set
     * of extras or shows a toast. Ids outside the table match no case and fall out of the switch,
     * so nothing is started or shown for them.
     */
    @Override
    public void onClick(View v) {
        // The Intent is built before the id is known, so it is created even on taps that end in a
        // toast or match no case.
        intent = new Intent(context, ScoreCardHoleFourSomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP means that if ScoreCardHoleFourSomeActivity is already in the
        // task, the activities above it are cleared rather than a second copy being stacked on
        // top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The out_putt_1 to out_putt_9 ids map to indexes 0 to 8 and hole labels "1" to "9". The
        // in_putt_1 to in_putt_9 ids map to indexes 9 to 17 and labels "10" to "18". For example,
        // in_putt_4 reads index 12 and sends "13".
        switch (v.getId()){
            case R.id.out_putt_1:
                // The null test comes first so the short-circuit && never calls equals on a null
                // entry. "-" and "" are both treated as no score yet.
                if(holeScore[0] != null && !holeScore[0].equals("-")
                    && !holeScore[0].equals("")) {
                    // The hole number is sent as a one-based string, always the array index plus
                    // one. Here index 0 is sent as "1".
                    intent.putExtra("scoreCardHole", "1");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[0]);
                    intent.putExtra("scoreCardHoleScore", holeScore[0]);
                    // Every branch sends the same round-wide count, whichever hole was tapped.
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    // From here to the activity start, every case sends identical extras. Only the
                    // scoreCardHole label and the index used for parCnt and holeScore differ
                    // between cases.
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    // The activity starts only when the score check passes, so the per-hole screen
                    // always receives a non-empty scoreCardHoleScore other than "-".
                    context.startActivity(intent);
                }else{
                    // The message comes from the round_socre_not_toast string resource, looked up
                    // through the application context and shown briefly with LENGTH_SHORT.
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                // Each case ends with break, so a tap never falls into the next hole's branch.
                break;
            // Second front-nine cell: index 1, label "2".
            case R.id.out_putt_2:
                if(holeScore[1] != null && !holeScore[1].equals("-")
                    && !holeScore[1].equals("")) {
                    intent.putExtra("scoreCardHole", "2");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[1]);
                    intent.putExtra("scoreCardHoleScore", holeScore[1]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 2, label "3"; the same one-based offset holds for every out_putt case.
            case R.id.out_putt_3:
                if(holeScore[2] != null && !holeScore[2].equals("-")
                    && !holeScore[2].equals("")) {
                    intent.putExtra("scoreCardHole", "3");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[2]);
                    intent.putExtra("scoreCardHoleScore", holeScore[2]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 3, label "4".
            case R.id.out_putt_4:
                if(holeScore[3] != null && !holeScore[3].equals("-")
                    && !holeScore[3].equals("")) {
                    intent.putExtra("scoreCardHole", "4");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[3]);
                    intent.putExtra("scoreCardHoleScore", holeScore[3]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 4, label "5".
            case R.id.out_putt_5:
                if(holeScore[4] != null && !holeScore[4].equals("-")
                    && !holeScore[4].equals("")) {
                    intent.putExtra("scoreCardHole", "5");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[4]);
                    intent.putExtra("scoreCardHoleScore", holeScore[4]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 5, label "6".
            case R.id.out_putt_6:
                if(holeScore[5] != null && !holeScore[5].equals("-")
                    && !holeScore[5].equals("")) {
                    intent.putExtra("scoreCardHole", "6");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[5]);
                    intent.putExtra("scoreCardHoleScore", holeScore[5]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 6, label "7".
            case R.id.out_putt_7:
                if(holeScore[6] != null && !holeScore[6].equals("-")
                    && !holeScore[6].equals("")) {
                    intent.putExtra("scoreCardHole", "7");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[6]);
                    intent.putExtra("scoreCardHoleScore", holeScore[6]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 7, label "8".
            case R.id.out_putt_8:
                if(holeScore[7] != null && !holeScore[7].equals("-")
                    && !holeScore[7].equals("")) {
                    intent.putExtra("scoreCardHole", "8");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[7]);
                    intent.putExtra("scoreCardHoleScore", holeScore[7]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Last out_putt case: index 8, label "9". After it the in_putt ids carry on from index
            // 9.
            case R.id.out_putt_9:
                if(holeScore[8] != null && !holeScore[8].equals("-")
                    && !holeScore[8].equals("")) {
                    intent.putExtra("scoreCardHole", "9");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[8]);
                    intent.putExtra("scoreCardHoleScore", holeScore[8]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // First in_putt case. The in_putt number plus 8 gives the index and plus 9 gives the
            // label, so in_putt_1 reads index 9 and sends "10".
            case R.id.in_putt_1:
                if(holeScore[9] != null && !holeScore[9].equals("-")
                    && !holeScore[9].equals("")) {
                    // The label is absolute ("10"), not the in_putt number ("1"), so the receiving
                    // screen sees one hole numbering from 1 to 18.
                    intent.putExtra("scoreCardHole", "10");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[9]);
                    intent.putExtra("scoreCardHoleScore", holeScore[9]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 10, label "11".
            case R.id.in_putt_2:
                if(holeScore[10] != null && !holeScore[10].equals("-")
                    && !holeScore[10].equals("")) {
                    intent.putExtra("scoreCardHole", "11");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[10]);
                    intent.putExtra("scoreCardHoleScore", holeScore[10]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 11, label "12"; for example, in_putt_3 gives 3 + 8 = 11 and 3 + 9 = 12.
            case R.id.in_putt_3:
                if(holeScore[11] != null && !holeScore[11].equals("-")
                    && !holeScore[11].equals("")) {
                    intent.putExtra("scoreCardHole", "12");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[11]);
                    intent.putExtra("scoreCardHoleScore", holeScore[11]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 12, label "13".
            case R.id.in_putt_4:
                if(holeScore[12] != null && !holeScore[12].equals("-")
                    && !holeScore[12].equals("")) {
                    intent.putExtra("scoreCardHole", "13");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[12]);
                    intent.putExtra("scoreCardHoleScore", holeScore[12]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 13, label "14".
            case R.id.in_putt_5:
                if(holeScore[13] != null && !holeScore[13].equals("-")
                    && !holeScore[13].equals("")) {
                    intent.putExtra("scoreCardHole", "14");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[13]);
                    intent.putExtra("scoreCardHoleScore", holeScore[13]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 14, label "15".
            case R.id.in_putt_6:
                if(holeScore[14] != null && !holeScore[14].equals("-")
                    && !holeScore[14].equals("")) {
                    intent.putExtra("scoreCardHole", "15");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[14]);
                    intent.putExtra("scoreCardHoleScore", holeScore[14]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 15, label "16".
            case R.id.in_putt_7:
                if(holeScore[15] != null && !holeScore[15].equals("-")
                    && !holeScore[15].equals("")) {
                    intent.putExtra("scoreCardHole", "16");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[15]);
                    intent.putExtra("scoreCardHoleScore", holeScore[15]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Index 16, label "17".
            case R.id.in_putt_8:
                if(holeScore[16] != null && !holeScore[16].equals("-")
                    && !holeScore[16].equals("")) {
                    intent.putExtra("scoreCardHole", "17");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[16]);
                    intent.putExtra("scoreCardHoleScore", holeScore[16]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                    break;
            // Final case: index 17 is the highest slot read from holeScore and parCnt, which is
            // why both need at least 18 elements.
            case R.id.in_putt_9:
                if(holeScore[17] != null && !holeScore[17].equals("-")
                    && !holeScore[17].equals("")) {
                    // The highest label sent by this listener is "18".
                    intent.putExtra("scoreCardHole", "18");
                    intent.putExtra("scoreCardHoleParCnt", parCnt[17]);
                    intent.putExtra("scoreCardHoleScore", holeScore[17]);
                    intent.putExtra("scoreCardHoleScoreCnt", holeScoreCnt);
                    intent.putExtra("hole_charRoundId", hole_charRoundId);
                    intent.putExtra("hole_roundHoleId", hole_roundHoleId);
                    intent.putExtra("hole_holeId", hole_holeId);
                    intent.putExtra("hole_ccId", hole_ccId);
                    intent.putExtra("hole_courseId", hole_courseId);
                    intent.putExtra("hole_partnercharroundid", hole_partnercharroundid);
                    intent.putExtra("hole_intentFlag", hole_intentFlag);
                    context.startActivity(intent);
                }else{
                    // Same resource and duration as every other case, so the toast does not say
                    // which hole was missing a score.
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.round_socre_not_toast), Toast.LENGTH_SHORT).show();
                }
                // Any id not listed above leaves the switch without starting an activity or
                // showing a toast.
                break;
        }
    }


}
