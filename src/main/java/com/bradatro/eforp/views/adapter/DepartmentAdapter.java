/*
 * Lists departments, each with its name and member count.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.board.R;
import com.teldanex.mydepartment.GroupDepartModel;

import java.util.ArrayList;

/**
 * 部门列表：部门名称和人数
 */
public class DepartmentAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<GroupDepartModel> list;

	public DepartmentAdapter(Activity mActivity, ArrayList<GroupDepartModel> list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	/**
	 * This swaps in a new list reference. Later edits to the old list no longer reach the view.
	 */
	public void updateList(ArrayList<GroupDepartModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GroupDepartModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.mydepartment_item, null);
		}
		// The count gets a "人" suffix, so a usercount of 12 shows as "12人".
		GroupDepartModel model = getItem(position);
		((TextView) convertView.findViewById(R.id.Myde_Text_Name)).setText(model.getName());
		((TextView) convertView.findViewById(R.id.departChild_count)).setText(model.getUsercount() + "人");
		return convertView;
	}
}
