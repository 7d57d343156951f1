/*
 * Runs a password-reset screen. The user enters an account, picks email or SMS, asks for a
 * verification code and then submits a new password. On start it asks the server whether SMS is
 * available, and that sets canSendMsg, which decides whether the SMS tab shows the entry form or a
 * notice. When the account field loses focus, a lookup stores the registered email, phone, user
 * type and account id. The get-code button checks the typed address against those stored values,
 * and submit sends the stored id with the code and new password.
 */
package com.bradatro.eforp.views.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码类
 */
public class ForgetPsdActivity extends BaseActivity{
private ImageView backBtn,imgPassdShow;
	private Button btnSubmit,btnGetCode;
	private Activity myActivity;
	private EditText editAccount,editPhone,editCode,editPwd;
	/**
	 * Filled by the account lookup; the value "0" (any case) lifts the 8-16 character password
	 * limit on submit.
	 */
	private String userType;
	private String responseMail;//获取的邮箱地址
	private String responsePhone;//获取的手机号码
	/**
	 * Starts false and flips on every tap of the show/hide frame.
	 */
	private boolean passShow = false;
	/**
	 * Becomes true only when the SMS-availability reply has code 1 and cansendsms 1; nothing here
	 * sets it back to false.
	 */
	private boolean canSendMsg = false;
	/**
	 * False means the email channel and true means SMS; it picks the validation branches and is
	 * passed to the send-code API.
	 */
	private boolean findWay = false;
	private FrameLayout framPassShow;
	private TextView txtEMail;
	private TextView txtMsg;
	private View viewEMailLine,viewMsgLine;
	private LinearLayout layoutMsgCannot;
	//请求验证码倒计时
	private Runnable mRunnable;
	/**
	 * Seconds left in the resend countdown, reset to 60 by countDown.
	 */
	private int timerOut = 60;
	/**
	 * Account identifier from the lookup, sent with the reset request; set to null when the lookup
	 * reports no such account.
	 */
	private String id;
	
