/*
 * Backs an expandable contact picker in which each group row is a department and each child row is
 * one of its members. Member rows can highlight a search match, and each department can be checked
 * as a whole. The constructor first resets selection through updateList, then builds the
 * department groups from the database list and files each member under its department.
 * selectdepartNum maps a department id to its "totalNum" and "overplus" (selected count), and
 * group rows read it to draw the "selected/total" label and the whole-group checkbox. A group
 * checkbox click rewrites the flat member list, updates those counts, hands the list to
 * TongXunLuActivity and redraws.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.headgroupexpand.lib.FloatingGroupExpandableListView;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.teldanex.mydepartment.GroupDepartModel;
import com.lanlatia.addressbook.AddBookPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TongXunLuActivity 的数据适配器
 */
public class TongXunLuActivityAdapter extends BaseExpandableListAdapter implements SectionIndexer {

    /**
     * Flat member list; the same AddBookPo objects are filed under departments in contacts, so a
     * selection flag set here is what the child rows show.
     */
    private List<AddBookPo> list = null;
    private Context mContext;
    private String compName, compNum;
    private ArrayList<HashMap<String, String>> departDetails = new ArrayList<HashMap<String, String>>();
    /**
     * Department id to a map with "totalNum" and "overplus"; a department with no entry shows 0
     * selected.
     */
    public HashMap<String, HashMap<String, Integer>> selectdepartNum;
    private FloatingGroupExpandableListView tongXunLv_ListView;
    private boolean type = false;
    private String searchKey;
    private ViewHolder viewHolder = null;
    private String chuanType = "";
    private String chrooseMode = "multichoice";

