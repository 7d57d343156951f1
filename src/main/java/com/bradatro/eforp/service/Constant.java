/*
 * Shared UI constants: a color table for task types, labels for action dialogs, and reminder
 * choices kept as two index-aligned arrays of labels and minute values. Two helpers complete the
 * set: one compares two formatted timestamps, the other turns a stored reminder value into display
 * text and its array index.
 */
package com.bradatro.eforp.service;

import android.widget.TextView;

import com.bradatro.board.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常量类
 */
public class Constant {
	/**
	 * Parses both strings with the pattern yyyy年MM月dd日 HH:mm. It returns 1 when DATE1 is later, -1
	 * when it is earlier, and 0 when they are equal or either string fails to parse, so 0 alone
	 * does not prove equality.
	 */
	public static int compareDate(String DATE1, String DATE2) {

		DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public static int[] taskTypeColors = { R.color.task_type_a,
			R.color.task_type_b, R.color.task_type_c, R.color.task_type_d,
			R.color.task_type_e, R.color.task_type_f, R.color.task_type_g,
			R.color.task_type_h, R.color.task_type_i, R.color.task_type_j,
			R.color.task_type_k, R.color.task_type_l, R.color.task_type_m,
			R.color.task_type_n };

	public static String[] taskOperationValue = { "编辑", "删除", "取消" };

	public static String[] wranValue = { "不设置提醒", "5分钟", "10分钟", "15分钟",
			"30分钟", "1小时", "1天", "1周" };

	/**
	 * Minutes before the event, index-aligned with wranValue, so 1440 is one day and 10080 is one
	 * week.
	 */
	public static String[] wranRequestValue = { "0", "5", "10", "15", "30",
			"60", "1440", "10080" };
	public static String[] checkImgsValue = { "拍照", "相册", "取消" };
	public static String[] photoOperationValue = { "拍照", "相册", "取消" };

	/**
	 * Returns the index of vString in wranRequestValue, or -1 without touching the view. On a
	 * match it also writes the text, e.g. "60" gives index 5 and 提前1小时提醒, and "0" falls to the
	 * default and gives index 0 and 不设置提醒.
	 */
	public static int getIndexValue(String vString, TextView jrs_warn_time) {
		String wString = null;
		for (int i = 0; i < wranRequestValue.length; i++) {
			if (vString.equals(wranRequestValue[i])) {
				switch (Integer.valueOf(vString)) {
				case 5:
					wString = "提前" + vString + "分钟提醒";
					break;
				case 10:
					wString = "提前" + vString + "分钟提醒";
					break;
				case 15:
					wString = "提前" + vString + "分钟提醒";
					break;
				case 30:
					wString = "提前" + vString + "分钟提醒";
					break;
				case 60:
					wString = "提前" + "1小时提醒";
					break;
				case 1440:
					wString = "提前" + "1天提醒";
					break;
				case 10080:
					wString = "提前" + "1周提醒";
					break;
				default:
					wString = "不设置提醒";
					break;
				}
				// Only the task warn-time view gets the 提醒： prefix.
				if (jrs_warn_time.getId() == R.id.task_warnTimeTxt) {
					wString = "提醒：" + wString;
				}
				jrs_warn_time.setText(wString);
				return i;
			}
		}
		return -1;
	}

}
