/*
 * Callback types for location results: one takes a raw Baidu fix, the other a place name, latitude
 * and longitude as strings.
 */
package com.bradatro.eforp.interfaces;

import com.baidu.location.BDLocation;

public abstract class LocationSet {
	public interface OnLocationCallBack {
		public void locationResult(BDLocation location);
	}
	
	public interface OnLocationResultCallBack {
		public void locationResult(String LocationName,String Lat,String Lon);
	}
}
