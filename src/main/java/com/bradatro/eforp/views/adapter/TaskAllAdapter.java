/*
 * Shows a list of tasks as rows and wires each row's taps to task screens and to confirm and
 * delete requests. getView inflates or recycles a row and caches its child views in a ViewHolder.
 * It then picks which sub-layouts to show from the task's flags, the current user's type and
 * whether that user created the task, sets a status label, and attaches fresh click listeners
 * bound to that row's task. Confirm and delete go through API callbacks whose parse methods show a
 * toast and then post an EventBus refresh event or remove the row.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.TaskOperation;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.TaskModel;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.activity.TaskConfirmActivity;
import com.bradatro.eforp.views.activity.TaskDetailActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TaskAllAdapter extends BaseAdapter {

	/**
	 * Used for inflating rows, reading resources and starting activities; the operation dialog
	 * casts it to Activity, so it must be one.
	 */
	private Context mContext;

	/**
	 * Held by reference, not copied: a successful delete removes from this same list, so the
	 * caller's list shrinks too.
	 */
	private ArrayList<TaskModel> models;
	/**
	 * Not read for layout choices; only forwarded as an intent extra to the detail and confirm
	 * screens.
	 */
	private boolean isSure = false;
	
	/**
	 * Receives the choice from the operation dialog. Choice 0 posts a type 0 EventBus message
	 * carrying the task id, and choice 1 starts a server delete. Any other choice is ignored. The
	 * position is the row index captured when the dialog opened.
	 */
	private TaskOperation.OnTaskCallBack mOnTaskCallBack = new TaskOperation.OnTaskCallBack() {
		
		public void clickEvent(int which, int position) {
			switch (which) {
			case 0:
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putString("taskId", models.get(position).getTaskId());
				bundle.putInt("MainActivity", 0);
				msg.setData(bundle);
				EventBus.getDefault().post(new MyEvent(msg));
				break;
			case 1:
				requestWorkTaskDelete(models.get(position).getTaskId(), position);
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
		
	public TaskAllAdapter(Context context, ArrayList<TaskModel> models, boolean isSure) {
		super();
		mContext = context;
		this.models = models;
		this.isSure = isSure;
		Utils.print(models.toString());
	}

	/**
	 * Replaces the list and the flag and redraws; any delete reply still pending finds its row by
	 * task, not by the old index.
	 */
	public void updateList(ArrayList<TaskModel> models, boolean isSure){
		this.models = models;
		this.isSure = isSure;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public TaskModel getItem(int arg0) {
		return models.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position serves as the id, so ids are not stable across list changes.
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Only new rows inflate and look up their children; recycled rows reuse the holder stored
		// in their tag. Because rows are recycled, every bind below must set every visibility and
		// text again, or values from an earlier task would show through.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.taskall_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.task_title);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.task_createTime);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.task_contentLayout);
			holder.content = (TextView) convertView.findViewById(R.id.task_content);
			holder.regularLayout = (LinearLayout) convertView.findViewById(R.id.task_regularLayout);
			holder.regularTime = (TextView) convertView.findViewById(R.id.task_regularTime);
			holder.actLayout = (LinearLayout) convertView.findViewById(R.id.task_actLayout);
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.task_replyLayout);
			holder.sureLayout = (LinearLayout) convertView.findViewById(R.id.task_sureLayout);
			holder.replyTxt = (TextView) convertView.findViewById(R.id.task_replyTxt);
			holder.sureTxt = (TextView) convertView.findViewById(R.id.task_sureTxt);
			holder.ruleLayout = (LinearLayout) convertView.findViewById(R.id.task_ruleLayout);
			holder.ruleTxt = (TextView) convertView.findViewById(R.id.task_ruleTxt);
			holder.replySectionLayout = (LinearLayout) convertView.findViewById(R.id.commentSectionLayout);
			holder.replyNumTxt = (TextView) convertView.findViewById(R.id.replyNumTxt);
			holder.task_ConfirmLayout = (LinearLayout) convertView.findViewById(R.id.task_ConfirmLayout);
			holder.createUser = (TextView) convertView.findViewById(R.id.task_createUser);
			holder.taskStatus = (TextView) convertView.findViewById(R.id.task_status);
			holder.taskOperation = (ImageView) convertView.findViewById(R.id.task_op);
			holder.taskLayType = (LinearLayout) convertView.findViewById(R.id.task_layType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TaskModel model = getItem(position);
		boolean isOver = false;
		// A missing or empty flag counts as not over; the match ignores case, so "TRUE" also
		// counts.
		if (!Utils.isEmpty(model.getIsOver()) && model.getIsOver().equalsIgnoreCase("true")){
			isOver = true;
		}
		
		if (isOver){
			if (PreferenceUtils.getUser().getUsertype().equals("0") ){ //群主
				holder.regularLayout.setVisibility(View.GONE);
				holder.actLayout.setVisibility(View.VISIBLE);
				holder.ruleLayout.setVisibility(View.GONE);
				holder.task_ConfirmLayout.setVisibility(View.GONE);
				holder.replyTxt.setText("共"+model.getReplyCount()+"条回复");
				if (!Utils.isEmpty(model.getNoConfirmCount()) && model.getNoConfirmCount().equals("0")) {
					holder.sureTxt.setText("全部确认");
				}else {
					holder.sureTxt.setText(model.getNoConfirmCount() + "人未确认");
				}
			}else { //群员
				// For this user type, a timing task shows the scheduled-time panel instead of the
				// reply and confirm panel.
				if (!Utils.isEmpty(model.getIsTiming()) && model.getIsTiming().equalsIgnoreCase("true")){ //显示定时
					holder.taskOperation.setVisibility(View.VISIBLE);
					holder.regularLayout.setVisibility(View.VISIBLE);
					holder.actLayout.setVisibility(View.GONE);
					holder.ruleLayout.setVisibility(View.GONE);
					holder.task_ConfirmLayout.setVisibility(View.GONE);
					// The scheduled panel shows the send date formatted without seconds.
					holder.regularTime.setText(TimerUtils.timerConvertLocalNoSecond(model.getSendDate()));
				}else {
					holder.regularLayout.setVisibility(View.GONE);
					holder.actLayout.setVisibility(View.VISIBLE);
					holder.ruleLayout.setVisibility(View.GONE);
					holder.task_ConfirmLayout.setVisibility(View.GONE);
					holder.replyTxt.setText("共"+model.getReplyCount()+"条回复");
					if (!Utils.isEmpty(model.getNoConfirmCount()) && model.getNoConfirmCount().equals("0")) {
						holder.sureTxt.setText("全部确认");
					}else {
						holder.sureTxt.setText(model.getNoConfirmCount() + "人未确认");
					}
				}
			}
		}else {  //未完成  包含 群员，群主
			if (PreferenceUtils.getUser().getUsertype().equals("0") ){ //群主
				// Compares the creator account with the logged-in user name. A task made by
				// someone else always gets the reply and confirm panel.
				if (!model.getCreateUserAccount().equals(PreferenceUtils.getUser().getUserName())) {//不是我们的任务
					holder.regularLayout.setVisibility(View.GONE);
					holder.actLayout.setVisibility(View.VISIBLE);
					holder.ruleLayout.setVisibility(View.GONE);
					holder.task_ConfirmLayout.setVisibility(View.GONE);
					holder.replyTxt.setText("共"+model.getReplyCount()+"条回复");
					if (!Utils.isEmpty(model.getNoConfirmCount()) && model.getNoConfirmCount().equals("0")) {
						holder.sureTxt.setText("全部确认");
					}else {
						holder.sureTxt.setText(model.getNoConfirmCount() + "人未确认");
					}
				}else { //是我们的任务
					// For the user's own task, only a send flag of "true" (any case) shows the
					// reply panel; anything else shows the scheduled panel.
					if (model.getIsSend().equalsIgnoreCase("true")){ //已发送
						holder.regularLayout.setVisibility(View.GONE);
						holder.actLayout.setVisibility(View.VISIBLE);
						holder.ruleLayout.setVisibility(View.GONE);
						holder.task_ConfirmLayout.setVisibility(View.GONE);
						holder.replyTxt.setText("共"+model.getReplyCount()+"条回复");
						if (!Utils.isEmpty(model.getNoConfirmCount()) && model.getNoConfirmCount().equals("0")) {
							holder.sureTxt.setText("全部确认");
						}else {
							holder.sureTxt.setText(model.getNoConfirmCount() + "人未确认");
						}
					}else {//未发送
						holder.taskOperation.setVisibility(View.VISIBLE);
						holder.regularLayout.setVisibility(View.VISIBLE);
						holder.actLayout.setVisibility(View.GONE);
						holder.ruleLayout.setVisibility(View.GONE);
						holder.task_ConfirmLayout.setVisibility(View.GONE);
						holder.regularTime.setText(TimerUtils.timerConvertLocalNoSecond(model.getSendDate()));
					}
				}
			}else { //群员
				// For this user type, the user's own unfinished task always shows the scheduled
				// panel, whatever its send flag.
				if (!model.getCreateUserAccount().equals(PreferenceUtils.getUser().getUserName())) { //不是我们的任务
					holder.regularLayout.setVisibility(View.GONE);
					holder.actLayout.setVisibility(View.VISIBLE);
					holder.ruleLayout.setVisibility(View.GONE);
					holder.task_ConfirmLayout.setVisibility(View.GONE);
					holder.replyTxt.setText("共"+model.getReplyCount()+"条回复");
					if (!Utils.isEmpty(model.getNoConfirmCount()) && model.getNoConfirmCount().equals("0")) {
						holder.sureTxt.setText("全部确认");
					}else {
						holder.sureTxt.setText(model.getNoConfirmCount() + "人未确认");
					}
				}else {//是我们的任务 忽略发送状态
					holder.taskOperation.setVisibility(View.VISIBLE);
					holder.regularLayout.setVisibility(View.VISIBLE);
					holder.actLayout.setVisibility(View.GONE);
					holder.ruleLayout.setVisibility(View.GONE);
					holder.task_ConfirmLayout.setVisibility(View.GONE);
					holder.regularTime.setText(TimerUtils.timerConvertLocalNoSecond(model.getSendDate()));
				}
			}
		}
		
	
		// Each bind sets new listeners that capture this row's model and position, replacing those
		// left on a recycled view.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("taskId", model.getTaskId());
				intent.putExtra("isSure", isSure);
				mContext.startActivity(intent);
			}
			
		});
		
		holder.taskOperation.setVisibility(View.GONE);
		holder.taskOperation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the operation dialog for this row; its choice comes back through
				// mOnTaskCallBack with the same position.
				PublicViewTools.showTaskOperationDialog((Activity) mContext, position ,mOnTaskCallBack);
			}
		});
		
		//创建者显示操作按钮
		if ( (!Utils.isEmpty(model.getIsOption()) && model.getIsOption().equalsIgnoreCase("true") && PreferenceUtils.getUser().getUserName().equals(model.getCreateUserAccount())) ||
				(!Utils.isEmpty(model.getIsTiming()) && model.getIsTiming().equalsIgnoreCase("true") && PreferenceUtils.getUser().getUserName().equals(model.getCreateUserAccount()))
				) {
			// The operation icon shows only when the logged-in user created the task and the task
			// has either its option flag or its timing flag set to true. This decides the icon's
			// final visibility, whatever the branches above set.
			holder.taskOperation.setVisibility(View.VISIBLE);
		} else {
			holder.taskOperation.setVisibility(View.GONE);
		}
		
		//任务状态判断，提醒>定时>已确认>未确认
		if (!Utils.isEmpty(model.getIsTiming()) && model.getIsTiming().equalsIgnoreCase("true")){	
			// The first matching rule wins. Example: a task with timing false, send "false" and
			// confirm "true" gets the scheduled label, not the confirmed one, because the send
			// check comes first.
			holder.taskStatus.setBackgroundResource(R.drawable.task_timing_icon);
			holder.taskStatus.setTextColor(mContext.getResources().getInteger(R.color.task_timing_color));
			holder.taskStatus.setText("提醒");
		}else if (!Utils.isEmpty(model.getIsSend()) && model.getIsSend().equalsIgnoreCase("false")){
			holder.taskStatus.setBackgroundResource(R.drawable.task_timing_icon);
			holder.taskStatus.setTextColor(mContext.getResources().getInteger(R.color.task_timing_color));
			holder.taskStatus.setText("定时");
		} else if (!Utils.isEmpty(model.getIsConfirm()) && model.getIsConfirm().equalsIgnoreCase("true") ) {
			holder.taskStatus.setBackgroundResource(R.drawable.task_confirm_icon);
			holder.taskStatus.setTextColor(mContext.getResources().getInteger(R.color.task_confirm_color));
			holder.taskStatus.setText("已确认");
		}else if (!Utils.isEmpty(model.getNoConfirmCount()) && model.getNoConfirmCount().equals("0")){
			holder.taskStatus.setBackgroundResource(R.drawable.task_confirm_icon);
			holder.taskStatus.setTextColor(mContext.getResources().getInteger(R.color.task_confirm_color));
			holder.taskStatus.setText("已确认");
		}else {
			holder.taskStatus.setBackgroundResource(R.drawable.task_unconfirm_icon);
			holder.taskStatus.setTextColor(mContext.getResources().getInteger(R.color.task_unconfirm_color));
			holder.taskStatus.setText("未确认");
		}
	
		
		holder.sureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the creator (name compared ignoring case) can open the confirm screen; for
				// others the tap does nothing.
				if (model.getCreateUserAccount().equalsIgnoreCase(PreferenceUtils.getUser().getUserName())) {
					Intent intent = new Intent(mContext, TaskConfirmActivity.class);
					intent.putExtra("taskId", model.getTaskId());
					intent.putExtra("isSure", isSure);
					mContext.startActivity(intent);
				}
			}
			
		});
		
		holder.replyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("taskId", model.getTaskId());
				// Opens the same detail screen as a row tap, but with the keyboard extra set so it
				// can start in reply mode.
				intent.putExtra("keybord", true);
				mContext.startActivity(intent);
			}
			
		});
		
		holder.regularLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, TaskDetailActivity.class);
				intent.putExtra("taskId", model.getTaskId());
				intent.putExtra("isSure", isSure);
				mContext.startActivity(intent);
			}
			
		});
		
		// The task id is stored on the view so the click handler reads the id of the task
		// currently bound to it.
		holder.task_ConfirmLayout.setTag(model.getTaskId());
		holder.task_ConfirmLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestWorkTaskSetWorkTaskConfirm(v.getTag().toString());
			}
		});
		
		holder.title.setText(models.get(position).getTaskTitle());
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so nothing else handles it and no other
				// long-press action runs.
				return true;
			}
		});
		
		//所有任务都有显示创建人
		if (!Utils.isEmpty(model.getCreateUserName())) {
			// An empty name is written as blank text so a recycled row does not keep the previous
			// creator.
			holder.createUser.setText(model.getCreateUserName());
		} else {
			holder.createUser.setText("");
		}

		// Unsent tasks show their creation date; sent tasks show their send date.
		if (model.getIsSend().equalsIgnoreCase("false")) {
			holder.createTime.setText(TimerUtils
					.timerConvertLocalNoSecond(model.getCreateDate()));

		} else {
			holder.createTime.setText(TimerUtils
					.timerConvertLocalNoSecond(model.getSendDate()));

		}
		
		// Rows without a type name hide the type area; others rebuild the segment control.
		if (Utils.isEmpty(model.getTypeName())){
			holder.taskLayType.setVisibility(View.GONE);
		}else {
			holder.taskLayType.setVisibility(View.VISIBLE);
			initSegment(holder, model, position);
		}
		return convertView;
	}
	
	private void initSegment(ViewHolder holder, TaskModel model, int position){
		// Clears the segment left by an earlier bind, since each call inflates and adds a new one;
		// without this, segments would pile up in recycled rows.
		holder.taskLayType.removeAllViews();
		View view = LayoutInflater.from(mContext).inflate(R.layout.task_type_segment, null);
		holder.taskType = (SegmentControl) view.findViewById(R.id.task_type);
		holder.taskLayType.addView(view);
		holder.taskType.setText(model.getTypeName());
		
		int index = 0;
		if (!Utils.isEmpty(model.getTypeId())){
			// Picks a colour slot by cycling the numeric type id through the colour array.
			// Example: with five colours, type id "7" gives 7 % 5 = 2. An empty id uses slot 0.
			index = Integer.valueOf(model.getTypeId()) % Constant.taskTypeColors.length;
		}
		
		// The same type colour fills three of the colour-state slots, and white is used for the
		// last slot and for the second argument.
		holder.taskType.setColors(
				Utils.createColorStateList(mContext.getResources().getInteger(Constant.taskTypeColors[index]), 
						mContext.getResources().getInteger(Constant.taskTypeColors[index]), 
						mContext.getResources().getInteger(Constant.taskTypeColors[index]), 
						mContext.getResources().getInteger(R.color.white))
				, mContext.getResources().getInteger(R.color.white));

	}
	
	private void requestWorkTaskSetWorkTaskConfirm(String taskId) {
		API.requestWorkTaskSetWorkTaskConfirm(mContext, taskId,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						PublicViewTools.hideLoadingDialog();
						parseSetSureJson(result);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						arg3.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(mContext, mContext.getResources().getString(R.string.networ_anomalies));
					}
				},true);
	}
	
	private void parseSetSureJson(String result){
		Utils.print("确认后回复==》" + result);
		if (!Utils.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				int status = object.optInt("code");
				// optInt gives 0 when "code" is missing, so a reply without a code counts as
				// failure and shows the network error toast. An empty reply is ignored with no
				// toast.
				if (status  == 1 ){ 
					PublicViewTools.showToastMessage(mContext, "任务已确认");
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					// A type 0 event makes the task list refresh after the confirm.
					bundle.putInt("type", 0);
					// The extra key marks the event for the all-tasks screen; unlike the operation
					// dialog's event, it carries no task id.
					bundle.putInt("TaskAllFragment", 0);
					msg.setData(bundle);
					EventBus.getDefault().post(new MyEvent(msg));
				}else {
					PublicViewTools.showToastMessage(mContext, mContext.getResources().getString(R.string.networ_anomalies));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends a delete request and passes the task's current row position on to the reply parser.
	 */
	private void requestWorkTaskDelete(String taskIds, final int position){
		// Keeps the task object, not just its index, so the reply can find the row again even if
		// the list changed while the request was pending.
		final TaskModel target = models.get(position);
		API.requestWorkTaskDelete(mContext, taskIds, true,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				PublicViewTools.hideLoadingDialog();
				// Looks up the row index when the reply arrives; that index may differ from the
				// one the request was sent with.
				parseDeleteJson(result, indexOfTask(target));
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				arg3.printStackTrace();
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(mContext, mContext.getResources().getString(R.string.networ_anomalies));
			}
		});
	}
	
	/**
	 * Finds the task by identity or, when its id is not null, by equal task id. This matches a
	 * task even after updateList replaced the list with new objects. It returns -1 when no row
	 * matches.
	 */
	private int indexOfTask(TaskModel target) {
		for (int i = 0; i < models.size(); i++) {
			TaskModel m = models.get(i);
			if (m == target || (target.getTaskId() != null && target.getTaskId().equals(m.getTaskId()))) {
				return i;
			}
		}
		return -1;
	}

	private void parseDeleteJson(String result, int position){
		if (!Utils.isEmpty(result)) {
			try {
				JSONObject object = new JSONObject(result);
				int status = object.optInt("code");
				// Only code 1 counts as success; other codes and unparsable replies leave the list
				// as it was and show no toast.
				if (status  == 1 ){ 
					PublicViewTools.showToastMessage(mContext, "任务已删除");
					// Removes by the task's index found when the reply arrives, or nothing if the
					// task is no longer in the list.
					if (position >= 0) {
						models.remove(position);
					}
					notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Caches one row's child views so recycled rows skip findViewById; getView fills it when a row
	 * is inflated, and initSegment resets taskType on every bind that shows a type.
	 */
	public class ViewHolder {
		private ImageView taskOperation;
		public ImageView fileImg;// 附件
		private TextView taskStatus;
		public TextView replyNumTxt;// 回复的数量
		public LinearLayout actLayout;// 显示回复、确认的LinearLayout
		public LinearLayout detailTopLayout;// 住详情中上面板
		public TextView title;// 标题
		public TextView createTime;// 创建时间
		public LinearLayout contentLayout;// 内容
		public TextView content;// 内容
		public LinearLayout taskTypeLayout;
		public LinearLayout replyLayout;// 回复
		public LinearLayout sureLayout;// 确认
		public LinearLayout regularLayout;// 定时
		public TextView regularTime;// 定时时间
		public TextView replyTxt;// 回复
		public TextView sureTxt;// 确认
		public LinearLayout ruleLayout;// 任务规则
		public TextView ruleTxt;// 任务规则
		public LinearLayout replySectionLayout;// 评论组件
		public LinearLayout task_ConfirmLayout;//确认
		private TextView createUser;
		private SegmentControl taskType;
		public LinearLayout taskLayType;
	}
}