	//请求验证码倒计时
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {	

		};
	};
	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBtn:
				myActivity.finish();
				break;
				//登录
			case R.id.btn_login:
				myActivity.finish();
				break;
			// Switching to email clears all fields, cancels any countdown and turns the shared
			// input into a 20-character email field. The SMS underline becomes INVISIBLE when SMS
			// is available, so it keeps its space, and GONE otherwise.
			case R.id.txtEMail:
				clearEdit();
				findWay = false;
				
				editPhone.setHint("请输入您的邮箱");
				editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				editPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				findViewById(R.id.layoutContent).setVisibility(View.VISIBLE);
				layoutMsgCannot.setVisibility(View.GONE);
				viewEMailLine.setVisibility(View.VISIBLE);
				if(canSendMsg){
					viewMsgLine.setVisibility(View.INVISIBLE);
				}else{
					viewMsgLine.setVisibility(View.GONE);
				}
				
				txtEMail.setTextColor(getResources().getInteger(R.color.theme_blue));
				txtMsg.setTextColor(getResources().getInteger(R.color.unfocus_pwd_color));
				break;
			// When SMS is unavailable, findWay and the fields are left as they are; the form is
			// hidden and the notice layout is shown instead.
			case R.id.txtMsg:
				if(canSendMsg){
					viewMsgLine.setVisibility(View.VISIBLE);
					layoutMsgCannot.setVisibility(View.GONE);
					
					clearEdit();
					findWay = true;
					
					editPhone.setInputType(InputType.TYPE_CLASS_PHONE);
					editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
					editPhone.setHint("请输入您的手机号码");
					viewEMailLine.setVisibility(View.INVISIBLE);
					viewMsgLine.setVisibility(View.VISIBLE);
					txtEMail.setTextColor(getResources().getInteger(R.color.unfocus_pwd_color));
					txtMsg.setTextColor(getResources().getInteger(R.color.theme_blue));
				}else{
					viewMsgLine.setVisibility(View.GONE);
					layoutMsgCannot.setVisibility(View.VISIBLE);
					findViewById(R.id.layoutMsg).setBackgroundColor(getResources().getInteger(R.color.cannot_msg_color));
					findViewById(R.id.layoutContent).setVisibility(View.GONE);
				}
				break;
			// Each channel needs the input to be non-empty, well-formed and equal to the value
			// from the account lookup. If no lookup has succeeded, responsePhone or responseMail
			// is null and the request is blocked.
			case R.id.btnGetCode:
				String editCont = editPhone.getText().toString();
				String account = editAccount.getText().toString();
				if(findWay){
					if (Utils.isEmpty(editCont)) {
						PublicViewTools.showToastMessage(myActivity, "请输入手机号码");
						return;
					}else if (!Utils.isPhoneNumberValid(editCont)) {
						PublicViewTools.showToastMessage(myActivity, "手机号码格式不正确");
						return;
					}else if(Utils.isEmpty(responsePhone) || !responsePhone.equals(editCont)){
						PublicViewTools.showToastMessage(myActivity, "您输入的手机号码与注册号码不一致，请检查重试");
						return;
					}
				}else{
					if (Utils.isEmpty(editCont)) {
						PublicViewTools.showToastMessage(myActivity, "请输入邮箱");
						return;
					}else if(!Utils.isEmailValid(editCont)){
						PublicViewTools.showToastMessage(myActivity, "邮箱格式不正确");
						return;
					}else if(Utils.isEmpty(responseMail) || !responseMail.equals(editCont)){
						PublicViewTools.showToastMessage(myActivity, "您输入的邮箱与注册邮箱不一致，请检查重试");
						return;
					}
				}
				
				requestSendChangePwdCheckCode(account,editCont);
				break;
			// passShow is false at first, so the first tap applies the password mask. Flipping it
			// afterwards makes the next tap take the other branch.
			case R.id.frame_pass_show:
				if (passShow) {
					editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					imgPassdShow.setImageResource(R.drawable.icon_pass_show);
				} else {
					editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					imgPassdShow.setImageResource(R.drawable.icon_pass_unshow);
				}
				editPwd.setSelection(editPwd.getText().length()); // 光标移到末尾
				passShow = !passShow;
				break;
			// Fields are checked in order and the first failure shows a toast and returns. Unlike
			// get-code, submit does not compare the address with the lookup values.
			case R.id.btnSubmit://提交
				String name = editAccount.getText().toString();
				String phone = editPhone.getText().toString();
				String yanzhengma = editCode.getText().toString();
				String psd = editPwd.getText().toString();
				if (Utils.isEmpty(name)) {
					PublicViewTools.showToastMessage(myActivity, "请输入用户名");
					return;
				}
				if(findWay){
					if (Utils.isEmpty(phone)) {
						PublicViewTools.showToastMessage(myActivity, "请输入手机号码");
						return;
					}else if (!Utils.isPhoneNumberValid(phone)) {
						PublicViewTools.showToastMessage(myActivity, "手机号码格式不正确");
						return;
					}
				}else{
					if (Utils.isEmpty(phone)) {
						PublicViewTools.showToastMessage(myActivity, "请输入邮箱");
						return;
					}else if(!Utils.isEmailValid(phone)){
						PublicViewTools.showToastMessage(myActivity, "邮箱格式不正确");
						return;
					}
				}
				if (Utils.isEmpty(yanzhengma)) {
					PublicViewTools.showToastMessage(myActivity, "请输入验证码");
					return;
				}
				if (Utils.isEmpty(psd)) {
					PublicViewTools.showToastMessage(myActivity, "请输入密码");
					return;
				} else {
					// Unless userType is "0", the length must be 8 to 16: 7 characters are
					// rejected and 16 are accepted. For type "0", the empty check above already
					// covers the only rule.
					if (Utils.isEmpty(userType) || !userType.equalsIgnoreCase("0")) {
						if (psd.length() < 8) {
							PublicViewTools.showToastMessage(myActivity, "密码为8-16个字符或字母");
							return;
						}else if(psd.length() > 16){
							PublicViewTools.showToastMessage(myActivity, "密码为8-16个字符或字母");
							return;
						}
					} else {
						if (psd.length() == 0) {
							PublicViewTools.showToastMessage(myActivity, "密码至少一个字符");
							return;
						}
						
					}
				}

				// Whichever channel is active, the shared phone/email field value goes in as the
				// method's mail argument.
				requestChangePwdByCheckCode(phone,yanzhengma,psd);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * The lookup runs only when the account field loses focus with text in it; an empty field
	 * leaves the earlier lookup results in place.
	 */
	private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.editAccount:
				// 请求接口
				if (!hasFocus) {
					if (!Utils.isEmpty(editAccount.getText().toString())) {
						requestExistAccount();
					}
				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onMainCreate(Bundle bundle) {
		this.myActivity = this;
		setContentView(R.layout.activity_forgetpsd);
		init();
		logic();
	}

	/**
	 * Besides emptying the four inputs, this stops any pending countdown tick and puts the
	 * get-code button back in its enabled idle state, so a channel switch allows an immediate new
	 * request.
	 */
	private void clearEdit() {
		editAccount.setText("");
		editPhone.setText("");
		editCode.setText("");
		editPwd.setText("");
		handler.removeCallbacks(mRunnable);
		btnGetCode.setTextColor(myActivity.getResources().getInteger(R.color.white));
		btnGetCode.setText("获取验证码");
		btnGetCode.setPadding(20, 15, 20, 15);
		btnGetCode.setEnabled(true);
	}
	
	private void logic() {
		requestCanSendMsg();
	}

	/**
	 * 验证账号是否存在
	 */
	private void requestExistAccount() {
		API.requestExistAccount(myActivity, editAccount.getText().toString(), new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Utils.print("验证账号是否存在" + responseString);
				PublicViewTools.hideLoadingDialog();

				if (!Utils.isEmpty(responseString)) {
					try {
						JSONObject obj = new JSONObject(responseString);
						if (obj.optInt("code") == 1) {
							id = obj.optString("account");
							responseMail = obj.optString("email");
							responsePhone = obj.optString("phone");
							userType = obj.optString("usertype");
						} else {
							id = null;
							responseMail = null;
							responsePhone = null;
							userType = null;
							PublicViewTools.showToastMessage(myActivity, "账号不存在");
						}
					} catch (Exception e) {
						PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
			}
		}, true);
	}

	/**
	 * 发送验证码（手机或邮箱）
	 * @param account
	 * @param editCont
	 */
	private void requestSendChangePwdCheckCode(String account, String editCont) {
		API.requestSendChangePwdCheckCode(myActivity, findWay, editCont, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Utils.print("获取手机验证码=="+responseString);
				PublicViewTools.hideLoadingDialog();
				if (responseString.isEmpty()) {
					PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
				} else {
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						// Only code 1 starts the countdown. Any other code, and also a JSON error,
						// resets the TY preference to false when it is set and reloads
						// Config.URL_API_SERVER from the stored server URL before showing a
						// message.
						if (jsonObject.optInt("code") == 1) {
							PublicViewTools.showToastMessage(myActivity, "验证码发送成功");
							countDown();
						} else {
							if (PreferenceUtils.getTY()) {
								PreferenceUtils.setTY(false);
								Config.URL_API_SERVER = PreferenceUtils.getServerURL();
							}

							PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
						}
					} catch (JSONException e) {
						if (PreferenceUtils.getTY()) {
							PreferenceUtils.setTY(false);
							Config.URL_API_SERVER = PreferenceUtils.getServerURL();
						}
						PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.print("服务端错误代码：" + statusCode);
				throwable.printStackTrace();
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			}
		}, true);
	}
	
	/**
	 * Any pending tick is cancelled first, so repeated successes never run two countdowns at once.
	 * The first tick is posted one second later.
	 */
	private void countDown() {
		if (mRunnable != null) {
			handler.removeCallbacks(mRunnable);
		}
		timerOut = 60;
		mRunnable = new Runnable() {
			@Override
			public void run() {
				Utils.print("timerOut:" + timerOut);
				// Trace: 60 becomes 59 and shows "59秒后重发", and so on, until 1 becomes 0 and shows
				// "0秒后重发". The tick after that sees 0 and restores the button, so it stays
				// disabled for about 61 seconds.
				if (timerOut > 0) {
					timerOut--;

					btnGetCode.setTextColor(myActivity.getResources().getInteger(R.color.white));
					btnGetCode.setEnabled(false);
					btnGetCode.setPadding(10, 15, 20, 15);

					btnGetCode.setText(new StringBuilder(timerOut + "").append("秒后重发").toString());
					// Each tick re-posts itself; the countdown ends only through the else branch
					// or a removeCallbacks call.
					handler.postDelayed(this, 1000);
				} else {
					btnGetCode.setTextColor(myActivity.getResources().getInteger(R.color.white));
					btnGetCode.setText("获取验证码");
					btnGetCode.setPadding(20, 15, 20, 15);
					btnGetCode.setEnabled(true);
					handler.removeCallbacks(mRunnable);
				}
			}
		};

		handler.postDelayed(mRunnable, 1000);
	}

	private void requestChangePwdByCheckCode(String mail, String yanzhengma, String psd) {
		// The stored id from the lookup is sent, not the text now in the account field.
		API.requestChangePwdByCheckCode(myActivity, id, yanzhengma, psd, mail, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Utils.print("重置密码==" + responseString);
				PublicViewTools.hideLoadingDialog();
				if (responseString.isEmpty()) {
					PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
				} else {
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						// On code 1 the screen closes. Other codes and parse errors get the same
						// TY preference and server URL reset as the send-code reply.
						if (jsonObject.optInt("code") == 1) {
							PublicViewTools.showToastMessage(myActivity, "密码修改成功");
							myActivity.finish();
						} else {
							if (PreferenceUtils.getTY()) {
								PreferenceUtils.setTY(false);
								Config.URL_API_SERVER = PreferenceUtils.getServerURL();
							}
							PublicViewTools.showToastMessage(myActivity, jsonObject.optString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (PreferenceUtils.getTY()) {
							PreferenceUtils.setTY(false);
							Config.URL_API_SERVER = PreferenceUtils.getServerURL();
						}
						PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				throwable.printStackTrace();
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			}
		}, true);
	}
	


	// 请求是否可以发送短信
	private void requestCanSendMsg() {
		// On failure or a non-1 cansendsms, canSendMsg stays false, so tapping the SMS tab shows
		// the notice and never switches to phone input.
		API.requestCanSendSms(myActivity, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				Utils.print("验证短信是否开通" + responseString);
				PublicViewTools.hideLoadingDialog();

				if (!Utils.isEmpty(responseString)) {
					try {
						JSONObject obj = new JSONObject(responseString);
						// A reply whose code is not 1 shows the network error toast, while an
						// empty body is ignored without a message.
						if (obj.optInt("code") == 1) {
							if (obj.optInt("cansendsms") == 1) {
								Utils.print("========================================");
								canSendMsg = true;
							} else {
								Utils.print("================123========================");
							}
						} else {
							PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
						}
					} catch (Exception e) {
						e.printStackTrace();
						PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				PublicViewTools.hideLoadingDialog();
			}
		}, true);
	}

	/**
	 * Only the account field gets the focus listener. The notice layout is the view with id
	 * layoutEmptyData.
	 */
	private void init() {
		btnGetCode = (Button) findViewById(R.id.btnGetCode);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		editAccount = (EditText) findViewById(R.id.editAccount);
		editPhone = (EditText) findViewById(R.id.editPhone);
		editCode = (EditText) findViewById(R.id.editCode);
		editPwd = (EditText) findViewById(R.id.editPwd);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		framPassShow = (FrameLayout) findViewById(R.id.frame_pass_show);
		imgPassdShow = (ImageView) findViewById(R.id.img_pass_show);
		txtEMail = (TextView) findViewById(R.id.txtEMail);
		txtMsg = (TextView) findViewById(R.id.txtMsg);
		viewEMailLine=findViewById(R.id.viewEMailLine);
		viewMsgLine=findViewById(R.id.viewMsgLine);
		layoutMsgCannot = (LinearLayout)findViewById(R.id.layoutEmptyData);
		editAccount.setOnFocusChangeListener(mFocusChangeListener);

		btnSubmit.setOnClickListener(onClickListener);
		backBtn.setOnClickListener(onClickListener);
		btnGetCode.setOnClickListener(onClickListener);
		framPassShow.setOnClickListener(onClickListener);
		txtEMail.setOnClickListener(onClickListener);
		txtMsg.setOnClickListener(onClickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mRunnable != null) {
			handler.removeCallbacks(mRunnable);
		}
	}

}
