/*
 * Holds the strings of one challenge ranking entry: rank, player, scores, round, prize and flag
 * values. The fields are package-private, so code in this package reads them directly.
 */
package com.evronor.tupVisionCh;

public class ChallengeRankAdapter {
	String rank;
	String img;
	String nicknm;
	String local;
	String totalScore;
	String score;
	String parCnt;
	String gender;
	String distance;
	String scramblingCnt;
	String newperioScore;
	String roundid;
	String charRoundId;
	String branchNm;
	String competitionPlanTitle;
	String endTime;
	String rankAccountId;
	String asleepFlag;
	String prizeRank;
	String prizeCnt;
	String rankFlag;
	
    /**
     * Assigns the 21 parameters to the fields in the same order. Every argument is a String, so
     * callers must keep this positional order, because a swapped pair still compiles.
     */
    public ChallengeRankAdapter(String mRank, String mImg, String mNicknm, String mLocal, String mTotalScore, String mScore, String mParCnt, String mGender, String mDistance, String mScramblingCnt, String mNewperioScore, String mRoundid, String mCharRoundId, String mBranchNm, String mCompetitionPlanTitle, String mEndTime, String mRankAccountId, String mAsleepFlag, String mPrizeRank, String mPrizeCnt, String mRankFlag) {
       
    	rank = mRank;
    	img = mImg;
    	nicknm = mNicknm;
    	local = mLocal;
    	totalScore = mTotalScore;
    	score = mScore;
    	parCnt= mParCnt;
    	gender = mGender;
    	distance = mDistance;
    	scramblingCnt = mScramblingCnt;
    	newperioScore = mNewperioScore;
    	roundid = mRoundid;
    	charRoundId = mCharRoundId;
    	branchNm = mBranchNm;
    	competitionPlanTitle = mCompetitionPlanTitle;
    	endTime = mEndTime;
    	rankAccountId = mRankAccountId;
    	asleepFlag = mAsleepFlag;
    	prizeRank = mPrizeRank;
    	prizeCnt = mPrizeCnt;
    	rankFlag = mRankFlag;
    	
    }

}
