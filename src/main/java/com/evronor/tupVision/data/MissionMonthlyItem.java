/*
 * Mutable holder for one monthly mission; ten string fields default to "" and each getter returns
 * its field as last set, with no conversion. The mission's package entries arrive together as one
 * JSON array string in list and are not parsed here; each entry is held as a
 * MissionMonthlyListItem that refers back to this mission.
 */
package com.evronor.tupVision.data;

/**
 * One monthly mission from tv2_missionlist. Every value stays the string the service sent; "list"
 * is the raw JSON array text of the mission's package entries.
 */
public class MissionMonthlyItem {
    private String indexNum = "";
    private String missionTitle = "";
    /**
     * point and cashPoint are the rewards as text, so any total or comparison needs them parsed
     * first.
     */
    private String point = "";
    private String cashPoint = "";
    private String completed = "";
    /**
     * Raw JSON array text rather than a parsed list; when unset it is "", and new JSONArray("")
     * throws a JSONException.
     */
    private String list = "";
    private String getMissionDt = "";
    /**
     * End, period-end and update dates stay strings in the service's format, so checking them
     * against the current time requires parsing.
     */
    private String missionEndDt = "";
    private String periodEndDt = "";
    private String updateDt = "";

    public String getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(String indexNum) {
        this.indexNum = indexNum;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCashPoint() {
        return cashPoint;
    }

    public void setCashPoint(String cashPoint) {
        this.cashPoint = cashPoint;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getGetMissionDt() {
        return getMissionDt;
    }

    public void setGetMissionDt(String getMissionDt) {
        this.getMissionDt = getMissionDt;
    }

    public String getMissionEndDt() {
        return missionEndDt;
    }

    public void setMissionEndDt(String missionEndDt) {
        this.missionEndDt = missionEndDt;
    }

    public String getPeriodEndDt() {
        return periodEndDt;
    }

    public void setPeriodEndDt(String periodEndDt) {
        this.periodEndDt = periodEndDt;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }
}
