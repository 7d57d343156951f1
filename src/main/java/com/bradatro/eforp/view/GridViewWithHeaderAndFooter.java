package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the unreached "more apps" page; it is only declared there, so it is a plain
 * GridView.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
