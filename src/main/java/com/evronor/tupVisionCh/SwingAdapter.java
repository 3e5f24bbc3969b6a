/*
 * Holds one swing record as strings (club, distance, branch name, creation time, comment flag,
 * thumbnail, movie id and hole number), which callers read directly.
 */
package com.evronor.tupVisionCh;

public class SwingAdapter {
	String club = null;
	String distance = null;
	String branchNm = null;
	String createTime = null;
	String commFlag = null;

	String thumbNail = null;
	String movieId = null;
	String holeNo = null;

	/**
	 * Assigns every field from its argument in order, so the null defaults last only until
	 * construction.
	 */
	public SwingAdapter (String mClub, String mDistance, String mBranchNm, String mCreateTime, String mCommFlag, String mThumbNail, String mMovieId, String mHoleNo) {
		club = mClub;
		distance = mDistance;
		branchNm = mBranchNm;
		createTime = mCreateTime;
		commFlag = mCommFlag;
		thumbNail = mThumbNail;
		movieId = mMovieId;
		holeNo = mHoleNo;

	}
}
