// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

/**
 * How the device's own location is shown on a map.
 */
public class MyLocationConfiguration {

    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }
}
