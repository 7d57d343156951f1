/*
 * Wraps the Baidu LocationClient to get one fix per start, with a twenty-second timeout.
 * statLocation restarts the client and starts a one-second countdown on the handler; the listener
 * cancels the countdown, passes the fix to the callback and stops the client. If the countdown
 * reaches zero first, the client is stopped and the callback gets null, so callers see null for
 * both failure and timeout.
 */
package com.bradatro.eforp.utils;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bradatro.eforp.interfaces.LocationSet;
import com.bradatro.eforp.system.EforpApplication;

public class LocationUtils {

	public LocationClient mLocationClient;

	private MyLocationListener mMyLocationListener;

	private LocationSet.OnLocationCallBack mLocationCallBack;

	public String name,  lat,  lon,radius, time, code;
	// 百度获取GPS的编码格式

	private String tempcoor = "gcj02";

	/**
	 * Seconds left before the timeout; reset to 20 on every start and again when it expires.
	 */
	private int CODE_LOCATIONTIME = 20;

	public LocationUtils(LocationSet.OnLocationCallBack locationCallBack) {
		this.mLocationCallBack = locationCallBack;
		mLocationClient = new LocationClient(EforpApplication.getInstance()); // 声明LocationClient类
		mMyLocationListener = new MyLocationListener();

		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数

		initLocation();

	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType(tempcoor); // 设置坐标类型
		// Asks for a fix every 1000 ms, but the listener stops the client after the first result,
		// so each start yields one callback.
		option.setScanSpan(1000);
		// Fills getAddrStr on results, which callers show as the place name.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			// Receive Location
			Utils.print("定位：" + location);
			handler.removeMessages(1);
			if (mLocationCallBack != null && location != null) {
				mLocationCallBack.locationResult(location);
			}else{
				mLocationCallBack.locationResult(null);
			}
			// The countdown was removed above, so no timeout follows this result.
			mLocationClient.stop();
		}
	}

	public void statLocation() {
		CODE_LOCATIONTIME = 20;
		handler.removeMessages(1);
		// A running client is stopped before start so each call begins a fresh request along with
		// a fresh countdown.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient.start();
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (LocationUtils.this) {
					handler.removeMessages(1);
					// The first tick comes one second out; with the counter at 20, tick 1 leaves
					// 19 and tick 20 leaves 0, so the null result arrives after about 20 s.
					Message msg = handler.obtainMessage(1);
					handler.sendMessageDelayed(msg, 1000);
				}
			}
		}).start();
	}

	// 每秒倒计时一次，到零时以空结果回调表示定位超时
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				CODE_LOCATIONTIME--;
				Utils.print("locationTime:" + CODE_LOCATIONTIME);
				if (CODE_LOCATIONTIME == 0) {
					CODE_LOCATIONTIME = 20;
					mLocationClient.stop();
					mLocationCallBack.locationResult(null);
				} else {
					Message newMessage = handler.obtainMessage(1);
					handler.sendMessageDelayed(newMessage, 1000);
				}
			}else if(msg.what == 2){
				handler.removeMessages(1);
			}
		}
	};
}
