/*
 * Robolectric tests play both the push SDK and the system: push sends the app a pass-through
 * broadcast carrying a JSON payload, onTop fakes which of the app's screens the running task
 * shows, and the tests then read what was posted or started. notification fetches a posted
 * notification from the shadow NotificationManager by its id, and tap fires its content intent and
 * returns the activity start it caused. The screen on top decides the outcome: a reminder pops up
 * as an activity only while one of the app's screens is in front, and the other pushes that are
 * shown become notifications whose intents depend on the payload's typeId and on that screen.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bradatro.board.R;
import com.bradatro.eforp.views.activity.AddTaskActivity;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.TaskAlertDialogActivity;
import com.bradatro.eforp.views.activity.TaskDetailActivity;
import com.bradatro.eforp.views.activity.WelcomeActivity;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Push payloads, as the push SDK hands them to PushReceiver, and what they show. */
public class PushTest extends AppTest {

	/** The SDK's part: the pass-through broadcast (action 10001) carrying a payload. */
	private static void push(String title, String body, String customContent) throws Exception {
		// Keys are Title, Body and, only when given, CustomContent; CustomContent goes in as a
		// string holding JSON, not as a nested object.
		JSONObject payload = new JSONObject().put("Title", title).put("Body", body);
		if (customContent != null) {
			payload.put("CustomContent", customContent);
		}
		// The action is built from the package name and the intent is limited to the app's own
		// package; the payload travels as UTF-8 bytes next to fixed task and message ids.
		Intent i = new Intent("com.igexin.sdk.action." + app().getPackageName()).setPackage(app().getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.toString().getBytes("UTF-8"))
				.putExtra("taskid", "push-1").putExtra("messageid", "m-1");
		// Idles so the receiver has run before the caller looks for a notification or a started
		// activity.
		app().sendBroadcast(i);
		idle();
	}

	private static String custom(String typeId, String taskId) throws Exception {
		JSONObject c = new JSONObject().put("typeId", typeId);
		// put returns the same object, so both branches yield c: custom("0", null) gives
		// {"typeId":"0"}, and custom("0", "7") also carries "taskId":"7".
		return (taskId == null ? c : c.put("taskId", taskId)).toString();
	}

	/** The system's part: which of the app's screens its task shows on top. */
	private static void onTop(Class<? extends Activity> screen) {
		// Replaces the whole task list with one task whose top activity is the given screen in the
		// app's package; the latest call holds for every later push.
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app().getPackageName(), screen.getName());
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	private static Notification notification(int id) {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(id);
	}

