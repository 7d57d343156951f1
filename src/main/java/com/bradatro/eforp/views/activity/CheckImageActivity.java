/*
 * Lets the user pick photos from the device's JPEG and PNG images and returns the choice to the
 * caller. A background thread queries MediaStore newest-first, fills media_paths and then posts
 * SCAN_OK. The handler, on the main thread, hides the loading dialog and binds
 * CheckImageChildAdapter to the grid. Selected paths live in the static checkImage list, which
 * other classes can change directly or through removeCheck. Both title buttons finish with result
 * code 999 and a "list" extra, which is empty for the left button and checkImage for the send
 * button.
 */
package com.bradatro.eforp.views.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.views.adapter.CheckImageChildAdapter;

import java.io.File;
import java.util.ArrayList;

public class CheckImageActivity extends BaseActivity {

	//手机上的图片路径
	private ArrayList<String> media_paths = new ArrayList<String>();
	/**
	 * The message code that mHandler acts on once the scan has finished.
	 */
	private static final int SCAN_OK = 1;
	private GridView mGroupGridView;
	private CheckImageChildAdapter mCheckImageChildAdapter;
	private TextView Title_Text_content,Title_Image_right,Title_Image_left;
	/**
	 * Being static, the list outlives each instance and can be reached by the grid adapter without
	 * a reference to this activity.
	 */
	public static ArrayList<String> checkImage = new ArrayList<String>();
	
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.chat_message_check_image);
		// A selection left by an earlier visit (closed with the back key) is not carried over.
		checkImage.clear();
		
		Title_Text_content = (TextView)findViewById(R.id.cci_title_text_content);
		Title_Image_right = (TextView)findViewById(R.id.cci_title_text_right);
		Title_Image_left = (TextView)findViewById(R.id.cci_title_text_life);
		
		Title_Image_right.setText("发送");
		
		
		Title_Image_left.setOnClickListener(clickListen);
		Title_Image_right.setOnClickListener(clickListen);
		
		
		mGroupGridView = (GridView) findViewById(R.id.child_grid);
		
		getImages();
	}
	
	/**
	 * 初始化，扫描手机中的图片，添加到集合中
	 */
	private void getImages() {
		// Without mounted external storage, no scan runs and the grid never gets an adapter.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		PublicViewTools.showLoadingDialog(this, "图片正在加载中.....");
		// The query runs off the UI thread. media_paths is only appended here, and the handler
		// reads it after SCAN_OK arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
 
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = CheckImageActivity.this
						.getContentResolver(); 
				// 只查询jpeg和png的图片，按修改时间倒序
				Cursor mCursor = mContentResolver
						.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE
								+ "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
								new String[] { "image/jpeg", "image/png" },
								MediaStore.Images.Media.DATE_MODIFIED + " desc");

				// The DATA column gives each image's file path. Rows arrive newest-modified first,
				// so the grid shows recent photos first.
				while (mCursor.moveToNext()) {
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));

					new File(path).getParentFile().getName();
					
					media_paths.add(path);

				}
				mCursor.close();
				// The handler was created on the main thread with the activity, so handleMessage
				// runs there and may touch views.
				mHandler.sendEmptyMessage(SCAN_OK);

			}
		}).start();
	}

	/**
	 * Only SCAN_OK is handled, and each scan produces a new adapter over the same media_paths
	 * list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				// 关闭进度条
				PublicViewTools.hideLoadingDialog();
				mCheckImageChildAdapter = new CheckImageChildAdapter(
						CheckImageActivity.this, media_paths,mGroupGridView);
				mGroupGridView.setAdapter(mCheckImageChildAdapter);
				break;
			}
		}
	};

	private android.view.View.OnClickListener clickListen = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent in;
			switch(v.getId()){
			case R.id.cci_title_text_life:
				 in = new Intent(CheckImageActivity.this,ChatMessageActivity.class);
				 // The left button returns an empty list under "list", so the caller sees no
				 // selection.
				 in.putExtra("list", new ArrayList<String>());
				setResult(999,in);
				finish();
				break;
			case R.id.cci_title_text_right:
				// Sending requires at least one pick. The early return also skips the clear at the
				// end, so the current selection is kept.
				if(checkImage.size() == 0){
					//提示用户先选择图片
					PublicViewTools.showToastMessage(CheckImageActivity.this, "请选择图片");
					return;
				}
				
				in = new Intent(CheckImageActivity.this,ChatMessageActivity.class);
				in.putExtra("list", checkImage);
				setResult(999,in);
				finish();
				break;
			}
			// Reached after either button finishes the screen, and empties the shared selection.
			checkImage.clear();
			
		}
	};

	/**
	 * Removes one occurrence of the path, and does nothing when the path is not selected.
	 */
	public static void removeCheck(String key) {
		if(checkImage.contains(key)){
			checkImage.remove(key);
		}
	}

	
}
