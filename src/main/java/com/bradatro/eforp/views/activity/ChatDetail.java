/*
 * Shows the member grid of one conversation and the actions around it: sending SMS or mail to all
 * members, renaming, adding or removing members, creating a group from a one-to-one chat, and
 * leaving or dissolving a group. The entry passed in the "addBook" extra picks the mode by its
 * dept id: "1" loads the members from the server, "2" reads a department from the local database,
 * and anything else shows the single contact. Loaded members end up in addBookPoList, which
 * getNowUsersId scans for the accounts string, the creator id and the current user's member id
 * before the list is handed to a fresh GroupMemberAdapter. Picker results arrive in
 * onActivityResult and become create or add requests, and each server reply goes to a parse method
 * that either reloads the members or finishes the screen. The bb flag, shared with the adapter,
 * switches the grid into delete mode.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.custom.MyGridView;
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
 * 聊天详情类
 * 
 */

public class ChatDetail extends BaseActivity implements View.OnClickListener {
	private LinearLayout layoutViewAll, layoutGroupName, layoutSaveContact;
	private ImageView Title_Image_life, Title_Image_right;
	/**
	 * Exit button; hidden for department and single chats, and made visible by parseUserListJson
	 * once a server group has at least one member.
	 */
	private Button tuichu_btn;
	private TextView Title_Text_content;
	/**
	 * Member grid with four columns; initData and parseUserListJson give it a new adapter on each
	 * load.
	 */
	private MyGridView detail_grid;
	/**
	 * Conversation entry from the "addBook" extra; replaced by the database record for single
	 * chats and by a new group entry after a group is created, and handed back to the caller on
	 * back.
	 */
	private AddBookPo addBookPo;
	private TextView textMemCount;// 显示所有成员的数量
	/**
	 * Above this many entries the adapter trims the list in place, and getCount never reports more
	 * than this.
	 */
	private static final int MAX_DISP_COUNT = 1000;//最多显示的人数
	private TextView textGroupName;
	private Button send_group_message_btn, send_group_mail_btn;
	private GroupMemberAdapter groupMemberAdapter;
	/**
	 * Static handle to the latest instance, used as the Context for API calls, dialogs and toasts,
	 * including inside the network callbacks.
	 */
	public static Activity myActivity;
	private StringBuilder nowUserAccounts; // 记录群组里所有成员的account字段
	/**
	 * Only the group creator can turn it on by long press; a tap on empty grid space or a
	 * successful removal turns it off.
	 */
	private boolean bb = false;// 长按群成员后进入删除群成员模式
	private String type;// 群聊类型（qunzu:群组、bumen:部门、single:单独邀请）
	/**
	 * Set by getNowUsersId from the member list and compared with the current user's userId to
	 * choose between dissolving and leaving.
	 */
	private String IscreaterID;// 群主的userId
	/**
	 * Shared with the adapter: getNowUsersId reorders it, the adapter constructor may trim it, and
	 * updateList rebinds to it.
	 */
	private List<AddBookPo> addBookPoList = new ArrayList<AddBookPo>();// 群成员
	/**
	 * Null until getNowUsersId finds the current user's account; tuiChu sends it when leaving.
	 */
	private String myMemberID;// 记录本用户的memberID

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.chat_detail);
		myActivity = this;
		// initView must run first, since it reads the "addBook" extra and binds the views that
		// initData fills.
		initView();
		// true shows the loading dialog for the first member request; onResume reloads without it.
		initData(true);
	}

	private void initView() {
		Title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
		Title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
		Title_Image_right.setBackgroundResource(R.drawable.ic_group_chat);
		Title_Image_life.setOnClickListener(this);
		Title_Image_right.setOnClickListener(this);
		tuichu_btn = (Button) findViewById(R.id.tuichu_btn);
		Title_Text_content = (TextView) findViewById(R.id.Title_Text_content);
		detail_grid = (MyGridView) findViewById(R.id.detail_grid);
		detail_grid.setNumColumns(4);
		detail_grid.setBackgroundColor(getResources().getColor(R.color.white));
		layoutViewAll = (LinearLayout) findViewById(R.id.layout_view_all);
		layoutViewAll.setOnClickListener(this);
		layoutGroupName = (LinearLayout) findViewById(R.id.layout_group_info);
		layoutGroupName.setOnClickListener(this);
		layoutSaveContact = (LinearLayout) findViewById(R.id.layout_save_contact);
		textMemCount = (TextView) findViewById(R.id.text_mem_count);
		textGroupName = (TextView) findViewById(R.id.text_group_name);
		send_group_message_btn = (Button) findViewById(R.id.send_group_message_btn);
		send_group_message_btn.setOnClickListener(this);
		send_group_mail_btn = (Button) findViewById(R.id.send_group_mail_btn);
		send_group_mail_btn.setOnClickListener(this);
		addBookPo = (AddBookPo) getIntent().getSerializableExtra("addBook");
		// Taps on empty grid space leave delete mode, but only for server groups (dept id "1").
		detail_grid.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

					@Override
					public boolean onTouchInvalidPosition(int motionEvent) {
						// 点击空白处时退出删除模式
						if (bb && groupMemberAdapter != null&&addBookPo.getDeptid().equals("1")) {
							bb = false;
							// Rebinds the adapter to addBookPoList and redraws so the delete
							// badges disappear.
							groupMemberAdapter.updateList();
						}
						return false;
					}
				});

	}

	/**
	 * 初始化数据
	 * 
	 * @param isShow true 显示加载框
	 */
	private void initData(boolean isShow) {
		// Picks the data source by addBookPo's dept id and builds addBookPoList and a new adapter;
		// the group case finishes asynchronously in parseUserListJson.
		Title_Text_content.setText(addBookPo.getName());
		textGroupName.setText(addBookPo.getName());
		if (addBookPo != null) {
			if (addBookPo.getDeptid().equals("1")) {
				type = "qunzu";
				requestGetGroupUsersForIM(addBookPo.getId(), isShow);//刷新群成员的显示
			} else if (addBookPo.getDeptid().equals("2")) {
				type = "bumen";
				// Departments and single contacts cannot be left, so the exit button is hidden.
				tuichu_btn.setVisibility(View.GONE);
				// 如果是部门则不能添加，先根据部门ID查询部门中的人员
				addBookPoList = EforpApplication.dbManager.getDept(
						PreferenceUtils.getUser().getAccount(),
						addBookPo.getId());
				groupMemberAdapter = new GroupMemberAdapter(this, addBookPoList);
				detail_grid.setAdapter(groupMemberAdapter);
				// 只看第一个成员：是自己则隐藏右侧按钮，否则记录成员信息
				for (AddBookPo abp : addBookPoList) {
					// The loop breaks after its first pass, so only the first entry is checked; an
					// empty list skips it entirely.
					if (abp.getAccount().equals(
							PreferenceUtils.getUser().getAccount())) {
						Title_Image_right.setVisibility(View.INVISIBLE);
					} else {
						// Fills nowUserAccounts and the creator and member ids from the department
						// list.
						getNowUsersId();
					}
					break;
				}
			} else {
				type = "single";
				tuichu_btn.setVisibility(View.GONE);
				String id = addBookPo.getAccount();
				// Reloads the full contact record from the local database by account; its dept id
				// is then forced to "0" so the checks for "1" elsewhere treat it as a single chat.
				addBookPo = EforpApplication.dbManager.getAddBookPo(id);
				addBookPo.setDeptid("0");
				Utils.print("addBookPo=db=>" + addBookPo.toString());
				nowUserAccounts = new StringBuilder().append(addBookPo.getAccount());
				addBookPoList.clear();
				addBookPoList.add(addBookPo);
				// Trailing tile with id "-1"; its click opens the contact picker, and people
				// picked here lead to createGroup in onActivityResult.
				AddBookPo adbook = new AddBookPo();
				adbook.setCompid("");
				adbook.setDeptid("");
				adbook.setId("-1");
				adbook.setName("");
				adbook.setPhotourl("");
				adbook.setIscreate("false");
				adbook.setSortLetters("");
				addBookPoList.add(adbook);
				groupMemberAdapter = new GroupMemberAdapter(this, addBookPoList);
				detail_grid.setAdapter(groupMemberAdapter);
			}
		}
	}

	/**
	 * 发送 短信 到收集group
	 * 
	 */
	public void sendGroupMsg(View v) {
		// 先收集群成员手机号码
		String strMemberMobile = "";
		// Joins non-empty phone numbers with commas, e.g. "138", "" and "139" give "138,139" and
		// the URI "smsto:138,139".
		for (AddBookPo addBookPo : addBookPoList) {
			String phone = addBookPo.getPhone();
			if (!Utils.isEmpty(phone)) {
				if (strMemberMobile.length() != 0) {
					strMemberMobile = strMemberMobile + "," + phone;
				} else {
					strMemberMobile = strMemberMobile + phone;
				}
			}
		}
		// Starting the SMS intent can throw, e.g. when no app handles it; the error becomes a
		// toast instead of a crash.
		try {
			Uri smsToUri = Uri.parse("smsto:" + strMemberMobile);
			Intent msgSendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(msgSendIntent);
		} catch (Exception e) {
			e.printStackTrace();
			PublicViewTools.showToastMessage(myActivity, "发短信遇到问题");
		}

	}

	/**
	 * 发送 Email 到收集group
	 * 
	 */
	public void sendGroupMail(View v) {
		// 收集群成员Email
		String strMemberMail = "";
		// Collects non-empty addresses the same way as sendGroupMsg, then splits them back into
		// the String array that EXTRA_EMAIL takes.
		for (AddBookPo addBookPo : addBookPoList) {
			String mail = addBookPo.getEmail();
			if (!Utils.isEmpty(mail)) {
				if (strMemberMail.length() != 0) {
					strMemberMail = strMemberMail + "," + mail;
				} else {
					strMemberMail = strMemberMail + mail;
				}
			}
		}
		Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
		String[] receivers = strMemberMail.split(",");
		sendMailIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
		sendMailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(sendMailIntent, ""));
	}

	// 退出
	public void tuiChu(View v) {
		Utils.print("IscreaterID==>" + IscreaterID);
		// The current user is the creator when their userId matches IscreaterID; the creator is
		// offered dissolving the whole group, anyone else just leaves.
		if (IscreaterID != null
				&& IscreaterID.equals(PreferenceUtils.getUser().getUserID())) {
			// 提示是群主，需要解散群
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(myActivity);
			View view = inflater.inflate(R.layout.dialog_title, null);
			TextView dialogTitle = (TextView) view
					.findViewById(R.id.dialogTitle);
			dialogTitle.setText("您是该群的群主，不能直接退出，请问您是要将该群组解散吗?");
			builder.setCustomTitle(view);
			builder.setCancelable(false);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Dissolves the group by the entry's id; the reply goes to parseJson.
							deleteGroup(addBookPo.getId());
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			builder.show();
		} else {
			// myMemberID is still null when the current user was not found in the list;
			// deleteUserByGroup then treats the reply as a self-exit too.
			Utils.print("myMemberID==>" + myMemberID);
			// 后台将自己从群组中删除，关闭当前页面和群聊页面
			deleteUserByGroup(myMemberID);
		}
	}

	/**
	 * Reloads whenever the screen comes back to the front, e.g. after the picker or the rename
	 * screen, without the loading dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData(false);
	}

	/**
	 * 如果群主退出群，调用此接口删除群数据
	 * 
	 * @param groupid 群组ID
	 */
	private void deleteGroup(final String groupid) {
		// The trailing true is passed through to the API call; both callbacks hide the loading
		// dialog first.
		API.requestExitGroupForIM(
				myActivity,
				groupid,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						PublicViewTools.hideLoadingDialog();
						parseJson(result, groupid);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						PublicViewTools.hideLoadingDialog();
						PublicViewTools
								.showToastMessage(myActivity,
										getResources().getString(
												R.string.networ_anomalies));
					}
				}, true);
	}

	/**
	 * 退出群聊，删除数据 JSON解析
	 * 
	 * @param result
	 */
	private void parseJson(String result, String groupid) {
		// An empty reply is reported as a network error; a reply that is not JSON ends in the
		// empty catch and shows nothing.
		if (result.isEmpty()) {
			// 请求错误
			PublicViewTools.showToastMessage(this,
					getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					PublicViewTools.showToastMessage(this, "退出群组成功");
					if (ChatMessageActivity.myActivity != null) { // 如果聊天页面没有销毁，关掉
						ChatMessageActivity.myActivity.finish();
					}

					// Removes the local chat list rows for this group and dept id; only when at
					// least one row was removed is the chat record list told through EventBus,
					// with type 0 for leaving a group.
					int reuslt = EforpApplication.dbManager
							.deleteChatListByGroupId(groupid,
									addBookPo.getDeptid());
					if (reuslt > 0) {
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);// 退出群组
						bundle.putInt("ChatRecordFragment", 0);
						msg.setData(bundle);
						EventBus.getDefault().post(new MyEvent(msg));
					}
					// Closes this screen on success; on any other code the server's msg is shown
					// and the screen stays.
					finish();
				} else {
					PublicViewTools.showToastMessage(this,
							jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 请求群成员 IM
	 * 
	 * @param groupid 群组ID
	 * @param showTos true 显示提示框
	 */
	public void requestGetGroupUsersForIM(final String groupid, boolean showTos) {
		// showTos is passed to the API call; the reply goes to parseUserListJson, which rebuilds
		// the grid.
		API.getGroupUsersforim(myActivity, groupid, showTos,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						PublicViewTools.hideLoadingDialog();
						parseUserListJson(result);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						PublicViewTools.hideLoadingDialog();
						PublicViewTools
								.showToastMessage(myActivity,
										getResources().getString(
												R.string.networ_anomalies));
					}
				});
	}

	/**
	 * 群成员 JSON解析
	 * 
	 * @param result
	 */
	private void parseUserListJson(String result) {
		Utils.print("result====>" + result);
		if (result.isEmpty()) {
			// 请求错误
			PublicViewTools.showToastMessage(this,
					getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int errorCode = jsonObject.optInt("code");
				// Only code 1 counts as success; any other code shows the server's msg and leaves
				// the grid as it was.
				if (errorCode == 1) {
					// 进行JSON解析
					JSONArray arrayMembers = jsonObject.getJSONArray("data");
					List<AddBookPo> memberList = new ArrayList<AddBookPo>();
					for (int i = 0; i < arrayMembers.length(); i++) {
						// This local shadows the addBookPo field, which keeps the group entry.
						AddBookPo addBookPo = new AddBookPo();
						JSONObject objectMember = (JSONObject) arrayMembers
								.get(i);
						addBookPo.setAccount(objectMember
								.optString("MemberAccount"));
						addBookPo.setMemberID(objectMember
								.optString("MemberId"));
						addBookPo.setName(objectMember.optString("MemberName"));
						addBookPo.setPhotourl(objectMember
								.optString("ThumbnailMemberHeadPhotoUrl"));
						addBookPo.setPhone(objectMember
								.optString("MemberPhone"));
						addBookPo.setEmail(objectMember
								.optString("MemberEmail"));
						addBookPo.setCreateuserid(objectMember
								.optString("CreateUserAccount"));
						addBookPo.setDeptid(objectMember
								.optString("MemberDeptId"));
						addBookPo.setDeptname(objectMember
								.optString("MemberDeptName"));
						memberList.add(addBookPo);
					}
					// The list is replaced, not cleared, so an adapter built earlier keeps its old
					// list until the new adapter is set below.
					addBookPoList = memberList;
					// Runs before the "+" tile is added, so the tile is left out of
					// nowUserAccounts and of the creator and member-id scan.
					getNowUsersId();// 记录成员账号、群主和本用户的memberID
					// 末尾添加“+”项
					AddBookPo adbook = new AddBookPo();
					adbook.setCompid("");
					adbook.setDeptid("");
					adbook.setId("-1");
					adbook.setName("");
					adbook.setPhotourl("");
					adbook.setIscreate("false");
					adbook.setSortLetters("");
					addBookPoList.add(adbook);
					groupMemberAdapter = new GroupMemberAdapter(this,
							addBookPoList);
					detail_grid.setAdapter(groupMemberAdapter);
					// More than one entry means at least one member besides the tile, e.g. 3
					// members plus the tile give 4.
					if (addBookPoList.size() > 1) {
						tuichu_btn.setVisibility(View.VISIBLE);
					}
				} else {
					PublicViewTools.showToastMessage(this,
							jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 记录所有成员的account字段、群主ID和本用户的memberID，并把本用户移到第一位
	 */
	public void getNowUsersId() {
		// Starts nowUserAccounts afresh on each call, so repeated loads do not append twice.
		nowUserAccounts = new StringBuilder();

		// Holds the first entry when it is not the current user, to be moved into the current
		// user's old slot.
		AddBookPo addBookPo = null;
		System.out.println("管理员：" + PreferenceUtils.getUser().getUserID());
		if (addBookPoList.size() > 0) {
			for (int i = 0; i < addBookPoList.size(); i++) {
				// Empty values and the text "null" are skipped, and later matches overwrite
				// earlier ones, so the last valid create-user value wins.
				if (!Utils.isEmpty(addBookPoList.get(i).getCreateuserid())
						&& !addBookPoList.get(i).getCreateuserid()
								.equalsIgnoreCase("null")) {
					IscreaterID = addBookPoList.get(i).getCreateuserid();
				}
				// The member id is found by account, while the swap below matches by id.
				if (addBookPoList
						.get(i)
						.getAccount()
						.equals(PreferenceUtils.getUser().getAccount())) {
					myMemberID = addBookPoList.get(i).getMemberID();
				}
				// Comma only between items, e.g. accounts a, b, c give "a,b,c"; the string follows
				// the order before any swap.
				nowUserAccounts.append(addBookPoList.get(i).getAccount()
						+ (i == addBookPoList.size() - 1 ? "" : ","));
				if (i == 0) {
					if (!addBookPoList.get(i).getId()
							.equals(PreferenceUtils.getUser().getUserID())) {
						addBookPo = addBookPoList.get(i);
					}
				} else if (addBookPoList.get(i).getId()
						.equals(PreferenceUtils.getUser().getUserID())) {
					// Swaps the current user at index i with the first entry. Example with [A, B,
					// U, C] and i = 2: remove(0) gives [B, U, C], add(0, get(1)) puts U in front
					// since the shift moved it to index 1, giving [U, B, U, C], remove(2) gives
					// [U, B, C], and add(2, A) gives [U, B, A, C].
					addBookPoList.remove(0);
					addBookPoList.add(0, addBookPoList.get(i - 1));
					addBookPoList.remove(i);
					addBookPoList.add(i, addBookPo);
				}
			}
		}
	}

	/**
	 * Handles the title images, the view-all and group-info rows and the two send buttons; the
	 * send cases repeat sendGroupMsg and sendGroupMail, without the SMS error catch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Title_Image_life:// 返回
			Intent intent = new Intent();
			// Hands addBookPo back, including a name changed by the rename screen; onKeyDown does
			// the same for the back key.
			intent.putExtra("addBookPo", addBookPo);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.Title_Image_right:// 右侧button
			// Opens the chat screen for this conversation; for departments initData hides this
			// button when the first member is the current user.
			Intent intent2 = new Intent(myActivity, ChatMessageActivity.class);
			intent2.putExtra("addBook", addBookPo);
			myActivity.startActivity(intent2);
			break;
		case R.id.layout_view_all:// 查看全部
			// Opens the member list with deletion allowed, keyed by the group id; request code 444
			// has no branch of its own in onActivityResult, only the resultCode 10 branch can
			// apply.
			Intent intent3 = new Intent(myActivity, SelectFriendsActivtiy.class);
			intent3.putExtra("type", "qunzu");
			intent3.putExtra("canDelete", true);
			intent3.putExtra("deptid", addBookPo.getId());
			startActivityForResult(intent3, 444);
			break;
		case R.id.send_group_message_btn:// 发短信到收集group
			// 先收集群成员手机号码
			String strMemberMobile = "";
			for (AddBookPo addBookPo : addBookPoList) {
				String phone = addBookPo.getPhone();
				if (!Utils.isEmpty(phone)) {
					if (strMemberMobile.length() != 0) {
						strMemberMobile = strMemberMobile + "," + phone;
					} else {
						strMemberMobile = strMemberMobile + phone;
					}
				}
			}
			Uri smsToUri = Uri.parse("smsto:" + strMemberMobile);
			Intent msgSendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(msgSendIntent);
			break;
		case R.id.send_group_mail_btn:// 发送 Email 到收集group
			// 收集群成员Email
			String strMemberMail = "";
			for (AddBookPo addBookPo : addBookPoList) {
				String mail = addBookPo.getEmail();
				if (!Utils.isEmpty(mail)) {
					if (strMemberMail.length() != 0) {
						strMemberMail = strMemberMail + "," + mail;
					} else {
						strMemberMail = strMemberMail + mail;
					}
				}
			}
			Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
			String[] receivers = strMemberMail.split(",");
			sendMailIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
			sendMailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(sendMailIntent, ""));
			break;
		case R.id.layout_group_info:// 修改群组名称
			// Opens the rename screen with TAG 3; the new name returns under request code 1 and
			// updates both titles and addBookPo.
			Intent intent4 = new Intent(myActivity, TxlUpGroupName.class);
			intent4.putExtra("name", addBookPo.getName());
			intent4.putExtra("ID", addBookPo.getId());
			intent4.putExtra("TAG", 3);
			startActivityForResult(intent4, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Branches on result code 10 from the contact picker, whatever the request code, and on
	 * request code 1 with RESULT_OK for the rename screen.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10 && data != null) {
			ArrayList<AddBookPo> list = (ArrayList<AddBookPo>) data
					.getSerializableExtra("addUserlist");
			if (list != null && list.size() > 0) {
				String name = "";
				String listAccount = "";
				String listID = "";
				// Keeps only picked people whose account is not already in addBookPoList; in
				// single mode every pick is kept.
				for (int i = 0; i < list.size(); i++) {
					boolean x = false;
					for (int j = 0; j < addBookPoList.size(); j++) {
						if (list.get(i).getAccount()
								.equals(addBookPoList.get(j).getAccount())) {
							x = true;
						}
					}
					if (!x || type.equals("single")) {
						name += list.get(i).getName() + ",";
						listAccount += list.get(i).getAccount() + ",";
						listID += list.get(i).getId() + ",";
					}
				}

				// Each piece was appended with a trailing comma, so these checks strip exactly
				// that last comma.
				if (!Utils.isEmpty(name)) {
					if (name.lastIndexOf(",") == name.length() - 1) {
						name = name.substring(0, name.lastIndexOf(","));
					}
				}
				// The new group's name is cut to 10 characters, e.g. "Alice,Bob,Carol" becomes
				// "Alice,Bob,".
				if (name.length() > 10) {
					name = name.substring(0, 10);
				}
				if (!Utils.isEmpty(listAccount)) {
					if (listAccount.lastIndexOf(",") == listAccount.length() - 1) {
						listAccount = listAccount.substring(0,
								listAccount.lastIndexOf(","));
					}
				}
				if (!Utils.isEmpty(listID)) {
					if (listID.lastIndexOf(",") == listID.length() - 1) {
						listID = listID.substring(0, listID.lastIndexOf(","));
					}
				}

				// A single chat becomes a new group, a server group gets the new accounts added,
				// and a department does nothing.
				if (!Utils.isEmpty(listID) && type.equals("single")) {
					// 创建群
					createGroup(name, listAccount, listID);
				} else if (!Utils.isEmpty(listAccount) && type.equals("qunzu")) {
					// 群添加成员
					addUserByGroup(addBookPo.getId(), listAccount);
				}
			}
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK
				&& data != null) {
			String groupName = data.getStringExtra("groupName");
			// An empty name from the rename screen is ignored.
			if (!Utils.isEmpty(groupName)) {
				textGroupName.setText(groupName);
				Title_Text_content.setText(groupName);
				addBookPo.setName(groupName);
			}
		}
	}

	/**
	 * 添加用户到群组
	 * 
	 * @param groupId 群组ID
	 * @param MemberAccount 逗号分割的用户账号集合
	 */
	public void addUserByGroup(String groupId, String MemberAccount) {
		// Sends comma-separated accounts; on success parseUpJson reloads the members without the
		// loading dialog.
		API.requestUserGroupUpUserForIM(myActivity, groupId, MemberAccount,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						Utils.print("addMember=onSuccess==>" + result);
						PublicViewTools.hideLoadingDialog();
						parseUpJson(result);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Utils.print("addMember=onFailure==>" + arg2);
						PublicViewTools.hideLoadingDialog();
						PublicViewTools
								.showToastMessage(myActivity,
										getResources().getString(
												R.string.networ_anomalies));
					}
				}, true);
	}

	/**
	 * 添加群成员，JSON解析
	 * 
	 * @param result
	 */
	private void parseUpJson(String result) {
		if (result.isEmpty()) {
			// 请求错误
			PublicViewTools.showToastMessage(this,
					getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					PublicViewTools.showToastMessage(this, "添加成功");
					// Reloads from the server so the grid shows the new members with the tile at
					// the end.
					requestGetGroupUsersForIM(addBookPo.getId(), false);
				} else {
					PublicViewTools.showToastMessage(this,
							jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从群里删除自己或组织架构中添加用户信息的那个人
	 * 
	 * @param ids 成员ID
	 */
	public void deleteUserByGroup(final String ids) {
		// Serves both leaving and removing others: the reply is routed by whether ids is null or
		// equals myMemberID.
		API.deleteGroupMember(myActivity, ids, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				PublicViewTools.hideLoadingDialog();
				if (ids == null || ids.equals(myMemberID)) {
					parseDeleteJson(result);
				} else {
					parseRemoveMemberJson(result);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getResources()
						.getString(R.string.networ_anomalies));
			}
		}, true);
	}

	/**
	 * 删除其他群成员，JSON解析
	 * 
	 * @param result
	 */
	private void parseRemoveMemberJson(String result) {
		// An empty reply fails JSON parsing and is only printed; on code 1 delete mode ends and
		// the members are reloaded.
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.optInt("code") == 1) {
				bb = false;
				requestGetGroupUsersForIM(addBookPo.getId(), false);
			} else {
				PublicViewTools.showToastMessage(this,
						jsonObject.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出群聊，删除数据 JSON解析
	 * 
	 * @param result
	 */
	private void parseDeleteJson(String result) {
		// Same steps as parseJson, but the group id comes from addBookPo because the request
		// carried a member id.
		if (result.isEmpty()) {
			// 请求错误
			PublicViewTools.showToastMessage(this,
					getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					PublicViewTools.showToastMessage(this, "退出群组成功");
					if (ChatMessageActivity.myActivity != null) { // 如果聊天页面没有销毁，关掉
						ChatMessageActivity.myActivity.finish();
					}

					int reuslt = EforpApplication.dbManager
							.deleteChatListByGroupId(addBookPo.getId(),
									addBookPo.getDeptid());
					if (reuslt > 0) {
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);// 退出群组
						bundle.putInt("ChatRecordFragment", 0);
						msg.setData(bundle);
						EventBus.getDefault().post(new MyEvent(msg));
					}
					finish();
				} else {
					PublicViewTools.showToastMessage(this,
							jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建群组
	 * 
	 * @param name 群组名称
	 * @param listAccount 逗号分割的用户账号集合
	 * @param listID 逗号分割的用户ID集合
	 */
	private void createGroup(final String name, String listAccount,
			String listID) {
		// The last argument is false here, while the add, exit and delete requests pass true.
		API.requestCreateGroupFroIM(mContext, name, listAccount, listID,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						PublicViewTools.hideLoadingDialog();
						parseGroupCreateResult(arg2, name);
						// Runs after parsing whatever the outcome: the caller receives addBookPo,
						// which is the new group entry only when creation succeeded, and the
						// screen closes.
						Intent intent5 = new Intent();
						intent5.putExtra("addBookPo", addBookPo);
						setResult(RESULT_OK, intent5);
						finish();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(
								myActivity,
								ChatDetail.this.getResources().getString(
										R.string.networ_anomalies));
					}
				}, false);
	}

	/**
	 * 创建群请求返回信息，JSON解析
	 * 
	 * @param result
	 */
	private void parseGroupCreateResult(String result, String name) {
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity,
					myActivity.getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optInt("code") == 1) {
					PublicViewTools.showToastMessage(myActivity, "创建成功");
					// data is read as a string and parsed again, so it must hold JSON text or an
					// object whose string form is JSON.
					JSONObject businessdata = new JSONObject(
							jsonObject.getString("data"));
					addBookPo = new AddBookPo();
					// The server's GroupId is kept in the account field and the current user is
					// recorded as creator; dept id "1" marks it as a group on later loads.
					addBookPo.setAccount(businessdata.optString("GroupId"));
					addBookPo.setName(name);
					addBookPo
							.setCreateuserid(PreferenceUtils.getUser()
									.getUserID());
					addBookPo.setDeptid("1");
					EforpApplication.dbManager.insertChatListByGroup(addBookPo);
					Title_Text_content.setText(name);
					requestGetGroupUsersForIM(addBookPo.getId(), false);

				} else {
					PublicViewTools.showToastMessage(myActivity,
							jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns addBookPo like the title back image; super still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.print("onKeyDown++++KeyEvent.KEYCODE_BACK");
			Intent intent = new Intent();
			intent.putExtra("addBookPo", addBookPo);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Grid adapter over a member list whose last entry may be the "+" tile with id "-1"; it also
	 * sets the member count label and reads the activity's bb, IscreaterID and nowUserAccounts.
	 */
	class GroupMemberAdapter extends BaseAdapter {

		private List<AddBookPo> list = null;
		private Context mContext;

		public GroupMemberAdapter(Context mContext, List<AddBookPo> list) {
			this.mContext = mContext;
			// Expects a non-empty list, since the last entry is read to see whether it is the
			// tile.
			AddBookPo addBookPo = list.get(list.size() - 1);
			if (list.size()>MAX_DISP_COUNT) {
				if(addBookPo.getId().equals("-1")){//如果是后面两个特殊字段
					textMemCount.setText("全部成员 (" + (list.size() - 1) + ")");
					// Trims the caller's list in place, keeping indices 0 to 6 and the tile: 1002
					// entries become 8, while the label still shows 1001.
					for (int i = list.size() - 2; i > 6; i--) {
						list.remove(i);
					}
				}
			}else{
				// Single chats and unknown types hide the view-all, group-name and save-contact
				// rows and set no count.
				if (Utils.isEmpty(type) || (type.equals("single"))) {// 单独聊天或类型未知
					layoutViewAll.setVisibility(View.GONE);
					layoutGroupName.setVisibility(View.GONE);
					layoutSaveContact.setVisibility(View.GONE);
				} else {
					// The trailing "+" tile, which a department's list does not have, is left out
					// of the member count.
					textMemCount.setText("全部成员 (" + (list.size() - ("-1".equals(addBookPo.getId()) ? 1 : 0)) + ")");
				}
			}
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size()<MAX_DISP_COUNT?list.size():MAX_DISP_COUNT;
		}
		public void updateList() {
			// Rebinds to the activity's current list; this trim keeps indices 0 to 7 plus the
			// tile, one entry more than the constructor keeps.
			list = addBookPoList;
			if (list.size()>MAX_DISP_COUNT) {
				AddBookPo addBookPo = list.get(list.size() - 1);
				if (addBookPo.getId().equals("-1")) {
					for (int i = list.size() - 2; i > 7; i--) {
						list.remove(i);
					}
				}
			}
			notifyDataSetChanged();

		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			// View-holder reuse: the child views are looked up only when a new cell is inflated.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.chat_detail_item, null);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.name);
				viewHolder.image_del = (ImageView) view
						.findViewById(R.id.image_del);
				viewHolder.tvTitle.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.title))
						.setVisibility(View.GONE);// 隐藏悬浮头部
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				viewHolder.phone = (TextView) view.findViewById(R.id.phone);
				viewHolder.tongxue_Image = (ImageView) view
						.findViewById(R.id.tongxue_Image);
				viewHolder.tongXun_Item_CheckBox = (CheckBox) view
						.findViewById(R.id.TongXun_Item_CheckBox);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.tongXun_Item_CheckBox.setVisibility(View.GONE);// 隐藏checkBox
			viewHolder.tvLetter.setVisibility(View.GONE);

			// The icon is picked by account "-1" or "-2", while the click handler below picks the
			// action by id.
			if (list.get(position).getAccount().equals("-1")) {
				// 显示加+号
				ImageDownUtil
						.cacheImageRequest(viewHolder.tongxue_Image,
								"drawable://2130837585", R.drawable.d_add,
								R.drawable.d_add);
				viewHolder.tvTitle.setText("");
			} else if (list.get(position).getAccount().equals("-2")) {
				// 显示减号
				ImageDownUtil.cacheImageRequest(viewHolder.tongxue_Image,
						"drawable://2130837586", R.drawable.d_remove,
						R.drawable.d_remove);
				viewHolder.tvTitle.setText("");
			} else {
				// Member photos are loaded from the API server address joined with the stored
				// photo path.
				ImageDownUtil.cacheImageRequest(viewHolder.tongxue_Image,
						Config.URL_API_SERVER + "//"
								+ list.get(position).getPhotourl(),
						R.drawable.man_m, R.drawable.man_m);
				viewHolder.tvTitle.setText(list.get(position).getName());
			}
			viewHolder.phone.setVisibility(View.GONE);

			view.setOnClickListener(new View.OnClickListener() {// 添加群成员
						@Override
						public void onClick(View arg0) {
							// Taps do nothing while delete mode is on.
							if (!bb) {
								// The tile opens the contact picker with the current accounts; its
								// result comes back as result code 10 and is handled in
								// onActivityResult.
								if (list.get(position).getId().equals("-1")) {
									Intent intent = new Intent();
									intent.setClass(mActivity,
											TongXunLuActivity.class);
									intent.putExtra("type", "add");
									intent.putExtra("other", 1);
									intent.putExtra("haveUsersName",
											addBookPo.getName());
									intent.putExtra("haveUsersAccount",
											nowUserAccounts.toString());
									startActivityForResult(intent, 10);
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_left_out);
								} else if (list.get(position).getId()
										.equals("-2")) {
									// The "-2" entry opens the picker in delMember mode with the
									// creator id; its result also comes back through
									// onActivityResult.
									Intent intent = new Intent();
									intent.setClass(mActivity,
											TongXunLuActivity.class);
									intent.putExtra("type", "delMember");
									intent.putExtra("other", 1);
									intent.putExtra("createUserId",
											addBookPo.getCreateuserid());
									intent.putExtra("haveUsersAccount",
											nowUserAccounts.toString());
									startActivityForResult(intent, 10);
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_left_out);
									notifyDataSetChanged();
								}else if (getIntent().getIntExtra("TAG", 0)>0) {
									Intent in = new Intent(mContext, ChatMessageActivity.class);
									in.putExtra("aiTeName", list.get(position).getName());
									setResult(getIntent().getIntExtra("TAG", 0), in);
									finish();
								} else {
									Intent intent = new Intent();
									intent.setClass(mContext,
											FriendsCardActivity.class);
									intent.putExtra("addBook",
											(Serializable) list.get(position));
									mContext.startActivity(intent);
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_left_out);
								}
							}
						}
					});
			//优化低于最大显示成员数时才能删除
			if (position<list.size()&&position<MAX_DISP_COUNT) {
				view.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							// Only the creator of a server group can enter delete mode.
							if (!Utils.isEmpty(IscreaterID)
									&& IscreaterID.equals(PreferenceUtils.getUser()
											.getUserID())
									&& addBookPo.getDeptid().equals("1")) {
								bb = true;
								notifyDataSetChanged();
							}
							// Returning false leaves the long press unconsumed, so the click still
							// fires on release; by then bb is true and the click does nothing.
							return false;
						}
					});
			}

			// In delete mode badges show on every cell except the current user's own, matched by
			// id.
			if (bb && position<list.size()&&position<MAX_DISP_COUNT&&!PreferenceUtils.getUser().getUserID().equals(list.get(position).getId())) {
				viewHolder.image_del.setVisibility(View.VISIBLE);
			} else {
				viewHolder.image_del.setVisibility(View.GONE);
			}

			viewHolder.image_del.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// With four entries, i.e. three members plus the tile, the
								// creator's delete dissolves the whole group instead of removing
								// one member.
								if (addBookPoList.size() == 4
										&& !Utils.isEmpty(IscreaterID)
										&& IscreaterID.equals(PreferenceUtils
												.getUser().getUserID())) {
									deleteGroup(addBookPo.getId());
								} else {
									// Members are removed by member id, as tuiChu passes myMemberID.
									deleteUserByGroup(list.get(position).getMemberID());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
			return view;
		}

		/**
		 * Cached child views of one grid cell, stored in the view's tag.
		 */
		public class ViewHolder {
			CheckBox tongXun_Item_CheckBox;
			TextView tvLetter;
			TextView tvTitle;
			ImageView tongxue_Image;
			TextView phone;
			ImageView image_del;// 删除群成员按钮
		}
	}

}
