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

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HOSTService;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.MainActivity;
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
public abstract class AppTest {

	protected StandInServer server;
	protected String serverUrl;
	private final List<ActivityController<?>> controllers = new ArrayList<>();
	/** The services the app started, run as Android would run them: one instance per class. */
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	@Before
	public void startServer() throws IOException {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		server = new StandInServer(0, 0);
		serverUrl = "http://127.0.0.1:" + server.httpPort() + "/eforp";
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

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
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
		idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}

	/** The first view under root showing this text. */
	protected static View findByText(View root, String text) {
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
		return follow(MainActivity.class);
	}
}
