/*
 * Declares a nested callback that reports a single integer position on click.
 */
package com.bradatro.eforp.interfaces;

public abstract class RegisterOperation {

	public interface OnRegisterCallBack {

		public void clickEvent(int position);
	}

}
