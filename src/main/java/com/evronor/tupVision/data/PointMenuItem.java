/*
 * Holds one saved-points line as five string fields, each empty until its setter runs. The class
 * has no logic, so dates and points keep whatever text the caller stores.
 */
package com.evronor.tupVision.data;

/**
 * One saved-points line of tv2_pointhistory.
 */
public class PointMenuItem {
    /**
     * Sorting by this value as a string is lexical, so "10" comes before "9".
     */
    private String rowNum = "";
    private String point = "";
    private String saveCodeNm = "";
    private String saveDt = "";
    private String expiryDt = "";

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSaveCodeNm() {
        return saveCodeNm;
    }

    public void setSaveCodeNm(String saveCodeNm) {
        this.saveCodeNm = saveCodeNm;
    }

    public String getSaveDt() {
        return saveDt;
    }

    public void setSaveDt(String saveDt) {
        this.saveDt = saveDt;
    }

    public String getExpiryDt() {
        return expiryDt;
    }

    public void setExpiryDt(String expiryDt) {
        this.expiryDt = expiryDt;
    }
}
