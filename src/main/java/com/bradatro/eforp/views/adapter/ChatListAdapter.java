/*
 * Shows recent chats with avatar, name, last message, time, an unread dot and a pinned marker.
 * updateList rebuilds the rows from the database and puts pinned chats first. getView binds each
 * row from the bean fields. The bean fields are compared with string codes such as "0" and "1".
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.lanlatia.chat.ChatListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近聊天列表：头像、名称、最后一条内容、时间、未读标记；置顶的会话排在前面
 */
public class ChatListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * This is the caller's own list object. updateList empties and refills it in place, so any
	 * code holding the same reference sees the new order.
	 */
	private List<ChatListBean> list;

	public ChatListAdapter(Context context, List<ChatListBean> list) {
		this.mContext = context;
		this.list = list;
	}

	public List<ChatListBean> getList() {
		return list;
	}

	/**
	 * 从数据库重新读取，置顶的在前
	 */
	public void updateList() {
		// Splitting into two buckets keeps the database order inside each group. For example, a
		// query result A(pinned), B, C(pinned) becomes A, C, B.
		List<ChatListBean> top = new ArrayList<ChatListBean>();
		List<ChatListBean> others = new ArrayList<ChatListBean>();
		for (ChatListBean bean : EforpApplication.dbManager.queryChatList()) {
			// Each chat costs one extra query for its unread count, which is stored on the bean as
			// a string.
			bean.setUnReadMsgCount(EforpApplication.dbManager.getUnReadMsgCountByChatID(bean.getID()) + "");
			if ("1".equals(bean.getISTOP())) {
				top.add(bean);
			} else {
				others.add(bean);
			}
		}
		list.clear();
		list.addAll(top);
		list.addAll(others);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChatListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, pinned and not pinned, so ListView only hands a recycled row to an item of
		// the same type.
		return 2;
	}

	/**
	 * 置顶为1，否则为0
	 */
	@Override
	public int getItemViewType(int position) {
		return "1".equals(getItem(position).getISTOP()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_list_item, null);
		}
		ChatListBean bean = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.chat_list_item_image);
		// RECEIVETYPE "0" gets a personal avatar fetched from the server, and any other value gets
		// the group icon. The placeholder is set first so a recycled row does not keep showing the
		// previous avatar while the download runs.
		if ("0".equals(bean.getRECEIVETYPE())) {
			image.setImageResource(R.drawable.man_m);
			ImageDownUtil.cacheImageRequest(image, Config.URL_API_SERVER + "//" + bean.getSERVICE_RECEIVE_IMAGE(),
					R.drawable.man_m, R.drawable.man_m);
		} else {
			image.setImageResource(R.drawable.ic_group_chat);
		}
		((TextView) convertView.findViewById(R.id.sendName)).setText(bean.getRECEIVENAME());
		TextView content = (TextView) convertView.findViewById(R.id.sendContent);
		// CONTENTTYPE "1" and "2" show fixed labels. Any other value is shown as text, with [name]
		// tokens turned into icons. An empty SENDTIME leaves the time blank.
		if ("1".equals(bean.getCONTENTTYPE())) {
			content.setText("[图片]");
		} else if ("2".equals(bean.getCONTENTTYPE())) {
			content.setText("[语音]");
		} else {
			content.setText(Utils.textViewInsertIcon(content, bean.getSENDCONTENT(), 1));
		}
		((TextView) convertView.findViewById(R.id.sendTime)).setText(Utils.isEmpty(bean.getSENDTIME()) ? ""
				: TimerUtils.timerConvertLocalNoSecond(bean.getSENDTIME()));
		// Both visibilities are set on every bind because a recycled row may still carry the
		// previous item's state.
		convertView.findViewById(R.id.redpostion).setVisibility("0".equals(bean.getISREADER()) ? View.VISIBLE
				: View.GONE);
		convertView.findViewById(R.id.cli_item_top).setVisibility("1".equals(bean.getISTOP()) ? View.VISIBLE
				: View.GONE);
		return convertView;
	}
}
