/*
 * Wraps one arbitrary object, set only at construction, as an event.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class MyEvent implements Serializable {
	private Object mMsg;

	public MyEvent(Object msg) {
		mMsg = msg;
	}

	public Object getMsg() {
		return mMsg;
	}
}
