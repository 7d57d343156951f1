/*
 * A set of stateless static helpers for logging, input checks, version comparison, device and
 * screen info, the clipboard and chat face text. Several of them read the global Eforp.context, so
 * it must be set before they are called.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.system.Eforp;
import com.bradatro.eforp.views.adapter.ChatFaceAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具方法
 */
public class Utils {

	private static final String TAG = "eforp";

	/**
	 * 表情图片在assets中的目录
	 */
	private static final String FACE_PATH = "face/facem";

	/**
	 * 打印日志
	 */
	public static void print(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * null和""为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean haveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 设备标识：IMEI，取不到时用ANDROID_ID
	 */
	public static String getIME() {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) Eforp.context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
			print("getDeviceId===>" + e.getMessage());
		}
		if (isEmpty(id)) {
			// Used when the telephony lookup throws or returns null or empty; a null result here
			// becomes "".
			id = Settings.Secure.getString(Eforp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * 11位手机号码
	 */
	public static boolean isPhoneNumberValid(String phone) {
		// Matches 1, then a digit from 3 to 9, then nine more digits; "13800000000" passes and
		// "12800000000" fails.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isEmailValid(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 服务器上的版本是否比本应用新，按"."分段比较数字
	 */
	public static boolean checkAppUpdate(String serverVersion) {
		if (isEmpty(serverVersion) || isEmpty(Config.APP_VERSION)) {
			return false;
		}
		String[] server = serverVersion.trim().split("\\.");
		String[] local = Config.APP_VERSION.trim().split("\\.");
		// Missing segments count as 0 and non-numeric ones parse as 0; "1.10" against "1.9" is
		// newer because 10 > 9, while "1.2" against "1.2.0" is equal and returns false.
		for (int i = 0; i < Math.max(server.length, local.length); i++) {
			int s = i < server.length ? toInt(server[i]) : 0;
			int l = i < local.length ? toInt(local[i]) : 0;
			if (s != l) {
				return s > l;
			}
		}
		return false;
	}

	private static int toInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 应用是否已退到后台（没有本应用的任务，或最近任务的顶部不是本应用）
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the topmost task; an empty list counts as background.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			return !topActivity.getPackageName().equals(context.getPackageName());
		}
		return true;
	}

	/**
	 * 获取屏幕分辨率
	 */
	public static void getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only the width is kept, in Eforp.screenWidth.
		Eforp.screenWidth = dm.widthPixels;
	}

	public static int convertDp2Px(Context context, float dp) {
		// The int cast truncates: 10.5 dp at density 1.5 gives 15.75 and returns 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 正常、按下、获得焦点、不可用四种状态的颜色
	 */
	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
		// ColorStateList uses the first state set that matches, so order matters: pressed wins
		// over focused, and the empty set at the end catches every remaining state with the normal
		// color.
		int[] colors = new int[] { pressed, focused, normal, focused, unable, normal };
		int[][] states = new int[6][];
		states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		states[2] = new int[] { android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_focused };
		states[4] = new int[] { android.R.attr.state_window_focused };
		states[5] = new int[] {};
		return new ColorStateList(states, colors);
	}

	/**
	 * n位随机数字
	 */
	public static String getRandomNumStr(int n) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		// An n of 0 or less gives "".
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}

	/**
	 * 表情图片的文件名（assets/face/facem下的png）
	 */
	public static String[] getFaceMeaning() {
		try {
			String[] files = Eforp.context.getAssets().list(FACE_PATH);
			// Sorting gives callers the same order on every call.
			Arrays.sort(files);
			return files;
		} catch (IOException e) {
			e.printStackTrace();
			return new String[0];
		}
	}

	/**
	 * 把文字中的[表情名]换成表情图片，图片高度为文字大小乘以scale
	 */
	public static SpannableStringBuilder textViewInsertIcon(TextView textView, String content, int scale) {
		if (content == null) {
			return null;
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(content);
		// scale is an int, so the icon size is a whole multiple of the text size: 14 px text at
		// scale 2 gives 28 px.
		int size = (int) (textView.getTextSize() * scale);
		// Each match is a bracketed name with no brackets inside; "[smile]" looks up
		// face/facem/smile.png, and the span covers the brackets too.
		Matcher matcher = Pattern.compile("\\[([^\\[\\]]+)\\]").matcher(content);
		while (matcher.find()) {
			Bitmap bitmap = ChatFaceAdapter.getImageFromAssetsFile(FACE_PATH + "/" + matcher.group(1) + ".png",
					textView.getContext());
			// 不是表情时保留原文字
			if (bitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
				drawable.setBounds(0, 0, size, size);
				sb.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}
}
