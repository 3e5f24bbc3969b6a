/*
 * Mutable holder for one store item record; its five String fields start as empty strings and
 * isBuy starts false, so a fresh object returns no null from any getter until a setter stores one.
 */
package com.evronor.tupVision.data;

public class FriendsStoreMyItem {
    private String storeItemId = "";
    private String expiryDays = "";
    private String expiryDt = "";
    private String slotSetFlag = "";
    private String screenViewFlag = "";
    /**
     * Defaults to false and changes only through setBuy.
     */
    private boolean isBuy = false;

    public FriendsStoreMyItem() {
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getStoreItemId() {
        return storeItemId;
    }

    /**
     * Setters store the value as given, null included, with no trimming or checks.
     */
    public void setStoreItemId(String storeItemId) {
        this.storeItemId = storeItemId;
    }

    public String getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(String expiryDays) {
        this.expiryDays = expiryDays;
    }

    public String getExpiryDt() {
        return expiryDt;
    }

    public void setExpiryDt(String expiryDt) {
        this.expiryDt = expiryDt;
    }

    public String getSlotSetFlag() {
        return slotSetFlag;
    }

    public void setSlotSetFlag(String slotSetFlag) {
        this.slotSetFlag = slotSetFlag;
    }

    public String getScreenViewFlag() {
        return screenViewFlag;
    }

    public void setScreenViewFlag(String screenViewFlag) {
        this.screenViewFlag = screenViewFlag;
    }

}
