/*
 * Shows a swipeable, full-screen gallery of chat images. The image paths arrive in the "paths"
 * intent extra, and the gallery opens at the "nowPage" index. The inner adapter builds one
 * zoomable PhotoView per page and loads its bitmap through ImageDownUtil. On each page, a long
 * press saves what the view shows to the media store, and a tap closes the screen. The page-change
 * listener keeps pagerPosition and the indicator text in step with the selected page, and the
 * left/right handlers step from pagerPosition.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.view.HackyViewPager;
import com.imagepage.tool.PhotoView;
import com.imagepage.tool.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatImageViewPagerActivity extends BaseActivity {

	private HackyViewPager mPager;
	private ArrayList<String> url;
	private int pagerPosition = 0;

	private TextView indicator;
	private Activity myActivity;
	private int nowPage = 0;

	@Override
	public void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.chat_image_detail_pager);
		myActivity = this;
		
		init();

	}

	private void init() {

		// The extra must hold an ArrayList of strings, because the adapter's getCount calls size()
		// on it directly.
		url = (ArrayList<String>) this.getIntent().getSerializableExtra("paths");
		nowPage = this.getIntent().getIntExtra("nowPage", 0);
		
		indicator = (TextView) findViewById(R.id.cidp_indicator);
		
		mPager = (HackyViewPager) findViewById(R.id.pager);

		mPager.setAdapter(new SamplePagerAdapter(this, url));

		// The indicator is 1-based: with nowPage 0 and three paths, the viewpager_indicator string
		// is formatted with 1 and 3.
		CharSequence text = getString(R.string.viewpager_indicator,
				nowPage + 1, mPager.getAdapter().getCount());
		indicator.setText(text);

		// 更新下标
		mPager.setCurrentItem(nowPage);
		// This is seeded by hand because the listener is attached after setCurrentItem, so it
		// never reports the starting page.
		pagerPosition = nowPage;
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				pagerPosition = arg0;
				CharSequence text = getString(R.string.viewpager_indicator,
						arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}
		});

	}
	
	
	/**
	 * Moves to index pagerPosition + 1 unless already on the last page. With three images and
	 * pagerPosition 2, nothing happens.
	 */
	public void viewItemLeft(View v){
		if(pagerPosition != url.size()-1){
			mPager.setCurrentItem(pagerPosition+1);
		}
	}
	
	/**
	 * Moves to index pagerPosition - 1 unless already on page 0.
	 */
	public void viewItemRight(View v){
		if(pagerPosition != 0){
			mPager.setCurrentItem(pagerPosition-1);
		}
	}
	
	public void goBack(View v){
		ChatImageViewPagerActivity.this.finish();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the zoom_exit animation, and the event is still
		// handed to the superclass afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ChatImageViewPagerActivity.this.finish();
			overridePendingTransition(0, R.anim.zoom_exit);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Creates page views on demand. Each view serves as its own page key, which is why
	 * isViewFromObject compares identity.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private ArrayList<String> url;
		private Context context;

		public SamplePagerAdapter(Context context, ArrayList<String> url) {
			this.url = url;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return url.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {

			final PhotoView photoView = new PhotoView(container.getContext());

			try {
				// Both branches pass chat_pictures_no for both drawable arguments. The callback
				// replaces the image only with a non-null bitmap, so a failed load leaves the view
				// as the loader set it.
				if(checkUrl(url.get(position))){
					ImageDownUtil.cacheImageBitmapRequest(myActivity, photoView,
							url.get(position),
							R.drawable.chat_pictures_no,
							R.drawable.chat_pictures_no,
							 new ImageDownUtil.LoadImageResule() {
							@Override
							public void loadResult(Bitmap bitmap) {
								if (bitmap != null) {
									photoView.setImageBitmap(bitmap);
								}
							}

						});
					
				}else{
					ImageDownUtil.cacheImageBitmapRequest(myActivity,
							photoView, url.get(position),
							R.drawable.chat_pictures_no,
							R.drawable.chat_pictures_no,
							
							new ImageDownUtil.LoadImageResule() {
								@Override
								public void loadResult(Bitmap bitmap) {
									if (bitmap != null) {
										photoView.setImageBitmap(bitmap);
									}
								}

							});

				}
			} catch (Exception e) {
				// A failed load request is only printed, and the page is still added below without
				// an image.
				e.printStackTrace();
			}

			// FILL_PARENT makes each page fill the pager. The 20-pixel side padding leaves a
			// visible gap between neighbouring pages while swiping.
			ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			photoView.setLayoutParams(layout);
			photoView.setPadding(20, 0, 20, 0);

			container.addView(photoView, layout);

			photoView.setOnLongClickListener(new View.OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					
					// The save uses the view's drawing cache, so it keeps what is on screen,
					// including the current zoom and padding, rather than the source file. The
					// bitmap is copied with createBitmap before the cache is switched off.
					ContentResolver cr = ChatImageViewPagerActivity.this.getContentResolver();
					v.setDrawingCacheEnabled(true);
					Bitmap tempBmp = Bitmap.createBitmap(v.getDrawingCache());
					v.setDrawingCacheEnabled(false);
			        
					// The title is the current user's ID, then "zs_", then the current millisecond
					// time. A toast appears only when insertImage returns a non-null URI.
					String saveurl=MediaStore.Images.Media.insertImage(cr,tempBmp,PreferenceUtils.getUser().getUserID()+"zs_"+System.currentTimeMillis(), "0");
					if(saveurl!=null){
						Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
					}
					// Returning false leaves the long click unconsumed.
					return false;
				}});
			
			// A tap on the photo closes the gallery with the same exit animation as the back key.
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					ChatImageViewPagerActivity.this.finish();
					overridePendingTransition(0, R.anim.zoom_exit);
				}
			});

			return photoView;
			
		}
		
		
		/***
		 * 检测URL开头是不是http、https 或 ftp
		 * @param url
		 * @return
		 */
		public boolean checkUrl(String url) {
			String regex = "(^(http|https|ftp)://.*)";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(url);
			return m.matches();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added to the container for this position.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
