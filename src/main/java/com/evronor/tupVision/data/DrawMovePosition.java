package com.evronor.tupVision.data;

import android.graphics.PointF;

/**
 * The handle of a DrawItem that a drag has grabbed: index 1, 2 or 3 names point1, point2 or
 * point3, and position is that point. init() clears the grab.
 */
public class DrawMovePosition {
    private int index = 0;
    private PointF position = null;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public void init() {
        this.index = 0;
        this.position = null;
    }
}
