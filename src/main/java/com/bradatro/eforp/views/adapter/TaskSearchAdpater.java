/*
 * Lists task search results or history entries by title. Tapping a row first saves that task to
 * the local history table. It then opens TaskDetailActivity with the task ID.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskModel;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.views.activity.TaskDetailActivity;

import java.util.ArrayList;

/**
 * 任务搜索结果和搜索历史：点击一项记入历史并打开任务详情
 */
public class TaskSearchAdpater extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<TaskModel> models;

	public TaskSearchAdpater(Activity mActivity, ArrayList<TaskModel> models) {
		this.mActivity = mActivity;
		this.models = models;
	}

	public void updateList(ArrayList<TaskModel> models) {
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public TaskModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.tasksearch_item, null);
		}
		// The variable is final so the click listener can capture the model of this bind.
		final TaskModel model = getItem(position);
		((TextView) convertView.findViewById(R.id.txtTitlte)).setText(model.getTaskTitle());
		// A new listener replaces the old one on every bind, so a recycled row always opens the
		// task it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The history row is written before the detail screen starts, so it is recorded
				// even if the user comes straight back.
				EforpApplication.dbManager.insertTaskHistory(model);
				Intent intent = new Intent(mActivity, TaskDetailActivity.class);
				// TaskDetailActivity reads the ID under the key "taskId".
				intent.putExtra("taskId", model.getTaskId());
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
