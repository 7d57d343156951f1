/*
 * A ViewPager whose paging can be switched off through a static flag; while willIntercept is false
 * it neither intercepts nor handles touches, leaving them to its children.
 */
package com.bradatro.eforp.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主界面的ViewPager：willIntercept为false时不接管滑动（交流页的侧滑菜单需要）
 */
public class MainViewPager extends ViewPager {

	/**
	 * Shared by every instance, so turning it off affects all pagers of this type.
	 */
	public static boolean willIntercept = true;

	public MainViewPager(Context context) {
		super(context);
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return willIntercept && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return willIntercept && super.onTouchEvent(ev);
	}
}
