/*
 * Mutable holder for one friends-store item: twenty-three string fields that default to "" plus
 * one int selection flag. Each getter and setter reads or writes its field directly; nothing here
 * converts prices, day counts, dates or colours, so those values must be parsed wherever they are
 * used as numbers. checked has no initializer, so it starts at 0, the unselected value.
 */
package com.evronor.tupVision.data;

/**
 * One item of the friends store (tv2_storeuserinfo), values as sent by the service. checked is 1
 * for the item selected on the screen and 0 otherwise.
 */
public class FriendsStoreTotalItem {
    /**
     * storeItemId is text, so two ids match only when their strings are equal; "07" and "7" count
     * as different items.
     */
    private String storeItemId = "";
    private String storeItemNm = "";
    /**
     * salePoint is the price as text; comparing it with another amount needs it parsed first, and
     * an unset price stays "", which Integer.parseInt rejects.
     */
    private String salePoint = "";
    private String saleType = "";
    private String saleTypeGroup = "";
    /**
     * expiryDays is a day count kept as text; for example "30" must be parsed to 30 before it can
     * be added to a date.
     */
    private String expiryDays = "";
    private String buyGroupItem = "";
    private String mainPageNm = "";
    /**
     * newflag is kept as the service's string rather than a boolean, so any test on it is a string
     * comparison.
     */
    private String newflag = "";
    private String playerProfileNm = "";
    /**
     * saleOpenDt and saleCloseDt are text in the service's format; deciding whether an item is on
     * sale means comparing them as strings or parsing them.
     */
    private String saleOpenDt = "";
    private String saleCloseDt = "";
    /**
     * storeColorBg and storeColorLine hold colour values as text; turning one into a colour int
     * needs parsing, and Color.parseColor would throw on an unset "".
     */
    private String storeColorBg = "";
    private String storeColorLine = "";
    /**
     * Three buttons each carry a name and two motion names, nine fields in all, set and read
     * independently; nothing ties a button's motion names to its name, so any of them can stay ""
     * while the others are set.
     */
    private String storeButton1Nm = "";
    private String storeButton1Motion1Nm = "";
    private String storeButton1Motion2Nm = "";
    private String storeButton2Nm = "";
    private String storeButton2Motion1Nm = "";
    private String storeButton2Motion2Nm = "";
    private String storeButton3Nm = "";
    private String storeButton3Motion1Nm = "";
    private String storeButton3Motion2Nm = "";
    /**
     * setChecked stores any int, so keeping exactly one item at 1 across a list depends on the
     * caller resetting the others to 0.
     */
    private int checked;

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

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getSaleTypeGroup() {
        return saleTypeGroup;
    }

    public void setSaleTypeGroup(String saleTypeGroup) {
        this.saleTypeGroup = saleTypeGroup;
    }

    public String getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(String expiryDays) {
        this.expiryDays = expiryDays;
    }

    public String getBuyGroupItem() {
        return buyGroupItem;
    }

    public void setBuyGroupItem(String buyGroupItem) {
        this.buyGroupItem = buyGroupItem;
    }

    public String getMainPageNm() {
        return mainPageNm;
    }

    public void setMainPageNm(String mainPageNm) {
        this.mainPageNm = mainPageNm;
    }

    public String getNewflag() {
        return newflag;
    }

    public void setNewflag(String newflag) {
        this.newflag = newflag;
    }

    public String getPlayerProfileNm() {
        return playerProfileNm;
    }

    public void setPlayerProfileNm(String playerProfileNm) {
        this.playerProfileNm = playerProfileNm;
    }

    public String getSaleOpenDt() {
        return saleOpenDt;
    }

    public void setSaleOpenDt(String saleOpenDt) {
        this.saleOpenDt = saleOpenDt;
    }

    public String getSaleCloseDt() {
        return saleCloseDt;
    }

    public void setSaleCloseDt(String saleCloseDt) {
        this.saleCloseDt = saleCloseDt;
    }

    public String getStoreColorBg() {
        return storeColorBg;
    }

    public void setStoreColorBg(String storeColorBg) {
        this.storeColorBg = storeColorBg;
    }

    public String getStoreColorLine() {
        return storeColorLine;
    }

    public void setStoreColorLine(String storeColorLine) {
        this.storeColorLine = storeColorLine;
    }

    public String getStoreButton1Nm() {
        return storeButton1Nm;
    }

    public void setStoreButton1Nm(String storeButton1Nm) {
        this.storeButton1Nm = storeButton1Nm;
    }

    public String getStoreButton1Motion1Nm() {
        return storeButton1Motion1Nm;
    }

    public void setStoreButton1Motion1Nm(String storeButton1Motion1Nm) {
        this.storeButton1Motion1Nm = storeButton1Motion1Nm;
    }

    public String getStoreButton1Motion2Nm() {
        return storeButton1Motion2Nm;
    }

    public void setStoreButton1Motion2Nm(String storeButton1Motion2Nm) {
        this.storeButton1Motion2Nm = storeButton1Motion2Nm;
    }

    public String getStoreButton2Nm() {
        return storeButton2Nm;
    }

    public void setStoreButton2Nm(String storeButton2Nm) {
        this.storeButton2Nm = storeButton2Nm;
    }

    public String getStoreButton2Motion1Nm() {
        return storeButton2Motion1Nm;
    }

    public void setStoreButton2Motion1Nm(String storeButton2Motion1Nm) {
        this.storeButton2Motion1Nm = storeButton2Motion1Nm;
    }

    public String getStoreButton2Motion2Nm() {
        return storeButton2Motion2Nm;
    }

    public void setStoreButton2Motion2Nm(String storeButton2Motion2Nm) {
        this.storeButton2Motion2Nm = storeButton2Motion2Nm;
    }

    public String getStoreButton3Nm() {
        return storeButton3Nm;
    }

    public void setStoreButton3Nm(String storeButton3Nm) {
        this.storeButton3Nm = storeButton3Nm;
    }

    public String getStoreButton3Motion1Nm() {
        return storeButton3Motion1Nm;
    }

    public void setStoreButton3Motion1Nm(String storeButton3Motion1Nm) {
        this.storeButton3Motion1Nm = storeButton3Motion1Nm;
    }

    public String getStoreButton3Motion2Nm() {
        return storeButton3Motion2Nm;
    }

    public void setStoreButton3Motion2Nm(String storeButton3Motion2Nm) {
        this.storeButton3Motion2Nm = storeButton3Motion2Nm;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
