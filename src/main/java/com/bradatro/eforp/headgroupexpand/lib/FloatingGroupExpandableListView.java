/*
 * An ExpandableListView that only passes both standard constructors to its parent and adds no
 * behavior of its own.
 */
package com.bradatro.eforp.headgroupexpand.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 分组列表，适配器为WrapperExpandableListAdapter
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

	public FloatingGroupExpandableListView(Context context) {
		super(context);
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
