// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a line chart, drawn along the bottom.
 */
public class XAxis extends AxisBase {
}
