/*
 * Holds one competition's display values as package-private strings. The constructor sets every
 * field once and nothing here changes them. The final* fields carry a second id and a second start
 * and end time alongside the main ones.
 */
package com.evronor.tupVisionCh;

public class MastersAdapter {

     String competitionId;
     String competitionPlanTitle;
     String competitionStatusNm;
     String competitionStatusNm_New;
     String ccNm;
     String outCourseNm;
     String inCourseNm;
     String startTime;
     String endTime;
     String branchNm;
     String position;
     String dist;
     String tel;
     
     /**
      * Stored exactly as given. Nothing here ties these values to competitionId or startTime.
      */
     String finalFlag;
     String finalCompetitionId;
	String finalStartTime;
	String finalEndTime;

        /**
         * The argument order differs from the field order. mCompetitionStatusNm_New is the last
         * argument, after the final* values, so callers must pass it in that position.
         */
        public MastersAdapter(String mCompetitionId, String mCompetitionPlanTitle, String mCompetitionStatusNm,
        		String mCcNm,  String mOutCourseNm, String mInCourseNm,
        		String mStartTime,  String mEndTime, String mBranchNm, String mPosition,
        		String mDist,  String mTel, String mFinalFlag, String mFinalCompetitionId,
        		String mFinalStartTime, String mFinalEndTime,String mCompetitionStatusNm_New) {
        	
        	competitionId = mCompetitionId;
        	competitionPlanTitle = mCompetitionPlanTitle;
        	competitionStatusNm = mCompetitionStatusNm;
        	competitionStatusNm_New = mCompetitionStatusNm_New;
        	ccNm = mCcNm;
        	outCourseNm = mOutCourseNm;
        	inCourseNm = mInCourseNm;
            startTime = mStartTime;
            endTime = mEndTime;
            branchNm = mBranchNm;
            position = mPosition;
            dist = mDist;
            tel = mTel;
            
            finalFlag = mFinalFlag;
            finalCompetitionId = mFinalCompetitionId;
            finalStartTime = mFinalStartTime;
            finalEndTime = mFinalEndTime;
            
        }

    }
