/*
 * Hosts a DateTimePicker in an alert dialog whose custom title shows the selected date and time.
 * The dialog keeps its own Calendar, parsed from the same start string. Each date-mode change from
 * the picker is copied into that Calendar before the title is redrawn, while reminder-mode changes
 * are only stored as label text. The positive button passes both the time in milliseconds and the
 * reminder label to the registered listener.
 */
package com.bradatro.eforp.datedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradatro.board.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private Calendar mDate = Calendar.getInstance();
	/**
	 * Stays empty unless the picker reports a reminder change, so date mode passes an empty
	 * string.
	 */
	private String mWarn="";
	private OnDateTimeSetListener mOnDateTimeSetListener;
	private DateTimePicker mDateTimePicker;
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Context context;
	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
		void OnWarnDateTimeSet(AlertDialog dialog, String date);
	}

	public DateTimePickerDialog(Context context, long date,boolean bb,String moValue) {
		super(context);
		this.context = context;
		mDateTimePicker = new DateTimePicker(context,bb,moValue);
		try {
			System.out.println(moValue);
			// A parse failure is printed and the Calendar keeps the current time.
			mDate.setTime(df.parse(moValue)); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		setView(mDateTimePicker);
		mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
			public void onDateTimeChanged(DateTimePicker view, int year,
					int month, int day, int hour, int minute,  int Second ) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, month);
				mDate.set(Calendar.DAY_OF_MONTH, day);
				mDate.set(Calendar.HOUR_OF_DAY, hour);
				mDate.set(Calendar.MINUTE, minute);
				mDate.set(Calendar.SECOND, Second);
				updateTitle(mDate.getTime());
			}
			public void onWarnTimeChanged(DateTimePicker view, String warn) {
				mWarn =warn;
			}
		});

		setButton("设置", this);
		// The negative button has no listener, so it only closes the dialog.
		setButton2("取消", (OnClickListener) null);
		updateTitle(mDate.getTime());
	}
	/**
	 * Inflates a fresh title view on every call and installs it as the dialog's custom title.
	 */
	private void updateTitle(Date date) { 
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);    
		((TextView)v.findViewById(R.id.dialogTitle)).setText(StringData(date));
		setCustomTitle(v);
	}
	
	
	/**
	 * Renders the instant with the month shifted up from zero-based and the weekday mapped from
	 * DAY_OF_WEEK 1 (Sunday) to 7 (Saturday); the hour is unpadded while minute and second are
	 * padded, e.g. 9:05:07.
	 */
	public String StringData(Date date) {
	Calendar c = Calendar.getInstance();
	c.setTime(date); 
	// Setting the zone after setTime keeps the instant and recomputes the fields in GMT+8.
	c.setTimeZone(TimeZone.getTimeZone("GMT+8:00" )); 
	int year_c = c.get(Calendar.YEAR ); 
	int month_c = c.get(Calendar.MONTH )+1; 
	int day_c = c.get(Calendar.DAY_OF_MONTH ); 
	int mWay = c.get(Calendar.DAY_OF_WEEK ); 
	String week = "" ; 
	if (1 == mWay) { 
		week = "天" ; 
	} else if (2 == mWay) { 
		week = "一" ; 
	} else if (3 == mWay) { 
		week = "二" ; 
	} else if (4 == mWay) { 
		week = "三" ; 
	} else if (5 == mWay) { 
		week = "四" ; 
	} else if (6 == mWay) { 
		week = "五" ; 
	} else if (7 == mWay) { 
		week = "六" ; 
	}
	return year_c+"年"+month_c+"月"+day_c+"日"+"  星期"+week+" "+c.get(Calendar.HOUR_OF_DAY)+":"+
			(c.get(Calendar.MINUTE)<10?("0"+c.get(Calendar.MINUTE)):c.get(Calendar.MINUTE))+":"+
			(c.get(Calendar.SECOND)<10?("0"+c.get(Calendar.SECOND)):c.get(Calendar.SECOND));
	}
 
	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	/**
	 * Does nothing without a listener; otherwise calls both callbacks whatever the picker mode.
	 */
	public void onClick(DialogInterface arg0, int arg1) {
		if (mOnDateTimeSetListener != null) {
			System.out.println(StringData(mDate.getTime())+"cccccccccccccccccccc"); 
			mOnDateTimeSetListener.OnDateTimeSet(this, mDate.getTimeInMillis());
			mOnDateTimeSetListener.OnWarnDateTimeSet(this, mWarn);
		}
	}
}
