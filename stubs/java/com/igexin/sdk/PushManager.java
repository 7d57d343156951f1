package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's PushManager, which no registry serves. The push channel itself is
 * not rebuilt: initialize only marks the SDK as started, no client id is ever assigned, and alias
 * binding fails as it does on a device without a push connection. Payloads reach the app as the
 * broadcasts PushReceiver reads, sent by whoever plays the SDK's part.
 */
public class PushManager {

	private static final String TAG = "PushManager";
	private static PushManager instance;
	private boolean initialized;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		initialized = true;
		Log.i(TAG, "initialize " + context.getPackageName());
	}

	/** No push connection, so no client id. */
	public String getClientid(Context context) {
		return null;
	}

	/** Binding needs a client id, which the stand-in never has. */
	public boolean bindAlias(Context context, String alias) {
		Log.i(TAG, "bindAlias " + alias + " (initialized " + initialized + "): no client id");
		return false;
	}

	public boolean unBindAlias(Context context, String alias, boolean isSelf) {
		Log.i(TAG, "unBindAlias " + alias + ": no client id");
		return false;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		Log.i(TAG, "sendFeedbackMessage " + taskid + " " + messageid + " " + actionid);
		return initialized;
	}
}
