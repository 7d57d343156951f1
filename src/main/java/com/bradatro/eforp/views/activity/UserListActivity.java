/*
 * Lets the user pick users, groups, departments or customers from a list fetched from the server,
 * and either hands the choice back to the calling screen through setResult or forwards a dynamic
 * post to it. The "type" intent extra picks the mode and sets up the title bar. requestUser then
 * loads rows whose JSON text fills arrayList and a fresh UserListAdapter. Department and group
 * taps return or forward at once, and customer taps return at once. User taps toggle entries in
 * map, and the confirm button packs the whole selection through bussiness1 or bussiness2. Results
 * join id and name with "|*|&%" and join entries with "--=-=-=-=--=".
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.adapter.UserListAdapter;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户 群组 部门选择
 */
public class UserListActivity extends BaseActivity {
    private ListView userList_ListView;
    private EditText userList_Edit_Search;
    private ImageView title_Image_life, userList_Button_Search;
    private TextView title_Button_right, btnCheckAll, title_Text_content, userList_Text_type;
    /**
     * Users selected in userList mode, keyed by the row's Id, with a value such as "12|*|&%Name";
     * being a HashMap, it keeps no tap order, so the joined result has no fixed order.
     */
    private Map<String, String> map;
    /**
     * JSON text of each row from the last successful response; the confirm button needs it
     * non-empty, and bussiness2 re-parses it to look up ids.
     */
    private ArrayList<String> arrayList;
    private Activity myActivity;
    private int checkNum;
    /**
     * Current mode: "userList", "groupList", "deptList" or "customerList"; the type dialog can
     * switch between the last two, and every request and tap branch reads it.
     */
    private String type;
    private UserListAdapter userListAdapter;
    /**
     * Dialog index 0 maps to groupList and index 1 to deptList in the type switcher.
     */
    private String[] user_type_list = new String[]{"群组", "部门"};
    /**
     * Holds the "key" extra and becomes null when that extra is absent; comparisons put the
     * literal "zhuanfa" first so null simply means no forwarding.
     */
    public String activityType = "";
    /**
     * Stays an empty array when "value" is missing or not valid JSON; it goes to each new adapter,
     * and its length is compared with the row count to preset the check-all button.
     */
    private JSONArray receiveJson = new JSONArray();// 传入的已选部门/群组

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userlist);
        myActivity = this;
        // myActivity must be set before init, which uses it for the title button's color lookup,
        // and init must run before the mode branches that touch its views.
        init();
        type = getIntent().getStringExtra("type");
        try {
            activityType = getIntent().getStringExtra("key");
        } catch (Exception ex) {

        }
        map = new HashMap<String, String>();
        arrayList = new ArrayList<String>();
        if (type.equals("userList")) {
            userList_Text_type.setVisibility(View.GONE);
            userList_Edit_Search.setPadding(0, 0, 130, 0);
            userList_Text_type.setText(" 全部");
            title_Text_content.setText("用户列表");
        }
        // Group mode shows check-all and confirm and parses the preselected items from "value"; a
        // parse error is only logged and leaves receiveJson empty.
        if (type.equals("groupList")) {
            btnCheckAll.setVisibility(View.VISIBLE);
            type = "groupList";
            userList_Text_type.setText(" 群组");
            title_Button_right.setVisibility(View.VISIBLE);
            title_Button_right.setText("确定");
            title_Text_content.setText("群组列表");
            if (getIntent().getStringExtra("value") != null) {
                try {
                    receiveJson = new JSONArray(getIntent().getStringExtra("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        if (type.equals("deptList")) {
            type = "deptList";
            userList_Text_type.setText(" 部门");
            btnCheckAll.setVisibility(View.VISIBLE);
            title_Button_right.setVisibility(View.VISIBLE);
            title_Button_right.setText("确定");
            title_Text_content.setText("部门列表");
            if (getIntent().getStringExtra("value") != null) {
                try {
                    receiveJson = new JSONArray(getIntent().getStringExtra("value"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Customer mode hides the confirm button, so a single row tap is the only way to choose.
        if (type.equals("customerList")) {
            userList_Text_type.setVisibility(View.GONE);
            title_Button_right.setVisibility(View.GONE);
            userList_Edit_Search.setPadding(0, 0, 130, 0);
            title_Text_content.setText("客户列表");
        }
        // An empty key loads the full list; the search button reuses this call with the typed
        // text.
        requestUser(type, "");
        userList_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row view's tag holds the adapter's holder, with the row's parsed JSON and
                // its checkbox.
                UserListAdapter.ViewHolder holder = (UserListAdapter.ViewHolder) view.getTag();
                // Department rows keep their id under "ID" while group and user rows use "Id", so
                // each branch reads its own key.
                if (type.equals("deptList")) {
                    if ("zhuanfa".equals(activityType)) {
                        String dynUid = getIntent().getStringExtra("dynUid");
                        zhuanfa(dynUid, holder.json.optString("ID"), "3");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("listType", "dept");
                        // For ID 7 and Name X the result is "7|*|&%X", returned with code 1005 and
                        // listType "dept".
                        intent.putExtra("result", holder.json.optString("ID") + "|*|&%" + holder.json.optString("Name"));
                        setResult(1005, intent);
                        myActivity.finish();
                    }
                }

                if (type.equals("groupList")) {
                    if ("zhuanfa".equals(activityType)) {
                        String dynUid = getIntent().getStringExtra("dynUid");
                        zhuanfa(dynUid, holder.json.optString("Id"), "2");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("listType", "group");
                        intent.putExtra("result", holder.json.optString("Id") + "|*|&%" + holder.json.optString("Name"));
                        setResult(1005, intent);
                        myActivity.finish();
                    }

                }
                if (type.equals("customerList")) {
                    Intent intent = new Intent();
                    // Customer results have an empty id part and wrap the name in '#': Name X
                    // gives "|*|&%#X#".
                    intent.putExtra("result", "|*|&%#" + holder.json.optString("Name") + "#");
                    setResult(1005, intent);
                    myActivity.finish();
                }
                // User mode allows several selections. The map is keyed by the user's id, so
                // tapping the same row twice adds the entry and then removes it.
                // checkNum follows the size of the map.
                if (type.equals("userList")) {
                    holder.cb.toggle();
                    // Records the new checked state for this position in the adapter's static map
                    // before the count and the id map change.
                    UserListAdapter.getIsSelected().put(position, holder.cb.isChecked());
                    if (holder.cb.isChecked()) {
                        checkNum++;
                        map.put(holder.json.optString("Id"), holder.json.optString("Id") + "|*|&%" + holder.json.optString("Name"));
                    } else {
                        checkNum--;
                        map.remove(holder.json.optString("Id"));
                    }
                }
            }
        });
    }

    private void dataChanged() {
        // 通知listView刷新
        userListAdapter.notifyDataSetChanged();
        Toast.makeText(myActivity, checkNum, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用户列表/群组/部门
     */
    private void requestUser(String type, String key) {
        // Both callbacks hide the loading dialog; a failure only shows the network-error toast and
        // leaves the current list and adapter as they were.
        API.requestUser(this, type, key, true, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PublicViewTools.hideLoadingDialog();
                parserRequestUser(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                PublicViewTools.showToastMessage(UserListActivity.this, getResources().getString(R.string.networ_anomalies));
                PublicViewTools.hideLoadingDialog();
            }
        });
    }

    /**
     * Expects an object with "ret", "msg" and "businessdata" holding "Datas"; ret is compared with
     * the string "1". On success the rows replace arrayList and a new adapter is set; otherwise
     * msg is shown in a dialog and an adapter over null data is set.
     */
    private void parserRequestUser(String result) {
        Utils.print("用户列表/群组返回==" + result);
        if (!Utils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // The search box is cleared after every parsed response, search results included.
                userList_Edit_Search.setText("");
                if (json.get("ret").equals("1")) {
                    arrayList.clear();
                    JSONObject businessData = new JSONObject(json.get("businessdata").toString());
                    JSONArray jsonArray = new JSONArray(businessData.get("Datas").toString());
                    if (jsonArray.length() == 0) {
                        arrayList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayList.add(jsonArray.getString(i));
                    }
                    userListAdapter = new UserListAdapter(arrayList, myActivity, type, receiveJson);
                    userList_ListView.setAdapter(userListAdapter);
                } else {
                    PublicViewTools.showAlertDialog(myActivity, "提示", json.get("msg").toString());
                    userListAdapter = new UserListAdapter(null, myActivity, type, receiveJson);
                    userList_ListView.setAdapter(userListAdapter);
                }
                // Relabels the title and type switcher, since the dialog may have changed the mode
                // since onMainCreate.
                if (type.equals("groupList")) {
                    userList_Text_type.setText(" 群组");
                    title_Text_content.setText("群组列表");
                }
                if (type.equals("deptList")) {
                    userList_Text_type.setText(" 部门");
                    title_Text_content.setText("部门列表");
                }

                // When as many items were passed in as rows came back, all count as selected and
                // the check-all button starts in its deselect state: 3 preset groups and 3 rows
                // give the label "全不选" and tag "0".
                if ((type.equals("groupList") || type.equals("deptList")) && receiveJson != null && arrayList.size() != 0) {
                    if (receiveJson.length() == arrayList.size()) {
                        btnCheckAll.setText("全不选");
                        btnCheckAll.setTag("0");
                    }
                }


            } catch (JSONException e) {
                // Catches any missing key or malformed JSON in the response, not only an
                // unparsable body.
                PublicViewTools.showToastMessage(myActivity, "服务器返回数据错误");
                e.printStackTrace();
            }
        } else {
            PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
        }
    }

    /**
     * btnCheckAll is bound to Title_Button_right and the confirm button title_Button_right to
     * Title_Button_right02, which is why the click switch below uses those ids. Both start hidden
     * or shown here, and onMainCreate adjusts them per mode.
     */
    private void init() {
        userList_Edit_Search = (EditText) findViewById(R.id.UserList_Edit_Search);
        userList_ListView = (ListView) findViewById(R.id.UserList_ListView);
        title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
        title_Button_right = (TextView) findViewById(R.id.Title_Button_right02);
        btnCheckAll = (TextView) findViewById(R.id.Title_Button_right);
        btnCheckAll.setVisibility(View.GONE);
        title_Button_right.setTextSize(16);
        btnCheckAll.setTextSize(16);
        title_Text_content = (TextView) findViewById(R.id.Title_Text_content);
        userList_Button_Search = (ImageView) findViewById(R.id.UserList_Button_Search);
        userList_Text_type = (TextView) findViewById(R.id.UserList_Text_type);
        title_Image_life.setOnClickListener(onClickListener);
        title_Button_right.setVisibility(View.VISIBLE);
        btnCheckAll.setOnClickListener(onClickListener);
        title_Button_right.setOnClickListener(onClickListener);
        title_Button_right.setText("确定");
        title_Button_right.setTextColor(ContextCompat.getColor(myActivity, R.color.white));
        userList_Button_Search.setOnClickListener(onClickListener);
        userList_Text_type.setOnClickListener(onClickListener);
    }

    /**
     * Built as a field initializer, so it already exists when init attaches it to the views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Title_Image_life:
                    myActivity.finish();
                    break;
                case R.id.Title_Button_right:// 全选
                    allCheck();
                    break;
                case R.id.UserList_Text_type:
                    // The type switch is offered only in group and department mode; picking a type
                    // reloads the unfiltered list in that mode.
                    if (type.equals("groupList") || type.equals("deptList")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
                        builder.setTitle("请选择类型!");
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setItems(user_type_list, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    type = "groupList";
                                }
                                if (which == 1) {
                                    type = "deptList";
                                }
                                requestUser(type, "");
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        return;
                    }
                    break;
                case R.id.UserList_Button_Search:
                    // Empty text and typed text both go through requestUser; empty text reloads
                    // the whole list.
                    String edit = userList_Edit_Search.getText().toString();
                    if (!edit.isEmpty()) {
                        requestUser(type, edit);
                    } else {
                        requestUser(type, "");
                    }
                    break;
                case R.id.Title_Button_right02:
                    // Confirm does nothing until rows have loaded. A "TAG" extra of 1005 selects
                    // the JSON-array result of bussiness2; any other value uses the joined-string
                    // result of bussiness1.
                    if (arrayList.size() > 0) {
                        if (UserListActivity.this.getIntent().getIntExtra("TAG", 0) == 1005) {
                            bussiness2();
                        } else {
                            bussiness1();
                        }
                    } else {
                        return;
                    }
                    break;
            }
        }
    };

    /**
     * Tag "1" means the next tap selects all and tag "0" means it clears all; the label and the
     * tag flip together, and the adapter applies the change.
     */
    private void allCheck() {
        if (btnCheckAll.getTag().equals("1")) {
            btnCheckAll.setText("全不选");
            userListAdapter.checkAll(true);
            btnCheckAll.setTag("0");
        } else {
            btnCheckAll.setText("全选");
            userListAdapter.checkAll(false);
            btnCheckAll.setTag("1");
        }
    }

    /*
     * 返回选中的部门或群组(JSON数组)
     */
    private void bussiness2() {
        JSONArray selectedArray = new JSONArray();
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject job = new JSONObject(arrayList.get(i));
                if (UserListAdapter.isSelectedID.containsKey(type.equals("deptList") ? job.optString("ID") : job.optString("Id"))) {
                    if (UserListAdapter.isSelectedID.get(type.equals("deptList") ? job.optString("ID") : job.optString("Id")) == true) {
                        JSONObject strObj = new JSONObject();
                        strObj.put("ID", type.equals("deptList") ? job.optString("ID") : job.optString("Id"));
                        strObj.put("Name", job.optString("Name"));
                        selectedArray.put(strObj);
                    }
                }
            }
        } catch (Exception e) {

        }
        if (type.equals("deptList")) {
            Intent intent = new Intent();
            intent.putExtra("listType", "dept");
            intent.putExtra("result", selectedArray.toString());
            setResult(1005, intent);
            UserListAdapter.isSelectedID.clear();
            myActivity.finish();
        }
        if (type.equals("groupList")) {
            Intent intent = new Intent();
            intent.putExtra("listType", "group");
            intent.putExtra("result", selectedArray.toString());
            setResult(1005, intent);
            UserListAdapter.isSelectedID.clear();
            myActivity.finish();
        }

    }

    /*
     * 选择部门 群组 人员的结果处理
     */
    private void bussiness1() {
        Intent intent = new Intent();
        StringBuffer stringBuffer = new StringBuffer();
        if (map.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object val = entry.getValue();
                stringBuffer.append(String.valueOf(val));
                stringBuffer.append("--=-=-=-=--=");
            }
            intent.putExtra("type", type);
            intent.putExtra("result", stringBuffer.substring(0, stringBuffer.length() - 12));
        } else {
            intent.putExtra("result", "null");
        }
        // User mode returns code 1004, or forwards when the key is "zhuanfa", which needs at least
        // one user. Group mode returns 1005 and customer mode 1006.
        if (type.equals("userList")) {
            // 转发时选择人员
            if ("zhuanfa".equals(activityType)) {
                if (map.isEmpty()) {
                    PublicViewTools.showToastMessage(myActivity, "请选择人员");
                    return;
                }
                try {
                    String dynUid = getIntent().getStringExtra("dynUid");
                    StringBuffer receiveIdBuffer = new StringBuffer();
                    // Splits the joined string back into entries and takes the part before the
                    // escaped "|*|&%" in each, building "1,2," and then "1,2".
                    String[] items = stringBuffer.substring(0, stringBuffer.length() - 12).toString().split("--=-=-=-=--=");
                    for (int i = 0; i < items.length; i++) {
                        String values[] = items[i].split("\\|\\*\\|&%");
                        receiveIdBuffer.append(values[0] + ",");
                    }
                    String receiveID = receiveIdBuffer.substring(0, receiveIdBuffer.length() - 1);
                    zhuanfa(dynUid, receiveID, "4");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setResult(1004, intent);
                myActivity.finish();
            }
        }
        if (type.equals("groupList")) {
            setResult(1005, intent);
            myActivity.finish();
        }
        if (type.equals("customerList")) {
            setResult(1006, intent);
            myActivity.finish();
        }
    }

    /***
     * 转发动态，转发类型: 部门 3, 群组 2, 人员 4
     */
    private void zhuanfa(String dynUid, String receiveID, String receiveType) {
        API.forwarddyn(this, dynUid, receiveID, receiveType, true, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PublicViewTools.hideLoadingDialog();
                parseDyn(responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                PublicViewTools.showToastMessage(UserListActivity.this, getResources().getString(R.string.networ_anomalies));
                PublicViewTools.hideLoadingDialog();

            }
        });
    }

    /**
     * Success needs businessdata.success to equal the text "1", and only then does the screen
     * close. A missing businessdata gives an empty string that fails to parse, which lands in the
     * catch and shows the server-data error.
     */
    private void parseDyn(String result) {
        Utils.print("result==" + result);
        PublicViewTools.hideLoadingDialog();
        if (!Utils.isEmpty(result)) {
            try {
                JSONObject body = new JSONObject(result);
                JSONObject businessData = new JSONObject(body.optString("businessdata"));
                if ("1".equals(businessData.optString("success"))) {
                    PublicViewTools.showToastMessage(mActivity, "转发成功");
                    mActivity.finish();
                } else {
                    PublicViewTools.showToastMessage(mActivity, "转发失败");
                }
            } catch (Exception e) {
                PublicViewTools.showToastMessage(mActivity, "服务器返回数据错误,请稍后重试.");
                e.printStackTrace();
            }
        } else {
            PublicViewTools.showToastMessage(mActivity, mActivity.getString(R.string.networ_anomalies));
        }
    }

}
