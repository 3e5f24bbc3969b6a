/*
 * Holds one comment entry as strings: movie id, nickname, video name, date, comment and reply
 * text, like and reply counts, the commenter's account id, a thumbnail and a title description.
 */
package com.evronor.tupVisionCh;

public class SwingCommAdapter {
	String movieId = null;
	String nickNm = null;
	String videoNm = null;
	String date = null;
	String comment = null;
	String reComment = null;
	String commLikeCnt = null;
	String commReplyCnt = null;
	String commAccountId = null;
	String commThumbnail = null;
	String commTitleDesc = null;
	
	/**
	 * The argument order matches the field order, so swapping two string arguments compiles but
	 * stores each value in the other's field.
	 */
	public SwingCommAdapter (String mMovieId, String mNickNm, String mVideoNm, String mDate, String mComment, String mReComment, 
			String mCommLikeCnt, String mCommReplyCnt, String mCommAccountId, String mCommThumbnail, String mCommTitleDesc) {
		movieId = mMovieId;
		nickNm = mNickNm;
		videoNm = mVideoNm;
		date = mDate;
		comment = mComment;
		reComment = mReComment;
		commLikeCnt = mCommLikeCnt;
		commReplyCnt = mCommReplyCnt;
		commAccountId = mCommAccountId;
		commThumbnail = mCommThumbnail;
		commTitleDesc = mCommTitleDesc;
	}
}
