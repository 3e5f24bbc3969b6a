// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), which is not served on Maven Central.
package com.baidu.location;

/**
 * Receives the results of a LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
