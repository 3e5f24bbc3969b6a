// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), which is not served on Maven Central.
package com.baidu.location;

/**
 * Receives the results of a LocationClient; the class form of BDLocationListener.
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
