/*
 * Fills a list from JSON strings and picks the row behaviour by the type string. With "userList",
 * a checkbox reflects isSelected by position. With "groupList" or "deptList", a tap toggles that
 * row's id in the static isSelectedID map, which starts from the ids found in receiveJson. With
 * "customerList", a tap returns the customer to the calling Activity with result code 1005 and
 * finishes it. That row's button instead fetches the "chanceList" entries and shows a dialog for
 * picking one. Both selection maps are static, so every instance shares them. The constructor
 * replaces isSelected but only overwrites isSelectedID entry by entry.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Maps position to checked state. Each constructor replaces it, so getIsSelected returns the
     * map of the adapter built last.
     */
    private static HashMap<Integer, Boolean> isSelected;
    /**
     * Maps id to selected state. Keys come from "Id" for groupList and "ID" for deptList. Only
     * checkAll clears it; the constructor only overwrites the entries for the current ids.
     */
    public static HashMap<String, Boolean> isSelectedID = new HashMap<String, Boolean>();
    private ArrayList<String> list;
    private Context context;
    /**
     * Parallel arrays filled in paresResult. The dialog's which index reads the same slot from
     * both.
     */
    private String[] listname;
    private String[] listid;
    private JSONArray receiveJson;
    private String type;

    /**
     * type and receiveJson are assigned before initDate because it reads both.
     */
    public UserListAdapter(ArrayList<String> list, Context context,
                           String type, JSONArray receiveJson) {
        this.context = context;

        this.list = list;
        inflater = LayoutInflater.from(context);

        isSelected = new HashMap<Integer, Boolean>();

        this.receiveJson = receiveJson;
        this.type = type;
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Every position gets false in isSelected before the try, so an entry that fails to parse
        // still has a position flag. Only its id flag is skipped, and the stack trace is printed.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
            try {
                if (type.equals("groupList")) {
                    checkData(new JSONObject(list.get(i)).optString("Id"));
                } else if (type.equals("deptList")) {
                    checkData(new JSONObject(list.get(i)).optString("ID"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the id's flag to true when any receiveJson object has a matching "ID". For groups, this
     * is matched against their "Id" value. Any exception, including a null receiveJson, is
     * swallowed and the flag stays at what was found so far. Example: with receiveJson
     * [{"ID":"7"}], id "7" gets true.
     */
    private void checkData(String ID) {
        boolean flag = false;
        try {
            for (int i = 0; i < receiveJson.length(); i++) {
                if (ID.equals(receiveJson.getJSONObject(i).optString("ID"))) {
                    flag = true;
                }
            }
        } catch (Exception e1) {
        }
        isSelectedID.put(ID, flag);

    }

    /**
     * Resets the shared id map and then gives every parsed id the same flag. For userList and
     * customerList the map is left empty. notifyDataSetChanged then redraws the rows with the new
     * flags.
     */
    public void checkAll(boolean flag) {
        isSelectedID.clear();
        for (int i = 0; i < list.size(); i++) {
            try {
                if (type.equals("groupList")) {
                    isSelectedID.put(
                            new JSONObject(list.get(i)).optString("Id"), flag);
                } else if (type.equals("deptList")) {
                    isSelectedID.put(
                            new JSONObject(list.get(i)).optString("ID"), flag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public TextView tv;
        public CheckBox cb;
        public JSONObject json;
        public Button userlist_Button_cb;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            // 获得ViewHolder对象
            convertView = inflater.inflate(R.layout.activity_userlist_item,
                    null);
            // 导入布局并赋值给convertview
            holder.tv = (TextView) convertView
                    .findViewById(R.id.Userlist_Item_tv);
            holder.cb = (CheckBox) convertView
                    .findViewById(R.id.Userlist_Item_cb);
            holder.userlist_Button_cb = (Button) convertView
                    .findViewById(R.id.Userlist_Button_cb);
            convertView.setTag(holder);
            // 为view设置标签
        } else {
            holder = (ViewHolder) convertView.getTag();
            // 取出holder

        }
        try {
            holder.json = new JSONObject(list.get(position));
            // optString yields "" when a key is missing, so rows without Id or Name still bind.
            final String id = holder.json.optString("Id");
            final String name = holder.json.optString("Name");
            // User rows show their state through the checkbox's checked flag, looked up by
            // position.
            if (type.equals("userList")) {
                holder.cb.setChecked(getIsSelected().get(position));
                holder.cb.setVisibility(View.VISIBLE);
                holder.userlist_Button_cb.setVisibility(View.GONE);
                holder.tv.setText(name);

            }

            if (type.equals("groupList") || type.equals("deptList")) {
                // The key used here matches the one initDate and checkAll used for this type.
                final String ID = holder.json
                        .optString(type.equals("groupList") ? "Id" : "ID");
                // Group and department rows show their selection through the checkbox background
                // drawable rather than its checked state.
                if (isSelectedID.get(ID)) {
                    holder.cb
                            .setBackgroundResource(R.drawable.check_theradio_true);
                } else {
                    holder.cb
                            .setBackgroundResource(R.drawable.check_theradio_false);
                }
                holder.cb.setVisibility(View.VISIBLE);
                holder.userlist_Button_cb.setVisibility(View.GONE);
                String comp = holder.json.optString("Comp");
                holder.tv.setText(name + comp);
                final ViewHolder holderCopy = holder;
                // A new listener is attached on each bind because ID changes with the row. It
                // flips the shared flag and repaints only this row's checkbox, with no
                // notifyDataSetChanged.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSelectedID.put(ID, !isSelectedID.get(ID));
                        holderCopy.cb
                                .setBackgroundResource(isSelectedID.get(ID) ? R.drawable.check_theradio_true
                                        : R.drawable.check_theradio_false);

                    }
                });

            }

            // Customer rows hide the checkbox and show the button instead.
            if (type.equals("customerList")) {// 客户
                holder.cb.setChecked(getIsSelected().get(position));
                holder.cb.setVisibility(View.GONE);
                holder.tv.setText(name);
                holder.userlist_Button_cb.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Example: id "5" and name "X" give "5|*|&%#X#". The Activity then gets
                        // result code 1005 and finishes.
                        intent.putExtra("result", id + "|*|&%#"
                                + name + "#");
                        ((Activity) context).setResult(
                                1005, intent);
                        ((Activity) context).finish();

                    }
                });

            }
            // The listener is attached for every type, but only the customerList branch makes this
            // button visible.
            holder.userlist_Button_cb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestUser("chanceList", id, name);

                }

                // Both callbacks hide the loading dialog before handling the outcome. A failure
                // shows the network-anomaly toast.
                private void requestUser(String function, String CustomerId,
                                         final String Name) {
                    API.getUserListAndGroupList(context, function, CustomerId,
                            true, new TextHttpResponseHandler() {

                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      String responseString, Throwable throwable) {
                                    PublicViewTools.hideLoadingDialog();
                                    PublicViewTools
                                            .showToastMessage(
                                                    context,
                                                    context.getResources()
                                                            .getString(
                                                                    R.string.networ_anomalies));
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                                      String result) {
                                    PublicViewTools.hideLoadingDialog();
                                    paresResult(result, Name);

                                }

                            });

                }

                // Parses the chanceList reply. An empty reply shows the network-anomaly toast. A
                // ret other than "1" shows the server's msg. An empty Datas array shows "暂无商机",
                // and a JSON error shows the network-anomaly toast.
                private void paresResult(String result, final String Name) {
                    Utils.print("用户列表/群组返回==" + result);
                    if (!Utils.isEmpty(result)) {
                        if (!result.isEmpty()) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // Success needs ret to be the JSON string "1": get returns the
                                // stored value, and equals compares it with a String.
                                if (json.get("ret").equals("1")) {
                                    // businessdata is parsed again from its toString output. Both
                                    // a nested object and a string holding JSON text therefore end
                                    // up as a JSONObject.
                                    JSONObject json2 = new JSONObject(
                                            json.get("businessdata")
                                                    .toString());
                                    JSONArray jsonArray = new JSONArray(json2
                                            .get("Datas").toString());

                                    if (jsonArray.length() != 0) {
                                        // Stored in fields so the dialog's click handler can read
                                        // the chosen id and name by index.
                                        listname = new String[jsonArray
                                                .length()];
                                        listid = new String[jsonArray
                                                .length()];
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject item = jsonArray
                                                    .getJSONObject(i);
                                            listname[i] = item.optString("Name");
                                            listid[i] = item.optString("Id");

                                        }
                                        // The dialog lists listname in order, so which selects the
                                        // matching id in listid.
                                        AlertDialog.Builder builder3 = new AlertDialog.Builder(
                                                context);
                                        builder3.setTitle("请选择类型!");
                                        builder3.setIcon(android.R.drawable.ic_dialog_info);

                                        builder3.setItems(listname,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        Intent intent = new Intent();
                                                        // For the picked entry's id "2", customer name "A"
                                                        // and entry name "B", the result is "2|*|&%#A#的#B#".
                                                        intent.putExtra(
                                                                "result",
                                                                listid[which]
                                                                        + "|*|&%#"
                                                                        + Name
                                                                        + "#的#"
                                                                        + listname[which]
                                                                        + "#");
                                                        ((Activity) context)
                                                                .setResult(
                                                                        1005,
                                                                        intent);
                                                        // The dialog is dismissed before the Activity
                                                        // finishes with the result set above.
                                                        dialog.dismiss();
                                                        ((Activity) context)
                                                                .finish();
                                                    }

                                                });
                                        AlertDialog dialog = builder3.create();
                                        dialog.show();
                                    } else {
                                        Toast.makeText(UserListAdapter.this.context, "暂无商机", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(UserListAdapter.this.context, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PublicViewTools.showToastMessage(context,
                                        context.getResources().getString(
                                                R.string.networ_anomalies));
                            }
                        } else {
                            Toast.makeText(UserListAdapter.this.context, "暂无商机", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        PublicViewTools.showToastMessage((Activity) context,
                                ((Activity) context)
                                        .getString(R.string.networ_anomalies));
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * The static accessors expose the position map shared by all instances. setIsSelected replaces
     * the map that getView reads for userList and customerList rows.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        UserListAdapter.isSelected = isSelected;
    }
}
