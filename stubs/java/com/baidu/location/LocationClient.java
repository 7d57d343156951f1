package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the location SDK's client, which no registry serves. There is no location device
 * here, so a started client never reports a fix; callers fall back to their own timeouts.
 */
public class LocationClient {

	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
