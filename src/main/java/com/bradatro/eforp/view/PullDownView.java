/*
 * Wraps a ScrollOverListView in a vertical layout and adds two loading paths to it.
 * Pull-to-refresh is forwarded from the list to onRefresh. Load-more starts when the footer is
 * tapped, or when the list is scrolled near its end with auto fetch on, and is forwarded to
 * onMore. The caller ends each path with RefreshComplete or notifyDidMore, and isFetchMoreing
 * blocks a second onMore until notifyDidMore is called.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;

/**
 * 下拉刷新、滑到底部自动加载更多的列表容器
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

	private ScrollOverListView mListView;
	private View footerView;
	private TextView footerText;
	private View footerLoading;
	private OnPullDownListener mOnPullDownListener;
	private boolean isAutoFetchMore;
	/**
	 * How many rows from the end trigger auto fetch; 1 means the last row.
	 */
	private int autoFetchIndex = 1;
	private boolean isFetchMoreing;
	private boolean hideFooter;
	/**
	 * Tracks whether the footer is attached, so that adds and removes stay paired and the footer
	 * is never added twice.
	 */
	private boolean footerAdded;

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mListView = new ScrollOverListView(context);
		mListView.setOnScrollListener(this);
		mListView.setOnRefreshListener(new ScrollOverListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mOnPullDownListener != null) {
					mOnPullDownListener.onRefresh();
				}
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		footerView = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerLoading = footerView.findViewById(R.id.pulldown_footer_loading);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
	}

	public ScrollOverListView getListView() {
		return mListView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void RefreshComplete() {
		// Setting DONE before redrawing collapses the header and stamps the update time.
		mListView.setState(ScrollOverListView.DONE);
		mListView.changeHeaderViewByState();
	}

	/**
	 * 加载更多结束
	 */
	public void notifyDidMore() {
		// Clears the busy flag so the next tap or scroll can fetch again.
		isFetchMoreing = false;
		footerLoading.setVisibility(View.GONE);
		footerText.setText("更多");
	}

	/**
	 * 滑到倒数第index行时自动加载更多
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		isAutoFetchMore = enable;
		autoFetchIndex = index;
		if (enable) {
			addFootView();
		}
	}

	public void addFootView() {
		// setHideFooter takes priority over enableAutoFetchMore.
		if (!hideFooter && !footerAdded) {
			mListView.addFooterView(footerView);
			footerAdded = true;
		}
	}

	public void removeFootView() {
		if (footerAdded) {
			mListView.removeFooterView(footerView);
			footerAdded = false;
		}
	}

	public void setHideHeader() {
		mListView.setCanRefresh(false);
	}

	public void setHideFooter() {
		hideFooter = true;
		removeFootView();
	}

	private void fetchMore() {
		// Without a listener there is nothing to load, so the footer is not switched to its
		// loading look.
		if (isFetchMoreing || mOnPullDownListener == null) {
			return;
		}
		isFetchMoreing = true;
		footerLoading.setVisibility(View.VISIBLE);
		footerText.setText("加载中...");
		mOnPullDownListener.onMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Header and footer rows are subtracted, so an empty list never triggers loading even
		// though the list always has its refresh header.
		int dataCount = totalItemCount - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
		if (isAutoFetchMore && dataCount > 0 && mListView.getState() == ScrollOverListView.DONE
				&& firstVisibleItem + visibleItemCount >= totalItemCount - autoFetchIndex + 1) {
			fetchMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
