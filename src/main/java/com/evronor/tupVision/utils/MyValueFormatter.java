package com.evronor.tupVision.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Slice label of the score pie chart, which draws percent values: a whole percent, e.g. 33.3f
 * gives "33%".
 */
public class MyValueFormatter implements ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + "%";
    }
}
