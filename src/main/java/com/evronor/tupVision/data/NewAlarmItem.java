/*
 * Plain holder for one alarm row with four text fields, each starting as an empty string rather
 * than null and read or written only through its getter and setter.
 */
package com.evronor.tupVision.data;

/**
 * One alarm row of the drawer's alarm list, as the service sends it.
 */
public class NewAlarmItem {
    private String accountId = "";
    private String alarmType = "";
    private String alarmTime = "";
    private String message = "";

    /**
     * Leaves every field empty, so a row whose setters are not all called still returns empty
     * text, not null, for the rest.
     */
    public NewAlarmItem() {
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
