package com.evronor.tupVision.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Point label of the record score line chart: a whole number of strokes, e.g. 82.0f gives "82".
 */
public class MyValueScoreFormatter implements ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
