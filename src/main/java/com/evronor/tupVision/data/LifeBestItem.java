package com.evronor.tupVision.data;

/**
 * One life-best record from tv2_lifebesthistory: the course name, the date and the value.
 */
public class LifeBestItem {
    private String ccnm = "";
    private String date = "";
    private String lbvalue = "";

    public String getCcnm() {
        return ccnm;
    }

    public void setCcnm(String ccnm) {
        this.ccnm = ccnm;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLbvalue() {
        return lbvalue;
    }

    public void setLbvalue(String lbvalue) {
        this.lbvalue = lbvalue;
    }
}
