package com.bradatro.eforp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HOSTService;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.bradatro.standin.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the stand-in servers started in-process on free ports.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AppTest.Phone.class)
public abstract class AppTest {

	/** The host's part at the start: a phone has its storage mounted before the app starts. */
	public static class Phone extends com.bradatro.eforp.system.EforpApplication {
		@Override
		public void onCreate() {
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			super.onCreate();
		}
	}

	protected StandInServer server;
	protected String serverUrl;
	private final List<ActivityController<?>> controllers = new ArrayList<>();
	/** The services the app started, run as Android would run them: one instance per class. */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	@Before
	public void startServer() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		// The app keeps its database handle in a static field, which outlives the application of
		// an earlier test in this JVM: every test starts from an empty database.
		com.bradatro.eforp.system.EforpApplication.dbUtils.dropDb();
		// Each test is a fresh process: no receivers or subscribers of an earlier test's screens.
		freshStatic(android.support.v4.content.LocalBroadcastManager.class, "mInstance");
		freshStatic(de.greenrobot.event.EventBus.class, "defaultInstance");
		// The host decodes no audio: every file plays as two seconds of sound.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
		Media.files.clear();
		Robolectric.setupContentProvider(Media.class, android.provider.MediaStore.AUTHORITY);
		server = new StandInServer(0, 0);
		serverUrl = "http://127.0.0.1:" + server.httpPort() + "/eforp";
	}

	/**
	 * The host's media store: it scans the file a camera is to write (as Android does for an app
	 * of this target SDK), keeps the pictures saved to the gallery and gives a picked one's path.
	 */
	public static class Media extends android.content.ContentProvider {
		static final List<java.io.File> files = new ArrayList<>();

		/** Puts a file in the store; returns its content uri. */
		static android.net.Uri add(java.io.File file) {
			files.add(file);
			return android.net.Uri.parse("content://media/external/file/" + files.size());
		}

		private static java.io.File file(android.net.Uri uri) {
			return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(new java.io.File(path)));
			return out;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			try {
				return add(java.io.File.createTempFile("gallery", ".jpg"));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
			return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { android.provider.MediaStore.MediaColumns.DATA });
			c.addRow(new Object[] { file(uri).getPath() });
			return c;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
			return 1;
		}

		@Override
		public int delete(android.net.Uri uri, String where, String[] args) {
			return 0;
		}
	}

	private static void freshStatic(Class<?> type, String field) throws ReflectiveOperationException {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@After
	public void stopAll() {
		for (ServiceController<?> c : services.values()) {
			c.destroy();
		}
		services.clear();
		Collections.reverse(controllers);
		for (ActivityController<?> c : controllers) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished
			}
		}
		server.stop();
	}

	/** What a returning user has: the server address saved and the guide seen. */
	protected void savedServer() {
		PreferenceUtils.setIsFirstLogin(false);
		PreferenceUtils.setServerURL(serverUrl);
		Config.URL_API_SERVER = serverUrl;
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		controllers.add(c);
		return c.get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	/** Leaves a screen and comes back to it: onPause, onStop, onRestart, onStart, onResume. */
	protected void returnTo(Activity a) {
		for (ActivityController<?> c : controllers) {
			if (c.get() == a) {
				c.pause().stop().restart().resume();
				idle();
				return;
			}
		}
		fail("not started here: " + a);
	}

	/** Hands an intent to a running screen, as Android does for a single-top or single-task one. */
	protected void newIntent(Activity a, Intent intent) {
		for (ActivityController<?> c : controllers) {
			if (c.get() == a) {
				c.newIntent(intent);
				idle();
				return;
			}
		}
		fail("not started here: " + a);
	}

	/** The next activity the app started, which must be of the given type, now started. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Class<T> type) {
		Intent[] started = new Intent[1];
		idleUntil(type.getSimpleName() + " started", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		Intent next = started[0];
		if (!next.getComponent().getClassName().equals(type.getName())) {
			fail("started " + next.getComponent().getClassName() + ", not " + type.getName());
		}
		return start(type, next);
	}

	/** Runs what is due on the main thread, and a frame's worth of time so views lay out. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		hostServices();
	}

	/** The host's part for services: starts and stops the ones the app asked for. */
	@SuppressWarnings("unchecked")
	private static void hostServices() {
		Intent i;
		while ((i = shadowOf(app()).getNextStartedService()) != null) {
			service((Class<? extends Service>) classOf(i)).withIntent(i).startCommand(0, 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
		while ((i = shadowOf(app()).getNextStoppedService()) != null) {
			ServiceController<?> c = services.remove(i.getComponent().getClassName());
			if (c != null) {
				c.destroy();
			}
		}
		// A service that stopped itself is destroyed too; the next start makes a new one.
		services.values().removeIf(c -> shadowOf(c.get()).isStoppedBySelf() && c.destroy() != null);
	}

	private static Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	protected static <S extends Service> ServiceController<? extends Service> service(Class<S> type) {
		ServiceController<? extends Service> c = services.get(type.getName());
		if (c == null) {
			c = Robolectric.buildService(type).create();
			services.put(type.getName(), c);
		}
		return c;
	}

	/** Makes bindService reach the IM service, as Android does for a bound service. */
	protected static void bindableImService() {
		ServiceController<? extends Service> host = service(HOSTService.class);
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), HOSTService.class),
				host.get().onBind(null));
	}

	protected static void idleUntil(String what, BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 20_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for a toast with this text. */
	protected static void toast(String text) {
		idleUntil("toast " + text, () -> ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	/** The first shown view under root showing this text. */
	protected static View findByText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findByText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row (or tile) of a list or grid that shows this text. */
	protected static View row(View list, String text) {
		View v = findByText(list, text);
		while (v.getParent() != list) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The texts of the shown TextViews under root, in order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Scrolls each list under root on by half its height, back to the top at the end; never done. */
	private static boolean scrollLists(View v) {
		if (v instanceof android.widget.AbsListView) {
			android.widget.AbsListView list = (android.widget.AbsListView) v;
			if (list.canScrollList(1)) {
				list.scrollListBy(Math.max(1, list.getHeight() / 2));
			} else {
				list.setSelection(0);
			}
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				scrollLists(((android.view.ViewGroup) v).getChildAt(i));
			}
		}
		return false;
	}

	/** Clicks the view showing this text, scrolling lists until it is shown. */
	protected static void clickText(View root, String text) {
		View[] found = new View[1];
		try {
			idleUntil("\"" + text + "\" on screen", () -> (found[0] = findByText(root, text)) != null || scrollLists(root));
		} catch (AssertionError e) {
			System.out.println("SCREEN " + texts(root));
			throw e;
		}
		View target = found[0];
		while (!target.hasOnClickListeners()) {
			if (target.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
				int position = list.getPositionForView(target);
				list.performItemClick(target, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			if (!(target.getParent() instanceof View)) {
				break;
			}
			target = (View) target.getParent();
		}
		target.performClick();
		idle();
	}

	/**
	 * Drags down on a view from its top and lets go, as a pull-to-refresh: in small steps, since a
	 * list whose row took the touch only takes it over on a later move.
	 */
	protected static void pullDown(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 100, 0));
		for (int y = 150; y <= 700; y += 50) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 750, android.view.MotionEvent.ACTION_UP, 50, 700, 0));
	}

	/** Brings a page of the main screen to the front and returns its view. */
	protected static View page(MainActivity main, int index) {
		MainActivity.mPager.setCurrentItem(index);
		idle();
		return main.fragmentsList.get(index).getView();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in from the login screen and returns the main screen it opens. */
	protected MainActivity login(String account, String password) {
		savedServer();
		bindableImService();
		LoginActivity login = start(LoginActivity.class);
		type(login, com.bradatro.board.R.id.editAccount, account);
		type(login, com.bradatro.board.R.id.editPassword, password);
		click(login, com.bradatro.board.R.id.btnLogin);
		MainActivity main = follow(MainActivity.class);
		idleUntil("the address book synced", () -> !com.bradatro.eforp.system.EforpApplication.dbManager.getDeptList().isEmpty()
				&& !com.bradatro.eforp.system.EforpApplication.dbManager.getChatGroup(account, "", "0", false, "").isEmpty());
		return main;
	}

	/** Picks people by name in an open picker; their departments are opened first. */
	protected static void pick(TongXunLuActivity picker, String... names) {
		View root = picker.getWindow().getDecorView();
		idleUntil("departments listed", () -> texts(root).stream().anyMatch(t -> t.startsWith("业务部\u00a0")));
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) picker.findViewById(R.id.TongXunLv_ListView);
		for (String dept : new String[] { "办公室", "业务部" }) {
			int group = groupIndex(list, dept);
			if (!list.isGroupExpanded(group)) {
				clickText(root, (String) texts(root).stream().filter(t -> t.startsWith(dept + "\u00a0")).findFirst().get());
			}
		}
		for (String name : names) {
			clickText(root, name);
		}
	}

	private static int groupIndex(android.widget.ExpandableListView list, String dept) {
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			if (dept.equals(((com.teldanex.mydepartment.GroupDepartModel) list.getExpandableListAdapter().getGroup(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError("no department " + dept);
	}

	/** Hands the result of a finished screen back to the one that started it. */
	protected static void deliver(Activity to, Activity from) {
		idleUntil(from.getClass().getSimpleName() + " finished", from::isFinishing);
		Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** Saves a task on the server as the given user, the way the app posts it; returns its id. */
	protected String seedTask(String account, String password, String title, String typeId, String... recipients) {
		try {
			String cookie = post("/Api/UserCenter/User/Login", "account=" + account + "&password=" + password, null)[0];
			StringBuilder json = new StringBuilder("[");
			for (String r : recipients) {
				json.append(json.length() > 1 ? "," : "").append("{\"RecipientAccount\":\"").append(r).append("\"}");
			}
			String form = "taskTitle=" + enc(title) + "&taskContent=" + enc(title + "的内容") + "&sendDate="
					+ (typeId == null ? "&IsTiming=true" : "&typeId=" + typeId + "&taskRecipientJson=" + enc(json + "]"));
			String body = post("/Api/WorkTask/WorkTask/Save", form, cookie)[1];
			return new org.json.JSONObject(body).getJSONObject("data").getString("TaskId");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Replies to a task on the server as the given user. */
	protected void seedReply(String account, String password, String taskId, String content) {
		try {
			String cookie = post("/Api/UserCenter/User/Login", "account=" + account + "&password=" + password, null)[0];
			post("/Api/WorkTask/WorkTask/SaveReply", "SenderAccount=" + account + "&recipientAccount=&taskId=" + taskId
					+ "&replyContent=" + enc(content), cookie);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String enc(String s) throws IOException {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	/** Posts a form; returns the session cookie it set and the body. */
	private String[] post(String path, String form, String cookie) throws IOException {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(serverUrl + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		c.getOutputStream().write(form.getBytes("UTF-8"));
		String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
		return new String[] { c.getHeaderField("Set-Cookie"), body };
	}
}
