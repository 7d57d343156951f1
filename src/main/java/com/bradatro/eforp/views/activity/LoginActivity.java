/*
 * Login screen that loads saved credentials, may log in automatically, and checks the server
 * address before any login. onCreate runs initView and then checkLogout. checkLogout shows the
 * server-guide overlay when no server URL is saved, and then either refills the fields after a
 * logout or auto-logs in when the saved user has remember set. A manual login passes through the
 * button checks into login(). On a code 1 reply, parseJson saves cookies, the user and update
 * info, then opens MainActivity. A server URL from the dialog callback valURL or from a QR result
 * (request 1) goes through getLoginbg, which stores it only if the server replies with code 1.
 */
package com.bradatro.eforp.views.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.Eforp;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.views.custom.ServerURLDialog;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 * 
 */
public class LoginActivity extends Activity implements ServerURLDialog.ILoginbg {
	/**
	 * Static pointer to the live instance, used as the context in callbacks; set in onCreate and
	 * cleared in onDestroy.
	 */
	public static Activity myActivity;
	private TextView textForgotPwd;
	private ClearEditText editAccount, editPwd;
	private CheckBox checkboxRemember;
	private Button btnLogin;
	private Button scanButton;
	private RelativeLayout layServerGuide;

	/**
	 * Read from the "type" extra; checkLogout allows auto-login only when it is 0.
	 */
	private int type = 0;// 1 从退出登录界面进来

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
		setContentView(R.layout.activity_login);
		initView();

