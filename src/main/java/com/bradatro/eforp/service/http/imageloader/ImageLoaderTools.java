/*
 * Sets up the app-wide Universal Image Loader instance that ImageDownUtil uses, and has to run
 * before any image is requested. Images are downloaded on a small thread pool through
 * WorkDownloader, which adds the stored cookie for each URL. They are then kept in a 2 MB memory
 * cache and an unlimited disk cache in the app's cache directory.
 */
package com.bradatro.eforp.service.http.imageloader;

import android.content.Context;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageLoaderTools {
    public static void initImageLoader(Context context){

        // Three threads at priority 5 - 2 = 3 do the loading, and LIFO order starts the most
        // recently requested image first.
        ImageLoaderConfiguration workConfig = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
                .threadPoolSize(3)   //设置线程数量
                .threadPriority(Thread.NORM_PRIORITY - 2) //设置线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation
                .memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)//LIFO：后进先出
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context)))
                .defaultDisplayImageOptions(initImageLoaderOptions())
                .imageDownloader(new WorkDownloader(context))
                .writeDebugLogs()
                .build();

        // Only one decoded size per URI is kept in memory, and disk files are named by the MD5 of
        // the URL.
        ImageLoader.getInstance().init(workConfig);

    }

    /**
     * Defaults for display calls without options of their own: the account_dark drawable while
     * loading, for an empty URI and on failure, with memory and disk caching.
     */
    private static DisplayImageOptions initImageLoaderOptions(){
        DisplayImageOptions options = new DisplayImageOptions
                .Builder().showImageOnLoading(R.drawable.account_dark)
                .showImageForEmptyUri(R.drawable.account_dark) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.account_dark)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        return options;

    }

    private static class WorkDownloader extends BaseImageDownloader {

        public WorkDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            HttpURLConnection conn = super.createConnection(url, extra);
            //添加cookie
            String cookie = PreferenceUtils.getCookie(url, context);
            conn.setRequestProperty("Cookie", cookie);
            conn.setRequestProperty("Connection", "Close");
            return conn;
        }
    }
}
