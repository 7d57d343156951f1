/*
 * Static image helpers. revitionImageSize and getBitmapFromFile(path, width, height) first read
 * only the image bounds, then pick a power-of-two inSampleSize so that the full decode loads fewer
 * pixels.
 */
package com.bradatro.eforp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.bradatro.eforp.service.Config;

import java.io.IOException;

/**
 * 图片工具：缓存目录、EXIF旋转角度、缩小解码
 */
public class BitmapUtils {

	/**
	 * 聊天图片缓存目录（以"/"结尾），在应用缓存目录下
	 */
	public static String i8CHAT_IMAGE_CACHE_PATH = Config.PATH_SYSTEM_CACHE + "/";

	/**
	 * 缩小后的最大边长
	 */
	private static final int MAX_SIZE = 1000;

	/**
	 * 读取图片的旋转角度
	 */
	public static int getBitmapDegree(String path) {
		return CameraUtils.getBitmapDegree(path);
	}

	/**
	 * 按2的倍数缩小解码，最长边不超过MAX_SIZE
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sample = 1;
		// Doubles the sample until the longer side fits; for 4000x3000, 4000/2=2000 is still over
		// 1000 and 4000/4=1000 is not, giving 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 旋转图片，原文件不变
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree, String path) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Builds a new filtered bitmap; bm itself is not changed.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	public static Bitmap getBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 按给定宽高缩小解码
	 */
	public static Bitmap getBitmapFromFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// A width or height of 0 or less skips scaling; for 1920x1080 into 400x400, samples 1, 2
		// and 4 leave the width over 400, so the sample is 8.
		while (width > 0 && height > 0 && (options.outWidth / sample > width || options.outHeight / sample > height)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
