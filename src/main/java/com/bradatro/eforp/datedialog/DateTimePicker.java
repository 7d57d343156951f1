/*
 * Builds one of two picker layouts from a flag and a starting timestamp: with the flag set,
 * spinners for a day, hour, minute and second; without it, one spinner of reminder offsets. The
 * start string is parsed into a Calendar that seeds the hour, minute and second fields. Each
 * spinner's change listener updates that state and then calls onDateTimeChanged. That method
 * forwards either the full date and time or the chosen reminder label to the single registered
 * listener. The date spinner shows a seven-day window that is rebuilt around the current date
 * after each change.
 */
package com.bradatro.eforp.datedialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bradatro.board.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class DateTimePicker extends FrameLayout {

	// number of days shown in the date spinner, centred on the current date
	private static final int DAYS = 7;

	/**
	 * Only the spinners for the mode chosen in the constructor are created; the other mode's
	 * spinners stay null.
	 */
	private NumberPicker mDateSpinner;
	private NumberPicker mHourSpinner;
	private NumberPicker mSecondrSpinner;
	private NumberPicker mMinuteSpinner;
	private NumberPicker mWarnSpinner;
	private LinearLayout date_dialog_warn_layout;
	private LinearLayout date_dialog_set_layout;
	private Calendar mDate;
	private int mHour;
	private int mMinute;
	private int mSecond;
	/**
	 * Index into the reminder spinner's labels, so the initial value 1 shows "20".
	 */
	private int mWarn = 1; 
	/**
	 * Labels for the date spinner; its seven slots match DAYS and the spinner range 0 to 6.
	 */
	private String[] mDateDisplayValues = new String[7]; 
	/**
	 * Mode flag: true for the date-and-time spinners, false for the reminder spinner;
	 * updateDateControl and onDateTimeChanged branch on it.
	 */
	private boolean bb = false;

	private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Moves the date by the spinner step, e.g. from index 3 to 5 adds two days; the labels
			// are then rebuilt around the new date and the spinner returns to the centre.
			mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
			updateDateControl();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = mHourSpinner.getValue();
			onDateTimeChanged();

		}
	};

	private NumberPicker.OnValueChangeListener mOnSecondrChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mSecond = mSecondrSpinner.getValue();
			System.out.println(mSecond);
			onDateTimeChanged();

		}
	};

	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = mMinuteSpinner.getValue();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnWarnChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mWarn = mWarnSpinner.getValue();
			onDateTimeChanged();
		}
	};

	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker view, int year, int month,
				int dayOfMonth, int hourOfDay, int minute, int second);
		void onWarnTimeChanged(DateTimePicker view,String warn);
	}

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	/**
	 * moValue is expected as yyyy-MM-dd HH:mm:ss; if parsing fails the exception is swallowed and
	 * the Calendar keeps the current time.
	 */
	public DateTimePicker(Context context,boolean bb,String moValue) {
		super(context);
		try {
			System.out.println(moValue);
	        mDate = Calendar.getInstance();
			mDate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(moValue)); 
		} catch (Exception e) {
		}
		this.bb = bb;
		// Read after parsing so the time spinners start at the parsed time.
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);
		mSecond = mDate.get(Calendar.SECOND);
		
		inflate(context, R.layout.date_dialog, this);
		
		date_dialog_warn_layout = (LinearLayout)findViewById(R.id.date_dialog_warn_layout);
		date_dialog_set_layout = (LinearLayout)findViewById(R.id.date_dialog_set_layout); 
		
		if(bb){ 
			date_dialog_warn_layout.setVisibility(View.GONE);
			date_dialog_set_layout.setVisibility(View.VISIBLE);
			mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
			mDateSpinner.setMinValue(0);
			mDateSpinner.setMaxValue(6); 
			// The picker's first child is then treated as its text field and made unfocusable,
			// disabled and black, so values change only by scrolling; every spinner below gets the
			// same treatment.
			mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);
			((EditText) mDateSpinner.getChildAt(0)).setFocusable(false);
			((EditText) mDateSpinner.getChildAt(0)).setEnabled(false);
			((EditText) mDateSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
			
			mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
			mHourSpinner.setMaxValue(23);
			mHourSpinner.setMinValue(0);
			mHourSpinner.setValue(mHour);
			mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);
			((EditText) mHourSpinner.getChildAt(0)).setFocusable(false);
			((EditText) mHourSpinner.getChildAt(0)).setEnabled(false);
			((EditText) mHourSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
			
			mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
			mMinuteSpinner.setMaxValue(59);
			mMinuteSpinner.setMinValue(0);
			mMinuteSpinner.setValue(mMinute);
			// Two-digit labels from getData replace the plain numbers while index and value stay
			// equal, so value 5 shows as "05".
			mMinuteSpinner.setDisplayedValues(getData());
			mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
			((EditText) mMinuteSpinner.getChildAt(0)).setFocusable(false);
			((EditText) mMinuteSpinner.getChildAt(0)).setEnabled(false);
			((EditText) mMinuteSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
			
			mSecondrSpinner = (NumberPicker) findViewById(R.id.np_second); 
			mSecondrSpinner.setMaxValue(59);
			mSecondrSpinner.setMinValue(0);
			mSecondrSpinner.setValue(mSecond);
			mSecondrSpinner.setDisplayedValues(getData());
			mSecondrSpinner.setOnValueChangedListener(mOnSecondrChangedListener);
			((EditText) mSecondrSpinner.getChildAt(0)).setFocusable(false);
			((EditText) mSecondrSpinner.getChildAt(0)).setEnabled(false);
			((EditText) mSecondrSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
			
		}else{
			date_dialog_warn_layout.setVisibility(View.VISIBLE);
			date_dialog_set_layout.setVisibility(View.GONE);
			mWarnSpinner = (NumberPicker) findViewById(R.id.np_warn);
			mWarnSpinner.setMinValue(0);
			mWarnSpinner.setMaxValue(4); 
			// Five labels for indices 0 to 4; the listener stores the index, while
			// onDateTimeChanged sends the label text.
			mWarnSpinner.setDisplayedValues(new String[] { "10","20","30","40","50" });
			mWarnSpinner.setOnValueChangedListener(mOnWarnChangedListener);
			((EditText) mWarnSpinner.getChildAt(0)).setFocusable(false);
			((EditText) mWarnSpinner.getChildAt(0)).setEnabled(false);
			((EditText) mWarnSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
		}
		
	
		
		// Fills the date labels or selects the stored reminder index, depending on the mode.
		updateDateControl();
	}
	
	/**
	 * Builds the 60 labels "00" to "59", one per value in the minute and second range, padding
	 * values below 10 with a leading zero.
	 */
	public String[] getData(){
		String [] mSeconds = new String[60];
		for (int i= 0 ;i<=59;i++){ 
				if(i<10){
					mSeconds[i] = "0"+i; 
				}else{
					mSeconds[i] = i+"";
				} 
		}
		return mSeconds;
	}
	
	
	private void updateDateControl() {
		if(bb){
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(mDate.getTimeInMillis());
			// Starts one day before the window because the loop adds a day before each label: with
			// DAYS = 7 it steps back 4 days, so labels run from three days before mDate to three
			// after, and index 3 is mDate itself.
			cal.add(Calendar.DAY_OF_YEAR, -DAYS / 2 - 1);
			// Clears the old labels before the same array is refilled and set again.
			mDateSpinner.setDisplayedValues(null);
			for (int i = 0; i < DAYS; ++i) {
				cal.add(Calendar.DAY_OF_YEAR, 1);
				mDateDisplayValues[i] = (String) DateFormat.format("MM.dd EEEE", cal);
			}
			mDateSpinner.setDisplayedValues(mDateDisplayValues);
			// Recentres on mDate, so each date change is measured from the centre index 3.
			mDateSpinner.setValue(3);
			mDateSpinner.invalidate();
		}else{
			// Shows the stored reminder index, which starts at 1.
			mWarnSpinner.setValue(mWarn);
			mWarnSpinner.invalidate();
		}
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	/**
	 * Reports to the listener, if one is set: in date mode the year, zero-based month, day and
	 * time fields; in reminder mode the displayed label text, such as "30", not the index.
	 */
	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			if(bb){
				mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
						mDate.get(Calendar.DAY_OF_MONTH), mHour, mMinute,  mSecond);
			}else{
				mOnDateTimeChangedListener.onWarnTimeChanged(this,((EditText) mWarnSpinner.getChildAt(0)).getText().toString());
			} 
		}
	}
}
