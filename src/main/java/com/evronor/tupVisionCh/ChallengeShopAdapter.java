/*
 * Plain data holder for one challenge entry in the participating-shop list. The constructor copies
 * each argument into a package-visible field, and ChallengeShopListAdapter reads those fields
 * directly when it binds a row.
 */
package com.evronor.tupVisionCh;

// 챌린지_참여매장 화면 정보 adapter
public class ChallengeShopAdapter {
	
	String competitionId;		// 챌린지 ID
	String competitionPlanTitle; //챌린지 이름
	String competitionStatusNm;	// 챌린지 상태명
	
	String ccNm;
	String outCourseNm;
	String inCourseNm;
	String startTime;          // 시작
	String endTime;            // 종료
	
	String branchNm;           //챌린지 대표매장명
	
	String position;          //좌표
	/**
	 * Read as kilometers by the list adapter, which shows values below 1 as whole meters.
	 */
	double dist;              //거리
	String tel;               //연락처

	public ChallengeShopAdapter(String mcompetitionId, String mcompetitionPlanTitle, String mcompetitionStatusNm, String mccNm, String moutCourseNm, 
								   String minCourseNm, String mstartTime, String mendTime, String mbranchNm, String mposition, double mdist, String mtel){
		competitionId = mcompetitionId;
		competitionPlanTitle	= mcompetitionPlanTitle;
		competitionStatusNm		= mcompetitionStatusNm;
		
		ccNm        			= mccNm;
		outCourseNm				= moutCourseNm;
		inCourseNm				= minCourseNm;
		
		startTime				= mstartTime;
		endTime					= mendTime;
		
		branchNm				= mbranchNm;
		
		position				= mposition;
		dist					= mdist;
		tel						= mtel;
		
	}
	
}
