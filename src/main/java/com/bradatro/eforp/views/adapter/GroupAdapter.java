/*
 * Shows a list of chat groups as rows, each with the group's name and a fixed group icon, and
 * builds an action menu for a group. Each inflated row keeps its child views in a ViewHolder and
 * its own MyOnClickListener in view tags, and every bind gives that listener the group and
 * position now shown. When the listener's onClick runs, the menu depends on whether the logged-in
 * user created the group. A choice either opens a screen through an Intent or sends a leave or
 * disband request. A successful reply removes that group from the displayed list and refreshes the
 * rows through updateList.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.views.activity.ChatDetail;
import com.bradatro.eforp.views.activity.ChatMessageActivity;
import com.bradatro.eforp.views.activity.SelectFriendsActivtiy;
import com.bradatro.eforp.views.activity.TxlUpGroupName;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatGroupModel;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Holds the activity used to inflate rows, build dialogs, show toasts and start screens, plus the
 * list of groups the rows are bound to.
 */
public class GroupAdapter extends BaseAdapter {

    /**
     * May be null, and getCount then reports zero rows. The constructor stores the caller's list
     * object itself, so the removal in parseJson also changes the caller's list.
     */
    private ArrayList<ChatGroupModel> datas;
    private Activity myActivity;

    public GroupAdapter(Activity myActivity, ArrayList<ChatGroupModel> datas) {
        this.myActivity = myActivity;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Accepts null, which gives zero rows, and asks the attached list view to re-bind. parseJson
     * passes the same list back after removing an entry, only to trigger this refresh.
     */
    public void updateList(ArrayList<ChatGroupModel> updata) {
        datas = updata;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be within 0 to getCount() minus 1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift down by one for every row after a removed
        // group.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatGroupModel model = (ChatGroupModel) getItem(position);
        ViewHolder holder = null;
        MyOnClickListener onClickListener = null;
        // A new row inflates the layout and looks up its child views once. The phone field is
        // hidden and the avatar shown only here, so recycled rows keep those visibility settings.
        if (convertView == null) {
            holder = new ViewHolder();
            onClickListener = new MyOnClickListener();
            convertView = LayoutInflater.from(myActivity).inflate(R.layout.mydepartment_group_child, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tongxue_Image = (CircleImageView) convertView.findViewById(R.id.tongxue_Image);
            // 电话
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            // 聊天
            holder.departChild_chat = (LinearLayout) convertView.findViewById(R.id.departChild_chat);
            holder.phone.setVisibility(View.GONE);
            holder.tongxue_Image.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
            // The listener goes under a second tag keyed by the root view's id, apart from the
            // holder in the default tag, so a recycled row gives back both its holder and its own
            // listener.
            convertView.setTag(convertView.getId(), onClickListener);
        } else {
            holder = (ViewHolder) convertView.getTag();
            onClickListener = (MyOnClickListener) convertView.getTag(convertView.getId());
        }
        // 设置数据
        holder.title.setText(model.getName());
        // Every group gets the same drawable, so this does not depend on the model.
        holder.tongxue_Image.setImageResource(R.drawable.tongxunlu_qunzubg);
        // 聊天点击处理
        holder.departChild_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // This runs on every bind, so a reused listener refers to the group now in its row, not
        // the group it was first created for.
        onClickListener.setModel(model);
        onClickListener.setPostion(position);
        return convertView;
    }

    /**
     * Keeps the group and position of one row and, when clicked, shows a titled dialog whose list
     * entries map to group actions.
     */
    class MyOnClickListener implements View.OnClickListener {

        private ChatGroupModel model;
        private int postion;
        /**
         * Menu labels rebuilt by initShuju on each click. Their indexes are the which values
         * handled in the dialog callback.
         */
        private String[] shuzu;

        public ChatGroupModel getModel() {
            return model;
        }

        public void setModel(ChatGroupModel model) {
            this.model = model;
        }

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // The menu is rebuilt per click because whether the user is the creator decides both
            // the labels and how each index maps to an action.
            initShuju(model);
            AlertDialog.Builder builder3 = new AlertDialog.Builder(myActivity);
            View view = LayoutInflater.from(myActivity).inflate(R.layout.dialog_title, null);
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialogTitle);
            dialogTitle.setText("请选择");
            builder3.setCustomTitle(view);
            ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(myActivity,
                    R.layout.simple_dropdown_item, shuzu);
            builder3.setAdapter(arrayAdapter2, new AlertDialog.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = null;
                    // 0 发消息
                    if (which == 0) {
                        AddBookPo addpo = new AddBookPo();
                        addpo.setId(model.getId());
                        addpo.setName(model.getName());
                        addpo.setCreateuserid(model.getCreateuserid());
                        addpo.setDeptid("1");
                        intent = new Intent(myActivity, ChatMessageActivity.class);
                        intent.putExtra("addBook", addpo);
                    }
                    // 1 查看成员
                    if (which == 1) {
                        intent = new Intent(myActivity, SelectFriendsActivtiy.class);
                        intent.putExtra("type", "qunzu");
                        intent.putExtra("deptid", model.getId());
                    }
                    // From index 2 on, the meaning depends on who created the group, so this check
                    // must match the one in initShuju. For example, a creator's index 4 disbands
                    // the group, while a member's index 4 is 取消. That matches no branch, leaves
                    // intent null and just closes the dialog.
                    if (model.getCreateuserid().equals(PreferenceUtils.getUser().getUserID())) {
                        // 2 修改群名
                        if (which == 2) {
                            intent = new Intent(myActivity, TxlUpGroupName.class);
                            intent.putExtra("name", model.getName());
                            intent.putExtra("ID", model.getId());
                            intent.putExtra("TAG", 1);
                        }
                        // 3 成员维护
                        if (which == 3) {
                            AddBookPo addBookPo = new AddBookPo();
                            addBookPo.setDeptid("1");
                            addBookPo.setId(model.getId());
                            addBookPo.setName(model.getName());
                            intent = new Intent(myActivity, ChatDetail.class);
                            intent.putExtra("addBook", addBookPo);
                        }
                        // 4 解散群组
                        if (which == 4) {
                            // No screen opens here; only the request is sent, and intent stays
                            // null.
                            tuichu(model.getId());
                        }
                    } else {
                        // 2 成员维护
                        if (which == 2) {
                            AddBookPo addBookPo = new AddBookPo();
                            addBookPo.setDeptid("1");
                            addBookPo.setId(model.getId());
                            addBookPo.setName(model.getName());
                            intent = new Intent(myActivity, ChatDetail.class);
                            intent.putExtra("addBook", addBookPo);
                        }
                        // 3 退出群组
                        if (which == 3) {
                            tuichu(model.getId());
                        }
                    }
                    // The dialog is closed first, and a screen starts only when an option set an
                    // intent. The push animations replace the default transition.
                    dialog.dismiss();
                    if (intent != null) {
                        myActivity.startActivity(intent);
                        myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            });
            AlertDialog dialog3 = builder3.create();
            dialog3.show();
        }

        /**
         * A creator gets six entries including rename and disband. Anyone else gets five, with
         * leave in place of rename and disband.
         */
        private void initShuju(ChatGroupModel model) {
            if (model.getCreateuserid().equals(PreferenceUtils.getUser().getUserID())) {
                shuzu = new String[] { "发消息", "查看成员", "修改群名", "成员维护", "解散群组", "取消" };
            } else {
                shuzu = new String[] { "发消息", "查看成员", "成员维护", "退出群组", "取消" };
            }
        }

        /**
         * Both callbacks hide the loading dialog. On success, parseJson gets the raw body together
         * with the group id captured here, because the listener's model may change before the
         * reply arrives.
         */
        private void tuichu(final String groupid) {
            API.tuichuGroup(myActivity, groupid, true, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    PublicViewTools.hideLoadingDialog();
                    parseJson(responseString, groupid);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    PublicViewTools.hideLoadingDialog();
                    PublicViewTools.showToastMessage(myActivity,
                            myActivity.getResources().getString(R.string.networ_anomalies));
                }
            });
        }

        /**
         * An empty body counts as a network error. Otherwise a ret of 1 means success, and any
         * other value shows the server's msg text. optInt gives 0 when ret is missing, so such a
         * body is treated as failure. A body that is not JSON ends in the catch and shows the
         * network error.
         */
        private void parseJson(String result, String groupid) {
            Utils.print("result==" + result);
            PublicViewTools.hideLoadingDialog();
            if (result.isEmpty()) {
                PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("ret") == 1) {
                        // The row removed is the group the request was sent for, found by its id,
                        // since the listener is reused with the recycled view.
                        for (int i = 0; i < datas.size(); i++) {
                            if (groupid.equals(datas.get(i).getId())) {
                                datas.remove(i);
                                break;
                            }
                        }
                        // This runs even if no row matched the id, and then it only re-binds the
                        // unchanged rows.
                        updateList(datas);
                        PublicViewTools.showToastMessage(myActivity, "您已退出群组");
                    } else {
                        PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
                }
            }
        }

    }

    /**
     * Caches a row's child views so that recycled rows skip repeated findViewById lookups. getView
     * fills title, phone, tongxue_Image and departChild_chat.
     */
    class ViewHolder {

        // 通讯录
        TextView title;
        TextView phone;
        CircleImageView tongxue_Image;
        // 共享
        TextView record_share_people;
        TextView record_share_time;
        TextView record_share_prograss;
        LinearLayout record_time_prograss_layout;
        // 部门
        TextView departGroup_name, departChild_count;
        LinearLayout departChild_chat, departGroup_chat;
        LinearLayout main;
        CheckBox mCheckBox;
    }
}
