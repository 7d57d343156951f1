/*
 * Slides a view vertically by animating its top margin over 500 ms with ease-in-out timing, using
 * mView, mSourcePostion and mAnimation from CustomAnimator.
 */
package com.bradatro.eforp.ui.anim;

import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TaskCommentAnimator extends CustomAnimator
{
	@Override
	protected void initAnimation(boolean show)
	{
		mAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t)
			{
				if (interpolatedTime < 0.0f) return;

				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
				policyMargin(interpolatedTime, layoutParams, show);
				mView.setLayoutParams(layoutParams);
			}
		};

		mAnimation.setDuration(500);
		mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void policyMargin(float interpolatedTime, ViewGroup.MarginLayoutParams layoutParams, boolean show)
	{
		// Showing moves topMargin from -mSourcePostion to 0, and hiding moves it from 0 to
		// -mSourcePostion. With mSourcePostion 200 at interpolated time 0.5, both give -100.
		if (show == true) {
			layoutParams.topMargin = -(int) (mSourcePostion * (1.0f - interpolatedTime));
		} else {
			layoutParams.topMargin = -(int) (mSourcePostion * interpolatedTime);
		}
	}
}
