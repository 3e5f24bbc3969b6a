/*
 * Holds one settings row, an integer list type plus a label and a value; the constructor takes the
 * label before the value.
 */
package com.evronor.tupVisionCh;

public class SetupApplicationAdapter {
	int ListType;
	String SetupValue;
	String SetupList;
	
	public SetupApplicationAdapter(int mListType, String mSetupList,
			String mSetupValue) {
		ListType = mListType;
		SetupValue = mSetupValue;
		SetupList = mSetupList;
	}
}
