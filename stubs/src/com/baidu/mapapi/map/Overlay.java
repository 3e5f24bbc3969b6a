// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

/**
 * Something drawn on a map. Overlays with a higher z-index are drawn over lower ones.
 */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;

    public int getZIndex() {
        return zIndex;
    }

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
