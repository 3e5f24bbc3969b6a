// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The points of one line with its line, circle and fill settings.
 */
public class LineDataSet extends DataSet implements ILineDataSet {

    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private boolean mDrawCircles = true;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private float[] mDashPattern;
    private float mDashPhase;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    /** Draws the line dashed: lineLength on, spaceLength off, starting at phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // Keeps the on and off lengths and the phase as plain values, where MPAndroidChart builds
        // a DashPathEffect from them; a renderer reads them back through getDashPattern and
        // getDashPhase.
        mDashPattern = new float[] {lineLength, spaceLength};
        mDashPhase = phase;
    }

    @Override
    public float[] getDashPattern() {
        return mDashPattern;
    }

    @Override
    public float getDashPhase() {
        return mDashPhase;
    }
}
