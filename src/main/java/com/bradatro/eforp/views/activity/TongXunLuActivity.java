/*
 * Lets the user pick people from the local address book, shown as departments in an expandable
 * list, and then returns the choice or acts on it according to the "type" and "chrooseMode" intent
 * extras. onMainCreate clears the static selection lists, init binds the views and registers with
 * EventBus, and logic reads the extras to set up the screen and preselect people. setList then
 * rebuilds the adapter from DBManager rows filtered by search text and company. The static lists
 * arrayList, arrayName and arrayAccount hold the current selection and are kept up to date by
 * addFreshList, the select-all button and the preselection steps. The confirm button returns
 * results to the caller, opens a one-to-one or department chat, or creates a group over HTTP
 * through addQunZu and parseGroupCreateResult, and a pull refresh reloads the list when
 * onUserEvent receives its MyEvent.
 */
package com.bradatro.eforp.views.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.headgroupexpand.lib.FloatingGroupExpandableListView;
import com.bradatro.eforp.headgroupexpand.lib.WrapperExpandableListAdapter;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.TXLService;
import com.bradatro.eforp.sqlite.DBManager;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.CharacterParser;
import com.bradatro.eforp.utils.PinyinComparator;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.PullToRefreshView;
import com.bradatro.eforp.view.SideBar;
import com.bradatro.eforp.views.adapter.TongXunLuActivityAdapter;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldanex.mydepartment.GroupDepartModel;
import com.lanlatia.addressbook.AddBookPo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录
 */
