/*
 * Lists the company's departments from the local database, lets the user narrow them with a search
 * box, and either returns the tapped department to the caller or opens its card screen. initView
 * reads the current user's address-book record to decide whether the add-department icon shows.
 * initData then reads the intent extras, wires the search box and list, and calls getMsg to fill
 * the list. groupLists is what the adapter shows and what taps index into, while tempLists holds
 * the full set that each search filters from.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.DepartmentAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.teldanex.mydepartment.GroupDepartModel;
import com.lanlatia.addressbook.AddBookPo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的部门
 *
 */
public class MyDepartmentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 返回
	 */
	private ImageView title_Image_left;
	/**
	 * 添加部门
	 */
	private ImageView title_Image_right;
	private TextView title_Text_content;
	private ScrollOverListView listView;
	private PullDownView mPullDownView;
	
	private Activity myActivity;
	/**
	 * Company id and name from the launching intent; compName replaces the title text.
	 */
	private String compid, compName;
	private DepartmentAdapter adapter;
	/**
	 * groupLists backs the adapter and item taps; tempLists keeps the unfiltered result of getMsg
	 * so each search starts from every department.
	 */
	private ArrayList<GroupDepartModel> groupLists = new ArrayList<GroupDepartModel>();
	private ArrayList<GroupDepartModel> tempLists = new ArrayList<GroupDepartModel>();

	/**
	 * 搜索框
	 */
	private ClearEditText editDepartSearch;
	/**
	 * The request_type extra; "super_dept_chroose" turns a tap into a picked result instead of
	 * opening the department card.
	 */
	private String requestType = "";
	/**
	 * Admin flag text from the user's address-book row, forwarded to DepartmentCardActivity; it
	 * stays "False" until initView reads the row.
	 */
	private String isAdmin = "False";

	/**
	 * 处理部门成员请求结果，按tag写回对应位置的部门
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 carries a map with the raw response and a tag holding the row index in
				// groupLists, read when the message is handled, so the tag must point into the
				// list as it stands then.
				HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
				String response = (String) mapObj.get("response");
				String index = mapObj.get("tag").toString();
				System.out.println(response);
				System.out.println("\u8fd4\u56de\u4f4d\u7f6e" + index);
				if (response != null && response.trim().length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// Only ret 1 touches the row; other ret values and JSON errors leave the
						// department's members as they were.
						if (jsonObject.optInt("ret") == 1) {
							ArrayList<AddBookPo> tempList = new GsonBuilder().serializeNulls()
									.create()
									.fromJson(jsonObject.optString("businessdata"),
											new TypeToken<ArrayList<AddBookPo>>() {
											}.getType());
							if (tempList != null && tempList.size() > 0) {
								// A null or empty parse still stores an empty list, so a
								// department with no members shows none rather than older data.
								groupLists.get(Integer.valueOf(index)).setBusinessdata(tempList);
							} else {
								groupLists.get(Integer.valueOf(index)).setBusinessdata(new ArrayList<AddBookPo>());
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Integer.valueOf(index).intValue();
					groupLists.size();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mydepartment);
		myActivity = this;
		// initView must run first, since initData sets the title and adds the watcher on views
		// that initView looked up.
		initView();
		initData();
	}

	private void initView() {
		// 左图标
		title_Image_left = (ImageView) findViewById(R.id.Title_Image_life);
		title_Image_left.setOnClickListener(this);
		// 右图标
		title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
		//管理员可添加部门，否则隐藏添加按钮
		User currentUser = PreferenceUtils.getUser();
		// Reads the signed-in user's own address-book row; its isadmin value decides the add
		// button.
		AddBookPo addBookPo = EforpApplication.dbManager
				.getAddBookPo(currentUser.getUserID());
		isAdmin = addBookPo.getIsadmin();
		// The test is case-sensitive, so only an empty value or the exact text "False" hides the
		// button; any other text, such as "True", shows it and wires the click.
		if (Utils.isEmpty(isAdmin)||isAdmin.equals("False")) {
			title_Image_right.setVisibility(View.GONE);
		}else{
			title_Image_right.setBackgroundResource(R.drawable.ic_group_add);
			title_Image_right.setOnClickListener(this);
		}

		title_Text_content = (TextView) findViewById(R.id.Title_Text_content);
		title_Text_content.setText("我的部门");
		
		
		editDepartSearch = (ClearEditText) findViewById(R.id.edit_depart_name);
	}

	private void initData() {
		requestType = getIntent().getStringExtra("request_type");
		compid = getIntent().getStringExtra("compid");
		compName = getIntent().getStringExtra("compName");
		
		// Replaces the fixed title set in initView with the company name passed in.
		title_Text_content.setText(compName);
		editDepartSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke filters the full tempLists, so deleting a character brings back
				// departments matching the shorter text. An empty box restores the full
				// tempLists. Matching is a case-sensitive prefix test.
				ArrayList<GroupDepartModel> modelList=new ArrayList<GroupDepartModel>();
				if(s.length()!=0){
					for (GroupDepartModel model : tempLists) {
						if(model.getName().startsWith(s.toString())){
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
		// 下拉刷新视图部分
		mPullDownView = (PullDownView) findViewById(R.id.QunZu_ListView);

		listView = mPullDownView.getListView();
		// 颜色透明，使Item选中的时候没有背景颜色
		listView.setCacheColorHint(0x00ffffff);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The divider is 1dp in pixels, truncated to int: a density of 2.0 gives 2px, and 1.5
		// gives 1px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1f, dm);
		int colorBG = getResources().getColor(R.color.dongtai_comment_color);
		listView.setDivider(new ColorDrawable(colorBG));
		listView.setDividerHeight(px);

		// The adapter starts with the still-empty groupLists; getMsg fills it at the end of
		// initData.
		adapter = new DepartmentAdapter(myActivity, groupLists);
		listView.setAdapter(adapter);
		listView.setState(3);
		listView.changeHeaderViewByState();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Positions run one ahead of list indexes, so position 1 reads groupLists index 0
				// of the list as currently filtered, which matches the rows shown.
				GroupDepartModel depart = groupLists.get(arg2 - 1);
				String departName = depart.getName();
				String departId = depart.getId();
				String compid=depart.getCompid();
				
				// In picker mode the caller gets the name and id as a RESULT_OK result and this
				// screen closes; otherwise the card screen opens with the department's own compid,
				// not the intent's.
				if(requestType != null && requestType.equals("super_dept_chroose")){

					Intent data=new Intent();
					data.putExtra("super_depart_name", departName);
					data.putExtra("super_depart_id", departId);
					setResult(RESULT_OK, data);
					
					myActivity.finish();
				}else{
					Intent intent = new Intent(myActivity,
							DepartmentCardActivity.class);
					intent.putExtra("depart_name", departName);
					intent.putExtra("depart_id", departId);
					intent.putExtra("comp_id", compid);
					intent.putExtra("is_admin", isAdmin);
					startActivity(intent);
				}

			}
		});

		getMsg();

	}

	public void getMsg() {
		// Replaces tempLists with the database list and refills groupLists in place; a null or
		// empty database list leaves the shown rows untouched.
		tempLists = EforpApplication.dbManager.getDeptList();
		if (tempLists != null && tempLists.size() != 0) {
			groupLists.clear();
			groupLists.addAll(tempLists);
			adapter.updateList(groupLists);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Title_Image_life:
			myActivity.finish();
			break;
		// Opens DepartInfoMaintainActivity; this icon has a listener only when initView judged the
		// user an admin.
		case R.id.Title_Image_right:
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), DepartInfoMaintainActivity.class);

			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
