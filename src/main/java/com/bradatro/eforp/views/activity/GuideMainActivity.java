/*
 * Shows the welcome images in a pager with one dot per image, marks the dot of the current page,
 * and offers a login button that opens LoginActivity and closes this screen. The dot count, the
 * page count and the image for each page all come from the one images array, so they stay in step.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatro.board.R;

/**
 * 引导页：首次启动时显示，翻页浏览，登录按钮进入登录界面
 */
public class GuideMainActivity extends Activity {

	private int[] images = { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3 };
	private LinearLayout dotsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_main);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_main_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.guide_main_dotsLayout);
		// One dot is added per image; their pictures are set by selectDot.
		for (int i = 0; i < images.length; i++) {
			ImageView dot = new ImageView(this);
			dot.setPadding(5, 5, 5, 5);
			dotsLayout.addView(dot);
		}
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// The page listener fires only on a change, so the first page's dot is marked here.
		selectDot(0);
		findViewById(R.id.guide_main_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideMainActivity.this, LoginActivity.class));
				// Finishing removes the guide from the back stack, so pressing Back from login
				// does not return to it.
				finish();
			}
		});
	}

	private void selectDot(int position) {
		// The selected page's dot uses dot_normal and every other dot uses dot_unnormal.
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_normal
					: R.drawable.dot_unnormal);
		}
	}

	/**
	 * An inner class, so it can read images and inflate with the activity.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(GuideMainActivity.this).inflate(R.layout.guide_item_view, container, false);
			((ImageView) view.findViewById(R.id.guide_image)).setImageResource(images[position]);
			// The page view itself is the key returned to the pager, which is why isViewFromObject
			// compares by identity.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page that the pager no longer keeps.
			container.removeView((View) object);
		}
	}
}
