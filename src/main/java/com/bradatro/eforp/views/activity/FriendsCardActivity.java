/*
 * Shows one address-book entry's detail card, built from an AddBookPo passed in the intent under
 * "addBook", and lets the user act on that person. onMainCreate binds the views in init, then
 * logic fills them from the entry and hides the chat, call and message controls when the entry's
 * account matches the logged-in user's. One shared click listener routes taps to dialing, SMS,
 * chat, the recent-log screen or the popups. The mark popup flips string flags held in fields and
 * calls setUsermark, whose success handler writes the flag into addBookPo and persists it through
 * the application's database manager.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlatia.addressbook.AddBookPo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：通讯录详情界面
 * 
 */
public class FriendsCardActivity extends BaseActivity {
	private ImageView title_Image_life;
	private TextView title_Text_content;

	/**
	 * Used by listeners and response handlers for finish, toasts and starting activities; it is
	 * assigned in onMainCreate before init attaches any listener.
	 */
	private Activity myActivity;
	private CircleImageView friend_CircleImageView;// 头像
	private TextView friend_Text_Name;// 名字
	private TextView friend_Text_Card;// 工卡
	private TextView friend_Text_Phone;// 手机号
	private ImageView friend_Image01;// 手机号的图片

	private TextView friend_Text_Email;// 邮箱
	private ImageView friend_Image02;// 邮箱的图片

	private TextView friend_Text_BuMen;// 部门
	private ImageView friend_Image03;// 部门的图片

	private TextView friend_Text_ShangSi;// 上司

	private Button friend_Button_OK;
	private Button friend_Button_message;
	private Button friend_Button_phone;

