/*
 * Drives the forgot-password page of the app against the test server, starting each test on the
 * login screen with a saved server address and following its forgot-password link. The account and
 * receiver fields are filled in and the code is requested. The code that was sent is then read
 * back from the server's log and submitted with a new password. Each test ends by logging in with
 * the new password, which shows that the server stored it.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.bradatro.board.R;
import com.bradatro.eforp.views.activity.ForgetPsdActivity;
import com.bradatro.eforp.views.activity.LoginActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 忘记密码: account check, a code by e-mail or SMS, and the new password. */
public class ForgotPasswordTest extends AppTest {

	private ForgetPsdActivity open() {
		savedServer();
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.textForgotPassword);
		return follow(ForgetPsdActivity.class);
	}

	/** Types the account and leaves the field, which checks it on the server. */
	private static void account(ForgetPsdActivity page, String account) {
		EditText edit = (EditText) page.findViewById(R.id.editAccount);
		// Focus goes to the account field first, so that moving it to the code field next is a
		// real focus change away from the account.
		edit.requestFocus();
		edit.setText(account);
		page.findViewById(R.id.editCode).requestFocus();
		// Lets the account check run before the caller looks for its result.
		idle();
	}

	private String sentCode(String receiver) {
		// A one-element array, because the lambda below can only capture an effectively final
		// variable, and it must hand the found code back out.
		String[] code = new String[1];
		idleUntil("code sent to " + receiver, () -> {
			List<String> log = server.log();
			// Every matching line overwrites the last one found, so when several codes were sent
			// to this receiver, the one from the latest matching line wins.
			for (String line : log) {
				if (line.contains("to " + receiver + ":")) {
					code[0] = line.substring(line.lastIndexOf(' ') + 1);
				}
			}
			return code[0] != null;
		});
		return code[0];
	}

	@Test
	public void codeByMailSetsANewPassword() {
		ForgetPsdActivity page = open();
		account(page, "nobody");
		toast("账号不存在");

		click(page, R.id.txtEMail);
		EditText receiver = (EditText) page.findViewById(R.id.editPhone);
		// Switching to e-mail mode makes the receiver field an e-mail address input.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, receiver.getInputType());
		account(page, "lisi");
		type(page, R.id.editPhone, "wangwu@example.com");
		click(page, R.id.btnGetCode);
		toast("您输入的邮箱与注册邮箱不一致，请检查重试");
		type(page, R.id.editPhone, "lisi@example.com");
		click(page, R.id.btnGetCode);
		toast("验证码发送成功");
		String code = sentCode("lisi@example.com");
		// Advances the main looper one second so the resend countdown has ticked and the button
		// shows its waiting text.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(text(page, R.id.btnGetCode).endsWith("秒后重发"));

		// Picks a code that surely differs from the real one: if "123456" was sent, "000000" is
		// typed, and only if "000000" was sent is "111111" typed.
		type(page, R.id.editCode, "000000".equals(code) ? "111111" : "000000");
		type(page, R.id.editPwd, "newpass88");
		click(page, R.id.btnSubmit);
		toast("验证码错误");

		type(page, R.id.editCode, code);
		click(page, R.id.btnSubmit);
		toast("密码修改成功");
		// A successful change closes the page.
		assertTrue(page.isFinishing());
		login("lisi", "newpass88");
	}

	@Test
	public void codeBySmsToTheRegisteredPhone() {
		ForgetPsdActivity page = open();
		idle();
		click(page, R.id.txtMsg);
		assertEquals("请输入您的手机号码", ((EditText) page.findViewById(R.id.editPhone)).getHint().toString());
		account(page, "wangwu");
		// Ten digits are refused as a bad number format; the eleven-digit number below is
		// accepted.
		type(page, R.id.editPhone, "1380000000");
		click(page, R.id.btnGetCode);
		toast("手机号码格式不正确");
		type(page, R.id.editPhone, "13800000003");
		click(page, R.id.btnGetCode);
		toast("验证码发送成功");
		type(page, R.id.editCode, sentCode("13800000003"));
		// Five characters are fewer than the eight the page asks for.
		type(page, R.id.editPwd, "short");
		click(page, R.id.btnSubmit);
		toast("密码为8-16个字符或字母");
		type(page, R.id.editPwd, "longenough1");
		click(page, R.id.btnSubmit);
		toast("密码修改成功");
		login("wangwu", "longenough1");
	}

	@Test
	public void anUnknownAccountDropsTheOneCheckedBefore() {
		ForgetPsdActivity page = open();
		idle();
		click(page, R.id.txtMsg);
		account(page, "wangwu");
		// Waits until the latest dialog, shown while "wangwu" is checked, has closed, so that
		// check is complete before the unknown account is entered.
		idleUntil("wangwu checked", () -> !ShadowDialog.getLatestDialog().isShowing());
		account(page, "nobody");
		toast("账号不存在");
		type(page, R.id.editPhone, "13800000003");
		click(page, R.id.btnGetCode);
		// The number registered to "wangwu" is now refused, so the failed check of "nobody"
		// cleared the account that was checked before it.
		toast("您输入的手机号码与注册号码不一致，请检查重试");
	}
}
