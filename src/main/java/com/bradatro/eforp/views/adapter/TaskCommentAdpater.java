/*
 * Adapter that turns a list of task replies into rows showing the sender name, an avatar, the
 * reply text and a month/day time. Each row is inflated once and its child views are cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskReplyModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.views.custom.AutoSizeGridView;

import java.util.ArrayList;

public class TaskCommentAdpater extends BaseAdapter {
	private Context mContext;
	/**
	 * The list is held by reference, not copied; updateList swaps in a new one and redraws.
	 */
	private ArrayList<TaskReplyModel> models;

	public TaskCommentAdpater(Context mContext, ArrayList<TaskReplyModel> models) {
		this.mContext = mContext;
		this.models = models;
	}

	public void updateList(ArrayList<TaskReplyModel> models) {
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public TaskReplyModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		TaskReplyModel model = getItem(position);
		// A null convertView means there is no recycled row, so a new row and holder are built;
		// otherwise the holder is taken from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.task_comment_item, null);

			holder.userName = (TextView) convertView.findViewById(R.id.commentUserName);
			holder.userHead = (CircleImageView) convertView.findViewById(R.id.userHeadImg);
			holder.content = (TextView) convertView.findViewById(R.id.commentContent);
			holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.commentAddressLayout);
			holder.address = (TextView) convertView.findViewById(R.id.commentAddress);
			holder.time = (TextView) convertView.findViewById(R.id.commentTime);
			holder.mAutoSizeGridView = (AutoSizeGridView) convertView.findViewById(R.id.commentImgs);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 用户信息
		if (!Utils.isEmpty(model.getSenderUserType()) && model.getSenderUserType().equalsIgnoreCase("0")) {
			holder.userName.setText("督导员" + model.getSenderName());
		} else {
			holder.userName.setText(model.getSenderName());
		}

		// The avatar URL joins the server base, a slash and the thumbnail path, and menu_own is
		// shown while loading and on failure.
		ImageDownUtil
				.cacheImageRequest(holder.userHead, Config.URL_API_SERVER + "/" + model.getThumbnailSenderHeadPhotoPhotoUrl(),
						R.drawable.menu_own, R.drawable.menu_own);

		holder.content.setText(model.getReplyContent());
		holder.time.setText(TimerUtils.timerConvertMonthAndDay(model.getCreateDate()));
		return convertView;
	}

	/**
	 * Holds the row's child views found once at inflation, so that getView can refill recycled
	 * rows directly.
	 */
	public class ViewHolder {
		TextView userName, content, address, time;
		CircleImageView userHead;
		LinearLayout addressLayout;
		AutoSizeGridView mAutoSizeGridView;
	}

}
