/*
 * Holds one club row as plain strings, copied from a server entry plus the unit chosen on the
 * setup screen. List adapters and click handlers read its package-private fields directly.
 */
package com.evronor.tupVisionCh;

public class SetupClubAdapter {
	
	public SetupClubAdapter(String mClubId,String mClubType,String mClubNm,String mClubNum,String mClubNickNm,String mDistance,
			String mActiveFlag,String mCreateDt,String mModifyDt,String mUnitType) {
		super();
		
		this.adapter_clubId = mClubId;
		this.adapter_clubType = mClubType;
		this.adapter_clubNm = mClubNm;
		this.adapter_clubNum = mClubNum;
		this.adapter_clubNickNm = mClubNickNm;
		this.adapter_distance = mDistance;
		this.adapter_activeFlag = mActiveFlag;
		this.adapter_createDt = mCreateDt;
		this.adapter_modifyDt = mModifyDt;
		this.adapter_unitType = mUnitType;

	}
	
	String adapter_clubId;
	String adapter_clubType;
	String adapter_clubNm;
	String adapter_clubNum;
	String adapter_clubNickNm;
	String adapter_distance;
	String adapter_activeFlag;
	String adapter_createDt;
	String adapter_modifyDt;
	/**
	 * Either "meter" or "yard", fixed when the row is built. A unit switch builds new rows.
	 */
	String adapter_unitType;

}
