/*
 * One shared loader. loadNativeImage checks an LRU memory cache by path; on a miss it queues a
 * decode on a single worker thread, caches the result and posts the callback to the main thread.
 */
package com.bradatro.eforp.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载本地图片：按需要的尺寸在后台解码，结果缓存在内存中，回调在主线程
 */
public class NativeImageLoader {

	private static NativeImageLoader mInstance = new NativeImageLoader();

	private final LruCache<String, Bitmap> mMemoryCache;
	private final ExecutorService mImageThreadPool = Executors.newFixedThreadPool(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}

	private NativeImageLoader() {
		// The cache budget in KB is one eighth of the maximum heap, matching sizeOf, which also
		// counts KB; a 256 MB heap gives 32768 KB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public static NativeImageLoader getInstance() {
		return mInstance;
	}

	/**
	 * 已缓存时直接返回，否则返回null，加载完成后回调
	 */
	public Bitmap loadNativeImage(final String path, final Point point, final NativeImageCallBack callBack) {
		Bitmap bitmap = mMemoryCache.get(path);
		if (bitmap == null) {
			mImageThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap decoded = BitmapUtils.getBitmapFromFile(path, point == null ? 0 : point.x,
							point == null ? 0 : point.y);
					// A failed decode is not cached, but the callback still runs with null; a null
					// point decodes at full size.
					if (decoded != null) {
						mMemoryCache.put(path, decoded);
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onImageLoader(decoded, path);
						}
					});
				}
			});
		}
		return bitmap;
	}
}
