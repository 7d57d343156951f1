/*
 * A small view that draws a text label on a rounded rectangle and sizes itself to the text plus
 * fixed padding. setText remeasures and redraws. setColors supplies the text colour and the
 * background colour list, which is resolved against the view's drawable state on each draw. With
 * no colour list, only the text is drawn.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角标签：底色取自colors的当前状态颜色，文字用给定的文字颜色
 */
public class SegmentControl extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private String mText = "";
	private ColorStateList mColors;
	private int mTextColor;
	private float mCornerRadius;
	private int mHorizonGap;
	private int mVerticalGap;

	public SegmentControl(Context context) {
		this(context, null);
	}

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Sizes are in dp scaled by screen density, so 12 becomes 24 px text at density 2.
		mPaint.setTextSize(12 * density);
		mCornerRadius = 4 * density;
		mHorizonGap = (int) (6 * density);
		mVerticalGap = (int) (2 * density);
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		requestLayout();
		invalidate();
	}

	public void setColors(ColorStateList colors, int textColor) {
		mColors = colors;
		mTextColor = textColor;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		int w = (int) mPaint.measureText(mText) + mHorizonGap * 2;
		int h = (int) (fm.descent - fm.ascent) + mVerticalGap * 2;
		// resolveSize keeps the content size unless the parent limits it or fixes it.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mColors != null) {
			// The colour for the current state, such as pressed or selected, falls back to the
			// list's default.
			mPaint.setColor(mColors.getColorForState(getDrawableState(), mColors.getDefaultColor()));
			mRect.set(0, 0, getWidth(), getHeight());
			canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
		}
		mPaint.setColor(mTextColor);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float x = (getWidth() - mPaint.measureText(mText)) / 2;
		// Ascent is negative, so this centres the text box (ascent to descent) vertically. For
		// example, height 40 with ascent -28 and descent 8 gives a baseline at 30, so the box
		// spans 2 to 38.
		float y = (getHeight() - fm.descent - fm.ascent) / 2;
		canvas.drawText(mText, x, y, mPaint);
	}
}
