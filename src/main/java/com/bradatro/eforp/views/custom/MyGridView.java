/*
 * A grid that grows to its full content height, for use inside a scroll container. Touches that
 * land on no cell are passed to an optional listener, which decides whether they are consumed.
 */
package com.bradatro.eforp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 不滚动的GridView（放在ScrollView中显示全部），点到空白处时通知监听
 */
public class MyGridView extends GridView {

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public interface OnTouchInvalidPositionListener {
		/**
		 * @return 是否消费该事件
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest MeasureSpec size with AT_MOST lets the grid take all the height its rows
		// need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener != null && isEnabled()) {
			// This maps the touch point to an adapter position. Points between or past the cells
			// give INVALID_POSITION.
			int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
			if (motionPosition == AdapterView.INVALID_POSITION) {
				// The grid still processes the event so its internal touch state stays consistent.
				// The listener receives the masked action, and its return value decides
				// consumption.
				super.onTouchEvent(event);
				return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
			}
		}
		return super.onTouchEvent(event);
	}
}
