/*
 * Shows the signed-in user's contacts grouped by department in an expandable list, with name
 * search, a company picker and pull-to-refresh. Every reload goes through setList: it takes
 * contacts from dbManager.getChatGroup, attaches each one to its department from getDeptList,
 * filters them by the search text, optionally sorts them, and passes the result to
 * TongXunLuAdapter. The static compid holds the selected company and is passed to every
 * getChatGroup call. It is set from parseJson, the picker dialog or first visibility.
 * Pull-to-refresh starts TXLService, and the list reloads when onUserEvent later receives a
 * matching EventBus message.
 */
package com.bradatro.eforp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.headgroupexpand.lib.FloatingGroupExpandableListView;
import com.bradatro.eforp.headgroupexpand.lib.WrapperExpandableListAdapter;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.TXLService;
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
import com.bradatro.eforp.views.activity.MyGroupActivity;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.bradatro.eforp.views.adapter.TongXunLuAdapter;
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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references are assigned in onCreateView, so every handler and setList depends on that
 * method having run first.
 */
@SuppressLint("ValidFragment")
public class TongXunLuFragment extends Fragment {
	private ImageView title_Image_life, title_Image_right, title_Image_right02,
			Title_Image_OrderIcon;
	private TextView title_Text_content, Title_middle_Order;
	private Button title_Button_right;
	private RelativeLayout layTopLeftControls;
	private PullToRefreshView mPullToRefreshView;

