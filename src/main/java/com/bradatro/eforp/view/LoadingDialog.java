/*
 * Keeps at most one loading dialog in a static field. Showing a new dialog first dismisses the
 * previous one, and hiding dismisses the dialog and clears the field. The dialog shows a spinning
 * icon and a message, and the user can cancel it; in that case its dismiss listener clears the
 * field.
 */
package com.bradatro.eforp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;

/**
 * 加载中对话框：同一时间只有一个
 */
public class LoadingDialog {

	private static Dialog loadingDialog;

	public static void showLoadingDialog(Activity context, String msg) {
		// Dismissing first keeps only one dialog open.
		hideLoadingDialog();
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		ImageView imageIcon = (ImageView) view.findViewById(R.id.loding_image_icon);
		TextView textTitle = (TextView) view.findViewById(R.id.loding_textview_title);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		imageIcon.startAnimation(animation);
		textTitle.setText(msg);
		final Dialog dialog = new Dialog(context, R.style.loading_custom_style);
		loadingDialog = dialog;
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// The field is cleared only if it still points to this dialog, so a late dismiss
				// of an older dialog cannot drop a newer one.
				if (loadingDialog == dialog) {
					loadingDialog = null;
				}
			}
		});
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(view);
		// A finishing activity cannot show a window, so the dialog is dropped instead.
		if (!context.isFinishing()) {
			loadingDialog.show();
		} else {
			loadingDialog = null;
		}
	}

	public static void hideLoadingDialog() {
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				// 所属界面已关闭
			}
			loadingDialog = null;
		}
	}
}
