/*
 * Base for screens built on HOSTBaseActivity. onCreate runs the superclass setup, stores this
 * activity in both context fields, and then hands over to onMainCreate. Two static helpers show or
 * hide the soft keyboard through PublicViewTools.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bradatro.eforp.utils.PublicViewTools;

/**
 * 界面基类：接收IM消息（HOSTBaseActivity），onCreate中调用onMainCreate
 */
public abstract class BaseActivity extends HOSTBaseActivity {

	protected Context mContext;
	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		// Subclasses do their setup here, after the fields are set.
		onMainCreate(savedInstanceState);
	}

	protected abstract void onMainCreate(Bundle savedInstanceState);

	/**
	 * 隐藏软键盘
	 */
	public static void ycrjp(Activity activity, View v) {
		PublicViewTools.hideKeyboard(activity, v);
	}

	/**
	 * 显示软键盘
	 */
	public static void xsrjp(Activity activity, View v) {
		PublicViewTools.xsrjp(activity, v);
	}
}
