// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The settings of a marker; each setter returns the options for chaining.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getZIndex() {
        return zIndex;
    }

    @Override
    Overlay createOverlay() {
        // Throws IllegalStateException here, whereas the Baidu SDK throws IllegalArgumentException
        // when a marker is added without a position or an icon.
        if (position == null) {
            throw new IllegalStateException("when you add a marker, you must set its position");
        }
        if (icon == null) {
            throw new IllegalStateException("when you add a marker, you must set its icon");
        }
        return new Marker(position, icon, title, zIndex);
    }
}
