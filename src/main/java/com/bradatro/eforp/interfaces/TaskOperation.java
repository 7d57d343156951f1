/*
 * Declares a callback that reports a clicked position together with an action code.
 */
package com.bradatro.eforp.interfaces;

public abstract class TaskOperation {

	public interface OnTaskCallBack {

		public void clickEvent(int position, int action);
	}

}
