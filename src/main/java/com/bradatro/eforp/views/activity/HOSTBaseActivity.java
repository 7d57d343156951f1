/*
 * Base activity for screens that must react to chat messages pushed by a background service.
 * onCreate records the screen as current and prepares a local broadcast receiver, a service intent
 * and a notification builder; setTCP then registers the receiver and binds the service. Each
 * incoming message is parsed into a ChatMessage, stored through the database manager, and then
 * either appended to the open chat or announced by a notification. When the sender, group or
 * department is unknown locally, server requests fill in the names and then raise the
 * notification, post an EventBus refresh and update the unread badge. Most fields are static and
 * shared by all subclasses, so the screen most recently created, resumed or passed to
 * get(Activity) is the one messages are matched against.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.HOSTService;
import com.bradatro.eforp.service.http.IHOSTService;
import com.bradatro.eforp.sqlite.DBManager;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.adapter.ChatMessageAdapter;
import com.bradatro.eforp.views.custom.BadgeView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取后台service
 */
public class HOSTBaseActivity extends FragmentActivity {

	private static final int CODE_NET_FAIL = 3996;
	private static final int CODE_NET_SUCCESS = 2997;

	/**
	 * Filled by conn once the bind made in setTCP completes, and reset to null on disconnect, so
	 * it is null before the first bind.
	 */
	public static IHOSTService iBackService;

