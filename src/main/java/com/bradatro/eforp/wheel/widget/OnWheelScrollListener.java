/*
 * Callbacks for the start and end of a touch drag on the wheel.
 */
package com.bradatro.eforp.wheel.widget;

/**
 * 滚轮开始和结束滚动的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
