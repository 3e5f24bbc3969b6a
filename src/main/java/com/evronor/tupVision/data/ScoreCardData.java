/*
 * Carries one scorecard record as public String fields plus an optional drawable, and is
 * Serializable so the whole object can go through Java serialization. The long constructor fills
 * seventeen text fields in argument order. The empty constructor leaves those fields null. Neither
 * constructor touches scorecard_ccImage or scorecard_ccDrawable.
 */
package com.evronor.tupVision.data;

import com.evronor.tupVision.utils.RecyclingBitmapDrawable;

import java.io.Serializable;

public class ScoreCardData implements Serializable {
    /**
     * Starts as an empty string, unlike the constructor-set fields, which stay null under the
     * no-argument constructor.
     */
    public String scorecard_ccImage = "";
    /**
     * This field is not transient, so serializing the object also serializes it; that works only
     * while it is null or holds a Serializable instance.
     */
    public RecyclingBitmapDrawable scorecard_ccDrawable = null;
    public String scorecard_serviceNm;
    public String scorecard_charRoundId;
    public String scorecard_roundId;
    public String scorecard_totalShotCnt;
    public String scorecard_loginCnt;
    public String scorecard_startTime;
    public String scorecard_difficulty;
    public String scorecard_ccNm;
    public String scorecard_outCourseNm;
    public String scorecard_inCourseNm;
    public String scorecard_branchNm;
    public String scorecard_inShotCnt;
    public String scorecard_outShotCnt;
    public String scorecard_hole;
    public String scorecard_roundType;
    public String scorecard_roundNm;
    public String scorecard_roundRuleType;  // 라운드 타입

    public ScoreCardData() {
    }

    /**
     * Copies each argument unchanged, nulls included, into the field at the same position.
     */
    public ScoreCardData(String mScorecard_serviceNm, String mScorecard_charRoundId, String mScorecard_roundId, String mScorecard_totalShotCnt, String mScorecard_loginCnt, String mScorecard_startTime, String mScorecard_difficulty, String mScorecard_ccNm, String mScorecard_outCourseNm, String mScorecard_inCourseNm, String mScorecard_branchNm, String mScorecard_inShotCnt, String mScorecard_outShotCnt, String mScorecard_hole, String mScorecard_roundType, String mScorecard_roundNm, String mScorecard_roundRuleType) {
        this.scorecard_serviceNm = mScorecard_serviceNm;
        this.scorecard_charRoundId = mScorecard_charRoundId;
        this.scorecard_roundId = mScorecard_roundId;
        this.scorecard_totalShotCnt = mScorecard_totalShotCnt;
        this.scorecard_loginCnt = mScorecard_loginCnt;
        this.scorecard_startTime = mScorecard_startTime;
        this.scorecard_difficulty = mScorecard_difficulty;
        this.scorecard_ccNm = mScorecard_ccNm;
        this.scorecard_outCourseNm = mScorecard_outCourseNm;
        this.scorecard_inCourseNm = mScorecard_inCourseNm;
        this.scorecard_branchNm = mScorecard_branchNm;
        this.scorecard_inShotCnt = mScorecard_inShotCnt;
        this.scorecard_outShotCnt = mScorecard_outShotCnt;
        this.scorecard_hole = mScorecard_hole;
        this.scorecard_roundType = mScorecard_roundType;
        this.scorecard_roundNm = mScorecard_roundNm;
        this.scorecard_roundRuleType = mScorecard_roundRuleType;
    }
}
