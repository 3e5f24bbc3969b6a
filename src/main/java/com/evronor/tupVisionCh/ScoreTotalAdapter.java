/*
 * Holds one row of round and score data as plain strings. Each field is filled from the matching
 * constructor argument and read directly through package access, with no parsing or validation.
 */
package com.evronor.tupVisionCh;

public class ScoreTotalAdapter {
	String RoundType;
	String RoundAlias;
	String BranchName;
	String RoundName;
	String ParCnt;
	String Completed;
	String EndTime;
	String Score;
	String CharRoundId;
	String RoundId;
	String ccId;
	
	/**
	 * Arguments map one-to-one onto the fields in declaration order, and the last one is stored as
	 * ccId.
	 */
	public ScoreTotalAdapter(String mRoundType,
			String mRoundAlias, String mBranchName,String mRoundName,
			String mParCnt,String mCompleted, String mEndTime, String mScore,String mCharRoundId,String mRoundId,String mCcId) {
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
    	ccId = mCcId;
	}
}
