package com.evronor.tupVision.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Point label of the record line charts whose values carry one decimal (distance, par save,
 * sand save, putts): e.g. 1.84f gives "1.8".
 */
public class MyValuePuttFormatter implements ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
