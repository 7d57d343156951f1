package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the swipe-menu list library, which no registry serves: the buttons of one row's
 * menu, built by a SwipeMenuCreator for the row's view type.
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
	private final int mViewType;

	public SwipeMenu(int viewType) {
		mViewType = viewType;
	}

	/** The list adapter's view type of the row this menu belongs to. */
	public int getViewType() {
		return mViewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}

	public int getMenuItemCount() {
		return mItems.size();
	}
}
