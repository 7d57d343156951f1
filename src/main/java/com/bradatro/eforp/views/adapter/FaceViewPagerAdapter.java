/*
 * Pages through a fixed list of GridViews, such as menu or emoji pages. The same view objects are
 * attached and detached rather than recreated.
 */
package com.bradatro.eforp.views.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 聊天界面更多面板（菜单或表情）的分页
 */
public class FaceViewPagerAdapter extends PagerAdapter {

	private ArrayList<GridView> views;

	public FaceViewPagerAdapter(ArrayList<GridView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, because instantiateItem returns the view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A View can have only one parent, and addView throws if the view is still attached
		// elsewhere, so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
