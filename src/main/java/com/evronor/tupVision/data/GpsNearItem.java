package com.evronor.tupVision.data;

/**
 * One shop of the home screen's nearby / recently played list, as the service sends it. The
 * position and the distance stay strings; the screen parses them where it needs numbers.
 */
public class GpsNearItem {
    private String shopIdx = "";
    private String shopNm = "";
    private String shopImg = "";
    private String tel = "";
    private String xPos = "";
    private String yPos = "";
    private String remainKmDist = "";

    public GpsNearItem() {
    }

    public String getShopIdx() {
        return shopIdx;
    }

    public void setShopIdx(String shopIdx) {
        this.shopIdx = shopIdx;
    }

    public String getShopNm() {
        return shopNm;
    }

    public void setShopNm(String shopNm) {
        this.shopNm = shopNm;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getxPos() {
        return xPos;
    }

    public void setxPos(String xPos) {
        this.xPos = xPos;
    }

    public String getyPos() {
        return yPos;
    }

    public void setyPos(String yPos) {
        this.yPos = yPos;
    }

    public String getRemainKmDist() {
        return remainKmDist;
    }

    public void setRemainKmDist(String remainKmDist) {
        this.remainKmDist = remainKmDist;
    }
}
