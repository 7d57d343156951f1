/*
 * A clickable text span that colours its text with the app's link colour and does nothing when
 * clicked. It holds a URL plus optional context such as user data, an activity, a name, a list
 * position and a view. Only the URL is written to and read from a Parcel, so the other fields are
 * lost when the span is parceled.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bradatro.board.R;
import com.bradatro.eforp.models.UserData;
import com.bradatro.eforp.system.EforpApplication;

public class MyURLSpan extends ClickableSpan implements ParcelableSpan {

	private final String mURL;
	private UserData userData;
	private Activity mActivity;
	private String DynUid;
	private String name;
	private int position = -1;
	private View view;

	/**
	 * Rebuilds a span from a Parcel written by writeToParcel; only mURL is restored, the object
	 * fields stay null and position stays -1.
	 */
	public MyURLSpan(Parcel src) {
		mURL = src.readString();
	}

	public MyURLSpan(String url, UserData userData, Activity mActivity, String DynUid, int position, View view) {
		mURL = url;
		this.userData = userData;
		this.mActivity = mActivity;
		this.DynUid = DynUid;
		this.position = position;
		this.view = view;
	}

	public MyURLSpan(String url, String name, Activity mActivity) {
		mURL = url;
		this.name = name;
		this.mActivity = mActivity;
	}

	@Override
	public int getSpanTypeId() {
		return 11;
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mURL);
	}

	public String getURL() {
		return mURL;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		// Only the colour is changed; because super.updateDrawState is not called, ClickableSpan's
		// default underline is not applied. getInstance must already be set by
		// EforpApplication.onCreate.
		tp.setColor(EforpApplication.getInstance().getResources().getColor(R.color.link_color));
	}

}
