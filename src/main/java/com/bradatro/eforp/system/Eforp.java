package com.bradatro.eforp.system;

import android.content.Context;

/**
 * 全局状态：应用上下文、屏幕宽度、是否有新版本
 */
public class Eforp {

	/**
	 * The application context, set once by EforpApplication.onCreate.
	 */
	public static Context context;

	/**
	 * 屏幕宽度（像素），由Utils.getScreenSize设置
	 */
	public static int screenWidth;

	/**
	 * 服务器上有新版本
	 */
	public static boolean isUpdateApp = false;

	public static void create(Context mContext) {
		context = mContext;
	}
}
