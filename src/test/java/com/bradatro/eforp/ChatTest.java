/*
 * Exercises the chat list on page 1 of the main screen and the chat screen, with one account
 * logged into the app and other accounts joining the IM server as ImClient sockets. A test first
 * calls chats, which sets main and waits until the app is online. client then opens a socket and
 * waits for its online line in the server log; messages are sent only after that. next polls a
 * client while it idles the app, so relays and the app's own work move forward together. JUnit
 * runs closeClients before the base class's @After, so the clients close before the server stops.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.views.activity.ChatDetail;
import com.bradatro.eforp.views.activity.ChatImageViewPagerActivity;
import com.bradatro.eforp.views.activity.ChatMessageActivity;
import com.bradatro.eforp.views.activity.HOSTBaseActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.MyGroupActivity;
import com.bradatro.eforp.views.activity.SelectFriendsActivtiy;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.bradatro.standin.StandInServer;
import com.lanlatia.addressbook.AddBookPo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Page 1, the chat screen and its viewer, with a second account on the IM server as a socket client. */
public class ChatTest extends AppTest {

	/** The seed's only group, 项目组, gets the server's first id. */
	private static final String GROUP = "1";

	/**
	 * Set by chats; chatWith and page3 read it, so they must be called after chats.
	 */
	private MainActivity main;
	private final List<ImClient> clients = new ArrayList<>();

	@After
	public void closeClients() throws Exception {
		for (ImClient c : clients) {
			c.close();
		}
	}

	private ImClient client(String account) throws Exception {
		ImClient c = new ImClient(server.imPort(), account);
		clients.add(c);
		// Returns only once the server log shows the account online, so a message sent to it right
		// afterwards does not race its login.
		idleUntil(account + " online", () -> server.log().contains("IM " + account + " online"));
		return c;
	}

	/** Logs in, waits until the app is on the IM server, and shows page 1. */
	private View chats(String account, String password) {
		main = login(account, password);
		View page = page(main, 1);
		// Returns only when the server has logged the account online and the chat list's header
		// layout has gone to GONE.
		idleUntil("IM connected", () -> server.log().contains("IM " + account + " online")
				&& page.findViewById(R.id.chat_list_head_set_layout).getVisibility() == View.GONE);
		return page;
	}

	/** Opens a chat with one person through "+" and the people picker. */
	private ChatMessageActivity chatWith(String name) {
		click(main, R.id.Title_Image_right);
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		// pick expands both seeded departments first, so a name from either one can be clicked.
		pick(picker, name);
		click(picker, R.id.Title_Button_right02);
		return follow(ChatMessageActivity.class);
	}

	/** The next message relayed to a client, while the app runs. */
	private static JSONObject next(ImClient client) {
		JSONObject[] got = new JSONObject[1];
		// The one-element array carries the polled message out of the lambda, which can only
		// capture effectively final locals.
		idleUntil("a message for the client", () -> (got[0] = client.poll()) != null);
		return got[0];
	}

	private static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static void send(ChatMessageActivity chat, String text) {
		type(chat, R.id.cm_inputEdit, text);
		click(chat, R.id.cm_send);
	}

	/** The chat's message rows, as the adapter holds them. */
	private static ListView messages(ChatMessageActivity chat) {
		// The chat's list is a PullDownView, and its inner ListView holds the message rows.
		return ((com.bradatro.eforp.view.PullDownView) chat.findViewById(R.id.cm_listView)).getListView();
	}

