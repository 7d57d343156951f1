/*
 * Wraps CameraUtils and GalleryUtils, creating each helper on its first start call and reusing it
 * afterwards. The getters need the matching start call first, because they read the helper that
 * call created.
 */
package com.bradatro.eforp.photoUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class PhotoUtils
{
	private Activity activity;
	private CameraUtils cUtils;
	private GalleryUtils gUtils;

	public PhotoUtils(Activity a)
	{
		activity = a;
	}

	public void startCamera(String cpath, int requestCode)
	{
		// The path is used only when the helper is first created, so a later call with another
		// cpath keeps the first directory.
		if (cUtils == null)
		{
			cUtils = new CameraUtils(activity, cpath);
		}
		cUtils.startCamera(requestCode);
	}

	public void startGallery(String gpath, int requestCode)
	{
		if (gUtils == null)
		{
			gUtils = new GalleryUtils(activity, gpath);
		}
		gUtils.startCallery(requestCode);
	}

	public Bitmap getCUBitmap()
	{
		return cUtils.getBitmap();
	}

	public Bitmap getGUBitmap(Uri uri)
	{
		return gUtils.getBitmap(uri);
	}

	public Bitmap getCUBitmap(int width, int height)
	{
		return cUtils.getBitmap(width, height);
	}

	public Bitmap getGUBitmap(Uri uri,int width, int height)
	{
		return gUtils.getBitmap(uri,width, height);
	}
	
	public String getCPath()
	{
		return cUtils != null ? cUtils.getImagepath() : "";
	}
	
	public String getGPath(Uri uri)
	{
		return uri==null? "" : gUtils.getPath(uri);
	}
	
	
	
}