	/** Taps a notification and returns the intent it starts. */
	private static Intent tap(Notification n) throws Exception {
		// Sending the PendingIntent records an activity start, and getNextStartedActivity removes
		// it from the queue, so each tap reads only its own start.
		n.contentIntent.send();
		idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Only a saved server and the welcome screen, with no login: the tapped notice opens
	 * LoginActivity instead of a task.
	 */
	@Test
	public void withoutAStoredPasswordAPushLeadsToLogin() throws Exception {
		savedServer();
		start(WelcomeActivity.class);
		onTop(WelcomeActivity.class);
		push("任务提醒", "您有新任务", custom("0", "7"));
		Notification n = notification(99999);
		assertEquals("您有新任务", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(LoginActivity.class.getName(), tap(n).getComponent().getClassName());
	}

	@Test
	public void aMessageWithoutTaskOpensTheRefreshedTaskList() throws Exception {
		// The pager is moved to page 3 first so the jump back to 0 can be seen, and the task is
		// seeded after login so only a refresh can list it.
		MainActivity main = login("lisi", "12345678");
		page(main, 3);
		onTop(MainActivity.class);
		seedTask("zhangsan", "123456", "新通知任务", "1", "lisi");
		push("系统消息", "请查看任务", custom("0", null));
		Intent opened = tap(notification(100000));
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("type", 0));
		// newIntent hands the tapped intent to the MainActivity already running, as a tap would
		// while it is open.
		newIntent(main, opened);
		assertEquals(0, MainActivity.mPager.getCurrentItem());
		idleUntil("the list refreshed", () -> texts(main.fragmentsList.get(0).getView()).contains("新通知任务"));
	}

	@Test
	public void taskPushesOpenTheirTasksDetail() throws Exception {
		// seedTask returns the new task's id, which the pushes carry as taskId.
		String first = seedTask("zhangsan", "123456", "巡检机房", "3", "lisi");
		String second = seedTask("zhangsan", "123456", "整理档案", "1", "lisi");
		login("lisi", "12345678");
		onTop(MainActivity.class);
		push("新任务", "巡检机房", custom("0", first));
		Intent opened = tap(notification(100001));
		assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
		// With MainActivity on top the detail intent has flag 1; with TaskDetailActivity on top
		// the reply push gives flag 2 and is delivered to the open detail, which then loads the
		// second task.
		assertEquals(1, opened.getIntExtra("flag", 0));
		TaskDetailActivity detail = start(TaskDetailActivity.class, opened);
		idleUntil("the first task", () -> texts(detail.getWindow().getDecorView()).contains("巡检机房的内容"));

		onTop(TaskDetailActivity.class);
		push("任务回复", "整理档案有新回复", custom("2", second));
		opened = tap(notification(100003));
		assertEquals(2, opened.getIntExtra("flag", 0));
		newIntent(detail, opened);
		idleUntil("the second task", () -> texts(detail.getWindow().getDecorView()).contains("整理档案的内容"));
		// Tapping the first notice again still gives the first task, so the newer notices did not
		// overwrite its intent.
		assertEquals("the older notice keeps its task", first, tap(notification(100001)).getStringExtra("taskId"));

		push("任务消息", "去任务列表", custom("3", second));
		assertEquals(MainActivity.class.getName(), tap(notification(100004)).getComponent().getClassName());
		// Type 9 and a payload without CustomContent leave the count at the three notices of the
		// earlier pushes, so neither of them adds a notification.
		push("未知", "不认识的类型", custom("9", second));
		push("无内容", "没有自定义内容", null);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(3, shadowOf(nm).size());
	}

	@Test
	public void aReminderPopsUpInFrontAndIsClosedOrPostponed() throws Exception {
		login("wangwu", "12345678");
		String id = seedTask("wangwu", "12345678", "交周报", null);
		String other = seedTask("wangwu", "12345678", "交月报", null);
		onTop(MainActivity.class);
		// With the app in front, a type 5 reminder starts TaskAlertDialogActivity directly; start
		// builds the activity from that intent so its dialog can be checked.
		push("定时提醒", "交周报", custom("5", id));
		Intent popup = shadowOf(app()).getNextStartedActivity();
		assertEquals(TaskAlertDialogActivity.class.getName(), popup.getComponent().getClassName());
		TaskAlertDialogActivity alert = start(TaskAlertDialogActivity.class, popup);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(dialog).contains("定时提醒"));
		assertTrue(texts(dialog).contains("交周报"));
		clickText(dialog, "我知道了");
		toast("定时提醒已关闭");
		assertTrue(alert.isFinishing());

		// Postponing a second reminder opens AddTaskActivity filled with that reminder and
		// finishes the alert.
		push("定时提醒", "交月报", custom("5", other));
		alert = start(TaskAlertDialogActivity.class, shadowOf(app()).getNextStartedActivity());
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置延时");
		AddTaskActivity edit = follow(AddTaskActivity.class);
		idleUntil("the reminder to edit", () -> "交月报".equals(text(edit, R.id.edit_task_title)));
		assertTrue(alert.isFinishing());

		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo elsewhere = new ActivityManager.RunningTaskInfo();
		elsewhere.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		// With a launcher on top, no activity starts and the reminder is posted as notification
		// 100006, whose intent has the taskId but no flag extra.
		shadowOf(am).setTasks(Collections.singletonList(elsewhere));
		push("定时提醒", "交月报", custom("5", other));
		assertNull(shadowOf(app()).getNextStartedActivity());
		Intent opened = tap(notification(100006));
		assertEquals(other, opened.getStringExtra("taskId"));
		assertFalse(opened.hasExtra("flag"));

		shadowOf(am).setTasks(Collections.emptyList()); // no task of the app runs
		// An empty task list gives the same result, and the new reminder reuses id 100006, so
		// tapping it yields the task of the reminder pushed last.
		push("定时提醒", "交周报", custom("5", id));
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(id, tap(notification(100006)).getStringExtra("taskId"));
	}
}
