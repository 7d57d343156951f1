/*
 * Shows one department's card: its name, a four-column grid of members read from the local
 * database, messaging shortcuts and three on/off switches. onMainCreate reads the department and
 * admin flag from the launching intent, then initView wires the views and initData fills them
 * through getDepartMember. getDepartMember copies the members into addBookPoList and reorders them
 * so the logged-in user comes first. It also builds the id string used by the member picker. It
 * then copies the list into departMemList, adding add and remove placeholder entries for admins,
 * which DepartMemAdapter shares and shows. Clicks open chat, the member list, info upkeep or the
 * add/remove picker.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.SwitchButton;
import com.bradatro.eforp.views.custom.MyGridView;
import com.lanlatia.addressbook.AddBookPo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_Image_left, title_Image_right;
    private MyGridView member_grid;
    private TextView textTitleContent, textDepartName, textMemCount;
    /**
     * Comma-separated ids of the current members, handed to the member picker as "haveUsersId";
     * getNowUsersId always starts it with "-2,".
     */
    private StringBuilder nowUserIds;
    private SwitchButton switchBtnNoDisturb, switchBtnChatTop, switchBtnUseNormally;
    private LinearLayout layoutViewAll, layoutDepartInfo;
    private Activity myActivity;
    /**
     * Backs the grid through the adapter, which holds this same object; for admins it also ends
     * with the "-1" and "-2" placeholder entries.
     */
    private ArrayList<AddBookPo> departMemList = new ArrayList<AddBookPo>();
    private DepartMemAdapter adapter;
    private String compid = "", departName = "", departId = "";
    /**
     * Real members only, with no placeholders; used for group SMS and mail, for the member count
     * label and for nowUserIds.
     */
    private List<AddBookPo> addBookPoList = new ArrayList<AddBookPo>();
    private static final int MAX_DISP_COUNT = 2000; // 最多显示2000条
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private static final int REQUEST_INFO_MAINTAIN = 0;
    private static final int STATUS_OFF = 0;
    private static final int STATUS_ON = 1;
    /**
     * Each switch state flips between STATUS_OFF and STATUS_ON on click; the shown code keeps it
     * only in these fields.
     */
    private int noDisturbStatus = STATUS_OFF;
    private int chatTopStatus = STATUS_OFF;
    private int useNormallyStatus = STATUS_OFF;
    /**
     * Id of the first member whose Iscreate is "True"; it is set only while empty, so a later
     * reload keeps the first value found.
     */
    private String IscreaterID;
    /**
     * Only the exact string "True" counts as admin anywhere below; onMainCreate replaces this
     * default with the intent extra, which may be null.
     */
    private String isAdmin = "False";

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_department_card);
        myActivity = this;
        Intent intent = getIntent();
        departName = intent.getStringExtra("depart_name");
        departId = intent.getStringExtra("depart_id");
        compid = intent.getStringExtra("comp_id");
        isAdmin = intent.getStringExtra("is_admin");
        initView();
        initData();
    }

    private void initView() {
        textTitleContent = (TextView) findViewById(R.id.Title_Text_content);
        title_Image_left = (ImageView) findViewById(R.id.Title_Image_life);
        title_Image_left.setOnClickListener(this);
        title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
        // The chat icon shows only when the logged-in user belongs to this department.
        String curUserDeptId = PreferenceUtils.getUser().getDepartid();
        if (!curUserDeptId.equals(departId)) {
            title_Image_right.setVisibility(View.GONE);
        } else {
            title_Image_right.setVisibility(View.VISIBLE);
        }
        title_Image_right.setOnClickListener(this);
        member_grid = (MyGridView) findViewById(R.id.detail_grid);
        member_grid.setNumColumns(4);
        member_grid.setBackgroundColor(getResources().getColor(R.color.white));
        // The adapter is given departMemList itself, so later clear/addAll calls on that list
        // change what the grid shows once updateList notifies it.
        adapter = new DepartMemAdapter(this, departMemList);
        member_grid.setAdapter(adapter);
        layoutViewAll = (LinearLayout) findViewById(R.id.layout_view_all);
        layoutViewAll.setOnClickListener(this);
        layoutDepartInfo = (LinearLayout) findViewById(R.id.layout_depart_info);
        layoutDepartInfo.setOnClickListener(this);
        textMemCount = (TextView) findViewById(R.id.text_mem_count);
        textDepartName = (TextView) findViewById(R.id.text_depart_name);
        switchBtnNoDisturb = (SwitchButton) findViewById(R.id.switch_btn_no_disturb);
        switchBtnChatTop = (SwitchButton) findViewById(R.id.switch_btn_chat_top);
        switchBtnUseNormally = (SwitchButton) findViewById(R.id.switch_btn_use_normally);
        switchBtnNoDisturb.setOnClickListener(this);
        switchBtnChatTop.setOnClickListener(this);
        switchBtnUseNormally.setOnClickListener(this);
    }

    private void initData() {
        textTitleContent.setText(departName);
        textDepartName.setText(departName);
        getDepartMember();
    }

    /**
     * Flips the no-disturb state; the other two update methods work the same way for their own
     * fields.
     */
    private void updateNoDisturbStatus() {
        if (noDisturbStatus == STATUS_OFF) {
            noDisturbStatus = STATUS_ON;
        } else {
            noDisturbStatus = STATUS_OFF;
        }
    }

    private void updateChatTopStatus() {
        if (chatTopStatus == STATUS_OFF) {
            chatTopStatus = STATUS_ON;
        } else {
            chatTopStatus = STATUS_OFF;
        }
    }

    private void updateUseNormallyStatus() {
        if (useNormallyStatus == STATUS_OFF) {
            useNormallyStatus = STATUS_ON;
        } else {
            useNormallyStatus = STATUS_OFF;
        }
    }

    // 群发短信
    public void sendGroupMsg(View v) {

        // Joins non-empty phone numbers with commas, skipping blanks: phones "111", "" and "222"
        // give "smsto:111,222".
        String strMemberMobile = "";
        for (AddBookPo addBookPo : addBookPoList) {
            String phone = addBookPo.getPhone();

            if (!Utils.isEmpty(phone)) {

                if (strMemberMobile.length() != 0) {
                    strMemberMobile += "," + phone;
                } else {
                    strMemberMobile += phone;
                }
            }
        }

        Uri smsToUri = Uri.parse("smsto:" + strMemberMobile);
        Intent msgSendIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        startActivity(msgSendIntent);
    }

    /**
     * 群发邮件
     */
    public void sendGroupMail(View v) {

        // Builds a comma-joined address string the same way as sendGroupMsg, then splits it back
        // into the array that EXTRA_EMAIL expects.
        String strMemberMail = "";
        for (AddBookPo addBookPo : addBookPoList) {
            String mail = addBookPo.getEmail();

            if (!Utils.isEmpty(mail)) {
                if (strMemberMail.length() != 0) {
                    strMemberMail += "," + mail;
                } else {
                    strMemberMail += mail;
                }
            }
        }

        Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
        sendMailIntent.putExtra(Intent.EXTRA_EMAIL, strMemberMail.split(","));
        sendMailIntent.setType("message/rfc822");
        // The chooser lets the user pick a mail app for the message/rfc822 type; its title is
        // empty.
        startActivity(Intent.createChooser(sendMailIntent, ""));
    }

    public void getDepartMember() {
        ArrayList<AddBookPo> tempList = EforpApplication.dbManager.getDeptMember(departId);
        addBookPoList.clear();
        addBookPoList.addAll(tempList);
        // Runs before the placeholders are added, so nowUserIds and the user-first order cover
        // real members only.
        getNowUsersId();
        if (tempList != null && tempList.size() > 0) {

            departMemList.clear();
            departMemList.addAll(tempList);
            // Admins get two extra cells at the end: id "-1" shows the add icon and id "-2" the
            // remove icon; getView and its click handler key off these ids.
            if (!Utils.isEmpty(isAdmin) && isAdmin.equals("True")) {
                AddBookPo adbook = new AddBookPo();// 添加部门成员时使用
                adbook.setCompid("");
                adbook.setDeptid("");
                adbook.setId("-1");
                adbook.setName("");
                adbook.setPhotourl("");
                adbook.setIscreate("false");
                adbook.setSortLetters("");
                departMemList.add(adbook);
                AddBookPo adbook1 = new AddBookPo();// 删除部门成员时使用
                adbook1.setId("-2");
                departMemList.add(adbook1);
            }

            // Reached only when the database returned at least one member; with none, the grid and
            // count label keep their previous contents.
            adapter.updateList();
        }
    }

    /**
     * Builds nowUserIds in list order, records the creator id, and swaps the logged-in user into
     * index 0. Members 5 and 7 give "-2,5,7".
     */
    private void getNowUsersId() {// 获取当前成员的用户ID
        AddBookPo first = null;
        nowUserIds = new StringBuilder();
        nowUserIds.append("-2,");
        if (addBookPoList.size() > 0) {
            for (int i = 0; i < addBookPoList.size(); i++) {
                // A member counts as creator when Iscreate equals "true" in any letter case.
                if (addBookPoList.get(i).getIscreate() != null && addBookPoList.get(i).getIscreate().equalsIgnoreCase("True") && Utils.isEmpty(IscreaterID)) {
                    IscreaterID = addBookPoList.get(i).getId();
                }
                nowUserIds.append(addBookPoList.get(i).getId() + (i == addBookPoList.size() - 1 ? "" : ","));
                if (i == 0) {
                    if (!addBookPoList.get(i).getId().equals(PreferenceUtils.getUser().getUserID()))
                        first = addBookPoList.get(i);
                } else {
                    // Swap trace for [A,B,C,U] with U at i=3: remove(0) gives [B,C,U], get(2) is
                    // U, so add(0,U) gives [U,B,C,U], then remove(3) and add(3,A) give [U,B,C,A].
                    // Indexes below i were already appended to nowUserIds, so the id string keeps
                    // the original order.
                    if (addBookPoList.get(i).getId().equals(PreferenceUtils.getUser().getUserID())) {
                        addBookPoList.remove(0);
                        addBookPoList.add(0, addBookPoList.get(i - 1));
                        addBookPoList.remove(i);
                        addBookPoList.add(i, first);// 把联系人自己放到第一个
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.Title_Image_life:
                myActivity.finish();
                break;
            case R.id.Title_Image_right:
                AddBookPo addpo = new AddBookPo();
                // Packs the department into an AddBookPo for the chat screen, with departId in the
                // account field, and also passes the same values as separate extras.
                addpo.setDeptid("2");
                addpo.setAccount(departId);
                addpo.setName(departName);
                addpo.setIsadmin(isAdmin);
                addpo.setCompid(compid);
                intent = new Intent(myActivity, ChatMessageActivity.class);
                intent.putExtra("addBook", addpo);
                intent.putExtra("departId",departId);
                intent.putExtra("departName",departName);
                intent.putExtra("isAdmin",isAdmin);
                intent.putExtra("compid",compid);
                myActivity.startActivity(intent);
                break;
            case R.id.layout_view_all:
                intent = new Intent(myActivity, SelectFriendsActivtiy.class);
                intent.putExtra("type", "bumen");
                intent.putExtra("deptid", departId);
                myActivity.startActivity(intent);
                break;
            case R.id.layout_depart_info:
                intent = new Intent(myActivity, DepartInfoMaintainActivity.class);
                intent.putExtra("deptid", departId);
                intent.putExtra("deptname", departName);
                intent.putExtra("isadmin",isAdmin);
                // The request code lets onActivityResult pick up the edited department name.
                myActivity.startActivityForResult(intent, REQUEST_INFO_MAINTAIN);
                break;
            case R.id.switch_btn_no_disturb:
                updateNoDisturbStatus();
                break;
            case R.id.switch_btn_chat_top:
                updateChatTopStatus();
                break;
            case R.id.switch_btn_use_normally:
                updateUseNormallyStatus();
                break;
        }
    }

    /**
     * 成员Adapter
     */
    private class DepartMemAdapter extends BaseAdapter {
        /**
         * Points at departMemList once updateList has run.
         */
        private List<AddBookPo> list = null;
        private Context mContext;

        public DepartMemAdapter(Context mContext, List<AddBookPo> list) {
            this.mContext = mContext;
            // For admins with more than MAX_DISP_COUNT entries, the loop removes from index size-3
            // down to 6, keeping the first six and the last two placeholders. 2010 entries leave
            // indexes 0–5 plus the two placeholders, 8 in all.
            if (!Utils.isEmpty(isAdmin) && isAdmin.equals("True") && list.size()>MAX_DISP_COUNT) {
                for(int i = list.size() - 3; i > 5; i-- ){
                    list.remove(i);
                }
            }
            this.list = list;
        }

        public int getCount() {
            // Caps the grid at MAX_DISP_COUNT cells even when the list holds more, which can
            // happen for non-admins since only admins are trimmed.
            return list.size() < MAX_DISP_COUNT ? list.size() : MAX_DISP_COUNT;
        }

        /**
         * 当成员数据发生变化时,调用此方法来更新列表
         */
        public void updateList() {
            this.list = departMemList;
            // This is the same list object as departMemList, so the trim also shortens the
            // activity's list. The count label below shows the full member count from
            // addBookPoList.
            if (!Utils.isEmpty(isAdmin) && isAdmin.equals("True") && list.size()>MAX_DISP_COUNT) {
                for(int i = list.size() - 3; i > 5; i-- ){
                    list.remove(i);
                }
            }
            notifyDataSetChanged();
            textMemCount.setText("全部成员 (" + addBookPoList.size() + ")");
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder;
            // A recycled cell reuses the holder stored in its tag, so the finds and inflation run
            // once per cell view.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.chat_detail_item, null);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.name);
                viewHolder.image_del = (ImageView) view.findViewById(R.id.image_del);
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
                viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                viewHolder.phone = (TextView) view.findViewById(R.id.phone);//mobile
                viewHolder.tongxue_Image = (ImageView) view.findViewById(R.id.tongxue_Image);
                viewHolder.tongXun_Item_CheckBox = (CheckBox) view.findViewById(R.id.TongXun_Item_CheckBox);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Set on every bind because a recycled view may carry another cell's state.
            viewHolder.tongXun_Item_CheckBox.setVisibility(View.GONE);
            viewHolder.tvLetter.setVisibility(View.GONE);
            // Placeholders load a fixed icon as both placeholder and error image; members load a
            // photo from the API server plus "//" plus their photo path, falling back to the
            // default avatar.
            if (list.get(position).getId().equals("-1")) {

                ImageDownUtil.cacheImageRequest(viewHolder.tongxue_Image, Config.URL_API_SERVER, R.drawable.d_add, R.drawable.d_add);
            } else if (list.get(position).getId().equals("-2")) {
                ImageDownUtil.cacheImageRequest(viewHolder.tongxue_Image, Config.URL_API_SERVER, R.drawable.d_remove, R.drawable.d_remove);
            } else {
                ImageDownUtil.cacheImageRequest(viewHolder.tongxue_Image, Config.URL_API_SERVER + "//" + list.get(position).getPhotourl(), R.drawable.man_m, R.drawable.man_m);
            }

            if (position < list.size() && position < MAX_DISP_COUNT) {
                viewHolder.tvTitle.setText(list.get(position).getName());
            }
            viewHolder.phone.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Looks the entry up again at click time by the captured position.
                    String id = list.get(position).getId();
                    if (!id.equals("-1") && !id.equals("-2")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, FriendsCardActivity.class);
                        intent.putExtra("addBook", (Serializable) list.get(position));
                        mContext.startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } else {
                        Intent intent = new Intent();
                        // Placeholder clicks open the contact picker in add or delete mode,
                        // passing the current ids so the picker knows who is already a member.
                        intent.setClass(mActivity, TongXunLuActivity.class);
                        if (id.equals("-2")) {
                            intent.putExtra("type", "delMember");
                        } else {
                            intent.putExtra("type", "addMember");
                        }
                        intent.putExtra("other", 1);
                        intent.putExtra("haveUsersId", nowUserIds.toString());
                        // Request code 10 has no case in onActivityResult's switch, which only
                        // handles REQUEST_INFO_MAINTAIN.
                        startActivityForResult(intent, 10);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    }
                }
            });

            return view;
        }

        public class ViewHolder {
            TextView tvTitle;
            ImageView image_del;
            TextView tvLetter;
            TextView phone;
            CheckBox tongXun_Item_CheckBox;
            ImageView tongxue_Image;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_INFO_MAINTAIN: // 维护部门信息
                // Updates the in-memory name and both labels that show it.
                departName = data.getStringExtra("deptname");
                textDepartName.setText(departName);
                textTitleContent.setText(departName);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
