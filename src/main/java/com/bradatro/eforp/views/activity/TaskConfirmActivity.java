/*
 * Shows the paged list of people who received a task, split into two tabs whose tag (0 or 1) is
 * sent with each request. Creation builds the views, wires the listeners and loads page 1. Tab
 * clicks and pull-to-refresh reset to page 1, while reaching the list bottom advances pageNum.
 * Each asynchronous reply is matched against the current tag and page before parseRecipientJson
 * merges it into the shared models list that the adapter displays. A page whose load fails is
 * rolled back by decrementing pageNum, so the next fetch asks for it again.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskRecipient;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.PullDownView.OnPullDownListener;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.TaskConfirmAdpater;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/** 任务接收人(签收人员) */
public class TaskConfirmActivity extends BaseActivity implements OnPullDownListener, OnClickListener {
	private Activity myActivity;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private TaskConfirmAdpater adapter;
	private ImageView backBtn, emptyIcon;
	private TextView textSure, textUnsure, emptyTxt;
	private LinearLayout layoutEmptyData;// 暂无数据提示
	private int clickTag = 0;// 当前列表的请求标志，与回调中的标志比对以丢弃过期响应

	/**
	 * taskId comes from the launching intent's "taskId" extra and must be set before the first
	 * request.
	 */
	private String taskId, State = "0";
	/**
	 * pageNum is the page being requested, starting at 1; pageCount is totalPages from the last
	 * accepted reply.
	 */
	private int pageNum = 1, pageCount;
	private ArrayList<TaskRecipient> models;// 接受任务参考人列表

	/**
	 * The list is created once here, and the same instance is handed to the adapter and then
	 * changed in place.
	 */
	public TaskConfirmActivity() {
		models = new ArrayList<TaskRecipient>();
	}

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taskconfirm);
		myActivity = this;
		initView();
		initEvent();
		initData();

	}

	/**
	 * taskId is read before requestGetTaskRecipient runs, because the request uses it.
	 */
	private void initData() {
		taskId = getIntent().getStringExtra("taskId");
		adapter = new TaskConfirmAdpater(myActivity, models);
		listView.setAdapter(adapter);
		listView.setState(2);
		listView.changeHeaderViewByState();
		requestGetTaskRecipient();
	}

	private void requestGetTaskRecipient() {
		// The tag and page are captured at send time, so the callbacks can tell whether the user
		// has since switched tab or page.
		final int Flag = clickTag;
		final int Page = pageNum;
		API.requestGetTaskRecipient(myActivity, taskId, Flag + "", pageNum, false, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();
				// Replies for an outdated page are dropped, but the refresh and more indicators
				// are still stopped.
				if (Page == pageNum) {
					parseRecipientJson(result, Flag + "");
				}
				Utils.print("获取接收人" + result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				throwable.printStackTrace();
				// Only a failure belonging to the current request rolls back the page. For
				// example, a failed page 3 with pageNum still 3 sets pageNum to 2, so the next
				// onMore asks for page 3 again.
				if (Page == pageNum && Flag == clickTag && pageNum > 1) {
					pageNum--;
				}
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();
				PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
			}
		}, false);
	}

	private void parseRecipientJson(String result, String flag) {
		Utils.print("任务接收人列表" + result);
		if (!Utils.isEmpty(result)) {
			try {
				int currentTag = Integer.valueOf(flag);
				if (currentTag == clickTag) {
					JSONObject js = new JSONObject(result);
					// totalPages is read before the code check, and a missing key throws into the
					// catch, which rolls back the page.
					pageCount = js.getInt("totalPages");
					if (js.optInt("code") == 1) {
						Gson gson = new Gson();
						ArrayList<TaskRecipient> tempList = gson.fromJson(js.optString("data"),
								new TypeToken<List<TaskRecipient>>() {
								}.getType());
						Utils.print("#####################" + String.valueOf(tempList));
						// Page 1 replaces the list contents, and later pages append to it.
						if (pageNum == 1) {
							models.clear();
						}
						if (tempList != null && tempList.size() > 0) {
							models.addAll(tempList);
						}
						adapter.updateList(models);

						// The footer and auto-fetch stay only while more pages remain. For
						// example, page 2 of 3 keeps them, and page 3 of 3 removes them.
						if (pageNum < pageCount && models.size() > 0) {
							mPullDownView.addFootView();
							mPullDownView.enableAutoFetchMore(true, 1);

						} else {
							mPullDownView.removeFootView();
							mPullDownView.enableAutoFetchMore(false, 1);
						}
						// The empty text depends on the tag: tag 0 reports that everyone has
						// confirmed, and tag 1 reports that nobody has confirmed receipt yet.
						if (models.size() == 0) {
							Utils.print("###############nodata################");
							layoutEmptyData.setVisibility(View.VISIBLE);
							emptyTxt.setText(currentTag == 0 ? "全部人员已确认" : "暂无人确认收到");
						} else {
							layoutEmptyData.setVisibility(View.GONE);
						}
					} else {
						if (pageNum > 1) {
							pageNum--;
						}
						PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (pageNum > 1) {
					pageNum--;
				}
			}
		} else if (pageNum > 1 && Integer.valueOf(flag) == clickTag) {
			pageNum--;
		}
	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.backBtn);
		textSure = (TextView) findViewById(R.id.textSure);
		textUnsure = (TextView) findViewById(R.id.textUnsure);
		mPullDownView = (PullDownView) findViewById(R.id.task_pullDownView);
		listView = mPullDownView.getListView();
		listView.setDivider(null);
		listView.setDividerHeight(Utils.convertDp2Px(myActivity, 0));
		listView.setVerticalScrollBarEnabled(true);

		layoutEmptyData = (LinearLayout) findViewById(R.id.layoutEmptyData);
		emptyIcon = (ImageView) findViewById(R.id.emptyIcon);
		emptyIcon.setBackgroundResource(R.drawable.empty_recipient);
		emptyTxt = (TextView) findViewById(R.id.emptyTxt);
	}

	private void initEvent() {
		backBtn.setOnClickListener(this);
		textSure.setOnClickListener(this);
		textUnsure.setOnClickListener(this);
		mPullDownView.setOnPullDownListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;

		// Switching tab resets the tag and page, recolors both tabs and reloads. A reply still in
		// flight for the other tab then fails the tag check and is ignored.
		case R.id.textSure:
			clickTag = 0;
			pageNum = 1;
			textUnsure.setTextColor(getResources().getInteger(R.color.theme_gray));
			textSure.setTextColor(getResources().getInteger(R.color.theme_blue));
			listView.setState(2);
			listView.changeHeaderViewByState();
			requestGetTaskRecipient();
			break;
		case R.id.textUnsure:
			clickTag = 1;// 签收
			pageNum = 1;
			textUnsure.setTextColor(getResources().getInteger(R.color.theme_blue));
			textSure.setTextColor(getResources().getInteger(R.color.theme_gray));
			listView.setState(2);
			listView.changeHeaderViewByState();
			requestGetTaskRecipient();
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		requestGetTaskRecipient();
	}

	@Override
	public void onMore() {
		// With pageCount 3 and pageNum 3, this increments to 4, which exceeds the count, so the
		// footer is removed and no request is sent.
		pageNum++;
		if (pageNum > pageCount) {
			mPullDownView.removeFootView();
			mPullDownView.enableAutoFetchMore(false, 1);
		} else {
			requestGetTaskRecipient();
		}
	}

}
