/*
 * Plain mutable record for one saved-cash history line: seven string fields, each defaulting to ""
 * and read or written directly through its getter and setter, with no parsing or checks.
 */
package com.evronor.tupVision.data;

/**
 * One saved-cash line of tv2_cashhistory.
 */
public class CashMenuItem {
    private String orderNumber = "";
    /**
     * The amount is kept as text, so a value such as "1000" must be parsed before it can be summed
     * or compared.
     */
    private String saveCash = "";
    private String saveDt = "";
    private String saveFromType = "";
    private String saveFromName = "";
    private String saveInfo = "";
    /**
     * Stored as text, so ordering or comparing expiry dates depends on the string format the
     * service sends, not on a date type.
     */
    private String expireDt = "";

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSaveCash() {
        return saveCash;
    }

    public void setSaveCash(String saveCash) {
        this.saveCash = saveCash;
    }

    public String getSaveDt() {
        return saveDt;
    }

    public void setSaveDt(String saveDt) {
        this.saveDt = saveDt;
    }

    public String getSaveFromType() {
        return saveFromType;
    }

    public void setSaveFromType(String saveFromType) {
        this.saveFromType = saveFromType;
    }

    public String getSaveFromName() {
        return saveFromName;
    }

    public void setSaveFromName(String saveFromName) {
        this.saveFromName = saveFromName;
    }

    public String getSaveInfo() {
        return saveInfo;
    }

    public void setSaveInfo(String saveInfo) {
        this.saveInfo = saveInfo;
    }

    public String getExpireDt() {
        return expireDt;
    }

    public void setExpireDt(String expireDt) {
        this.expireDt = expireDt;
    }
}