public class TongXunLuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Selected people's ids, names and accounts, meant to be parallel so that index i in each list
	 * describes one person. They are static, so they outlive one activity instance and are shared
	 * with the static addFreshList methods, which is why onMainCreate clears them first. The
	 * haveUsersId and receverUserIDs paths append to arrayList alone.
	 */
	private static ArrayList<String> arrayList = new ArrayList<String>();
	private static ArrayList<String> arrayName = new ArrayList<String>();
	private static ArrayList<String> arrayAccount = new ArrayList<String>();
	private PullDownView mPullDownView;
	/**
	 * Loaded from PreferenceUtils.getOrderType in onMainCreate. When false, setList sorts rows by
	 * pinyin and shows the side bar. When true, the side bar is hidden and the confirm handler may
	 * take the department-chat shortcut.
	 */
	public static boolean sortType = true;
	/** 标题标签 */
	private TextView title_Text_content;
	/** 返回按钮 */
	private ImageView title_Image_life;

	/** 选群组 */
	private TextView textGroupChoose;

	/** pull刷新控件 */
	private PullToRefreshView mPullToRefreshView;
	/** 顶部确定 */
	private TextView title_Button_right02;
	/** 顶部全选 */
	private TextView Title_Button_rightAll;

	/** ListView */
	private FloatingGroupExpandableListView tongXunLv_ListView;
	/** 搜索框 */
	private ClearEditText tongXunLu_Edit_Name;
	/** 竖向导航 */
	private SideBar tongXunLv_Sidrbar;
	/** 点击字母事现实 */
	private TextView tongXunLv_dialog;
	/** 切换公司 */
	public LinearLayout TongxunLuOK;
	/**
	 * Company id used to filter every getChatGroup query. It starts as "0" and is replaced by the
	 * company picker or by parseComInfo. setList reloads the headcount and department detail only
	 * while it is non-empty.
	 */
	public String compid = "0";
	/** 选择切换公司 */
	private TextView tongXun_Text_Type;
	/** 所有公司名称 */
	private String[] compabyList;
	/** 所有公司ID */
	private String[] compabyID;
	/** 通讯录Adapter */
	private TongXunLuActivityAdapter tongXunLuAdapter;
	/** 传递过来做什么的类型 */
	private String chuanType = "";
	/** 公司的名字 */
	private String currentCompName = "";
	/** 当前的公司的ID */
	private int currentCompID = 0;
	/** 当前的Activity */
	private Activity myActivity;
	/** 当前问的ID */
	private int workID = 0;
	/** 随时传递过来的已经存在的用户 */
	private String haveUsersId;
	/**
	 * Comma-separated accounts from the intent. logic splits them to preselect people, and the
	 * same string is passed to each getChatGroup query except the one in onUserEvent.
	 */
	private String haveUsersAccount;
	/**
	 * Taken from the "haveUsersName" extra. When non-empty, it is used as the name of a group of
	 * three or more instead of joining member names.
	 */
	private String groupName;
	/**
	 * Preselected ids and names for the "tiwen" type. At the end of logic they replace the static
	 * arrayList and arrayName references.
	 */
	private ArrayList<String> wendaCheckUserlist = new ArrayList<String>();
	private ArrayList<String> wendaCheckUserlistName = new ArrayList<String>();

	/**
	 * Rows loaded once in onMainCreate to build the first list.
	 */
	private ArrayList<AddBookPo> addBookPoList = new ArrayList<AddBookPo>();
	/**
	 * Filled on confirm when other is 1 and returned to the caller with result code 10.
	 */
	private ArrayList<AddBookPo> addusers = new ArrayList<AddBookPo>();
	/**
	 * Users passed in with the "userList" type when "dyn" is above zero. The confirm handler
	 * clears it.
	 */
	private ArrayList<User> dynList = new ArrayList<User>();
	private Map<String, String> map;
	/**
	 * Value of the "other" extra. When it is 1, confirm hands the selection back to the caller
	 * instead of opening a chat.
	 */
	private int other = 0;
	/**
	 * Select-all toggle state. It is flipped by the select-all button and reset to false whenever
	 * the search text changes, together with the button label.
	 */
	private boolean isAll = false;
	/**
	 * Either "multichoice", the default, or "singlechoice". In single-choice mode one tap returns
	 * dept_leader_id and dept_leader_name and finishes.
	 */
	private String chrooseMode = "multichoice";

	// 传递当前创建聊天的类型，与请求网络时标识
	private String request_type = "group_chat";
	/**
	 * Request code used when MyGroupActivity is started in "fenpai" mode. onActivityResult does
	 * not check it.
	 */
	private final int REQUEST_CHOOSE_GROUP_MEMBER = 1;

	/**
	 * The static lists are cleared before logic runs, because logic appends preselected people to
	 * them. init must come before logic, which reads and wires the views it binds. The first query
	 * uses company "0" and the search field's current text.
	 */
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.chat_xuanze_tongxunlu);
		arrayList.clear();
		arrayName.clear();
		arrayAccount.clear();
		sortType = true;
		sortType = PreferenceUtils.getOrderType();
		myActivity = this;
		init();
		logic();
		// haveUsersAccount has just been read from the intent by logic, so the first list already
		// marks those people.
		addBookPoList = EforpApplication.dbManager.getChatGroup(PreferenceUtils.getUser().getUserName(),
				tongXunLu_Edit_Name.getText().toString(), "0", false, haveUsersAccount);
		setList(addBookPoList);
	}

	/**
	 * Company headcount from getCompPeopleTotalNum. It is -1 until setList first runs with a
	 * non-empty compid, and it is passed to the adapter as a string.
	 */
	int totalNum = -1;
	/**
	 * One map per department. The select-all handler reads each map's "departmentid" key.
	 */
	ArrayList<HashMap<String, String>> departDetail = new ArrayList<HashMap<String, String>>();// 部门人员数量

	/**
	 * Sets the title and visible buttons from the intent's "type" and "chrooseMode", preselects
	 * people into the static lists, and installs the listeners for search, row taps, the side bar,
	 * the company picker and confirm. Recognised types include "userList", "shareUser", "tiwen",
	 * "fenpai", "delMember", "add" and "addQun".
	 */
	private void logic() {
		// 设置文本
		title_Text_content.setText("选择成员");
		Intent intent = getIntent();
		if (intent != null) {
			String mode = intent.getStringExtra("chrooseMode");
			if (!Utils.isEmpty(mode)) {
				chrooseMode = mode;
				// In single-choice mode one tap finishes the screen, so select-all, confirm and
				// the group chooser are hidden.
				if (chrooseMode.equals("singlechoice")) {
					Title_Button_rightAll.setVisibility(View.GONE);
					title_Button_right02.setVisibility(View.GONE);
					textGroupChoose.setVisibility(View.GONE);
				}
			}
			chuanType = intent.getStringExtra("type");
			if (chuanType.equals("delMember")) {
				textGroupChoose.setVisibility(View.GONE);
				Title_Button_rightAll.setVisibility(View.GONE);
				title_Button_right02.setText("删除");
			}
			if (chuanType.equals("add")) {
				textGroupChoose.setVisibility(View.GONE);
			} else {
				textGroupChoose.setVisibility(View.VISIBLE);
			}
			if (chuanType.equals("userList")) {
				map = new HashMap<String, String>();
				title_Text_content.setText("邀请");
				// With "dyn" above zero, each passed User adds its userName to arrayList and
				// arrayName and its account to arrayAccount.
				int dyn = getIntent().getIntExtra("dyn", 0);
				// 人员信息
				if (dyn > 0) {
					dynList = (ArrayList<User>) getIntent().getSerializableExtra("list");
					if (dynList != null && dynList.size() > 0) {
						for (User model : dynList) {
							arrayList.add(model.getUserName());
							arrayName.add(model.getUserName());
							arrayAccount.add(model.getAccount());
						}
					}
				}
			} else if (chuanType.equals("shareUser")) {// 任务接收人与任务抄送人返回
				// 获取任务ID
				workID = getIntent().getIntExtra("ID", 0);
				title_Text_content.setText("分享");
				map = new HashMap<String, String>();
			}

			else if (chuanType.equals("tiwen")) {// 返回的是被申请、抄送的人
				title_Text_content.setText("选择");
				// 获取任务ID
				workID = getIntent().getIntExtra("ID", 0);
				// 设置可见
				LinearLayout hear_Tongxun_search = (LinearLayout) findViewById(R.id.Tongxun_search);
				hear_Tongxun_search.setVisibility(View.VISIBLE);
				wendaCheckUserlist = (ArrayList<String>) getIntent().getSerializableExtra("checkUserlist");
				wendaCheckUserlistName = (ArrayList<String>) getIntent().getSerializableExtra("checkUserlistName");
				map = new HashMap<String, String>();
			} else if (chuanType.equals("fenpai")) {// 返回的是分派的人
				// "fenpai" is rewritten to "shareUser", so every later check treats it as sharing.
				// Only request_type keeps the "fenpai" marker, and that marker changes how the
				// group chooser starts MyGroupActivity.
				chuanType = "shareUser";
				// 获取任务ID
				workID = getIntent().getIntExtra("ID", 0);
				title_Text_content.setText("分派");
				map = new HashMap<String, String>();

				request_type = "fenpai";
			}

			// Ids from "haveUsersId" go into arrayList only; names and accounts are not added for
			// them.
			if (getIntent().getStringExtra("haveUsersId") != null) {

				haveUsersId = getIntent().getStringExtra("haveUsersId");
				String[] haves = haveUsersId.split(",");
				for (int i = 0; i < haves.length; i++) {
					arrayList.add(haves[i]);
				}
			}

			// An empty list of accounts (a form with nobody picked yet) preselects nobody.
			if (!Utils.isEmpty(getIntent().getStringExtra("haveUsersAccount"))) {
				haveUsersAccount = getIntent().getStringExtra("haveUsersAccount");
				String[] haves = haveUsersAccount.split(",");
				for (int i = 0; i < haves.length; i++) {
					// An account with no local AddBookPo is skipped, so all three lists grow
					// together only for people the DB knows. For example, "a,b" where only a is
					// found adds one entry to each list.
					AddBookPo addBookPo = EforpApplication.dbManager.getAddBookPo(haves[i]);
					if (addBookPo == null) {
						continue;
					}
					arrayAccount.add(haves[i]);

					arrayList.add(addBookPo.getId());
					arrayName.add(addBookPo.getName());
				}
			}

			if (getIntent().getStringExtra("haveUsersName") != null) {

				groupName = getIntent().getStringExtra("haveUsersName");
			}

			other = intent.getIntExtra("other", 0);
		}

		// Each change in the search text re-queries the DB for the current company and rebuilds
		// the adapter through setList. With non-empty text it drops groups that have no matching
		// people, expands the groups that remain, resets select-all and passes the key to the
		// adapter. With empty text it collapses every group.
		tongXunLu_Edit_Name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils.getUser().getUserName(), s.toString(),
						compid, false, haveUsersAccount));
				ArrayList<GroupDepartModel> contacts = tongXunLuAdapter.getContacts();
				if (!Utils.isEmpty(s.toString())) {
					// j is stepped back after each removal because the next group shifts into the
					// freed index. For groups [A(2 people), B(0), C(1)], B is removed at j=1, j
					// drops to 0 and then returns to 1 to check C, leaving [A, C].
					for (int j = 0; j < contacts.size(); j++) {
						GroupDepartModel groupDepartModel = contacts.get(j);
						if (groupDepartModel.getBusinessdata() == null
								|| groupDepartModel.getBusinessdata().size() == 0) {
							contacts.remove(j);
							j--;
						}
					}
				}
				tongXunLuAdapter.setContacts(contacts);
				if (!Utils.isEmpty(s.toString())) {// 如果有搜索内容
					// After the filtering above, each remaining group has children when the text
					// is non-empty, so each group is expanded; the collapse branch covers any that
					// are empty.
					for (int i = 0; i < tongXunLuAdapter.getContacts().size(); i++) {
						if (tongXunLuAdapter.getContacts().get(i).getBusinessdata().size() != 0) {
							tongXunLv_ListView.expandGroup(i);
						} else {
							tongXunLv_ListView.collapseGroup(i);
						}
					}
				} else {// 没有搜索内容
					for (int i = 0; i < tongXunLuAdapter.getContacts().size(); i++) {
						tongXunLv_ListView.collapseGroup(i);
					}
				}

				tongXunLuAdapter.setSearchKey(s.toString());// 重新设置搜索的key
				isAll = false;
				Title_Button_rightAll.setText(isAll ? "全不选" : "全选");
				tongXunLuAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// A row tap in single-choice mode returns that person to the caller. Otherwise it toggles
		// the row's checkbox, updates the adapter's per-department count through
		// changDepartsSelect and copies the checkbox state into the AddBookPo. It then re-syncs
		// the static lists with the List overload of addFreshList and redraws the rows through
		// updateList.
		tongXunLv_ListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				AddBookPo addBookPo = tongXunLuAdapter.getContacts().get(groupPosition).getBusinessdata()
						.get(childPosition);
				if (chrooseMode.equals("singlechoice")) {
					Intent data = new Intent();
					data.putExtra("dept_leader_id", addBookPo.getId());
					data.putExtra("dept_leader_name", addBookPo.getName());
					setResult(RESULT_OK, data);
					myActivity.finish();
				} else {
					if (chuanType.equals("userList")) {
						TextView idView = (TextView) v.findViewById(R.id.XongXun_ID);
						TextView titleView = (TextView) v.findViewById(R.id.title);

						TongXunLuActivityAdapter.ViewHolder vHollder = (TongXunLuActivityAdapter.ViewHolder) v.getTag();
						vHollder.tongXun_Item_CheckBox.toggle();
						// 修改选择
						tongXunLuAdapter.changDepartsSelect(addBookPo.getDeptid(),
								vHollder.tongXun_Item_CheckBox.isChecked(), false);
						addBookPo.setIsSelect(vHollder.tongXun_Item_CheckBox.isChecked());
					} else {
						AddBookPo adduserbean = new AddBookPo();
						adduserbean.setName(addBookPo.getName());
						adduserbean.setId(addBookPo.getId());
						adduserbean.setPhotourl(addBookPo.getPhotourl());

						TongXunLuActivityAdapter.ViewHolder vHollder = (TongXunLuActivityAdapter.ViewHolder) v.getTag();
						vHollder.tongXun_Item_CheckBox.toggle();
						// 已在群中的成员在添加模式下不改变选择
						if (!chuanType.equals("add") || !addBookPo.getIsHave()) {
							// 修改选择
							tongXunLuAdapter.changDepartsSelect(addBookPo.getDeptid(),
									vHollder.tongXun_Item_CheckBox.isChecked(), false);
							addBookPo.setIsSelect(vHollder.tongXun_Item_CheckBox.isChecked());
							if (!vHollder.tongXun_Item_CheckBox.isChecked()) {
								addBookPo.setHave(vHollder.tongXun_Item_CheckBox.isChecked());
							}
						}
					}
					// bb is false for "userList", "shareUser", "tiwen" and "addQun" and true for
					// other types, and it is passed to updateList.
					boolean bb = true;
					if (chuanType.equals("userList") || chuanType.equals("shareUser") || chuanType.equals("tiwen")||chuanType.equals("addQun")) {
						bb = false;
					}
					// This overload both appends newly selected people and removes deselected
					// ones, so the static lists match the rows after each tap.
					addFreshList((List) tongXunLuAdapter.getListData());
					String searchKey = tongXunLu_Edit_Name.getText().toString();
					tongXunLuAdapter.updateList(tongXunLuAdapter.getListData(), bb, arrayAccount, currentCompName, totalNum + "",
							departDetail, false, searchKey);
				}
				return true;
			}
		});

		tongXunLv_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		// 竖向侧边栏变化时
		tongXunLv_Sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			// Jumps the list to the first row in the touched letter's section. A position of -1
			// means no row has that letter, and the list stays where it is.
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = tongXunLuAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					tongXunLv_ListView.setSelection(position);
				}
			}
		});

		// Shows the company names from compabyList in a dialog. Both arrays are filled by
		// parseComInfo when the server returns more than one company.
		tongXun_Text_Type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
				View view = LayoutInflater.from(myActivity).inflate(R.layout.dialog_title, null);
				TextView dialogTitle = (TextView) view.findViewById(R.id.dialogTitle);
				dialogTitle.setText("请选择");
				ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(myActivity,
						R.layout.simple_dropdown_item, compabyList);
				builder.setCustomTitle(view).setCancelable(true).setAdapter(myAdapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing the text fires the search watcher, which reloads using the old
						// compid before the new one is assigned. The setList call below then
						// reloads for the chosen company.
						tongXunLu_Edit_Name.setText("");
						compid = compabyID[which];
						String ss = compabyList[which];
						// Names longer than six characters are cut to six characters plus "...". A
						// ten-character name shows its first six followed by "...".
						if (ss.length() > 6) {
							ss = ss.substring(0, 6) + "...";
						}
						tongXun_Text_Type.setText(ss);
						setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils.getUser().getUserName(),
								tongXunLu_Edit_Name.getText().toString(), compid, false,haveUsersAccount));
						dialog.dismiss();
					}
				});
				AlertDialog dialog3 = builder.create();
				dialog3.show();
			}
		});
		// For "tiwen", the static lists are swapped for the ones passed in the intent. For
		// "shareUser", ids from "receverUserIDs" are appended to arrayList only.
		if (chuanType.equals("tiwen")) {
			arrayList = wendaCheckUserlist;
			arrayName = wendaCheckUserlistName;
		} else if (chuanType.equals("shareUser")) {
			String[] checkUserIds = null;
			if (getIntent().getStringExtra("receverUserIDs") != null
					&& !Utils.isEmpty(getIntent().getStringExtra("receverUserIDs"))) {
				checkUserIds = getIntent().getStringExtra("receverUserIDs").split(",");
			}

			if (checkUserIds != null && checkUserIds.length > 0) {
				for (String string : checkUserIds) {
					arrayList.add(string);
				}
			}
		}
		Title_Button_rightAll.setOnClickListener(this);

		// 设置确定点击，也就是取出添加的人员
		title_Button_right02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> checkMapTag = addFreshList(tongXunLuAdapter.getContacts());
				// The value is "true" when every selected person shares the first selected
				// person's department, and also when nobody is selected.
				String ischeckDepart = checkMapTag.get("isCheckDepart").toString();

				if (chuanType.equals("userList")) {
					dynList.clear();
				} else if (chuanType.equals("shareUser")) {// 任务接收人与抄送人
					StringBuilder sbIds = new StringBuilder();
					StringBuilder sbNames = new StringBuilder();
					StringBuilder sbAccounts = new StringBuilder();
					String accountCurUser = PreferenceUtils.getUser().getAccount();
					// Sharing refuses when the current user is the only selected account.
					// Otherwise it removes the first occurrence of that account and joins the
					// remaining known accounts into comma lists. The "receverUserIDs" list is
					// built from accounts.
					if (arrayAccount.size() == 1 && arrayAccount.get(0).equals(accountCurUser)) {
						PublicViewTools.showToastMessage(myActivity,"您不能选择自己为任务接收人");
						return;
					}
					for (int i = 0; i < arrayAccount.size(); i++) {
						String account = arrayAccount.get(i);
						if(account.equals(accountCurUser)){
							arrayAccount.remove(i);
							break;
						}
					}
					for (int i = 0; i < arrayAccount.size(); i++) {
						AddBookPo serachBean = EforpApplication.dbManager.getAddBookPo(arrayAccount.get(i));
						if (serachBean != null && serachBean.getId() != null) {
							sbIds.append(arrayAccount.get(i));
							sbNames.append(serachBean.getName());
							sbAccounts.append(serachBean.getAccount());
							// A separator follows every index except the last. For example,
							// accounts [a, b] both found give ids "a,b" and the matching names and
							// accounts.
							if (i != arrayAccount.size() - 1) {
								sbIds.append(",");
								sbNames.append(",");
								sbAccounts.append(",");
							}
						}
					}
					Intent in = new Intent(myActivity, MainActivity.class);
					in.putExtra("receverUserIDs", sbIds.toString());
					in.putExtra("receverUserNames", sbNames.toString());
					in.putExtra("receverUserAccounts", sbAccounts.toString());
					setResult(RESULT_OK, in);
					finish();
					overridePendingTransition(0, R.anim.pull_bottom_exit);
					return;
				} else if (chuanType.equals("tiwen")) {

				} else {// 普通进入
					// hadCurUser is read before the current user is removed, so it records whether
					// the user's userName was among the selected ids. The current account's index
					// is removed from all three lists, on the assumption that they are parallel.
					String accountCurUser = PreferenceUtils.getUser().getAccount();
					boolean hadCurUser = arrayList.contains(PreferenceUtils.getUser().getUserName());
					for (int i = 0; i < arrayAccount.size(); i++) {
						String account = arrayAccount.get(i);
						if(account.equals(accountCurUser)){
							arrayAccount.remove(i);
							if(arrayList.size()>i){
								arrayList.remove(i);
							}
							if(arrayName.size()>i){
								arrayName.remove(i);
							}
							break;
						}
					}
					
					
					// With other set to 1, the selection goes back to the caller as AddBookPo
					// objects with result code 10 and no chat is opened. arrayName and
					// arrayAccount must be at least as long as arrayList here.
					if (other == 1&&arrayList.size()>0) {
						for (int i = 0; i < arrayList.size(); i++) {
							AddBookPo add = new AddBookPo();
							add.setId(arrayList.get(i));
							add.setName(arrayName.get(i));
							add.setAccount(arrayAccount.get(i));
							addusers.add(add);
						}
						Intent intent = new Intent(myActivity, ChatDetail.class);
						intent.putExtra("addUserlist", addusers);
						setResult(10, intent);
						myActivity.finish();
						return;
					}
					// 跳转到聊天页面
					if (ischeckDepart.equalsIgnoreCase("true") && sortType) {
						String FirstDepartID = checkMapTag.get("FirstDepartID");
						if (tongXunLuAdapter.selectdepartNum != null
								&& tongXunLuAdapter.selectdepartNum.containsKey(FirstDepartID)) {
							HashMap<String, Integer> map = tongXunLuAdapter.selectdepartNum.get(FirstDepartID);
							if (map.get("overplus") != null && map.get("totalNum") != null
									&& map.get("overplus").equals(map.get("totalNum"))
									&& hadCurUser) {
								AddBookPo addpo = new AddBookPo();
								addpo.setId(FirstDepartID);
								addpo.setName(checkMapTag.get("FirstDepartName"));
								addpo.setDeptid("2");
								Intent in = new Intent(myActivity, ChatMessageActivity.class);
								in.putExtra("addBook", addpo);
								startActivity(in);
								overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
								return;
							}
						}
					}
					if (arrayAccount.size() > 0) {
						String idList = "";
						String accountList = "";
						// The loop runs over arrayAccount, and each account gets a trailing
						// comma: ["a","b"] gives "a,b,". idList stays empty.
						for (int i = 0; i < arrayAccount.size(); i++) {
							accountList += arrayAccount.get(i) + ",";
						}
						// One account, or two where one is the current user, opens a one-to-one
						// chat with the first account, marked with deptid "0". Larger selections
						// create a group.
						if (arrayAccount.size() == 1
								|| (arrayAccount.size() == 2 && arrayAccount.contains(PreferenceUtils.getUser()
										.getAccount()))) {
							DBManager dbManager = new DBManager(myActivity);
							AddBookPo addBookPo = dbManager.getAddBookPo(arrayAccount.get(0));
							addBookPo.setDeptid("0");
							Intent intent = new Intent(myActivity, ChatMessageActivity.class);
							intent.putExtra("addBook", addBookPo);
							myActivity.startActivity(intent);
							myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
						} else {
							String name = "";
							// Group name: two names are joined with a comma. Otherwise groupName
							// is used if set, else the first three names, so
							// ["Li","Wang","Zhao","Sun"] gives "Li,Wang,Zhao".
							if (arrayName.size() == 2) {
								name = arrayName.get(0) + "," + arrayName.get(1);
							} else {

								if (!Utils.isEmpty(groupName)) {// 老的群组修改
									name = groupName;
								} else {// 新建群组
									name = arrayName.get(0) + "," + arrayName.get(1) + "," + arrayName.get(2);
								}
							}
							addQunZu(name, idList, accountList);
						}
					} else {
						PublicViewTools.showToastMessage(myActivity, "至少选择一位好友");
						return;
					}
				}
			}
		});
	}

	/**
	 * 刷新表
	 */
	public static HashMap<String, String> addFreshList(ArrayList<GroupDepartModel> contacts) {
		HashMap<String, String> map = new HashMap<String, String>();
		boolean isCheckDepart = true;
		// 下面部分是勇于是记录第一个选择的人的类型，人
		String FirstDepartID = null;
		String FirstDepartName = null;
		for (int i = 0; i < contacts.size(); i++) {
			for (int j = 0; j < contacts.get(i).getBusinessdata().size(); j++) {
				AddBookPo selectModel = contacts.get(i).getBusinessdata().get(j);
				if (selectModel.getIsSelect()) {
					// 下面部分是勇于是记录第一个选择的人的类型，人 部门
					if (FirstDepartID == null) {
						FirstDepartID = selectModel.getDeptid();
						FirstDepartName = selectModel.getDeptname();
					}
					if (!arrayAccount.contains(selectModel.getAccount())) {
						arrayList.add(selectModel.getId());
						arrayName.add(selectModel.getName());
						arrayAccount.add(selectModel.getAccount());
					}
					if (!contacts.get(i).getBusinessdata().get(j).getDeptid().equals(FirstDepartID) && isCheckDepart) {
						isCheckDepart = false;
					}
				}
			}
		}
		map.put("isCheckDepart", isCheckDepart + "");
		map.put("FirstDepartID", FirstDepartID);
		map.put("FirstDepartName", FirstDepartName);
		return map;
	}

	/**
	 * 刷新表
	 */
	public static HashMap<String, String> addFreshList(List<AddBookPo> list) {
		HashMap<String, String> map = new HashMap<String, String>();
		boolean isCheckDepart = true;
		// 下面部分是勇于是记录第一个选择的人的类型，人
		String FirstDepartID = null;
		String FirstDepartName = null;
		for (int j = 0; j < list.size(); j++) {
			AddBookPo selectModel = list.get(j);
			if (selectModel.getIsSelect()) {
				// 下面部分是勇于是记录第一个选择的人的类型，人 部门
				if (FirstDepartID == null) {
					FirstDepartID = selectModel.getDeptid();
					FirstDepartName = selectModel.getDeptname();
				}
				if (!arrayAccount.contains(selectModel.getAccount())) {
					arrayList.add(selectModel.getId());
					arrayName.add(selectModel.getName());
					arrayAccount.add(selectModel.getAccount());
				}
				if (!list.get(j).getDeptid().equals(FirstDepartID) && isCheckDepart) {
					isCheckDepart = false;
				}
			} else {
				if (arrayAccount.contains(selectModel.getAccount())) {
					// 更新已经选择
					arrayList.remove(selectModel.getId());
					arrayName.remove(selectModel.getName());
					arrayAccount.remove(selectModel.getAccount());
				}
			}
		}
		map.put("isCheckDepart", isCheckDepart + "");
		map.put("FirstDepartID", FirstDepartID);
		map.put("FirstDepartName", FirstDepartName);
		return map;
	}

	/**
	 * Binds the views, registers this activity with EventBus, sets the default button labels "确定"
	 * and "全选", hides the pull-to-refresh footer, and wires the back arrow and header refresh.
	 */
	@SuppressLint("ResourceAsColor")
	private void init() {
		title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
		// onUserEvent receives events only while registered, and onDestroy unregisters.
		EventBus.getDefault().register(this);
		title_Button_right02 = (TextView) findViewById(R.id.Title_Button_right02);
		title_Button_right02.setVisibility(View.VISIBLE);
		title_Button_right02.setText("确定");
		Title_Button_rightAll = (TextView) findViewById(R.id.Title_Button_right);
		Title_Button_rightAll.setVisibility(View.VISIBLE);
		Title_Button_rightAll.setText("全选");
		title_Text_content = (TextView) findViewById(R.id.Title_Text_content);

		textGroupChoose = (TextView) findViewById(R.id.text_group_chroose);
		textGroupChoose.setOnClickListener(this);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		mPullToRefreshView.hideFooter();
		tongXunLv_ListView = (FloatingGroupExpandableListView) findViewById(R.id.TongXunLv_ListView);
		tongXunLv_dialog = (TextView) findViewById(R.id.TongXunLv_dialog);
		tongXunLv_Sidrbar = (SideBar) findViewById(R.id.TongXunLv_Sidrbar);
		tongXunLu_Edit_Name = (ClearEditText) findViewById(R.id.TongXunLu_Edit_Name);
		tongXun_Text_Type = (TextView) findViewById(R.id.TongXun_Text_Type);

		tongXunLv_Sidrbar.setTextView(tongXunLv_dialog);

		// In sharing mode the back arrow returns result code -2 with an intent. Other types finish
		// without setting a result.
		title_Image_life.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chuanType.equals("shareUser")) {
					Intent in = new Intent(myActivity, MainActivity.class);
					setResult(-2, in);
					myActivity.finish();
					overridePendingTransition(0, R.anim.pull_bottom_exit);
				} else {
					myActivity.finish();
				}
			}
		});

		// Pulling the header starts TXLService with fromType 2 and refresh_by_user. The list
		// reload and the end of the header spinner happen later in onUserEvent.
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				Intent intent = new Intent();
				intent.setClass(myActivity, TXLService.class);
				intent.putExtra("fromType", 2);
				intent.putExtra("refresh_by_user", true);
				myActivity.startService(intent);
			}
		});
	}

	/**
	 * For "shareUser", the back key sets result -2 and finishes before the default key handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (chuanType.equals("shareUser")) {
				Intent in = new Intent(myActivity, MainActivity.class);
				setResult(-2, in);
				myActivity.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建新群组
	 * 
	 * @param name
	 *            群组名
	 * @param listID
	 *            群成员ID
	 * @param listAccount
	 *            群成员账号
	 */
	private void addQunZu(String name, String listID, String listAccount) {
		// Sends the group name, comma-joined accounts and ids to requestCreateGroupFroIM. Success
		// hands the body to parseGroupCreateResult; failure hides the loading dialog and shows the
		// network-error toast.
		API.requestCreateGroupFroIM(mContext, name, listAccount, listID, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				PublicViewTools.hideLoadingDialog();
				parseGroupCreateResult(responseString, name);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
			}

		}, true);
	}

	// 创建群组结果解析
	private void parseGroupCreateResult(String result, String name) {
		PublicViewTools.hideLoadingDialog();
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int ret = jsonObject.optInt("code");
				if (ret == 1) {
					PublicViewTools.showToastMessage(myActivity, "创建成功");
					JSONObject businessdata = new JSONObject(jsonObject.getString("data"));
					// 创建Addpo
					AddBookPo addpo = new AddBookPo();
					addpo.setAccount(businessdata.optString("GroupId"));
					addpo.setName(name);
					addpo.setCreateuserid(PreferenceUtils.getUser().getUserName());
					addpo.setDeptid("1");
					int addResult = EforpApplication.dbManager.insertChatListByGroup(addpo);
					// 跳转到聊天界面
					if (addResult > 0) {
						Intent in = new Intent(myActivity, ChatMessageActivity.class);
						in.putExtra("addBook", addpo);
						startActivity(in);
					}
					myActivity.finish();
				} else {
					PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Asks the server for the user's companies and hands the body to parseComInfo. The loading
	 * dialog is hidden on both outcomes.
	 */
	private void getMsg() {
		API.requestCompsForIM(mContext, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				PublicViewTools.hideLoadingDialog();
				parseComInfo(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
			}

		}, false);
	}

	// 公司解析
	private void parseComInfo(String result) {
		PublicViewTools.hideLoadingDialog();
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int ret = jsonObject.optInt("ret");
				if (ret == 1) {
					JSONObject jsonObject2 = new JSONObject(jsonObject.optString("businessdata"));
					JSONArray jsonArray = new JSONArray(jsonObject2.optString("comps"));
					if (jsonArray.length() > 1) {

						compabyList = new String[jsonArray.length()];
						compabyID = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject3 = new JSONObject(jsonArray.get(i).toString());
							if (i == 0) {
								compid = jsonObject3.optString("id");
								String ss = jsonObject3.optString("name");
								currentCompName = ss;
								if (ss.length() > 6) {
									ss = ss.substring(0, 6) + "...";
								}
								tongXun_Text_Type.setText(ss);
								setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils.getUser().getUserName(),
										tongXunLu_Edit_Name.getText().toString(), compid, false,haveUsersAccount));
							}
							compabyList[i] = jsonObject3.optString("name");
							compabyID[i] = jsonObject3.optString("id");
						}
						tongXun_Text_Type.setVisibility(View.VISIBLE);
					} else if (jsonArray.length() == 1) {
						JSONObject jsonObject3 = new JSONObject(jsonArray.get(0).toString());
						compid = jsonObject3.optString("id");
						String ss = jsonObject3.optString("name");
						currentCompName = ss;
						if (ss.length() > 6) {
							ss = ss.substring(0, 6) + "...";
						}
						tongXun_Text_Type.setText(ss);
						tongXun_Text_Type.setVisibility(View.GONE);
						setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils.getUser().getUserName(),
								tongXunLu_Edit_Name.getText().toString(), compid, false,haveUsersAccount));
					} else {
						tongXun_Text_Type.setVisibility(View.GONE);
					}
				} else {
					PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
				}
			} catch (JSONException e) {
			}
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
		}
	}

	/**
	 * Copies each row into a new AddBookPo whose selection starts from isHave, so people already
	 * present appear checked. It gives each row a sort letter and sorts when sortType is false. A
	 * new adapter replaces the old one on every call, carrying the current arrayAccount, company
	 * name, headcount and department detail.
	 */
	private void setList(List<AddBookPo> addBookPoList) {
		if (!Utils.isEmpty(compid)) {
			totalNum = EforpApplication.dbManager.getCompPeopleTotalNum(compid);
			departDetail = EforpApplication.dbManager.getDeparDetail(compid);
		}
		ArrayList<AddBookPo> addArrayList = new ArrayList<AddBookPo>();
		int num = addBookPoList.size();
		for (int i = 0; i < num; i++) {
			AddBookPo addBookPo = new AddBookPo();
			addBookPo.setCompid(addBookPoList.get(i).getCompid());
			addBookPo.setDeptid(addBookPoList.get(i).getDeptid());
			addBookPo.setId(addBookPoList.get(i).getId());
			addBookPo.setPhotourl(addBookPoList.get(i).getPhotourl());
			addBookPo.setDeptname(addBookPoList.get(i).getDeptname());
			addBookPo.setPhone(addBookPoList.get(i).getPhone());
			addBookPo.setIsadmin(addBookPoList.get(i).getIsadmin());
			addBookPo.setHave(addBookPoList.get(i).getIsHave());
			addBookPo.setIsSelect(addBookPoList.get(i).getIsHave());
			addBookPo.setAccount(addBookPoList.get(i).getAccount());

			String xing = addBookPoList.get(i).getName();
			if (!Utils.isEmpty(xing)) {
				// A name starting with "☆" gets the sort letter "☆" and loses the star, so "☆Li"
				// becomes "Li". Otherwise, when the pinyin's first letter is A to Z, the source
				// row's sort letter is kept, or "" when it is null. Other first letters, and empty
				// names, get "#".
				String diyi = xing.substring(0, 1);
				if (diyi.equals("☆")) {
					addBookPo.setSortLetters("☆");
					addBookPo.setName(xing.substring(1, xing.length()));
				} else {
					String pinyin = characterParser.getSelling(addBookPoList.get(i).getName());// 这里是真正的名字
					String sortString = pinyin.substring(0, 1).toUpperCase();

					if (sortString.matches("[A-Z]")) {
						if (addBookPoList.get(i).getSortLetters() != null) {
							addBookPo.setSortLetters(addBookPoList.get(i).getSortLetters());
						} else {
							addBookPo.setSortLetters("");
						}
						addBookPo.setName(xing);
					} else {
						addBookPo.setSortLetters("#");
						addBookPo.setName(xing);
					}
				}
			} else {
				addBookPo.setSortLetters("#");
				addBookPo.setName(xing);
			}
			addArrayList.add(addBookPo);
		}
		if (!sortType) {
			tongXunLv_Sidrbar.setVisibility(View.VISIBLE);
			Collections.sort(addArrayList, pinyinComparator);
		} else {
			tongXunLv_Sidrbar.setVisibility(View.GONE);
		}

		// With no type or "delMember", only rows whose id is in arrayList are shown. The row
		// matching "createUserId" is flagged "True" and moved to the front, and the other shown
		// rows are flagged "False".
		if (chuanType == null || chuanType.equals("delMember")) {
			ArrayList<AddBookPo> memberList = new ArrayList<AddBookPo>();
			String createUserId = getIntent().getStringExtra("createUserId");
			AddBookPo creator = new AddBookPo();
			for (AddBookPo addbookPo : addArrayList) {
				String id = addbookPo.getId();
				if (arrayList.contains(id)) {
					if (createUserId == null || !id.equals(createUserId)) {
						addbookPo.setIscreate("False");
						memberList.add(addbookPo);
					} else {
						addbookPo.setIscreate("True");
						creator = addbookPo;
					}
				}
			}
			// creator keeps its blank instance when no row matched, so it is inserted at index 0
			// only if a matching row supplied an id.
			if (!Utils.isEmpty(creator.getId())) {
				memberList.add(0, creator);
			}
			tongXunLuAdapter = new TongXunLuActivityAdapter(myActivity, tongXunLv_ListView, memberList, false,
					arrayAccount, currentCompName, totalNum + "", departDetail, chuanType, chrooseMode);
		} else {
			tongXunLuAdapter = new TongXunLuActivityAdapter(myActivity, tongXunLv_ListView, addArrayList, false,
					arrayAccount, currentCompName, totalNum + "", departDetail, chuanType, chrooseMode);
		}
		// The adapter is wrapped in WrapperExpandableListAdapter before being set on the
		// floating-group list view.
		WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(tongXunLuAdapter);
		tongXunLv_ListView.setAdapter(wrapperAdapter);
	}

	/**
	 * Select-all: when isAll is false, every department in departDetail is marked selected in the
	 * adapter, every row is selected and missing people are appended. When isAll is true, the
	 * department counts are removed and the rows deselected and removed from the lists by value.
	 * The list is then redrawn and the label flipped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Title_Button_right:// 全选
		{
			if (tongXunLuAdapter != null && tongXunLuAdapter.getListData().size() > 0) {
				List<AddBookPo> Alllists = tongXunLuAdapter.getListData();
				// 是部门全选
				for (HashMap<String, String> map : departDetail) {
					if (!isAll) {
						tongXunLuAdapter.changDepartsSelect(map.get("departmentid"), true, true);
					} else {
						tongXunLuAdapter.selectdepartNum.remove(map.get("departmentid"));
					}
				}

				for (int i = 0; i < Alllists.size(); i++) {
					Alllists.get(i).setIsSelect(!isAll);
					if (!isAll) {
						if (!arrayAccount.contains(Alllists.get(i).getAccount())) {
							arrayList.add(Alllists.get(i).getId());
							arrayName.add(Alllists.get(i).getName());
							arrayAccount.add(Alllists.get(i).getAccount());
						}
					} else {
						if (arrayAccount.contains(Alllists.get(i).getAccount())) {
							arrayList.remove(Alllists.get(i).getId());
							arrayName.remove(Alllists.get(i).getName());
							arrayAccount.remove(Alllists.get(i).getAccount());
						}
					}
				}
				boolean bb = true;
				if (chuanType.equals("userList") || chuanType.equals("shareUser") || chuanType.equals("tiwen")||chuanType.equals("addQun")) {
					bb = false;

				}
				String searchKey = tongXunLu_Edit_Name.getText().toString();
				tongXunLuAdapter.updateList(Alllists, bb, arrayAccount, currentCompName, totalNum + "", departDetail,
						false, searchKey);
				isAll = !isAll;
				Title_Button_rightAll.setText(isAll ? "全不选" : "全选");
			}
		}
			break;

		// In "fenpai" mode MyGroupActivity is started for a result that onActivityResult forwards.
		// Otherwise it is started on its own and this screen finishes.
		case R.id.text_group_chroose:
			Intent intent = new Intent();
			intent.setClass(mContext, MyGroupActivity.class);
			intent.putExtra("type", "qunzu");
			intent.putExtra("request_type", request_type);
			if (request_type.equals("fenpai")) {
				startActivityForResult(intent, REQUEST_CHOOSE_GROUP_MEMBER);
			} else {
				mContext.startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only when the message bundle's "TongXunLuActivity" value is 0 and its "type" is 0. It
	 * then reloads the current company and search with the flag true and no preselected accounts,
	 * and ends the header refresh begun in init.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MyEvent event) {
		Utils.print("获取TongXunLuActivity的消息");
		Message msg = (Message) event.getMsg();
		int index = msg.getData().getInt("TongXunLuActivity", -1);
		if (index == 0) {
			int type = msg.getData().getInt("type", -1);
			switch (type) {
			case 0:
				setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils.getUser().getUserName(),
						tongXunLu_Edit_Name.getText().toString(), compid, true,""));
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			default:
				break;

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// ==========================中文排序声明======================
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	{
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}

	/**
	 * Any returned intent is re-addressed to MainActivity and passed back as RESULT_OK. The screen
	 * finishes whether or not data came back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			data.setClass(myActivity, MainActivity.class);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
