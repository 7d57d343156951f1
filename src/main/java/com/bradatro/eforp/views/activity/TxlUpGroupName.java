/*
 * Lets the user rename a chat group. The edit box is prefilled from the launching intent, the
 * title-bar confirm button sends the name to the server, and a successful reply updates the local
 * chat list before closing. The intent's "TAG" extra picks the mode: any value above 0 loads the
 * group "ID" and current "name", and 2 also sets a result for the chat screen. groupName is shared
 * state: it starts as the passed name, is replaced on a successful save, and is handed back by
 * finish() however the screen closes.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TxlUpGroupName extends BaseActivity {

	private ImageView title_Image_right, title_Image_life;
	private TextView title_Text_content;
	private Button title_Button_right;
	private Activity myActivity;
	private EditText upgroupname_Edit_content;
	/**
	 * ID and groupName stay null unless the intent's TAG is above 0.
	 */
	private String ID, groupName;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_upgroupname);
		myActivity = this;
		title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
		title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
		title_Text_content = (TextView) findViewById(R.id.Title_Text_content);

		title_Button_right = (Button) findViewById(R.id.Title_Button_right);
		title_Button_right.setVisibility(View.VISIBLE);
		title_Image_right.setVisibility(View.GONE);

		title_Button_right.setText("确定");
		title_Button_right.setTextColor(getResources().getColor(R.color.theme_blue));
		title_Button_right.setOnClickListener(onClickListener);
		title_Image_life.setOnClickListener(onClickListener);
		// Resource 0 removes the button background so only the blue text shows.
		title_Button_right.setBackgroundResource(0);

		title_Text_content.setText("群组信息");

		upgroupname_Edit_content = (EditText) findViewById(R.id.upgroupname_Edit_content);
		upgroupname_Edit_content.addTextChangedListener(new TextWatcher() {

			// temp is the sequence handed to beforeTextChanged, and its length is what the
			// 10-character check reads.
			CharSequence temp;
			int selectionStart;
			int selectionEnd;
			boolean isEdit = true;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Limit the group name to 10 characters
				if (s != null && s.length() > 0) {
					selectionStart = upgroupname_Edit_content.getSelectionStart();
					selectionEnd = upgroupname_Edit_content.getSelectionEnd();
					if (temp.length() > 10) {
						PublicViewTools.showToastMessage(mContext, "群组名称最长为10个字");
						// With the caret at the end of an 11-character name, both selection ends
						// are 11, so delete(10, 11) drops the character just typed. The text is
						// then set back and the caret moved to the end.
						s.delete(selectionStart - 1, selectionEnd);
						upgroupname_Edit_content.setText(s);
						upgroupname_Edit_content.setSelection(s.length());
					}
				}

			}
		});

		// TAG defaults to 0 when absent, which leaves the box empty.
		if (getIntent().getIntExtra("TAG", 0) > 0) {
			ID = getIntent().getStringExtra("ID");
			groupName = getIntent().getStringExtra("name");
			upgroupname_Edit_content.setText(groupName);
			upgroupname_Edit_content.setSelection(groupName.length());
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty name is rejected locally with no request. Otherwise the current text and
			// the group ID from the intent go to the server.
			if (v.getId() == R.id.Title_Button_right) {
				if (Utils.isEmpty(upgroupname_Edit_content.getText().toString())) {
					PublicViewTools.showToastMessage(myActivity, "群组名称不能为空");
				} else {
					addQunZu(upgroupname_Edit_content.getText().toString(), ID);
				}
			}

			if (v.getId() == R.id.Title_Image_life) {
				finish();
			}

		}
	};

	/**
	 * The loading dialog is dismissed in both callbacks. On success the raw body goes to parseJson
	 * with the same name and ID that were sent.
	 */
	private void addQunZu(final String name, final String Id) {
		API.updateusergroupforim(mContext, name, Id, false, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
				PublicViewTools.hideLoadingDialog();
				PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				PublicViewTools.hideLoadingDialog();
				parseJson(responseString, name, Id);

			}
		});

	}

	/**
	 * An empty body or unparseable JSON counts as a network error. Integer "code" 1 is success,
	 * and a missing code reads as 0. Any other code shows the server's "msg".
	 */
	private void parseJson(String result, String name, String Id) {
		PublicViewTools.hideLoadingDialog();
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.optInt("code");
				if (code == 1) {
					PublicViewTools.showToastMessage(myActivity, "修改成功");
					groupName = name;
					EforpApplication.dbManager.updateChatListNameByRECEIVEID(name, Id, "1", "");
					// Only for TAG 2. finish() below calls setResult again and the last call is
					// what the caller receives, which is why the name also travels under "name"
					// there.
					if (getIntent().getIntExtra("TAG", 0) == 2) {
						Intent intent = new Intent(this,ChatMessageActivity.class);
						intent.putExtra("name", name);
						setResult(2997, intent);
					}
					myActivity.finish();
				} else {
					String msg = jsonObject.optString("msg");
					PublicViewTools.showToastMessage(myActivity, msg);
				}
			} catch (JSONException e) {
				PublicViewTools.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
			}
		}
	}

	/**
	 * Each call to finish(), including the back image and a successful save, returns RESULT_OK
	 * with the current groupName.
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("groupName", groupName);
		// The group chat (request 2997) reads the new name under "name".
		data.putExtra("name", groupName);
		this.setResult(RESULT_OK, data);
		super.finish();
	}

}
