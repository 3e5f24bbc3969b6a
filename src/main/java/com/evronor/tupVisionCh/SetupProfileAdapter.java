/*
 * Pairs a downloaded profile image drawable with a title string as one plain value holder.
 */
package com.evronor.tupVisionCh;

import com.evronor.gc.RecyclingBitmapDrawable;

public class SetupProfileAdapter {	
	RecyclingBitmapDrawable downProfile;
	String title;
	public SetupProfileAdapter(RecyclingBitmapDrawable mdownProfile,String mTitle){
		downProfile = mdownProfile;
		title = mTitle;
	}
}
