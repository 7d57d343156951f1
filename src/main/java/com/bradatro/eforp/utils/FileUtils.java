/*
 * saveBitmap writes the bitmap as JPEG at quality 90 to image/<name>.jpg under the chat image
 * cache path, creating the folder first and replacing any file of that name.
 */
package com.bradatro.eforp.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 把图片存为JPEG，放在图片缓存目录下，返回该文件
	 */
	public static File saveBitmap(Bitmap bitmap, String name) throws IOException {
		File dir = new File(BitmapUtils.i8CHAT_IMAGE_CACHE_PATH + "image");
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}
}
