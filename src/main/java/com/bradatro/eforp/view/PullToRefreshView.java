/*
 * A vertical layout that puts a pull-down header above the AdapterView inflated inside it and
 * drives the header from touch. onInterceptTouchEvent takes over a downward move only when the
 * list is at its top and no refresh is running. onTouchEvent then shows the header by a third of
 * the finger distance. On release it either starts a refresh or hides the header again, and
 * onHeaderRefreshComplete must be called to end a refresh.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatro.board.R;

/**
 * 包住一个列表的下拉刷新布局：列表在顶部时下拉超过头部高度，松开即刷新
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Pixels of finger travel per pixel of header shown.
	 */
	private static final int RATIO = 3;

	private View mHeaderView;
	private View mArrowView;
	private ProgressBar mProgressBar;
	private TextView mTipsView;
	private int mHeaderHeight;
	private AdapterView<?> mAdapterView;
	private int mLastY;
	private int mOffset;
	private boolean mRefreshing;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.pull_down_head, this, false);
		mArrowView = mHeaderView.findViewById(R.id.head_arrowImageView);
		mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.head_progressBar);
		mTipsView = (TextView) mHeaderView.findViewById(R.id.head_tipsTextView);
		// Measuring with unspecified specs gives the header's natural height, which serves both as
		// the hidden offset and as the release threshold.
		mHeaderView.measure(0, 0);
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		addView(mHeaderView, 0);
		setHeaderOffset(0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				// If there is more than one AdapterView child, the last one is used.
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	/**
	 * 没有上拉加载，底部不显示
	 */
	public void hideFooter() {
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setHeaderOffset(0);
	}

	private void setHeaderOffset(int offset) {
		mOffset = offset;
		// Offset 0 gives a top padding of minus the header height, which hides the header; an
		// offset equal to the height shows it fully.
		mHeaderView.setPadding(0, offset - mHeaderHeight, 0, 0);
		if (mRefreshing) {
			mArrowView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mTipsView.setText(R.string.pull_to_refresh_refreshing_label);
		} else {
			mArrowView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mTipsView.setText(offset >= mHeaderHeight ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
		}
	}

	private boolean isListAtTop() {
		if (mAdapterView == null) {
			return false;
		}
		View first = mAdapterView.getChildAt(0);
		// An empty list counts as being at the top.
		return first == null || (mAdapterView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// mLastY from ACTION_DOWN is kept as the start of the pull, so onTouchEvent measures
			// the drag from there.
			return !mRefreshing && y - mLastY > 0 && isListAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach this view during a refresh are consumed without moving the header.
		if (mRefreshing) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// With a header 60 px tall, a 150 px pull gives offset 50, which is still short; a
			// pull of 180 px or more reaches 60 and arms the refresh. Upward moves clamp to 0.
			setHeaderOffset(Math.max(0, (y - mLastY) / RATIO));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOffset >= mHeaderHeight) {
				mRefreshing = true;
				// Holding the offset at the header height keeps the header fully shown while
				// refreshing.
				setHeaderOffset(mHeaderHeight);
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				setHeaderOffset(0);
			}
			break;
		}
		// Every event is consumed once this view owns the gesture.
		return true;
	}
}
