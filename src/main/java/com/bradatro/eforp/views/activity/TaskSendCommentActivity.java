/*
 * Lets the user write a comment on a task, attach pictures from the camera or from a picker
 * screen, and upload the text and pictures together. Each chosen or captured picture is handed to
 * its own MyTask. MyTask rescales the picture, rotates it when needed, saves a new file and
 * appends that file's path to imgUrlModels, which the grid adapter displays. On submit,
 * reuquestAddcomment packs two JSON parameters and the picture files into API.upload, and handler
 * reads the server reply. The "TAG" extra picks discussion or evaluation mode, which sets both the
 * title and whether a "Type" field is sent.
 */
package com.bradatro.eforp.views.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.Constant;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.Eforp;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.BitmapUtils;
import com.bradatro.eforp.utils.FileUtils;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.adapter.ShowLocalImgsAdpater;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 任务讨论、评价发送界面
 */

public class TaskSendCommentActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backBtn;
	// 提交
	private TextView submitBtn;
	// 标题
	private TextView titleTxt;
	//内容
	private EditText contentEdit;
	//添加图片
	private GridView commentImgsGrid;
	//添加地址
	private TextView commentAddressTxt;
	//选择地址布局
	private LinearLayout addressLayout;
	//添加图片布局
	private LinearLayout checkImgsLayout;
	//跳转activity code
	public final static int CODE_CHECK =999;

	/**
	 * Request code for the camera capture; CODE_CHECK above is the one for the picker screen.
	 */
	public final static int CODE_TAKE =1998;
	
	//选择的 显示图片model
	private ArrayList<String> imgUrlModels;
	//显示本地 适配器
	private ShowLocalImgsAdpater adapter;
	/**
	 * Kept as a plain field so the handler, listeners and MyTask can use this activity as a
	 * Context.
	 */
	private Activity myActivity;
	//拍照保存路径
	private String takePhotoPath;

	/**
	 * Runs on the main thread and hides the loading dialog before handling any message. what 0
	 * shows a failure toast, and what 1 carries the reply text in obj.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			PublicViewTools.hideLoadingDialog();
			switch (msg.what) {
			case 0:
				PublicViewTools.showToastMessage(myActivity, "发送失败");
				break;
			case 1:
				try {
					JSONObject jsonObject=new JSONObject(msg.obj.toString());
					// Only ret "1" and then businessdata.Result 1 count as sent. Result 0 gives
					// "send failed", and any other ret gives the network-error message.
					if(jsonObject.getString("ret").toString().equals("1")){
						// businessdata arrives as a JSON string inside the reply, so it is parsed
						// a second time.
						JSONObject job=new JSONObject(jsonObject.getString("businessdata").toString());
						int result=job.getInt("Result");
						if(result==1){
							PublicViewTools.showToastMessage(myActivity, "发送成功");
							// The intent is only a result payload: result code 1 with refresh=true
							// tells the caller to reload the task.
							Intent intetn = new Intent(myActivity, TaskDetailActivity.class);
							intetn.putExtra("refresh", true);
							setResult(1, intetn);
							finish();
							overridePendingTransition(0, R.anim.zoom_exit);
						}else{
							PublicViewTools.showToastMessage(myActivity, "发送失败");
						}
					}else{
						PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					PublicViewTools.showToastMessage(myActivity, getResources().getString(R.string.networ_anomalies));
				}
				
				break;
			default:
				break;
			}
		}
	};
	/**
	 * initView must run before initEvent and initData, because both use the views it looks up.
	 */
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_task_comment);
		myActivity=this;
		initView();
		initEvent();
		initData();
		EforpApplication.createFileCatch();
	}
	public void initView(){
		backBtn=(ImageView) findViewById(R.id.backBtn);
		submitBtn=(TextView) findViewById(R.id.submitBtn);
		titleTxt=(TextView) findViewById(R.id.titleTxt);
		contentEdit=(EditText) findViewById(R.id.task_commentContent);
		commentImgsGrid=(GridView) findViewById(R.id.task_commentImgsGrid);
		commentAddressTxt=(TextView) findViewById(R.id.task_commentAddressTxt);
		addressLayout=(LinearLayout) findViewById(R.id.task_commentAddressLayout);
		checkImgsLayout=(LinearLayout) findViewById(R.id.task_commentImgsLayout);
		// Converts 61dp to pixels with rounding. At density 2.0 this gives 122 px.
		int screenwidht=(int) (61*getResources().getDisplayMetrics().density+0.5f);
		// Fits as many 61dp cells as the screen width allows. For example, 720 / 122 gives 5
		// columns.
		int num=(int) Math.floor(Eforp.screenWidth/screenwidht);
		commentImgsGrid.setNumColumns(num);
		// A missing TAG or TAG 0 means discussion; any other value means evaluation.
		if(getIntent().getIntExtra("TAG", 0)==0){
			titleTxt.setText("任务讨论");
		}else{
			titleTxt.setText("任务评价");
		}
		
	}
	private void initEvent() {
		backBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		checkImgsLayout.setOnClickListener(this);
		
	}
	private void initData() {
		imgUrlModels = new ArrayList<String>();
		adapter = new ShowLocalImgsAdpater(myActivity, imgUrlModels);
		commentImgsGrid.setAdapter(adapter);
	}
	//图片来源
	@SuppressLint("NewApi")
	private void showPhotoDialog() {
		// Clears the path from an earlier capture so that a later album pick cannot make CODE_TAKE
		// reuse it.
		takePhotoPath=null;
		final Dialog dialog = new Dialog(mContext, R.style.transcutestyle);
		View view = getLayoutInflater().inflate(R.layout.task_time_warn_dialog,
				null);
		TextView titleTxt=(TextView) view.findViewById(R.id.diloagTitleTxt);
		titleTxt.setText("请选择图片");
		ListView listView = (ListView) view.findViewById(R.id.listView);


		// 设置是否可以被取消
		dialog.setCancelable(true);

		// The row positions of Constant.checkImgsValue map to the switch below: 0 opens the camera
		// and 1 opens the album.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				mContext, R.layout.simple_dropdown_item, Arrays.asList(Constant.checkImgsValue));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				switch (which) {
				//照相
				case 0:
					// Names the file by the current milliseconds. The camera writes into it
					// through EXTRA_OUTPUT, so onActivityResult reads the picture from
					// takePhotoPath and not from the returned intent.
					File file = new File(BitmapUtils.i8CHAT_IMAGE_CACHE_PATH+"image",System.currentTimeMillis()+".jpg");
					takePhotoPath = file.getPath();
					Uri imageUri = Uri.fromFile(file);
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, CODE_TAKE);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					break;
				//相册
				case 1:
					Intent in = new Intent(TaskSendCommentActivity.this, CheckImageActivity.class);
					// 999 is the value of CODE_CHECK, so the result is handled by that branch.
					startActivityForResult(in, 999);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					break;
				}
				// Runs for any tapped row, including rows other than 0 and 1.
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		//选择好本地图片
		case CODE_CHECK:
			// Only a non-null data intent is checked here, not resultCode. The "list" extra holds
			// file paths, and each path that exists starts one MyTask.
			if(data!=null){
				ArrayList<String> imgPaths=(ArrayList<String>) data.getSerializableExtra("list");
				for (String path : imgPaths) {
					File file = new File(path); 
					if(file.exists()){
						new MyTask(path).execute("");
					}
				}
			}
			
			
			break;
		//照相完毕
		case CODE_TAKE:
			// All three must hold: a path was set, the camera returned RESULT_OK, and the file
			// exists. A cancelled capture fails at least one of them.
			if(!Utils.isEmpty(takePhotoPath)){
				if(resultCode==TaskSendCommentActivity.RESULT_OK) {
					File file = new File(takePhotoPath);
					if(file.exists()) {
						new MyTask(takePhotoPath).execute("");
					}
				}

			}
		
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * "p" carries the user token and the function name, and "b" carries the task ID, a fixed
	 * Progress of 0 and the text. "Type" is added only in discussion mode.
	 */
	public void reuquestAddcomment() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject job=new JSONObject();
			job.put("token", PreferenceUtils.getUser().getToken());
			job.put("function", "addcomment");
			params.put("p", job.toString());
			JSONObject job1=new JSONObject();
			job1.putOpt("ID", getIntent().getStringExtra("ID"));
			job1.putOpt("Progress", 0);
			job1.putOpt("Comment", contentEdit.getText().toString());
			if(getIntent().getIntExtra("TAG", 0)==0){
				job1.putOpt("Type", "comment");
			}
			params.put("b", job1.toString());
			// Each picture becomes its own one-entry map under the key "pic", so several files
			// share one field name.
			ArrayList<HashMap<String, File>> listFile=new ArrayList<HashMap<String,File>>();
			if (imgUrlModels!=null&&imgUrlModels.size()>0) {
				for (String path : imgUrlModels) {
					System.out.println("地址"+path);
					HashMap<String, File> map=new HashMap<String,File>();
					map.put("pic", new File(path));
					listFile.add(map);
				}	
			}
					API.upload(this, Config.URL_API_SERVER + Config.URL_GET_RELEASE,
							listFile, params, handler, 1, 0,true);
				}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.submitBtn:
			// Refused only when the trimmed text is empty and there are no pictures. One picture
			// with no text still sends.
			if (contentEdit.getText().toString().trim().length() == 0 && imgUrlModels.size() == 0) {
				PublicViewTools.showToastMessage(myActivity, "发送内容不能为空");
				return;
			}
			reuquestAddcomment();
			break;
		case R.id.task_commentAddressLayout:
			commentAddressTxt.setText("请稍等...");
			break;
		case R.id.task_commentImgsLayout:
			showPhotoDialog();
			break;
		}

	}
	/**
	 * Processes one picture path per instance off the main thread. Several can run at once when
	 * several pictures are picked.
	 */
	class MyTask extends AsyncTask<String, Integer, File> {
		
		private String path;
		MyTask(String path) {
			this.path = path;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			// A null result means processing failed. On success the path of the new saved copy is
			// stored, not the source path, and the grid is refreshed.
			if (result != null) {
				imgUrlModels.add(result.getPath());
				adapter.updateList(imgUrlModels);
			} else {
				PublicViewTools.showToastMessage(myActivity, "图片获取失败");
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected File doInBackground(String... params) {
			File f = null;
			try {
				// With a degree of 0 the picture is only rescaled; otherwise the rescaled bitmap
				// is rotated by that degree.
				int Degree = BitmapUtils.getBitmapDegree(path);
				Bitmap bitmap = Degree == 0 ? BitmapUtils
						.revitionImageSize(path)
						: BitmapUtils
								.rotateBitmapByDegree(
										BitmapUtils.revitionImageSize(path),
										Degree,path);
				// Saved under "renwu" plus the current milliseconds. Any exception leaves f null,
				// which onPostExecute reports.
				f = FileUtils.saveBitmap(bitmap, "renwu"
						+ System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
				PublicViewTools.showToastMessage(myActivity, "不支持该图片");
			}
			return f;
		}

	}
}
