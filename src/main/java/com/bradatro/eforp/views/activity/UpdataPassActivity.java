/*
 * Sets a new password for an account identified by a token from the intent, with a note from the
 * intent shown as the screen's heading. The two password fields must be non-empty and equal before
 * the request is sent. The reply's "ret" value then decides whether the screen closes or a failure
 * toast is shown. init() must run before logic(), since logic() writes into the views init() looks
 * up.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataPassActivity extends Activity {

	private TextView updata_Title, title_Text_content;
	private EditText upadta_Password01, upadta_Password02;
	private Activity myActivity;
	private String token;
	private Button upadta_Button;
	private ImageView title_Image_life, title_Image_right;

	private String editpwdnote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_updatapass);
		myActivity = this;
		init();
		logic();
	}

	/**
	 * Missing extras leave token and the heading null. The token is passed unchanged to the
	 * request.
	 */
	private void logic() {
		token = getIntent().getStringExtra("token");
		editpwdnote = getIntent().getStringExtra("editpwdnote");
		updata_Title.setText(editpwdnote);
		title_Text_content.setText("修改密码");
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Title_Image_life:
				myActivity.finish();
				break;
			// Checks run in order and stop at the first failure: first field empty, then second
			// empty, then mismatch. Only equal non-empty values reach the server.
			case R.id.Upadta_Button:
				String psd = upadta_Password01.getText().toString();
				String psd2 = upadta_Password02.getText().toString();

				if (Utils.isEmpty(psd)) {
					PublicViewTools.showToastMessage(myActivity, "新密码不能为空,请重新输入");
				} else if (Utils.isEmpty(psd2)) {
					PublicViewTools.showToastMessage(myActivity, "再次新密码不能为空,请重新输入");
				} else if (!psd.equals(psd2)) {
					PublicViewTools.showToastMessage(myActivity, "两次密码不一致,请重新输入");
				} else {
					updata(token, psd);
				}
				break;

			}
		}
	};

	/**
	 * The loading dialog is dismissed in both callbacks, and a transport failure shows the shared
	 * network-error string.
	 */
	private void updata(String token, String pwd) {

		API.updatePasswordd(this, token, pwd, true, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				PublicViewTools.showToastMessage(myActivity,myActivity.getResources().getString(R.string.networ_anomalies));
				PublicViewTools.hideLoadingDialog();

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				PublicViewTools.hideLoadingDialog();
				parse(result);
			}
		});
	}

	/**
	 * Success is "ret" equal to the string "1". A missing key gives an empty string and counts as
	 * failure. On success the screen only closes, and no stored login is touched. A parse error
	 * shows the exception's own message.
	 */
	private void parse(String result) {
		Utils.print("result==" + result);
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(this, getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject json = new JSONObject(result);
				String code = json.optString("ret");
				if (code.equals("1")) {
					PublicViewTools.showToastMessage(this, "密码修改成功,请重新登录系统");
					finish();
				} else {
					PublicViewTools.showToastMessage(this, "密码修改失败");
				}
			} catch (JSONException e1) {
				PublicViewTools.showToastMessage(this, e1.getMessage());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes this screen before the key is passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		updata_Title = (TextView) findViewById(R.id.Updata_Title);
		upadta_Password01 = (EditText) findViewById(R.id.Upadta_Password01);
		upadta_Password02 = (EditText) findViewById(R.id.Upadta_Password02);
		upadta_Button = (Button) findViewById(R.id.Upadta_Button);
		title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
		title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
		title_Text_content = (TextView) findViewById(R.id.Title_Text_content);
		// The right title image is not used on this screen.
		title_Image_right.setVisibility(View.GONE);
		upadta_Button.setOnClickListener(onClickListener);
		title_Image_life.setOnClickListener(onClickListener);

	}
}
