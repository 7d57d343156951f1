/*
 * Lets the user create or edit a task and submit it to the server through API.requestEditwork. The
 * launch intent's "taskEdit" flag chooses the setup: values 1 and 3 prefill content and a one-hour
 * time span, and value 2 fills every field from a "Workrecord" JSON string. The reminder choice is
 * kept as an index in IsRemindValue, and recipients are kept as a comma-separated ID string in
 * receverUserIDs. Both are read back by requestEditwork, which runs only after check() passes. The
 * server's reply goes to parseJson, which closes the screen on success.
 */
package com.bradatro.eforp.views.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CusDataWheel;
import com.bradatro.eforp.view.SwitchButton;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskEditActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Request code for the contact picker; onActivityResult only accepts results that carry it.
	 */
	public static final int CODE_RECEVER = 1;//分配接收人id
	private ImageView back;	
	private TextView submit;
	private EditText contentEditText;// 任务内容
	private LinearLayout reciverLayout;
	private LinearLayout warnTimeLayout;
	private LinearLayout statTimeLayout;
	private LinearLayout endTimeLayout;
	private TextView statTimeTxt;
	private TextView endTimeTxt;
	private TextView reciverTxt;
	private TextView warnTimeTxt;
	private SwitchButton isImportant;// 是否重要
	private SwitchButton isCommnet;// 是否共享
	private Button expandBtn;// 扩展按钮
	private LinearLayout expandLayout;// 扩展布局
	private Activity myActivity;
	private String addDate;
	/**
	 * Mode from the "taskEdit" extra, defaulting to 1; only 1, 2 and 3 trigger any setup.
	 */
	private int FLAG;
	/**
	 * Task ID sent with the edit request; in mode 2 it is replaced by the record's own "ID", and
	 * after a successful reply by the server's returned ID.
	 */
	private int ID;
	private JSONObject mJsonWorkrecord ;
	/**
	 * Sent as the string "0" or "1"; showWarnDialog and setEditTask keep it in step with
	 * IsRemindValue.
	 */
	private int IsRemind = 0;// 是否提醒 1表示提醒 0 不提醒
	/**
	 * Row index into Constant.wranValue and Constant.wranRequestValue; -1 makes the request send
	 * an empty remind mode.
	 */
	private int IsRemindValue = -1;// -1 表示不提醒
	private String receverUserIDs;// 接收人id
	private String receverUserNames;
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taskadd);
		myActivity = this;
		initView();
		initEvent();
		initData();
	}
	/**
	 * Setup that depends on the mode, called after initView so the text fields already exist.
	 */
	private void initData() {
		FLAG = getIntent().getIntExtra("taskEdit", 1);
		ID = getIntent().getIntExtra("taskID", ID);
		switch (FLAG) {
		case 1:
			setAddTimeAndContent();
			break;
		case 2:
			setEditTask();
			break;
		case 3:
			setAddTimeAndContent();
			break;
		default:
			break;
		}
	}	

	/**
	 * Prefills content from the intent and sets the start and end times. The end time is computed
	 * from the start string, so the span is one hour; for example, a start of 09:30 gives an end
	 * of 10:30.
	 */
	private void setAddTimeAndContent() {
		String content = getIntent().getStringExtra("content");
		addDate = getIntent().getStringExtra("date");
		if (!Utils.isEmpty(content)) {
			contentEditText.setText(content);
		}
		String startTime = getOffsetDate(0, 0, true, "");
		String endTime = getOffsetDate(0, 1, false, startTime);	
		statTimeTxt.setText(startTime);
		endTimeTxt.setText(endTime);
	}
	
	
	/**
	 * The record's flags are stored inverted on the switches: "IsImportant" = "True" leaves
	 * isImportant unchecked, and IsComment > 0 leaves isCommnet unchecked. requestEditwork undoes
	 * the same inversion on submit. Any JSON error stops the fill part-way, and the fields already
	 * set keep their values.
	 */
	private void setEditTask() {
		try {
			mJsonWorkrecord =  new JSONObject(getIntent().getStringExtra("Workrecord"));		
			if(mJsonWorkrecord!= null && mJsonWorkrecord.length()>0){
				ID = mJsonWorkrecord.getInt("ID");
				String content = mJsonWorkrecord.getString("WorkContent");
				contentEditText.setText(content);
				if (mJsonWorkrecord.getString("IsImportant").equalsIgnoreCase("True")) {
					isImportant.setChecked(false);
				} else {
					isImportant.setChecked(true);
				}
				String starTimer =  TimerUtils.timerConvertLocal(mJsonWorkrecord.getString("StartDate"));
				String endTimer = TimerUtils.timerConvertLocal(mJsonWorkrecord.getString("EndDate"));
				statTimeTxt.setText(starTimer);
				endTimeTxt.setText(endTimer);
				if(mJsonWorkrecord.getInt("IsRemind")>0){
					IsRemind = 1;
					String remindMode=mJsonWorkrecord.optString("RemindMode");
					// The reminder index passed on is the numeric "RemindMode" as text, or "" when
					// it is absent; the return value becomes the index used on submit.
					IsRemindValue = Constant
							.getIndexValue(
									Utils.isEmpty(remindMode) ? ""
											: ( mJsonWorkrecord.getInt("RemindMode") +"")
											, warnTimeTxt);
				}else{
					IsRemindValue = -1;
					warnTimeTxt.setText("不设置提醒");
				}
				if(mJsonWorkrecord.optInt("IsComment")>0){
					isCommnet.setChecked(false);
				}else{
					isCommnet.setChecked(true);
				}
				if(!Utils.isEmpty(mJsonWorkrecord.optString("ShareUsers"))){
					// Joins the shared users' IDs and names with commas and no trailing comma; for
					// example, users 5 and 8 give "5,8". Only the IDs are stored, and the names
					// are only displayed.
					StringBuffer sbIds = new StringBuffer();
					StringBuffer sbNames = new StringBuffer();
					JSONArray jsonArr = new JSONArray(mJsonWorkrecord.optString("ShareUsers"));
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject tempObject = jsonArr.getJSONObject(i);
						sbIds.append(tempObject.getJSONObject("User").optString("ID")+(i == jsonArr.length()-1 ?"":","));
						sbNames.append(tempObject.getJSONObject("User").optString("Name")+(i == jsonArr.length()-1?"":","));
					}	
					receverUserIDs = sbIds.toString();
					if(!Utils.isEmpty(sbNames.toString())){
						reciverTxt.setText(sbNames.toString());
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 获取偏移量
	 * @param next 偏移几个月
	 * @param offSet 偏移多少小时
	 * @return 偏移后的时间字符串
	 */
	@SuppressLint("SimpleDateFormat")
	public String getOffsetDate(int next,int offSet,boolean isLater ,String startTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Calendar lastDate = Calendar.getInstance();
		try {
			if (addDate.trim().length() == 0) {
				if(!isLater){
					lastDate.setTime(sdf.parse(startTime));
				}
			}else{
				lastDate.setTime(sdf.parse(addDate));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		lastDate.add(Calendar.MONTH, next);
		lastDate.add(Calendar.HOUR_OF_DAY, offSet);
		return sdf.format(lastDate.getTime());
	}
	/**
	 * The comment section and divider are always hidden; the extra options stay collapsed until
	 * expandBtn is tapped.
	 */
	private void initView() {
		this.back = (ImageView) findViewById(R.id.backBtn);
		this.submit = (TextView) findViewById(R.id.submitBtn);
		this.contentEditText = (EditText) findViewById(R.id.task_content);
		this.reciverLayout = (LinearLayout) findViewById(R.id.task_reciverLayout);
		
		this.warnTimeLayout = (LinearLayout) findViewById(R.id.task_warnTimeLayout);
		this.statTimeLayout = (LinearLayout) findViewById(R.id.task_statTimeLayout);
		this.endTimeLayout = (LinearLayout) findViewById(R.id.task_endTimeLayout);

		this.statTimeTxt = (TextView) findViewById(R.id.statTimeTxt);
		this.endTimeTxt = (TextView) findViewById(R.id.endTimeTxt);
		this.reciverTxt = (TextView) findViewById(R.id.task_reciverTxt);
		this.warnTimeTxt = (TextView) findViewById(R.id.task_warnTimeTxt);
		
		this.isImportant = (SwitchButton) findViewById(R.id.task_isimportant);
		this.isCommnet = (SwitchButton) findViewById(R.id.task_iscomment);
	    findViewById(R.id.commentSectionLayout).setVisibility(View.GONE);
	    findViewById(R.id.driverline).setVisibility(View.GONE);
		this.expandBtn = (Button) findViewById(R.id.task_expandBtn);
		this.expandLayout = (LinearLayout) findViewById(R.id.task_editExpandLayout);
		this.expandBtn.setVisibility(View.VISIBLE);this.expandLayout.setVisibility(View.GONE);
	}

	private void initEvent() {
		this.back.setOnClickListener(this);
		this.submit.setOnClickListener(this);
		this.statTimeLayout.setOnClickListener(this);
		this.endTimeLayout.setOnClickListener(this);
		this.reciverLayout.setOnClickListener(this);
		this.warnTimeLayout.setOnClickListener(this);
	    this.isImportant.setOnCheckedChangeListener(this.mSwitchBtnListener);
	    this.isCommnet.setOnCheckedChangeListener(this.mSwitchBtnListener);
	    this.expandBtn.setOnClickListener(this);
	}

	/**
	 * Opens a date wheel for one of the two time fields. It is seeded with the field's current
	 * text, or with the current time in the same pattern getOffsetDate uses, and on confirm it
	 * writes the chosen time back into that field.
	 */
	private void initWheelDate(final TextView timerTextView) {
		final CusDataWheel checktime = new CusDataWheel();
		checktime.setIsMinor(true);
		checktime.create(myActivity, timerTextView);
		if(!Utils.isEmpty(timerTextView.getText().toString())){
			checktime.SetData(timerTextView.getText().toString());
		}else{
			String nowDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
			checktime.SetData(nowDate);
		}		
		checktime.setClickListener(new CusDataWheel.DoClick() {
			@Override
			public void MakeSure(String selectTime, TextView DataEdit) {
				checktime.cancle(myActivity);
				DataEdit.setText(selectTime);
			}
		});
	}
	
	/**
	 * Only logs changes; the switch states are read directly in requestEditwork.
	 */
	private CompoundButton.OnCheckedChangeListener mSwitchBtnListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView.getId() == R.id.task_isimportant) {
				Utils.print(isChecked + "task_isimportant");
			}else if (buttonView.getId() == R.id.task_iscomment) {
				Utils.print(isChecked + "task_iscomment");
			} 
		}
	};
	@SuppressLint("NewApi")
	private void showWarnDialog() {
		final Dialog dialog = new Dialog(myActivity,R.style.transcutestyle);
		View view = getLayoutInflater().inflate(R.layout.task_time_warn_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		dialog.setCancelable(true);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_dropdown_item, Arrays.asList(Constant.wranValue));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int which, long id) {
				if (which == 0) {
					IsRemind = 0;
					IsRemindValue=-1;
					warnTimeTxt.setText("不设置提醒");
				}else {
					IsRemind = 1;
					IsRemindValue=which;
					warnTimeTxt.setText("提前"+Constant.wranValue[IsRemindValue]+"提醒");
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.submitBtn:
			if (this.check()) {
				requestEditwork();
			}
			break;
		case R.id.task_statTimeLayout:
			initWheelDate(statTimeTxt);
			break;
		case R.id.task_endTimeLayout:
			initWheelDate(endTimeTxt);
			break;
		case R.id.task_reciverLayout:
			setReceverUsers();
			break;
		case R.id.task_expandBtn:
			expandBtn.setVisibility(View.GONE);
			expandLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.task_warnTimeLayout:
			showWarnDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens the contact picker in "fenpai" mode with the task ID and the current recipient IDs.
	 * The picker's answer comes back through onActivityResult.
	 */
	private void setReceverUsers() {
		Intent intent = new Intent(myActivity,TongXunLuActivity.class);
		intent.putExtra("ID", ID);
		intent.putExtra("type", "fenpai");
		intent.putExtra("receverUserIDs", receverUserIDs);
		startActivityForResult(intent, CODE_RECEVER);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // The returned IDs replace the old ones even when empty, and an empty name list shows
	    // "未分配任务".
	    if(requestCode == CODE_RECEVER && resultCode == RESULT_OK && data != null) {
	    	receverUserIDs = data.getStringExtra("receverUserIDs");
	    	receverUserNames =  data.getStringExtra("receverUserNames");
			if (!Utils.isEmpty(receverUserNames)) {
				reciverTxt.setText(receverUserNames);
			}else{
				reciverTxt.setText("未分配任务");
			}
		}
	}

	/**
	 * Converts the displayed times with TimerUtils.timerConvertBar and maps the switches back to
	 * the server's inverted values. Both callbacks hide the loading dialog; an empty body or a
	 * failure shows the network error toast.
	 */
	private void requestEditwork() {
		String contentStr = contentEditText.getText().toString();
		final String isImportantStr, startDate, endDate ;
		if(isImportant.isChecked()){
			isImportantStr="False";
		}else{
			isImportantStr="True";
		}
		startDate = TimerUtils.timerConvertBar(statTimeTxt.getText().toString());
		endDate = TimerUtils.timerConvertBar(endTimeTxt.getText().toString());
				
		String remindMode;
		if(IsRemindValue==-1){
			remindMode ="";
		}else{
			remindMode = Constant.wranRequestValue[IsRemindValue];
		}
		final String commentStr;
		if(isCommnet.isChecked()){
			commentStr = "0" ;
		}else{
			commentStr = "1" ;
		}
		API.requestEditwork(myActivity, contentStr, isImportantStr,
				receverUserIDs, startDate, endDate, IsRemind + "",
				remindMode, commentStr, ID,
				true, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						PublicViewTools.hideLoadingDialog();
						if (result.isEmpty()) {
							PublicViewTools.showToastMessage(myActivity,getString(R.string.networ_anomalies));
						} else {
							parseJson(result);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						Utils.print("服务端返回代码：" + statusCode);
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity,getString(R.string.networ_anomalies));
					}
				});
	}

	/**
	 * Success needs "ret" equal to "1", and also "Result" equal to 1 inside "businessdata", which
	 * arrives as a JSON string and is parsed a second time. Any other outcome shows a toast and
	 * keeps the screen open.
	 */
	private void parseJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			Integer.valueOf(jsonObject.getString("ret"));
			if (jsonObject.getString("ret").toString().equals("1")) {
				JSONObject businessdata = new JSONObject(jsonObject.getString("businessdata").toString());
				if(businessdata.getInt("Result")==1){
					ID = businessdata.getInt("ID");
					PublicViewTools.showToastMessage(myActivity, "任务编辑成功");
					finish();
					overridePendingTransition(0, R.anim.pull_bottom_exit);
				} else {
					PublicViewTools.showToastMessage(myActivity, "任务提交失败");
				}

			} else {
				PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));
		}
	}
	
	/**
	 * Blocks submission when the content is empty, or when Constant.compareDate(end, start)
	 * returns zero or less.
	 */
	private boolean check() {
		if (Utils.isEmpty(contentEditText.getText().toString())) {
			PublicViewTools.showToastMessage(myActivity, "任务内容不能为空");
			return false;
		}else if(Constant.compareDate(endTimeTxt.getText().toString(), statTimeTxt.getText().toString()) <= 0){
			PublicViewTools.showToastMessage(myActivity, "结束时间不能小于开始时间");
			return false;
		}
		
		
		return true;
	}

}
