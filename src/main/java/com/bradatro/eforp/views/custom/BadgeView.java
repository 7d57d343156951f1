/*
 * Builds a red round badge over a target view. If the target has a parent, the target is swapped
 * out for a FrameLayout that holds the target and the badge. The badge starts hidden, and show and
 * hide toggle it.
 */
package com.bradatro.eforp.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标View包进FrameLayout，在其右上角显示红点
 */
public class BadgeView extends TextView {

	private static final int DOT_DP = 10;

	private int badgeMargin;

	public BadgeView(Context context, View target) {
		super(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		setBackgroundDrawable(dot);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		// Without a parent, nothing is wrapped and the badge is not added to any layout. Its
		// layout params are still set.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			// The index is taken before removal so the container goes back into the target's old
			// slot.
			int index = parent.indexOfChild(target);
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			// The container takes over the target's layout params and ID, so the parent's layout
			// rules and findViewById still resolve to that slot.
			container.setLayoutParams(target.getLayoutParams());
			container.setId(target.getId());
			// The target fills the container, so the badge can sit over its top right corner.
			target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(target);
			container.addView(this);
			parent.addView(container, index);
		}
		applyLayout();
	}

	/**
	 * 角标总在右上角，任何数值（如10086）都一样
	 */
	public void setBadgePosition(int position) {
		applyLayout();
	}

	public void setBadgeMargin(int margin) {
		badgeMargin = margin;
		applyLayout();
	}

	private void applyLayout() {
		// This converts dp to pixels. For example, 10 dp at density 2 gives a 20 px dot.
		int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		// The margin is applied to both horizontal sides. With right gravity, the right margin
		// sets the gap from the edge.
		lp.setMargins(badgeMargin, 0, badgeMargin, 0);
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
