/*
 * Holds one course review row as strings: author nickname and id, comment text, creation date,
 * comment id, profile, and three course identifiers. The constructor copies them unchanged without
 * checks, and the package-private fields let same-package code read them directly.
 */
package com.evronor.tupVisionCh;

public class CourseInfoReviewAdapter {
	String accountNickNm;
	String accountId;
	String comment;
	String createDt;
	String commentId;
	String profile;
	
	String course_info_ccid;
	String course_info_outcourseid;
	String course_info_incourseid;
	
	public CourseInfoReviewAdapter(String mAccountNickNm, String mAccountId, String mComment, String mCreateDt, String mCommentId, String mProfile,
			String mCourse_info_ccid, String mCourse_info_outcourseid, String mCourse_info_incourseid) {
		accountNickNm = mAccountNickNm;
		accountId = mAccountId;
		comment = mComment;
		createDt = mCreateDt;
		commentId = mCommentId;
		profile = mProfile;
		
		course_info_ccid = mCourse_info_ccid;
		course_info_outcourseid = mCourse_info_outcourseid;
		course_info_incourseid = mCourse_info_incourseid;
	}
}
