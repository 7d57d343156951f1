package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe-menu list library, which no registry serves: fills a row's menu.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
