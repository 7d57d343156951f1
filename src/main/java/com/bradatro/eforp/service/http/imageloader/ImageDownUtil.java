/*
 * Three helpers show remote images through the shared Universal Image Loader instance, which
 * ImageLoaderTools.initImageLoader must set up first. Each builds the same options: a placeholder
 * while loading or for an empty URI, a separate error image, memory and disk caching, and RGB_565
 * decoding. The first two bind the image to a view, while the third fetches a bitmap and hands it
 * to a LoadImageResule while a system progress indicator is shown.
 */
package com.bradatro.eforp.service.http.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageDownUtil {
    public static void cacheImageRequest(ImageView imageView, String url, int default_res_id, int error_res_id) {
        // An empty URL returns before any request, so the view keeps whatever it showed rather
        // than the default image.
        if (!Utils.isEmpty(url)) {
            //图片加载配置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(default_res_id)//设置图片在下载期间显示的图片
                    .showImageForEmptyUri(default_res_id)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(error_res_id)//设置图片下载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)///设置图片的解码类型，Bitmap.Config.ARGB_8888或Bitmap.Config.ARGB_4444
                    .build();//构建完成
            // RGB_565 takes 2 bytes per pixel, so a 100x100 image needs 20,000 bytes in memory
            // against 40,000 with ARGB_8888.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(url, imageView, options);

        }
    }

    /**
     * No empty-URL check here: an empty URI shows default_res_id through the options, and the
     * listener receives the loader's callbacks.
     */
    public static void cacheImageRequest(ImageView imageView, String url, int default_res_id, int error_res_id, ImageLoadingListener listener) {
        //图片加载配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(default_res_id)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(default_res_id)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(error_res_id)//设置图片下载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)///设置图片的解码类型，Bitmap.Config.ARGB_8888或Bitmap.Config.ARGB_4444
                .build();//构建完成
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, imageView, options, listener);
    }

    public static void cacheImageBitmapRequest(final Activity myActivity, final ImageView imageView, String url, int default_res_id, int error_res_id, final LoadImageResule listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(default_res_id)//设置图片在下载期间显示的图片
                .showImageForEmptyUri(default_res_id)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(error_res_id)//设置图片下载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)///设置图片的解码类型，Bitmap.Config.ARGB_8888或Bitmap.Config.ARGB_4444
                .build();//构建完成
        ImageLoader imageLoader = ImageLoader.getInstance();

        // loadImage is not tied to imageView; the progress shown on start is hidden on every
        // outcome, and the listener gets the bitmap on success, null on failure and no call on
        // cancel.
        imageLoader.loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                PublicViewTools.showSystemProgress(myActivity);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                PublicViewTools.hidenSystemProgress();
                listener.loadResult(null);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                PublicViewTools.hidenSystemProgress();
                listener.loadResult(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                PublicViewTools.hidenSystemProgress();
            }
        });
    }

    /**
     * Receives the loaded bitmap, or null when loading failed.
     */
    public interface LoadImageResule {
        void loadResult(Bitmap bitmap);
    }
}
