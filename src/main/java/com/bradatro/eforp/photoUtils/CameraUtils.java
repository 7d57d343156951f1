/*
 * Launches the system camera to save a photo into a set directory, then loads it as a Bitmap
 * through BitmapUtils; startCamera must run first, since it records the path that every getBitmap
 * call reads.
 */
package com.bradatro.eforp.photoUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CameraUtils
{

	private String imagepath="";
	private Activity activity;
	
	private String dirPath;

	public CameraUtils(Activity a , String path)
	{
		activity = a;
		dirPath = path;
		File file = new File(dirPath);
		if (!file.exists())
		{
			file.mkdirs();
		}
	}
	
	public void startCamera(int requestCode)
	{
		// The file name is the current time in milliseconds, and its path is stored before the
		// camera starts.
		File f = new File(dirPath, System.currentTimeMillis() + ".jpg");
		imagepath = f.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		activity.startActivityForResult(intent, requestCode);
	}
	
	public Bitmap getBitmap(int width,int height)
	{
		return BitmapUtils.getBitmapFromFile(imagepath, width, height);
	}
	
	public Bitmap getBitmap()
	{
		return BitmapUtils.getBitmapFromFile(imagepath);
	}
	
	public String getImagepath()
	{
		return imagepath;
	}
	
}
