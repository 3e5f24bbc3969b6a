// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts between map points and view pixels with a Web Mercator projection: at zoom z the world
 * is 256 * 2^z pixels wide, and the camera target sits at the centre of the view.
 */
public final class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, status.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + worldX(latLng.longitude) - worldX(status.target.longitude);
        double y = height / 2.0 + worldY(latLng.latitude) - worldY(status.target.latitude);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(status.target.longitude) + point.x - width / 2.0;
        double y = worldY(status.target.latitude) + point.y - height / 2.0;
        double longitude = x / worldSize() * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / worldSize();
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
