package com.baidu.location;

/**
 * Stand-in for the location SDK's fix, which no registry serves: a plain holder of the values a
 * real fix carries. The device that produces fixes is not rebuilt.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private int locType;
	private double latitude;
	private double longitude;
	private String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
