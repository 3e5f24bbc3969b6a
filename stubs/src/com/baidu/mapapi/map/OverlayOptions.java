// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

/**
 * The settings an overlay is built from by BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
