/*
 * A vertical index strip of 27 letters drawn in equal rows, with the touched row highlighted.
 * dispatchTouchEvent maps the touch height to a row. It calls the listener and updates the
 * optional popup TextView only when the row changes. On release it clears the highlight and hides
 * the popup, and every event then redraws the strip.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bradatro.board.R;

/**
 * 字母索引条：A-Z和#，触摸时在中间的TextView显示当前字母并通知监听
 */
public class SideBar extends View {

	/**
	 * The order of rows on screen; the array is public and static, so changing it changes every
	 * strip.
	 */
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted row, or -1 when no row is highlighted.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division leaves any remainder as empty space at the bottom; a 550 px strip gives
		// 20 px rows with 10 px left over.
		int singleHeight = height / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
			paint.setAntiAlias(true);
			paint.setTextSize(singleHeight * 0.8f);
			float xPos = width / 2 - paint.measureText(b[i]) / 2;
			// Each letter's baseline sits at the bottom of its row, and text at 0.8 of the row
			// height keeps the letter inside the row.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With 27 rows on a 540 px strip, a touch at y = 100 gives 100/540*27 = 5, which is F.
		// Results below zero or past the last row are skipped by the check below.
		int c = (int) (event.getY() / getHeight() * b.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundResource(R.anim.sidebar_background);
			// Skipping an unchanged row keeps a held finger from calling the listener on every
			// move.
			if (choose != c && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
		}
		invalidate();
		// Consuming all events keeps the strip receiving the whole gesture.
		return true;
	}
}
