/*
 * Lists task types by name. Each name is tinted with a color picked from Constant.taskTypeColors
 * by the type's numeric ID.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskType;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.utils.Utils;

import java.util.ArrayList;

/**
 * 任务类型列表：类型名称，颜色与任务列表中的类型标签相同
 */
public class TaskTypeAdapter extends BaseAdapter {

	private ArrayList<TaskType> models;
	private Activity mActivity;

	public TaskTypeAdapter(ArrayList<TaskType> models, Activity mActivity) {
		this.models = models;
		this.mActivity = mActivity;
	}

	public void updateList(ArrayList<TaskType> models) {
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public TaskType getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.task_type_item, null);
		}
		TaskType model = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		name.setText(model.getTypeName());
		// An empty typeId falls back to the first color.
		int index = 0;
		if (!Utils.isEmpty(model.getTypeId())) {
			// The ID wraps around the color array. For example, ID "7" with four colors gives 7 %
			// 4 = 3. The ID must parse as an integer.
			index = Integer.valueOf(model.getTypeId()) % Constant.taskTypeColors.length;
		}
		// The array holds resource IDs of integer resources, and each resolved value is used as
		// the text color.
		name.setTextColor(mActivity.getResources().getInteger(Constant.taskTypeColors[index]));
		return convertView;
	}
}
