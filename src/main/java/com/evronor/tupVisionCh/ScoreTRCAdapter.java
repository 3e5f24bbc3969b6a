/*
 * Holds the string values of one score list entry: the same fields as ScoreItemAdapter plus
 * RoundAlias, all package-private and set by the constructor.
 */
package com.evronor.tupVisionCh;

/**
 * 스코어 아이템 리스트에서 선언되는 변수들
 */
public class ScoreTRCAdapter {
    String RoundType, RoundAlias, BranchName, RoundName, ParCnt, Completed, EndTime, Score, CharRoundId, RoundId, ccId;

    /**
     * The second argument is the alias; every other argument follows the field order and is stored
     * unchanged.
     */
    public ScoreTRCAdapter(String mRoundType,String mRoundAlias, String mBranchName, String mRoundName, String mParCnt, String mCompleted, String mEndTime, String mScore, String mCharRoundId, String mRoundId, String mccId) {

        RoundType = mRoundType;
        RoundAlias = mRoundAlias;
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
