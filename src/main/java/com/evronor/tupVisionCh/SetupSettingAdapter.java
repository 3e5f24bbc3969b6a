/*
 * Holds the four values passed to its constructor: an int type code, two strings and a
 * RecyclingBitmapDrawable, with no behavior of its own.
 */
package com.evronor.tupVisionCh;

import com.evronor.gc.RecyclingBitmapDrawable;

public class SetupSettingAdapter{
	int ListType;
	String SetupValue;
	String SetupList;
	
	RecyclingBitmapDrawable ballBitmap;
	
	public SetupSettingAdapter(int mListType, String mSetupList,String mSetupValue, RecyclingBitmapDrawable mBallBitmap) {
		this.ListType = mListType;
		this.SetupValue = mSetupValue;
		this.SetupList = mSetupList;
		this.ballBitmap = mBallBitmap;
	}
}
