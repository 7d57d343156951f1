/*
 * Lists task recipients with name, department, phone and a round avatar. The list is replaced
 * wholesale through updateList.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskRecipient;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.view.CircleImageView;

import java.util.ArrayList;

/**
 * 任务接收人列表（已确认/未确认）：头像、姓名、部门、电话
 */
public class TaskConfirmAdpater extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<TaskRecipient> models;

	public TaskConfirmAdpater(Activity mActivity, ArrayList<TaskRecipient> models) {
		this.mActivity = mActivity;
		this.models = models;
	}

	public void updateList(ArrayList<TaskRecipient> models) {
		// This swaps in the new list. Edits to the old list are not shown.
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public TaskRecipient getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.task_confirm_item, null);
		}
		// Every field is written on every bind, so a recycled row never keeps the previous
		// recipient's text.
		TaskRecipient model = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(model.getRecipientName());
		((TextView) convertView.findViewById(R.id.departName)).setText(model.getRecipientDeptName());
		((TextView) convertView.findViewById(R.id.phone)).setText(model.getRecipientPhone());
		// The avatar URL is the server base, then "/", then the thumbnail path. menu_own is passed
		// for both drawable arguments.
		ImageDownUtil.cacheImageRequest((CircleImageView) convertView.findViewById(R.id.tongxue_Image),
				Config.URL_API_SERVER + "/" + model.getThumbnailRecipientHeadPhotoUrl(), R.drawable.menu_own,
				R.drawable.menu_own);
		return convertView;
	}
}
