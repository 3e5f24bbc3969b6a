// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
// Both constructor generations are kept: (float value, int xIndex) from v2 and (float x, float y)
// from v3. Java picks the v2 one only for a (float, int) call, which is how the v2 callers use it.
package com.github.mikephil.charting.data;

/**
 * One data point: an x position and a y value.
 */
public class Entry {

    private float mX;
    private float mY;

    /** v2 form: the value and the index of its x slot. */
    public Entry(float value, int xIndex) {
        mX = xIndex;
        mY = value;
    }

    /** v3 form: the x position and the y value. */
    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + mX + " y: " + mY;
    }
}
