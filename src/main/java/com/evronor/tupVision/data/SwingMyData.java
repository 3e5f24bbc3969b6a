/*
 * Holds one record as six public String fields; rowId is final and fixed at construction, while
 * the other five can be reassigned after the constructor copies them.
 */
package com.evronor.tupVision.data;

public class SwingMyData {
    public final String rowId;
    public String roundId;
    public String createDt;
    public String ccNm;
    public String swing;
    public String roundType;

    public SwingMyData(String mRowId, String mRoundId, String mCreateDt, String mCcNm, String mSwing, String mRoundType) {
        this.rowId = mRowId;
        this.roundId = mRoundId;
        this.createDt = mCreateDt;
        this.ccNm = mCcNm;
        this.swing = mSwing;
        this.roundType = mRoundType;
    }
}
