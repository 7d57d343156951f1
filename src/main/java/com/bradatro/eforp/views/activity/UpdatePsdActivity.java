/*
 * Changes the logged-in user's password from the old one and then forces a fresh login. The submit
 * handler checks the three fields in a fixed order, with length rules that depend on the stored
 * user type, and only then sends the old and new passwords to the server. When the reply's "code"
 * is "1", parseUpdateResult tears down the session held in HOSTBaseActivity's static fields: the
 * push alias, notifications, the background service and the broadcast receiver. It then clears the
 * saved password and opens the login screen. Any other reply shows the server's "msg".
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.NotificationPrompt;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePsdActivity extends BaseActivity {

    private static final String TAG = UpdatePsdActivity.class.getSimpleName();
    private Activity myActivity;

    private TextView textSubmit;
    private EditText editOriginanlPsd, editNewPsd, editRepetePsd;
    private ImageView imgBack;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_updatepsd);
        myActivity = this;
        initComponent();
        initDataAndEvent();
    }

    private void initComponent() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        textSubmit = (TextView) findViewById(R.id.text_submit);
        editOriginanlPsd = (EditText) findViewById(R.id.edit_origin_passwod);
        editNewPsd = (EditText) findViewById(R.id.edit_new_passwod);
        editRepetePsd = (EditText) findViewById(R.id.edit_repete_passwod);
    }

    private void initDataAndEvent() {
        myActivity = this;
        imgBack.setOnClickListener(onClickListener);
        textSubmit.setOnClickListener(onClickListener);
        imgBack.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    myActivity.finish();
                    break;
                // Each break below leaves the whole case. A failed check therefore shows one toast
                // and skips both the remaining checks and the request.
                case R.id.text_submit:
                    String psdOrigin = editOriginanlPsd.getText().toString();
                    String psdNew = editNewPsd.getText().toString();
                    String psdRepete = editRepetePsd.getText().toString();
                    if (Utils.isEmpty(psdOrigin)) {
                        PublicViewTools.showToastMessage(myActivity, "原密码不能为空,请重新输入");
                    } else if (Utils.isEmpty(psdNew)) {
                        PublicViewTools.showToastMessage(myActivity, "新密码不能为空,请重新输入");
                    } else {
                        // User type "0" needs only a non-empty new password. Every other type,
                        // including an empty type, needs 8 to 16 characters, so 7 is rejected, 8
                        // and 16 pass, and 17 is rejected.
                        String userType = PreferenceUtils.getUser().getUsertype();
                        if(!Utils.isEmpty(userType) && userType.equalsIgnoreCase("0")){

                            if(psdNew.length()==0){
                                PublicViewTools.showToastMessage(myActivity, "新密码至少一个字符");
                                break ;
                            }

                        }else {

                            if(psdNew.length()<8){
                                PublicViewTools.showToastMessage(myActivity, "新密码为8-16个字符或字母");
                                break;
                            }else if( psdNew.length()>16){
                                PublicViewTools.showToastMessage(myActivity, "新密码为8-16个字符或字母");
                                break ;
                            }
                        }
                        // The repeat field is checked only after the length rule, and it must then
                        // match exactly.
                        if (Utils.isEmpty(psdRepete)) {
                            PublicViewTools.showToastMessage(myActivity, "重复新密码不能为空,请重新输入");
                        } else if (!psdNew.equals(psdRepete)) {
                            PublicViewTools.showToastMessage(myActivity, "两次密码不一致,请重新输入");
                        } else {
                            // Reusing the old password is refused locally, before any request.
                            if(psdOrigin.equals(psdNew)){
                                PublicViewTools.showToastMessage(myActivity, "不允许原密码与新密码一致,请重新输入");
                                break;
                            }
                            updata(psdOrigin, psdNew);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 跟新密码
     */
    private void updata(String jiuPsd, String pwd) {
        // The loading dialog is dismissed in both callbacks. On success the body goes to
        // parseUpdateResult.
        API.updatePsd(myActivity, jiuPsd, pwd, true, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                PublicViewTools.showToastMessage(myActivity, myActivity.getResources().getString(R.string.networ_anomalies));
                PublicViewTools.hideLoadingDialog();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String result) {
                PublicViewTools.hideLoadingDialog();
                parseUpdateResult(result);
            }
        });
    }

    /**
     * 解析跟新密码json
     *
     * @param result
     */
    private void parseUpdateResult(String result) {
        Utils.print("result==" + result);
        // An empty body counts as a network error.
        if (result.isEmpty()) {
            PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String code = json.optString("code");
                if (code.equals("1")) {
                    PublicViewTools.showToastMessage(myActivity, "密码修改成功,请重新登录系统");
                    try {
                        // Push unbinding may throw, and its failure is only printed so the logout
                        // carries on.
                        PushManager.getInstance().unBindAlias(myActivity, PreferenceUtils.getUser().getAccount(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The notification manager may not exist, hence the null check.
                    if (HOSTBaseActivity.mNotificationManager != null) {
                        HOSTBaseActivity.mNotificationManager.cancelAll();
                    }
                    NotificationPrompt.dismissNotification();
                    // The logout command carries the stored login JSON and goes out over the
                    // background service before the binding is released below. Any exception here,
                    // including an unset service, is printed and skipped.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Type", "request");
                        jsonObject.put("Command", "logout");
                        jsonObject.put("BusinessJson", PreferenceUtils.getTCP().getLoginJson());
                        HOSTBaseActivity.iBackService.sendMessage(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Unbinding happens only when the service reference is set, and any error
                        // is ignored.
                        if (HOSTBaseActivity.iBackService != null) {
                            unbindService(HOSTBaseActivity.conn); // 服务解除绑定
                        }
                    } catch (Exception e) {
                    }
                    HOSTBaseActivity.mLocalBroadcastManager.unregisterReceiver(HOSTBaseActivity.mReciver);
                    PreferenceUtils.setTY(false);
                    // Only the password and remember flag are cleared, and the rest of the saved
                    // user is written back unchanged.
                    User user = PreferenceUtils.getUser();
                    user.setPassword("");
                    user.setRemeberPassword(false);
                    PreferenceUtils.setUser(user);
                    // Resets the API base address to the saved server URL for the next login.
                    Config.URL_API_SERVER = PreferenceUtils.getServerURL();
                    Intent intent = new Intent(myActivity, LoginActivity.class);
                    intent.putExtra("logout", true);
                    startActivity(intent);
                    finish();
                    // MainActivity is closed too so it is not left under the login screen.
                    if (MainActivity.myActivity != null) {
                        MainActivity.myActivity.finish();
                    }
                } else {
                    // getString throws when "msg" is absent, which lands in the catch and shows
                    // the generic retry toast.
                    PublicViewTools.showToastMessage(myActivity, json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                PublicViewTools.showToastMessage(myActivity, "修改失败，请重试");
            }
        }
    }
}
