// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The camera of a map: the point at the centre of the view and the zoom level.
 */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
