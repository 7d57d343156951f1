/*
 * A ListView whose first row is a pull-down header. A downward drag from the top reveals the
 * header and moves a state machine through PULL_TO_REFRESH and RELEASE_TO_REFRESH; releasing in
 * the latter moves to REFRESHING and calls the refresh listener. changeHeaderViewByState turns the
 * state into header padding, arrow, spinner and text. The owner returns the list to DONE with
 * setState followed by changeHeaderViewByState.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatro.board.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可下拉刷新的ListView：第一行是刷新头（pull_down_head），拉过头部高度后松开即刷新
 */
public class ScrollOverListView extends ListView {

	/**
	 * Header states; DONE means the header is collapsed and the list scrolls normally.
	 */
	public static final int RELEASE_TO_REFRESH = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;
	public static final int LOADING = 4;

	/**
	 * 手指移动距离与头部露出距离之比
	 */
	private static final int RATIO = 3;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headHeight;
	private int state = DONE;
	private boolean canRefresh = true;
	/**
	 * Set once a drag is under way with the list at its top; startY is taken at that point.
	 */
	private boolean isRecored;
	private int startY;
	private View mView;
	private OnRefreshListener refreshListener;

	interface OnRefreshListener {
		void onRefresh();
	}

	public ScrollOverListView(Context context) {
		super(context);
		init(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_down_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		// Added as a non-selectable header, so it is row 0 and cannot be clicked as data.
		addHeaderView(headView, null, false);
		changeHeaderViewByState();
	}

	/**
	 * 触摸列表时收起的面板（如聊天界面的表情面板）
	 */
	public void setmView(View view) {
		mView = view;
	}

	void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any press on the list hides the attached panel, whether or not refreshing is allowed.
		if (mView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			mView.setVisibility(View.GONE);
		}
		// Pull handling is skipped entirely while refreshing is off or a refresh or load is
		// running, so the list then scrolls normally.
		if (canRefresh && state != REFRESHING && state != LOADING) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull starts only when the first visible row is the header row.
				if (getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began further down starts tracking once it scrolls back to the top.
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = y;
				}
				if (isRecored) {
					// Dividing by RATIO makes the header follow at a third of the finger. With a
					// 60 px header, a 90 px drag shows 30 px and stays PULL_TO_REFRESH, while a
					// drag of 180 px or more switches to RELEASE_TO_REFRESH.
					int offset = (y - startY) / RATIO;
					if (offset > 0) {
						state = offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						headView.setPadding(0, offset - headHeight, 0, 0);
						changeTips();
						// Pinning the list to the first row and consuming the move keeps the list
						// from scrolling while the header grows.
						setSelection(0);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isRecored) {
					isRecored = false;
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
						// The release is consumed, so it is not seen as a click on a row.
						return true;
					} else if (state == PULL_TO_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void changeTips() {
		arrowImageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		tipsTextView.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
				: R.string.pull_to_refresh_pull_label);
	}

	/**
	 * 按当前状态显示刷新头
	 */
	public void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
		case PULL_TO_REFRESH:
			changeTips();
			break;
		case REFRESHING:
		case LOADING:
			// Zero padding shows the header at its full height while refreshing or loading.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		default:
			// Negative padding equal to the height hides the header.
			headView.setPadding(0, -headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.pull_to_refresh_pull_label);
			// DONE also stamps the current month, day and time in the header as the last update.
			lastUpdatedTextView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			break;
		}
	}
}
