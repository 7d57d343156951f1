/*
 * Shows a dialog with year, month, day, hour and minute wheels for picking a date and time, and
 * keeps the pick as text of the form yyyy年MM月dd日 HH:mm in both selectTime and a label. create
 * builds the dialog and fills the wheels. Changing the year rebuilds the month and day lists from
 * the date last shown in the label, and changing the month rebuilds the day list. The end of any
 * scroll rewrites selectTime and the label, and the confirm button hands selectTime and the
 * caller's TextView to a DoClick callback. The label doubles as shared state, since
 * changeStartYear parses it back. setClickListener must be called before the button is tapped, and
 * SetData and cancle only after create.
 */
package com.bradatro.eforp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.wheel.widget.AbstractWheelTextAdapter;
import com.bradatro.eforp.wheel.widget.OnWheelChangedListener;
import com.bradatro.eforp.wheel.widget.OnWheelScrollListener;
import com.bradatro.eforp.wheel.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CusDataWheel {
	/**
	 * 描述：起止时间选则器
	 */
	private SpecialCalendar mSpecialCalendar;
	/**
	 * The five wheels used are found in the layout in create; the year, hour and minute wheels get
	 * their items there, the month and day wheels in changeStartYear and changeStartDay.
	 */
	private WheelView startWheelYear, startWheelMonth, startWheelDay,startWheelhour,startWheelminute,wheel_monthdata;
	private TextView DataEdit, text_start_time;
	/**
	 * Text of the current pick in the sdf3 pattern; it is passed unchanged to DoClick.MakeSure and
	 * replaced by SetData or at the end of any scroll.
	 */
	private String selectTime;
	private Button button_sure;
	private Dialog dialog;
	private DoClick doclick;
	private Activity context;
	/**
	 * Thirty year labels filled in create: index i holds the current year plus i minus 25, so
	 * index 25 (years.length - 5) is the current year and the range runs from 25 years back to 4
	 * ahead.
	 */
	private String[] years = new String[30];
	private String[] hours;  
	private String[] minuts; 
	private int current_year;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy");
	/**
	 * Pattern shared by the label, selectTime, the SetData input and the parse in changeStartYear;
	 * the text built in the scroll listener follows it too, so it can be parsed back.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private String[] start_month, start_day;
	/**
	 * Month is 0-based like Calendar.MONTH and day is 1-based, so the wheel indices are
	 * currentsMonth and currentsDay - 1.
	 */
	private int currentsDay, currentsMonth;
	
	/**
	 * Callback for the confirm button; it receives selectTime and the TextView passed to create.
	 */
	public interface DoClick {
		void MakeSure(String selectTime, TextView dataEdit);
	}
	
	/**
	 * 创建对话框
	 * 
	 * @param context
	 * @param DataEdit
	 */
	public void create(Activity context, TextView DataEdit) {
		this.context = context;
		this.DataEdit = DataEdit;
		dialog = new Dialog(context, R.style.transcutestyle);
		// The adapters are inner classes, so this fresh instance only serves as their enclosing
		// instance; each adapter reads nothing but its own array.
		CusDataWheel data = new CusDataWheel();
		View pickerview = LayoutInflater.from(context).inflate(R.layout.wheel_date_dialog, null);
		dialog.setContentView(pickerview);
		startWheelYear = (WheelView) pickerview.findViewById(R.id.wheel_year);
		startWheelMonth = (WheelView) pickerview.findViewById(R.id.wheel_month);
		startWheelDay = (WheelView) pickerview.findViewById(R.id.wheel_day);
		startWheelhour = (WheelView) pickerview.findViewById(R.id.wheel_hour);   
		startWheelminute = (WheelView) pickerview.findViewById(R.id.wheel_minute);   
		text_start_time = (TextView) pickerview.findViewById(R.id.text_start_time);
		button_sure = (Button) pickerview.findViewById(R.id.button_sure);
		// 系统当前时间
		Date date = new Date();
		// The label must hold parseable text before changeStartYear runs during the year setup,
		// because that method reads the month and day back from it.
		selectTime = sdf3.format(date);
		text_start_time.setText(selectTime);
		
		
		Calendar c = Calendar.getInstance();
		current_year = c.get(Calendar.YEAR);

		// Example: if the current year is Y, years[0] is Y-25, years[25] is Y and years[29] is
		// Y+4.
		for (int i = 0; i < 30; i++) {
			String years_data = (current_year + i - 25) + "";
			years[i] = years_data;
			Utils.print("==========>" + years_data);
		}
		startWheelYear.setCyclic(true);
		startWheelYear.setVisibleItems(3);
		startWheelYear.setViewAdapter(data.new YearWheelAdpater(context, years));
		// Selects the current year and fills the month and day wheels by a direct call, since the
		// month changing listener is only added further down.
		startWheelYear.setCurrentItem(years.length - 5);
		changeStartYear(years.length - 5);
		startWheelYear.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				changeStartYear(newValue);
			}
		});

		// 设置初始时间
		selectTime = sdf3.format(date);
		text_start_time.setText(selectTime);
		
		
		//这里为小时wheel 添加数据 设置控件
		hours = new String[24];
		// Labels are zero-padded and each index equals its hour, so setCurrentItem(HOUR_OF_DAY)
		// selects the current hour; the minute list below works the same way for 0 to 59.
		for(int i=0;i<24;i++){
			if(i < 10 ){
				hours[i] = "0"+i;
			}else{
				hours[i] = i+"";
			}
		}
		startWheelhour.setCyclic(true);
		startWheelhour.setVisibleItems(3);
		startWheelhour.setViewAdapter(data.new HoursWheelAdpater(context, hours));
		startWheelhour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		
		//这里为分钟wheel 添加数据 设置控件
		minuts = new String[60];
		for(int i=0;i<60;i++){
			if(i < 10){
				minuts[i] ="0"+i;
			}else{
				minuts[i] =i+"";
			}
		}
		startWheelminute.setCyclic(true);
		startWheelminute.setVisibleItems(3);
		startWheelminute.setViewAdapter(data.new MinutesWheelAdpater(context, minuts));
		startWheelminute.setCurrentItem(c.get(Calendar.MINUTE));
		
		//添加滚动监听
        startWheelhour.addScrollingListener(startScrollListener);
        // One shared scroll listener serves all five wheels; it tells them apart by identity and
        // rebuilds selectTime when a scroll ends.
        startWheelminute.addScrollingListener(startScrollListener);
        startWheelYear.addScrollingListener(startScrollListener);
        startWheelMonth.addScrollingListener(startScrollListener);
        startWheelDay.addScrollingListener(startScrollListener);
		
		// A new month rebuilds the day list for the shown year and clamps the day when the old one
		// does not exist in that month.
		startWheelMonth.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue,int newValue) {
							changeStartDay(oldValue,newValue);
							
					}
				});
		button_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// doclick stays null until setClickListener is called, so a tap before that throws
				// NullPointerException; the text sent is whatever create, SetData or the last
				// finished scroll left in selectTime.
				doclick.MakeSure(selectTime, DataEdit);
			}
		});
		dialog.show();
	}
	/**
	 * Rebuilds the month and day wheels for the year at index item, keeping the month and day last
	 * shown in the label and clamping the day to the new month's length; if the label cannot be
	 * parsed, both wheels are left unchanged.
	 */
	protected void changeStartYear(int item) {
		String mSelectYear = years[item];
		try {
			mSpecialCalendar = new SpecialCalendar();
			// 判断是否是闰年
			boolean isLeapYear = mSpecialCalendar.isLeapYear(Integer
					.valueOf(mSelectYear));
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTime(sdf3.parse(text_start_time.getText().toString()));
			// 上次选定的月份
			int mSelectMonth = mCalendar.get(Calendar.MONTH);
			// 上次选定的是几号
			int mSelectday = mCalendar.get(Calendar.DAY_OF_MONTH);
			Calendar mCalendar0 = Calendar.getInstance();
			// Day 1 is set before the month so that a current day such as 31 cannot roll the
			// calendar into the following month when the chosen month is shorter.
			mCalendar0.set(Calendar.DAY_OF_MONTH, 1);
			mCalendar0.set(Calendar.YEAR, Integer.valueOf(mSelectYear));
			mCalendar0.set(Calendar.MONTH, mSelectMonth);
			// 本月有多少天
			int mdayOfMonth = mSpecialCalendar.getDaysOfMonth(isLeapYear,
					mCalendar0.get(Calendar.MONTH) + 1);
			// Example: 29 selected in February of a leap year, then a year whose February count is
			// 28: 29 > 28, so the day becomes the month's actual maximum, 28.
			if (mSelectday > mdayOfMonth) {
				Utils.print("当前选中的月份的天数大于实际本月的天数");
				// 选中的日超出本月天数时取本月最后一天
				mCalendar0.set(Calendar.DAY_OF_MONTH, mCalendar0.getActualMaximum(Calendar.DAY_OF_MONTH));
			} else {
				mCalendar0.set(Calendar.DAY_OF_MONTH, mSelectday);
			}
			// 这个是获取被选中的时间
			mCalendar0.getTime();
			// 获取被选中问月份
			currentsMonth = mCalendar0.get(Calendar.MONTH);
			// 获取被选中的天
			currentsDay = mCalendar0.get(Calendar.DAY_OF_MONTH);
			
			Utils.print("变更月份："+currentsMonth);
			Utils.print("最大天数："+mdayOfMonth);
			Utils.print("变更日期："+currentsDay);
			
			
			// Month labels run "01" to "12", so a wheel index equals Calendar.MONTH; day labels
			// run "01" to the day count, so an index equals the day minus 1.
			start_month = new String[12];
			for (int i = 0; i < start_month.length; i++) {
				if (i + 1 < 10) {
					start_month[i] = "0" + (i + 1);
				} else {
					start_month[i] = (i + 1) + "";
				}
			}
			start_day = new String[mdayOfMonth];
			for (int i = 0; i < start_day.length; i++) {
				if (i + 1 < 10) {
					start_day[i] = "0" + (i + 1);
				} else {
					start_day[i] = (i + 1) + "";
				}
			}

			startWheelMonth.setCyclic(true);
			startWheelMonth.setVisibleItems(3);

			startWheelDay.setCyclic(true);
			startWheelDay.setVisibleItems(3);
			CusDataWheel data = new CusDataWheel();
			startWheelMonth.setViewAdapter(data.new MonthWheelAdpater(context,start_month));
			startWheelMonth.setCurrentItem(currentsMonth);
			startWheelDay.setViewAdapter(data.new DayWheelAdpater(context,start_day));
			startWheelDay.setCurrentItem(currentsDay - 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the day wheel after the month wheel moves to index item, using the year currently
	 * on the year wheel.
	 */
	protected void changeStartDay(int oldItem,int item) {
		try {
			String mSelect = years[startWheelYear.getCurrentItem()];
			String mSelect1 = start_month[item];
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
			// Parsing only the year and month gives the first day of that month, and
			// getActualMaximum then yields its length, e.g. 28 or 29 for February.
			Date date = sdf2.parse(mSelect + "年" + mSelect1 + "月");
			Calendar mcalendar = Calendar.getInstance();
			mcalendar.setTime(date);
			int count = mcalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			Utils.print("最大天数"+count);
			
		    
		    boolean hasNew = false;
			// The old selection must be read against the old start_day array before it is replaced
			// below; if that day exceeds the new month's length, the wheel jumps to the last day.
			int oldDay = startWheelDay.getCurrentItem();
			Utils.print("上次选中天数"+start_day[oldDay]);
			
			if(Integer.valueOf(start_day[oldDay])>count){
				hasNew = true;
			}
			
			start_day = new String[count];
			for (int i = 0; i < count; i++) {
				// count is at most 31, so DAY_OF_YEAR i + 1 always lands in January and tempday
				// equals i + 1; the labels therefore run "01" to count.
				mcalendar.set(Calendar.DAY_OF_YEAR, i + 1);
				int tempmonth = mcalendar.get(Calendar.MONTH) + 1;
				int tempday = mcalendar.get(Calendar.DAY_OF_MONTH);
				System.out.println("year:------>" + mcalendar.get(Calendar.DAY_OF_MONTH));
				if (tempday < 10) {
					start_day[i] = "0" + tempday;
				} else {
					start_day[i] = tempday + "";
				}

			}
			startWheelDay.setCyclic(true);
			startWheelDay.setVisibleItems(3);
			CusDataWheel data = new CusDataWheel();
			startWheelDay.setViewAdapter(data.new DayWheelAdpater(context, start_day));
			// Example: day 31 selected and April chosen: 31 > 30 sets hasNew, so index 29 (label
			// "30") is selected; otherwise the current index is kept, which exists because the old
			// day fits.
			if (hasNew) {
				startWheelDay.setCurrentItem(count-1);
				
			}else{
				int now = startWheelDay.getCurrentItem();
				startWheelDay.setCurrentItem(now); 
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Year and hour wheels use the year item layout; minute, month and day wheels use the date
	 * item layout. Each adapter serves only the length and elements of its array.
	 */
	class YearWheelAdpater extends AbstractWheelTextAdapter {
		private String[] dataParams;

		public YearWheelAdpater(Context context, String[] dataParam) {
			super(context, R.layout.wheel_item_year, 0);
			setItemTextResource(R.id.text_year);
			this.dataParams = dataParam;
		}

		@Override
		public int getItemsCount() {
			return dataParams.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dataParams[index];
		}
	}
	
	
	
	/**
	 * 小时 wheel 设置属性
	 */
	class HoursWheelAdpater extends AbstractWheelTextAdapter {
		private String[] dataParams;

		public HoursWheelAdpater(Context context, String[] dataParam) {
			super(context, R.layout.wheel_item_year, 0);
			setItemTextResource(R.id.text_year);
			this.dataParams = dataParam;
		}

		@Override
		public int getItemsCount() {
			return dataParams.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dataParams[index];
		}
	}
	
	/**
	 * 分钟 wheel 设置属性
	 */
	class MinutesWheelAdpater extends AbstractWheelTextAdapter {
		private String[] dataParams;

		public MinutesWheelAdpater(Context context, String[] dataParam) {
			super(context, R.layout.wheel_item_date, 0);
			setItemTextResource(R.id.text_day);
			this.dataParams = dataParam;
		}

		@Override
		public int getItemsCount() {
			return dataParams.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dataParams[index];
		}
	}

	class MonthWheelAdpater extends AbstractWheelTextAdapter {
		private String[] dataParams;

		public MonthWheelAdpater(Context context, String[] dataParam) {
			super(context, R.layout.wheel_item_date, 0);
			setItemTextResource(R.id.text_day);
			this.dataParams = dataParam;
			Utils.print("月=="+dataParams.length);
		}

		@Override
		public int getItemsCount() {
			return dataParams.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dataParams[index];
		}
	}

	class DayWheelAdpater extends AbstractWheelTextAdapter {
		private String[] dataParams;

		public DayWheelAdpater(Context context, String[] dataParam) {
			super(context, R.layout.wheel_item_date, 0);
			setItemTextResource(R.id.text_day);
			this.dataParams = dataParam;
		}
		
		/**
		 * Swaps in a new label array and fires the adapter's data-changed notification so the
		 * wheel learns the items changed.
		 */
		public void updateData(String[] dataParam){
			this.dataParams = dataParam;
			notifyDataChangedEvent();
		}
		
		@Override
		public int getItemsCount() {
			return dataParams.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dataParams[index];
		}
	}
	
	private boolean isMinor = false;
	/**
	 * The wheel fields are read when events arrive, not when this field is initialised, so their
	 * being null at construction does not matter. Each flag is false while its wheel scrolls and
	 * true once it stops.
	 */
	private OnWheelScrollListener startScrollListener = new OnWheelScrollListener() {
		boolean startYearScrollFinished;
		boolean startMonthScrollFinished;
		boolean startDayScrollFinished;
		boolean startHourScrollFinished;
		boolean startMinuteScrollFinished;

		@Override
		public void onScrollingStarted(WheelView wheel) {
			if (wheel == startWheelYear) {
				startYearScrollFinished = false;
			} else if (wheel == startWheelMonth) {
				startMonthScrollFinished = false;
			} else if (wheel == startWheelDay) {
				startDayScrollFinished = false;
			} else if (wheel == startWheelhour) {
				startHourScrollFinished = false;
			} else if (wheel == startWheelminute) {
				startMinuteScrollFinished = false;
			} 
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (wheel == startWheelYear) {
				startYearScrollFinished = true;
			} else if (wheel == startWheelMonth) {
				startMonthScrollFinished = true;
			} else if (wheel == startWheelDay) {
				startDayScrollFinished = true;
			} else if (wheel == startWheelhour) {
				startHourScrollFinished = true;
			} else if (wheel == startWheelminute) {
				startMinuteScrollFinished = true;
			}

			//这是主要的逻辑了，我这里拿到的是滚动完未的时间
			if (startYearScrollFinished || startMonthScrollFinished|| startDayScrollFinished || startHourScrollFinished || startMinuteScrollFinished) {
				// The flag of the wheel that just stopped is already true, so this runs after
				// every finished scroll of the five wheels; it rebuilds the text from all wheels
				// in the sdf3 pattern that changeStartYear parses back.
				String year = years[startWheelYear.getCurrentItem()];
				String month = start_month[startWheelMonth.getCurrentItem()];
				String day = start_day[startWheelDay.getCurrentItem()];
				String hour = hours[startWheelhour.getCurrentItem()];
				String minute = minuts[startWheelminute.getCurrentItem()];
				selectTime = year + "年" + month + "月" + day +"日 "+hour+":"+minute;
				text_start_time.setText(selectTime);

			}
		}
	};

	/**
	 * dialog is assigned only in create, so calling this first throws NullPointerException.
	 */
	public void cancle(Context context) {
		dialog.cancel();
	}

	public void setClickListener(DoClick doclick) {
		this.doclick = doclick;
	}

	/**
	 * Moves every wheel to the date and time in data (sdf3 pattern) and uses data itself as
	 * selectTime and label text; create must have run first. If data does not parse, the wheels
	 * get the current time while the label still shows data.
	 */
	public void SetData(String data) {
		Utils.print("传值："+data);
		Calendar mCalendar = Calendar.getInstance();
		try {
			mCalendar.setTime(sdf3.parse(data));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Utils.print("YEAR:"+mCalendar.get(Calendar.YEAR));
		Utils.print("MONTH:"+mCalendar.get(Calendar.MONTH));
		Utils.print("DAY:"+mCalendar.get(Calendar.DAY_OF_MONTH));
		Utils.print("HOUR:"+mCalendar.get(Calendar.HOUR_OF_DAY));
		Utils.print("MINUTE:"+mCalendar.get(Calendar.MINUTE));
		//设置当前选中的年，month day  hour minute
		startWheelYear.setCurrentItem(years.length - 5+(mCalendar.get(Calendar.YEAR)-current_year));
		currentsMonth =  mCalendar.get(Calendar.MONTH);
		currentsDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		startWheelMonth.setCurrentItem(currentsMonth);
		startWheelDay.setCurrentItem(currentsDay - 1);
		startWheelhour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
		startWheelminute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
		selectTime = data;
		text_start_time.setText(data);
	}
	
	public boolean getIsMinor() {
		return isMinor;
	}

	public void setIsMinor(boolean isMinor) {
		this.isMinor = isMinor;
	}
}
