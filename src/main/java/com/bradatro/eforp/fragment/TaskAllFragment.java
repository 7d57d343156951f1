/*
 * Shows a paged task list with two tabs, pull-to-refresh and automatic loading of further pages.
 * clickTag names the active tab and pageNum the page to fetch. requestGetworklist sends both and
 * captures them for the callback. parseJson then either replaces the list on a refresh or appends
 * a page, and ignores responses for a tab the user has since left. The pageCount from each
 * response decides whether PullDownView keeps fetching, and an EventBus message can also trigger a
 * refresh.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.TaskModel;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.activity.TaskSearchActivity;
import com.bradatro.eforp.views.adapter.TaskAllAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class TaskAllFragment extends Fragment implements PullDownView.OnPullDownListener,View.OnClickListener{

	private PullDownView mPullDownView;
	private ScrollOverListView listView;	
	private TextView textSure;
    private TextView textUnsure;
	private Activity myActivity;
	private TextView emptyTxt;
    private ImageView emptyIcon;
    private TaskAllAdapter adapter;
    private LinearLayout layoutEmptyData;
    private ImageView btnSearch;
    private int clickTag = 0;
	private String State = "0";
	/**
	 * 1-based page to request; a refresh resets it to 1 and onMore advances it before requesting.
	 */
	private int pageNum=1;
	/**
	 * Total pages from the last parsed response; it stays 0 until a response arrives.
	 */
	private int pageCount;
	private ArrayList<TaskModel> models = new ArrayList<TaskModel>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View view = inflater.inflate(R.layout.fragment_task, container, false);
		// initView must run first because initEvent and initData use the views it finds;
		// myActivity was already set in onAttach for the dp conversion and the adapter.
		initView(view);
		initEvent();
		initData();
		return view;
	}


	private void initView(View view) {
		textSure = (TextView) view.findViewById(R.id.textSure);
		textUnsure = (TextView) view.findViewById(R.id.textUnsure);
		btnSearch=(ImageView)view.findViewById(R.id.btnSearch);
		
		mPullDownView = (PullDownView) view.findViewById(R.id.task_pullDownView);
		listView = mPullDownView.getListView();
		
		listView.setDivider(null);
		listView.setDividerHeight(Utils.convertDp2Px(myActivity, 0.0f));
		listView.setVerticalScrollBarEnabled(true); 
		
		layoutEmptyData = (LinearLayout) view.findViewById(R.id.layoutEmptyData);
		emptyIcon = (ImageView) view.findViewById(R.id.emptyIcon);
		emptyIcon.setBackgroundResource(R.drawable.empty_task);
		
		emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);
		emptyTxt.setText(getResources().getString(R.string.empty_task));
		
		EventBus.getDefault().register(this);
	}	
	private void initData(){
		
		// The adapter's flag is true only for the second tab, clickTag 1.
		adapter = new TaskAllAdapter(myActivity, models,(clickTag != 0 ? true : false));
		listView.setAdapter(adapter);
		listView.setState(2);
		listView.changeHeaderViewByState();
		mPullDownView.enableAutoFetchMore(true, 1);
		
		requestGetworklist(true);
	}
	
	private void initEvent(){
		textSure.setOnClickListener(this);
		textUnsure.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		mPullDownView.setOnPullDownListener(this);
	}
	
	private void requestGetworklist(final boolean isFresh){
		// Tag and page are captured now because the user may switch tabs or load more before the
		// response arrives.
		final int requestTag = clickTag;
		final int requestPage = pageNum;
		API.requestAllTaskWork(getActivity(), clickTag+"", pageNum,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,String result) {	
				parseJson(result, requestTag+"",isFresh);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				Utils.print("任务列表错误");
				throwable.printStackTrace();
				// Rolls back a failed load-more so the next onMore asks for the same page: onMore
				// moves pageNum from 2 to 3, the request fails, and pageNum returns to 2. If a
				// refresh has reset pageNum meanwhile, it no longer equals requestPage and is left
				// alone.
				if(!isFresh && pageNum == requestPage){
					pageNum = requestPage - 1;
				}
				mPullDownView.RefreshComplete();
				mPullDownView.notifyDidMore();	
			}
		}, true);
		
	}
	
	
	private void parseJson(String result ,String responseTag,boolean isFresh){
		Utils.print("任务列表"+result);
		// The refresh and load-more indicators and the loading dialog are cleared before any
		// check, so they stop even for empty, stale or malformed responses.
		mPullDownView.RefreshComplete();
		mPullDownView.notifyDidMore();
		PublicViewTools.hideLoadingDialog();
		if(!Utils.isEmpty(result)){
			try {
				// 丢弃切换标签前发出的请求结果
				if(Integer.valueOf(responseTag) == clickTag){
                   JSONObject js = new JSONObject(result);
                   // totalPages is read before code is checked, so a response without it throws
                   // and is only printed, leaving the list unchanged.
                   pageCount = js.getInt("totalPages");
				   if(js.optInt("code") == 1){				
						ArrayList<TaskModel> tempList =new Gson().fromJson(js.optString("data"), new TypeToken<List<TaskModel>>(){}.getType());
						Utils.print("#####################"+tempList);
						if(isFresh){
							models.clear();
						}	
						if(tempList != null && tempList.size() > 0){
							models.addAll(tempList);						
						}	
						adapter.updateList(models,(clickTag != 0 ? true : false));		
						// With pageCount 3, pageNum 2 keeps auto-fetch on, while pageNum 3 turns
						// it off.
						if(pageNum < pageCount){
							mPullDownView.enableAutoFetchMore(true, 1);
						}else{
							mPullDownView.enableAutoFetchMore(false, 1);
						}
						// An empty list disables fetching and shows the empty-data layout, even if
						// pageCount reports more pages.
						if(models.size() == 0){
							mPullDownView.enableAutoFetchMore(false, 1);
							layoutEmptyData.setVisibility(View.VISIBLE);
						}else{
							layoutEmptyData.setVisibility(View.GONE);
						}
						
					}else{
						// A code other than 1 keeps the current list and only shows a
						// network-anomaly toast.
						PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		myActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
		Utils.print("TaskAll====onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();	
		Utils.print("TaskAll====onStop");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Utils.print("TaskAll====onResume");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Utils.print("TaskAll====onDestroyView");
	}

	
	 @Subscribe(threadMode = ThreadMode.MainThread)  
   public void onUserEvent(MyEvent event){
       Message msg = (Message) event.getMsg();
       // Only a Bundle with TaskAllFragment 0 and type 0 triggers a refresh; a missing key reads
       // as -1 and is ignored.
       int index = msg.getData().getInt("TaskAllFragment", -1);
	   if(index == 0){
		   int type = msg.getData().getInt("type", -1);
           switch(type){
           case 0:
		   onRefresh();
		   break;
           }
	   }	  
   }
   
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The subscription made in initView lasts until onDestroy, not only while the view exists.
		EventBus.getDefault().unregister(this);
	}
	

	// 刷新
	@Override
	public void onRefresh() {
		// Resets to the first page, and the request replaces the list with it.
		pageNum =1;
		requestGetworklist(true);
	}
	@Override
	public void onMore() {
		pageNum++;
		// Checked after the increment: with pageCount 3, a call at pageNum 3 makes it 4, so the
		// footer is removed, auto-fetch stops and no request is sent. pageNum stays 4 until the
		// next refresh.
		if(pageNum>pageCount){
			mPullDownView.removeFootView();
			mPullDownView.enableAutoFetchMore(false, 1);
		} else {
			requestGetworklist(false);
		}
	}
	// 切换

    @Override
	public void onClick(View v) {	
		switch(v.getId()){
		default:
			break;
			
		case R.id.textSure:
			     // clickTag changes before onRefresh, so the new request carries the new tag and
			     // parseJson discards any in-flight response for the old tab.
			     clickTag = 0;
			     textUnsure.setTextColor(getResources().getInteger(R.color.theme_gray));
		         textSure.setTextColor(getResources().getInteger(R.color.theme_blue));
			     listView.setState(2);
			     listView.changeHeaderViewByState();
			     onRefresh();
			break;
				
		case R.id.textUnsure:
			     clickTag = 1;
			     textUnsure.setTextColor(getResources().getInteger(R.color.theme_blue));
		         textSure.setTextColor(getResources().getInteger(R.color.theme_gray));
		         listView.setState(2);
			     listView.changeHeaderViewByState();
			     onRefresh();
			break;
			
		case R.id.btnSearch:
			Intent intent=new Intent(myActivity,TaskSearchActivity.class);
			startActivity(intent);
			break;
			
		}
		
	}
	
}
