// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
// The (xVals, dataSet) constructor is the v2 form, the (dataSet) one the v3 form.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one data set of a pie chart, with the v2 slice labels when given.
 */
public class PieData extends ChartData<PieDataSet> {

    private final List<String> mXVals;

    /** v3 form: slice labels come from the PieEntry labels. */
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
        mXVals = new ArrayList<>();
    }

    /** v2 form: xVals.get(i) labels the i-th slice of the set. */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
        mXVals = new ArrayList<>(xVals);
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /** The label drawn on slice i: its PieEntry label, else the v2 x value, else "". */
    public String getSliceLabel(int i) {
        Entry e = getDataSet().getEntryForIndex(i);
        if (e instanceof PieEntry && ((PieEntry) e).getLabel() != null) {
            return ((PieEntry) e).getLabel();
        }
        if (i < mXVals.size() && mXVals.get(i) != null) {
            return mXVals.get(i);
        }
        return "";
    }

    public float getYValueSum() {
        float sum = 0f;
        PieDataSet set = getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        return sum;
    }
}
