// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
