/*
 * Shows one task's details above a paged list of replies, lets the user post replies, and lets
 * them act on the task through one title button whose action depends on who created the task.
 * Startup runs initView, initEvent, then initData, which reads the task id from the intent and
 * fetches the detail. A successful detail parse sets up the title button, fills the list header
 * and then requests reply page pageNum, so on load and on refresh the replies are requested only
 * after the detail has parsed. Pull-to-refresh resets to page 1 and repeats that chain, while
 * reaching the list's end loads the next page until pageCount is passed. Successful confirm,
 * close, finish and reply actions post a refresh message on the EventBus, and incoming EventBus
 * messages can start a reply to a given sender or reload the screen.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.TaskDetailModel;
import com.bradatro.eforp.models.TaskReplyModel;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.ui.anim.CustomAnimator;
import com.bradatro.eforp.ui.anim.TaskCommentAnimator;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.TaskDetailHead;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.utils.ViewTreeObserverUtils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.TaskCommentAdpater;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on the EventBus from initEvent until onDestroy; acts as the pull-down listener and as
 * the click listener for the back, title and send buttons.
 */
public class TaskDetailActivity extends BaseActivity implements
		PullDownView.OnPullDownListener, View.OnClickListener {

	/**
	 * pageNum is the reply page to request next, starting at 1; pageCount is totalPages from the
	 * latest reply response and stays 0 until one arrives.
	 */
	private int pageNum = 1, pageCount;
	private String taskId;
	private Activity myActivity;
	/**
	 * Set only by a successful detail parse, then edited in place by the confirm and close
	 * handlers before the header is redrawn from it.
	 */
	private TaskDetailModel model;
	private ImageView backBtn;
	private TextView taskCommentBtn;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private View headView;
	private TaskDetailHead mTaskDetailHead;
	private FrameLayout opFrameLayout;
	private EditText editComment;
	private Button btnComment;
	/**
	 * Replies for all pages loaded so far, shared with the adapter; page 1 replaces its contents
	 * and later pages append.
	 */
	private ArrayList<TaskReplyModel> taskReplyModels = new ArrayList<TaskReplyModel>();
	private TaskCommentAdpater adapter;
	private LinearLayout layoutComment;
	/**
	 * From the intent's keybord extra; when true the keyboard is opened once, after the first
	 * reply response is handled, and the flag is then cleared.
	 */
	private boolean isShowKeybord;
	private ViewTreeObserverUtils mViewTreeObserverUtils;
	private CustomAnimator mCustomAnimator;
	private RelativeLayout titleLayout;
	private LinearLayout taskDetailRoot;
	/**
	 * Request code for the friend picker started when an @ is typed; onActivityResult matches on
	 * it.
	 */
	public static final int CODE_AITE = 1;
	/**
	 * Prefix naming the reply's addressee, put in front of the typed text when sending; null or
	 * empty means a plain reply.
	 */
	private String hintReply;

	@Override
	protected void onMainCreate(Bundle bundle) {
		// The views must exist before initEvent attaches listeners and before initData's request
		// can fill them, hence this order.
		setContentView(R.layout.activity_taskdetail);
		myActivity = this;
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		taskId = getIntent().getStringExtra("taskId");
		isShowKeybord = getIntent().getBooleanExtra("keybord", false);
		mCustomAnimator = new TaskCommentAnimator();
		mViewTreeObserverUtils = new ViewTreeObserverUtils(mCustomAnimator,
				titleLayout);
		requestWorkTaskGetData();
	}

	/**
	 * 获取任务详情
	 **/
	private void requestWorkTaskGetData() {
		// Passes true as the last argument, and both callbacks hide the loading dialog; the
		// reply-list request passes false and its callbacks leave the dialog alone.
		API.requestWorkTaskGetData(myActivity, taskId,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						PublicViewTools.hideLoadingDialog();

						parseDetailJson(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity, getResources()
								.getString(R.string.networ_anomalies));
					}
				}, true);
	}

	/**
	 * A positive "flag" extra posts a list refresh and reloads this screen for the task the new
	 * intent names.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls read this intent; without a positive flag only
		// taskId changes and nothing is reloaded.
		setIntent(intent);
		taskId = intent.getStringExtra("taskId");
		Utils.print("Detail--onNewIntent");
		if (intent.getIntExtra("flag", 0) > 0) {
			// The same refresh message is posted after confirm, close, finish and a new reply; it
			// carries no TaskDetailActivity key, so onUserEvent here ignores it.
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);// 刷新列表
			bundle.putInt("TaskAllFragment",0);
			message.setData(bundle);
			EventBus.getDefault().post(new MyEvent(message));
			onRefresh();
		}

	}

	/**
	 * 解析获取任务详情
	 **/
	private void parseDetailJson(String jsonText) {
		Utils.print("获取任务详情：" + jsonText);
		// An empty body does nothing: no toast, and the list is not updated.
		if (!Utils.isEmpty(jsonText)) {
			try {
				JSONObject json = new JSONObject(jsonText);
				// A code other than 1 is dropped silently; a JSON or Gson failure, or a null task
				// id or creator account, lands in the catch below and shows the network-error
				// toast.
				if (json.optInt("code") == 1) {
					Gson gson = new GsonBuilder().serializeNulls().create();
					model = gson.fromJson(json.getString("data"),
							new TypeToken<TaskDetailModel>() {
							}.getType());

					// A task id of "0" in the returned data is treated as deleted: a toast, then
					// the screen closes without loading replies.
					if (model.getTaskId().equals("0")) {
						PublicViewTools.showToastMessage(myActivity, "任务已删除");
						finish();
					} else {
						// The creator with user type "0" gets the finish action until isOver is
						// "true"; any other creator gets the close action until isClose is "true";
						// everyone else gets confirm until either isOver or isConfirm is "true". A
						// matched state hides the button instead.
						if (model.getCreateUserAccount().equals(
								PreferenceUtils.getUser().getAccount())) {
							if (PreferenceUtils.getUser().getUsertype()
									.equals("0")) {
								if (!Utils.isEmpty(model.getIsOver())
										&& model.getIsOver().equalsIgnoreCase(
												"true")) {
									taskCommentBtn.setVisibility(View.INVISIBLE);
								} else {
									taskCommentBtn.setText("完成");
								}

							} else {
								if (!Utils.isEmpty(model.getIsClose())
										&& model.getIsClose().equalsIgnoreCase(
												"true")) {
									taskCommentBtn.setVisibility(View.INVISIBLE);
								} else {
									taskCommentBtn.setText("关闭");
								}
							}
						} else {
							if (!Utils.isEmpty(model.getIsOver())
									&& model.getIsOver()
											.equalsIgnoreCase("true")) {
								taskCommentBtn.setVisibility(View.INVISIBLE);
							} else if (!Utils.isEmpty(model.getIsConfirm())
									&& model.getIsConfirm().equalsIgnoreCase(
											"true")) {
								taskCommentBtn.setVisibility(View.INVISIBLE);
							} else {
								taskCommentBtn.setText("确认");
							}
						}
						mTaskDetailHead.initData(model, myActivity);

						opFrameLayout.setVisibility(View.VISIBLE);// 评论布局显示
						layoutComment.setVisibility(View.VISIBLE);// 加完后显示

						listView.setState(2);
						listView.changeHeaderViewByState();

						// The adapter is built once, on the first successful parse, and wraps the
						// shared reply list; the header view was already added in initView, so it
						// goes in before the adapter is set.
						if (adapter == null) {
							adapter = new TaskCommentAdpater(myActivity,
									taskReplyModels);
							listView.setAdapter(adapter);
						}
						// After onRefresh or an event reload this is page 1, which clears the old
						// replies when it arrives.
						requestWorkTaskGetReply();

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				PublicViewTools.showToastMessage(myActivity, getResources()
						.getString(R.string.networ_anomalies));
			}
		}
	}

	/**
	 * 获取回复列表
	 **/
	private void requestWorkTaskGetReply() {

		API.requestWorkTaskGetReply(myActivity, taskId, pageNum,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						parseReplyJson(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						// Undoes onMore's increment so the next fetch retries the same page; page
						// 1 is never lowered. Example: failing on page 3 leaves pageNum at 2.
						if (pageNum > 1) {
							pageNum--;
						}
						// Both pull-down completion calls are made on failure too, matching the
						// success path.
						mPullDownView.RefreshComplete();
						mPullDownView.notifyDidMore();
						PublicViewTools.showToastMessage(myActivity, getResources()
								.getString(R.string.networ_anomalies));
					}
				}, false);
	}

	/**
	 * 解析任务回复列表
	 **/
	private void parseReplyJson(String jsonText) {
		// Completion is signalled before any parsing, so an empty or malformed body still ends the
		// refresh or load-more.
		mPullDownView.RefreshComplete();
		mPullDownView.notifyDidMore();
		Utils.print("回复列表：" + jsonText);
		if (!Utils.isEmpty(jsonText)) {
			try {
				JSONObject json = new JSONObject(jsonText);
				if (json.optInt("code") == 1) {
					// getInt throws when totalPages is missing, which skips the rest through the
					// catch, including the list update, and keeps the old pageCount.
					pageCount = json.getInt("totalPages");
					if (json.optInt("totalcount") > 0) {
						mTaskDetailHead.replyNumTxt
								.setText("共有" + json.optString("totalcount")
										+ "条回复");
					} else {
						mTaskDetailHead.replyNumTxt.setText("暂时没有回复");
					}
					Gson gson = new Gson();
					ArrayList<TaskReplyModel> tempList = gson.fromJson(
							json.optString("data"),
							new TypeToken<List<TaskReplyModel>>() {
							}.getType());
					Utils.print("测试：" + String.valueOf(tempList));
					// Page 1 replaces the list and later pages append. Example: after pages 1 and
					// 2 of 10 replies each the list holds 20; a refresh's page 1 brings it back to
					// 10.
					if (pageNum == 1) {
						taskReplyModels.clear();
					}
					if (tempList != null && tempList.size() > 0) {
						taskReplyModels.addAll(tempList);

					}
					// Runs even when the page was empty, so a cleared page 1 shows no rows.
					adapter.updateList(taskReplyModels);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached after any successful reply response whatever its content, but not from the
		// failure path.
		if (isShowKeybord) {
			isShowKeybord = false;
			editComment.setFocusable(true);
			editComment.setFocusableInTouchMode(true);
			xsrjp(myActivity, editComment);
		}
	}

	/**
	 * 回复
	 **/
	private void requestWorkTaskSaveReply() {
		// Sent text is the prefix followed by the typed text. Example: after choosing to reply to
		// sender A, hintReply is "回复A: " and typing "ok" sends "回复A: ok".
		API.requestWorkTaskSaveReply(myActivity, taskId, "", PreferenceUtils
				.getUser().getUserName(), (Utils.isEmpty(hintReply) ? ""
				: hintReply)
				+ editComment.getText().toString(),
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						PublicViewTools.hideLoadingDialog();
						parseReply(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity, getResources()
								.getString(R.string.networ_anomalies));
					}
				}, true);
	}

	/***
	 * 解析任务回复
	 **/
	private void parseReply(String jsonText) {
		Utils.print("任务回复" + jsonText);
		if (!Utils.isEmpty(jsonText)) {
			try {
				JSONObject json = new JSONObject(jsonText);
				if (json.optInt("code") == 1) {
					// Only a code of 1 changes anything; otherwise the typed text and the prefix
					// stay in place.
					PublicViewTools.hideKeyboard(myActivity, editComment);
					SimpleDateFormat format = (SimpleDateFormat) DateFormat
							.getDateInstance();
					format.applyPattern("yyyy-MM-dd HH:mm");
					PublicViewTools.showToastMessage(myActivity, "回复成功");
					Gson gson = new GsonBuilder().serializeNulls().create();
					TaskReplyModel model = gson.fromJson(json.getString("data"),
							new TypeToken<TaskReplyModel>() {
							}.getType());
					// The reply object returned by the server is appended at the end of the loaded
					// list and the list scrolls to it.
					taskReplyModels.add(model);
					// Clearing the prefix makes the next send a plain reply.
					hintReply = null;
					adapter.updateList(taskReplyModels);
					listView.setSelection(taskReplyModels.size() - 1);
					editComment.setText("");
					// The count comes from the local list size, which covers only the pages loaded
					// so far plus this reply.
					mTaskDetailHead.replyNumTxt
							.setText("共有" + taskReplyModels.size() + "条回复");
					// 刷新回复任务列表
					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);// 刷新列表
					bundle.putInt("TaskAllFragment",0);
					message.setData(bundle);
					EventBus.getDefault().post(new MyEvent(message));
					listView.setSelection(taskReplyModels.size() - 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 任务确认
	 **/
	private void requestWorkTaskSetWorkTaskConfirm() {
		API.requestWorkTaskSetWorkTaskConfirm(myActivity, taskId,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						PublicViewTools.hideLoadingDialog();
						parseSetSureJson(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity, getResources()
								.getString(R.string.networ_anomalies));
					}
				}, true);
	}

	/**
	 * 解析任务确认
	 **/
	private void parseSetSureJson(String jsonText) {
		Utils.print("任务确认：" + jsonText);
		if (!Utils.isEmpty(jsonText)) {
			try {
				JSONObject json = new JSONObject(jsonText);
				if (json.optInt("code") == 1) {
					PublicViewTools.showToastMessage(myActivity, "任务已确认");
					// Updates the cached model instead of refetching, then redraws the header from
					// it.
					model.setIsConfirm("true");
					// Decrements noConfirmCount, floored at 0. Example: "3" becomes "2"; "0" or
					// empty becomes "0". A non-numeric value throws, and the catch runs before the
					// header and button change.
					if (!Utils.isEmpty(model.getNoConfirmCount())
							&& Integer.valueOf(model.getNoConfirmCount()) > 0) {
						model.setNoConfirmCount((Integer.valueOf(model
								.getNoConfirmCount()) - 1)
								+ "");
					} else {
						model.setNoConfirmCount("0");
					}
					mTaskDetailHead.initData(model, myActivity);
					taskCommentBtn.setVisibility(View.INVISIBLE);


					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);// 刷新列表
					bundle.putInt("TaskAllFragment",0);
					message.setData(bundle);
					EventBus.getDefault().post(new MyEvent(message));

				} else {

					// A code other than 1 reuses the network-error text.
					PublicViewTools.showToastMessage(myActivity, getResources()
							.getString(R.string.networ_anomalies));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 任务关闭
	 **/
	private void requestWorkTaskSetWorkTaskClose() {
		API.requestWorkTaskSetWorkTaskClose(myActivity, taskId,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						PublicViewTools.hideLoadingDialog();
						parseSetWorkTaskClose(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity, getResources()
								.getString(R.string.networ_anomalies));
					}
				}, true);
	}

	/**
	 * 解析任务关闭
	 **/
	private void parseSetWorkTaskClose(String jsonText) {
		// Unlike confirm, an empty body or a code other than 1 shows nothing.
		if (!Utils.isEmpty(jsonText)) {
			try {
				JSONObject json = new JSONObject(jsonText);
				if (json.optInt("code") == 1) {
					PublicViewTools.showToastMessage(myActivity, "定时提醒已关闭");
					model.setIsClose("true");
					taskCommentBtn.setVisibility(View.INVISIBLE);
					mTaskDetailHead.initData(model, myActivity);
					Message message = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);// 刷新列表
					bundle.putInt("TaskAllFragment",0);
					message.setData(bundle);
					EventBus.getDefault().post(new MyEvent(message));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		taskCommentBtn = (TextView) findViewById(R.id.taskCommentBtn);
		mPullDownView = (PullDownView) findViewById(R.id.task_pullDownView);
		// The list belongs to the pull-down view and is fetched from it rather than by id.
		listView = mPullDownView.getListView();
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(true);
		headView = LayoutInflater.from(myActivity).inflate(
				R.layout.task_detail_top, null);
		mTaskDetailHead = new TaskDetailHead(headView);
		// Added here, before parseDetailJson sets the adapter.
		listView.addHeaderView(headView);

		// 回复
		opFrameLayout = (FrameLayout) findViewById(R.id.layoutSendOp);
		layoutComment = (LinearLayout) findViewById(R.id.layoutComment);
		editComment = (EditText) findViewById(R.id.editComment);
		btnComment = (Button) findViewById(R.id.btnComment);
		taskDetailRoot = (LinearLayout) findViewById(R.id.taskDetailRoot);
	}

	private void initEvent() {
		// The watcher opens the friend picker whenever the text ends in @.
		editComment.addTextChangedListener(textWatcher);
		btnComment.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		taskCommentBtn.setOnClickListener(this);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.enableAutoFetchMore(true, 1);
		// Paired with the unregister in onDestroy; until this runs, events posted for this screen
		// do not reach onUserEvent.
		EventBus.getDefault().register(this);
		
		taskDetailRoot.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass of the root, including those caused by the
						// keyboard opening and closing.
						int heightDiff = taskDetailRoot.getRootView()
								.getHeight()
								- taskDetailRoot.getHeight();
						
						// Root view height minus this layout's height in raw pixels. More than 100dp,
						// scaled by screen density, is read as the keyboard being open. Example at
						// density 1: 1920-1200=720 means open; 1920-1850=70 means closed.
						if (heightDiff <= 100 * getResources().getDisplayMetrics().density && Utils.isEmpty(editComment.getText().toString())) { // 软键盘已收起且未输入内容
							// Clears the reply target once the keyboard is closed with an empty
							// box, so a later plain reply is not sent with the old prefix.
							editComment.setText("");
							editComment.setHint("输入回复内容");
							hintReply = null;
						}
					}
				});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MyEvent event) {
		Message message =(Message)event.getMsg();
		// Messages without a TaskDetailActivity key read as -1 and are ignored, which includes the
		// refresh messages this screen posts itself.
		int index = message.getData().getInt("TaskDetailActivity",-1);
		if(index ==0){
			int type = message.getData().getInt("type",-1);
			// Only type 0 uses the model, taking its sender name for the prefix.
			TaskReplyModel model = (TaskReplyModel) message.getData().getSerializable("model");
			switch (type) {
			case 0:
				// Type 0 starts a reply to that sender: empties the box, shows the keyboard, sets
				// hintReply as both the hint and the prefix requestWorkTaskSaveReply sends, and
				// focuses the box.
				editComment.setText("");
				PublicViewTools.xsrjp(myActivity, editComment);
				hintReply = "回复" + model.getSenderName() + ": ";
				editComment.setHint(hintReply);
				layoutComment.setFocusableInTouchMode(false);
				editComment.setFocusable(true);
				editComment.setFocusableInTouchMode(true);
				editComment.requestFocus();

				break;
			case 1:
				// Type 1 reloads from page 1 through the detail request, which then requests
				// replies.
				pageNum = 1;
				requestWorkTaskGetData();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.taskCommentBtn:
			// model is assigned only by a successful detail parse, so this branch does nothing
			// until that has happened.
			if (model == null) {
				break;
			}
			// Mirrors the button setup in parseDetailJson: a creator with user type "0" finishes,
			// other creators close, everyone else confirms.
			if (model.getCreateUserAccount().equals(
					PreferenceUtils.getUser().getAccount())) {
				// 判断完成和关闭
				if (PreferenceUtils.getUser().getUsertype().equals("0")) {
					taskComment();
				} else {
					requestWorkTaskSetWorkTaskClose();
				}
			} else {
				// 确认
				requestWorkTaskSetWorkTaskConfirm();
			}
			break;
		case R.id.btnComment:
			// An empty box only shows a toast; a set hintReply alone does not count as content.
			if (!Utils.isEmpty(editComment.getText().toString())) {
				requestWorkTaskSaveReply();
			} else {
				PublicViewTools.showToastMessage(myActivity, "回复内容不能为空");
			}
			break;
		}
	}

	private void taskComment() {
		// On success the task is marked finished and the screen closes; an empty body, a bad code
		// or unparsable JSON shows a toast, while a network failure only hides the dialog.
		API.setWorkTaskOver(myActivity, taskId, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				Utils.print("setWorkTaskOver==>" + response);
				PublicViewTools.hideLoadingDialog();
				if (Utils.isEmpty(response)) {
					PublicViewTools.showToastMessage(mActivity, "确认完成失败，请重试");
				} else {
					try {
						JSONObject json = new JSONObject(response);
						if (json.optInt("code") == 1) {
							PublicViewTools.showToastMessage(myActivity, "任务已设置完成");
							Message message = Message.obtain();
							Bundle bundle = new Bundle();
							bundle.putInt("type", 0);// 刷新列表
							bundle.putInt("TaskAllFragment",0);
							message.setData(bundle);
							EventBus.getDefault().post(new MyEvent(message));
							// The screen closes right after posting the refresh message.
							finish();

						} else {
							PublicViewTools.showToastMessage(mActivity, json.optString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						PublicViewTools.showToastMessage(mActivity, "确认完成失败，请重试");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String response, Throwable e) {
				e.printStackTrace();
				PublicViewTools.hideLoadingDialog();
			}
		}, true);
	}

	@Override
	public void onRefresh() {
		// Resets paging, re-enables the auto fetch onMore may have turned off, and reloads from
		// the detail; the old replies stay listed until page 1 arrives and replaces them.
		pageNum = 1;
		if (adapter != null) {
			adapter.updateList(taskReplyModels);
		}
		mPullDownView.enableAutoFetchMore(true, 1);
		requestWorkTaskGetData();
	}

	@Override
	public void onMore() {
		// Example: with pageCount 3, reaching pageNum 4 removes the footer and stops auto fetching
		// instead of requesting. pageCount is 0 until a reply response sets it, so an earlier call
		// stops fetching at once.
		pageNum++;
		if (pageNum > pageCount) {
			mPullDownView.removeFootView();
			mPullDownView.enableAutoFetchMore(false, 1);
		} else {
			requestWorkTaskGetReply();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// resultCode is not checked; any result that carries data appends the picked name.
		case CODE_AITE:
			if (data != null) {
				// The name is followed by a space, so the text no longer ends in @ and the watcher
				// does not reopen the picker; the cursor is then moved to the end.
				editComment.setText(editComment.getText().toString()
						+ data.getStringExtra("aiTeName") + " ");
				Selection.setSelection(editComment.getText(), editComment
						.getText().length());
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fires on any change that leaves @ as the last character, deletions included.
			// Example: typing "hi@", or backspacing "hi@x" to "hi@", both open the picker.
			String character = s.toString();
			if (character.length() != 0
					&& character.substring(character.length() - 1)
							.equalsIgnoreCase("@")) { // @的事件

				// 控制选择@好友
				Intent intent = new Intent(mContext,
						SelectFriendsActivtiy.class);
				// The picker lists the user's own department and returns the picked name under
				// "aiTeName" when TAG is set.
				intent.putExtra("type", "bumen");
				intent.putExtra("deptid", PreferenceUtils.getUser().getDepartid());
				intent.putExtra("TAG", CODE_AITE);
				startActivityForResult(intent, CODE_AITE);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops event delivery to this destroyed screen.
		EventBus.getDefault().unregister(this);
	}
}
