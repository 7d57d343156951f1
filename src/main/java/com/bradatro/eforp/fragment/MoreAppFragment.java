/*
 * Lets the user replace their profile photo and opens the settings screen. A picked image comes
 * back through onActivityResult, which resolves its file path and hands it to MyTask. On a
 * background thread MyTask resizes the image, rotates it when its orientation degree is non-zero,
 * and saves it to a file. It then uploads that file with a token-bearing "changeuserphoto"
 * request, and the answer reaches handler, which stores the new photo URL and reloads the head
 * image. The loading dialog opened before the background work is closed either by MyTask when no
 * file was produced or by handler once the upload answers.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.models.MoreAppModel;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.BitmapUtils;
import com.bradatro.eforp.utils.FileUtils;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.view.GridViewWithHeaderAndFooter;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.activity.AppSetActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MoreAppFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	private View headView;
	
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private GridViewWithHeaderAndFooter mGrid;
	
	/**
	 * Set in onAttach; MyTask and onActivityResult use it as the context for dialogs, toasts and
	 * image path lookup.
	 */
	private Activity myActivity;
	
	private SegmentControl mSegmentControl;
	private CircleImageView userHeadImg;
	private TextView userNameTxt;
	private ImageView userSetBtn;
	private Button calendarBtn;
	private Button addTaskBtn;
	
	private FrameLayout calendarLayout;
	
	public static LinearLayout task_listLayout;
	
	private static final int NONE = 0;
    
	private int clickTag = 0;
	private String State = "0";
	
	private ArrayList<MoreAppModel> models = new ArrayList<MoreAppModel>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_more_app, container, false);
		initView(view);
		return view;
	}


	private void initView(View view) {
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		myActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();	
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {	
		Intent intent=new Intent();
		switch(v.getId()){
		// Only the settings button is handled; for any other clicked id the built Intent is simply
		// dropped.
		case R.id.setBtn :
			intent.setClass(getActivity(), AppSetActivity.class);
			startActivity(intent);
			break;
			
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent();
		switch(position){
		
		}
	}

	// 更改头像
	Handler handler = new Handler(){
		// Receives the upload outcome: what 1 carries the raw response text in obj, and any other
		// value is treated as a network failure.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the loading dialog that MyTask opened, whatever the outcome.
			PublicViewTools.hideLoadingDialog();
			if(msg.what == 1){  // 成功
				try {
					JSONObject js=new JSONObject(msg.obj.toString());
					// "ret" is read as a string and parsed, so "1" means success, while a
					// non-numeric value throws into the catch below and gets the same
					// network-anomaly toast as a failed request.
					if(Integer.valueOf(js.getString("ret"))==1){
						Toast.makeText(MoreAppFragment.this.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
						 js = js.getJSONObject("businessdata");
						// The relative photourl is set on a fetched User and written back with
						// setUser, so later reads of the stored user see it; the image is then
						// loaded from the server base URL joined with that path, with man_m as
						// both placeholder and error image.
						PreferenceUtils.getUser().setUserphotourl(js.getString("photourl"));
						User user = PreferenceUtils.getUser();
						user.setUserphotourl(js.getString("photourl"));
						PreferenceUtils.setUser(user);
						ImageDownUtil.cacheImageRequest(userHeadImg,Config.URL_API_SERVER+js.getString("photourl"),R.drawable.man_m, R.drawable.man_m);
						userHeadImg.invalidate();
					}else{
						// The getActivity null checks keep resource lookups from running after the
						// fragment has detached while the upload was in flight.
						if(getActivity() != null) PublicViewTools.showToastMessage(MoreAppFragment.this.getActivity(), getActivity().getResources().getString(R.string.networ_anomalies));
					}
				} catch (Exception e) {
					if(getActivity() != null) PublicViewTools.showToastMessage(MoreAppFragment.this.getActivity(), getActivity().getResources().getString(R.string.networ_anomalies));
				}
			}else {
				if(getActivity() != null) PublicViewTools.showToastMessage(MoreAppFragment.this.getActivity(), getActivity().getResources().getString(R.string.networ_anomalies));
			}
		}
	};
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does nothing.
		if(resultCode != Activity.RESULT_CANCELED){
			// Request 20022 needs both an Intent and a Uri inside it, or the user gets a failure
			// toast; only the first resolved path is uploaded.
			if(requestCode == 20022 && data!= null){
				if(data.getData() != null){
					Utils.print("defaultStr==============="+data.getData());
					ArrayList<String> bitmapPaths = EforpApplication.getInstance().mCameraUtils.getCheckImagePath(myActivity, data);
					String defaultStr = bitmapPaths.get(0);
					// An empty path from the camera utility counts as a failed pick rather than
					// starting an upload.
					if(!Utils.isEmpty(defaultStr)){
				        new MyTask(defaultStr).execute("");
					}else {
						PublicViewTools.showToastMessage(myActivity, "获取图片失败");
					}	
				}else {
					PublicViewTools.showToastMessage(myActivity, "获取图片失败");
				}
			}
			// Request 10011 skips the Uri checks and uploads the first path only when at least one
			// was returned.
			if(requestCode == 10011){
				ArrayList<String> bitmapPaths = EforpApplication.getInstance().mCameraUtils.getCheckImagePath(myActivity, data);
				if(bitmapPaths.size()>0){
					new MyTask(bitmapPaths.get(0)).execute("");
				}		
			}
		}		
	}
	
	/**
	 * Turns a local image path into a saved, upright, resized file off the main thread, then
	 * starts the upload from the main thread in onPostExecute.
	 */
	class MyTask extends AsyncTask<String, Integer, File> {
		private String path;
		MyTask(String path){
			this.path = path;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog stays up through the upload; handler or the null-result branch below
			// closes it.
			PublicViewTools.showLoadingDialog(myActivity, "图片上传中...");
		}
		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			if(result!=null){	
				HashMap<String, String> params = new HashMap<String, String>();
				try{
					JSONObject job = new JSONObject();
					// The request body is a single form field "p" holding JSON with the user's
					// token and the function name.
					job.put("token", PreferenceUtils.getUser().getToken());
					job.put("function", "changeuserphoto");
					params.put("p", job.toString());
					
				}catch(Exception ex){
					
				}
					
				// The image goes in a one-entry list under "pic", and handler is passed so the
				// upload result comes back to it.
				ArrayList<HashMap<String, File>> arrayList = new ArrayList<HashMap<String,File>>();
				HashMap<String, File> fileMap = new HashMap<String, File>();
				fileMap.put("pic", result);
				arrayList.add(fileMap);
			    API.upload(MoreAppFragment.this.getActivity(), Config.URL_API_SERVER+Config.URL_GET_RELEASE, arrayList,params,handler,1,0,false);
		
			} else {
				// No file means the background step failed, so no upload starts and nothing else
				// would close the dialog.
				PublicViewTools.hideLoadingDialog();
			}

		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected File doInBackground(String... params) {
		 
			File file = null;
			try {
				// A degree of 0 means the resized bitmap is saved as is; otherwise it is rotated
				// by that degree first, for example a quarter turn for 90.
				int bitmapDegree = BitmapUtils.getBitmapDegree(path);
				// The name "info" plus the current millisecond time gives each saved image a
				// distinct file name.
				file = FileUtils.saveBitmap(bitmapDegree == 0 ? 
						BitmapUtils.revitionImageSize(path) : BitmapUtils.rotateBitmapByDegree(BitmapUtils.revitionImageSize(path), bitmapDegree,path),"info"+System.currentTimeMillis());
			} catch (IOException e) {
				// Only an IOException is caught here; it leaves file null, which onPostExecute
				// treats as failure.
				e.printStackTrace();
			}
			
			return file;
		}
		
	}
	
	
	
}