	/** Waits for a shown view with this id in the chat's rows; the lowest one. */
	private static View lastShown(ChatMessageActivity chat, int id, String what) {
		ListView rows = messages(chat);
		View[] found = new View[1];
		// Each pass scans every row and overwrites found with any shown match, so the lowest row
		// wins; a match from an earlier pass stays when no row matches now.
		idleUntil(what, () -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				View v = rows.getChildAt(i).findViewById(id);
				found[0] = v != null && v.isShown() ? v : found[0];
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	private static void swipeLeft(ListView list, View row) {
		// Swipes across the row's vertical centre: a row with top 200 and height 100 gives y 250,
		// dragged from x 300 to 50 in two moves.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y, 0));
		idle();
	}

	/** Acts as the camera: writes a photo where the app asked for it and hands the result back. */
	private static void takePhoto(ChatMessageActivity chat) throws Exception {
		click(chat, R.id.cm_more);
		clickText(screen(chat), "图片");
		// The picture choice opens a dialog whose take-photo button starts the capture intent for
		// a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.cif_take_photo).performClick();
		idle();
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		// Writes a 120 by 80 JPEG to the EXTRA_OUTPUT uri the app passed, as a camera would, then
		// returns RESULT_OK with no data intent.
		try (java.io.OutputStream out = app().getContentResolver().openOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
	}

	/** Holds the record button for the given time, the test standing in for the microphone. */
	private static void record(ChatMessageActivity chat, long millis) throws Exception {
		View button = chat.findViewById(R.id.cm_record);
		long t = android.os.SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Reads the private RECORD_FILENAME by reflection, because the recorded file has to sit
		// where the app looks for it: PATH_SYSTEM_CACHE, then that name, then .amr.
		java.lang.reflect.Field name = ChatMessageActivity.class.getDeclaredField("RECORD_FILENAME");
		name.setAccessible(true);
		java.nio.file.Files.write(new File(Config.PATH_SYSTEM_CACHE, name.get(chat) + ".amr").toPath(),
				"#!AMR\n recorded".getBytes("UTF-8"));
		// The hold lasts millis both by the wall clock and by the event times t and t + millis.
		Thread.sleep(millis);
		idle();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	@Test
	public void textIsRelayedBothWaysAndBlankIsRefused() throws Exception {
		chats("zhangsan", "123456");
		ImClient lisi = client("lisi");
		ChatMessageActivity chat = chatWith("李四");
		assertEquals("李四", text(chat, R.id.Title_Text_content));
		// An empty input is refused with a toast, and nothing is sent.
		click(chat, R.id.cm_send);
		toast("发送内容不能为空");
		send(chat, "下午开会");
		send(chat, "带上材料");
		JSONObject first = next(lisi);
		assertEquals("下午开会", first.getString("Contect"));
		// The relayed JSON uses the protocol's own field names, Contect and FormUserID among them;
		// ReceiveType is user for a one-person chat.
		assertEquals("user", first.getString("ReceiveType"));
		assertEquals("zhangsan", first.getString("FormUserID"));
		assertEquals("带上材料", next(lisi).getString("Contect"));
		assertEquals("", text(chat, R.id.cm_inputEdit));

		// message takes the receive type, the target, the message type and the content; type "0"
		// is plain text.
		lisi.message("user", "zhangsan", "0", "好的");
		idleUntil("the reply shown", () -> texts(screen(chat)).contains("好的"));
		idleUntil("all three shown", () -> texts(screen(chat)).containsAll(java.util.Arrays.asList("下午开会", "带上材料")));
	}

	@Test
	public void failedSendShowsTheRedMarkAndResendsAfterReopening() throws Exception {
		View page = chats("zhangsan", "123456");
		ChatMessageActivity chat = chatWith("李四");
		int http = server.httpPort();
		int im = server.imPort();
		// The ports are kept so that the server restarted below listens where the app already
		// points.
		server.stop();
		send(chat, "网断了");
		View failed = chat.findViewById(R.id.send_fail_icon);
		// With both servers down the send fails, and the row shows the red failure mark.
		idleUntil("the red mark", () -> failed.isShown());
		chat.onBackPressed();
		returnTo(main);

		server = new StandInServer(http, im);
		ImClient lisi = client("lisi");
		// Moves the main looper on by eleven seconds so that delayed work posted within that span
		// runs, which lets the app reach the restarted server.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
		idleUntil("the app back online", () -> server.log().contains("IM zhangsan online"));
		clickText(page, "李四");
		ChatMessageActivity again = follow(ChatMessageActivity.class);
		View mark = again.findViewById(R.id.send_fail_icon);
		// The failed message is stored, so reopening the conversation from the list shows its mark
		// again.
		idleUntil("the red mark after reopening", () -> mark != null && mark.isShown());
		mark.performClick();
		idle();
		// Tapping the mark asks before it resends; 确定 confirms, and the message goes to the client
		// that is now connected.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals("网断了", next(lisi).getString("Contect"));
		idleUntil("the mark gone", () -> !mark.isShown());
	}

	@Test
	public void listShowsUnreadConversationsPinsAndDeletesThem() throws Exception {
		View page = chats("zhangsan", "123456");
		ImClient lisi = client("lisi");
		ImClient zhaoliu = client("zhaoliu");
		// Type "1" carries an image as JSON with its file urls, and the list row shows it as [图片].
		lisi.message("user", "zhangsan", "1", "{\"code\":1,\"data\":{\"fileurl\":\"upload/a.jpg\",\"thumbnailfileurl\":\"upload/a.jpg\"}}");
		idleUntil("lisi's row", () -> texts(page).contains("[图片]"));
		Thread.sleep(1100); // a later second, so zhaoliu's row is the newer one
		zhaoliu.message("user", "zhangsan", "0", "周报发了");
		idleUntil("zhaoliu's row", () -> texts(page).contains("周报发了"));
		// badgeView[1] is the unread badge of page 1: shown here, and hidden once every row is
		// deleted at the end.
		assertTrue(HOSTBaseActivity.badgeView[1].isShown());
		ListView list = (ListView) page.findViewById(R.id.listView);
		List<String> shown = texts(list);
		// The newer conversation, 赵六, is listed above 李四.
		assertTrue(shown.indexOf("赵六") < shown.indexOf("李四"));

		// A left swipe uncovers the row's actions; 置顶 pins the row above newer ones, and the same
		// swipe then offers 取消置顶 to undo it.
		swipeLeft(list, row(list, "李四"));
		clickText(list, "置顶");
		idleUntil("lisi pinned first", () -> texts(list).indexOf("李四") < texts(list).indexOf("赵六"));
		swipeLeft(list, row(list, "李四"));
		assertTrue(texts(list).contains("取消置顶"));
		clickText(list, "取消置顶");
		idleUntil("lisi back below", () -> texts(list).indexOf("李四") > texts(list).indexOf("赵六"));

		swipeLeft(list, row(list, "赵六"));
		clickText(list, "删除");
		idleUntil("zhaoliu's row gone", () -> !texts(list).contains("赵六"));
		View lisiRow = row(list, "李四");
		// The long-click listener is called directly with the row's position, which opens the
		// delete dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, lisiRow, list.getPositionForView(lisiRow), 0);
		idle();
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		zhaoliu.message("user", "zhangsan", "0", "还在吗");
		// A message that arrives while the dialog is open brings 赵六's row back above 李四 before the
		// delete is confirmed.
		idleUntil("zhaoliu's row above lisi's while the dialog is open",
				() -> texts(list).contains("赵六") && texts(list).indexOf("赵六") < texts(list).indexOf("李四"));
		clickText(ask, "确定");
		idleUntil("lisi's row gone", () -> !texts(list).contains("李四"));
		assertTrue(texts(list).contains("赵六"));
		swipeLeft(list, row(list, "赵六"));
		clickText(list, "删除");
		idleUntil("zhaoliu's row gone", () -> !texts(list).contains("赵六"));
		// With no rows left, the unread badge is hidden.
		assertFalse(HOSTBaseActivity.badgeView[1].isShown());
	}

	@Test
	public void pickingAWholeDepartmentOpensItsChat() throws Exception {
		chats("zhangsan", "123456");
		click(main, R.id.Title_Image_right);
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		// 张三 and 李四 are the two members of 办公室, so picking both opens that department's chat,
		// deptid "2", not a one-person chat.
		pick(picker, "张三", "李四");
		click(picker, R.id.Title_Button_right02);
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		assertEquals("2", ((AddBookPo) chat.getIntent().getSerializableExtra("addBook")).getDeptid());
		assertEquals("办公室", text(chat, R.id.Title_Text_content));
	}

	@Test
	public void facesAreInsertedSentAndDrawn() throws Exception {
		chats("zhangsan", "123456");
		ImClient lisi = client("lisi");
		ChatMessageActivity chat = chatWith("李四");
		click(chat, R.id.cm_more);
		clickText(screen(chat), "表情");
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) chat.findViewById(R.id.cm_viewPager);
		List<String> offered = new ArrayList<>();
		for (int p = 0; p < pages.getChildCount(); p++) {
			// Each cell is a map whose icon entry names the face; ".png" is added to every cell
			// but the last, which each page keeps for the delete key.
			android.widget.Adapter cells = ((GridView) pages.getChildAt(p)).getAdapter();
			for (int c = 0; c < cells.getCount(); c++) {
				offered.add(((java.util.Map<?, ?>) cells.getItem(c)).get("icon") + (c < cells.getCount() - 1 ? ".png" : ""));
			}
			assertEquals("each page ends with the delete key", "emotion_del_normal", offered.remove(offered.size() - 1));
		}
		java.util.Collections.sort(offered);
		// Once sorted, the offered faces must equal getFaceMeaning exactly, so that array must
		// itself be in sorted order and list every offered face.
		assertEquals(java.util.Arrays.asList(com.bradatro.eforp.utils.Utils.getFaceMeaning()), offered);
		GridView faces = (GridView) pages.getChildAt(0);
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		faces.performItemClick(faces.getChildAt(1), 1, 1);
		idle();
		String typed = text(chat, R.id.cm_inputEdit);
		// Clicking a face types its name without .png inside square brackets: a face named x.png
		// becomes [x].
		assertTrue(typed, typed.startsWith("[" + com.bradatro.eforp.utils.Utils.getFaceMeaning()[0].replace(".png", "") + "]"));
		click(chat, R.id.cm_send);
		assertEquals(typed, next(lisi).getString("Contect"));

		lisi.message("user", "zhangsan", "0", "[weixiao]收到");
		idleUntil("the face shown", () -> findByText(screen(chat), "[weixiao]收到") != null);
		CharSequence bubble = ((TextView) findByText(screen(chat), "[weixiao]收到")).getText();
		// A face code in received text is drawn as one ImageSpan in the bubble.
		assertEquals(1, ((Spanned) bubble).getSpans(0, bubble.length(), ImageSpan.class).length);
	}

	@Test
	public void photoIsUploadedRelayedAndOpensInTheViewer() throws Exception {
		chats("zhangsan", "123456");
		ImClient lisi = client("lisi");
		ChatMessageActivity chat = chatWith("李四");
		takePhoto(chat);
		JSONObject sent = next(lisi);
		assertEquals("1", sent.getString("Type"));
		// A photo goes out as Type "1" with JSON in Contect; data.fileurl is a path under the
		// server url, and the server must serve the upload there.
		String url = new JSONObject(sent.getString("Contect")).getJSONObject("data").getString("fileurl");
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(serverUrl + "/" + url).openConnection();
		assertEquals(200, c.getResponseCode());
		// Sending the same content back puts a second photo, a received one, in the chat.
		lisi.message("user", "zhangsan", "1", sent.getString("Contect"));
		idleUntil("both photos", () -> messages(chat).getAdapter().getCount() >= 3);

		// The lowest photo bubble is the received one, so the viewer opens on the second of two
		// images.
		lastShown(chat, R.id.message_iv_msgimage, "a photo bubble").performClick();
		ChatImageViewPagerActivity viewer = follow(ChatImageViewPagerActivity.class);
		assertEquals("2/2", text(viewer, R.id.cidp_indicator));
		((android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0);
		idle();
		assertEquals("1/2", text(viewer, R.id.cidp_indicator));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager);
		View shown = pager.getChildAt(0);
		// The page in view is the child whose left edge equals the pager's scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++) {
			shown = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : shown;
		}
		long t = android.os.SystemClock.uptimeMillis();
		shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Keeping the touch down for one second of looper time makes a long press, which saves the
		// picture.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
		toast("图片保存成功");
		// Saving inserts into the Media provider, which creates a temp file; that file must now
		// hold the written image.
		assertTrue(Media.files.get(Media.files.size() - 1).length() > 0);
	}

	@Test
	public void voiceIsRecordedSentAndPlayed() throws Exception {
		chats("zhangsan", "123456");
		ImClient lisi = client("lisi");
		ChatMessageActivity chat = chatWith("李四");
		click(chat, R.id.cm_voice);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.cm_record).getVisibility());
		record(chat, 300);
		// A 300 ms hold is refused with the too-short dialog, while 1300 ms is long enough to
		// send.
		assertEquals("时间太短  录音失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.record_dialog_txt)).getText().toString());
		record(chat, 1300);
		JSONObject sent = next(lisi);
		assertEquals("2", sent.getString("Type"));
		// Voice goes out as Type "2", and its uploaded file url ends in .amr.
		assertTrue(new JSONObject(sent.getString("Contect")).getJSONObject("data").getString("fileurl").endsWith(".amr"));

		lisi.message("user", "zhangsan", "2", sent.getString("Contect"));
		// The lowest shown left_message_layout_messagecontainer is the voice message sent back by
		// the client.
		View voice = lastShown(chat, R.id.left_message_layout_messagecontainer, "the voice from lisi");
		voice.performClick();
		View icon = voice.findViewById(R.id.voice_message_iv_msgimage);
		// Playing starts an AnimationDrawable on the icon, and the test waits until it is running.
		idleUntil("playing", () -> icon.getBackground() instanceof android.graphics.drawable.AnimationDrawable
				&& ((android.graphics.drawable.AnimationDrawable) icon.getBackground()).isRunning());
	}

	/** Whether the stored messages of a conversation all name their sender so. */
	private static boolean senderNamed(String account, String type, String name) {
		// The AddBookPo serves only as the lookup key: account holds the conversation id and
		// deptid its type.
		com.lanlatia.addressbook.AddBookPo chat = new com.lanlatia.addressbook.AddBookPo();
		chat.setAccount(account);
		chat.setDeptid(type);
		List<com.lanlatia.chat.ChatMessage> stored = com.bradatro.eforp.system.EforpApplication.dbManager
				.getChatMessageDataByUserId(chat);
		// Returns false for an empty conversation, so a caller waits until messages are stored and
		// every one of them names the sender.
		return !stored.isEmpty() && stored.stream().allMatch(m -> name.equals(m.getFormUserName()));
	}

	@Test
	public void messagesElsewhereNotifyAndTheNotificationOpensTheChat() throws Exception {
		View page = chats("wangwu", "12345678");
		ImClient lisi = client("lisi");
		lisi.message("user", "wangwu", "0", "在吗");
		idleUntil("a notification", () -> !notifications().isEmpty());
		// With no chat open, an incoming message raises a notification that names the sender.
		assertEquals("您收到来自李四的一条消息", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		idleUntil("lisi's row", () -> texts(page).contains("在吗"));

		lisi.message("group", GROUP, "0", "今天休息");
		// A group the app has not stored yet gets its name from the server, and that name shows in
		// the list and in the notification.
		idleUntil("the group's name from the server", () -> texts(page).contains("项目组"));
		// Only the first notification is read, so each new message is expected to replace the text
		// of that one.
		idleUntil("the group's notification", () -> notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)
				.toString().equals("您收到来自项目组的一条消息"));
		// Group messages are stored under the group id with type "1", and department ones under
		// the department id with type "2".
		idleUntil("the group's sender looked up", () -> senderNamed(GROUP, "1", "李四"));
		lisi.message("dept", "2", "0", "部门通知");
		idleUntil("the department's name from the server", () -> texts(page).contains("业务部"));
		idleUntil("the department's notification", () -> notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)
				.toString().equals("您收到来自业务部的一条消息"));
		idleUntil("the department's sender looked up", () -> senderNamed("2", "2", "李四"));
		lisi.message("group", GROUP, "0", "明天集合");
		idleUntil("the group's notification", () -> notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)
				.toString().equals("您收到来自项目组的一条消息"));
		// Sending the notification's pending intent starts the chat of the group, whose message
		// came last.
		notifications().get(0).contentIntent.send();
		idle();
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		assertEquals("项目组", text(chat, R.id.Title_Text_content));
		idleUntil("the group message", () -> texts(screen(chat)).contains("明天集合"));

