/*
 * Plain holder for one list row: a type code, a label and its value.
 */
package com.evronor.tupVisionCh;

public class SubInfoAdapter {
	
	int ListType;
	
	String SetupList;
	
	String newValue;
	
	public SubInfoAdapter(int mListType, String mSetupList, String mNewValue){
		ListType = mListType;
		SetupList = mSetupList;
		newValue = mNewValue;
	}

}
