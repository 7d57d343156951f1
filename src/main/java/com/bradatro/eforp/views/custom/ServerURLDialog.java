/*
 * A dialog for editing the server base URL. It is prefilled from preferences. A nonempty entry is
 * trimmed of trailing slashes and passed to the host activity's valURL.
 */
package com.bradatro.eforp.views.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;

/**
 * 输入服务器地址的对话框，确定后交给界面(ILoginbg)验证
 */
public class ServerURLDialog extends Dialog {

	private Activity activity;
	private EditText etServerUrl;

	public interface ILoginbg {
		void valURL(String url);
	}

	public ServerURLDialog(Activity activity) {
		super(activity, R.style.dialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_server_url);
		etServerUrl = (EditText) findViewById(R.id.et_server_url);
		// The field is prefilled with the saved URL.
		etServerUrl.setText(PreferenceUtils.getServerURL());
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = etServerUrl.getText().toString().trim();
				if (Utils.isEmpty(url)) {
					PublicViewTools.showToastMessage(activity, "请输入服务器地址");
					return;
				}
				// 去掉末尾的"/"，接口路径都以"/"开头
				while (url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
				// The dialog closes before the callback runs. The host activity must implement
				// ILoginbg, or the cast throws ClassCastException.
				dismiss();
				((ILoginbg) activity).valURL(url);
			}
		});
	}
}
