/*
 * Presents a form for creating or editing a task and sends it through API.requestWorkTaskSave.
 * Taps on the form rows open pickers (contact list, timer screen or date wheel, task-type list).
 * Their results come back through onActivityResult into the shared fields receverUserIDs,
 * releaseTime and mTaskType and into the text views. An EventBus message carrying a taskId
 * switches the form to edit mode: the task detail is fetched, parsed into model and copied into
 * the form by initUpdata. The stored user type decides which rows are shown, what check() requires
 * and what is sent. After a successful save, clearEdit resets the form and taskId, and a MyEvent
 * is posted for MainActivity.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.TaskDetailModel;
import com.bradatro.eforp.models.TaskRecipientEns;
import com.bradatro.eforp.models.TaskType;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CusDataWheel;
import com.bradatro.eforp.views.activity.TaskTimerActivity;
import com.bradatro.eforp.views.activity.TaskTypeActivity;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTaskFragment extends Fragment implements View.OnClickListener {
	/**
	 * Request codes that tell the three picker results apart in onActivityResult.
	 */
	private static final int CODE_CHECK_USER = 1;
	private static final int CODE_CHECK_TIME = 2;
	private static final int CODE_TASK_TYPE = 3;
	/** 新建任务/编辑任务 */
	private TextView txtTitle, txtSubmit;
	private LinearLayout lay_receive_user, lay_release_time, lay_task_type;
	private TextView text_receive_user, text_receive_num;
	private TextView text_release_time, text_task_type;
	private EditText edit_task_title, edit_task_content;
	/**
	 * Holds the last chosen release time, but check() and requestWorkTaskSave read
	 * text_release_time instead, so the text view is what actually gets submitted.
	 */
	private String releaseTime;
	/** 接收人账号 */
	private String receverUserIDs;
	/** 任务类型 */
	private TaskType mTaskType;
	/**
	 * Comma-separated display names returned by the contact picker; they are only shown, never
	 * sent to the server.
	 */
	private String receverUserNames;
	/** taskId */
	private String taskId;
	/** 详细任务信息 */
	private TaskDetailModel model;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before initEvent, because initEvent attaches listeners to the views
		// that initView looks up.
		View view = inflater
				.inflate(R.layout.fragment_work_circle, container, false);
		initView(view);
		// Registration lasts until onDestroy unregisters, so onUserEvent can fire at any point
		// while the fragment exists.
		initEvent();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initView(View view) {
		txtSubmit = (TextView) view.findViewById(R.id.txtSubmit);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		lay_receive_user = (LinearLayout) view
				.findViewById(R.id.lay_receive_user);
		lay_release_time = (LinearLayout) view
				.findViewById(R.id.lay_release_time);
		lay_task_type = (LinearLayout) view.findViewById(R.id.lay_task_type);

		text_receive_user = (TextView) view.findViewById(R.id.text_receive_user);
		text_receive_num = (TextView) view.findViewById(R.id.text_receive_num);
		text_release_time = (TextView) view
				.findViewById(R.id.text_release_time);
		text_task_type = (TextView) view.findViewById(R.id.text_task_type);

		edit_task_title = (EditText) view.findViewById(R.id.edit_task_title);
		edit_task_content = (EditText) view.findViewById(R.id.edit_task_content);
		// The immediate-send label is the default text, so check() accepts the release time
		// without the user opening a picker.
		releaseTime = "立即发送";
		text_release_time.setText(releaseTime);
		// For user type "1", the recipient, content and task-type rows are hidden and the time row
		// is relabelled; check() does not require those fields for this user type.
		if (PreferenceUtils.getUser().getUsertype().equals("1")) {
			lay_receive_user.setVisibility(View.GONE);
			view.findViewById(R.id.lay_receive_user_line).setVisibility(View.GONE);
			view.findViewById(R.id.taskEditContentLayout).setVisibility(View.GONE);// 输入栏布局隐藏
			((TextView) view.findViewById(R.id.text_release_title)).setText("提醒时间：");
			
			view.findViewById(R.id.lay_task_type).setVisibility(View.GONE);
			view.findViewById(R.id.lay_task_type_line).setVisibility(View.GONE);
		}
	}

	private void initEvent() {
		lay_receive_user.setOnClickListener(this);
		lay_release_time.setOnClickListener(this);
		lay_task_type.setOnClickListener(this);
		txtSubmit.setOnClickListener(this);
		EventBus.getDefault().register(this);
	}

	/**
	 * 类型为0时按taskId加载任务详情用于编辑
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MyEvent event) {
		Message msg = (Message) event.getMsg();
		// The "AddTaskFragment" key routes the message: only index 0 is meant for this fragment,
		// and a missing key gives -1, so the event is ignored.
		int index = msg.getData().getInt("AddTaskFragment", -1);
		if (index == 0) {
			int type = msg.getData().getInt("type", -1);
			taskId = msg.getData().getString("taskId");
			Utils.print("taskId################" + taskId);
			// Any type other than 0 still overwrites taskId but loads nothing, so a later save
			// edits that id.
			switch (type) {
			case 0:
				requestWorkTaskGetData();
				break;
			}
		}
	}

	/** 把编辑的任务提交到服务器上 */
	private void requestWorkTaskSave() {
		JSONArray reJsonArr = new JSONArray();
		
		String taskTypeId = "";
		
		// Only user type "0" sends recipients and a type id; other user types send an empty JSON
		// array "[]" and an empty typeId.
		if (PreferenceUtils.getUser().getUsertype().equals("0")) {
			if (!Utils.isEmpty(receverUserIDs)) {
				JSONObject obj = null;
				// Example: "a,b" becomes [{"RecipientAccount":"a"},{"RecipientAccount":"b"}];
				// blank pieces are kept as they are.
				String[] reArr = receverUserIDs.split(",");
				for (int i = 0; i < reArr.length; i++) {
					obj = new JSONObject();
					try {
						obj.put("RecipientAccount", reArr[i]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					reJsonArr.put(obj);
				}
			}
			 
			// Relies on mTaskType being set, either by the type picker or by initUpdata.
			taskTypeId = mTaskType.getTypeId();
			
			Utils.print("TaskId:" + taskId);
			Utils.print("TypeId:" + mTaskType.getTypeId());
			Utils.print("Title:" + edit_task_title.getText()
					.toString());
			Utils.print("Time:" + (text_release_time.getText()
					.toString().equals("立即发送") ? ""
					: text_release_time.getText().toString()));
			Utils.print("Recens:" + reJsonArr.toString());
			Utils.print("Content:" + edit_task_content.getText());
		}
		
		// The immediate-send label is sent as an empty time, and any other text is sent unchanged;
		// taskId is null for a new task.
		API.requestWorkTaskSave(
				getActivity(),
				taskId,
				taskTypeId,
				edit_task_title.getText()
						.toString(),
				text_release_time.getText()
						.toString().equals("立即发送") ? ""
						: text_release_time.getText()
								.toString(),
				reJsonArr.toString(), edit_task_content
						.getText().toString(),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						PublicViewTools.hideLoadingDialog();
						parseJson(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error) {
						error.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(getActivity(),
								getResources().getString(
										R.string.networ_anomalies));
					}
				}, true);
	}

	/**
	 * 解析json
	 * 
	 * @param result
	 */
	private void parseJson(String result) {
		if (!Utils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// optInt yields 0 when "code" is absent, so any response without code 1 shows the
				// failure toast.
				int code = json.optInt("code");
				if (code == 1) {
					// The message is chosen before clearEdit resets taskId, so the next save is a
					// new task again.
					String tip = Utils.isEmpty(taskId) ? "任务添加成功" : "任务编辑成功";
					clearEdit();
					PublicViewTools.showToastMessage(getActivity(), tip);
					// Uses the same Bundle routing scheme as onUserEvent, here addressed with
					// index 0 under the "MainActivity" key and type 1.
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putInt("MainActivity", 0);
					msg.setData(bundle);
					EventBus.getDefault().post(new MyEvent(msg));
				} else {
					PublicViewTools.showToastMessage(getActivity(), "任务失败，稍后再试");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Puts the form back into its new-task state. Clearing taskId makes the next save create a
	 * task instead of editing one.
	 */
	private void clearEdit(){
		txtSubmit.setText("确认");
		txtTitle.setText("新建任务");
		text_receive_num.setText("");
		text_receive_user.setText("");
		text_task_type.setText("");;
		text_release_time.setText("");;
		edit_task_title.setText("");
		edit_task_content.setText("");
		mTaskType = null;
		releaseTime = "";
		// Only user type "0" gets the immediate-send default back; for other types the time text
		// stays empty, so check() blocks saving until a time is picked on the wheel.
		if (PreferenceUtils.getUser().getUsertype().equals("0")) {
			releaseTime = "立即发送";
			text_release_time.setText(releaseTime);
		}
		receverUserIDs = "";
		receverUserNames = "";
		taskId = null;
	}
	
	/** 获取后台数据 */
	private void requestWorkTaskGetData() {
		// Fetches the detail for the current taskId; the response is handled on success by
		// parseDetailJson.
		API.requestWorkTaskGetData(getActivity(), taskId,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						PublicViewTools.hideLoadingDialog();
						Utils.print(result);
						parseDetailJson(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable error) {
						error.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(getActivity(),
								getResources().getString(
										R.string.networ_anomalies));
					}
				}, true);

	}

	/** 解析详细消息 */
	private void parseDetailJson(String result) {
		Utils.print("获取任务详情：" + result);
		if (!Utils.isEmpty(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				int code = json.optInt("code");
				if (code == 1) {
					// The "data" member is read as a string and mapped onto TaskDetailModel; the
					// form is filled only when code is 1.
					model = new GsonBuilder()
							.serializeNulls()
							.create()
							.fromJson(json.getString("data"),
									new TypeToken<TaskDetailModel>() {
									}.getType());
					initUpdata();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 任务编辑更新数据
	 */
	private void initUpdata() {
		ArrayList<TaskRecipientEns> mTaskRecipientEns = model
				.getTaskRecipientModels();
		// Joins the recipients without a trailing comma: accounts a, b, c give "a,b,c", and the
		// count label reads "3人".
		if (mTaskRecipientEns != null && mTaskRecipientEns.size() > 0) {
			StringBuffer sbIds = new StringBuffer();
			StringBuffer sbNames = new StringBuffer();
			for (int i = 0; i < mTaskRecipientEns.size(); i++) {
				TaskRecipientEns mRecipientEn = mTaskRecipientEns.get(i);
				sbIds.append(mRecipientEn.getRecipientAccount()
						+ (i == mTaskRecipientEns.size() - 1 ? "" : ","));
				sbNames.append(mRecipientEn.getRecipientName()
						+ (i == mTaskRecipientEns.size() - 1 ? "" : ","));
			}
			// The account list is updated even when the joined names are empty, but the labels are
			// set only when there are names; receverUserNames is not set here.
			receverUserIDs = sbIds.toString();
			if (!Utils.isEmpty(sbNames.toString())) {
				text_receive_user.setText(sbNames);
				text_receive_num.setText(mTaskRecipientEns.size() + "人");
			}
		}
		
		if (PreferenceUtils.getUser().getUsertype().equals("0")) {
			// For user type "0", an isSend of "false" takes the scheduled branch, where dashes in
			// sendDate become slashes, so "yyyy-MM-dd HH:mm" turns into "yyyy/MM/dd HH:mm".
			if (!Utils.isEmpty(model.getIsSend())
					&& model.getIsSend().equalsIgnoreCase("false")) {// 定时
				releaseTime = model.getSendDate().replace("-", "/");
				text_release_time.setText(releaseTime);
			} else {// 立即
				releaseTime = "立即发送";
				text_release_time.setText(releaseTime);
			}
		} else {
			// Other user types always show the converted send date, whatever isSend holds.
			releaseTime = model.getSendDate().replace("-", "/");
			text_release_time.setText(releaseTime);
		}
		// Builds a TaskType from the detail so that a save can read the type id without visiting
		// the type picker.
		mTaskType = new TaskType();
		mTaskType.setTypeId(model.getTypeId());
		mTaskType.setTypeName(model.getTypeName());
		text_task_type.setText(mTaskType.getTypeName());
		edit_task_title.setText(model.getTaskTitle());
		edit_task_content.setText(model.getTaskContent());
		txtSubmit.setText("确认");
		txtTitle.setText("编辑任务");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Utils.print("#######################传值######################");
		if (resultCode == Activity.RESULT_OK && requestCode == CODE_TASK_TYPE) {
			mTaskType = (TaskType) data.getSerializableExtra("model");
			text_task_type.setText(mTaskType.getTypeName());
		}
		if (resultCode == Activity.RESULT_OK && requestCode == CODE_CHECK_TIME) {
			releaseTime = data.getStringExtra("releaseTime");
			// When isTiming is false, the immediate-send label is shown whatever releaseTime came
			// back.
			if (!data.getBooleanExtra("isTiming", false)) {
				text_release_time.setText("立即发送");
			} else {
				text_release_time.setText(releaseTime);
			}
		}
		if (resultCode == Activity.RESULT_OK && requestCode == CODE_CHECK_USER) {
			// Only this branch tolerates a null result intent; an empty account list clears both
			// labels.
			if (data != null) {
				receverUserIDs = data.getStringExtra("receverUserAccounts");
				receverUserNames = data.getStringExtra("receverUserNames");
				Utils.print("接收人名：" + receverUserNames);
				Utils.print("接收账号：" + receverUserIDs);
				if (!Utils.isEmpty(receverUserIDs)) {
					// The count comes from splitting the accounts, so "a,b" shows "2人".
					text_receive_num.setText(receverUserIDs.split(",").length
							+ "人");
					text_receive_user.setText(receverUserNames);
				} else {
					text_receive_user.setText("");
					text_receive_num.setText("");
				}
			} else {
				Utils.print("接收数据为空");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Every time the fragment becomes visible the form is reset, which discards any
		// half-filled input or loaded task.
		if (isVisibleToUser) {
			clearEdit();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtSubmit:
			if (check()) {
				requestWorkTaskSave();
			}
			break;

		case R.id.lay_receive_user:
			Intent intent2 = new Intent(getActivity(), TongXunLuActivity.class);
			intent2.putExtra("type", "fenpai");
			// Passes the current accounts so the picker can mark the recipients already chosen.
			intent2.putExtra("haveUsersAccount",receverUserIDs);//回显已选接收人
			Utils.print("传值：" + receverUserIDs);
			startActivityForResult(intent2,CODE_CHECK_USER);
			break;
		case R.id.lay_release_time:
			// User type "0" picks the time in TaskTimerActivity and gets it back through
			// onActivityResult; other user types use the date wheel, which writes straight into
			// the text view.
			if (PreferenceUtils.getUser().getUsertype().equals("0")) {
				Intent intent = new Intent(getActivity(),
						TaskTimerActivity.class);
				intent.putExtra("releaseTime", text_release_time.getText().toString());
				startActivityForResult(intent, CODE_CHECK_TIME);
			} else {
				initWheelDate(text_release_time);
			}
			break;
		case R.id.lay_task_type:
			Intent intent1 = new Intent(getActivity(), TaskTypeActivity.class);
			startActivityForResult(intent1, CODE_TASK_TYPE);
			break;
		}
	}

	private void initWheelDate(final TextView timerTextView) {
		final CusDataWheel checktime= new CusDataWheel();
		checktime.setIsMinor(true);
		checktime.create(getActivity(), timerTextView);
		// The wheel starts from the current text, converted by timerConvertSlash with false, or
		// from the current moment formatted as "yyyy年MM月dd日 HH:mm" when the text is empty.
		if(!Utils.isEmpty(timerTextView.getText().toString())){
			String date = TimerUtils.timerConvertSlash(timerTextView.getText().toString(), false);
			checktime.SetData(date);
		}else{
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			String nowDate = sDateFormat.format(new Date());
			checktime.SetData(nowDate);
		}
		checktime.setClickListener(new CusDataWheel.DoClick() {
			@Override
			public void MakeSure(String selectTime, TextView DataEdit) {
				checktime.cancle(getActivity());
				// The chosen time is converted back with timerConvertSlash(…, true) before it goes
				// into the text view that create was given.
				DataEdit.setText(TimerUtils.timerConvertSlash(selectTime, true));
			}
		});

	}
	/**
	 * 非空判断
	 */
	private boolean check() {

		// The first rule that fails shows its toast and stops the save. Recipients, task type and
		// content are required only for user type "0"; time and title are required for every user
		// type.
		boolean isSupervisor = PreferenceUtils.getUser().getUsertype().equals("0");
		if (Utils.isEmpty(receverUserIDs) && isSupervisor) {
			PublicViewTools.showToastMessage(getActivity(), "请选择分配人");
			return false;
		}
		if (Utils.isEmpty(text_release_time.getText().toString())) {
			PublicViewTools.showToastMessage(getActivity(), "请选择发送时间");
			return false;
		}
		if (Utils.isEmpty(text_task_type.getText().toString()) && isSupervisor) {
			PublicViewTools.showToastMessage(getActivity(), "请选择任务类型");
			return false;
		}
		if (Utils.isEmpty(edit_task_title.getText().toString())) {
			PublicViewTools.showToastMessage(getActivity(), "请输入任务标题");
			return false;
		}
		if (Utils.isEmpty(edit_task_content.getText().toString()) && isSupervisor) {
			PublicViewTools.showToastMessage(getActivity(), "请输入任务内容");
			return false;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the register call made in initEvent.
		EventBus.getDefault().unregister(this);
	}

}
