/*
 * Shows the logged-in user's profile from the User saved in PreferenceUtils and lets the user
 * replace the avatar with a camera shot or a gallery image. onMainCreate runs initComponent, which
 * finds the views and fills them through setUserInfo, then initDataAndEvent, which binds click
 * listeners. Tapping the avatar opens a bottom dialog that starts the camera or picker for a
 * result. onActivityResult turns that result into a file path in the shared field path, shows it
 * at once and hands it to UpdateHeadPhoto. A successful upload writes the returned URLs back into
 * the stored User and the local database.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.BitmapUtils;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 说明：我的-个人信息
 */
public class MyInfoActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = MyInfoActivity.class.getSimpleName();

	/**
	 * Kept so the anonymous response handlers in UpdateHeadPhoto can pass this Activity to the API
	 * call, the toasts and resource lookups.
	 */
	private Activity myActivity;

	// 个人信息--返回图标
	private ImageView imgBack;
	// 个人姓名
	private TextView textRealName;
	// 登录名
	private TextView textUserName;

	// 我的号码
	private TextView textPhone;

	// 个人姓名Lay
	private LinearLayout layRealName;
	// 登录名--lay
	private LinearLayout layUserName;

	// 个人邮箱lay
	private LinearLayout layEmail;

	// 所属单位Lay
	private LinearLayout layCompany;
	// 所属部门Lay
	private LinearLayout layDeaprtment;

	// 个人邮箱
	private TextView textEmail;

	// 所属单位
	private TextView textCompany;
	// 所属部门
	private TextView textDeaprtment;

    // 我的号码Lay
	private LinearLayout layPhone;

	// 所属工作地点
	private TextView textWorkAddress;
	// 所属工作地址
	private LinearLayout layWorkAddress;

	// 用户头像
	private ImageView userimg;
	private RelativeLayout userimg_rlay;
	private Dialog dialog;
	private Uri takePhotoUri;
	// 拍照或选图得到的图片路径
	private String path = null;
	private boolean isJoinCompany;
	// 从相册选取标示
	public static final int CODE_CHECK = 999;
	// 拍照选取标示
	public static final int CODE_TAKE = 1998;

	private String workaddresslng;
	private String workaddresslat;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// The layout must be set before initComponent, because every findViewById there looks up
		// views in this layout.
		setContentView(R.layout.activity_my_info);
		myActivity = this;
		// initComponent ends by calling setUserInfo, so the labels are filled before
		// initDataAndEvent binds the listeners.
		initComponent();
		initDataAndEvent();
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		// 标题栏-返回
		imgBack = (ImageView) findViewById(R.id.img_back);
		// 我的信息-个人姓名Lay
		layRealName = (LinearLayout) findViewById(R.id.lay_real_name);
		// 我的信息-登录名-Lay
		layUserName = (LinearLayout) findViewById(R.id.lay_user_name);
		// 我的号码Lay
		layPhone = (LinearLayout) findViewById(R.id.lay_phone);
		// 我的信息-个人邮箱lay
		layEmail = (LinearLayout) findViewById(R.id.lay_email);
		// 我的信息-所属单位Lay
		layCompany = (LinearLayout) findViewById(R.id.lay_company);
		// 我的信息-所属部门Lay
		layDeaprtment = (LinearLayout) findViewById(R.id.lay_department);
		// 我的信息-所属工作地址Lay
		layWorkAddress = (LinearLayout) findViewById(R.id.lay_work_address);
		// 用户头像
		userimg_rlay = (RelativeLayout) findViewById(R.id.userimg_rlay);
		// 个人姓名
		textRealName = (TextView) findViewById(R.id.text_real_name);
		// 登录名
		textUserName = (TextView) findViewById(R.id.text_user_name);
		// 我的号码
		textPhone = (TextView) findViewById(R.id.text_phone);

		// 个人邮箱
		textEmail = (TextView) findViewById(R.id.text_email);
		// 所属单位
		textCompany = (TextView) findViewById(R.id.text_company);
		// 所属部门
		textDeaprtment = (TextView) findViewById(R.id.text_department);
		// 所属工作地点
		textWorkAddress = (TextView) findViewById(R.id.text_work_address);
		// 用户头像
		userimg = (ImageView) findViewById(R.id.userimg_img);

		// 我的信息设置
		setUserInfo();
	}

	/**
	 * 初始化数据并绑定事件
	 */
	private void initDataAndEvent() {
		// 标题栏返回Listener
		imgBack.setOnClickListener(this);
		// 个人姓名Listener
		layRealName.setOnClickListener(this);
		// 我的号码添加点击事件
		layPhone.setOnClickListener(this);
		// 邮箱Listener
		layEmail.setOnClickListener(this);
		// 所属单位Listener
		layCompany.setOnClickListener(this);
		// 所属工作地址Listener
		layWorkAddress.setOnClickListener(this);

		// Both the avatar container and the image inside it get the listener, so a tap on either
		// one reaches showDialog.
		userimg_rlay.setOnClickListener(this);
		userimg.setOnClickListener(this);
	}

	/**
	 * 点击事件回调接口
	 */
	@Override
	public void onClick(View v) {
		// Only the back icon and the two avatar ids are handled. The other rows registered in
		// initDataAndEvent (name, phone, email, company, work address) fall through to default and
		// do nothing.
		switch (v.getId()) {
		// 标题栏--返回
		case R.id.img_back:
			finish();
			break;
		case R.id.userimg_rlay:
			showDialog();
			break;
		case R.id.userimg_img:
			showDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 填充用户信息
	 */
	private void setUserInfo() {
		// 用户信息
		User user = PreferenceUtils.getUser();

		// 用户个人信息显示
		textRealName.setText(user.getName());
		textUserName.setText(user.getAccount());
		textPhone.setText(user.getPhone());

		textEmail.setText(user.getEmail());

		// 所属单位
		String compnay = user.getDepartname();
		// When Utils.isEmpty reports no company name, an invitation to apply to join is shown
		// instead.
		if (!Utils.isEmpty(compnay)) {
			textCompany.setText(compnay);
		} else {
			textCompany.setText("暂无所属单位，申请加入");
		}

		// 所属部门
		String department = user.getDepartname();
		if (!Utils.isEmpty(department)) {
			textDeaprtment.setText(compnay);
		} else {
			textDeaprtment.setText("暂未分派所属部门");
		}

		Utils.print("user.getUserphotourl()==" + user.getUserphotourl());
		// The avatar URL is the server base plus "//" plus the stored relative photo path.
		// R.drawable.man_m is passed for both drawable arguments.
		ImageDownUtil.cacheImageRequest(
				userimg,
				Config.URL_API_SERVER + "//" + user.getUserphotourl(),
				R.drawable.man_m, R.drawable.man_m);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 出现按钮方式 图片来源选择
	 */
	public void showDialog() {
		// Clears any path left from an earlier pick, so the CODE_TAKE branch cannot upload an old
		// file when no new photo was taken.
		path = null;
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.check_image_from);
		// With cancel disabled, the back key does not close the dialog; only the cancel button or
		// one of the two choices dismisses it.
		dialog.setCancelable(false);

		Button cif_cancle = (Button) dialog.getWindow().findViewById(
				R.id.cif_cancle);
		Button cif_take_photo = (Button) dialog.getWindow().findViewById(
				R.id.cif_take_photo);
		Button cif_check_photo = (Button) dialog.getWindow().findViewById(
				R.id.cif_check_photo);

		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		cif_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		cif_take_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each capture gets a unique name from the current milliseconds, e.g. 1234567
				// gives 1234567.jpg, in the "image" folder under BitmapUtils' cache path.
				File file = new File(BitmapUtils.i8CHAT_IMAGE_CACHE_PATH
						+ "image", String.valueOf(System.currentTimeMillis())
						+ ".jpg");
				// Stored before the camera starts, because onActivityResult reads the photo's
				// location from this field rather than from the result intent.
				path = file.getPath();
				Uri imageUri = Uri.fromFile(file);
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT tells the camera app to write the full-size picture to this file.
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, CODE_TAKE);
				dialog.dismiss();
				MyInfoActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
			}
		});

		cif_check_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_PICK over the external images content URI lets the user choose a gallery
				// image; the result intent carries that image's content URI as its data.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, CODE_CHECK);
				dialog.dismiss();
				MyInfoActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_left_out);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CODE_CHECK:
			if (data != null) {
				// Only the DATA column is queried, to map the returned content URI to a
				// file-system path that can be shown and uploaded.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = this.managedQuery(data.getData(),
						proj, null, null, null);
				if (actualimagecursor != null) {
					int actual_image_column_index = actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// The picked URI names one image, so the first row holds its path.
					actualimagecursor.moveToFirst();
					path = actualimagecursor
							.getString(actual_image_column_index);
					Utils.print("相册返回path==" + path);
					ImageDownUtil.cacheImageRequest(userimg,"file:///" + path,R.drawable.man_m, R.drawable.man_m);
					UpdateHeadPhoto(path);//上传头像
				}
			}
			break;
		case CODE_TAKE:
			if (!Utils.isEmpty(path)) {
				// If the camera wrote no file, e.g. the user backed out, nothing is shown or
				// uploaded.
				if (new File(path).exists()) {//判断文件是否存在
					Utils.print("拍照返回path==" + path);
					ImageDownUtil.cacheImageRequest(userimg,"file:///" + path,R.drawable.man_m, R.drawable.man_m);//"file:///" 在显示本地图片的时候有作用
					UpdateHeadPhoto(path);//上传头像
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	private void UpdateHeadPhoto(String filepath){
		API.updateHeadPhoto(myActivity, filepath,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String result) {
						PublicViewTools.hideLoadingDialog();
						Utils.print("上传头像返回的结果===" + result);
						try {
							JSONObject job = new JSONObject(result);
							// A code of 1 means success. optString("data") yields the text of the
							// data field whether it is a JSON object or a JSON string, and that
							// text is parsed again to read fileurl and thumbnailfileurl.
							if (job.optInt("code")==1) {
								JSONObject jobs = new JSONObject(job.optString("data"));
								String url = jobs.optString("fileurl");
								String thumbnailfileurl = jobs.optString("thumbnailfileurl");
								// The stored User is re-read, both URLs are set and it is saved
								// back, then the database copy is updated, so later screens and
								// setUserInfo load the new photo.
								User user = PreferenceUtils.getUser();
								user.setUserphotourl(url);
								user.setThumbnailheadphotourl(thumbnailfileurl);
								PreferenceUtils.setUser(user);
								EforpApplication.dbManager.updateUserHead();
								PublicViewTools.showToastMessage(myActivity, "上传成功！");
							}else{
								// On any other code, the local preview is reverted to the default
								// avatar and the server's msg is shown.
								userimg.setImageResource(R.drawable.man_m);
								PublicViewTools.showToastMessage(myActivity, job.optString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A malformed response reverts the preview without a toast.
							userimg.setImageResource(R.drawable.man_m);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						// On a network or HTTP failure, the loading dialog is hidden, a
						// network-error message is shown and the preview reverts to the default
						// avatar.
						Utils.print("服务端错误代码：" + statusCode);
						throwable.printStackTrace();
						PublicViewTools.hideLoadingDialog();
						PublicViewTools.showToastMessage(myActivity, myActivity
								.getResources().getString(R.string.networ_anomalies));
						userimg.setImageResource(R.drawable.man_m);
					}
				}, true);
	}
}
