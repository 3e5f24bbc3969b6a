/*
 * Data holder for one notice row: title, creation date, number, hit count and the "0"/"1" flag
 * that NoticeActivity sets.
 */
package com.evronor.tupVisionCh;

public class NoticeAdapter {
	String title;
	String date;
	String newValue;
	String no;
	String hit;

	public NoticeAdapter(String mTitle, String mDate, String mNo, String mNewValue, String mHit) {
		this.title = mTitle;
		this.date = mDate;
		this.newValue = mNewValue;
		this.no = mNo;
		this.hit = mHit;
	}
}
