/*
 * Declares a nested listener that delivers one integer position as a result.
 */
package com.bradatro.eforp.listenners;

public abstract class Listenners {

	public interface OnResultListener {

		public void onResult(int position);
	}

}
