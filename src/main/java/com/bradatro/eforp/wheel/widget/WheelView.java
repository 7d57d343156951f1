/*
 * A touch-driven picker that shows a vertical strip of rows built by an AbstractWheelTextAdapter.
 * The row for currentItem is in the middle at full opacity, and its neighbors are faded. Every
 * change of adapter, cycling, visible count or current item rebuilds all rows through refresh.
 * Dragging moves the current item one step per row height. Change listeners fire only when the
 * index actually changes, and scroll listeners fire on touch down and on up or cancel.
 */
package com.bradatro.eforp.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示visibleItems项，中间一项为当前项；上下拖动一项的高度即换到相邻一项，
 * 循环模式下首尾相接
 */
public class WheelView extends LinearLayout {

	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	/**
	 * refresh builds visibleItems / 2 rows on each side of the current item. An odd count such as
	 * 3 gives 3 rows, while an even 4 gives 5.
	 */
	private int visibleItems = 3;
	private boolean isCyclic;
	private float lastY;
	/**
	 * Drag distance in pixels not yet turned into whole steps. It is carried between move events.
	 */
	private float dragged;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		viewAdapter.setWheelView(this);
		refresh();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		refresh();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		refresh();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，改变时通知changing监听
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no items, the call returns without a refresh.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (isCyclic) {
			// Cyclic mode wraps in both directions. For example, with 5 items, -1 becomes 4 and 7
			// becomes 2.
			index = ((index % count) + count) % count;
		} else {
			// Non-cyclic mode clamps to the ends. For example, with 5 items, 7 becomes 4.
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			refresh();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		} else {
			refresh();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * 按当前项重建显示的各项
	 */
	void refresh() {
		// All rows are recreated on every call, and nothing is recycled.
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// This keeps the index valid after the data shrinks. With no items, the index becomes 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// Cyclic mode wraps the row index. Non-cyclic rows before the first item or after the
			// last item become blank spacers of row height.
			int index = isCyclic && count > 0 ? ((i % count) + count) % count : i;
			View item;
			if (index < 0 || index >= count) {
				item = new View(getContext());
				item.setMinimumHeight(itemHeight());
			} else {
				item = viewAdapter.getItem(index, this);
				item.setAlpha(i == currentItem ? 1f : 0.4f);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
		}
		setBackgroundColor(Color.WHITE);
	}

	private int itemHeight() {
		return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is taken from the child rows, so the wheel alone handles gestures.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			dragged = 0;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragged += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero. For example, with 120 px rows, 250 px gives 2 steps
			// and leaves 10, and -130 px gives -1 step and leaves -10.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				// 向下拖动显示前面的项
				setCurrentItem(currentItem - steps);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		return true;
	}
}