	private ImageView imgPhone;
	private ImageView imgMsg;
	private String photoUrl;
	/**
	 * Set only from "userid" in parseUserInfo, and sent to MainActivity when the recent-log row is
	 * tapped.
	 */
	private String Lookuserid;
	/**
	 * Flags held as text and compared against exactly "True", so null, "False" or any other value
	 * counts as off; logic copies them from addBookPo and the mark popup flips them.
	 */
	private String isCommonLink, isAdmin, isNoDisturb;
	private String phone, email, departName, name, account;
	private LinearLayout zuijingongzuo;
	/**
	 * Entry received from the intent; setUsermark updates and persists it, and the private-chat
	 * button forwards it to ChatMessageActivity.
	 */
	private AddBookPo addBookPo;
	private String LookuserName;
	private ImageView title_Image_right;
	private Button title_Button_right;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// The layout must be set before init, because findViewById only finds views after it; init
		// must run before logic, which writes into those views.
		setContentView(R.layout.activity_friendscard);
		myActivity = this;
		init();
		logic();
	}

	// 初始化界面
	private void init() {
		title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
		title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
		title_Button_right = (Button) findViewById(R.id.Title_Button_right);
		title_Text_content = (TextView) findViewById(R.id.Title_Text_content);

		friend_CircleImageView = (CircleImageView) findViewById(R.id.Friend_CircleImageView);
		zuijingongzuo = (LinearLayout) findViewById(R.id.zuijingongzuo);
		friend_Text_Name = (TextView) findViewById(R.id.Friend_Text_Name);
		friend_Text_Card = (TextView) findViewById(R.id.Friend_Text_Card);
		friend_Text_Phone = (TextView) findViewById(R.id.Friend_Text_Phone);
		friend_Text_Email = (TextView) findViewById(R.id.Friend_Text_Email);
		friend_Text_BuMen = (TextView) findViewById(R.id.Friend_Text_BuMen);
		friend_Text_ShangSi = (TextView) findViewById(R.id.Friend_Text_ShangSi);
		friend_Image01 = (ImageView) findViewById(R.id.Friend_Image01);
		friend_Image02 = (ImageView) findViewById(R.id.Friend_Image02);
		friend_Image03 = (ImageView) findViewById(R.id.Friend_Image03);

		friend_Button_OK = (Button) findViewById(R.id.Friend_Button_OK);
		friend_Button_phone = (Button) findViewById(R.id.Friend_Button_Phone);
		friend_Button_message = (Button) findViewById(R.id.Friend_Button_Message);

		imgPhone = (ImageView) findViewById(R.id.img_friendcard_phone);
		imgMsg = (ImageView) findViewById(R.id.img_friendcard_message);
		// Every tappable view shares onClickListener, which dispatches on view id, so a new
		// tappable view needs both a registration here and a case in that switch.
		friend_CircleImageView.setOnClickListener(onClickListener);
		friend_Button_OK.setOnClickListener(onClickListener);
		friend_Button_phone.setOnClickListener(onClickListener);
		friend_Button_message.setOnClickListener(onClickListener);
		title_Image_life.setOnClickListener(onClickListener);
		title_Image_right.setOnClickListener(onClickListener);
		title_Image_right.setBackgroundResource(R.drawable.rw_more);
		imgPhone.setOnClickListener(onClickListener);
		imgMsg.setOnClickListener(onClickListener);
		friend_Text_Phone.setOnClickListener(onClickListener);
		zuijingongzuo.setOnClickListener(onClickListener);
		findViewById(R.id.goMyRizhi).setOnClickListener(onClickListener);
	}

	// 逻辑
	private void logic() {
		title_Image_life.setVisibility(View.VISIBLE);
		title_Image_right.setVisibility(View.GONE);
		title_Button_right.setVisibility(View.GONE);
		title_Text_content.setVisibility(View.VISIBLE);
		title_Text_content.setText("详细信息");
		// getSerializableExtra returns null when the caller sent no "addBook" extra, and the
		// getter calls below would then throw, so callers must supply it.
		addBookPo = (AddBookPo) getIntent().getSerializableExtra("addBook");
		isCommonLink = addBookPo.getIsmycommonlinkman();
		isAdmin = addBookPo.getIsadmin();
		isNoDisturb = addBookPo.getIsmyavoid();
		phone = addBookPo.getPhone();
		email = addBookPo.getEmail();
		departName = addBookPo.getDeptname();
		name = addBookPo.getName();
		account = addBookPo.getAccount();
		photoUrl = addBookPo.getPhotourl();
		// Empty values leave the layout's default text in place rather than clearing it.
		if (!Utils.isEmpty(name)) {
			friend_Text_Name.setText(name);
		}
		if (!Utils.isEmpty(account)) {
			friend_Text_Card.setText("账号：" + account);
		} else
			friend_Text_Card.setText("账号：");

		String currentUserAccount = PreferenceUtils.getUser().getAccount();
		// A null account is treated as another person, so the buttons show; only an exact match
		// hides them, e.g. entry account "a01" with logged-in account "a01" hides chat, call and
		// message.
		if (account == null || !account.equals(currentUserAccount)) {
			friend_Button_OK.setVisibility(View.VISIBLE);
			imgPhone.setVisibility(View.VISIBLE);
			imgMsg.setVisibility(View.VISIBLE);
		} else {
			friend_Button_OK.setVisibility(View.GONE);
			imgPhone.setVisibility(View.GONE);
			imgMsg.setVisibility(View.GONE);
		}

		if (!Utils.isEmpty(phone)) {
			friend_Text_Phone.setText(phone);
		}

		if (!Utils.isEmpty(email)) {
			friend_Text_Email.setText(email);
		}

		if (!Utils.isEmpty(departName)) {
			friend_Text_BuMen.setText(departName);
		}

		if (!Utils.isEmpty(photoUrl)) {
			// Joins the server base, "//" and the relative path; with no photo URL the avatar
			// keeps whatever the layout gives it.
			String url = Config.URL_API_SERVER + "//" + photoUrl;
			ImageDownUtil.cacheImageRequest(friend_CircleImageView, url,
					R.drawable.man_m, R.drawable.man_m);
		}

	}

	private void showChooseDialog(View v) {
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_view_friends_card, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// getWidth returns the width passed to the constructor, WRAP_CONTENT (-2), so the term is
		// -1; on a 1080-pixel display xPos is 540 - (-1) = 541, used as the x offset from the
		// anchor's left edge.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;

		popupWindow.showAsDropDown(v, xPos, 20);
		TextView textFrequent = (TextView) view
				.findViewById(R.id.text_mark_frequentcontact);
		// Each row's icon mirrors the current flag, so the popup reflects toggles made earlier in
		// this session.
		if (isCommonLink != null && isCommonLink.equals("True")) {
			textFrequent.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.normal_contacts),
					null, null, null);
		} else {
			textFrequent.setCompoundDrawablesWithIntrinsicBounds(
					getResources()
							.getDrawable(R.drawable.normal_contacts_no), null,
					null, null);
		}

		TextView textNoDisturb = (TextView) view
				.findViewById(R.id.text_mark_nodisturb);
		if (isNoDisturb != null && isNoDisturb.equals("True")) {
			textNoDisturb.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.miandarao_icon),
					null, null, null);
		} else {
			textNoDisturb.setCompoundDrawablesWithIntrinsicBounds(
					getResources()
							.getDrawable(R.drawable.miandarao_no_icon), null,
					null, null);
		}

		TextView textAdmin = (TextView) view
				.findViewById(R.id.text_mark_admin);
		if (isAdmin != null && isAdmin.equals("True")) {
			textAdmin.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.mananger_cion), null,
					null, null);
		} else {
			textAdmin.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.mananger_no_cion),
					null, null, null);
		}

		// The field flips before the request is sent, so it changes even when the server call
		// fails, while addBookPo only changes once setUsermark sees success; objtype "0" is
		// frequent contact and "1" is no-disturb.
		OnClickListener popClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.text_mark_frequentcontact:
					if (isCommonLink != null && isCommonLink.equals("True")) {
						isCommonLink = "False";
						setUsermark("0", "del");
					} else {
						isCommonLink = "True";
						setUsermark("0", "add");
					}
					// Lets a caller that used startActivityForResult learn that the
					// frequent-contact mark was toggled.
					setResult(Activity.RESULT_OK);
					break;
				case R.id.text_mark_nodisturb:
					if (isNoDisturb != null && isNoDisturb.equals("True")) {
						isNoDisturb = "False";
						setUsermark("1", "del");
					} else {
						isNoDisturb = "True";
						setUsermark("1", "add");
					}
					break;
				// Only the local field flips here; no request is sent.
				case R.id.text_mark_admin:
					if (isAdmin != null && isAdmin.equals("True")) {
						isAdmin = "False";
					} else {
						isAdmin = "True";
					}
					break;
				}

				// Every tap on a popup row closes the popup, whichever branch ran.
				popupWindow.dismiss();
			}
		};
		textFrequent.setOnClickListener(popClickListener);
		textNoDisturb.setOnClickListener(popClickListener);
		textAdmin.setOnClickListener(popClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Title_Image_life:// 返回
				myActivity.finish();
				break;
			case R.id.Title_Image_right:
				showChooseDialog(v);
				break;
			case R.id.Friend_CircleImageView:
				// showProfilePhoto anchors on android.R.id.content and does not use this root
				// view.
				showProfilePhoto(v.getRootView());
				break;
			case R.id.img_friendcard_message:// 短信
				try {
					// The number is read from the displayed text, not the phone field, so it also
					// reflects values set by parseUserInfo; empty text does nothing.
					String phoneNumber = friend_Text_Phone.getText().toString();
					if (!Utils.isEmpty(phoneNumber)) {
						// An smsto URI with an empty "sms_body" opens a compose screen addressed
						// to the number with no prefilled text.
						Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
						Intent mIntent = new Intent(Intent.ACTION_SENDTO,
								smsToUri);
						// 准备所发送的短信内容
						mIntent.putExtra("sms_body", "");

						mContext.startActivity(mIntent);
					}
				} catch (Exception e) {
					PublicViewTools.showToastMessage(myActivity, "您已拒绝拨打电话权限");
				}
				break;

			case R.id.img_friendcard_phone:// 拨打电话
				try {
					String phoneNumber = friend_Text_Phone.getText().toString();
					if (!Utils.isEmpty(phoneNumber)) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still presses call.
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phoneNumber));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						// 增加跳转动画
						myActivity.overridePendingTransition(
								R.anim.push_right_in, R.anim.push_left_out);
					}
				} catch (Exception e) {
					PublicViewTools.showToastMessage(myActivity, "您已拒绝拨打电话权限");
				}
				break;
			// Tapping the phone text behaves the same as the phone icon.
			case R.id.Friend_Text_Phone:// 拨打电话
				try {
					String phoneNumber = friend_Text_Phone.getText().toString();
					if (!Utils.isEmpty(phoneNumber)) {
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phoneNumber));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						// 增加跳转动画
						myActivity.overridePendingTransition(
								R.anim.push_right_in, R.anim.push_left_out);
					}
				} catch (Exception e) {
					PublicViewTools.showToastMessage(myActivity, "您已拒绝拨打电话权限");
				}
				break;

			case R.id.zuijingongzuo:// 最近日志
				Intent in = new Intent(myActivity, MainActivity.class);
				// Moves MainActivity's static pager to page 0 before starting it, so mPager must
				// already exist; "isLook" is 1, with the viewed user's id and displayed name
				// passed alongside.
				MainActivity.mPager.setCurrentItem(0);
				in.putExtra("isLook", 1);
				in.putExtra("Lookuserid", Lookuserid);
				in.putExtra("LookName", friend_Text_Name.getText().toString());

				startActivity(in);
				// 增加跳转动画
				myActivity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				break;
			case R.id.Friend_Button_OK://私聊
				// Finishes any open chat screen through its static reference before opening a new
				// one for this entry.
				if (ChatMessageActivity.myActivity != null) {
					ChatMessageActivity.myActivity.finish();
				}
				Intent intent = new Intent();
				intent.setClass(mContext, ChatMessageActivity.class);
				// Sets deptid "0" on the shared entry itself, so a later persist in setUsermark
				// also stores that value.
				addBookPo.setDeptid("0");
				intent.putExtra("addBook", addBookPo);
				myActivity.startActivity(intent);
				// 增加跳转动画
				myActivity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows a full-screen popup centred on the content view; tapping the enlarged image dismisses
	 * it, and the image URL is built from addBookPo as in logic.
	 */
	private void showProfilePhoto(View v) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View root = findViewById(android.R.id.content);
		final View view = layoutInflater.inflate(
				R.layout.pop_view_profile_photo, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView imgProfilePhoto = (ImageView) view
				.findViewById(R.id.img_profile_photo);

		imgProfilePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		ImageDownUtil.cacheImageRequest(imgProfilePhoto, Config.URL_API_SERVER
				+ "//" + addBookPo.getPhotourl(),
				R.drawable.man_m, R.drawable.man_m);

		popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
	}

	/**
	 * Both callbacks hide the loading dialog; a successful body goes to parseUserInfo and a
	 * failure shows the network-error string.
	 */
	private void getMsg(final String userid) {
		API.requestGetUserInfoforIM(myActivity, userid,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						PublicViewTools.hideLoadingDialog();
						parseUserInfo(responseString);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity, getResources()
								.getString(R.string.networ_anomalies));
					}
				}, false);
	}

	// 解析返回结果
	private void parseUserInfo(String result) {
		// An empty body shows the network-error toast; otherwise ret 1 means "businessdata" holds
		// the profile as a JSON string to parse again, and any other ret shows the server's "msg".
		PublicViewTools.hideLoadingDialog();
		if (result.isEmpty()) {
			PublicViewTools.showToastMessage(myActivity,
					myActivity.getString(R.string.networ_anomalies));
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int errorCode = jsonObject.optInt("ret");
				if (errorCode == 1) {
					JSONObject jsonObject2 = new JSONObject(
							jsonObject.optString("businessdata"));
					Lookuserid = jsonObject2.getString("userid");
					// In org.json, get returns JSONObject.NULL for a JSON null and that object
					// equals null, so the view is cleared; a missing key makes get throw, the
					// catch below swallows it and every later field keeps its old text.
					if (jsonObject2.get("name").equals(null)) {
						friend_Text_Name.setText("");
					} else {
						friend_Text_Name.setText(jsonObject2.optString("name"));
					}
					if (jsonObject2.get("account").equals(null)) {
						friend_Text_Card.setText("账号：");
					} else {
						friend_Text_Card.setText("账号："
								+ jsonObject2.optString("account"));
					}
					if (jsonObject2.get("phone").equals(null)) {
						friend_Text_Phone.setText("");
					} else {
						friend_Text_Phone.setText(jsonObject2
								.optString("phone"));
					}
					if (jsonObject2.get("email").equals(null)) {
						friend_Text_Email.setText("");
					} else {
						friend_Text_Email
								.setText(jsonObject2.optString("email"));
					}
					if (jsonObject2.get("deptname").equals(null)) {
						friend_Text_BuMen.setText("");
					} else {
						friend_Text_BuMen.setText(jsonObject2
								.optString("deptname"));
					}
					if (jsonObject2.get("superiorname").equals(null)) {
						friend_Text_ShangSi.setText("");
					} else {
						friend_Text_ShangSi.setText(jsonObject2
								.optString("superiorname"));
					}
					// 验证当前登录用户的上司状态
					if (!Utils.isEmpty(jsonObject2.getString("superiorid"))) {
						if (PreferenceUtils.getUser().getUserID()
								.equals(jsonObject2.getString("superiorid")))
							zuijingongzuo.setVisibility(View.VISIBLE);
					}
		
					// 加载头像
					ImageDownUtil.cacheImageRequest(friend_CircleImageView,
							Config.URL_API_SERVER
									+ jsonObject2.optString("photourl"),
							R.drawable.man_m, R.drawable.man_m);

				}

				else

				{
					PublicViewTools.showToastMessage(myActivity,
							jsonObject.optString("msg"));
				}

			} catch (JSONException e) {
			}
		}
	}

	// 用户标记
	// objtype=>0属于常用联系人 1属于勿扰标志
	// op=>add表示添加标记 del表示删除标记
	private void setUsermark(final String objtype, final String op) {
		// Sends the mark for addBookPo.getId(); success needs ret 1 and businessdata.success 1,
		// after which the matching flag is written, e.g. objtype "1" with op "add" calls
		// setIsmyavoid("True"), and the entry is saved through updateAddBook.
		API.requestUserMarkSet(myActivity, objtype, op, addBookPo.getId(),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String result) {
						Utils.print("标记类型 ==result==" + result);
						PublicViewTools.hideLoadingDialog();
						if (result.isEmpty()) {
							PublicViewTools.showToastMessage(myActivity,
									myActivity.getString(R.string.networ_anomalies));
						} else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								int errorCode = jsonObject.optInt("ret");
								if (errorCode == 1) {
									// getJSONObject expects businessdata as an object, unlike
									// parseUserInfo, which parses it from a string; any other
									// shape throws and the catch shows a service-data error toast.
									JSONObject json = jsonObject
											.getJSONObject("businessdata");
									int sucecss = json.optInt("success");
									if (sucecss == 1) {
										if ("0".equals(objtype)) { // 常用人
											if ("del".equals(op)) { // 删除标记
												addBookPo
														.setIsmycommonlinkman("False");
											} else if ("add".equals(op)) { // 添加标记
												addBookPo
														.setIsmycommonlinkman("True");
											}
										} else if ("1".equals(objtype)) { // 勿扰
											if ("del".equals(op)) { // 删除标记
												addBookPo.setIsmyavoid("False");
											} else if ("add".equals(op)) { // 添加标记
												addBookPo.setIsmyavoid("True");
											}
										}
										EforpApplication.dbManager
												.updateAddBook(addBookPo);

									} else {
										// ret 1 with success other than 1 leaves addBookPo
										// unchanged and shows the server's message.
										PublicViewTools.showToastMessage(
												myActivity,
												jsonObject.optString("msg"));
									}
								} else {
									PublicViewTools.showToastMessage(myActivity,
											jsonObject.optString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								PublicViewTools.showToastMessage(myActivity,
										"服务数据故障!");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Network failure also leaves addBookPo unchanged, though the popup's
						// field was already flipped.
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity,
								getResources().getString(
										R.string.networ_anomalies));
					}
				}, true);
	}

}
