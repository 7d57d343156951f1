/*
 * Shows a task reminder as a dialog with the "title" and "detail" extras and three buttons, then
 * closes itself. The left button asks the server to close the reminder for "taskId". On success,
 * parseSetWorkTaskClose posts a MyEvent chosen by the "flag" extra and dismisses the dialog. The
 * right button opens AddTaskActivity for the same task. Every dismissal finishes the activity
 * through the dialog's dismiss listener. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.AlertDialogClick;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.sweetalert.lib.SweetAlertDialog;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 任务提醒
 */
public class TaskAlertDialogActivity extends Activity {

	private Activity myActivity;
	/**
	 * Kept as a field so that parseSetWorkTaskClose can dismiss it after the network reply.
	 */
	SweetAlertDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.myActivity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task_alert);
		EventBus.getDefault().register(this);
		showAlertDialog(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("detail"), "我知道了", "", "设置延时", false,
				new AlertDialogClick.OnDialogClickCallBack() {
					@Override
					public void clickEvent(final Dialog dialog,
							int whichButton) {
						switch (whichButton) {
						case 0: // left button
							requestWorkTaskSetWorkTaskClose();
							break;
						case 1: // middle button
							
							// The middle button is hidden, because showMiddlePrompt is false here,
							// so index 1 is never acted on.
							break;
						case 2: // right button
							Intent intent = new Intent(myActivity, AddTaskActivity.class);
							intent.putExtra("taskId", getIntent().getStringExtra("taskId"));
							startActivity(intent);
							// Dismissing here triggers the dismiss listener, which finishes this
							// activity once AddTaskActivity has been started.
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
	
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MyEvent event) {
		Message msg = (Message) event.getMsg();
	}
	/**
	 * 弹出对话框
	 * @param context
	 * @param title
	 * @param msg
	 * @param canclePrompt
	 * @param middlePrompt
	 * @param confirmPrompt
	 * @param showMiddlePrompt
	 * @param mOnDialogClickCallBack
	 */
	public  void showAlertDialog(Context context, String title, String msg, String canclePrompt, String middlePrompt, String confirmPrompt,
			boolean showMiddlePrompt, final AlertDialogClick.OnDialogClickCallBack mOnDialogClickCallBack) {
		dialog = new SweetAlertDialog(context, 3);
		dialog.setTitleText(title);
		dialog.setContentText(msg);
		dialog.setCancelText(canclePrompt);
		dialog.setMiddleText(middlePrompt);
		dialog.setConfirmText(confirmPrompt);
		// The listeners below map the buttons to callback indexes: cancel gives 0, middle gives 1
		// and confirm gives 2.
		dialog.showCancelButton(true);
		dialog.showMiddleButton(showMiddlePrompt);
		dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						if (mOnDialogClickCallBack != null) {
							mOnDialogClickCallBack.clickEvent(sDialog, 0);
						}
					}
		});
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						if (mOnDialogClickCallBack != null) {
							mOnDialogClickCallBack.clickEvent(sDialog, 2);
						}
					}
		});
		dialog.setMiddleClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				if (mOnDialogClickCallBack != null) {
					mOnDialogClickCallBack.clickEvent(sDialog, 1);
				}

			}
		});
		// Touching outside cannot close the dialog, so only a button path leads to dismissal.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Every dismissal, including the ones in parseSetWorkTaskClose, finishes myActivity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
					myActivity.finish();
			}
		});
	}
	
	private void requestWorkTaskSetWorkTaskClose(){
		API.requestWorkTaskSetWorkTaskClose(myActivity, getIntent().getStringExtra("taskId"), new  TextHttpResponseHandler()  {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,	String result) {
					PublicViewTools.hideLoadingDialog();
					parseSetWorkTaskClose(result);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
					throwable.printStackTrace();
					PublicViewTools.hideLoadingDialog();
					PublicViewTools.showToastMessage(myActivity,getResources().getString(R.string.networ_anomalies));
				}
			}, true);
	}

	private void parseSetWorkTaskClose(String result) {
		boolean empty = Utils.isEmpty(result);
		try {
			if (!empty) {
				JSONObject jsonObject = new JSONObject(result);
				// 解析对象
				if (jsonObject.optInt("code") == 1) {
					PublicViewTools.showToastMessage(myActivity, "定时提醒已关闭");
					// A flag of 1 posts type 0 with key TaskAllFragment. A flag of 2 posts type 1
					// with key TaskDetailActivity. For example, flag 2 yields the bundle {type=1,
					// TaskDetailActivity=0}. Any other value only dismisses.
					switch (getIntent().getIntExtra("flag", 0)) {
					case 1:
						Message msg = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						bundle.putInt("TaskAllFragment", 0);
						msg.setData(bundle);
						EventBus.getDefault().post(new MyEvent(msg));
						dialog.dismiss();
						break;
					case 2:
						msg = Message.obtain();
						bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putInt("TaskDetailActivity", 0);
						msg.setData(bundle);
						EventBus.getDefault().post(new MyEvent(msg));
						dialog.dismiss();
						break;
					default:
						dialog.dismiss();
						break;
					}
					// An empty reply or a code other than 1 never reaches this point, so the
					// dialog stays open with no message.
					finish();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
