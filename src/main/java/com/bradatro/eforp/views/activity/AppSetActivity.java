/*
 * Settings screen whose back button and rows share one click listener. Back finishes the activity,
 * and the profile, password and about rows each open their own screen by setting the target class
 * on a fresh Intent. initComponent must run before initDataAndEvent, because the listeners are
 * attached to the views it finds.
 */
package com.bradatro.eforp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradatro.board.R;

/***
 * 设置界面
 * 
 */
public class AppSetActivity extends BaseActivity{
	
	private static final String TAG = AppSetActivity.class.getSimpleName();

	private ImageView imgBack;
	private RelativeLayout layMyInfo;
	private RelativeLayout layShare;
	private RelativeLayout laySecurity;
	private RelativeLayout layAboutQuQi;
	private Button buttonLoginout;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set);
		initComponent();
		initDataAndEvent();
	}

	private void initComponent() {
		imgBack = (ImageView) findViewById(R.id.img_back);

		layMyInfo = (RelativeLayout) findViewById(R.id.lay_my_info);
		layShare = (RelativeLayout) findViewById(R.id.lay_my_share);
		laySecurity = (RelativeLayout) findViewById(R.id.lay_security_set);
		layAboutQuQi = (RelativeLayout) findViewById(R.id.lay_about);
		buttonLoginout = (Button)findViewById(R.id.button_loginout);
	}

	private void initDataAndEvent() {
		imgBack.setOnClickListener(onClickListener);
		layMyInfo.setOnClickListener(onClickListener);
		layShare.setOnClickListener(onClickListener);
		laySecurity.setOnClickListener(onClickListener);
		layAboutQuQi.setOnClickListener(onClickListener);
		buttonLoginout.setOnClickListener(onClickListener);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new Intent is built on each click, but only the cases that call setClass start it;
			// the back case just finishes.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.lay_my_info:
				intent.setClass(AppSetActivity.this, MyInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.lay_security_set:
				intent.setClass(AppSetActivity.this, UpdatePsdActivity.class);
				startActivity(intent);
				break;
			case R.id.lay_about:
				intent.setClass(AppSetActivity.this, AboutUsActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

}
