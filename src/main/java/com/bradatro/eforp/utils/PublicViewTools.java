/*
 * Shows common UI feedback: toasts, soft-keyboard changes, blocking progress dialogs and several
 * kinds of choice dialogs. The system progress dialog is held in the static progressDialog, so
 * showSystemProgress and hidenSystemProgress act on one shared instance, and each new show
 * replaces the previous one. The choice dialogs report the picked button or row through a
 * callback, using 0, 1 and 2 for the left, middle and right buttons. Some of these dialogs dismiss
 * themselves before calling back, and others leave dismissal to the callback. Loading dialogs are
 * handed off to LoadingDialog.
 */
package com.bradatro.eforp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.AlertDialogClick;
import com.bradatro.eforp.interfaces.TaskOperation;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.sweetalert.lib.SweetAlertDialog;
import com.bradatro.eforp.view.LoadingDialog;

import java.util.Arrays;

/**
 * 
 * 全局的UI
 *
 */
public class PublicViewTools {

	/**
	 * Holds the last dialog created by showSystemProgress. It is not cleared after dismissal, so
	 * isShowing() is what tells whether one is visible.
	 */
	public static Dialog progressDialog;

	/**
	 * 判断网络连接是否畅通，并提示
	 * @param mContext
	 * @return true 网络畅通
	 */
	public static boolean isNetworkConnection(Context mContext) {

		// Shows a toast before returning false, so callers need not show their own message when
		// there is no connection.
		if (!Utils.haveInternet(mContext)) {
			PublicViewTools.showToastMessage(mContext, "网络连接失败，请检查网络设置！");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 隐藏软键盘
	 * @param mActivity
	 * @param v
	 */
	public static void hideKeyboard(Activity mActivity, View v) {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide request is sent only when the input method manager reports it is active, and it
		// uses the window token of v.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 弹出软键盘
	 * @param mActivity
	 * @param v
	 */
	public static void xsrjp(Activity mActivity, View v) {
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard state, so calling this while the keyboard is
		// already shown hides it instead of showing it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 提示信息
	 *
	 * @param mContext
	 * @param msg
	 */
	public static void showToastMessage(Context mContext, String msg) {
		if (mContext != null) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示系统的进度框
	 * @param context
	 */
	public static void showSystemProgress(Activity context) {

		// Dismissing any dialog that is still showing before the reference is replaced keeps an
		// earlier dialog from staying on screen with nothing left to close it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new Dialog(context, R.style.transcutestyle);
		// The dialog is not cancelable, so the back key does not close it, and hidenSystemProgress
		// must be called when the work ends.
		progressDialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.progress_system, null);
		progressDialog.setContentView(view);
		progressDialog.show();
	}

	/**
	 * 隐藏系统的进度框
	 */
	public static void hidenSystemProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Loading View
	 * @param context
	 * @param loadingString
	 */
	public static void showLoadingDialog(Activity context, String loadingString) {
		LoadingDialog.showLoadingDialog(context, loadingString);
	}

	/**
	 * 隐藏Loading
	 */
	public static void hideLoadingDialog() {
		LoadingDialog.hideLoadingDialog();
	}

	/**
	 * 弹出AlertDiag(Sweet)
	 *
	 * @param context        上下文
	 * @param title          弹出提示框的标题
	 * @param msg            提示的信息
	 * @param canclePrompt   左边提示
	 * @param confirmPrompt  右边提示
	 * @param mOnDialogClickCallBack 回调方法
	 */
	public static void showAlertDialog(final Context context, String title, String msg, String canclePrompt, String middlePrompt, String confirmPrompt, boolean showMiddle,
			final AlertDialogClick.OnDialogClickCallBack mOnDialogClickCallBack) {

		SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
		dialog.setTitleText(title);
		dialog.setContentText(msg);
		dialog.setCancelText(canclePrompt);
		dialog.setMiddleText(middlePrompt);
		dialog.setConfirmText(confirmPrompt);
		// The cancel button is always shown, while the middle button appears only when showMiddle
		// is true.
		dialog.showCancelButton(true);
		dialog.showMiddleButton(showMiddle);
		dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				// Cancel and confirm dismiss the dialog before reporting 0 or 2, so the callback
				// receives a dialog that is already closed; a null callback is skipped.
				sDialog.dismiss();
				if (mOnDialogClickCallBack != null) {
					mOnDialogClickCallBack.clickEvent(sDialog, 0);
				}
			}
		});

		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
				if (mOnDialogClickCallBack != null) {
					mOnDialogClickCallBack.clickEvent(sDialog, 2);
				}
			}
		});

		dialog.setMiddleClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				// The middle button reports 1 without dismissing, so the dialog stays open unless
				// the callback closes it.
				if (mOnDialogClickCallBack != null) {
					mOnDialogClickCallBack.clickEvent(sDialog, 1);
				}
			}
		});
		dialog.show();
	}

	/**
	 * 弹出自定义布局的提示框
	 *
	 * @param context        上下文
	 * @param msg            提示的信息
	 * @param canclePrompt   左边提示
	 * @param confirmPrompt  右边提示
	 * @param mOnDialogClickCallBack 回调方法
	 */
	public static void showAlertDialogRed(final Context context, String title, String msg, String canclePrompt, String middlePrompt, String confirmPrompt, boolean showMiddle,
	                                        final AlertDialogClick.OnDialogClickCallBack mOnDialogClickCallBack) {
		final Dialog dialog = new Dialog(context, R.style.transcutestyle);
		// The dialog is not cancelable and none of its buttons dismiss it, so the callback must
		// dismiss the dialog it receives or the dialog stays on screen.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.public_alert_dialog, null);
		TextView diloagTitteTxt = (TextView) view.findViewById(R.id.diloagTitleTxt);
		diloagTitteTxt.setText(title);
		TextView diloagMsgTxt = (TextView) view.findViewById(R.id.diloagMsgTxt);
		diloagMsgTxt.setText(msg);
		Button cancleBtn = (Button) view.findViewById(R.id.cancel_button);
		Button middleBtn = (Button) view.findViewById(R.id.middle_button);
		// The middle text is replaced only when the prompt is non-empty; otherwise the layout's
		// own text stays.
		if (!Utils.isEmpty(middlePrompt)) {
			middleBtn.setText(middlePrompt);
		}
		Button confirmBtn = (Button) view.findViewById(R.id.confirm_button);
		if (!showMiddle) {
			middleBtn.setVisibility(View.GONE);
		}
		cancleBtn.setText(canclePrompt);
		confirmBtn.setText(confirmPrompt);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// The callback is invoked here and in the other two buttons without a null
					// check, so it must be non-null for this dialog.
					mOnDialogClickCallBack.clickEvent(dialog, 0);
			}
		});

		middleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mOnDialogClickCallBack.clickEvent(dialog, 1);
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mOnDialogClickCallBack.clickEvent(dialog, 2);
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 列表Dialog
	 *
	 * @param myActivity
	 */
	@SuppressLint("NewApi")
	public static void showTaskOperationDialog(Activity myActivity, final int position,final TaskOperation.OnTaskCallBack mOnTaskCallBack) {
		final Dialog dialog = new Dialog(myActivity, R.style.transcutestyle);
		View view = LayoutInflater.from(myActivity).inflate(R.layout.task_time_warn_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		dialog.setCancelable(true);
		// Rows come from Constant.taskOperationValue.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Arrays.asList(Constant.taskOperationValue));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				// Reports the tapped row index together with the caller's position and then closes
				// the dialog; for example, row 1 for position 5 gives clickEvent(1, 5).
				mOnTaskCallBack.clickEvent(which, position);
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 列表PhotoDialog
	 *
	 * @param myActivity 上下文
	 */
	@SuppressLint("NewApi")
	public static void showPhotoDialog(Activity myActivity,final AlertDialogClick.OnDialogClickCallBack onDialogClickCallBack) {
		final Dialog dialog = new Dialog(myActivity, R.style.transcutestyle);
		View view = LayoutInflater.from(myActivity).inflate(R.layout.task_time_warn_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		dialog.setCancelable(true);
		// Uses the same layout as the task dialog, but its rows come from Constant.wranValue.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Arrays.asList(Constant.wranValue));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unlike showTaskOperationDialog, this does not dismiss the dialog; the callback
				// receives the dialog with the row index and must close it.
				onDialogClickCallBack.clickEvent(dialog, position);
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}


	/**
	 * 弹出AlertDiag
	 *
	 * @param myActivity
	 * @param title
	 * @param message
	 */
	public static void showAlertDialog(Activity myActivity, String title,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
		builder.setMessage(message);
		// The dialog is not cancelable, so only the 确定 button, which just dismisses it, can close
		// it.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

}
