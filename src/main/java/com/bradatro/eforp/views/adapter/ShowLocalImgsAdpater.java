/*
 * Shows chosen local image files as a grid of thumbnails.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * 已选的本地图片网格
 */
public class ShowLocalImgsAdpater extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<String> list;

	public ShowLocalImgsAdpater(Activity mActivity, ArrayList<String> list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	public void updateList(ArrayList<String> list) {
		// This replaces the list reference and redraws the grid.
		this.list = list;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.show_local_imgs_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
		// The file is decoded on every bind, at a requested size of 200 by 200.
		image.setImageBitmap(BitmapUtils.getBitmapFromFile(getItem(position), 200, 200));
		return convertView;
	}
}
