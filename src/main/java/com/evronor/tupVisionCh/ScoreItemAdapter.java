/*
 * Holds the ten string values of one score list entry in package-private fields that the
 * constructor sets once, with no accessors.
 */
package com.evronor.tupVisionCh;

/**
 * 스코어 아이템 리스트에서 선언되는 변수들
 */
public class ScoreItemAdapter {
    String RoundType, BranchName, RoundName, ParCnt, Completed, EndTime, Score, CharRoundId, RoundId, ccId;

    /**
     * Stores each argument exactly as given, with no null or format checks.
     */
    public ScoreItemAdapter(String mRoundType, String mBranchName, String mRoundName, String mParCnt, String mCompleted, String mEndTime, String mScore, String mCharRoundId, String mRoundId, String mccId) {

        RoundType = mRoundType;
        BranchName = mBranchName;
        RoundName = mRoundName;
        ParCnt = mParCnt;
        Completed = mCompleted;
        EndTime = mEndTime;
        Score = mScore;
        CharRoundId = mCharRoundId;
        RoundId = mRoundId;
        ccId = mccId;
    }
}
