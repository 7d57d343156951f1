/*
 * Gregorian leap-year test and days-per-month lookup for months numbered 1 to 12.
 */
package com.bradatro.eforp.view;

/**
 * 日历计算：闰年、每月天数
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		// Century years are leap years only when they are divisible by 400.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * @param month 1-12
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			// Any other month number, including out-of-range ones, gives 31.
			return 31;
		}
	}
}
