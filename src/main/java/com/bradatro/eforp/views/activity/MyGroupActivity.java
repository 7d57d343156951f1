/*
 * Shows the company's chat groups fetched from the server and, depending on the request_type
 * extra, turns a tap into a group chat, a group detail screen, or a result listing the group's
 * members. getMsg requests the list, and parseJson turns the data array into ChatGroupModel rows.
 * parseJson then replaces both groupLists, which the adapter and taps use, and tempLists, the
 * unfiltered copy the search box filters from. The list reloads on pull-down and in onStart. For
 * "fenpai", requestGetGroupUsersForIM fetches the members and parseUserListJson joins their ids,
 * names and accounts into three StringBuilders and sets membersParsed; only then is the result
 * returned.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.GroupAdapter;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatGroupModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的群组
 */
public class MyGroupActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 返回
	 */
	private ImageView title_Image_life;
	/**
	 * 创建群
	 */
	private ImageView title_Image_right;
	private Button title_Button_right;
	private TextView title_Text_content;
	private ScrollOverListView listView;
	private PullDownView mPullDownView;
    private Activity myActivity;
    private GroupAdapter adapter;
    private ArrayList<ChatGroupModel> groupLists=new ArrayList<ChatGroupModel>();
    private ArrayList<ChatGroupModel> tempLists=new ArrayList<ChatGroupModel>();
    
    
    /**
     * 分派类型
     */
    private String requestType;
    /**
     * Comma-joined member ids, names and accounts filled by parseUserListJson and sent back as
     * extras; the three stay in step, one entry per kept member.
     */
    private StringBuilder sbIds = new StringBuilder();
    private StringBuilder sbNames = new StringBuilder();
    private StringBuilder sbAccounts = new StringBuilder();
    /**
     * True only when the last member response had code 1 and its data array was read without
     * error.
     */
    private boolean membersParsed;
	
    /**
	 * 搜索框
	 */
	private ClearEditText editGroupSearch;
	private String compName,compid;
  	@Override
  	protected void onMainCreate(Bundle savedInstanceState)
  	{
  		// Reuses the department layout, so the same title bar, pull-down list and search field ids
  		// are found here.
  		setContentView(R.layout.activity_mydepartment);
  		myActivity = this;
  		initView();
  		initData();
  	}
  	private void initView()
  	{
		// 左图标
		title_Image_life = (ImageView)findViewById(R.id.Title_Image_life);
		title_Image_right = (ImageView)findViewById(R.id.Title_Image_right);
		title_Image_right.setBackgroundResource(R.drawable.ic_group_add);
		title_Image_right.setVisibility(View.VISIBLE);
		title_Button_right = (Button)findViewById(R.id.Title_Button_right);
		// The text button stays hidden; the right image is what opens group creation.
		title_Button_right.setVisibility(View.GONE);
		title_Text_content = (TextView)findViewById(R.id.Title_Text_content);
		title_Text_content.setText("我的群组");
		
		title_Button_right.setText("创建群");
		title_Button_right.setTextSize(16);
		
		//下拉刷新视图部分
		mPullDownView=(PullDownView)findViewById(R.id.QunZu_ListView);
		// Only pull-down refresh is used; the footer is hidden and onMore does nothing.
		mPullDownView.setHideFooter();
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			
			@Override
			public void onRefresh() {
				getMsg();
			}
			
			@Override
			public void onMore() {
				
			}
		});
		
		listView=mPullDownView.getListView();
		//颜色透明，使Item选中的时候没有背景颜色
		listView.setCacheColorHint(0x00ffffff);
		
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 1dp in pixels for this display, truncated to int: a density of 1.5 gives 1px, and 3.0
		// gives 3px.
		int px=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				                    1f, dm);
		int colorBG=getResources().getColor(R.color.dongtai_comment_color);
		listView.setDivider(new ColorDrawable(colorBG));
		listView.setDividerHeight(px);
		
		title_Image_life.setOnClickListener(this);
		title_Image_right.setOnClickListener(this);
		
		editGroupSearch=(ClearEditText) findViewById(R.id.edit_depart_name);
  	}
  	
  	private void initData(){
  	  editGroupSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Unlike the department search, a name matches when it contains the typed text
				// anywhere. Filtering runs over the whole list (tempLists) each time, and an empty
				// box restores it.
				ArrayList<ChatGroupModel> modelList=new ArrayList<ChatGroupModel>();
				if(s.length()!=0){
					for (ChatGroupModel model : tempLists) {
						if(model.getName().contains(s.toString())){
							modelList.add(model);
						}
					}
					groupLists=modelList;
					adapter.updateList(groupLists);
				}else{
					groupLists=tempLists;
					adapter.updateList(groupLists);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
  		// request_type picks what a tap does: "fenpai", "group_chat", or anything else, including
  		// a missing extra.
  		requestType=getIntent().getStringExtra("request_type");
  		adapter=new GroupAdapter(myActivity, groupLists);
		listView.setAdapter(adapter);
		listView.setState(2);
		listView.changeHeaderViewByState();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) { 
				// Rows react to taps only when getState() returns 3; initData starts the view at
				// 2.
				if (listView.getState() == 3) {
					// Positions run one ahead of indexes, so position 1 is index 0 of the
					// currently filtered groupLists.
					int index=arg2-1;
					ChatGroupModel groupClicked=groupLists.get(index);
					Intent intent=new Intent();
					
					// The chat screens receive the group as an AddBookPo carrying its name, id and
					// creator id.
					AddBookPo addBookPo=new AddBookPo();
					addBookPo.setName(groupClicked.getName());
					addBookPo.setId(groupClicked.getId());
					addBookPo.setCreateuserid(groupClicked.getCreateuserid());
					addBookPo.setDeptid("1");
					// In the assignment case nothing opens here; the member request sets the
					// result and finishes only when it succeeds.
					if(Utils.isEmpty(requestType) == false && requestType.equals("fenpai"))//指派
					{
						//分派直接退出
						requestGetGroupUsersForIM(groupClicked.getId(),false);
					}
					else if(Utils.isEmpty(requestType) == false && requestType.equals("group_chat"))//群组聊天
					{
						intent.setClass(myActivity,
								ChatMessageActivity.class);
						intent.putExtra("addBook", addBookPo);
						myActivity.startActivity(intent);
					}
					else//我的群组
					{
						intent.setClass(myActivity,ChatDetail.class);
						intent.putExtra("addBook", addBookPo);
						myActivity.startActivity(intent);
					}
				}
			}
		});
        getMsg();
  	}

	public void getMsg() {
		
		// Requests type 2 for compid; both callbacks end the pull-down refresh and hide the
		// loading dialog, and only success reaches parseJson.
		API.getDeptOrGroup(mContext, 2, compid, false,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						mPullDownView.RefreshComplete();
						PublicViewTools.hideLoadingDialog();
						parseJson(arg2);
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity,
								getResources().getString(
										R.string.networ_anomalies));
						
						mPullDownView.RefreshComplete();
					}
				});
	}
  	/**
	 * 解析请求列表数据
	 * @param result
	 */
	private void parseJson(String result) {
        Utils.print("result=="+result);  
        PublicViewTools.hideLoadingDialog();
		// An empty body shows the network-error message and keeps the current list.
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
		} else {
			// A body that fails to parse is dropped without a message, and the list stays as it
			// was.
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Code 1 means success; any other code shows the server's msg text and keeps the
				// list.
				if(jsonObject.optInt("code")==1){
                	ArrayList<ChatGroupModel> reponseList = new ArrayList<ChatGroupModel>();
					JSONArray arrayGroups=new JSONArray(jsonObject.optString("data"));
					for (int i = 0; i < arrayGroups.length(); i++) {
						JSONObject objectGroup=(JSONObject) arrayGroups.get(i);
						ChatGroupModel groupModel=new ChatGroupModel();
						// Each element supplies GroupId and GroupName; optString turns a missing
						// key into an empty string.
						groupModel.setId(objectGroup.optString("GroupId"));
						groupModel.setName(objectGroup.optString("GroupName"));
						reponseList.add(groupModel);
					}
		    		if (reponseList != null) {
		    			// Fresh lists are built for both fields, so later filtering of groupLists
		    			// cannot remove items from tempLists; the adapter is then given the new
		    			// groupLists.
		    			groupLists = new ArrayList<ChatGroupModel>();
		    			tempLists = new ArrayList<ChatGroupModel>();
		    			groupLists.addAll(reponseList);
		    			tempLists.addAll(reponseList);
		    			adapter.updateList(groupLists);
		    		}
				}else{
					PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
				}
	    	} catch (JSONException e) {
	    	}
		}
	}
	
    /**
     * 获取群组详情IM版本
     * @param groupid
     * @param showTos
     */
    public void requestGetGroupUsersForIM(String groupid,boolean showTos) {
		// showTos is passed through to the API call; the only caller in this class passes false.
		API.getGroupUsersforim(myActivity, groupid, showTos, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				PublicViewTools.hideLoadingDialog();
				parseUserListJson(result);
				// A failed parse has already shown its message, so the screen stays open and no
				// result is set.
				if (!membersParsed) {
					return;
				}
				// Returns the joined members to the caller as RESULT_OK; setResult does not start
				// MainActivity, so the intent only carries the extras.
				Intent intent=new Intent();
				intent.setClass(myActivity,
						MainActivity.class);
				intent.putExtra("receverUserIDs", sbIds.toString());
        		intent.putExtra("receverUserNames", sbNames.toString());
        		intent.putExtra("receverUserAccounts", sbAccounts.toString());
        		setResult(Activity.RESULT_OK,intent);
				finish();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity,
						getResources()
								.getString(R.string.networ_anomalies));
			}
		});

    }
    
    private void parseUserListJson(String result) {
		// Cleared first so that onSuccess cannot act on the outcome of an earlier response.
		membersParsed = false;
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(this,
					getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					// getJSONArray throws when data is missing. The exception is caught below, a
					// message is shown, and onSuccess returns nothing.
					JSONArray arrayMembers = jsonObject.getJSONArray("data");
					boolean appended = false;
					// 群成员，跳过当前登录用户
					for (int i = 0; i < arrayMembers.length(); i++) 
					{
						JSONObject objectMember = (JSONObject) arrayMembers.get(i);
						// Members whose MemberAccount equals the signed-in user's account are left
						// out of all three builders.
						String currentUserAccount = PreferenceUtils.getUser().getAccount();
						if(currentUserAccount.equals(objectMember.optString("MemberAccount")) == false)
						{
							// Commas go only between kept members: starting from empty builders,
							// members A, the signed-in user and C give ids "idA,idC".
							if (appended) 
							{
								sbIds.append(",");
								sbNames.append(",");	
								sbAccounts.append(",");	
							}	
							sbAccounts.append(objectMember.optString("MemberAccount"));
							sbIds.append(objectMember.optString("MemberId"));
							sbNames.append(objectMember.optString("MemberName"));
							appended = true;
						}
					}
					membersParsed = true;
				} else {
					PublicViewTools.showToastMessage(this, jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
				PublicViewTools.showToastMessage(this,
						getString(R.string.networ_anomalies));
			}
		}
	}
    
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Title_Image_life:
			myActivity.finish();
			break;
		// Opens TongXunLuActivity with type "addQun" to create a group.
		case R.id.Title_Image_right:
			Intent intent=new Intent();
			intent.setClass(myActivity,
					TongXunLuActivity.class);
			intent.putExtra("type", "addQun");
			myActivity.startActivity(intent);
			break;

		default:
			break;
		}

	}
	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible, so returning from group creation reloads the
		// list; this is in addition to the call at the end of initData.
		super.onStart();
		getMsg();
	}
	
}
