/*
 * Holds one used-points line as six string fields, each with a getter and setter. Every field
 * starts empty, and no value is parsed or checked here.
 */
package com.evronor.tupVision.data;

/**
 * One used-points line of tv2_pointhistory.
 */
public class PointUseItem {
    private String rowNum = "";
    private String point = "";
    private String useCodeNm = "";
    private String useDt = "";
    /**
     * A line with no store item reads back as two empty strings for id and name, never null.
     */
    private String storeItemId = "";
    private String storeItemNm = "";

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

    public String getUseCodeNm() {
        return useCodeNm;
    }

    public void setUseCodeNm(String useCodeNm) {
        this.useCodeNm = useCodeNm;
    }

    public String getUseDt() {
        return useDt;
    }

    public void setUseDt(String useDt) {
        this.useDt = useDt;
    }

    public String getStoreItemId() {
        return storeItemId;
    }

    public void setStoreItemId(String storeItemId) {
        this.storeItemId = storeItemId;
    }

    public String getStoreItemNm() {
        return storeItemNm;
    }

    public void setStoreItemNm(String storeItemNm) {
        this.storeItemNm = storeItemNm;
    }
}
