/*
 * Lists the members of a department or of a group, and lets the user filter them by name, open
 * one, or remove one. logic() reads the "type" extra. For "bumen" the members come from the local
 * database through EforpApplication.dbManager. For "qunzu" getMsg asks the server, and the
 * one-argument parseJson builds both the list and the adapter. The activity's list holds the full
 * set, and tempList holds the search matches that are handed to the inner adapter. The inner
 * adapter shares canDelete and groupid with the activity and calls back into getMsg and finish
 * after deletions.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.AlertDialogClick;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlatia.addressbook.AddBookPo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组或者部门成员
 */
public class SelectFriendsActivtiy extends BaseActivity {
	private ImageView title_Image_life,title_Image_right;
	private ClearEditText editFriendSearch;
	private Button title_Button_right;
	private TextView title_Text_content;
	private ListView myDep_ListView;
	private Activity myActivity;
	private MyDepartmentAdapter myDepartmentAdapter;
	/**
	 * Unfiltered member set that the search watcher filters from, so it has to be replaced each
	 * time a new adapter is built.
	 */
	private ArrayList<AddBookPo> list = new ArrayList<AddBookPo>();
	/**
	 * Reused buffer of search matches. After the first keystroke the adapter holds this same list
	 * object, so it is cleared and refilled in place before each updateList call.
	 */
	private ArrayList<AddBookPo> tempList = new ArrayList<AddBookPo>();
	/**
	 * Copied from the "canDelete" intent extra in init() and passed to every adapter. When it is
	 * false, no row shows a delete icon.
	 */
	private boolean canDelete = false;
	/**
	 * Set only for the "qunzu" type. It is the group dissolved by deleteGroup and the group
	 * reloaded after a member is removed. It stays empty for "bumen".
	 */
	private String groupid = "";
	

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectfriends);
		myActivity = this;
		// init() must run first, because logic() uses the views and the canDelete value that
		// init() sets.
		init();
		logic();
	}
	
