package com.bradatro.eforp.headgroupexpand.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 分组列表：滚动到某组的成员时，该组的标题浮在列表顶部
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

	private WrapperExpandableListAdapter mAdapter;
	private View mFloatingGroupView;
	private int mFloatingGroupPosition = -1;

	public FloatingGroupExpandableListView(Context context) {
		super(context);
	}

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WrapperExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || getChildCount() == 0) {
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		if (getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD) {
			return;
		}
		int group = getPackedPositionGroup(packed);
		if (group != mFloatingGroupPosition || mFloatingGroupView == null) {
			mFloatingGroupView = mAdapter.getGroupView(group, true, mFloatingGroupPosition == -1 ? null
					: mFloatingGroupView, this);
			mFloatingGroupPosition = group;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
				MeasureSpec.EXACTLY);
		mFloatingGroupView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mFloatingGroupView.layout(0, 0, mFloatingGroupView.getMeasuredWidth(), mFloatingGroupView.getMeasuredHeight());
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		mFloatingGroupView.draw(canvas);
		canvas.restore();
	}
}
