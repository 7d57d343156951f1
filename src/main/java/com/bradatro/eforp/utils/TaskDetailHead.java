/*
 * Binds a TaskDetailModel onto the header views of a task detail screen and handles the header's
 * edit and delete actions. The constructor only looks up views. initData must be called next,
 * because it stores the model and activity that initSegment, the click listeners and the delete
 * callback read later. initData chooses the rule line, creation time, type segment, status badge
 * and operation icon from the model's string flags and from the logged-in user in PreferenceUtils.
 * Choosing edit opens AddTaskActivity. Choosing delete goes through requestWorkTaskDelete and then
 * parseDeleteJson, which on success posts an EventBus event and finishes the activity.
 */
package com.bradatro.eforp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.TaskOperation;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.TaskDetailModel;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.activity.AddTaskActivity;
import com.bradatro.eforp.views.activity.TaskConfirmActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

public class TaskDetailHead {

	/**
	 * Set by initData and read later by the click listeners and the delete callback, so these must
	 * not run before initData.
	 */
	private TaskDetailModel model;
	private Activity myActivity;
	//任务标题
	public TextView title;
	//任务时间
	public TextView createTime;
	//内容视图
	public LinearLayout contentLayout;
	//内容
	public TextView content;
	//定时视图
	public LinearLayout regularLayout;
	//定时时间
	public TextView regularTime;
	//活动视图
	public LinearLayout actLayout;
	//回复
	public LinearLayout replyLayout;
	//确定
	public LinearLayout sureLayout;
	//回复
	public TextView replyTxt;
	//确定
	public TextView sureTxt;
	//规则
	public LinearLayout ruleLayout;
	//规则文字
	public TextView ruleTxt;
	//评论区
	public LinearLayout replySectionLayout;
	//评论数量
	public TextView replyNumTxt;
	//任务类型
	public LinearLayout taskLayType;
	//自定义视图的评论和类型
	public LinearLayout task_ConfirmLayout;
	//文件操作
	public ImageView fileImg;
	//自定视图
	public SegmentControl taskType;
	public LinearLayout detailTopLayout;
	
	private TextView createUser; //任务创建者
	private TextView taskStatus; //任务状态（是否确认）
	private ImageView taskOperation; //任务操作，分为修改、删除
	private LinearLayout taskPermission; //控制权限
	
	/**
	 * Looks up the header views from the inflated layout. fileImg, taskType and detailTopLayout
	 * are not assigned here; taskType is filled only by initSegment.
	 */
	@SuppressLint("WrongViewCast")
	public TaskDetailHead(View convertView) {
		title=(TextView) convertView.findViewById(R.id.task_title);
		createTime=(TextView) convertView.findViewById(R.id.task_createTime);
		contentLayout=(LinearLayout) convertView.findViewById(R.id.task_contentLayout);
		content=(TextView) convertView.findViewById(R.id.task_content);
		regularLayout=(LinearLayout) convertView.findViewById(R.id.task_regularLayout);
		regularTime=(TextView) convertView.findViewById(R.id.task_regularTime);
		actLayout=(LinearLayout) convertView.findViewById(R.id.task_actLayout);
		replyLayout=(LinearLayout) convertView.findViewById(R.id.task_replyLayout);
		sureLayout=(LinearLayout) convertView.findViewById(R.id.task_sureLayout);
		replyTxt=(TextView) convertView.findViewById(R.id.task_replyTxt);
		sureTxt=(TextView) convertView.findViewById(R.id.task_sureTxt);
		ruleLayout=(LinearLayout) convertView.findViewById(R.id.task_ruleLayout);
		ruleTxt=(TextView) convertView.findViewById(R.id.task_ruleTxt);
		replySectionLayout=(LinearLayout)convertView.findViewById(R.id.commentSectionLayout);
		replyNumTxt=(TextView)convertView.findViewById(R.id.replyNumTxt);
		taskLayType=(LinearLayout) convertView.findViewById(R.id.task_layType);
		task_ConfirmLayout=(LinearLayout) convertView.findViewById(R.id.task_ConfirmLayout);
		createUser=(TextView) convertView.findViewById(R.id.task_createUser);
		taskStatus=(TextView) convertView.findViewById(R.id.task_status);
		taskOperation=(ImageView) convertView.findViewById(R.id.task_op);
		taskPermission=(LinearLayout) convertView.findViewById(R.id.task_permission);
	}
	
