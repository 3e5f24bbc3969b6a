/*
 * Plain mutable record for one used-cash history line; its six string fields start as "" and each
 * getter returns the field exactly as it was last set.
 */
package com.evronor.tupVision.data;

/**
 * One used-cash line of tv2_cashhistory.
 */
public class CashUseItem {
    private String orderNumber = "";
    /**
     * The amount is kept as the service's text and needs parsing before arithmetic; an unset value
     * stays "", which Integer.parseInt rejects with NumberFormatException.
     */
    private String useCash = "";
    private String useDt = "";
    private String useFromType = "";
    private String useFromName = "";
    private String useInfo = "";

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUseCash() {
        return useCash;
    }

    public void setUseCash(String useCash) {
        this.useCash = useCash;
    }

    public String getUseDt() {
        return useDt;
    }

    public void setUseDt(String useDt) {
        this.useDt = useDt;
    }

    public String getUseFromType() {
        return useFromType;
    }

    public void setUseFromType(String useFromType) {
        this.useFromType = useFromType;
    }

    public String getUseFromName() {
        return useFromName;
    }

    public void setUseFromName(String useFromName) {
        this.useFromName = useFromName;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }
}
