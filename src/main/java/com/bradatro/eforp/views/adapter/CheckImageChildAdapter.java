/*
 * Shows device image paths in a grid with a checkbox per cell. The checked paths live in the
 * static list CheckImageActivity.checkImage, which all cells share with that activity. Each bind
 * rebuilds the checkbox state from that list.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.BitmapUtils;
import com.bradatro.eforp.views.activity.CheckImageActivity;
import com.bradatro.eforp.views.custom.CheckImageView;

import java.util.List;

/**
 * 手机图片网格：勾选的路径记在CheckImageActivity.checkImage中
 */
public class CheckImageChildAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Image file paths, one per grid cell.
	 */
	private List<String> list;

	public CheckImageChildAdapter(Context context, List<String> list, GridView mGridView) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_check_image_grid_child_item, null);
		}
		final String path = getItem(position);
		CheckImageView image = (CheckImageView) convertView.findViewById(R.id.child_image);
		// The bitmap is decoded from the file again on every bind, at a requested size of 200 by
		// 200.
		image.setImageBitmap(BitmapUtils.getBitmapFromFile(path, 200, 200));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
		// The old listener is removed before setChecked. Otherwise restoring the state of a
		// recycled cell would fire the listener of the cell's previous path and add or remove the
		// wrong entry.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(CheckImageActivity.checkImage.contains(path));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The contains check keeps the shared list free of duplicate paths.
					if (!CheckImageActivity.checkImage.contains(path)) {
						CheckImageActivity.checkImage.add(path);
					}
				} else {
					// Unchecking goes through CheckImageActivity.removeCheck rather than removing
					// from the list here.
					CheckImageActivity.removeCheck(path);
				}
			}
		});
		return convertView;
	}
}