    public ArrayList<GroupDepartModel> getContacts() {
        return contacts;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    private ArrayList<GroupDepartModel> contacts;

    public void setContacts(ArrayList<GroupDepartModel> contacts) {
        this.contacts = contacts;
    }


    /**
     * Suppresses the lint hint about using SparseArray in place of the HashMaps built here.
     */
    @SuppressLint("UseSparseArrays")
    public TongXunLuActivityAdapter(Context mContext, FloatingGroupExpandableListView tongXunLv_ListView, List<AddBookPo> list, boolean type, ArrayList<String> arrayAccount, String compName, String compNum, ArrayList<HashMap<String, String>> departDetails, String chuanType, String chrooseMode) {
        this.mContext = mContext;
        this.chuanType = chuanType;
        this.chrooseMode = chrooseMode;
        this.tongXunLv_ListView = tongXunLv_ListView;
        // contacts is not loaded yet and searchKey is still null, so getDepartNum counts come from
        // departDetails and no name is highlighted.
        updateList(list, type, arrayAccount, compName, compNum, departDetails, true, searchKey);
        // The list passed in must really be an ArrayList, or this cast throws ClassCastException.
        parseContactData((ArrayList<AddBookPo>) list);
    }

    private void parseContactData(ArrayList<AddBookPo> memberList) {

        // Replaces any earlier groups with the department list from the database; group order is
        // the database order.
        contacts = EforpApplication.dbManager.getDeptList();
        for (AddBookPo addBookPo : memberList) {
            //将成员加入对应的部门
            String departId = addBookPo.getDeptid();
            for (GroupDepartModel groupDepartModel : contacts) {
                // A member whose department id matches no department is placed in no group, and
                // one with a null id matches none. A member whose id matches several departments
                // is added to each.
                if (groupDepartModel.getId().equals(departId)) {
                    if (groupDepartModel.getBusinessdata() == null) {
                        groupDepartModel.setBusinessdata(new ArrayList<AddBookPo>());
                    }
                    groupDepartModel.getBusinessdata().add(addBookPo);
                }
            }
        }
        // Gives every department a non-null member list so that getChildrenCount, getGroupView and
        // getDepartNum can call size() on it.
        for (GroupDepartModel groupDepartModel : contacts) {
            if (groupDepartModel.getBusinessdata() == null) {
                groupDepartModel.setBusinessdata(new ArrayList<AddBookPo>());
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contacts.get(groupPosition).getBusinessdata().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions are used as ids, so they shift whenever the data changes; hasStableIds reports
        // false to match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the row's views only when no recycled view is offered; otherwise it
        // reuses the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tongxunlu_child, null);
            holder.departChild_name = (TextView) convertView.findViewById(R.id.title);
            holder.link_Image = (CircleImageView) convertView.findViewById(R.id.tongxue_Image);
            holder.membetPhone = (TextView) convertView.findViewById(R.id.phone);
            holder.tongXun_Item_CheckBox = (CheckBox) convertView.findViewById(R.id.TongXun_Item_CheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String memberName = contacts.get(groupPosition).getBusinessdata().get(childPosition).getName();
        // With no search key, or a name that does not contain it, the plain name is shown.
        if (Utils.isEmpty(searchKey) || memberName.indexOf(searchKey) < 0) {
            holder.departChild_name.setText(memberName);
        } else {
            String nameDisplay = "";
            // Only the first match is coloured. For example, the name "Li Weiwei" with key "Wei"
            // gives index 3, head "Li " in black, "Wei" in blue and tail "wei" in black.
            int index = memberName.indexOf(searchKey);
            String subStringHead = memberName.substring(0, index);
            if (!Utils.isEmpty(subStringHead)) {
                nameDisplay = nameDisplay + "<font color='#000000'>" + subStringHead + "</font>";
            }
            nameDisplay = nameDisplay + "<font color='#2DC3E8'>" + searchKey + "</font>";
            String subStringTail = memberName.substring(index + searchKey.length(), memberName.length());
            if (!Utils.isEmpty(subStringTail)) {
                nameDisplay = nameDisplay + "<font color='#000000'>" + subStringTail + "</font>";
            }
            holder.departChild_name.setText(Html.fromHtml(nameDisplay));
        }
        // The photo URL is the configured API server, then "//", then the member's photo path; the
        // same placeholder drawable is passed for both image arguments.
        ImageDownUtil.cacheImageRequest(holder.link_Image, Config.URL_API_SERVER + "//" + contacts.get(groupPosition).getBusinessdata().get(childPosition).getPhotourl(), R.drawable.man_m, R.drawable.man_m);
        holder.membetPhone.setText(contacts.get(groupPosition).getBusinessdata().get(childPosition).getPhone());

        boolean isHave = contacts.get(groupPosition).getBusinessdata().get(childPosition).getIsHave();
        final boolean isCheck = contacts.get(groupPosition).getBusinessdata().get(childPosition).getIsSelect();
        // A member flagged isHave is always shown checked, whatever its isSelect flag says. Other
        // members get the checked-state drawable and reflect isSelect.
        if (isHave) {
            holder.tongXun_Item_CheckBox.setChecked(true);

        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.anim.checkbox_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tongXun_Item_CheckBox.setCompoundDrawables(drawable, null, null, null);
            holder.tongXun_Item_CheckBox.setChecked(isCheck);

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return contacts.get(groupPosition).getBusinessdata().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contacts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return contacts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupDepartModel curSelGroup = contacts.get(groupPosition);
        ViewHolder hold;
        final int clickedIndex = groupPosition;

        if (convertView == null) {
            hold = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tongxunlu_group, null);
            hold.departGroup_name = (TextView) convertView.findViewById(R.id.departGroup_name);
            hold.departGroup_chat = (LinearLayout) convertView.findViewById(R.id.departGroup_chat);
            hold.departChild_count = (TextView) convertView.findViewById(R.id.departChild_count);
            hold.view_depart_detail = (TextView) convertView.findViewById(R.id.txt_depart_view_detail);
            hold.tongXun_Item_CheckBox = (CheckBox) convertView.findViewById(R.id.TongXun_Item_CheckBox);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        Drawable drawable;
        // A collapsed group shows the up arrow and an expanded group shows the down arrow; the top
        // bound of 2 nudges the icon down.
        if (!isExpanded) {
            drawable = mContext.getResources().getDrawable(R.drawable.book_detail_arrow_up);
            drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hold.departGroup_name.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.book_detail_arrow_down);
            drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hold.departGroup_name.setCompoundDrawables(drawable, null, null, null);
        }
        //拼接部门列表名、已选择人员人数、总人数至界面
        String curDepartId = contacts.get(groupPosition).getId();
        HashMap<String, Integer> innerMap = selectdepartNum.get(curDepartId);
        String selectedMemCount = "0";
        // The selected count is shown only when both keys exist, so a department missing from
        // selectdepartNum reads as 0.
        if (innerMap != null && innerMap.get("overplus") != null && innerMap.get("totalNum") != null) {
            selectedMemCount = innerMap.get("overplus").toString();
        }
        // The total here is the real number of members under the department, not "totalNum". For
        // example, overplus 2 with 5 members shows the name, four spaces and "2/5人" in blue.
        hold.departGroup_name.setText(Html.fromHtml(curSelGroup.getName() + "&nbsp;&nbsp;&nbsp;&nbsp;<font color='#2DC3E8'>" + selectedMemCount + "/" + curSelGroup.getBusinessdata().size() + "人</font>"));
        //部门分组点击事件
        View.OnClickListener groupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.departGroup_name:
                        // Tapping the department name toggles expansion by hand through the
                        // floating list view.
                        boolean isExpand = tongXunLv_ListView.isGroupExpanded(clickedIndex);
                        if (isExpand == false) {
                            tongXunLv_ListView.expandGroup(clickedIndex);
                        } else {
                            tongXunLv_ListView.collapseGroup(clickedIndex);
                        }
                        break;

                    default:
                        break;
                }

            }
        };
        hold.departGroup_name.setOnClickListener(groupClickListener);
        hold.view_depart_detail.setVisibility(View.GONE);
        //判断是否全选的逻辑
        drawable = mContext.getResources().getDrawable(R.drawable.check_radio_false);
        // The tag holds the whole-group state as "true"/"false", and GroupCheckClickListener flips
        // it; it starts unchecked on every bind.
        hold.tongXun_Item_CheckBox.setTag("false");
        if ((innerMap != null && innerMap.get("overplus") != null && innerMap.get("totalNum") != null)) {
            // Integer.equals compares values, so the group box shows checked once the selected
            // count reaches totalNum (for example 5 of 5).
            if (innerMap.get("overplus").equals(innerMap.get("totalNum"))) {
                drawable = mContext.getResources().getDrawable(R.drawable.check_radio_true);
                hold.tongXun_Item_CheckBox.setTag("true");
            }
        }
        drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        hold.tongXun_Item_CheckBox.setCompoundDrawables(drawable, null, null, null);
        AddBookPo itemClicked = new AddBookPo();
        // The listener needs a member only for its department id; a department with no members
        // gets a blank AddBookPo.
        if (contacts.get(clickedIndex).getBusinessdata().size() > 0) {
            itemClicked = contacts.get(clickedIndex).getBusinessdata().get(0);

        }
        hold.tongXun_Item_CheckBox.setOnClickListener(new GroupCheckClickListener(itemClicked, clickedIndex));


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Handles a tap on a department's checkbox by selecting or clearing every member of that
     * department at once.
     */
    private class GroupCheckClickListener implements android.view.View.OnClickListener {
        AddBookPo addBookPo;
        int position = -1;

        public GroupCheckClickListener(AddBookPo addBookPo, int position) {
            this.addBookPo = addBookPo;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.check_radio_false);
            // The tag may be the String set in getGroupView or a Boolean set here; toString() lets
            // Boolean.valueOf read both.
            if (Boolean.valueOf(v.getTag().toString())) {
                v.setTag(false);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.check_radio_true);
                v.setTag(true);
            }
            drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CheckBox) v).setCompoundDrawables(drawable, null, null, null);
            // Goes over the whole flat list, not just this group, and matches members by the
            // department id of the member captured at bind time.
            for (int i = 0; i < list.size(); i++) {
                if (addBookPo.getDeptid() != null && addBookPo.getDeptid().equals(list.get(i).getDeptid())) {
                    list.get(i).setIsSelect(Boolean.valueOf(v.getTag().toString()));
                    // Unchecking also clears isHave, so those members stop being forced checked in
                    // getChildView.
                    if (!Boolean.valueOf(v.getTag().toString()))
                        list.get(i).setHave(Boolean.valueOf(v.getTag().toString()));
                }
            }
            // The count entry is always dropped first. An uncheck then leaves no entry (shown as
            // 0), and a check adds it back with overplus equal to totalNum through isAll.
            selectdepartNum.remove(addBookPo.getDeptid());
            if (Boolean.valueOf(v.getTag().toString())) {
                changDepartsSelect(addBookPo.getDeptid(), true, true);
            }
            /**
             * check状态改变,刷新前台列表
             */
            TongXunLuActivity.addFreshList(list);
            System.out.println("selectdepartNum:=" + selectdepartNum.size());
            // isChangge is false, so selection state is not reset; the fields are reassigned and
            // the list is redrawn.
            updateList(list, type, new ArrayList<String>(), compName, compNum, departDetails, false, searchKey);
        }

        public void setAddBookPo(AddBookPo addBookPo) {
            this.addBookPo = addBookPo;
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    /**
     * Stores the data and search key, then redraws. The flag isChangge decides whether selections
     * are rebuilt from arrayAccount first.
     */
    public void updateList(List<AddBookPo> list, boolean type, ArrayList<String> arrayAccount, String compName, String compNum, ArrayList<HashMap<String, String>> departDetails, boolean isChangge, String searchKey) {
        this.list = list;
        this.compName = compName;
        this.compNum = compNum;
        this.type = type;
        this.departDetails = departDetails;
        this.searchKey = searchKey;
        if (isChangge) {
            /**
             * 重新初始化部门及人员的选中状态
             */
            selectdepartNum = new HashMap<String, HashMap<String, Integer>>();
            initDepart();
            for (int i = 0; i < list.size(); i++) {
                // An empty or null arrayAccount clears every member's selection. Otherwise only
                // members whose account appears in it stay selected.
                if ((arrayAccount != null) && (arrayAccount.size() > 0)) {
                    if (arrayAccount.contains(list.get(i).getAccount())) {
                        list.get(i).setIsSelect(true);
                        // Each preselected member adds one to its department's count, and a
                        // missing department id is counted under "". For example, two preselected
                        // accounts in a department whose departNum is 5 give totalNum 5 and
                        // overplus 2.
                        changDepartsSelect(Utils.isEmpty(list.get(i).getDeptid()) ? "" : list.get(i).getDeptid(), true, false);

                    } else {
                        list.get(i).setIsSelect(false);
                    }
                } else {
                    list.get(i).setIsSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 选中、取消后改变部门信息
     *
     * @param departID  部门ID
     * @param isAdd     是否被选中
     * @param isAll     是否全选
     */
    public void changDepartsSelect(String departID, boolean isAdd, boolean isAll) {
        // Creates the map lazily, so the method also works before updateList has run.
        if (selectdepartNum == null) {
            selectdepartNum = new HashMap<String, HashMap<String, Integer>>();
        }
        HashMap<String, Integer> innerMap = null;
        String totalNum = getDepartNum(departID);
        if (selectdepartNum.containsKey(departID)) {
            innerMap = selectdepartNum.get(departID);
            // totalNum is refreshed on every call, so it follows the member count in contacts once
            // contacts is loaded. Integer.parseInt throws if departNum is not numeric.
            innerMap.put("totalNum", Integer.parseInt(totalNum));
            int overplus = innerMap.get("overplus");
            if (isAdd) {
                // An increment is not capped at totalNum; only a whole-group add sets the count
                // straight to the total. For example, overplus 4 of 5 plus one becomes 5 and the
                // group box shows checked.
                innerMap.put("overplus", isAll ? Integer.valueOf(totalNum) : overplus + 1);
            } else {
                // A decrement stops at zero, and the entry is changed in place rather than
                // removed.
                if (overplus != 0) {
                    innerMap.put("overplus", overplus - 1);
                } else {
                    innerMap.put("overplus", 0);
                }
            }
        } else {
            if (isAdd) {
                innerMap = new HashMap<String, Integer>();
                innerMap.put("totalNum", Integer.valueOf(totalNum));
                innerMap.put("overplus", isAll ? Integer.valueOf(totalNum) : 1);
            } else {
                // Removing from a department with no entry changes nothing, and no entry is
                // created for it.
                selectdepartNum.remove(departID);
            }

        }
        // Only additions need a put. The existing-entry case puts back the same map, and the
        // new-entry case stores the map it just built.
        if (isAdd) {
            selectdepartNum.put(departID, innerMap);
        }
    }

    /**
     * Returns a count as a String: first the number of members under the matching department, then
     * the "departNum" from departDetails, and "0" if neither matches.
     */
    public String getDepartNum(String departId) {
        if (contacts != null) {
            for (GroupDepartModel groupDepartModel : contacts) {
                if (groupDepartModel.getId().equals(departId)) {
                    int memberCount = groupDepartModel.getBusinessdata().size();
                    return String.valueOf(memberCount);
                }
            }
        }
        // 未在部门列表中找到时，从部门详情中查找
        for (HashMap<String, String> map : departDetails) {
            // Each departDetails map must have a non-null "departmentid", or this comparison
            // throws NullPointerException.
            if (map.get("departmentid").equals(departId)) {
                return map.get("departNum");
            }
        }
        return "0";
    }

    private void initDepart() {
        // Seeds every department in departDetails with its stated total and zero selected, before
        // any preselected accounts are counted.
        for (HashMap<String, String> map : departDetails) {
            HashMap<String, Integer> innerMap = new HashMap<String, Integer>();
            innerMap.put("totalNum", Integer.valueOf(map.get("departNum")));
            innerMap.put("overplus", 0);
            selectdepartNum.put(map.get("departmentid"), innerMap);
        }
    }

    public List<AddBookPo> getListData() {
        return this.list;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter without changing its case, and
        // indexes the flat member list rather than the expandable rows.
        return list.get(position).getSortLetters().charAt(0);
    }

    public int getCommonLinkCount() {
        int count = 0;
        for (AddBookPo addBookPo : list) {
            String sortLetters = addBookPo.getSortLetters();
            // Counts members whose sort label is exactly "常用联系人"; a null label is skipped.
            if (sortLetters != null && sortLetters.equals("常用联系人")) {
                count++;
            }
        }
        return count;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Upper-cases each label before comparing, so section 'B' (66) matches a label starting
        // with "b". Returns the first index found, or -1 if none matches.
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Trims and upper-cases the first character: " zhang" gives "Z" and "3d" gives "#". An
        // empty or all-blank string throws StringIndexOutOfBoundsException.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered, so only the position and section lookups above carry
        // indexing data.
        return null;
    }


    /**
     * Shared by group and child rows; each row fills only the fields that exist in its own layout.
     */
    public class ViewHolder {
        TextView departGroup_name;
        LinearLayout departGroup_chat;
        TextView departChild_name;
        TextView departChild_count;
        CircleImageView link_Image;
        TextView membetPhone;

        LinearLayout departChild_chat;
        /**
         * In child rows this shows the member's checked state; in group rows its tag carries the
         * whole-department "true"/"false" state.
         */
        public CheckBox tongXun_Item_CheckBox;
        TextView view_depart_detail;
    }

}
