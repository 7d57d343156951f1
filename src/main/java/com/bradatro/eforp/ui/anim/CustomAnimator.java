/*
 * Base for animations that move a view by changing its top margin: a subclass builds mAnimation in
 * initAnimation and computes the margin from the animation's progress in policyMargin.
 */
package com.bradatro.eforp.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 改变View上边距的动画：子类在initAnimation中建立mAnimation，在policyMargin中按进度算边距
 */
public abstract class CustomAnimator {

	protected View mView;
	protected Animation mAnimation;
	/**
	 * 动画起点（上边距的绝对值）
	 */
	protected int mSourcePostion;

	public void setStartPosition(int position) {
		mSourcePostion = position;
	}

	protected abstract void initAnimation(boolean show);

	protected abstract void policyMargin(float interpolatedTime, ViewGroup.MarginLayoutParams layoutParams,
			boolean show);
}
