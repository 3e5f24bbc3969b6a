/*
 * Holds one ranking row as seven strings (rank, account, nickname, profile, shot count, score,
 * branch) copied unchanged by the constructor, with no parsing or checks.
 */
package com.evronor.tupVisionCh;

public class CourseInfoRankAdapter {
	String rank;
	String accountid;
	String accountNickNm;
	String profile;
	String shotCnt;
	String score;
	String branchNm;
	
	public CourseInfoRankAdapter(String mRank, String mAccountid, String mAccountNickNm, String mProfile, String mShotCnt, String mScore, String mBranchNm) {
		rank = mRank;
		accountid = mAccountid;
		accountNickNm = mAccountNickNm;
		profile = mProfile;
		shotCnt = mShotCnt;
		score = mScore;
		branchNm = mBranchNm;
	}
}
