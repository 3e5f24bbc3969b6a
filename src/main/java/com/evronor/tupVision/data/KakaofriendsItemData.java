package com.evronor.tupVision.data;

/**
 * One store item of the home screen's store preview. itemUrl holds the item's link (linkUrl in
 * the service's answer); the other values are shown as they arrive.
 */
public class KakaofriendsItemData {
    public String itemUrl;
    public String imageUrl;
    public String title;
    public String price;

    public KakaofriendsItemData(String mLinkUrl, String mImageUrl, String mTitle, String mPrice) {
        this.itemUrl = mLinkUrl;
        this.imageUrl = mImageUrl;
        this.title = mTitle;
        this.price = mPrice;
    }
}
