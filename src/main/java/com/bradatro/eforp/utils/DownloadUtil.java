/*
 * downloadFile starts a background thread and returns the target path at once, before any data
 * arrives. The thread streams the URL into a .tmp file beside the target, renames that file to the
 * target when the stream ends, and reports progress through post, which hands each value to the
 * activity's UI thread.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;

import com.bradatro.eforp.service.Config;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：后台下载到指定文件，进度（百分比，100为完成）在主线程回调
 */
public class DownloadUtil {

	public interface HttpClientPostCallbackHandler {
		void onPostData(int postLength);
	}

	/**
	 * @return 下载后的本地路径（下载在后台进行）
	 */
	public static String downloadFile(final Activity activity, final String url, final File file,
			final HttpClientPostCallbackHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File temp = new File(file.getPath() + ".tmp");
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(Config.TIME_OUT);
					conn.setReadTimeout(Config.TIME_OUT);
					in = conn.getInputStream();
					int total = conn.getContentLength();
					file.getParentFile().mkdirs();
					out = new FileOutputStream(temp);
					byte[] buffer = new byte[8192];
					int read;
					int done = 0;
					int lastPercent = -1;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						done += read;
						// Capped at 99, so 100 is only sent after the rename, and with an unknown
						// length it stays 0. For 20000 bytes, the first 8192-byte read gives 40;
						// the long multiply keeps done*100 from overflowing int.
						int percent = total > 0 ? (int) Math.min(99, done * 100L / total) : 0;
						// Only changes are posted, and done only grows, so at most 101 callbacks
						// reach the UI thread.
						if (percent != lastPercent) {
							lastPercent = percent;
							post(activity, handler, percent);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					temp.renameTo(file);
					post(activity, handler, 100);
				} catch (Exception e) {
					e.printStackTrace();
					closeQuietly(out);
					closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
					// On failure no final callback is sent and the partial temp file is removed.
					temp.delete();
				}
			}
		}).start();
		return file.getPath();
	}

	private static void post(Activity activity, final HttpClientPostCallbackHandler handler, final int percent) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.onPostData(percent);
			}
		});
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
