/*
 * Holds one setup row: a list type number, a label and its value text.
 */
package com.evronor.tupVisionCh;

public class SetupKakaoAdapter {
    String SetupList;
    String SetupValue;
    int ListType;

    public SetupKakaoAdapter(int mListType, String mSetupList, String mSetupValue){
        this.ListType = mListType;
        this.SetupValue = mSetupValue;
        this.SetupList = mSetupList;
    }
}
