/*
 * A CompoundButton drawn as a pill-shaped track with a white round knob, coloured and placed
 * according to isChecked. Clicks go through the inherited CompoundButton handling, which toggles
 * the checked state.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，选中时滑块在右侧、底色为主题蓝
 */
public class SwitchButton extends CompoundButton {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 50 by 28 dp unless the parent fixes it.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		mPaint.setColor(isChecked() ? Color.parseColor("#2DC3E8") : Color.parseColor("#CCCCCC"));
		mRect.set(0, 0, w, h);
		// A corner radius of half the height gives fully round ends.
		canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		mPaint.setColor(Color.WHITE);
		// The knob's centre sits half a height from the right or left end, and its radius is 3 px
		// less than that, so a rim of track shows around it.
		float cx = isChecked() ? w - h / 2 : h / 2;
		canvas.drawCircle(cx, h / 2, h / 2 - 3, mPaint);
	}
}