private void init() {
	title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
	title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
	title_Button_right = (Button) findViewById(R.id.Title_Button_right);
	title_Text_content = (TextView) findViewById(R.id.Title_Text_content);
	myDep_ListView = (ListView) findViewById(R.id.Select_ListView);
	title_Image_life.setOnClickListener(onClickListener);
	editFriendSearch = (ClearEditText) findViewById(R.id.edit_friend_search);
	// Falls back to false when the extra is absent.
	canDelete = getIntent().getBooleanExtra("canDelete",false);
}
	
	private void logic() {
		title_Image_life.setVisibility(View.VISIBLE);
		title_Image_right.setVisibility(View.GONE);
		title_Button_right.setVisibility(View.GONE);
		title_Text_content.setVisibility(View.VISIBLE);
		// The "type" extra must be present, since equals is called on it directly.
		String type = getIntent().getStringExtra("type");
		if(type.equals("bumen")){
			title_Text_content.setText("部门成员");
			String deptid = getIntent().getStringExtra("deptid");
			myDepartmentAdapter = new MyDepartmentAdapter(myActivity,EforpApplication.dbManager.getDept(PreferenceUtils.getUser().getUserID(), deptid),canDelete);
			// The unfiltered copy for the search watcher comes from a second getDept call with the
			// same user and department ids.
			list = (ArrayList) EforpApplication.dbManager.getDept(PreferenceUtils.getUser().getUserID(), deptid);
			myDep_ListView.setAdapter(myDepartmentAdapter);
		}
		if(type.equals("qunzu")){
			title_Text_content.setText("群组成员");
			String deptid = getIntent().getStringExtra("deptid");
			groupid = deptid;
			// The adapter is only created later, in parseJson, when the response arrives. Until
			// then myDepartmentAdapter stays null.
			getMsg(deptid);
		}
		editFriendSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Typing before the group members have loaded does nothing, because no adapter
				// exists yet.
				if(myDepartmentAdapter==null){
					return;
				}
				tempList.clear();
				// The match is a case-sensitive substring test on the name. For example, with "Li
				// Na" and "Wang Lei", typing "Na" keeps only "Li Na".
				if(s.length()!=0){
					for(AddBookPo addBookPo:list) {
						if(addBookPo.getName().contains(s.toString())) {
							tempList.add(addBookPo);
						}
					}
					myDepartmentAdapter.updateList(tempList);
				}else {
					for(AddBookPo addBookPo:list) {
						tempList.add(addBookPo);
					}
					myDepartmentAdapter.updateList(tempList);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Title_Image_life:
				// Only the back title image is registered with this listener, and it closes the
				// screen.
				myActivity.finish();
				break;
			}
		}
	};
	/**
	 * Renders one row per AddBookPo using the shared address-book row layout, showing only the
	 * photo, the name and possibly a delete icon. It also holds the delete requests, which use the
	 * activity's groupid, getMsg and finish.
	 */
	class MyDepartmentAdapter extends BaseAdapter {
		
		private Context mContext;
		/**
		 * Replaced wholesale by updateList, with no copy made, so the adapter shows whatever list
		 * object it was last given.
		 */
		private List<AddBookPo> list = new ArrayList<AddBookPo>();
		private boolean canDelete = false;

		public MyDepartmentAdapter(Context mContext,
				List<AddBookPo> list,boolean canDelete) {
			this.mContext = mContext;
			this.list = list;
			this.canDelete = canDelete;
		}
		@Override
		public int getCount() {
			return this.list.size();
		}
		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Ids are positions, so they shift whenever the filter changes.
			return position;
		}
		private void updateList(List<AddBookPo> list) {
			this.list = list;
			notifyDataSetChanged();
			
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(this.mContext).inflate(
						R.layout.activity_tongxunlu_item, null);
				// Views are looked up once per inflated row and cached in the tag. Recycled rows
				// reuse them, so every per-row setting below must be reapplied for each position.
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title); 
				viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
				viewHolder.departName = (TextView) convertView.findViewById(R.id.departName);
				viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
				viewHolder.tongxue_Image = (ImageView) convertView.findViewById(R.id.tongxue_Image);
				viewHolder.tongXun_Item_CheckBox = (CheckBox) convertView.findViewById(R.id.TongXun_Item_CheckBox);
				viewHolder.TongXun_Item_ImageView_del = (ImageView) convertView.findViewById(R.id.TongXun_Item_ImageView_del);
				// Hidden only when the row is inflated, since nothing later shows it again.
				convertView.findViewById(R.id.sectionLayout).setVisibility(View.GONE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tongXun_Item_CheckBox.setVisibility(View.GONE);
			viewHolder.tvLetter.setVisibility(View.GONE);
		
			ImageDownUtil.cacheImageRequest(
					viewHolder.tongxue_Image,
					new StringBuilder(String.valueOf(Config.URL_API_SERVER)).append("//").append(list.get(position).getPhotourl()).toString(),
					R.drawable.man_m, R.drawable.man_m);
			viewHolder.tvTitle.setText(list.get(position).getName());
			viewHolder.phone.setVisibility(View.GONE);
			viewHolder.departName.setVisibility(View.GONE);
			String msg= "";
			// The icon shows only when deleting is allowed and the current user's account equals
			// the row's creator account. The creator's own row offers to dissolve the group, and
			// any other row offers to remove that member.
			if(canDelete&&PreferenceUtils.getUser().getAccount().equals(list.get(position).getCreateuserid())){
				if(list.get(position).getAccount().equals(PreferenceUtils.getUser().getAccount())){
					msg = "确定解散群组吗？";
				}else{
					msg = "确定删除"+list.get(position).getName()+"吗？";
				}
				// Both branches set visibility explicitly, because a recycled row may still carry
				// the previous row's state.
				viewHolder.TongXun_Item_ImageView_del.setVisibility(View.VISIBLE);
				// The tag carries this row's member, so the click handler acts on the item bound
				// at that moment.
				viewHolder.TongXun_Item_ImageView_del.setTag(list.get(position));
				final String s = msg;
				viewHolder.TongXun_Item_ImageView_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final AddBookPo abp = (AddBookPo) v.getTag();
						PublicViewTools.showAlertDialog(mActivity, "提示", s, "取消","" , "确认", false, 
						new AlertDialogClick.OnDialogClickCallBack() {
							@Override
							public void clickEvent(Dialog dialog,
									int whichButton) {
								// Only the right button (index 2) acts. Indexes 0 and 1 just
								// cancel the dialog.
								switch (whichButton) {
								case 0: // left button
									dialog.cancel();
									break;
								case 1: // middle button
									dialog.cancel();
									break;
								case 2: // right button
									// The current user's own row dissolves the whole group by
									// groupid, and any other row removes that member by its member
									// id.
									if(abp.getAccount().equals(PreferenceUtils.getUser().getAccount())){
										deleteGroup(groupid);
									}else{
										deleteUserByGroup(abp.getMemberID());
									}
									break;
								default:
									break;
								}
							}
						});
					}
				});
			}else{
				viewHolder.TongXun_Item_ImageView_del.setVisibility(View.GONE);
			}
			
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A positive "TAG" extra means the screen was opened for a result: the tapped
					// name goes back as "aiTeName" with TAG as the result code. Otherwise the
					// member's card screen opens with the serialized member.
					if(getIntent().getIntExtra("TAG", 0)>0){
						Intent in = new  Intent(mContext, ChatMessageActivity.class);
						in.putExtra("aiTeName", list.get(position).getName() );
						setResult(getIntent().getIntExtra("TAG", 0), in);
						finish();
					}else {
						Intent intent=new Intent();	
						intent.setClass(mContext, FriendsCardActivity.class);
						intent.putExtra("addBook", (Serializable)list.get(position));
						mContext.startActivity(intent);
					}
					
				  	
				}
			});
			
			return convertView;
		}
		
		private void deleteGroup(final String groupid){
			// The reply is handled by the two-argument parseJson, which also needs groupid to
			// clear local chat rows.
			API.requestExitGroupForIM(myActivity, groupid, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,String result) {
					PublicViewTools.hideLoadingDialog();
			    	parseJson(result,groupid);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					PublicViewTools.hideLoadingDialog();
					PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));
				}
			}, true);
		}
		
		/**
		 * When the code is 1, the method shows a toast, finishes any open chat screens through
		 * their static myActivity fields, deletes local chat rows for the group, and then closes
		 * this screen. Any other code shows the server's msg.
		 */
		private void parseJson(String result,String groupid) {
			if (result.isEmpty()){
				PublicViewTools.showToastMessage(SelectFriendsActivtiy.this,getString(R.string.networ_anomalies));
				return;
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					PublicViewTools.showToastMessage(SelectFriendsActivtiy.this,"退出群组成功");
					if(ChatMessageActivity.myActivity!=null){
						ChatMessageActivity.myActivity.finish();
					}
					if(ChatDetail.myActivity!=null){
						ChatDetail.myActivity.finish();
					}
					int reuslt = EforpApplication.dbManager.deleteChatListByGroupId(groupid,"1");
					// The refresh event for ChatRecordFragment is posted only when at least one
					// local row was actually deleted.
					if(reuslt>0){
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						bundle.putInt("ChatRecordFragment", 0);
						msg.setData(bundle);
						EventBus.getDefault().post(new MyEvent(msg));
					}
					SelectFriendsActivtiy.this.finish();
				} else {
					PublicViewTools.showToastMessage(SelectFriendsActivtiy.this, jsonObject.optString("msg"));
				}
			} catch (JSONException e) {}
		}
		
		public class ViewHolder {
			TextView tvLetter;
			TextView tvTitle;
			TextView departName;
			TextView phone;
			ImageView tongxue_Image;
			CheckBox tongXun_Item_CheckBox;
			ImageView TongXun_Item_ImageView_del;
			
		}
		/**
		 * ids is the single member id taken from the tapped row's getMemberID().
		 */
		public void deleteUserByGroup(String ids) {
			API.deleteGroupMember(myActivity, ids, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] arg1, String result) {
					Utils.print("deleteGroupMember==onSuccess==>"+result);
					PublicViewTools.hideLoadingDialog();
					parseDeleteJson(result);
				}

				@Override
				public void onFailure(int statusCode, Header[] arg1,
						String responseString, Throwable e) {
					Utils.print("deleteGroupMember==onFailure==>"+responseString);
					PublicViewTools.hideLoadingDialog();
					PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));
				}
			}, true);
		}
		/**
		 * Empty replies are ignored silently. On code 1 the whole group is fetched again through
		 * getMsg, which builds a fresh adapter with every member.
		 */
		private void parseDeleteJson(String result) {
			if (result.isEmpty())
				return;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					getMsg(groupid);
				} else {
					PublicViewTools.showToastMessage(SelectFriendsActivtiy.this, jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	public void getMsg(String groupid) {
		// The reply goes to the one-argument parseJson, which replaces both list and the adapter.
		API.getGroupUsersforim(mContext, groupid, true, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				PublicViewTools.hideLoadingDialog();
		    	parseJson(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));
			}
		});
	}
	
	private void parseJson(String result) {
		Utils.print("ifelsepanduan==>"+result);
		PublicViewTools.hideLoadingDialog();
		// An empty body is treated like a network failure.
		if (result.isEmpty()){
			PublicViewTools.showToastMessage(myActivity,myActivity.getString(R.string.networ_anomalies));
			return;
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.optInt("code") == 1) {
				JSONArray arrayMembers = jsonObject.getJSONArray("data");
				List<AddBookPo> addBookPoList = new ArrayList<AddBookPo>();
				for(int i=0; i<arrayMembers.length();i++) {
					
					AddBookPo addBookPo = new AddBookPo();
					JSONObject objectMember = (JSONObject) arrayMembers.get(i);
					addBookPo.setAccount( objectMember.optString("MemberAccount") );
					addBookPo.setMemberID(objectMember.optString("MemberId"));
					addBookPo.setName( objectMember.optString("MemberName") );
					addBookPo.setEmail(objectMember.optString("MemberEmail"));
					addBookPo.setPhotourl(objectMember.optString("ThumbnailMemberHeadPhotoUrl"));
					addBookPo.setPhone(objectMember.optString("MemberPhone"));
					// Unlike the optString fields, a missing CreateUserAccount throws. That aborts
					// the whole parse and leaves the previous list and adapter in place.
					addBookPo.setCreateuserid(objectMember.getString("CreateUserAccount"));
					addBookPoList.add(addBookPo);
				}
				// In group mode, list and the adapter start with the same object, so the search
				// filter reads exactly the rows shown at load.
				list = (ArrayList<AddBookPo>) addBookPoList;
				myDepartmentAdapter = new MyDepartmentAdapter(myActivity,addBookPoList,canDelete);
				myDep_ListView.setAdapter(myDepartmentAdapter);
			} else {
				PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
			}
		} catch (JSONException e) {}
	}
	
	
	
}
