/*
 * Lets the user choose whether a task is sent at once or at a set time, and returns that choice to
 * the caller. isTiming and the visibility of the check marks and time row track the current mode.
 * initData restores timed mode from the incoming "releaseTime". Picking timed mode fills in the
 * current time, and tapping the time row opens a wheel picker that writes the chosen time back
 * into txtTime.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CusDataWheel;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * 发布任务设置发送时间
 */

public class TaskTimerActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backBtn;
	private TextView txtSubmit;
	//立即发送
	private LinearLayout layAtOnce;
	//定时发送
	private LinearLayout layTiming;
	//定时时间
	private LinearLayout layCheckTime;
	//时间
	private TextView txtTime;
	
	private ImageView imgAtOnceCheck, imgTimingCheck;
	//定时发送下线
	private View viewCheckTimeLine;
	
	/**
	 * false means immediate sending, which is also the mode when no usable releaseTime is passed
	 * in.
	 */
	private boolean isTiming = false;
	private Activity myActivity;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_task_time);
		myActivity=this;
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		String releaseTime = getIntent().getStringExtra("releaseTime");
		// Any non-empty text other than the immediate label counts as a timed release and is shown
		// unchanged.
		if (!Utils.isEmpty(releaseTime) && !releaseTime.equals("立即发送")) {
			isTiming = true;
			imgAtOnceCheck.setVisibility(View.GONE);
			imgTimingCheck.setVisibility(View.VISIBLE);
			layCheckTime.setVisibility(View.VISIBLE);
			viewCheckTimeLine.setVisibility(View.VISIBLE);
			txtTime.setText(releaseTime);
		}
	}

	private void initView(){
		backBtn=(ImageView) findViewById(R.id.backBtn);
		txtSubmit = (TextView) findViewById(R.id.txtSubmit);
		layAtOnce = (LinearLayout) findViewById(R.id.layAtOnce);
		layTiming = (LinearLayout) findViewById(R.id.layTiming);
		layCheckTime = (LinearLayout) findViewById(R.id.layCheckTime);
		txtTime = (TextView) findViewById(R.id.txtTime);
		imgAtOnceCheck = (ImageView) findViewById(R.id.imgAtOnceCheck);
		imgTimingCheck = (ImageView) findViewById(R.id.imgTimingCheck);
		viewCheckTimeLine = findViewById(R.id.viewCheckTimeLine);
		
	}
	
	/**
	 * 滚轮日期显示
	 */
	private void initWheelDate(final TextView timerTextView) {
		// Seeds the wheel from the view's current text after timerConvertSlash(..., false). When
		// the view is empty it uses the current time in "yyyy年MM月dd日 HH:mm" format.
		final CusDataWheel checktime = new CusDataWheel();
		checktime.setIsMinor(true);
		checktime.create(myActivity, timerTextView);
		if (!Utils.isEmpty(timerTextView.getText().toString())) {
			String date = TimerUtils.timerConvertSlash(timerTextView.getText().toString(), false);
			checktime.SetData(date);
		} else {
			String nowDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
			checktime.SetData(nowDate);
		}
		checktime.setClickListener(new CusDataWheel.DoClick() {
			@Override
			public void MakeSure(String time, TextView DataEdit) {
				// Closes the picker, then converts the chosen time back with
				// timerConvertSlash(..., true) and writes it into the same view.
				checktime.cancle(myActivity);
				DataEdit.setText(TimerUtils.timerConvertSlash(time, true));
			}
		});
	}

	private void initEvent() {
		backBtn.setOnClickListener(this);
		txtSubmit.setOnClickListener(this);
		layAtOnce.setOnClickListener(this);
		layTiming.setOnClickListener(this);
		layCheckTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		// Returns RESULT_OK with the mode and the shown text. The text is sent even in
		// immediate mode, so isTiming decides whether it applies.
		case R.id.txtSubmit: 
			// The target class plays no role here: the intent only carries the result back through
			// setResult.
			Intent intent = new Intent(myActivity, MainActivity.class);
			intent.putExtra("isTiming", isTiming);
			intent.putExtra("releaseTime", txtTime.getText().toString());
			setResult(RESULT_OK,intent);
			finish();
			break;
		case R.id.layAtOnce: 
			// Hides the time row but keeps its text.
			isTiming = false;
			imgAtOnceCheck.setVisibility(View.VISIBLE);
			imgTimingCheck.setVisibility(View.GONE);
			layCheckTime.setVisibility(View.GONE);
			viewCheckTimeLine.setVisibility(View.GONE);
			break;
		case R.id.layTiming: 
			isTiming = true;
			imgAtOnceCheck.setVisibility(View.GONE);
			imgTimingCheck.setVisibility(View.VISIBLE);
			layCheckTime.setVisibility(View.VISIBLE);
			viewCheckTimeLine.setVisibility(View.VISIBLE);
			// Choosing timed mode again replaces any time picked earlier with the current time,
			// separated by "/".
			txtTime.setText(TimerUtils.formatDateByPattern(new Date(), "/"));
			break;
		case R.id.layCheckTime:
			initWheelDate(txtTime);
			break;
		}

	}

}