	/**
	 * Static, so every screen binds with the same connection object and all of them share one
	 * binder reference.
	 */
	public static ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			iBackService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the raw binder in the AIDL proxy for the service interface.
			iBackService = IHOSTService.Stub.asInterface(service);
		}
	};

	/**
	 * Replaced by each onCreate. Because the receiver is an inner class, messages are handled by
	 * the screen that created the registered instance.
	 */
	public static MessageBackReciver mReciver;
	public static LocalBroadcastManager mLocalBroadcastManager;
	protected static Intent mServiceIntent;
	protected static IntentFilter mIntentFilter;
	/**
	 * The screen incoming messages are checked against; set in onCreate, onResume and
	 * get(Activity).
	 */
	private static Activity mActivity;
	/**
	 * Chat screen state, read under the keys "adapter" and "addBookPo" whenever mActivity is a
	 * ChatMessageActivity, so both entries must be present then.
	 */
	private static HashMap<String, Object> mHash;

	/**
	 * 所有打开的界面，exitApp时全部关闭
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * 关闭所有界面
	 */
	public static void exitApp(Activity activity) {
		// Iterates over a copy so that removals from activityList, done in onDestroy, cannot
		// disturb the loop.
		for (Activity a : new ArrayList<Activity>(activityList)) {
			a.finish();
		}
		// Emptied at once rather than waiting for each finished screen's onDestroy.
		activityList.clear();
		// The caller's activity may be outside the list; null is accepted.
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Lets a caller make another screen the current one without recreating it.
	 */
	public static void get(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Stores the caller's map itself, so later changes the caller makes to it are seen here.
	 */
	public static void get(HashMap<String, Object> mhasMap) {
		mHash = mhasMap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		activityList.add(this);
		// These shared objects are rebuilt by each new screen; setTCP uses whichever set was built
		// last.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		mReciver = new MessageBackReciver();
		mServiceIntent = new Intent(this, HOSTService.class);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.bradatro.eforp.heart_beat_ACTION");
		mIntentFilter.addAction("com.bradatro.eforp.message_ACTION");
		// The notification manager and builder must exist before showIntentActivityNotify can run,
		// which is why both are set up at creation.
		initService();
		initNotify();
	}

	/**
	 * Needs onCreate to have run at least once, since every field it uses is set there.
	 * BIND_AUTO_CREATE starts the service if it is not already running.
	 */
	public static void setTCP() {
		mLocalBroadcastManager.registerReceiver(mReciver, mIntentFilter);
		mActivity.bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
	}

	class MessageBackReciver extends BroadcastReceiver {
		public MessageBackReciver() {
		}

		@Override
		public void onReceive(Context context, final Intent intent) {
			// Heartbeats are only logged; every other action in the filter is treated as a chat
			// message.
			if (intent.getAction().equals("com.bradatro.eforp.heart_beat_ACTION")) {
				com.bradatro.eforp.utils.Utils.print("页面接收数据====Get a heart heat");
			} else {
				String message = intent
						.getStringExtra("message");
				// Blank payloads are skipped, and malformed JSON is caught and printed so the
				// receiver keeps working.
				if (message.trim().length() > 0) {
					try {
						JSONObject ob = new JSONObject(message);
						parTCPRespondJson(ob);
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/***
	 * 接收TCP服务的消息
	 */
	public void parTCPRespondJson(JSONObject job) {
		boolean isCurrent = false;// 判断是否为当前接收人
		Utils.print("parJson==>" + job);
		try {
			// BusinessJson carries a nested JSON string; when it is empty nothing happens. A
			// missing key throws and is caught at the end.
			if (!Utils.isEmpty(job.getString("BusinessJson").toString())) {
				JSONObject bussiness = new JSONObject(job.getString(
						"BusinessJson").toString());
				String currentReceiveId = "";// 接收人
				String isgroup = "";
				// Maps the receive type to a chat type code and picks the conversation key.
				// Example: {"ReceiveType":"group","ToID":"g7"} gives isgroup "1" and
				// currentReceiveId "g7", while a user message is keyed by its sender FormUserID.
				// An unknown type leaves both values as empty strings.
				String ReceiveType = bussiness.getString("ReceiveType");
				if (ReceiveType.equals("dept")) {// 部门
					isgroup = "2";
					currentReceiveId = bussiness.getString("ToID").toString();
				} else if (ReceiveType.equals("group")) {// 群组
					isgroup = "1";
					currentReceiveId = bussiness.getString("ToID").toString();
				} else if (ReceiveType.equals("user")) {// 个人
					isgroup = "0";
					currentReceiveId = bussiness.getString("FormUserID")
							.toString();
				}
				if (mActivity instanceof ChatMessageActivity) {
					// This local variable shadows the static field of the same name.
					ChatMessageActivity mActivity = (ChatMessageActivity) HOSTBaseActivity.mActivity;

					ChatMessageAdapter mChatMessageAdapter = (ChatMessageAdapter) mHash
							.get("adapter");
					AddBookPo addBookPo = (AddBookPo) mHash.get("addBookPo");
					// The open conversation matches when its contact's account equals the
					// conversation key and its deptid equals the chat type code. Example: a chat
					// with account "u5" and deptid "0" is current for a user message from "u5".
					// Both checks test the same pair and differ only in the type condition.
					if (isgroup.equals("0")
							&& currentReceiveId.equals(addBookPo.getAccount())
							&& addBookPo.getDeptid().equals(isgroup)) {
						isCurrent = true;// 个人
					}
					if (!isgroup.equals("0")
							&& currentReceiveId.equals(addBookPo.getAccount())
							&& addBookPo.getDeptid().equals(isgroup)) {
						isCurrent = true;// 部门或者群组
					}
					ChatMessage cm = getChatMessageByJson(job, bussiness,
							addBookPo, isCurrent, currentReceiveId,
							ChatMessageActivity.chatListId, true);
					if (cm != null) {
						// A message for the open chat goes straight into its list, and the adapter
						// redraws.
						if (isCurrent) {// 插入当前聊天页面数据
							ChatMessageActivity.chatMessageEntity.add(cm);
							mChatMessageAdapter.notifyDataSetChanged();
						} else {// 更新最近聊天页面数据
							showIntentActivityNotify(cm.getSENDCONTENT(),
									cm.getAddbook());
						}
					}
				} else {
					// Off the chat screen there is no open conversation, so an empty contact and
					// chat list id 0 are passed.
					ChatMessage cm = getChatMessageByJson(job, bussiness,
							new AddBookPo(), isCurrent, currentReceiveId, 0,
							false);
					// A null result means the notification was deferred until the missing sender
					// profile is fetched.
					if (cm != null) {
						showIntentActivityNotify(cm.getSENDCONTENT(),
								cm.getAddbook());
						// Posts a type 0 event with ChatRecordFragment 0 so that listeners reload
						// the recent chat list, then refreshes the unread badge.
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						bundle.putInt("ChatRecordFragment", 0);
						msg.setData(bundle);
						EventBus.getDefault().post(
								new MyEvent(msg));
						setBadgeView();
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/****
	 * @Title:
	 * @Description: 接受服务器消息
	 * @Param @param job
	 * @Param @param bussiness
	 * @Param @param addBookPo
	 * @Param @param isCurrent
	 * @Param @param currentReceiveId
	 * @Param @param chatListId
	 * @Param @return 设定文件
	 * @Return ChatMessage 返回类型
	 */
	private ChatMessage getChatMessageByJson(JSONObject job,
			JSONObject bussiness, AddBookPo addBookPo, boolean isCurrent,
			String currentReceiveId, int chatListId,
			boolean ispush) {
		// If a step throws after creation, the partly filled message is still returned, because
		// the catch block only prints the error.
		ChatMessage cm = null;
		boolean localDBNoInfo = false;
		HashMap<String, Object> hashMapGetGroupName = null;
		try {
			cm = new ChatMessage();
			String ReceiveType = bussiness.getString("ReceiveType");
			// Only the open conversation's contact is attached here; for other chats it is
			// resolved below.
			if (isCurrent)
				cm.setAddbook(addBookPo);
			if (ReceiveType.equals("dept")) {// 部门
				cm.setRECEIVETYPE("2");
			} else if (ReceiveType.equals("group")) {// 群组
				cm.setRECEIVETYPE("1");
			} else if (ReceiveType.equals("user")) {// 个人
				cm.setRECEIVETYPE("0");
			}
			cm.setCONTENTTYPE(bussiness.getString("Type").toString());// 内容类型（接收）
			cm.setSENDCONTENT(bussiness.getString("Contect").toString());// 内容（接收）
			// MESSAGETYPE is "1" when the sender is the logged-in user and "0" otherwise.
			cm.setMESSAGETYPE(bussiness.getString("FormUserID").toString()
					.equals(PreferenceUtils.getUser().getUserID()) ? "1" : "0");
			cm.setSENDTIME(job.getString("Time"));
			cm.setSENDID(bussiness.getString("FormUserID").toString());// 服务器发送过来的UserAccount
			// A message for the open chat counts as read on arrival.
			cm.setISREADER(isCurrent ? "1" : "0");
			cm.setISSEND("1");
			cm.setSendStatus(0);
			cm.setISAITE("0");
			if (!isCurrent) {// 不是当前界面聊天
				if (cm.getRECEIVETYPE().equals("0")) {// 点对点
					// A user chat is named after the sender. When the sender is absent locally,
					// the account id serves as the name, and the message is kept in a map so that
					// a server lookup can fill it in later.
					AddBookPo addBookPoSearch = EforpApplication.dbManager
							.getAddBookByUserId(currentReceiveId, false);
					if (addBookPoSearch == null) {
						AddBookPo addPo = new AddBookPo();
						addPo.setId(currentReceiveId);
						addPo.setName(currentReceiveId);
						addPo.setDeptid(cm.getRECEIVETYPE());
						cm.setAddbook(addPo);
						hashMapGetGroupName = new HashMap<String, Object>();
						hashMapGetGroupName.put("bean", cm);
						localDBNoInfo = true;
					} else {
						cm.setAddbook(addBookPoSearch);
					}
				} else {
					// A group or department chat is named from the local table. An empty name
					// marks it for a server lookup, with an empty name until then.
					String name = EforpApplication.dbManager.getGroupNameByID(
							currentReceiveId, cm.getRECEIVETYPE());
					if (Utils.isEmpty(name)) {
						AddBookPo addPo = new AddBookPo();
						addPo.setId(currentReceiveId);
						addPo.setName("");
						addPo.setDeptid(cm.getRECEIVETYPE());
						cm.setAddbook(addPo);
						hashMapGetGroupName = new HashMap<String, Object>();
						hashMapGetGroupName.put("bean", cm);
						localDBNoInfo = true;
					} else {
						AddBookPo addPo = new AddBookPo();
						addPo.setId(currentReceiveId);
						addPo.setDeptid(cm.getRECEIVETYPE());
						addPo.setName(name);
						cm.setAddbook(addPo);
					}
				}
			}
			// Returns the chat list id at index 0 and the new message id at index 1, as the
			// branches below use them. The open chat keeps its own list id; any other chat passes
			// 0.
			int[] reuslt = EforpApplication.dbManager.insertChatMessage(
					cm, !isCurrent ? 0 : chatListId);
			if (localDBNoInfo) {
				if (hashMapGetGroupName != null) {// 本地没有该联系人或群组，添加到聊天列表，然后去服务器获取信息
					// The server lookup runs only when both ids are positive. In this branch the
					// message is still returned, so the caller can notify at once with the
					// placeholder name.
					if (reuslt[0] > 0 && reuslt[1] > 0) {
						// Dispatches on the chat type code: 0 fetches the user profile, 1 fetches
						// group details and 2 fetches department details.
						switch (Integer.valueOf(cm.getRECEIVETYPE())) {
						case 0:
							getFriendsAddUpdateUser(currentReceiveId, reuslt[0]+"",false,"0",cm.getAddbook());
							break;
						case 1:
							getGroupDetail(currentReceiveId, hashMapGetGroupName,
									reuslt[0]+"");
							break;
						case 2:
							getDepartDetail(currentReceiveId, hashMapGetGroupName,
									reuslt[0]+"");
							break;

						}
					}
				}
			} else {
				// The known-contact path copies the database ids onto the message before the chat
				// list row is updated.
				cm.setID(reuslt[1]);// 由数据库操作返回
				cm.setCHATLISTID(reuslt[0]);// 由数据库操作返回的值;
				EforpApplication.dbManager.updateChatListById(cm,
						reuslt[0]+"", true);

				// In group and department chats the sender differs from the chat itself, so the
				// sender's name and photo are looked up separately.
				if (Integer.valueOf(cm.getRECEIVETYPE()) != 0) {
					AddBookPo addBookPoSearch = EforpApplication.dbManager
							.getAddBookByUserId(cm.getSENDID(), false);
					if (addBookPoSearch == null) {// 如果没有该人则需要从服务器上找出来
						getFriendsAddUpdateUser(cm.getSENDID(), cm.getCHATLISTID()+"",true,cm.getRECEIVETYPE(),cm.getAddbook());
						// Returning null suppresses the immediate notification.
						// getFriendsAddUpdateUser raises it once the profile arrives.
						// A message for the open chat is still returned so that it is shown there.
						if (!isCurrent) {
							cm = null;
						}
					} else {
						cm.setFormUserName(addBookPoSearch.getName());
						cm.setSERVICE_SEND_IMAGE(addBookPoSearch.getPhotourl());
						EforpApplication.dbManager.updateChatMessageById(
								addBookPoSearch, reuslt[0]+"");
					}
				} else {
					// In a user chat the attached contact is the sender, so its name and photo are
					// used directly.
					cm.setFormUserName(cm.getAddbook().getName());
					cm.setSERVICE_SEND_IMAGE(cm.getAddbook().getPhotourl());
					EforpApplication.dbManager.updateChatMessageById(
							cm.getAddbook(), reuslt[0]+"");
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return cm;
	}

	/*****
	 * 向服务器请求群组详细资料
	 * 
	 * @Title:
	 */
	public synchronized void getGroupDetail(String groupid,
			final HashMap<String, Object> hashMapGetGroupNameTag,
			final String chatListId) {
		// Asynchronous request; the response is handled in parseJson, and a failure is only
		// printed.
		API.getGroupDetail(this, groupid, hashMapGetGroupNameTag,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						parseJson(result, hashMapGetGroupNameTag,
								chatListId);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						arg3.printStackTrace();
					}
				}, false);
	}

	/*****
	 * 群组详细资料
	 * 
	 * @Title:
	 * @Description:
	 * @Param @param result
	 * @Param @param hashMapGetGroupNameTag
	 * @Return void
	 */
	private void parseJson(String result,
			final HashMap<String, Object> hashMapGetGroupNameTag,
			final String chatListId) {
		com.bradatro.eforp.utils.Utils.print("获取群组详情：" + result);
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				// Only code 1 is handled; any other reply leaves the chat with its empty name.
				if (json.optInt("code") == 1) {
					JSONObject json1 = json.getJSONObject("data");
					EforpApplication.dbManager.updateChatListNameByRECEIVEID(
							json1.optString("GroupName"),
							json1.optString("GroupId"), "1", "");
					HashMap<String, Object> hashMap = hashMapGetGroupNameTag;
					final ChatMessage bean = (ChatMessage) hashMap.get("bean");
					// The sender's profile is fetched as well. Its callback may raise a second
					// notification, and because both use the same notification id the later one
					// replaces the earlier.
					getFriendsAddUpdateUser(bean.getSENDID(), chatListId,true,"1",bean.getAddbook());
					// Renames the same contact object that the stored message holds, so the
					// notification shows the group name.
					bean.getAddbook().setName(json1.optString("GroupName"));
					showIntentActivityNotify("", bean.getAddbook());
					Message msgx = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("ChatRecordFragment", 0);
					msgx.setData(bundle);
					EventBus.getDefault().post(
							new MyEvent(msgx));
					setBadgeView();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

	}
	
	
	/*****
	 * 向服务器请求部门详细资料
	 * 
	 * @Title:
	 */
	public synchronized void getDepartDetail(String groupid,
			final HashMap<String, Object> hashMapGetGroupNameTag,
			final String chatListId) {
		// Department version of getGroupDetail; the reply goes to parseDepartJson.
		API.requestGetDepartInfoForIM(HOSTBaseActivity.this, groupid, hashMapGetGroupNameTag,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						parseDepartJson(result,
								hashMapGetGroupNameTag, chatListId);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						arg3.printStackTrace();
					}
				}, false);
	}

	/*****
	 * 部门详细资料
	 * 
	 * @Title:
	 * @Description:
	 * @Param @param result
	 * @Param @param hashMapGetGroupNameTag
	 * @Return void
	 */
	private void parseDepartJson(String result,
			final HashMap<String, Object> hashMapGetGroupNameTag,
			final String chatListId) {
		com.bradatro.eforp.utils.Utils.print("获取部门详情：" + result);
		if (!result.isEmpty()) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.optInt("code") == 1) {
					JSONObject json1 = json.getJSONObject("data");
					// Same steps as parseJson, but it uses DeptName and DeptId with chat type "2".
					EforpApplication.dbManager.updateChatListNameByRECEIVEID(
							json1.optString("DeptName"),
							json1.optString("DeptId"), "2","");
					HashMap<String, Object> hashMap = hashMapGetGroupNameTag;
					final ChatMessage bean = (ChatMessage) hashMap.get("bean");
					getFriendsAddUpdateUser(bean.getSENDID(), chatListId,true,"2",bean.getAddbook());
					bean.getAddbook().setName(json1.optString("DeptName"));
					showIntentActivityNotify("", bean.getAddbook());
					Message msgx = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("ChatRecordFragment", 0);
					msgx.setData(bundle);
					EventBus.getDefault().post(new MyEvent(msgx));
					setBadgeView();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

	}

	/****
	 * 获取个人人信息的更新数据
	 * 
	 * @Title:
	 * @Description:
	 */
	private synchronized void getFriendsAddUpdateUser(final String formUserID,
			final String chatListID,final boolean isMorePeopleChat,final String reciverType,final AddBookPo chat) {
		// The synchronized keyword covers only issuing the request; the handler runs when the
		// reply arrives.
		API.requestGetUsersForIM(this, formUserID,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String result) {
						com.bradatro.eforp.utils.Utils.print("获取个人详情："+result);
						if (!result.isEmpty()) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								int errorCode = jsonObject.optInt("code");
								if (errorCode == 1) {
									List<AddBookPo> addBookPoList = new ArrayList<AddBookPo>();
									JSONArray jsonArray = jsonObject
											.getJSONArray("data");
									// Builds one contact per entry in data. Only the first entry
									// is used afterwards to rename the chat and message rows.
									for (int i = 0; i < jsonArray.length(); i++) {
										AddBookPo addBookBo = new AddBookPo();
										JSONObject objectContact = jsonArray
												.getJSONObject(i);
										// The id and the account both take UserAccount, which is
										// the key the chat lookups compare against.
										addBookBo.setCompid("0");
										addBookBo.setId(objectContact
												.optString("UserAccount"));
										addBookBo
												.setName(objectContact.optString("UserName"));
										addBookBo.setPhone(objectContact.optString("Phone"));
										addBookBo.setDeptid(objectContact
												.optString("DeptId"));
										addBookBo.setDeptname(objectContact
												.optString("DeptName"));
										addBookBo.setPhotourl(objectContact.optString("HeadPhotoUrl"));
										addBookBo.setEmail(objectContact.optString("Email"));
										addBookBo.setAccount(objectContact
												.optString("UserAccount"));
										addBookPoList.add(addBookBo);
									}
									if(addBookPoList.size()>0){
										DBManager dbManager=new DBManager(HOSTBaseActivity.this);
									    dbManager.addBookNoDelete(addBookPoList);//更新数据
									    // Only a user chat is named after the person; group and
									    // department chats keep the names set from their own
									    // lookups.
									    if(reciverType.equals("0")){
									    	EforpApplication.dbManager.updateChatListNameByRECEIVEID(addBookPoList.get(0).getName(), 
									    			addBookPoList.get(0).getAccount(), reciverType,addBookPoList.get(0).getPhotourl());
									    	chat.setName(addBookPoList.get(0).getName());
									    }
									    com.bradatro.eforp.utils.Utils.print("修改聊天信息的人的头像和人名:"+addBookPoList.get(0).toString());
										EforpApplication.dbManager.updateChatMessageById(
												addBookPoList.get(0), chatListID+"");
										// The notification opens the conversation (chat), not the person's address
										// book entry, whose deptid is a department and not a chat type.
										// No notification is raised while that conversation is open.
										if (!(mActivity instanceof ChatMessageActivity) || mHash == null
												|| chat != mHash.get("addBookPo")) {
											showIntentActivityNotify("",chat);
										}
										// Refreshes the recent chat list and the badge, as the
										// other lookup paths do.
										Message msgx = Message.obtain();
										Bundle bundle = new Bundle();
										bundle.putInt("type", 0);
										bundle.putInt("ChatRecordFragment", 0);
										msgx.setData(bundle);
										EventBus.getDefault().post(new MyEvent(msgx));
									    setBadgeView();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// A failed lookup is ignored, so no notification is raised for that message.
					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {

					}
				}, false);

	}
	/**
	 * badgeview
	 */
	public static BadgeView[] badgeView=new BadgeView[5];
	/**
	 * Index 1 is the "交流" tab. Until MainActivity has built its menu there is no badge, and
	 * nothing is shown. Any unread count other than 0 shows the badge.
	 */
	public static void setBadgeView(){
		if (badgeView[1] == null) {
			return;
		}
		// Reads the unread count from the chat list table. Example: 3 unread gives show and 0
		// gives hide. Other badge slots are left untouched.
		int num =EforpApplication.dbManager.getChatListNoReaderNum();
		if(num!=0){
			badgeView[1].show();
		}else{
			badgeView[1].hide();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The screen in front is the one live messages are matched against.
		mActivity = this;
		// Refreshes the badge, since messages may have been read or received while the screen was
		// hidden.
		setBadgeView();
	}

	/**
	 * 通知管理器
	 */
	public static NotificationManager mNotificationManager;
	/**
	 * Created in initNotify and reused by every notification from this screen; each call
	 * overwrites its title, text and intent.
	 */
	NotificationCompat.Builder mBuilder;

	/**
	 * 通知ID 发送是由ID来标识 如果需要更新通知 则需要每次ID不一样
	 */
	int notifyId = 100;
	/**
	 * 记录打开的新页面的
	 */
	private static int NONID = 0;

	/***
	 * 初始化通知管理器
	 */
	private void initService() {
		// Static, so the manager fetched by the latest screen is shared by all of them.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/****
	 * 清除具体的notification
	 * 
	 * @Title:
	 * @Description:
	 * @Param @param notifyId 设定文件
	 * @Return void 返回类型
	 */
	public void clearNotify(int notifyId) {
		mNotificationManager.cancel(notifyId);
	}

	/****
	 * 清除全部的notify
	 * 
	 * @Title:
	 * @Description:
	 * @Param 设定文件
	 * @Return void 返回类型
	 */
	public void clearAllNotify() {
		mNotificationManager.cancelAll();
	}

	/***
	 * 获取点击通知后的操作Intent
	 * 
	 * @Title:
	 * @Description:
	 * @Param @param flags PendingIntent.FLAG_ONE_SHOT|PendingIntent.
	 *        FLAG_CANCEL_CURRENT|PendingIntent.FLAG_UPDATE_CURRENT等三种
	 * @Param @return 设定文件
	 * @Return PendingIntent 返回类型
	 */
	public PendingIntent getDefalutIntent(int flags) {
		// A PendingIntent for an empty Intent, so tapping a notification built with this default
		// opens nothing.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}

	/***
	 * 点击通知后会跳转到聊天页面
	 * 
	 * @Return void 返回类型
	 */
	public void showIntentActivityNotify(String content, AddBookPo addBookPo) {
		// A chat still waiting for its server lookup may have an empty name here.
		String warnStr = "您收到来自" + addBookPo.getName() + "的一条消息";
		mBuilder.setAutoCancel(true).setContentTitle("你有一条新的消息") // 设置通知标题
				.setContentText(warnStr) // 设置通知内容
				.setTicker(warnStr); // 通知首次出现在通知栏，带上升动画效果的
		Intent resultIntent = new Intent(this, ChatMessageActivity.class);
		resultIntent.putExtra("addBook", addBookPo);
		// SINGLE_TOP reuses an existing chat screen at the top of the stack rather than stacking a
		// new one.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The request code grows with each call, using 1, then 2, and so on. This gives every
		// notification its own PendingIntent, so the addBook extra is not replaced by that of an
		// earlier matching intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				++NONID, resultIntent, 0);
		mBuilder.setContentIntent(pendingIntent);

		// notifyId is not changed in this class, so each new notification replaces the previous
		// one in the status bar.
		mNotificationManager.notify(notifyId, mBuilder.build());
	}

	/****
	 * 初始化notify
	 * 
	 * @Title:
	 * @Description:
	 * @Param 设定文件
	 * @Return void 返回类型
	 */
	private void initNotify() {
		mBuilder = new NotificationCompat.Builder(this);
		// Baseline settings: vibration, default priority, small icon and a placeholder intent that
		// showIntentActivityNotify replaces.
		mBuilder.setContentTitle("").setContentText("")
				.setContentIntent(getDefalutIntent(16))
				.setTicker("").setWhen(System.currentTimeMillis())
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setOngoing(false).setDefaults(NotificationCompat.DEFAULT_VIBRATE)
				.setSmallIcon(R.drawable.notification_icon);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the list so that exitApp does not finish a destroyed screen.
		activityList.remove(this);
		 // Destroying any screen clears every notification this app has posted.
		 mNotificationManager.cancelAll();
	}

	/**
	 * Tabs by index; index 1 is the tab whose badge setBadgeView controls, and index 2 has no
	 * title.
	 */
	public String[] menu_title = { "工作", "交流", "", "通讯录", "我的" };

	/**
	 * One view slot per tab title.
	 */
	public View[] menu_view = new View[menu_title.length];

	public ArrayList<Fragment> fragmentsList;

	/**
	 * Icons for unselected tabs, in the same order as menu_title.
	 */
	public int[] menu_normal_image = { R.drawable.menu_work,
			R.drawable.menu_communication, R.drawable.menu_add,
			R.drawable.menu_book, R.drawable.menu_own };

	/**
	 * Icons for the selected state, aligned with menu_normal_image.
	 */
	public int[] menu_select_image = { R.drawable.menu_worked,
			R.drawable.menu_communicationed, R.drawable.menu_added,
			R.drawable.menu_booked, R.drawable.menu_owned };

}
