/*
 * Hosts the main screen's fragments in a ViewPager without giving each fragment a container. Each
 * fragment is added to the FragmentManager once, and paging only attaches and detaches its view.
 * The constructor installs this object as the pager's adapter and page listener. Page selections
 * are forwarded to an optional OnExtraPageChangeListener.
 */
package com.bradatro.eforp.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 主界面的页面适配器：每个Fragment只添加一次，翻页时只移入移出它的View；
 * 构造时设置给ViewPager并监听翻页
 */
public class MainPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public MainPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		// With a limit of size minus 1, every page stays alive, so destroyItem is rarely reached.
		this.viewPager.setOffscreenPageLimit(fragments.size() - 1);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		// The fragment is added with a tag and no container ID, so its view is created but not
		// placed. instantiateItem places the view itself.
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commitAllowingStateLoss();
			// This runs the add synchronously so that getView below returns the freshly created
			// view. Each fragment must create a non-null view.
			fragmentManager.executePendingTransactions();
		}
		View view = fragment.getView();
		// The view may still be attached from an earlier call. Adding it again would throw.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up from the fragment by position rather than taken from the passed
		// object. The fragment itself stays added.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The callback is optional, and page selections are dropped while it is unset.
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	/**
	 * 翻页后的回调
	 */
	public static abstract class OnExtraPageChangeListener {
		public abstract void onExtraPageSelected(int i);
	}
}