		// Read after initView and before checkLogout, because checkLogout uses both the views and
		// this value.
		type = getIntent().getIntExtra("type", 0);
		Utils.print("type==" + type + (type == 1 ? "从退出登录过来" : ""));
		checkLogout();
	}

	private void initView() {
		textForgotPwd = (TextView) findViewById(R.id.textForgotPassword);
		editAccount = (ClearEditText) findViewById(R.id.editAccount);
		editPwd = (ClearEditText) findViewById(R.id.editPassword);
		checkboxRemember = (CheckBox) findViewById(R.id.checkboxRemember);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(onClickListener);
		textForgotPwd.setOnClickListener(onClickListener);

		scanButton = (Button) findViewById(R.id.btn_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ServerURLDialog(LoginActivity.this).show();
			}
		});
		layServerGuide = ((RelativeLayout)findViewById(R.id.layServerGuide));
		// Any touch on the guide overlay hides it; returning false leaves the event unconsumed.
		layServerGuide.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				layServerGuide.setVisibility(View.GONE);
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 重写Back事件
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BaseActivity.exitApp(myActivity);
	}

	/**
	 * 使用帮助
	 */
	public void yyzn(View view) {
		Intent inten = new Intent(LoginActivity.this, YYZNActivity.class);
		// With no saved server URL a fixed help page is used; otherwise the page path is appended
		// to Config.URL_API_SERVER.
		if (Utils.isEmpty(PreferenceUtils.getServerURL())) {
			inten.putExtra("url",
					"http://demo.example/QuQi/Help/QuQi.htm");
		} else {
			inten.putExtra("url", Config.URL_API_SERVER + "/Help/QuQi.htm");
		}
		LoginActivity.this.startActivity(inten);
	}

	/**
	 * 登录接口
	 */

	public  void login(final String userName,final String password) {
		// The request also carries this device's push client id.
		API.requestLoginWork(myActivity, userName, password,
				PushManager.getInstance().getClientid(getApplicationContext()),
				new TextHttpResponseHandler() {
					// The loading dialog is hidden before parsing, so each path in parseJson runs
					// with it closed.
					public void onSuccess(int statusCode, Header[] headers, String result) {
						PublicViewTools.hideLoadingDialog();
						parseJson(headers, result, userName, password);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
					                      Throwable throwable) {
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(getApplicationContext(),
								getApplicationContext().getResources()
										.getString(R.string.networ_anomalies));
					}
				}, true);
	}
	/**
	 * 解析cookie
	 * @param headers
	 */
	private void parseCookies(Header[] headers) {
		// Each header named exactly "Set-Cookie" is saved against the login endpoint URL, one
		// setCookie call per header, in order.
		for (Header header : headers) {
			if (header.getName().equals("Set-Cookie")) {
				PreferenceUtils.setCookie(myActivity, header.getValue(),Config.URL_API_SERVER + Config.URL_LOGIN);
			}
		}
	}
	/**
	 * 解析json
	 * 
	 * @param result
	 */
	@SuppressLint("SimpleDateFormat")
	private void parseJson(Header[] headers, String result, String userName, String password) {
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity,myActivity.getResources().getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optInt gives 0 when "code" is absent, so a reply without a code takes the error
				// branch.
				int errorCode = jsonObject.optInt("code");
				if (errorCode == 1) {
					parseCookies(headers);
					JSONObject obj = jsonObject.optJSONObject("data");
					String token = obj.optString("token");
					// userId and account are both read from the "account" field.
					String userId = obj.optString("account");
					String account = obj.optString("account");
					String loginname = obj.optString("name");
					String usertype = obj.optString("type");
					String phone = obj.optString("phone");
					String headphotourl = obj.optString("headphotourl");
					String email = obj.optString("email");
					String departid = obj.optString("departid");
					String departname = obj.optString("departname");
					String thumbnailheadphotourl = obj.optString("thumbnailheadphotourl");

					// 保存登录数据
					User user = new User();
					user.setUserName(account);
					user.setPassword(password);
					user.setToken(token);
					user.setUserID(userId);
					user.setAccount(account);
					user.setName(loginname);
					user.setUsertype(usertype);
					user.setUserphotourl(headphotourl);
					// The remember flag comes from the checkbox when the reply arrives;
					// checkRemeberPassword ticks it before auto-login.
					user.setRemeberPassword(checkboxRemember.isChecked());
					// A phone that Utils.isEmpty rejects is stored as "".
					if (Utils.isEmpty(phone)) {
						phone = "";
					}
					user.setPhone(phone);
					user.setEmail(email);
					user.setDepartid(departid);
					user.setDepartname(departname);
					user.setThumbnailheadphotourl(thumbnailheadphotourl);

					PreferenceUtils.setUser(user);

					//检查服务器上的应用版本
					String serverVersion = jsonObject.optString("appversion");
					// The update flag is set from the server's "appversion", and that version is
					// saved only when an update exists.
					Eforp.isUpdateApp = Utils.checkAppUpdate(serverVersion);
					//服务器有更新时才保存到本地
					if(Eforp.isUpdateApp){
						PreferenceUtils.setVersion(serverVersion);
					}
					// optString gives "" when "appurl" is absent, so the stored download URL is
					// replaced on every successful login.
					PreferenceUtils.setAppDownloadURL(jsonObject.optString("appurl"));
					Intent intent = new Intent(myActivity, MainActivity.class);
					LoginActivity.this.myActivity.startActivity(intent);
					// Finishing after the start keeps Back in MainActivity from returning to this
					// screen.
					LoginActivity.this.myActivity.finish();
				} else {
					// When the TY flag is set, a failed login clears it and restores
					// Config.URL_API_SERVER from the saved server URL; the JSON-error path does
					// the same.
					if(PreferenceUtils.getTY()){
						PreferenceUtils.setTY(false);
						Config.URL_API_SERVER= PreferenceUtils.getServerURL();
					}
					PublicViewTools.showToastMessage(myActivity, jsonObject
							.optString("msg"));
				}
			} catch (JSONException e) {
				if(PreferenceUtils.getTY()){
					PreferenceUtils.setTY(false);
					Config.URL_API_SERVER= PreferenceUtils.getServerURL();
				}
				PublicViewTools.showToastMessage(myActivity,myActivity.getResources().getString(R.string.networ_anomalies));
			}
		}

	}

	private void checkLogout() {
		
		// The guide overlay is shown only when no server URL has been saved.
		if (!Utils.isEmpty(PreferenceUtils.getServerURL())) {
			layServerGuide.setVisibility(View.GONE);
		}else{
			layServerGuide.setVisibility(View.VISIBLE);
		}
		Intent intent = getIntent();
		// After a logout the stored credentials are shown, and remember is saved as false, so the
		// next normal launch fills the account but not the password and does not log in.
		if (intent != null && intent.getBooleanExtra("logout",false)) {
			User user = PreferenceUtils.getUser();
			// 默认显示账号密码
			editAccount.setText(user.getUserName());
			editPwd.setText(user.getPassword());
			// 退出登录后，清空用户密码保存
			user.setRemeberPassword(false);
			PreferenceUtils.setUser(user);
		} else {
			if (type == 0) {
				checkRemeberPassword();
			}
		}
	}

	/**
	 * 自动登录
	 */
	private void checkRemeberPassword() {
		User user = PreferenceUtils.getUser();
		if (user != null) {
			editAccount.setText(user.getUserName());
			// The password is filled, and auto-login runs, only when the saved user has remember
			// set.
			if (user.isRemeberPassword()) {
				editPwd.setText(user.getPassword());
				checkboxRemember.setChecked(user.isRemeberPassword());
			} else {
				editPwd.setText("");
			}
			
			if(user.isRemeberPassword()){
				login(user.getUserName(),
						user.getPassword());
			}	
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textForgotPassword:
				Intent intent = new Intent(LoginActivity.this,
						ForgetPsdActivity.class);
				LoginActivity.this.startActivity(intent);
				break;
			case R.id.btnLogin:
				BaseActivity.ycrjp(LoginActivity.myActivity, editPwd);
				String userName = editAccount.getText().toString();
				String password = editPwd.getText().toString();
				// The server URL is checked before the fields: if it is missing, the dialog opens
				// and the click ends.
				if(Utils.isEmpty(PreferenceUtils.getServerURL())){
					PublicViewTools.showToastMessage(LoginActivity.this, "请输入服务器地址");
					new ServerURLDialog(LoginActivity.this).show();
					return;
				}
				// Only the first failing check shows a message: account first, then password.
				if (Utils.isEmpty(userName)) {
					PublicViewTools.showToastMessage(LoginActivity.myActivity, "账号不能为空");
				} else if (Utils.isEmpty(password)) {
					PublicViewTools.showToastMessage(LoginActivity.myActivity, "密码不能为空");
				} else {
					login(userName, password);
				}
				break;
			default:
				break;

			}
		}
	};

	@Override
	public void valURL(String url) {
		// Dialog callback: the entered URL goes through the same check as a scanned one.
		getLoginbg(url);
	}

	@Override
	protected void onDestroy() {
		myActivity = null;
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1 returns the scanned text in "result_qrcode"; TextUtils.isEmpty skips both a
		// null and an empty result.
		case 1:
			if(data != null){
				String result = data.getStringExtra("result_qrcode");
				if(!TextUtils.isEmpty(result)){
					getLoginbg(result);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void getLoginbg(final String url) {
		API.ValidateServerUrl(myActivity, url, new TextHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Utils.print("ValidateServerUrl==onSuccess==>"+response);
				// Only status 200 with a body is parsed; a code other than 1, or bad JSON, closes
				// the loading dialog and leaves the server URL unchanged.
				if(statusCode == 200 && !Utils.isEmpty(response)){
					PublicViewTools.hideLoadingDialog();
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						int code = obj.optInt("code");
						if (code == 1){
							PublicViewTools.showToastMessage(myActivity, "服务器验证成功");
							// The runtime URL and the saved preference are both updated, so this
							// session and later launches use the new server.
							Config.URL_API_SERVER = url;
							PreferenceUtils.setServerURL(url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// A bad status or an empty body is handled like a network failure: a message,
					// the dialog reopened, the loading dialog hidden.
					PublicViewTools.showToastMessage(myActivity, "服务器地址不正确");
					new ServerURLDialog(myActivity).show();
					PublicViewTools.hideLoadingDialog();	
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.print("ValidateServerUrl==onFailure==>"+responseString);
				PublicViewTools.showToastMessage(myActivity, "服务器地址不正确");
				new ServerURLDialog(myActivity).show();
				PublicViewTools.hideLoadingDialog();
			}
		}, true);
	}
	
}
