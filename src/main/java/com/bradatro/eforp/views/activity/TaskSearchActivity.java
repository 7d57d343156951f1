/*
 * Searches tasks on the server and pages the results into a pull-to-load list, showing locally
 * stored search history while the query is empty. The submit button resets pageNum to 1 and
 * fetches the first page with a loading dialog. Scrolling to the end calls onMore, which raises
 * pageNum and fetches the next page without a dialog. parseJson replaces the list on page 1,
 * appends on later pages, and turns auto-fetch on or off by comparing pageNum with pageCount.
 * Clearing the search text restores the history list.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskModel;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.TaskSearchAdpater;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class TaskSearchActivity extends BaseActivity implements
		View.OnClickListener,PullDownView.OnPullDownListener {

	
	private ImageView backBtn;
	private TextView txtSubmit,txtSearchInfo, txtClearHistory;
	private ClearEditText editSearch;
	private Activity myActivity;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private TaskSearchAdpater adpater;
	/**
	 * pageCount holds the last response's "totalPages" and starts at 0; pageNum is the page being
	 * requested, starting at 1.
	 */
	private int pageCount,pageNum = 1;
	private LinearLayout emptyLayout;
	
	/**
	 * Search results collected across all pages loaded so far.
	 */
	private ArrayList<TaskModel> models = new ArrayList<TaskModel>();
	private ArrayList<TaskModel> historyModels = new ArrayList<TaskModel>();
	
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tasksearch);
		myActivity = this;
		initView();
		initEvent();
		initData();
	}
	
	
	/**
	 * The adapter starts on the history list; later lists are swapped in through updateList.
	 */
	private void initData() {
		getLocalHistoryList();
		adpater = new TaskSearchAdpater(myActivity, historyModels);
		listView.setAdapter(adpater);	
		changgeStatus();
	}

	private void initView() {

		this.backBtn = (ImageView) findViewById(R.id.backBtn);
		this.txtSubmit = (TextView) findViewById(R.id.taskSubmitBtn);
		this.editSearch = (ClearEditText) findViewById(R.id.editSearch);
		this.txtSearchInfo = (TextView) findViewById(R.id.txtSearchInfo);
		this.txtClearHistory = (TextView) findViewById(R.id.txtClearHistory);
		this.mPullDownView = (PullDownView)findViewById(R.id.task_pullDownView);
		this.mPullDownView.setHideHeader();
		this.listView = mPullDownView.getListView();
		this.listView.setDivider(null);
		this.listView.setDividerHeight(Utils.convertDp2Px(myActivity, 0));// 设置分割线的高度
		this.listView.setVerticalScrollBarEnabled(true);

		this.emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
	}
	/**
	 * Replaces the list reference rather than filling it, so the adapter needs updateList to see
	 * the new list.
	 */
	private void getLocalHistoryList() {
		historyModels=EforpApplication.dbManager.getTaskHistoryList();	
	}
	/**
	 * The clear-history link appears only when there is at least one history entry.
	 */
	private void changgeStatus() {
		if (historyModels.size() > 0) {
			this.txtClearHistory.setVisibility(View.VISIBLE);
		} else {
			this.txtClearHistory.setVisibility(View.GONE);
		}
		this.txtSearchInfo.setText("搜索历史记录");
	}
	private void initEvent() {
		this.backBtn.setOnClickListener(this);
		this.txtClearHistory.setOnClickListener(this);
		this.txtSubmit.setOnClickListener(this);
		this.mPullDownView.setOnPullDownListener(this);
		this.editSearch.addTextChangedListener(textWatcher);
	}
	


	/**
	 * Only an emptied query is handled; other edits wait for the submit button.
	 */
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Emptying the query resets paging to page 1 and puts the history back in the list,
			// with no 更多 footer or auto-fetch to load a search page over it.
			if (s.length() == 0) {
				models.clear();
				pageNum = 1;
				mPullDownView.removeFootView();
				mPullDownView.enableAutoFetchMore(false, 1);
				getLocalHistoryList();
				changgeStatus();
				emptyLayout.setVisibility(View.GONE);
				adpater.updateList(historyModels);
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case  R.id.taskSubmitBtn:
			if (!Utils.isEmpty(editSearch.getText().toString())) {
				// A new search starts again from the first page.
				pageNum = 1;
				requestAllTaskWorkSearch(true);
			}else{
				PublicViewTools.showToastMessage(myActivity, "搜索内容不能为空");
			}
			break;
		case  R.id.txtClearHistory:
			// Deletes the stored history, then empties the list in memory so the screen matches.
			EforpApplication.dbManager.deleteTaskHistory();
			historyModels.clear();
			adpater.updateList(historyModels);
			changgeStatus();
		break;
		default:
			break;
		}
	}
	
	/**
	 * isShowLoding is true for a fresh search and false for a page load from onMore. If a page
	 * load fails, pageNum is decremented to undo onMore's increment (for example, 3 goes back to
	 * 2), so the next scroll retries the same page.
	 */
	private void requestAllTaskWorkSearch(final boolean isShowLoding) {
		API.requestAllTaskWorkSearch(myActivity, editSearch.getText().toString(),
				pageNum, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						if(isShowLoding)PublicViewTools.hideLoadingDialog();
						parseJson(result);
						
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						throwable.printStackTrace();
						if(isShowLoding)PublicViewTools.hideLoadingDialog();
						if (!isShowLoding) {
							pageNum--;
							mPullDownView.notifyDidMore();
						}
					}
				},isShowLoding);
	}

	/**
	 * Ends the refresh and load-more states and hides the dialog before parsing. "totalPages" is
	 * read before "code", so a reply without it falls into the catch and leaves the list
	 * unchanged.
	 */
	private void parseJson(String result) {
		Utils.print("任务列表" + result);
		mPullDownView.RefreshComplete();
		mPullDownView.notifyDidMore();
		PublicViewTools.hideLoadingDialog();
		if (!Utils.isEmpty(result)) {
			try {
				JSONObject js = new JSONObject(result);			
				pageCount = js.getInt("totalPages");
				if (js.optInt("code") == 1) {
					ArrayList<TaskModel> tempList = new Gson().fromJson(js.optString("data"),new TypeToken<List<TaskModel>>() {}.getType());
					Utils.print("#####################"+tempList); 
					if (pageNum == 1) {
						models.clear();
					}
					if (tempList != null && tempList.size() > 0) {
						models.addAll(tempList);
					}
					adpater.updateList(models);
					// Auto-fetch stays on while pages remain; with pageCount 3 it is on after
					// pages 1 and 2 and off after page 3.
					if (pageNum < pageCount ) {
						mPullDownView.enableAutoFetchMore(true, 1);
					} else {
						mPullDownView.enableAutoFetchMore(false, 1);
					}
					if(models.size()==0){
						mPullDownView.enableAutoFetchMore(false, 1);
						emptyLayout.setVisibility(View.VISIBLE);
					}else{
						emptyLayout.setVisibility(View.GONE);
						// The count shown covers only the results loaded so far, not the server's
						// total.
						txtSearchInfo.setText("搜索到"+ models.size()+"条数据");
					}
				} else {
					PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * No action; the header is hidden in initView, so a pull-down refresh is not offered.
	 */
	@Override
	public void onRefresh() {
	}


	@Override
	public void onMore() {
		pageNum++;
		if (pageNum > pageCount) {
			mPullDownView.removeFootView();
			mPullDownView.enableAutoFetchMore(false, 1);
		} else {
			requestAllTaskWorkSearch(false);
		}
	}
}
