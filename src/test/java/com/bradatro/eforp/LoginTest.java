/*
 * Runs the login screen against the test server: the server-address dialog, validation of the
 * login fields, a remembered password that logs in by itself, and the help page. Preferences are
 * read back through PreferenceUtils to check what each step saved. A server address must be saved
 * before a login or the help page can reach the server, so most tests call savedServer first; the
 * first login test makes the same point by trying without it.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.YYZNActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login screen: server address, login, remembered password and the help page. */
public class LoginTest extends AppTest {

	@Test
	public void serverAddressIsCheckedOnTheTypedServerAndSaved() throws Exception {
		PreferenceUtils.setIsFirstLogin(false);
		LoginActivity login = start(LoginActivity.class);
		View guide = login.findViewById(R.id.layServerGuide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		// A touch-down anywhere on the server guide overlay hides it.
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, guide.getVisibility());

		int closedPort;
		// Binding port 0 gets a free port; closing it right away leaves a port with nothing
		// listening, so the address check fails.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		enterServer(login, "http://127.0.0.1:" + closedPort + "/eforp");
		toast("服务器地址不正确");
		// A failed check saves nothing and opens the address dialog again.
		assertEquals("", PreferenceUtils.getServerURL());
		assertTrue("the dialog opens again", ShadowDialog.getLatestDialog().isShowing());

		enterServer(login, serverUrl);
		toast("服务器验证成功");
		assertEquals(serverUrl, PreferenceUtils.getServerURL());
	}

	private void enterServer(LoginActivity login, String url) {
		Dialog open = ShadowDialog.getLatestDialog();
		// After a failed check the dialog is already open again, so it is reused; otherwise the
		// scan button opens it.
		if (open == null || !open.isShowing()) {
			click(login, R.id.btn_scan);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_server_url)).setText(url);
		dialog.findViewById(R.id.btn_ok).performClick();
		idle();
	}

	@Test
	public void loginOpensTheMainScreenAndRefusesWhatTheCodeChecks() {
		PreferenceUtils.setIsFirstLogin(false);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.editAccount, "zhangsan");
		type(login, R.id.editPassword, "123456");
		click(login, R.id.btnLogin);
		toast("请输入服务器地址");
		// Without a saved server address, a login asks for one and opens the address dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		savedServer();
		type(login, R.id.editAccount, "");
		click(login, R.id.btnLogin);
		toast("账号不能为空");
		type(login, R.id.editAccount, "zhangsan");
		type(login, R.id.editPassword, "");
		click(login, R.id.btnLogin);
		toast("密码不能为空");
		type(login, R.id.editPassword, "wrong");
		click(login, R.id.btnLogin);
		toast("账号或密码错误");

		MainActivity main = login("zhangsan", "123456");
		// A successful login stores the user, here with name 张三 and user type "0".
		assertEquals("张三", PreferenceUtils.getUser().getName());
		assertEquals("0", PreferenceUtils.getUser().getUsertype());
		assertFalse(main.isFinishing());
	}

	@Test
	public void rememberedPasswordLogsInByItselfUntilALogout() {
		savedServer();
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.editAccount, "lisi");
		type(login, R.id.editPassword, "12345678");
		((CheckBox) login.findViewById(R.id.checkboxRemember)).setChecked(true);
		click(login, R.id.btnLogin);
		follow(MainActivity.class);

		LoginActivity again = start(LoginActivity.class);
		// A new login screen refills the remembered password and then goes on to the main screen
		// by itself, which the follow below picks up.
		assertEquals("12345678", text(again, R.id.editPassword));

		MainActivity main = follow(MainActivity.class);
		page(main, 4).findViewById(R.id.btnLoginout).performClick();
		idle();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注销");
		LoginActivity afterLogout = follow(LoginActivity.class);
		// Logging out keeps the account but clears the password.
		assertEquals("lisi", text(afterLogout, R.id.editAccount));
		assertEquals("", text(afterLogout, R.id.editPassword));
		idle();
		// After logout no activity is started, so the login does not happen by itself, and the
		// remember flag is cleared.
		assertNull("no login by itself", shadowOf(app()).getNextStartedActivity());
		assertFalse(PreferenceUtils.getUser().isRemeberPassword());
	}

	@Test
	public void helpPageShowsTheServersGuide() throws Exception {
		savedServer();
		LoginActivity login = start(LoginActivity.class);
		View help = findByText(login.getWindow().getDecorView(), "使用指南");
		help.performClick();
		YYZNActivity page = follow(YYZNActivity.class);
		String url = shadowOf(find(page)).getLastLoadedUrl();
		// The help page loads the guide from the saved server address.
		assertEquals(serverUrl + "/Help/QuQi.htm", url);
	}

	private static WebView find(YYZNActivity page) {
		// The WebView is the first child of the activity's content view.
		return (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}
}
