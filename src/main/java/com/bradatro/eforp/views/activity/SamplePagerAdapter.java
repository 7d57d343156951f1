/*
 * Pager adapter with one ImageView page per URL, each filled by ImageDownUtil.cacheImageRequest
 * with a placeholder image. The pager adds pages as it needs them and removes them when it drops
 * them.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;

/**
 * 大图分页：每页显示一个图片地址的图片
 */
public class SamplePagerAdapter extends PagerAdapter {

	private String[] urls;
	private Activity activity;

	public SamplePagerAdapter(String[] urls, Activity activity) {
		this.urls = urls;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		// The same drawable is passed for both fallback images.
		ImageDownUtil.cacheImageRequest(imageView, urls[position], R.drawable.chat_pictures_no,
				R.drawable.chat_pictures_no);
		container.addView(imageView);
		// Returning the view makes it its own key for isViewFromObject.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
