/*
 * Static helpers that convert date strings between fixed patterns and format Date objects. Each
 * string converter creates new SimpleDateFormat instances on every call, parses the input with one
 * pattern and formats it with another. On empty input or a ParseException it falls back to the
 * current time instead of throwing. The Date formatters return an empty string or null for a null
 * date, and getOffsetDate shifts a yyyy-MM-dd string with Calendar arithmetic.
 */
package com.bradatro.eforp.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimerUtils {

	/**
	 * Patterns used by formatDate(Date) and formatMonth.
	 */
	public static final String DATE_PATTERN_1 = "yyyy-MM-dd";  
	public static final String DATE_PATTERN_2 = "yyyy-MM";  
	
	/**
	 * Returns the frame at index 4 of the current thread's stack trace, so which frame it picks
	 * depends on how deep the calls leading here are.
	 */
	public static StackTraceElement getCallerStackTraceElement() {    
		   return Thread.currentThread().getStackTrace()[4]; 
		}
	
	@SuppressLint("SimpleDateFormat")
	public static String timerConvertBar(String time) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			if (!Utils.isEmpty(time)) {
				Date date = format.parse(time);
				time = dataFormat.format(date);
			} else {
				time = dataFormat.format(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = dataFormat.format(new Date());
		}
		return time;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String timerConvertLocalNoSecond(String time) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if (!Utils.isEmpty(time)) {
				Date date = format.parse(time);
				time = dataFormat.format(date);
			} else {
				time = dataFormat.format(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = dataFormat.format(new Date());
		}
		return time;
	}
	
	/**
	 * yyyy-MM-dd HH:mm格式的转yyyy年MM月dd日 HH:mm
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timerConvertLocal(String time) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			if (!Utils.isEmpty(time)) {
				Date date = dataFormat.parse(time);
				time = format.format(date);
			} else {
				// Empty input returns the current time in the dash pattern, not the 年月日 pattern,
				// and so does a parse failure.
				time = dataFormat.format(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = dataFormat.format(new Date());
		}
		return time;
	}
	
	/**
	 * yyyy/MM/dd HH:mm与yyyy年MM月dd日 HH:mm格式互转
	 * @param time 时间
	 * @param status 进行什么格式的转换 true为yyyy年MM月dd日 HH:mm转yyyy/MM/dd HH:mm false为yyyy/MM/dd HH:mm转yyyy年MM月dd日 HH:mm
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timerConvertSlash(String time, boolean status) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		try {
			if (!Utils.isEmpty(time)) {
				if (status) {
					Date date = format.parse(time);
					time = dataFormat.format(date);
				} else {
					Date date = dataFormat.parse(time);
					time = format.format(date);
				}
			} else {
				time = dataFormat.format(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = dataFormat.format(new Date());
		}
		return time;
	}
	
	/**
	 * yyyy/MM/dd与yyyy-MM-dd HH:mm格式互转
	 * @param time 时间
	 * @param status 进行什么格式的转换 true为yyyy-MM-dd HH:mm转yyyy/MM/dd false为yyyy/MM/dd转yyyy-MM-dd HH:mm
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timerConvertSlashYMD(String time, boolean status) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			if (!Utils.isEmpty(time)) {
				if (status) {
					Date date = format.parse(time);
					time = dataFormat.format(date);
				} else {
					Date date = dataFormat.parse(time);
					time = format.format(date);
				}
			} else {
				time = dataFormat.format(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = dataFormat.format(new Date());
		}
		return time;
	}
	
	/**
	 * yyyy-MM-dd HH:mm格式的转MM月dd日 HH:mm
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timerConvertMonthAndDay(String time) {
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		try {
			if (!Utils.isEmpty(time)) {
				Date date = dataFormat.parse(time);
				time = format.format(date);
			} else {
				time = dataFormat.format(new Date());
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = dataFormat.format(new Date());
		}
		return time;
	}
	

	/**
	 * 日期格式化：yyyy-MM
	 * 
	 * @param date
	 * @return
	 */
	public static String formatMonth(Date date) {
		String result;
		if (date == null) {
			result = "";
		} else {
			// The cast relies on DateFormat.getDateInstance returning a SimpleDateFormat, whose
			// locale pattern is then replaced completely.
			SimpleDateFormat df = (SimpleDateFormat) DateFormat
					.getDateInstance();
			df.applyPattern(DATE_PATTERN_2);
			result = df.format(date);
		}
		return result;
	}
	/**
	 * 日期格式化根据指定格式化类型
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDateByPattern(Date date,String p) {
		String result;
		if (date == null) {
			result = "";
		} else {
			SimpleDateFormat df = (SimpleDateFormat) DateFormat
					.getDateInstance();
			// p is a separator, not a whole pattern: "/" builds "yyyy/MM/dd HH:mm".
			p = "yyyy"+p+"MM"+p+"dd HH:mm";
			df.applyPattern(p);
			result = df.format(date);
		}
		return result;
	}
	/**
	 * 日期格式化，格式为y-M-d
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		String result;
		if (date == null) {
			result = "";
		} else {
			SimpleDateFormat df = (SimpleDateFormat) DateFormat
					.getDateInstance();
			df.applyPattern(DATE_PATTERN_1);
			result = df.format(date);
		}
		return result;
	}
	
	/**
	 * 格式化指定格式日期
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date,String format) {
		// Unlike formatDate(Date), a null date gives null here rather than an empty string.
		String result = null;
		if (date == null) {
			return result;
		} else {
			SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
			df.applyPattern(format);
			result = df.format(date);
		}
		return result;
	}
	
	/**
	 * 按指定格式解析并重新格式化日期
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(String date,String format) {
		// Parses and re-formats with the same pattern, which normalizes the text; with "yyyy-M-d",
		// the input "2024-3-05" becomes "2024-3-5". Returns null when date is empty or does not
		// parse.
		String result = null;
		if (!Utils.isEmpty(date)) {
			SimpleDateFormat dataFormat = new SimpleDateFormat(format);
			SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
			df.applyPattern(format);
			try {
				Date newdate = dataFormat.parse(date);
				result = df.format(newdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 返回向后偏移几个月几天的日期
	 * @param date 日期
	 * @param month 偏移的月数
	 * @param day 偏移的天数
	 * @return yyyy-MM-dd格式的日期字符创
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getOffsetDate(String date, int month, int day) {
		// If the date does not parse, sDate keeps the current time and the offsets are applied to
		// today. Negative month or day values move backward.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar sDate = Calendar.getInstance();
		try {
			sDate.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Months are added first, and Calendar clamps the day to the length of the target month
		// before the day offset is added.
		sDate.add(Calendar.MONTH, month);
		// add carries the day into the month. For example, 2024-01-30 with +1 month and +5
		// days: the month offset gives 2024-02-29, and the day offset carries past February's
		// 29 days to 2024-03-05.
		sDate.add(Calendar.DATE, day);

		return sdf.format(sDate.getTime());
	}
}
