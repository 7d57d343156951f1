/*
 * A dialog with a title, a content line and up to three buttons, configured through chainable
 * setters that each return the dialog. Every setter stores its value in a field and applies it to
 * the view only when that view exists, which is after onCreate. onCreate then finds the views and
 * replays all stored values, so setters work both before and after show. Clicks go to onClick,
 * which calls the matching listener or, if none is set, dismisses the dialog.
 */
package com.bradatro.eforp.sweetalert.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradatro.board.R;

/**
 * 提示对话框：标题、内容，以及取消、中间、确定三个按钮
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * Only this type makes onCreate show the warning_frame view; any other value hides it.
	 */
	public static final int WARNING_TYPE = 3;

	private int mAlertType;
	private TextView mTitleTextView;
	private TextView mContentTextView;
	private Button mCancelButton;
	private Button mMiddleButton;
	private Button mConfirmButton;
	private String mTitleText;
	private String mContentText;
	private String mCancelText;
	private String mMiddleText;
	private String mConfirmText;
	/**
	 * Both start false, so onCreate hides the cancel and middle buttons unless showCancelButton or
	 * showMiddleButton was called with true; the confirm button's visibility is never changed
	 * here.
	 */
	private boolean mShowCancel;
	private boolean mShowMiddle;
	private OnSweetClickListener mCancelClickListener;
	private OnSweetClickListener mMiddleClickListener;
	private OnSweetClickListener mConfirmClickListener;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.alert_dialog);
		// Back can close the dialog, but a touch outside it cannot.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		mAlertType = alertType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sweet_alert_dialog);
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		mContentTextView = (TextView) findViewById(R.id.content_text);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		mMiddleButton = (Button) findViewById(R.id.middle_button);
		mConfirmButton = (Button) findViewById(R.id.confirm_button);
		findViewById(R.id.warning_frame).setVisibility(mAlertType == WARNING_TYPE ? View.VISIBLE : View.GONE);
		mCancelButton.setOnClickListener(this);
		mMiddleButton.setOnClickListener(this);
		mConfirmButton.setOnClickListener(this);
		setTitleText(mTitleText);
		setContentText(mContentText);
		setCancelText(mCancelText);
		setMiddleText(mMiddleText);
		setConfirmText(mConfirmText);
		showCancelButton(mShowCancel);
		showMiddleButton(mShowMiddle);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleText = text;
		// A null text leaves the view's current text in place rather than clearing it; the null is
		// still stored and replayed in onCreate.
		if (mTitleTextView != null && mTitleText != null) {
			mTitleTextView.setText(mTitleText);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContentText = text;
		if (mContentTextView != null && mContentText != null) {
			// The content view is only ever made visible here, so its layout visibility holds
			// until some non-null content is set.
			mContentTextView.setVisibility(View.VISIBLE);
			mContentTextView.setText(mContentText);
		}
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancelText = text;
		if (mCancelButton != null && mCancelText != null) {
			mCancelButton.setText(mCancelText);
		}
		return this;
	}

	public SweetAlertDialog setMiddleText(String text) {
		mMiddleText = text;
		if (mMiddleButton != null && mMiddleText != null) {
			mMiddleButton.setText(mMiddleText);
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirmText = text;
		if (mConfirmButton != null && mConfirmText != null) {
			mConfirmButton.setText(mConfirmText);
		}
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean isShow) {
		mShowCancel = isShow;
		if (mCancelButton != null) {
			mCancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog showMiddleButton(boolean isShow) {
		mShowMiddle = isShow;
		if (mMiddleButton != null) {
			mMiddleButton.setVisibility(mShowMiddle ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelClickListener = listener;
		return this;
	}

	public SweetAlertDialog setMiddleClickListener(OnSweetClickListener listener) {
		mMiddleClickListener = listener;
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// A set listener replaces the default dismiss, so it must call dismiss itself if the
		// dialog should close.
		if (v.getId() == R.id.cancel_button) {
			if (mCancelClickListener != null) {
				mCancelClickListener.onClick(this);
			} else {
				dismiss();
			}
		} else if (v.getId() == R.id.middle_button) {
			if (mMiddleClickListener != null) {
				mMiddleClickListener.onClick(this);
			} else {
				dismiss();
			}
		} else if (v.getId() == R.id.confirm_button) {
			if (mConfirmClickListener != null) {
				mConfirmClickListener.onClick(this);
			} else {
				dismiss();
			}
		}
	}
}
