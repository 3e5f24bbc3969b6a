// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
// One formatter type serves both API generations used by the project: the v2 code implements it
// directly and the v3 code passes formatter.PercentFormatter and its own formatters.
package com.github.mikephil.charting.utils;

/**
 * Turns a drawn value into its label.
 */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
