// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

/**
 * A view shown above a map point. The project only declares fields of this type.
 */
public class InfoWindow {
}
