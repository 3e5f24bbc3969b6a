// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a line chart, on the left or the right side.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mSide;

    public YAxis(AxisDependency side) {
        mSide = side;
    }

    public AxisDependency getAxisDependency() {
        return mSide;
    }
}
