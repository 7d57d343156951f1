package com.baidu.location;

/**
 * Stand-in for the location SDK's fix, which no registry serves. The device that produces fixes
 * is not rebuilt, so no fix is ever made here and the getters give a fix's empty values.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	public int getLocType() {
		return 0;
	}

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	public String getAddrStr() {
		return null;
	}
}
