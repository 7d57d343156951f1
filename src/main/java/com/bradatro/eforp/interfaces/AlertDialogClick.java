/*
 * Declares a callback that receives a dialog and the index of the pressed button.
 */
package com.bradatro.eforp.interfaces;

import android.app.Dialog;

public abstract class AlertDialogClick {

	public interface OnDialogClickCallBack {

		public void clickEvent(Dialog dialog, int whichButton);
	}

}
