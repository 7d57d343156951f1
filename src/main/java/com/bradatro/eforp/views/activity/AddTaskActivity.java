/*
 * Screen for creating a task or, when started with a "taskId" extra, editing an existing one.
 * Tapping a row opens a picker activity under request codes 1 to 3, and onActivityResult writes
 * the result into receverUserIDs, releaseTime, mTaskType and their labels; for user type "1" the
 * time row opens an inline date wheel instead. Edit mode loads the task through
 * requestWorkTaskGetData and parseDetailJson, which fill the same fields; this can start from the
 * intent or from an EventBus message. Submitting runs check and then requestWorkTaskSave, and a
 * response with code 1 clears the form, posts a refresh event and finishes.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.TaskDetailModel;
import com.bradatro.eforp.models.TaskRecipientEns;
import com.bradatro.eforp.models.TaskType;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.TimerUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CusDataWheel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AddTaskActivity
 * @Description 添加任务
 */
public class AddTaskActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Request codes given to startActivityForResult in onClick and matched in onActivityResult, so
     * the three values must stay distinct.
     */
    private static final int  CODE_CHECK_USER  = 1;  // 选择人员
    
    private static final int  CODE_CHECK_TIME  = 2;  // 选择时间
    
    private static final int  CODE_TASK_TYPE   = 3;  // 任务类别
    
    private ImageView         backBtn;
    
    private TextView          txtSubmit;

    private TextView          txtTitle;
    
    private Activity          myActivity;
    
    private LinearLayout      lay_receive_user;
    
    private LinearLayout      lay_release_time;
    
    private LinearLayout      lay_task_type;
    
    private TextView          text_receive_user, text_receive_num;
    
    private TextView          text_release_time;
    
    private TextView          text_task_type;
    
    private EditText          edit_task_title, edit_task_content;
    
    /**
     * Comma-separated accounts set by the user picker or by a loaded task; passed back to the
     * picker as the current selection and split on commas when saving.
     */
    private String            receverUserIDs;                           // 接受者账号集合
    
    private String            receverUserNames;
    
    /**
     * For user type "0" this is a slash-separated date or the send-immediately label; the save
     * request reads text_release_time, not this field.
     */
    private String            releaseTime;
    
    private TaskType          mTaskType;
    
    /**
     * Null or empty means a new task; otherwise it is sent with the save so the server edits that
     * task, and it picks the success toast text.
     */
    private String            taskId;
    
    /**
     * Task loaded from the server in edit mode; only initUpdata reads it.
     */
    private TaskDetailModel   model;
    
    @Override
    protected void onMainCreate(Bundle savedInstanceState)
    {
        // Views must be found before listeners are attached, and initData may start a request
        // whose callback writes to those views, so this order is required.
        setContentView(R.layout.fragment_work_circle);
        myActivity = this;
        initView();
        initEvent();
        initData();

    }
    
    private void initData()
    {
        // Only the intent sets edit mode here; onUserEvent can also set taskId later.
        taskId = getIntent().getStringExtra("taskId");
        if (!Utils.isEmpty(taskId))// 有taskId时为编辑任务
        {
            txtSubmit.setText("确认");
            txtTitle.setText("编辑任务");
            
            requestWorkTaskGetData();
        }
    }
    
    private void initView()
    {
        backBtn = (ImageView) findViewById(R.id.backBtn);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lay_receive_user = (LinearLayout) findViewById(R.id.lay_receive_user);
        lay_release_time = (LinearLayout) findViewById(R.id.lay_release_time);
        lay_task_type = (LinearLayout) findViewById(R.id.lay_task_type);
        text_receive_user = (TextView) findViewById(R.id.text_receive_user);
        text_receive_num = (TextView) findViewById(R.id.text_receive_num);
        text_release_time = (TextView) findViewById(R.id.text_release_time);
        text_task_type = (TextView) findViewById(R.id.text_task_type);
        edit_task_title = (EditText) findViewById(R.id.edit_task_title);
        edit_task_content = (EditText) findViewById(R.id.edit_task_content);
        
        // User type "1" hides the recipient, content and type rows and relabels the time row as a
        // reminder time. The other user-type checks in this class test for "0", so any type other
        // than "0" gets the reduced validation and an empty recipient list and type id.
        if (PreferenceUtils.getUser().getUsertype().equals("1"))
        {
            lay_receive_user.setVisibility(View.GONE);
            findViewById(R.id.lay_receive_user_line).setVisibility(View.GONE);
            findViewById(R.id.taskEditContentLayout).setVisibility(View.GONE);
            TextView tv=(TextView)findViewById(R.id.text_release_title) ;
            tv.setText("提醒时间：");
            findViewById(R.id.lay_task_type).setVisibility(View.GONE);
            findViewById(R.id.lay_task_type_line).setVisibility(View.GONE);
            
        }// 用户类型为1时 隐藏部分view
    }
    
    private void initEvent()
    {
        backBtn.setOnClickListener(this);
        lay_receive_user.setOnClickListener(this);
        lay_release_time.setOnClickListener(this);
        lay_task_type.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        // Without this registration onUserEvent never fires; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }
    
    /**
     * Runs on the main thread, so it may touch views. Only messages whose bundle holds
     * "AddTaskFragment" equal to 0 are handled, and only "type" 0 triggers a reload; the -1
     * defaults drop messages that lack these keys.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MyEvent event)
    {
        Message msg = (Message) event.getMsg();
        int index = msg.getData().getInt("AddTaskFragment", -1);
        if (index == 0)
        {
            int type = msg.getData().getInt("type", -1);
            // taskId is overwritten before the type is checked, so a message with another type
            // still changes which task a later save targets.
            taskId = msg.getData().getString("taskId");
            Utils.print("taskId################" + taskId);
            switch (type)
            {
                case 0:
                    // 0为修改任务
                    requestWorkTaskGetData();
                    break;
                default:
                    break;
            }
            
        }
    }
    
    /** 提交请求 **/
    private void requestWorkTaskSave()
    {
        // Recipients go as a JSON array of single-field objects, e.g. "a,b" becomes
        // [{"RecipientAccount":"a"},{"RecipientAccount":"b"}]. For user types other than "0" the
        // array stays empty and the type id stays "".
        JSONArray reJsonArr = new JSONArray();
        String taskTypeId = "";
        if( PreferenceUtils.getUser().getUsertype().equals("0")){
            if (!Utils.isEmpty(receverUserIDs))
            {
                String[] reArr = receverUserIDs.split(",");
                for (int i = 0; i < reArr.length; i++)
                {
                    JSONObject obj = new JSONObject();
                    try
                    {
                        obj.put("RecipientAccount", reArr[i]);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    reJsonArr.put(obj);
                }
            }
            // mTaskType comes from the type picker or from initUpdata; for user type "0", check
            // requires a non-empty type label before this runs.
            taskTypeId = mTaskType.getTypeId();
            Utils.print("TaskId:" + taskId);
            Utils.print("TypeId:" + mTaskType.getTypeId());
            Utils.print("Title:" + edit_task_title.getText().toString());
            Utils.print("Recens:" + reJsonArr.toString());
            Utils.print("Content:" + edit_task_content.getText());
        }
    
        Utils.print("Time:" + ((text_release_time.getText().toString().equals("立即发送")) ? "" : text_release_time.getText().toString()));
        // When the time label shows the send-immediately text, an empty time string is sent; any
        // other label text is sent as it stands. Both callbacks hide the loading dialog before
        // acting.
        API.requestWorkTaskSave(myActivity, taskId, taskTypeId, edit_task_title.getText().toString(), (text_release_time.getText().toString().equals("立即发送")) ? "" : text_release_time.getText().toString(), reJsonArr.toString(), edit_task_content.getText().toString(), new TextHttpResponseHandler()
        {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result)
            {
                PublicViewTools.hideLoadingDialog();
                parseJson(result);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                throwable.printStackTrace();
                PublicViewTools.hideLoadingDialog();
                PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
            }
        }, true);
    }
    
    /**
     * Only code 1 counts as success. Any other code shows a generic failure toast, while an empty
     * body or invalid JSON is only logged and leaves the screen unchanged.
     */
    private void parseJson(String result)
    {
        if (!Utils.isEmpty(result))
        {
            try
            {
                JSONObject json = new JSONObject(result);
                int code = json.optInt("code");
                if (code == 1)
                {
                    clearEdit();
                    PublicViewTools.showToastMessage(myActivity, Utils.isEmpty(taskId) ? "任务添加成功" : "任务编辑成功");
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    // Listeners filtering on the "TaskDetailActivity" key read type 1 as a
                    // refresh. This activity's own onUserEvent looks up "AddTaskFragment", gets -1
                    // and ignores the event.
                    bundle.putInt("type", 1);// 添加成功，刷新界面
                    bundle.putInt("TaskDetailActivity", 0);
                    msg.setData(bundle);
                    EventBus.getDefault().post(new MyEvent(msg));
                    // Finishing leads to onDestroy, which unregisters from EventBus.
                    myActivity.finish();
                }
                else
                {
                    PublicViewTools.showToastMessage(myActivity, "任务失败，稍后再试");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
    }
    
    /** 添加成功之后，清空编辑框 **/
    private void clearEdit()
    {
        // Only the labels and edit boxes are reset; receverUserIDs, mTaskType and taskId keep
        // their values, and the activity finishes right after.
        text_receive_num.setText("");
        text_receive_user.setText("");
        text_task_type.setText("");
        text_release_time.setText("");
        edit_task_title.setText("");
        edit_task_content.setText("");
    }
    
    /**
     * Fetches the task named by taskId, and parseDetailJson applies the result. initData and
     * onUserEvent both call it.
     */
    private void requestWorkTaskGetData()
    {
        API.requestWorkTaskGetData(myActivity, taskId, new TextHttpResponseHandler()
        {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result)
            {
                PublicViewTools.hideLoadingDialog();
                Utils.print(result);
                parseDetailJson(result);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                throwable.printStackTrace();
                PublicViewTools.hideLoadingDialog();
                PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
            }
        }, true);
    }
    
    private void parseDetailJson(String result)
    {
        Utils.print("获取任务详情：" + result);
        if (!Utils.isEmpty(result))
        {
            try
            {
                JSONObject json = new JSONObject(result);
                int code = json.optInt("code");
                if (code == 1)
                {
                    // The "data" string is parsed into TaskDetailModel. A missing "data" key
                    // throws and is caught below, and a non-1 code is ignored without a message;
                    // in both cases the form is left unchanged.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    model = gson.fromJson(json.getString("data"), new TypeToken<TaskDetailModel>()
                    {
                    }.getType());
                    initUpdata();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /** 刷新界面 **/
    private void initUpdata()
    {
        // 获取接收人
        ArrayList<TaskRecipientEns> mTaskRecipientEns = model.getTaskRecipientModels();
        // Ids and names are joined with a comma after every entry but the last. For example,
        // accounts a and b with names X and Y give "a,b", "X,Y" and a count label of 2.
        if (mTaskRecipientEns != null && mTaskRecipientEns.size() > 0)
        {
            StringBuffer sbIds = new StringBuffer();
            StringBuffer sbNames = new StringBuffer();
            for (int i = 0; i < mTaskRecipientEns.size(); i++)
            {
                TaskRecipientEns mRecipientEn = mTaskRecipientEns.get(i);
                sbIds.append(mRecipientEn.getRecipientAccount() + (i == mTaskRecipientEns.size() - 1 ? "" : ","));
                sbNames.append(mRecipientEn.getRecipientName() + (i == mTaskRecipientEns.size() - 1 ? "" : ","));
            }
            
            receverUserIDs = sbIds.toString();
            if (!Utils.isEmpty(sbNames.toString()))
            {
                text_receive_user.setText(sbNames);
                text_receive_num.setText(mTaskRecipientEns.size() + "人");
            }
        }

        // For user type "0", isSend "false" means a scheduled send, so the server date is shown
        // with dashes turned into slashes (yyyy-MM-dd becomes yyyy/MM/dd). Any other or empty
        // value shows the send-immediately label. Other user types always show the converted date.
        if(PreferenceUtils.getUser().getUsertype().equals("0")){
        //获取发送时间
        if (!Utils.isEmpty(model.getIsSend()) && model.getIsSend().equalsIgnoreCase("false"))
        {
            releaseTime = model.getSendDate().replace("-", "/");
            text_release_time.setText(releaseTime);
        }
        else
        {
            releaseTime = "立即发送";
            text_release_time.setText(releaseTime);

        }
        }else{
            releaseTime = model.getSendDate().replace("-", "/");
            text_release_time.setText(releaseTime);
        }
        // 获取类型
        mTaskType = new TaskType();
        mTaskType.setTypeId(model.getTypeId());
        mTaskType.setTypeName(model.getTypeName());
        text_task_type.setText(mTaskType.getTypeName());
        
        // 获取标题 、内容
        edit_task_title.setText(model.getTaskTitle());
        edit_task_content.setText(model.getTaskContent());
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Utils.print("################传值################");
        // Every branch requires RESULT_OK, so a cancelled picker keeps the current values.
        if (resultCode == RESULT_OK && requestCode == CODE_TASK_TYPE)
        {
            // 任务类型
            mTaskType = (TaskType) data.getSerializableExtra("model");
            text_task_type.setText(mTaskType.getTypeName());
            
        }
        if (resultCode == RESULT_OK && requestCode == CODE_CHECK_TIME)
        {
            // releaseTime is stored even when isTiming is false; only the label switches to
            // send-immediately, and the save reads the label.
            releaseTime = data.getStringExtra("releaseTime");
            // 是否选择有发送时间
            boolean isTiming = data.getBooleanExtra("isTiming", false);
            if (!isTiming)
            {
                text_release_time.setText("立即发送");
            }
            else
            {
                text_release_time.setText(releaseTime);
            }
        }
        if (resultCode == RESULT_OK && requestCode == CODE_CHECK_USER)
        {
            if (data != null)
            {
                receverUserIDs = data.getStringExtra("receverUserAccounts");
                receverUserNames = data.getStringExtra("receverUserNames");
                Utils.print("################传值################" + receverUserIDs);
                Utils.print("################传值################" + receverUserNames);
                if (!Utils.isEmpty(receverUserIDs))
                {
                    // The count is the number of comma-separated accounts, e.g. "a,b,c" shows 3
                    // people; an empty result clears both labels.
                    text_receive_num.setText(receverUserIDs.split(",").length + "人");
                    text_receive_user.setText(receverUserNames);
                }
                else
                {
                    text_receive_user.setText("");
                    text_receive_num.setText("");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backBtn:
                finish();
                break;
            case R.id.txtSubmit:
                // check toasts the first missing field and returns false, so nothing is sent.
                if (check()) // 判断信息是否填写完整
                {
                    requestWorkTaskSave();
                }
                break;
            case R.id.lay_receive_user:
                Intent intent = new Intent(myActivity, TongXunLuActivity.class);
                intent.putExtra("type", "fenpai");
                // Passes the current selection so the picker can preselect it; this is null before
                // any choice is made.
                intent.putExtra("haveUsersAccount", receverUserIDs);
                startActivityForResult(intent, CODE_CHECK_USER);
                break;
            case R.id.lay_release_time:
                // User type "0" uses a separate timer screen that returns through CODE_CHECK_TIME.
                // Other types edit the label directly through the wheel, with no activity result.
                if(PreferenceUtils.getUser().getUsertype().equals("0")){
                    Intent intent1 = new Intent(myActivity, TaskTimerActivity.class);
                    intent1.putExtra("releaseTime", text_release_time.getText().toString());
                    startActivityForResult(intent1, CODE_CHECK_TIME);
                }else{
                    initWheelDate(text_release_time);
                }
                break;
            case R.id.lay_task_type:
                Intent intent2 = new Intent(myActivity, TaskTypeActivity.class);
                startActivityForResult(intent2, CODE_TASK_TYPE);
                break;
            default:
                break;
        }
    }


    /**
     * Shows a CusDataWheel bound to the given label. It is seeded with the label text converted by
     * timerConvertSlash with false, or with the current time as year-month-day hour:minute when
     * the label is empty. On confirm the wheel is dismissed and the chosen time, converted with
     * true, is written into the label passed to MakeSure.
     */
    private void initWheelDate(final TextView timerTextView) {
        final CusDataWheel checktime = new CusDataWheel();
        checktime.setIsMinor(true);
        checktime.create(myActivity, timerTextView);
        if (!Utils.isEmpty(timerTextView.getText().toString())) {
            String date = TimerUtils.timerConvertSlash(timerTextView
                    .getText().toString(), false);
            checktime.SetData(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String nowDate = formatter.format(new Date());
            checktime.SetData(nowDate);
        }
        checktime.setClickListener(new CusDataWheel.DoClick() {
            @Override
            public void MakeSure(String selectTime, TextView DataEdit) {
                checktime.cancle(myActivity);
                DataEdit.setText(TimerUtils.timerConvertSlash(selectTime, true));
            }
        });
    }
    

    /** 判断是信息否完成，填写完整 **/
    private boolean check()
    {
        // dudao is true only for user type "0". Fields combined with it are required only for that
        // type, while time and title are always required. The order of the branches decides which
        // toast appears when several fields are empty.
        boolean dudao=PreferenceUtils.getUser().getUsertype().equals("0");
        boolean isCanSubmit = false;
        if (Utils.isEmpty(receverUserIDs)&&dudao)
        {
            PublicViewTools.showToastMessage(myActivity, "请选择分配人");
        }
        else if (Utils.isEmpty(text_release_time.getText().toString()))
        {
            PublicViewTools.showToastMessage(myActivity, "请选择发送时间");
        }
        else if (Utils.isEmpty(text_task_type.getText().toString())&&dudao)
        {
            PublicViewTools.showToastMessage(myActivity, "请选择任务类型");
        }
        else if (Utils.isEmpty(edit_task_title.getText().toString()))
        {
            PublicViewTools.showToastMessage(myActivity, "请输入任务标题");
        }
        else if (Utils.isEmpty(edit_task_content.getText().toString())&&dudao)
        {
            PublicViewTools.showToastMessage(myActivity, "请输入任务内容");
        }
        else
        {
            isCanSubmit = true;
        }
        return isCanSubmit;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the registration in initEvent so the bus stops delivering events to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