	/**
	 * The ruleLayout branch depends on whether the user's usertype is "0". The other sections
	 * depend on the model's "true"/"false" strings, compared ignoring case.
	 */
	public void initData(TaskDetailModel model,Activity activity){
		this.model=model;
		this.myActivity=activity;
		// Sets the baseline visibility before the branches run; the branches below only turn
		// ruleLayout on and taskPermission off.
		replySectionLayout.setVisibility(View.VISIBLE);
		actLayout.setVisibility(View.GONE);
		regularLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
			if(PreferenceUtils.getUser().getUsertype().equals("0")){
			ruleLayout.setVisibility(View.VISIBLE);
			// isSend is true only for a non-empty value equal to "true" ignoring case; an empty
			// value or any other value counts as not sent.
			boolean isSend=false;
			if(!Utils.isEmpty(model.getIsSend())&&model.getIsSend().equalsIgnoreCase("true")){
				isSend=true;
			}
			// A task that is not sent shows the clock icon with its send date; a sent task shows
			// the confirm icon with the unconfirmed count.
			Drawable drawable= activity.getResources().getDrawable(!isSend?R.drawable.clock:R.drawable.confirm);
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first; otherwise it would be drawn with empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			ruleTxt.setCompoundDrawables(drawable, null, null, null);
			((LinearLayout.LayoutParams)ruleTxt.getLayoutParams()).gravity=Gravity.CENTER;
			if(isSend){
				//是否确认
				if(!Utils.isEmpty(model.getNoConfirmCount())&&!model.getNoConfirmCount().equals("0")){
					ruleTxt.setText(model.getNoConfirmCount()+"人未确认");
				}else{
					ruleTxt.setText("全部确认");
				}
				ruleLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Only the creator, matched by account name ignoring case, opens the
						// confirmation list; taps from other users do nothing.
						if(model.getCreateUserAccount().equalsIgnoreCase(PreferenceUtils.getUser().getUserName())){
							Intent intent=new Intent(myActivity,TaskConfirmActivity.class);
							intent.putExtra("taskId", model.getTaskId());
							myActivity.startActivity(intent);
						}
					}
				});
			}else{
				ruleTxt.setText(TimerUtils.timerConvertLocalNoSecond(model.getSendDate()));
			}
		}else{
			// For any other usertype, the creator sees the scheduled send time only for a timed
			// task that is still open, and otherwise the permission area is hidden. A user who is
			// not the creator sees the confirmation count.
			if(model.getCreateUserAccount().equals(PreferenceUtils.getUser().getUserName())){//此用户是否是该任务的创建者
				//提醒或者定时
				if(model.getIsTiming().equalsIgnoreCase("true")&&model.getIsClose().equalsIgnoreCase("false")){
					ruleLayout.setVisibility(View.VISIBLE);
					Drawable drawable= activity.getResources().getDrawable(R.drawable.clock);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					ruleTxt.setCompoundDrawables(drawable, null, null, null);
					ruleTxt.setText(TimerUtils.timerConvertLocalNoSecond(model.getSendDate()));
				}else{
					taskPermission.setVisibility(View.GONE);
				}
			}else{ //此用户不是该任务的创建者
					ruleLayout.setVisibility(View.VISIBLE);
					Drawable drawable= activity.getResources().getDrawable(R.drawable.confirm);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					ruleTxt.setCompoundDrawables(drawable, null, null, null);
					//是否确认
					if(!Utils.isEmpty(model.getNoConfirmCount())&&!model.getNoConfirmCount().equals("0")){
						ruleTxt.setText(model.getNoConfirmCount()+"人未确认");
					}else{
						ruleTxt.setText("全部确认");
					}
			}
		}
		
			title.setText(model.getTaskTitle());
			content.setText(model.getTaskContent());
		createUser.setText(model.getCreateUserName());
		// An unsent task shows its creation date and a sent task shows its send date, each as
		// yyyy-MM-dd HH:mm through TimerUtils.
		if(model.getIsSend().equalsIgnoreCase("false")){
			createTime.setText(TimerUtils.timerConvertLocalNoSecond(model.getCreateDate()));
		}else{
			createTime.setText(TimerUtils.timerConvertLocalNoSecond(model.getSendDate()));
		}
		
		//话题类型
		if(Utils.isEmpty(model.getTypeName())){
			taskLayType.setVisibility(View.GONE);
		}else{
			taskLayType.setVisibility(View.VISIBLE);
			initSegment(model);
		}	

		// The checks run in order and the first match wins. Timing gives "提醒", unsent gives "定时",
		// and isConfirm "true" gives "已确认". Otherwise a count of "0" gives "已确认", and anything
		// else, including an empty count, gives "未确认".
		if(!Utils.isEmpty(model.getIsTiming())&&model.getIsTiming().equalsIgnoreCase("true")){
			taskStatus.setBackgroundResource(R.drawable.task_timing_icon);
			taskStatus.setTextColor(activity.getResources().getInteger(R.color.task_timing_color));
			taskStatus.setText("提醒");
		}else if(!Utils.isEmpty(model.getIsSend())&&model.getIsSend().equalsIgnoreCase("false")){
			taskStatus.setBackgroundResource(R.drawable.task_timing_icon);
			taskStatus.setTextColor(activity.getResources().getInteger(R.color.task_timing_color));
			taskStatus.setText("定时");
		}else if(!Utils.isEmpty(model.getIsConfirm())&&model.getIsConfirm().equalsIgnoreCase("true")){
			taskStatus.setBackgroundResource(R.drawable.task_confirm_icon);
			taskStatus.setTextColor(activity.getResources().getInteger(R.color.task_confirm_color));
			taskStatus.setText("已确认");
		}else{
			if(!Utils.isEmpty(model.getNoConfirmCount())&&model.getNoConfirmCount().equals("0")){
				taskStatus.setBackgroundResource(R.drawable.task_confirm_icon);
				taskStatus.setTextColor(activity.getResources().getInteger(R.color.task_confirm_color));
				taskStatus.setText("已确认");
			}else{
				taskStatus.setBackgroundResource(R.drawable.task_unconfirm_icon);
				taskStatus.setTextColor(activity.getResources().getInteger(R.color.task_unconfirm_color));
				taskStatus.setText("未确认");
			}
			
		}
		
		// The operation icon appears only for the creator, and only when isOption or isTiming is
		// "true".
		if((!Utils.isEmpty(model.getIsOption())&&model.getIsOption().equalsIgnoreCase("true")&&PreferenceUtils.getUser().getUserName().equals(model.getCreateUserAccount()))
				||(!Utils.isEmpty(model.getIsTiming())&&model.getIsTiming().equalsIgnoreCase("true")&&PreferenceUtils.getUser().getUserName().equals(model.getCreateUserAccount()))
		  ){
			taskOperation.setVisibility(View.VISIBLE);
		}else{
			taskOperation.setVisibility(View.GONE);
		}
		
		//操作
		taskOperation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog reports the chosen action back through mOnTaskCallBack.
				PublicViewTools.showTaskOperationDialog(myActivity,0,mOnTaskCallBack);
			}
		});
	}
	
	
	/**
	 * Receives the operation dialog's choice. 0 opens AddTaskActivity with the task id for
	 * editing, 1 sends the delete request, and other values are ignored. position is passed
	 * unchanged to the delete handling.
	 */
	private TaskOperation.OnTaskCallBack mOnTaskCallBack=new TaskOperation.OnTaskCallBack() {
		
		@Override
		public void clickEvent(int which,int position) {
			switch (which) {
			case 0:
				Intent intent=new Intent(myActivity,AddTaskActivity.class);
				intent.putExtra("taskId", model.getTaskId());
				myActivity.startActivity(intent);
				break;
			case 1:
				requestWorkTaskDelete(model.getTaskId(),position);
				break;
			}
			
			
			
		}
	};
	
	/**
	 * Removes any segment added earlier before inflating a fresh one, so repeated initData calls
	 * do not stack segments.
	 */
	private void initSegment(TaskDetailModel model){
		taskLayType.removeAllViews();
		View view =LayoutInflater.from(myActivity).inflate(R.layout.task_type_segment, null);
		taskType=(SegmentControl) view.findViewById(R.id.task_type);
		taskLayType.addView(view);
		taskType.setText(model.getTypeName());
		int index = 0;
		// The type id picks a color by wrapping around Constant.taskTypeColors; with a four-entry
		// array, id "6" gives index 2. An empty id uses index 0.
		if(!Utils.isEmpty(model.getTypeId())){
			index = Integer.valueOf(model.getTypeId())%Constant.taskTypeColors.length;
		}
		taskType.setColors(Utils.createColorStateList(
				myActivity.getResources().getInteger(Constant.taskTypeColors[index]), 
				myActivity.getResources().getInteger(Constant.taskTypeColors[index]), 
				myActivity.getResources().getInteger(Constant.taskTypeColors[index]), 
				myActivity.getResources().getInteger(R.color.white))
				, myActivity.getResources().getInteger(R.color.white));
	}
	
	/**
	 * 删除任务
	 */
	private void requestWorkTaskDelete(final String taskIds,final int position){
		// Both callbacks hide the loading dialog before handling the result.
		API.requestWorkTaskDelete(myActivity, taskIds, true, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] arg1, String result) {
				PublicViewTools.hideLoadingDialog();
				parseDeleteJson(result, position);

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// A network failure prints the trace and shows the network-error toast; the screen
				// stays open.
				arg3.printStackTrace();
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, myActivity
						.getResources().getString(R.string.networ_anomalies));
			}
		});
	}
	
	/**
	 * 解析删除任务的返回结果
	 * @param result
	 */
	private void parseDeleteJson(String result,int position){
		
		// An empty response is ignored and shows no message.
		if (!Utils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optInt gives 0 when "code" is missing, so only an explicit 1 counts as success.
				int code = jsonObject.optInt("code");

				if (code == 1) {
					// On success this posts a MyEvent whose message bundle holds type 0 and
					// TaskAllFragment 0, so EventBus subscribers can react to the deletion. It
					// then shows a toast and closes this screen.
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("TaskAllFragment", 0);
					msg.setData(bundle);
					MyEvent event = new MyEvent(msg);
					EventBus.getDefault().post(event);
					PublicViewTools.showToastMessage(myActivity, "任务已删除");
					myActivity.finish();
				} else {
					PublicViewTools.showToastMessage(myActivity, "任务删除失败");
				}
			} catch (Exception e) {
				// A JSON body that cannot be parsed is logged and dropped, with no toast.
				e.printStackTrace();
			}

		}
		
	}
	
}
