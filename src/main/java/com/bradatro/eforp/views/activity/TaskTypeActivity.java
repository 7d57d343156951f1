/*
 * Loads task categories from the server into a pull-to-refresh list and returns the tapped
 * category to the caller. initData binds the adapter to the shared models list and calls
 * requestWorkTaskType. The reply goes to parseJson, which replaces the contents of models and sets
 * the footer state. Pulling down resets pageNum to 1 and repeats the request.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.TaskType;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.TaskTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
 * 发布任务分类
 */

public class TaskTypeActivity extends BaseActivity implements View.OnClickListener, PullDownView.OnPullDownListener, AdapterView.OnItemClickListener{
	
	private ImageView backBtn;
	private ScrollOverListView listView;
	private PullDownView mPullDownView;
	private TaskTypeAdapter adapter;
	/**
	 * pageNum is sent with each request. pageCount is set to 0 on each successful parse.
	 */
	private int pageNum = 1;
	private int pageCount = 0;
	/**
	 * The same list instance is given to the adapter. Each reply clears it and refills it instead
	 * of appending.
	 */
	private ArrayList<TaskType> models = new ArrayList<TaskType>();
	private Activity myActivity;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_task_type);
		myActivity=this;
		initView();
		initEvent();
		initData();
	}
	/**
	 * 查询任务分类
	 */
	private void initData() {

		// 创建适配器
		adapter = new TaskTypeAdapter(models, myActivity); 
		listView.setAdapter(adapter);
		listView.setState(2);
		listView.changeHeaderViewByState();
		//请求数据
		requestWorkTaskType();

	}
	/**
	 * 查询任务分类接口
	 */
	private void requestWorkTaskType() {
		API.requestWorkTaskType(myActivity, pageNum, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Utils.print("任务类型"+arg2);
				PublicViewTools.hideLoadingDialog();
				parseJson(arg2);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Ends both the refresh and the load-more states so the list stops its indicators
				// after a failed request.
				arg3.printStackTrace();
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
			}
		}, true);
		
	}
	/**
	 * 请求完毕解析数据
	 */
	private void parseJson(String result) {
		// Placed before any checks, so every outcome, including an empty reply or a parse error,
		// clears the indicators.
		mPullDownView.RefreshComplete();
		mPullDownView.notifyDidMore();
		if (Utils.isEmpty(result)) {
			PublicViewTools.showToastMessage(
					myActivity, getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject js = new JSONObject(result);
				// optInt gives 0 when "code" is missing, so a reply without it takes the "no data"
				// branch.
				int code=js.optInt("code");
				if (code == 1) {
					pageCount=0;					
					Gson gson = new GsonBuilder().serializeNulls().create(); 
					Type type = new TypeToken<ArrayList<TaskType>>() {  
					}.getType(); 
					// "data" is read as an array of TaskType. A null or empty result leaves models
					// empty after the clear.
					ArrayList<TaskType> tempList = gson.fromJson(js.getString("data"), type);
					models.clear();
					if (tempList!=null&&tempList.size()>0) {
						models.addAll(tempList);
					}
					adapter.updateList(models);
					// pageCount was just set to 0. With pageNum 1 this checks 2 <= 0, which is
					// false, so the footer is removed.
					if ((pageNum + 1) <= pageCount) {
						mPullDownView.addFootView();
						mPullDownView.enableAutoFetchMore(true, 1);
					} else {
						mPullDownView.removeFootView();
						mPullDownView.enableAutoFetchMore(false, 1);
					}
					if (models.size() == 0) {
						// 隐藏footer
						mPullDownView.removeFootView();
						mPullDownView.enableAutoFetchMore(false, 1);
					}
				} else {
					PublicViewTools.showToastMessage(myActivity, "没有数据啦");
				}
			} catch (Exception e) {
				e.printStackTrace();
				PublicViewTools.showToastMessage(myActivity,
						"服务器连接失败,请稍候访问");
			}

		}
		
	}


	private void initView(){
		backBtn=(ImageView) findViewById(R.id.backBtn);
		mPullDownView = (PullDownView) findViewById(R.id.tasktype_pullDownView);
		listView = mPullDownView.getListView();

		listView.setDivider(getResources().getDrawable(R.color.line_gray));
		listView.setDivider(null);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setDividerHeight(1);
		listView.setPadding(10, 0, 10, 10);
		listView.setVerticalScrollBarEnabled(true);
	}
	private void initEvent() {
		mPullDownView.setOnPullDownListener(this);
		backBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
	}
	@Override
	public void onRefresh() {
		pageNum = 1;
		requestWorkTaskType();
	}
	@Override
	public void onMore() {
		// Only advances pageNum. Once it passes pageCount, the footer and automatic fetching are
		// turned off.
		pageNum++;
		if (pageNum > pageCount) {
			mPullDownView.removeFootView();
			mPullDownView.enableAutoFetchMore(false, 1);
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}

	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Utils.print("点击事件");
		Intent intent = new Intent();
		// Shifted by one, so list position 1 returns models.get(0). TaskType travels as the
		// "model" extra with RESULT_OK.
		intent.putExtra("model", models.get(position - 1));
		setResult(RESULT_OK, intent);
		finish();
	}
}
