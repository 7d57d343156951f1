/*
 * Edits a department's name and, for admins, lets the user pick a superior department and a
 * department leader on other screens. The intent's "isadmin" extra, when exactly "True", enables
 * the name field, the submit button and both picker rows; otherwise the name is read-only. Picker
 * results come back through onActivityResult, which updates the labels and deptLeaderId.
 * deptLeaderId is then passed as "haveUsersId" on the next leader pick. Every exit goes through
 * the overridden finish, which hands the current name text back with RESULT_OK.
 */
package com.bradatro.eforp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.Utils;

/**
 *  部门信息度维护界面
 *
 */
public class DepartInfoMaintainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DepartInfoMaintainActivity.class.getSimpleName();

    private String departName = "";
    private String superDeptName = "";
    private String deptLeaderName = "";
    private ImageView imgBack;
    private LinearLayout layoutSuperiorDepart;
    private LinearLayout layoutDepartLeader;
    private TextView textSubmit, textSuperDeptName, textLeaderName;
    private EditText editDepartName;

    /**
     * This value is replaced in initDataAndEvent by the "isadmin" extra, which may be null, hence
     * the isEmpty check before equals.
     */
    private String isAdmin = "False";
    /**
     * "2" is sent as haveUsersId until a leader pick returns an id.
     */
    private String deptLeaderId = "2";

    /**
     * These request codes let onActivityResult tell the superior-department pick from the leader
     * pick.
     */
    private static final int REQUEST_SUPER_DEPT = 0;
    private static final int REQUEST_DEPT_LEADER = 1;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_depart_info_maintain);

        initComponent();
        initDataAndEvent();
    }

    private void initComponent() {

        imgBack = (ImageView) findViewById(R.id.img_back);
        textSubmit = (TextView) findViewById(R.id.text_submit);
        editDepartName = (EditText) findViewById(R.id.edit_depart_name);
        layoutSuperiorDepart = (LinearLayout) findViewById(R.id.lay_superior_depart);
        layoutDepartLeader = (LinearLayout) findViewById(R.id.lay_depart_leader);
        textSuperDeptName = (TextView) findViewById(R.id.text_super_dept_name);
        textLeaderName = (TextView) findViewById(R.id.text_leader_name);
    }

    private void initDataAndEvent() {

        Intent intent = getIntent();
        isAdmin = intent.getStringExtra("isadmin");
        departName = intent.getStringExtra("deptname");

        // An existing name is prefilled with the cursor placed at its end. A null or empty extra
        // leaves the field blank.
        if(departName != null && !departName.equals("")){
            editDepartName.setText(departName);
            editDepartName.setSelection(departName.length());
        }

        imgBack.setOnClickListener(this);
        // The comparison is case-sensitive, so "true" or "TRUE" gets the read-only layout.
        if (!Utils.isEmpty(isAdmin) && isAdmin.equals("True")) {

            textSubmit.setVisibility(View.VISIBLE);
            textSubmit.setOnClickListener(this);
            layoutSuperiorDepart.setOnClickListener(this);
            layoutDepartLeader.setOnClickListener(this);
            editDepartName.setEnabled(true);

        } else {

            // Non-admins get no listeners on the picker rows, so tapping them opens nothing.
            textSubmit.setVisibility(View.GONE);
            editDepartName.setEnabled(false);

        }
    }

    private void submitDepartInfo() {
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_back:   //返回按钮

                finish();
                break;

            case R.id.text_submit:  //保存按钮

                submitDepartInfo();
                break;

            case R.id.lay_superior_depart:  //上级部门布局点击事件

                Intent intent = new Intent(this, MyDepartmentActivity.class);
                // The "super_dept_chroose" value asks MyDepartmentActivity to act as a department
                // picker.
                intent.putExtra("request_type", "super_dept_chroose");
                startActivityForResult(intent, REQUEST_SUPER_DEPT);
                break;

            case R.id.lay_depart_leader:  //部门主管布局点击事件

                // Opens the contact list in single-choice mode, passing the current leader id as
                // already chosen.
                Intent iTent = new Intent(this, TongXunLuActivity.class);
                iTent.putExtra("type", "depart_leader_chroose");
                iTent.putExtra("haveUsersId", deptLeaderId);
                iTent.putExtra("chrooseMode", "singlechoice");
                startActivityForResult(iTent, REQUEST_DEPT_LEADER);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SUPER_DEPT:
                //处理选择上级部门后的结果

                if (resultCode == RESULT_OK) {
                    // Results are read only on RESULT_OK. An empty or missing name leaves the
                    // label as it was.
                    superDeptName = data.getStringExtra("super_depart_name");
                    if (!Utils.isEmpty(superDeptName)) {
                        textSuperDeptName.setText(superDeptName);
                    }
                }
                break;
            case REQUEST_DEPT_LEADER:
                //处理选择部门主管后的结果

                if (resultCode == RESULT_OK) {
                    deptLeaderName = data.getStringExtra("dept_leader_name");
                    // The id is stored even when the name comes back empty, and this id is what
                    // the next leader pick sends as haveUsersId.
                    deptLeaderId = data.getStringExtra("dept_leader_id");
                    if (!Utils.isEmpty(deptLeaderName)) {
                        textLeaderName.setText(deptLeaderName);
                    }
                }
                break;

            default:
            	break;
        }
        // The superclass is always called, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The name is read at close time, so the back arrow, the system back key and any other
        // finish all report the field's current text as "deptname" with RESULT_OK, whether or not
        // it was edited.
        departName = editDepartName.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("deptname", departName);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
