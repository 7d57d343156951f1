/*
 * Opens the system image picker and turns the returned Uri into a file path, which BitmapUtils
 * then decodes into a Bitmap. Both getBitmap overloads go through getPath, which either strips a
 * file URI prefix or asks the ContentResolver for the image's DATA column.
 */
package com.bradatro.eforp.photoUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradatro.eforp.utils.Utils;

import java.io.File;

public class GalleryUtils
{
	private Activity activity;
	private String dirPath;

	public GalleryUtils(Activity a, String path)
	{
		activity = a;
		dirPath = path;
		File file = new File(dirPath);
		if (!file.exists())
		{
			file.mkdirs();
		}
	}

	public void startCallery(int requestCode)
	{
		File file = new File(dirPath);
		if (!file.exists())
		{
			file.mkdirs();
		}

		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(i, requestCode);
	}

	public Bitmap getBitmap(Uri uri, int width, int height)
	{
		return BitmapUtils.getBitmapFromFile(getPath(uri), width, height);
	}

	public Bitmap getBitmap(Uri uri)
	{
		return BitmapUtils.getBitmapFromFile(getPath(uri));
	}

	public String getPath(Uri uri)
	{

		// A file URI becomes a path by removing its prefix from the string, with no resolver
		// query.
		if (uri.toString().startsWith("file:///"))
		{
			return uri.toString().replaceAll("file:///", "");
		}
		else
		{
			Utils.print("uuuuuuuuuuuuu"+uri.toString());
			
			String[] proj =
			{ MediaStore.Images.Media.DATA };
			
			// Other URIs, such as content URIs, are queried for only the DATA column, and the
			// cursor is closed in finally even when the read throws.
			Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null, null, null);
			
			try
			{
				int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				Utils.print("相册决议路径================="+actualimagecursor.getString(actual_image_column_index));
				return actualimagecursor.getString(actual_image_column_index);
			}
			finally
			{
				actualimagecursor.close();
			}
		}

	}
}
