// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a BaiduMap: a plain background in the map type's colour with the markers drawn at their
 * projected points (bottom centre of the image on the point), higher z-index on top. A tap on a
 * marker's image calls the map's marker click listener.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Map<Integer, Bitmap> icons = new HashMap<>();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    /** The stand-in keeps no rendering state across activity restarts. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** The stand-in draws on demand, so there is no rendering to resume. */
    public void onResume() {
    }

    /** The stand-in draws on demand, so there is no rendering to pause. */
    public void onPause() {
    }

    /** Drops the map's overlays and the decoded marker images. */
    public void onDestroy() {
        map.clear();
        icons.clear();
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        Bitmap bitmap = icons.get(descriptor.getResourceId());
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), descriptor.getResourceId());
            icons.put(descriptor.getResourceId(), bitmap);
        }
        return bitmap;
    }

    /** Where the marker's image lies in this view. */
    private Rect iconBounds(Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap bitmap = icon(marker.getIcon());
        int w = bitmap != null ? bitmap.getWidth() : 0;
        int h = bitmap != null ? bitmap.getHeight() : 0;
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    /** Markers in drawing order: by z-index, then in the order they were added. */
    private List<Marker> markersInDrawOrder() {
        List<Marker> markers = new ArrayList<>(map.getMarkers());
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (map.getMapType()) {
            case BaiduMap.MAP_TYPE_SATELLITE:
                canvas.drawColor(Color.rgb(60, 80, 60));
                break;
            case BaiduMap.MAP_TYPE_NONE:
                break;
            default:
                canvas.drawColor(Color.rgb(245, 243, 240));
                break;
        }
        Projection projection = map.getProjection();
        for (Marker marker : markersInDrawOrder()) {
            Bitmap bitmap = icon(marker.getIcon());
            if (bitmap != null) {
                Rect bounds = iconBounds(projection, marker);
                canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
            }
        }
    }

    /** The topmost marker whose image covers (x, y), or null. */
    public Marker findMarkerAt(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = markersInDrawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (iconBounds(projection, markers.get(i)).contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker marker = findMarkerAt((int) event.getX(), (int) event.getY());
            BaiduMap.OnMarkerClickListener listener = map.getOnMarkerClickListener();
            if (marker != null && listener != null) {
                listener.onMarkerClick(marker);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
