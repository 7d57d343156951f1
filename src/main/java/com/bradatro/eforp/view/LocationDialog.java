/*
 * Shows a dialog with a network row and a GPS row, fills each from one shared LocationUtils
 * request, and hands the chosen row's address and coordinates to the caller. showWarnDialog resets
 * both result flags, sets up the rows from the current network and GPS state and starts a request;
 * getLocationResult then fills the row matching the fix type, or marks rows still empty as failed
 * on null. A row click restarts locating while that row has no result, or delivers its result and
 * closes the dialog once it has one.
 */
package com.bradatro.eforp.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.LocationSet;
import com.bradatro.eforp.utils.LocationUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.utils.WinJudgeUtil;

public class LocationDialog {
	TextView textViewGPS, textViewNet;

	ProgressBar proNet, proGPS;

	private Activity myActivity;

	private LocationUtils mLocationUtilsHight;

	LinearLayout layoutGPSSet ,layoutGPS, layoutNet;
	
	public LocationDialog(Activity activity) {
		myActivity = activity;
		// One client serves both rows; the type of each result decides which row it fills.
		mLocationUtilsHight = new LocationUtils(
				new LocationSet.OnLocationCallBack() {

					@Override
					public void locationResult(BDLocation location) {
						getLocationResult(location);
					}
				});
	}

	public String nameNet, nameGPS;

	/**
	 * Read only when the matching flag is true; these values persist between dialogs.
	 */
	public double latNet, lonNet, latGPS, lonGPS;

	/**
	 * Set when the network row (first) or GPS row (second) holds a fix; reset at each show, so a
	 * reopened dialog never offers a previous fix.
	 */
	private boolean locationHightResult, locationDeviceResult;

	@SuppressLint("NewApi")
	public void showWarnDialog(
			final LocationSet.OnLocationResultCallBack mOnLocationResultCallBack) {
		locationHightResult = false;
		locationDeviceResult = false;
		final Dialog dialog = new Dialog(myActivity, R.style.transcutestyle);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(myActivity).inflate(
				R.layout.location_dialog, null);
		view.findViewById(R.id.viewLine);
		layoutGPSSet = (LinearLayout) view.findViewById(R.id.layoutGPSSet);
		layoutGPS = (LinearLayout) view.findViewById(R.id.layoutGPS);
		layoutNet = (LinearLayout) view.findViewById(R.id.layoutNet);
		proGPS = (ProgressBar) view
				.findViewById(R.id.progressGPSLoading);
		proNet = (ProgressBar) view
				.findViewById(R.id.progressNetLoading);
		textViewGPS = (TextView) view
				.findViewById(R.id.textViewGPS);
		textViewNet = (TextView) view
				.findViewById(R.id.textViewNet);
		// A value of -1 from getAPNType is treated as no connection in every check here.
		int NETTYPE = WinJudgeUtil.getAPNType(myActivity);

		if (NETTYPE == -1) {
			proNet.setVisibility(View.GONE);
			textViewNet.setText("网络连接失败，点击重新定位");
		}
		if (!WinJudgeUtil.isGpsEnable(myActivity)) {
			proGPS.setVisibility(View.GONE);
			textViewGPS.setText("GPS未开启，开启后点击重新定位");
		}
		layoutGPSSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
				myActivity.startActivity(intent);
			}
		});
		layoutGPS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.print("GPS"+WinJudgeUtil
						.isGpsEnable(myActivity));
				// A row holding a result skips restarting, so one click either restarts locating
				// or delivers, never both.
				if(WinJudgeUtil
						.isGpsEnable(myActivity) && !locationDeviceResult){
					textViewGPS.setText("GPS定位中，请稍等...");
					proGPS.setVisibility(View.VISIBLE);
					mLocationUtilsHight
							.statLocation();
				}
				if (locationDeviceResult) {
					// Coordinates become strings by concatenation, e.g. latitude 31.2304 is passed
					// as "31.2304".
					mOnLocationResultCallBack.locationResult(nameGPS,
							latGPS + "", lonGPS + "");
					dialog.dismiss();
				}
			}
		});
		layoutNet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (WinJudgeUtil.getAPNType(myActivity) != -1 && !locationHightResult) {
					textViewNet.setText("网络定位中，请稍等...");
					proNet.setVisibility(View.VISIBLE);
					mLocationUtilsHight
							.statLocation();
				}
				if (locationHightResult) {
					Utils.print("lonNetBack:="+lonNet+
							"latNetBack:="+latNet);
					mOnLocationResultCallBack.locationResult(nameNet, latNet
							+ "", lonNet + "");
					dialog.dismiss();
				}

			}
		});
		dialog.setContentView(view);
		dialog.show();
		// Repeats the availability setup, shows progress for the available sources and starts one
		// request if either network or GPS is available.
		statLocation(NETTYPE);
	}

	private void statLocation(int NETTYPE) {
		boolean isOpenGPS = WinJudgeUtil
				.isGpsEnable(myActivity);
		if (NETTYPE == -1) {
			proNet.setVisibility(View.GONE);
			textViewNet.setText("网络连接失败，点击重新定位");
		} else {
			proNet.setVisibility(View.VISIBLE);
		}
		if (!isOpenGPS) {
			proGPS.setVisibility(View.GONE);
			textViewGPS.setText("GPS未开启，开启后点击重新定位");
		} else {
			proGPS.setVisibility(View.VISIBLE);
		}
		// With neither source available no request starts and both rows wait for a click.
		if (NETTYPE != -1 || isOpenGPS) {
			mLocationUtilsHight
					.statLocation();
		}
	}

	private void getLocationResult(BDLocation location) {
		// A null result means failure or timeout; every row with no fix yet is marked failed,
		// while a row already holding a fix keeps it.
		if (location == null) {
			if (!locationHightResult && !locationDeviceResult) {
				proNet.setVisibility(View.GONE);
				textViewNet.setText("网络连接失败，点击重新定位");
				proGPS.setVisibility(View.GONE);
				textViewGPS.setText("GPS定位失败，点击重新定位");
			}
			if (!locationHightResult) {
				proNet.setVisibility(View.GONE);
				textViewNet.setText("网络连接失败，点击重新定位");
			}
			if (!locationDeviceResult) {
				proGPS.setVisibility(View.GONE);
				textViewGPS.setText("GPS定位失败，点击重新定位");
			}
		} else {
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				// A GPS fix without an address is dropped, leaving the GPS row unchanged.
				if (!Utils.isEmpty(location.getAddrStr())) {
					proGPS.setVisibility(View.GONE);
					latGPS = location.getLatitude();
					lonGPS = location.getLongitude();
					nameGPS = location.getAddrStr();
					locationDeviceResult = true;
					textViewGPS.setText(nameGPS);
					locationDeviceResult = true;
				}
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				proNet.setVisibility(View.GONE);
				latNet = location.getLatitude();
				lonNet = location.getLongitude();
				nameNet = location.getAddrStr();
				locationHightResult = true;
				textViewNet.setText(nameNet);
				Utils.print("lonNet:="+lonNet+
						"latNet:="+latNet);
				locationHightResult = true;
			}

		}
	}
}
