/*
 * Plain holder of twelve strings describing one competition: its id, plan title, status and type
 * names, out and in course names, start and end times, branch name, position, dist and tel. The
 * constructor stores each argument in its field unchanged, with no checks or parsing.
 */
package com.evronor.tupVisionCh;

public class JoinChallengeAdapter {
	String competitionId;
	String competitionPlanTitle;
	String competitionStatusNm;
	String competitionTypeNm;
	String outCourseNm;
	String inCourseNm;
	String startTime;
	String endTime;
	String branchNm;
	String position;
	String dist;
	String tel;
	
	public JoinChallengeAdapter(String mcompetitionId, String mcompetitionPlanTitle, String mcompetitionStatusNm, String mcompetitionTypeNm, 
			String moutCourseNm, String minCourseNm, String mstartTime, String mendTime, String mbranchNm, String mposition, String mdist, String mtel) {
		
		this.competitionId = mcompetitionId;
		this.competitionPlanTitle = mcompetitionPlanTitle;
		this.competitionStatusNm = mcompetitionStatusNm;
		this.competitionTypeNm = mcompetitionTypeNm;
		this.outCourseNm = moutCourseNm;
		this.inCourseNm = minCourseNm;
		this.startTime = mstartTime;
		this.endTime = mendTime;
		this.branchNm = mbranchNm;
		this.position = mposition;
		this.dist = mdist;
		this.tel = mtel;
	}
}
