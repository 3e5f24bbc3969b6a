package com.evronor.tupVisionCh;

public class EventChallengeAdapter {
	
	String competitionId       ; // 대회 경기 ID
	String competitionPlanTitle; // 대회 경기 명
	String competitionStatusNm ; // 대회 경기 상태
	String ccNm                ; // 대회 경기 CourseConfiguration 명
	String outCourseNm         ; // Out 코스명
	String inCourseNm          ; // In 코스명
	String startTime           ; // 시작시간
	String endTime             ; // 종료시간
	String branchNm            ; // 대회 장소명
	String position            ; // 위치
	String dist                ; // 거리
	String tel                 ; // 전화번호
	
	public EventChallengeAdapter(		
			String mcompetitionId       ,
			String mcompetitionPlanTitle,
			String mcompetitionStatusNm ,
			String mccNm                ,
			String moutCourseNm         ,
			String minCourseNm          ,
			String mstartTime           ,
			String mendTime             ,
			String mbranchNm            ,
			String mposition            ,
			String mdist                ,
			String mtel                 ){
		this.competitionId        = mcompetitionId       ; // 대회 경기 ID
		this.competitionPlanTitle = mcompetitionPlanTitle; // 대회 경기 명
		this.competitionStatusNm  = mcompetitionStatusNm ; // 대회 경기 상태
		this.ccNm                 = mccNm                ; // 대회 경기 CourseConfiguration 명
		this.outCourseNm          = moutCourseNm         ; // Out 코스명
		this.inCourseNm           = minCourseNm          ; // In 코스명
		this.startTime            = mstartTime           ; // 시작시간
		this.endTime              = mendTime             ; // 종료시간
		this.branchNm             = mbranchNm            ; // 대회 장소명
		this.position             = mposition            ; // 위치
		this.dist                 = mdist                ; // 거리
		this.tel                  = mtel                 ; // 전화번호
		 
	}
}
