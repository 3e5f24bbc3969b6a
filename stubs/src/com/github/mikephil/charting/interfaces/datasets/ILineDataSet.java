// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

/**
 * What a line chart reads from a line data set.
 */
public interface ILineDataSet extends IDataSet {

    YAxis.AxisDependency getAxisDependency();

    int getCircleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    /** Dash pattern {on, off} and phase, or null for a solid line. */
    float[] getDashPattern();

    float getDashPhase();
}
