/*
 * Receives broadcasts from the push SDK and dispatches on their int action extra: message payloads
 * are acknowledged and handed to ParseData, and other results are only logged. ParseData reads
 * JSON whose CustomContent holds typeId and taskId, then picks a target screen from the stored
 * user's password, the taskId and the typeId. It posts a notification whose tap opens that screen,
 * or, for typeId "5" when Utils.isApplicationBroughtToBackground returns false, starts an alert
 * activity at once. onReceive stores its Context in a field that ParseData and setFlag read, so
 * they must run after that assignment.
 */
package com.bradatro.eforp.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bradatro.board.R;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.TaskAlertDialogActivity;
import com.bradatro.eforp.views.activity.TaskDetailActivity;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver
{

	public static StringBuilder payloadData = new StringBuilder();
	/**
	 * Set at the start of every onReceive and read by ParseData and setFlag.
	 */
	private Context context;
	/**
	 * Full class names that setFlag matches against the top activity.
	 */
	public static final String MAINACTIVITY = "com.bradatro.eforp.views.activity.MainActivity";
	public static final String TASKDETAILACTIVITY = "com.bradatro.eforp.views.activity.TaskDetailActivity";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{

		this.context = context;
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// An absent action reads as 0, which matches no case, so the broadcast is ignored.
		switch (bundle.getInt("action"))
		{

			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				// 第三方回执调用接口
				PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

				// The receipt goes out before this check, so it is sent even when the payload is
				// null.
				if (payload != null)
				{
					String data = new String(payload);
					ParseData(data);
				}

				break;

			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				Utils.print("PushReceiver--cid=" + cid);
				break;

			case 10006:
				// 第三方回执
				Utils.print("PushConsts.THIRDPART_FEEDBACK " + bundle.toString());

				break;

			case 10007:
				// SDK在线状态
				boolean online = bundle.getBoolean("onlineState");
				Utils.print("online = " + online);

				break;
			case 10009:
				// 设置标签结果
				String sn = bundle.getString("sn");
				String code = bundle.getString("code");

				String text = "设置标签失败, 未知异常";
				// Integer.valueOf parses the code string. The text starts as the unknown-failure
				// message, so a code not among the cases, e.g. 20007, keeps that text through
				// default.
				switch (Integer.valueOf(code))
				{
					case 0:
						text = "设置标签成功";
						break;

					case 20001:
						text = "设置标签失败, tag数量过大, 最大不能超过200个";
						break;

					case 20002:
						text = "设置标签失败, 频率过快, 两次间隔应大于1s";
						break;

					case 20003:
						text = "设置标签失败, 标签重复";
						break;

					case 20004:
						text = "设置标签失败, 服务未初始化成功";
						break;

					case 20005:
						text = "设置标签失败, 未知异常";
						break;

					case 20006:
						text = "设置标签失败, tag 为空";
						break;

					case 20008:
						text = "还未登陆成功";
						break;

					case 20009:
						text = "该应用已经在黑名单中,请联系售后支持!";
						break;

					case 20010:
						text = "已存 tag 超过限制";
						break;

					default:
						break;
				}
				// The outcome is only logged; nothing is stored or retried.
				Utils.print("settag result sn = " + sn + ", code = " + code);
				Utils.print("settag result sn = " + text);
				break;
		}

	}

	// 解析json数据并实现推送
	private void ParseData(String data)
	{
		Utils.print("推送收到的消息" + data);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

		//创建通知  
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		try
		{
			// optString gives an empty string for a missing Body or Title, so a notification can
			// still post with blank text.
			JSONObject object = new JSONObject(data);
			String detail = object.optString("Body");
			String title = object.optString("Title");
			String CustomMsg = object.optString("CustomContent");

			// If CustomContent is missing or not a JSON object, this constructor throws and the
			// catch ends the method with no notification.
			JSONObject CustomMsgobject = new JSONObject(CustomMsg);

			String type = CustomMsgobject.optString("typeId");
			String taskId = CustomMsgobject.optString("taskId");

			Utils.print("推送解析：type=" + type + "-------taskId= " + taskId);

			// All routes share these display settings; only the tap intent and the notification id
			// differ.
			mBuilder.setAutoCancel(true).setContentTitle(title).setContentText(detail).setTicker(detail).setSmallIcon(R.drawable.notification_icon).setDefaults(
					Notification.DEFAULT_ALL).setColor(0xff2DC3E8).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon));

			PendingIntent pendingIntent = null;
			// With no user or an empty password the login route is taken, and typeId and taskId
			// are ignored.
			if (PreferenceUtils.getUser() == null || Utils.isEmpty(PreferenceUtils.getUser().getPassword()))
			{
				//进入登录界面的
				Intent resultIntent = new Intent(context, LoginActivity.class);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder.setContentIntent(pendingIntent);
				// The id is fixed at 99999, so a newer login notification replaces an older one
				// still shown.
				mNotificationManager.notify(99999, mBuilder.build());
			}
			else
			{
				// Without a taskId the tap opens MainActivity with type 1, whatever typeId says.
				if (Utils.isEmpty(taskId))
				{
					//进入消息的
					Intent resultIntent = new Intent(context, MainActivity.class);
					resultIntent.putExtra("type", 1);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// Request code 0 is also used by the login route, but the component differs,
					// so the two PendingIntents stay separate.
					pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					mBuilder.setContentIntent(pendingIntent);
					mNotificationManager.notify(100000, mBuilder.build());
				}
				else
				{
					Utils.print("进入详情");
					Intent resultIntent;
					// typeId is compared as a string; with a taskId but a typeId outside "0" to
					// "6", no branch runs and nothing is posted.
					if (type.equals("0"))
					{
						//进入任务的详情界面的
						resultIntent = new Intent(context, TaskDetailActivity.class);
						// setFlag adds the flag extra from the current top activity; the setFlags
						// call below sets launch flags and leaves that extra alone.
						setFlag(resultIntent);
						resultIntent.putExtra("taskId", taskId);
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// PendingIntents match on component and request code, not extras; each
						// notification takes its own id as request code, so it keeps its own taskId.
						pendingIntent = PendingIntent.getActivity(context, 100001, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						mBuilder.setContentIntent(pendingIntent);
						// Each typeId has its own id, so a second push of a type replaces the
						// first: two type "0" pushes for tasks A then B leave one notification,
						// and FLAG_UPDATE_CURRENT makes its tap carry taskId B.
						mNotificationManager.notify(100001, mBuilder.build());
					}
					else if (type.equals("1"))
					{
						//进入任务的详情界面的
						resultIntent = new Intent(context, TaskDetailActivity.class);
						setFlag(resultIntent);
						resultIntent.putExtra("taskId", taskId);
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						pendingIntent = PendingIntent.getActivity(context, 100002, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						mBuilder.setContentIntent(pendingIntent);
						mNotificationManager.notify(100002, mBuilder.build());
					}
					else if (type.equals("2"))
					{
						//进入任务的详情界面的
						resultIntent = new Intent(context, TaskDetailActivity.class);
						setFlag(resultIntent);
						resultIntent.putExtra("taskId", taskId);
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						pendingIntent = PendingIntent.getActivity(context, 100003, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						mBuilder.setContentIntent(pendingIntent);
						mNotificationManager.notify(100003, mBuilder.build());
					}
					else if (type.equals("3"))
					{
						//进入消息的
						resultIntent = new Intent(context, MainActivity.class);
						setFlag(resultIntent);
						resultIntent.putExtra("type", 1);
						// This route uses FLAG_ACTIVITY_NEW_TASK where the task routes use
						// SINGLE_TOP.
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						pendingIntent = PendingIntent.getActivity(context, 100004, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						mBuilder.setContentIntent(pendingIntent);
						mNotificationManager.notify(100004, mBuilder.build());
					}
					else if (type.equals("4"))
					{
						//进入任务的详情界面的
						resultIntent = new Intent(context, TaskDetailActivity.class);
						setFlag(resultIntent);
						resultIntent.putExtra("taskId", taskId);
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						pendingIntent = PendingIntent.getActivity(context, 100005, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						mBuilder.setContentIntent(pendingIntent);
						mNotificationManager.notify(100005, mBuilder.build());
					}
					else if (type.equals("5"))
					{
						//应用在后台时发通知，否则直接弹出提醒界面

						if (Utils.isApplicationBroughtToBackground(context))
						{
							resultIntent = new Intent(context, TaskDetailActivity.class);
							setFlag(resultIntent);
							resultIntent.putExtra("taskId", taskId);
							resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							pendingIntent = PendingIntent.getActivity(context, 100006, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

							mBuilder.setContentIntent(pendingIntent);
							mNotificationManager.notify(100006, mBuilder.build());
						}
						else
						{
							// Reached when isApplicationBroughtToBackground is false:
							// TaskAlertDialogActivity starts at once with title, taskId and
							// detail, and no notification is posted.
							Intent intent = new Intent(context, TaskAlertDialogActivity.class);
							// NEW_TASK is needed because the start comes from a receiver's
							// Context, not from an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ActivityManager am = (ActivityManager) EforpApplication.application.getSystemService(context.ACTIVITY_SERVICE);
							setFlag(intent);
							intent.putExtra("title", title);
							intent.putExtra("taskId", taskId);
							intent.putExtra("detail", detail);
							context.startActivity(intent);
						}
					}
					else if (type.equals("6"))
					{
						//进入任务详情
						resultIntent = new Intent(context, TaskDetailActivity.class);
						setFlag(resultIntent);
						resultIntent.putExtra("taskId", taskId);
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						pendingIntent = PendingIntent.getActivity(context, 100007, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						mBuilder.setContentIntent(pendingIntent);
						mNotificationManager.notify(100007, mBuilder.build());
					}
				}

			}

		}
		catch (Exception e)
		{
			// Any parse or posting failure is printed and dropped, so that message shows nothing.
			e.printStackTrace();
		}

	}

	/**
	 * Tags the intent with extra flag 1 when MainActivity is on top and 2 when TaskDetailActivity
	 * is, and adds nothing for any other top activity.
	 */
	private void setFlag(Intent intent)
	{
		ActivityManager am = (ActivityManager) EforpApplication.application.getSystemService(context.ACTIVITY_SERVICE);
		// Reads the top activity of the most recent task; with no task of the app the list is
		// empty and no extra is added.
		if (am.getRunningTasks(1).isEmpty())
		{
			return;
		}
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		if (cn.getClassName().equals(PushReceiver.MAINACTIVITY))
		{
			Utils.print("当前MainActivity");
			intent.putExtra("flag", 1);
		}
		else if (cn.getClassName().equals(PushReceiver.TASKDETAILACTIVITY))
		{
			Utils.print("当钱TaskDetailActivity");
			intent.putExtra("flag", 2);
		}
	}
	
}
