/*
 * Backs an expandable list in which each group is a department (GroupDepartModel) and its children
 * are that department's members (the AddBookPo entries in its businessdata list). updateListView
 * swaps in new data and a search key. With a non-empty key it drops departments that have no
 * members, refreshes the list and expands every group left; with an empty key it collapses them
 * all. The same searchKey drives the name highlighting in getChildView. Group rows show the name
 * and member count, toggle expansion when tapped and may open a department card. Child rows show
 * the member's photo, name and phone, and a tap opens a friend card.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.headgroupexpand.lib.FloatingGroupExpandableListView;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.views.activity.DepartmentCardActivity;
import com.bradatro.eforp.views.activity.FriendsCardActivity;
import com.teldanex.mydepartment.GroupDepartModel;
import com.lanlatia.addressbook.AddBookPo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TongXunLuAdapter extends BaseExpandableListAdapter {
	/**
	 * The groups shown. In search mode updateListView removes entries from this same list object,
	 * so the caller's list is changed as well.
	 */
	private ArrayList<GroupDepartModel> contacts;
	/**
	 * Maps with the keys "departmentid" and "departNum". Only updateListView sets this field and
	 * only getDepartNum reads it, so it stays null until updateListView has been called.
	 */
	private ArrayList<HashMap<String, String>> departDetail;
	private FloatingGroupExpandableListView tongXunLv_ListView;
	/**
	 * A non-empty value turns on group trimming and expansion in updateListView and keyword
	 * highlighting in getChildView.
	 */
	private String searchKey;
	private final Activity mContext;
	private final LayoutInflater mLayoutInflater;

	public TongXunLuAdapter(Activity context,
			FloatingGroupExpandableListView tongXunLv_ListView,
			ArrayList<GroupDepartModel> contacts) {
		this.contacts = contacts;
		this.tongXunLv_ListView = tongXunLv_ListView;
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void updateListView(ArrayList<GroupDepartModel> contacts,
			ArrayList<HashMap<String, String>> departDetail, String searchKey) {
		this.contacts = contacts;
		this.departDetail = departDetail;
		this.searchKey = searchKey;
		// When a group is removed, i is stepped back so the element that shifted into slot i is
		// checked too. For example, with [A(0 members), B(2 members)], A is removed at i=0, i
		// becomes -1, the loop brings it back to 0, and B is checked.
		if(!Utils.isEmpty(searchKey)){
			for (int i = 0; i < contacts.size(); i++) {
				GroupDepartModel groupDepartModel = contacts.get(i);
				if(groupDepartModel.getBusinessdata() == null || groupDepartModel.getBusinessdata().size() == 0){
					contacts.remove(i);
					i--;
				}
			}
		}

		// The refresh comes before the loops below, which expand or collapse groups by their index
		// in the new list.
		notifyDataSetChanged();
		if(!Utils.isEmpty(searchKey)){
			for (int i = 0; i < contacts.size(); i++) {
				// The trim above has removed every empty group, so in search mode this branch
				// expands each group that is left.
				if (contacts.get(i).getBusinessdata().size() != 0) {
					tongXunLv_ListView.expandGroup(i);
				} else {
					tongXunLv_ListView.collapseGroup(i);
				}
			}
		}else{
			// Without a search key, every group starts collapsed.
			for (int j = 0; j < contacts.size(); j++) {
				tongXunLv_ListView.collapseGroup(j);
			}
		}
	}

	/**
	 * 根据部门id获取部门成员人数
	 */
	public String getDepartNum(String departId) {
		// Linear scan that returns departNum from the first map whose departmentid matches, or "0"
		// when none does.
		for (HashMap<String, String> map : departDetail) {
			if (map.get("departmentid").equals(departId)) {
				return map.get("departNum");
			}
		}
		return "0";
	}

	/**
	 * One holder type serves both row kinds. Group rows fill the name, chat, count, checkbox and
	 * detail fields; child rows fill the name, phone, checkbox and image fields.
	 */
	class ViewHolder {
		TextView departGroup_name;
		LinearLayout departGroup_chat;
		
		TextView departChild_name;
		TextView departChild_count;
		TextView membetPhone;
		LinearLayout departChild_chat;
		CheckBox tongXun_Item_CheckBox;
		CircleImageView link_Image;
		TextView view_depart_detail;// 部门查看详情
	}

	@Override
	public int getGroupCount() {
		return contacts.size();
	}

	// 返回GroupPostion的数据
	@Override
	public GroupDepartModel getGroup(int groupPosition) {
		return contacts.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// The final copy lets the click listener below address this group.
		final int clickedIndex = groupPosition;
		ViewHolder hold = null;
		if (convertView == null) {
			hold = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_tongxunlu_group, null);
			hold.departGroup_name = (TextView) convertView
					.findViewById(R.id.departGroup_name);
			hold.departGroup_chat = (LinearLayout) convertView
					.findViewById(R.id.departGroup_chat);
			hold.departChild_count = (TextView) convertView
					.findViewById(R.id.departChild_count);
			hold.tongXun_Item_CheckBox = (CheckBox) convertView
					.findViewById(R.id.TongXun_Item_CheckBox);
			hold.view_depart_detail = (TextView) convertView.findViewById(R.id.txt_depart_view_detail);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		if (!Utils.isEmpty(searchKey)) {
			contacts.get(clickedIndex).getBusinessdata().size();
		}
		// Collapsed groups show the up arrow and expanded groups the down arrow.
		// setCompoundDrawables needs explicit bounds, and the top value of 2 moves the icon down 2
		// pixels.
		if (!isExpanded) {
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.book_detail_arrow_up);
			drawable.setBounds(0, 2, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			hold.departGroup_name.setCompoundDrawables(drawable, null, null,
					null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.book_detail_arrow_down);
			drawable.setBounds(0, 2, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			hold.departGroup_name.setCompoundDrawables(drawable, null, null,
					null);
		}
		hold.tongXun_Item_CheckBox.setVisibility(View.GONE);
		// Renders the name, four non-breaking spaces and the member count in blue with "人". A
		// group "Sales" with 3 members shows "Sales    3人".
		hold.departGroup_name
				.setText(Html
						.fromHtml(contacts.get(groupPosition).getName()
								+ "&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color='#2DC3E8'>"
								+ contacts.get(clickedIndex).getBusinessdata()
										.size() + "人</font>"));

		// One listener serves both the name view and the detail link, told apart by view id.
		OnClickListener groupClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.departGroup_name:
					boolean isExpand = tongXunLv_ListView
							.isGroupExpanded(clickedIndex);
					if (!isExpand) {
						tongXunLv_ListView.expandGroup(clickedIndex);
					} else {
						tongXunLv_ListView.collapseGroup(clickedIndex);
					}
					break;
				case R.id.txt_depart_view_detail://查看部门详情
					Intent intent = new Intent(mContext,DepartmentCardActivity.class);
					intent.putExtra("depart_name", contacts.get(clickedIndex).getName());
					intent.putExtra("depart_id",contacts.get(clickedIndex).getId());
					intent.putExtra("comp_id", "0");
					intent.putExtra("is_admin", "false");
					mContext.startActivity(intent);
					break;

				default:
					break;
				}
			}
		};

		hold.departGroup_name.setOnClickListener(groupClickListener);

		// Visibility is set in both branches because a recycled row may hold either state. User
		// type "1" never sees the detail link.
		if(PreferenceUtils.getUser().getUsertype().equals("1")){
			hold.view_depart_detail.setVisibility(View.GONE);
		}else{
			hold.view_depart_detail.setVisibility(View.VISIBLE);
		}
		hold.view_depart_detail.setOnClickListener(groupClickListener);
		return convertView;

	}

	// 获取组内子项的总数
	@Override
	public int getChildrenCount(int groupPosition) {
		// The number of children is the size of the group's businessdata list.
		return contacts.get(groupPosition).getBusinessdata().size();
	}

	// 获取组内的某个元素
	@Override
	public AddBookPo getChild(int groupPosition, int childPosition) {
		return contacts.get(groupPosition).getBusinessdata().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_tongxunlu_child, null);
			holder.departChild_name = (TextView) convertView
					.findViewById(R.id.title);
			holder.link_Image = (CircleImageView) convertView
					.findViewById(R.id.tongxue_Image);
			holder.membetPhone = (TextView) convertView
					.findViewById(R.id.phone);
			holder.tongXun_Item_CheckBox = (CheckBox) convertView
					.findViewById(R.id.TongXun_Item_CheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String memberName = contacts.get(groupPosition).getBusinessdata()
				.get(childPosition).getName();
		if (Utils.isEmpty(searchKey)) {
			holder.departChild_name.setText(memberName);
		} else {
			// 高亮显示名字中匹配搜索关键字的部分
			String nameDisplay = "";
			// Example: with the name "ZhangSan" and the key "San", index is 5. The head "Zhang" is
			// drawn black, "San" blue, and the tail (8 to 8) is empty, so it is left out.
			int index = memberName.indexOf(searchKey);
			String subStringHead = memberName.substring(0, index);
			if (!Utils.isEmpty(subStringHead)) {
				nameDisplay += "<font color='#000000'>" + subStringHead
						+ "</font>";
			}
			nameDisplay += "<font color='#2DC3E8'>" + searchKey + "</font>";
			String subStringTail = memberName.substring(searchKey.length()
					+ index, memberName.length());
			if (!Utils.isEmpty(subStringTail)) {
				nameDisplay += "<font color='#000000'>" + subStringTail
						+ "</font>";
			}
			holder.departChild_name.setText(Html.fromHtml(nameDisplay));
		}
			// The photo URL is the server base, then "//", then the member's photourl. man_m is
			// passed for both drawable arguments.
			ImageDownUtil
					.cacheImageRequest(
							holder.link_Image,
							Config.URL_API_SERVER
									+ "//"
									+ contacts.get(groupPosition)
											.getBusinessdata().get(childPosition)
											.getPhotourl(), R.drawable.man_m,
							R.drawable.man_m);
		holder.membetPhone
				.setText(contacts.get(groupPosition).getBusinessdata()
						.get(childPosition).getPhone());
		holder.tongXun_Item_CheckBox.setVisibility(View.GONE);
		// Opens the member's card, passing the AddBookPo as a Serializable extra, through
		// startActivityForResult with request code 0 on the hosting Activity.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, FriendsCardActivity.class);
				intent.putExtra("addBook", (Serializable) contacts.get(groupPosition)
						.getBusinessdata().get(childPosition));
				mContext.startActivityForResult(intent, 0);
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Taps on children are handled by the row's own click listener, not by list selection.
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
