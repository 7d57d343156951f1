package com.baidu.location;

/**
 * Stand-in for the location SDK's listener interface, which no registry serves.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
