/*
 * Lets a screen pick images by camera or gallery and then read back the result. showPhotoDialog
 * opens a list dialog and records in check which source it started; getCheckImagePath or
 * getCheckImageBitmap later use that value to fetch paths or a bitmap from the same PhotoUtils.
 * Because check and photoUtils are instance fields, the same CameraUtils object must both show the
 * dialog and read the result. The static helpers read an image's EXIF rotation and write a rotated
 * copy to a file.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.photoUtils.PhotoUtils;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.views.activity.CheckImageActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拍照相关功能类
 */
public class CameraUtils {

	public static final int NONE = 0;
	/**
	 * Request code for the camera; both gallery routes use CODE_CHECK_PHOTO, so the caller's
	 * result handler tells them apart only through check.
	 */
	public static final int CODE_TAKE_PHOTO = 10011;
	
	public PhotoUtils photoUtils;
	public static final int CODE_CHECK_PHOTO = 20022;
	/**
	 * Set to 0 after the camera, 1 after a single gallery pick and 2 after the multi-select
	 * screen; it starts at 0 before any choice is made.
	 */
	public int check;
	/**
	 * 拍照和相册选择Dialog
	 * 
	 * */
	public void showPhotoDialog(Activity myActivity, boolean isSingle,
			Object backTag, final ArrayList<Object> lists, final int i) {
		// Each time the dialog opens, a new PhotoUtils replaces the earlier one, so results are
		// read from the latest one.
		photoUtils = new PhotoUtils(myActivity);
		
		
		
		final Dialog dialog = new Dialog(myActivity, R.style.transcutestyle);
		View view = LayoutInflater.from(myActivity).inflate(
				R.layout.task_time_warn_dialog, null);
		TextView diloagTitleTxt = (TextView) view
				.findViewById(R.id.diloagTitleTxt);
		diloagTitleTxt.setText("请选择：");
		ListView listView = (ListView) view.findViewById(R.id.listView);
		dialog.setCancelable(true);

		// The list items come from Constant.photoOperationValue: position 0 starts the camera,
		// position 1 a gallery pick, and any other position only closes the dialog.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity,
				R.layout.simple_dropdown_item, Arrays
						.asList(Constant.photoOperationValue));
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				switch (position) {
				case 0:
					check = 0;
					photoUtils.startCamera(com.bradatro.eforp.photoUtils.BitmapUtils.i8CHAT_IMAGE_CACHE_PATH+"image",
							CODE_TAKE_PHOTO);
					break;
				case 1:
					// When isSingle is true, the system gallery picks one image; otherwise
					// CheckImageActivity receives i as num and the current list, and returns its
					// choice under the list extra.
					if (isSingle == true) {
						check = 1;
						photoUtils.startGallery(com.bradatro.eforp.photoUtils.BitmapUtils.i8CHAT_IMAGE_CACHE_PATH+"image",
								CODE_CHECK_PHOTO);
					}else{
						check = 2;
						
						Intent intent = new Intent(myActivity, CheckImageActivity.class);
						intent.putExtra("num", i);
						intent.putExtra("list", lists);
						myActivity.startActivityForResult(intent, CODE_CHECK_PHOTO);
					}
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * Turns the chosen source's result into paths: one path from the camera file, one from the
	 * gallery Uri, or the list the multi-select screen returned. An empty camera path shows a
	 * toast and yields an empty list.
	 */
	public ArrayList<String> getCheckImagePath(final Activity myActivity, Intent data){
		ArrayList<String> list = new ArrayList<String>();
		if (check == 0) {
			Utils.print("photoUtils"+photoUtils);
			String path = photoUtils.getCPath();
			Utils.print("path"+path);
			if (!Utils.isEmpty(path)) {
				list.add(path);
			}else{
				PublicViewTools
				.showToastMessage(myActivity ,"请清理运存后再试");
			}
			
		}else if (check == 1) {
			list.add(photoUtils.getGPath(data.getData()));
		}else if (check == 2) {
			// Replaces the empty list with the extra's list, which is null if the result carries
			// no list extra.
			list = data.getStringArrayListExtra("list");
		}
		return list;
	}
	/**
	 * Returns a bitmap only for the camera (check 0) and single-gallery (check 1) cases; the
	 * multi-select case gives null.
	 */
	public Bitmap getCheckImageBitmap(final Intent data){
		Bitmap bitmap = null;
		if (check == 0) {
			bitmap= photoUtils.getCUBitmap();
		}else if (check == 1) {
			bitmap= photoUtils.getGUBitmap(data.getData());
		}else if (check == 2) {
		}
		return bitmap;
	}
	
	
	
	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	/**
	 * 旋转图片并保存到指定路径
	 * 
	 * @param bm
	 * @param degree
	 * @param defaultStr
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree, String defaultStr) {
		Bitmap returnBm = null;

		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
			FileOutputStream out;
		
				out = new FileOutputStream(defaultStr);
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush(); 
		        out.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}                                                                                           

	

}