	private Activity myActivity;
	private FloatingGroupExpandableListView tongXunLv_ListView;
	private TextView tongXunLv_dialog;
	private SideBar tongXunLv_Sidrbar;
	private ClearEditText tongXunLu_Edit_Name;
	private TongXunLuAdapter tongXunLuAdapter;
	private PullDownView mPullDownView;
	/**
	 * Parallel arrays: compabyList[i] is the display name and compabyID[i] the id of the same
	 * company. parseJson fills both together, and the picker dialog indexes both with the same
	 * position. They start empty, so the picker shows no rows until a response with more than one
	 * company arrives.
	 */
	private String[] compabyList = new String[] {};
	private String[] compabyID = new String[] {};
	private boolean isExpand = false;
	private RelativeLayout txlHeadLayout;
	private LinearLayout Title_middle_Order_layout;
	private TextView tongXun_Text_Type;
	/**
	 * setList replaces this list on every reload, and contacts are added into each department's
	 * businessdata. setUserVisibleHint treats a size of zero as meaning no list has been built
	 * yet.
	 */
	private ArrayList<GroupDepartModel> addArrayList = new ArrayList<GroupDepartModel>();
	int totalNum = -1;
	private CharacterParser characterParser = CharacterParser.getInstance();
	private PinyinComparator pinyinComparator = new PinyinComparator();
	/**
	 * Static, so the selected company id is shared by all instances and outlives the fragment's
	 * views. It starts empty, becomes "0" on first visibility, and then takes a company id from
	 * parseJson or the picker.
	 */
	public static  String compid = "";
	 /**
	  * Holds the full company name; only the label text is shortened to six characters.
	  */
	 public static String currentCompName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resets the stored sort preference to department order each time the view is built, so
		// setList hides the side bar until the order is toggled.
		PreferenceUtils.setOrderType(true);//默认按组织排列
		View newsLayout = inflater.inflate(R.layout.chat_tongxunlu, container,
				false);
		// Registers for MyEvent delivery to onUserEvent; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		title_Image_life = (ImageView) newsLayout
				.findViewById(R.id.Title_Image_life);
		Title_middle_Order_layout = (LinearLayout) newsLayout
				.findViewById(R.id.Title_middle_OrderLeft_layout);
		Title_Image_OrderIcon = (ImageView) newsLayout
				.findViewById(R.id.Title_Image_OrderLeftIcon);
		Title_middle_Order = (TextView) newsLayout
				.findViewById(R.id.Title_middleLeft_Order);
		Title_middle_Order.setTextColor(getResources().getColor(R.color.white));
		Title_middle_Order_layout.setVisibility(View.GONE);
		txlHeadLayout = (RelativeLayout) newsLayout
				.findViewById(R.id.txl_head_set_layout);
		mPullToRefreshView = (PullToRefreshView) newsLayout
				.findViewById(R.id.pullToRefreshView);
		mPullToRefreshView.hideFooter();
		Title_Image_OrderIcon.setBackgroundResource(R.drawable.txl_down);
		Title_middle_Order.setTextSize(16);
		title_Image_right = (ImageView) newsLayout
				.findViewById(R.id.Title_Image_right);
		title_Image_right.setVisibility(View.GONE);
		title_Image_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TongXunLuActivity.class);
				intent.putExtra("type", "add");
				startActivity(intent);
			}
		});

		title_Button_right = (Button) newsLayout
				.findViewById(R.id.Title_Button_right);
		title_Button_right.setVisibility(View.GONE);
		title_Button_right.setTextColor(getResources().getColor(R.color.white));
		title_Button_right.setText("群发消息");
		title_Button_right.setTextSize(16);
		title_Image_right02 = (ImageView) newsLayout
				.findViewById(R.id.Title_Image_right02);
		layTopLeftControls = (RelativeLayout) newsLayout
				.findViewById(R.id.topbar_left_control);
		layTopLeftControls.setVisibility(View.GONE);
		title_Image_right02.setVisibility(View.GONE);
		title_Text_content = (TextView) newsLayout
				.findViewById(R.id.Title_Text_content);
		title_Text_content.setText("通讯录");
		title_Image_life.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		title_Button_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TongXunLuActivity.class);
				intent.putExtra("type", "add");
				startActivity(intent);
			}
		});
		tongXunLv_ListView = (FloatingGroupExpandableListView) newsLayout
				.findViewById(R.id.TongXunLv_ListView);
		// The header row sits above all department groups. Tapping it opens MyGroupActivity with
		// extras asking for the group chat list.
		View headerView = inflater.inflate(R.layout.txl_listview_head, null);
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(myActivity, MyGroupActivity.class);
				intent.putExtra("type", "qunzu");
				intent.putExtra("request_type", "group_chat");
				myActivity.startActivity(intent);
			}
		});
		tongXunLv_ListView.addHeaderView(headerView);
		tongXunLv_dialog = (TextView) newsLayout
				.findViewById(R.id.TongXunLv_dialog);
		tongXunLv_Sidrbar = (SideBar) newsLayout
				.findViewById(R.id.TongXunLv_Sidrbar);
		tongXunLu_Edit_Name = (ClearEditText) newsLayout
				.findViewById(R.id.TongXunLu_Edit_Name);
		tongXun_Text_Type = (TextView) newsLayout
				.findViewById(R.id.TongXun_Text_Type);
		// The side bar displays the touched letter through this text view.
		tongXunLv_Sidrbar.setTextView(tongXunLv_dialog);

		tongXunLu_Edit_Name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each text change reloads from the database with the typed text and the current
				// compid. setList then also keeps only names containing that text.
				setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils
						.getUser().getUserName(), s.toString(),compid, true,""));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tongXunLv_Sidrbar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@SuppressLint("NewApi")
					@Override
					public void onTouchingLetterChanged(String s) {

					}
				});
		tongXun_Text_Type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.dialog_title, null);
				((TextView) v.findViewById(R.id.dialogTitle)).setText("请选择");
				// Dialog rows come from compabyList. The tapped position "which" selects the id at
				// the same index in compabyID.
				builder.setCustomTitle(v)
						.setCancelable(true)
						.setAdapter(
								new ArrayAdapter<String>(getActivity(),
										R.layout.simple_dropdown_item,
										compabyList),
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Clearing the search first makes the reload below show
										// the chosen company's contacts unfiltered.
										tongXunLu_Edit_Name.setText("");
										compid = compabyID[which];
										String ss=compabyList[which];
										currentCompName=ss;
										// Example: a ten-character name "ABCDEFGHIJ" is shown as
										// "ABCDEF..."; names of six characters or fewer are shown
										// whole.
										if(ss.length()>6){
											ss=ss.substring(0, 6)+"...";
										}
										tongXun_Text_Type.setText(ss);
										setList(EforpApplication.dbManager.getChatGroup(
												PreferenceUtils.getUser()
														.getUserName(),
												tongXunLu_Edit_Name.getText().toString(), compid,true,
												""));
										dialog.dismiss();
									}
								});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});
		// The adapter starts with an empty list; real data only arrives through updateListView in
		// setList.
		tongXunLuAdapter = new TongXunLuAdapter(getActivity(),
				tongXunLv_ListView, new ArrayList<>());

		WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(
				tongXunLuAdapter);
		tongXunLv_ListView.setAdapter(wrapperAdapter);
		for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
			tongXunLv_ListView.expandGroup(i);
		}
		Title_middle_Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		mPullToRefreshView.hideFooter();
		// Pulling down starts TXLService with fromType 1 and refresh_by_user true. The header
		// spinner is closed only when onUserEvent receives type 0.
		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						Intent intent = new Intent();
						intent.setClass(myActivity, TXLService.class);
						intent.putExtra("fromType", 1);
						intent.putExtra("refresh_by_user", true);
						myActivity.startService(intent);
					}
				});
		return newsLayout;
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so that click handlers and network callbacks can use myActivity for
		// intents and toasts.
		myActivity = activity;
		super.onAttach(activity);
	}

	/**
	 * 弹出选项菜单
	 * 
	 * @param v
	 */
	private void showChooseDialog(View v) {
		// Builds a popup with a launch-chat entry and an order toggle, shown below the anchor view
		// v.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.pop_view_txl, null);

		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// The popup was built with WRAP_CONTENT (-2), and getWidth returns that value here. On a
		// 1080-pixel-wide display this gives 540 - (-1) = 541 as the x offset from the anchor.
		int xPos = wm.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		popupWindow.showAsDropDown(v, xPos, 20);
		TextView textLauncheChat = (TextView) view
				.findViewById(R.id.text_launch_chat);
		Drawable launchChatDrawable = getResources().getDrawable(
				R.drawable.launch_chat);
		launchChatDrawable.setBounds(0, 0,
				launchChatDrawable.getIntrinsicWidth(),
				launchChatDrawable.getIntrinsicHeight());
		// Converts 5dp to pixels for the icon gap; at a density of 2.0 this gives 10 pixels.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
						.getDisplayMetrics());
		textLauncheChat.setCompoundDrawablePadding(padding);
		textLauncheChat.setCompoundDrawables(launchChatDrawable, null, null,
				null);
		TextView textZuZhiOrder = (TextView) view
				.findViewById(R.id.text_zuzhi_order);
		TextView textMingChenOrder = (TextView) view
				.findViewById(R.id.text_mingcheng_order);

		// The label offers whichever order is not active: with department order stored it offers
		// name order, and the other way round.
		boolean sortType = PreferenceUtils.getOrderType();// true 按组织排序
															// false按名称排序
		if (sortType) {
			textZuZhiOrder.setText("按姓名查看通讯录");
			Drawable nameOrderDrawable = getResources().getDrawable(
					R.drawable.name_sort);
			nameOrderDrawable.setBounds(0, 0,
					nameOrderDrawable.getIntrinsicWidth(),
					nameOrderDrawable.getIntrinsicHeight());
			textZuZhiOrder.setCompoundDrawablePadding(padding);
			textZuZhiOrder.setCompoundDrawables(nameOrderDrawable, null, null,
					null);
		} else {
			textZuZhiOrder.setText("按部门查看通讯录");
			Drawable groupOrderDrawable = getResources().getDrawable(
					R.drawable.group_sort);
			groupOrderDrawable.setBounds(0, 0,
					groupOrderDrawable.getIntrinsicWidth(),
					groupOrderDrawable.getIntrinsicHeight());
			textZuZhiOrder.setCompoundDrawablePadding(padding);
			textZuZhiOrder.setCompoundDrawables(groupOrderDrawable, null, null,
					null);
		}

		// 给每个按钮添加点击事件
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.text_launch_chat:
					Intent intent = new Intent();
					intent.setClass(getActivity(), TongXunLuActivity.class);
					intent.putExtra("type", "add");
					startActivity(intent);
					break;
				// Flips the stored order, then reloads with empty search text and the current
				// compid. Both branches differ only in the flag written, and setList reads that
				// flag to decide whether to sort.
				case R.id.text_zuzhi_order:
					boolean sortType = PreferenceUtils.getOrderType();// true
																		// 按组织排序
																		// false按名字排序
					if (sortType) {
						PreferenceUtils.setOrderType(false);
						setList(EforpApplication.dbManager.getChatGroup(
								PreferenceUtils.getUser().getUserName(), "",compid, true,""));
					} else {
						PreferenceUtils.setOrderType(true);
						setList(EforpApplication.dbManager.getChatGroup(
								PreferenceUtils.getUser().getUserName(), "",compid, true,""));
					}
					break;
				}
				// Runs for every tap, including textMingChenOrder, which matches no case and so
				// only closes the popup.
				popupWindow.dismiss();
			}
		};
		textLauncheChat.setOnClickListener(clickListener);
		textZuZhiOrder.setOnClickListener(clickListener);
		textMingChenOrder.setOnClickListener(clickListener);
	}

	/**
	 * Uses the two-argument getChatGroup overload, which passes no search text or company id.
	 */
	protected void onRestart() {
		setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils
				.getUser().getUserName(), true));
	}

	/**
	 * Requests the company list only when Utils reports a connection. Both callbacks hide the
	 * loading dialog, and on success the body goes to parseJson.
	 */
	private void getMsg() {
		if (Utils.haveInternet(getActivity())) {
			API.requestCompsForIM(myActivity, new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String s) {
					PublicViewTools.hideLoadingDialog();
					parseJson(s);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String s, Throwable throwable) {
					PublicViewTools.hideLoadingDialog();
					PublicViewTools.showToastMessage(myActivity, getResources()
							.getString(R.string.networ_anomalies));
				}
			}, true);
		} else {
			PublicViewTools.showToastMessage(getActivity(),
					getActivity().getString(R.string.networ_anomalies));
		}
	}

	private void parseJson(String json) {
		// An empty body is reported as a network problem rather than parsed.
		if (json.isEmpty()) {
			PublicViewTools.showToastMessage(getActivity(), getActivity()
					.getString(R.string.networ_anomalies));
		} else {
			JSONObject jObject = null;
			try {
				jObject = new JSONObject(json);
				// A ret of 1 means success; any other value shows the server's msg as a toast.
				int ret = jObject.optInt("ret");
				if (ret == 1) {
					JSONObject jObject2 = new JSONObject(jObject
							.optString("businessdata"));
					JSONArray jsonArray = new JSONArray(jObject2
							.optString("comps"));
					// With two or more companies, both arrays are rebuilt, the first company is
					// selected and loaded, and the picker label is shown. Example: comps
					// [{"id":"7","name":"A"},{"id":"9","name":"B"}] gives compid "7", compabyList
					// ["A","B"] and compabyID ["7","9"].
					if (jsonArray.length() > 1) {
						compabyList = new String[jsonArray.length()];
						compabyID = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject compById = new JSONObject(jsonArray
									.get(i).toString());
							if (i == 0) {
								compid = compById.optString("id");
								String ss=compById.optString("name");
								currentCompName=ss;
								if(ss.length()>6){
									ss=ss.substring(0, 6)+"...";
								}
								tongXun_Text_Type.setText(ss);
								// Runs only for index 0, before the arrays are complete; setList
								// does not read the arrays, so the order does not matter.
								setList(EforpApplication.dbManager.getChatGroup(
										PreferenceUtils.getUser().getUserName(),
										tongXunLu_Edit_Name.getText().toString(),compid,
										true, ""));
							}
							compabyList[i] = compById.optString("name");
							compabyID[i] = compById.optString("id");
						}
						tongXun_Text_Type.setVisibility(View.VISIBLE);
					} else if (jsonArray.length() == 1) {
						// A single company is selected and loaded directly, and the picker label
						// is hidden. The arrays keep whatever they held before.
						JSONObject compById = new JSONObject(jsonArray.get(0)
								.toString());
						compid = compById.optString("id");
						String ss=compById.optString("name");
						currentCompName=ss;
						if(ss.length()>6){
							ss=ss.substring(0, 6)+"...";
						}
						tongXun_Text_Type.setText(ss);
						tongXun_Text_Type.setVisibility(View.GONE);
						setList(EforpApplication.dbManager.getChatGroup(
								PreferenceUtils.getUser().getUserName(),
								tongXunLu_Edit_Name.getText().toString(), compid,true,""));
					} else {
						// With no companies, only the label is hidden; compid and the list are
						// left unchanged.
						tongXun_Text_Type.setVisibility(View.GONE);
					}
				} else {
					PublicViewTools.showToastMessage(getActivity(),
							jObject.optString("msg"));
				}
			} catch (JSONException e) {
			}
		}
	}

	ArrayList<HashMap<String, String>> departDetail = new ArrayList<HashMap<String, String>>();

	/**
	 * Matches each contact to every department whose id equals its deptid, so a contact whose
	 * deptid matches no department is not shown. The cost grows as contacts times departments.
	 */
	private void setList(List<AddBookPo> addBookPoList) {
		addArrayList = EforpApplication.dbManager.getDeptList();
		String compName = tongXunLu_Edit_Name.getText().toString();

		for (AddBookPo addBookPo : addBookPoList) {
			String departId = addBookPo.getDeptid();

			for (GroupDepartModel groupDepartModel : addArrayList) {
				if (groupDepartModel.getId().equals(departId)) {
					// A department with no contacts yet gets its list created on the first match.
					if (groupDepartModel.getBusinessdata() == null) {
						
						groupDepartModel.setBusinessdata(new ArrayList<AddBookPo>());
					}
					// An empty search keeps every matched contact. Otherwise a case-sensitive
					// substring test on the name applies; for example, "Li" keeps "Li Ming" but
					// not "li ming".
					if(Utils.isEmpty(compName)){
						groupDepartModel.getBusinessdata().add(addBookPo);
					}else if(addBookPo.getName().contains(compName)){
						groupDepartModel.getBusinessdata().add(addBookPo);
					}
					
				}

			}

		}

		boolean sortType = PreferenceUtils.getOrderType();
		// In name order, the side bar is shown and only the first department's contacts are sorted
		// with pinyinComparator. The other departments keep database order.
		if (!sortType) {// 按名称排序 true 按组织排序 false按名字排序
			tongXunLv_Sidrbar.setVisibility(View.VISIBLE);
			Collections.sort(addArrayList.get(0).getBusinessdata(), pinyinComparator);
		} else {
			tongXunLv_Sidrbar.setVisibility(View.GONE);
		}
		// Hands the departments, departDetail and the search text to the adapter, which replaces
		// what it displays.
		tongXunLuAdapter.updateListView(addArrayList,departDetail,compName);
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Adjust-pan keeps the search field above the soft keyboard. The null check covers calls
		// made before onCreateView has created the adapter.
		if (isVisibleToUser) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			// Only the first time the fragment becomes visible with nothing loaded: compid is
			// forced to "0" and the list is built.
			if (null != tongXunLuAdapter && addArrayList.size()==0) {
				compid = "0";
				setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils
						.getUser().getUserName(),tongXunLu_Edit_Name.getText().toString(), compid,true,""));
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 reloads with empty search text and the current compid; other codes change
		// nothing here.
		if (requestCode == 0) {
			setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils
					.getUser().getUserName(), "",compid,true,""));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs on the main thread, so it can update views directly. The event must carry an
	 * android.os.Message whose data bundle has key "TongXunLuFragment" set to 0; any other value
	 * or a missing key (-1) is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MyEvent myEvent) {
		Utils.print("获取TongXunLuFragment的消息");
		Message msg = (Message) myEvent.getMsg();
		int fragment = msg.getData().getInt("TongXunLuFragment", -1);
		if (fragment == 0) {
			int type = msg.getData().getInt("type", -1);
			switch (type) {
			// Type 0 follows a refresh: it hides the head layout, reloads, and closes the
			// pull-to-refresh header started in onHeaderRefresh.
			case 0:
				txlHeadLayout.setVisibility(View.GONE);
				setList(EforpApplication.dbManager.getChatGroup(PreferenceUtils
						.getUser().getUserName(), tongXunLu_Edit_Name.getText().toString(),compid,true,""));
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 1:
				// For type 1, a tag of 0 (also the default) only shows the head layout. Any other
				// tag hides it and reloads; other type values do nothing.
				int tag = msg.getData().getInt("tag", 0);
				if (tag == 0) {
					txlHeadLayout.setVisibility(View.VISIBLE);
				} else {
					txlHeadLayout.setVisibility(View.GONE);
					setList(EforpApplication.dbManager
							.getChatGroup(PreferenceUtils.getUser()
									.getUserName(),
									tongXunLu_Edit_Name.getText().toString(), compid,true,""));
				}
				break;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops event delivery once the fragment is destroyed, pairing with the register call in
		// onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
