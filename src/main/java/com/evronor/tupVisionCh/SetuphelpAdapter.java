/*
 * Holds an int type code, a string and an int passed to its constructor, with no behavior.
 */
package com.evronor.tupVisionCh;

public class SetuphelpAdapter{
	int ListType;
	String SetupList;
	int newValue;
	
	
	public SetuphelpAdapter(int mListType, String mSetupList, int mNewValue) {
		this.ListType = mListType;
		this.SetupList = mSetupList;
		this.newValue = mNewValue;
	}
}
