/*
 * An ImageView that reports its measured size to an optional listener, so callers can load a
 * bitmap at that size.
 */
package com.bradatro.eforp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量后把自己的宽高告诉监听（按此尺寸加载本地图片）
 */
public class CheckImageView extends ImageView {

	private OnMeasureListener onMeasureListener;

	public interface OnMeasureListener {
		void onMeasureSize(int width, int height);
	}

	public CheckImageView(Context context) {
		super(context);
	}

	public CheckImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This runs on every measure pass, which can happen several times, so the listener may get
		// repeated or changing sizes.
		if (onMeasureListener != null) {
			onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
