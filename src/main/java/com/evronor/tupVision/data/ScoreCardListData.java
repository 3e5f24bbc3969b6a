/*
 * Carries one entry of a scorecard list as nineteen public String fields, all assigned in argument
 * order by the single constructor. It is Serializable, so a whole entry can go through Java
 * serialization. Values stay as text with no parsing, so whoever reads them converts them and
 * handles null.
 */
package com.evronor.tupVision.data;

import java.io.Serializable;

/**
 * Unlike ScoreCardData it has no drawable field, so serializing it involves only Strings.
 */
public class ScoreCardListData implements Serializable {
    /**
     * These two fields share names with fields in ScoreCardData, but nothing in this class links
     * the two objects.
     */
    public String scorecard_charRoundId;
    public String scorecard_roundId;
    public String scorecard_roundType;
    public String scorecard_roundRuleType;  // 라운드 타입
    public String scorecard_playerCnt;
    public String scorecard_roundNm;
    public String scorecard_roundNmE;
    public String scorecard_ccId;
    public String scorecard_branchNm;
    public String scorecard_startTime;
    public String scorecard_endTime;
    public String scorecard_scoreType;
    public String scorecard_totalShotCnt;
    public String scorecard_difficulty;
    public String scorecard_parCnt;
    public String scorecard_completed;
    public String scorecard_holeOut;
    public String scorecard_serviceNm;
    public String scorecard_isOpen;

    /**
     * With nineteen String parameters the compiler cannot catch two arguments swapped, so call
     * sites must follow this exact order; each value, null included, is stored as given.
     */
    public ScoreCardListData(String mScorecard_charRoundId, String mScorecard_roundId, String mScorecard_roundType, String mScorecard_roundRuleType, String mScorecard_playerCnt, String mScorecard_roundNm, String mScorecard_roundNmE, String mScorecard_ccId, String mScorecard_branchNm, String mScorecard_startTime, String mScorecard_endTime, String mScorecard_scoreType, String mScorecard_totalShotCnt, String mScorecard_difficulty, String mScorecard_parCnt, String mScorecard_completed, String mScorecard_holeOut, String mScorecard_serviceNm, String mScorecard_isOpen) {
        this.scorecard_charRoundId = mScorecard_charRoundId;
        this.scorecard_roundId = mScorecard_roundId;
        this.scorecard_roundType = mScorecard_roundType;
        this.scorecard_roundRuleType = mScorecard_roundRuleType;
        this.scorecard_playerCnt = mScorecard_playerCnt;
        this.scorecard_roundNm = mScorecard_roundNm;
        this.scorecard_roundNmE = mScorecard_roundNmE;
        this.scorecard_ccId = mScorecard_ccId;
        this.scorecard_branchNm = mScorecard_branchNm;
        this.scorecard_startTime = mScorecard_startTime;
        this.scorecard_endTime = mScorecard_endTime;
        this.scorecard_scoreType = mScorecard_scoreType;
        this.scorecard_totalShotCnt = mScorecard_totalShotCnt;
        this.scorecard_difficulty = mScorecard_difficulty;
        this.scorecard_parCnt = mScorecard_parCnt;
        this.scorecard_completed = mScorecard_completed;
        this.scorecard_holeOut = mScorecard_holeOut;
        this.scorecard_serviceNm = mScorecard_serviceNm;
        this.scorecard_isOpen = mScorecard_isOpen;
    }
}
