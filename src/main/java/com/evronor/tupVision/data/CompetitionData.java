/*
 * Holds one competition record as eleven public String fields that the constructor fills in
 * argument order; nothing is parsed or checked, so callers read and convert the values themselves.
 */
package com.evronor.tupVision.data;

public class CompetitionData {
    public String competitionId;
    public String competitionPlanId;
    public String competitionNm;
    public String startTime;
    public String closeTime;
    public String serviceNm;
    public String minScore;
    public String competitionAlias;
    public String competitionFlag;
    public String roundJoinFlag;
    public String competitionDday;

    /**
     * Stores each argument unchanged, nulls included, in the field at the same position; because
     * every parameter is a String, two arguments swapped at a call site still compile.
     */
    public CompetitionData(String mCompetitionId, String mCompetitionPlanId, String mCompetitionNm, String mStartTime, String mCloseTime, String mServiceNm, String mMinScore, String mCompetitionAlias, String mCompetitionFlag, String mRoundJoinFlag, String mCompetitionDday) {
        this.competitionId = mCompetitionId;
        this.competitionPlanId = mCompetitionPlanId;
        this.competitionNm = mCompetitionNm;
        this.startTime = mStartTime;
        this.closeTime = mCloseTime;
        this.serviceNm = mServiceNm;
        this.minScore = mMinScore;
        this.competitionAlias = mCompetitionAlias;
        this.competitionFlag = mCompetitionFlag;
        this.roundJoinFlag = mRoundJoinFlag;
        this.competitionDday = mCompetitionDday;
    }
}