		// Pulling down loads the list again, and new messages must still arrive live afterwards.
		pullDown(messages(chat));
		idle();
		lisi.message("group", GROUP, "0", "八点");
		idleUntil("live after pulling down", () -> texts(screen(chat)).contains("八点"));

		lisi.message("user", "wangwu", "0", "回个电话");
		idleUntil("lisi's notification over the group chat", () -> notifications().get(0).extras
				.getCharSequence(Notification.EXTRA_TEXT).toString().equals("您收到来自李四的一条消息"));
		notifications().get(0).contentIntent.send();
		idle();
		// The notification's intent is given to the running chat as a new intent, and the test
		// expects that chat to start a fresh chat screen for 李四.
		newIntent(chat, shadowOf(app()).getNextStartedActivity());
		ChatMessageActivity lisiChat = follow(ChatMessageActivity.class);
		assertEquals("李四", text(lisiChat, R.id.Title_Text_content));
		idleUntil("lisi's messages", () -> texts(screen(lisiChat)).containsAll(java.util.Arrays.asList("在吗", "回个电话")));
	}

	@Test
	public void groupChatReachesAllMembersMentionsAndStaysLiveAfterDetails() throws Exception {
		View page = chats("zhangsan", "123456");
		ImClient lisi = client("lisi");
		ImClient wangwu = client("wangwu");
		// The group is opened from 我的群组 on the address book page.
		clickText(page3(), "我的群组");
		MyGroupActivity groups = follow(MyGroupActivity.class);
		clickText(screen(groups), "项目组");
		ChatMessageActivity chat = follow(ChatMessageActivity.class);

		// Typing @ in a group chat opens the member picker, and its result puts "@李四 " in the
		// input.
		type(chat, R.id.cm_inputEdit, "@");
		SelectFriendsActivtiy mention = follow(SelectFriendsActivtiy.class);
		clickText(screen(mention), "李四");
		deliver(chat, mention);
		assertEquals("@李四 ", text(chat, R.id.cm_inputEdit));
		send(chat, text(chat, R.id.cm_inputEdit) + "看一下");
		assertEquals("@李四 看一下", next(lisi).getString("Contect"));
		// Each member gets the group message, with ReceiveType group and ToID set to the group's
		// id.
		JSONObject atWangwu = next(wangwu);
		assertEquals("group", atWangwu.getString("ReceiveType"));
		assertEquals(GROUP, atWangwu.getString("ToID"));

		click(chat, R.id.Title_Image_right);
		ChatDetail detail = follow(ChatDetail.class);
		idleUntil("members", () -> texts(detail.findViewById(R.id.detail_grid)).contains("王五"));
		detail.onBackPressed();
		// Coming back from the details resumes the chat, which must still show messages that
		// arrive afterwards.
		returnTo(chat);
		wangwu.message("group", GROUP, "0", "收到");
		idleUntil("live after the details", () -> texts(screen(chat)).contains("收到"));
	}

	/**
	 * Page 3 of the main screen is the address book.
	 */
	private View page3() {
		return page(main, 3);
	}
}
