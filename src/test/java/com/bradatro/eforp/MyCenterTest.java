/*
 * Robolectric tests drive the page at pager index 4 of MainActivity after a login: changing the
 * password, viewing the user's info and uploading a head photo, logging out and exiting. Each test
 * reaches that page through page4, which switches the static MainActivity.mPager and reads the
 * matching entry of the activity's fragmentsList, so it only works once login has produced a
 * running MainActivity. Screen changes are checked with follow, dialogs through
 * ShadowDialog.getLatestDialog, and messages through toast.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.bradatro.board.R;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.MyInfoActivity;
import com.bradatro.eforp.views.activity.UpdatePsdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity page 4 (我的): change password, my info and head photo, logout and exit. */
public class MyCenterTest extends AppTest {

	/**
	 * Idles after switching so the page change is handled before the fragment's view is read;
	 * index 4 is used both for the pager and for fragmentsList, so the two must stay in the same
	 * order.
	 */
	private View page4(MainActivity main) {
		MainActivity.mPager.setCurrentItem(4);
		idle();
		return main.fragmentsList.get(4).getView();
	}

	@Test
	public void changePasswordLogsOutAndOnlyTheNewOneLogsIn() {
		MainActivity main = login("lisi", "12345678");
		page4(main).findViewById(R.id.lay_update_pwd).performClick();
		UpdatePsdActivity page = follow(UpdatePsdActivity.class);
		// Submits with every field empty first, then each later attempt fixes the field that
		// failed last, so every expected toast comes from a different check in turn.
		click(page, R.id.text_submit);
		toast("原密码不能为空,请重新输入");
		type(page, R.id.edit_origin_passwod, "12345678");
		// Five characters, below the 8 to 16 range the expected toast names; the repeat field is
		// still empty at this point.
		type(page, R.id.edit_new_passwod, "short");
		click(page, R.id.text_submit);
		toast("新密码为8-16个字符或字母");
		type(page, R.id.edit_new_passwod, "changed123");
		type(page, R.id.edit_repete_passwod, "changed124");
		click(page, R.id.text_submit);
		toast("两次密码不一致,请重新输入");
		// Only the old password is wrong now, with the new and the repeated password both set to
		// changed123.
		type(page, R.id.edit_origin_passwod, "wrongold1");
		type(page, R.id.edit_repete_passwod, "changed123");
		click(page, R.id.text_submit);
		toast("原密码错误");

		type(page, R.id.edit_origin_passwod, "12345678");
		click(page, R.id.text_submit);
		toast("密码修改成功,请重新登录系统");
		// Success leads to LoginActivity with the logout extra set, and the stored user's password
		// is emptied.
		LoginActivity login = follow(LoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("logout", false));
		assertEquals("", PreferenceUtils.getUser().getPassword());

		// The old password is refused on the login screen and the new one reaches MainActivity,
		// which shows the change took effect for logging in and not only in the form.
		type(login, R.id.editPassword, "12345678");
		click(login, R.id.btnLogin);
		toast("账号或密码错误");
		type(login, R.id.editPassword, "changed123");
		click(login, R.id.btnLogin);
		follow(MainActivity.class);
	}

	/** Writes a picture of one colour. */
	private static void picture(OutputStream out, int color) throws Exception {
		// Makes a 40x40 ARGB bitmap filled with the colour and writes it as PNG; the
		// try-with-resources closes the stream handed in even when compress throws, so callers
		// give up the stream and must not reuse it.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (OutputStream o = out) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	@Test
	public void myInfoShowsTheUserAndUploadsAPickedOrTakenPhoto() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		page4(main).findViewById(R.id.lay_myinfo_user).performClick();
		MyInfoActivity info = follow(MyInfoActivity.class);
		assertEquals("张三", text(info, R.id.text_real_name));
		assertEquals("zhangsan", text(info, R.id.text_user_name));
		assertEquals("13800000001", text(info, R.id.text_phone));
		assertEquals("zhangsan@example.com", text(info, R.id.text_email));
		assertEquals("办公室", text(info, R.id.text_department));

		// The picked picture goes to the app's files directory, and its Uri from Media.add is
		// returned as the data of a RESULT_OK answer to the ACTION_PICK request, as a gallery's
		// answer would be.
		File picked = new File(app().getFilesDir(), "picked.png");
		picture(new FileOutputStream(picked), 0xFF3366CC);
		click(info, R.id.userimg_rlay);
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.cif_check_photo).performClick();
		// getNextStartedActivityForResult takes the request the chooser dialog started;
		// receiveResult then hands the answer back through that same request.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Media.add(picked)));
		toast("上传成功！");
		String uploaded = PreferenceUtils.getUser().getUserphotourl();
		// The stored photo path is relative; joined to serverUrl with a double slash it must be
		// served with status 200, which shows the file reached the server.
		assertTrue(uploaded.startsWith("upload/"));
		HttpURLConnection served = (HttpURLConnection) new URL(serverUrl + "//" + uploaded).openConnection();
		assertEquals(200, served.getResponseCode());

		click(info, R.id.userimg_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.cif_take_photo).performClick();
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera request names its output Uri; the test writes a picture of a second colour
		// there itself and answers RESULT_OK with no data, so the activity has to read the photo
		// from that Uri.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(app().getContentResolver().openOutputStream(output), 0xFF33CC66);
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		// Waits until the stored path differs from the first upload, then until the head view
		// shows a bitmap whose centre pixel, 20,20 of the 40x40 picture, has the second colour, so
		// the earlier picked photo cannot satisfy it.
		idleUntil("the taken photo saved", () -> !uploaded.equals(PreferenceUtils.getUser().getUserphotourl()));
		android.widget.ImageView head = (android.widget.ImageView) info.findViewById(R.id.userimg_img);
		idleUntil("the taken photo shown", () -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(20, 20) == 0xFF33CC66);
	}

	@Test
	public void logoutReturnsToLoginAndExitFinishes() {
		MainActivity main = login("zhangsan", "123456");
		// The logout button's dialog is answered with its middle button, which opens LoginActivity
		// with the logout extra and finishes MainActivity.
		page4(main).findViewById(R.id.btnLoginout).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("真的要离开应用？", ((android.widget.TextView) dialog.findViewById(R.id.content_text)).getText());
		dialog.findViewById(R.id.middle_button).performClick();
		idle();
		LoginActivity login = follow(LoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("logout", false));
		assertTrue(main.isFinishing());

		main = login("zhangsan", "123456");
		// A full down and up of the back key opens the exit dialog; cancelling it must leave
		// MainActivity running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("确定要退出程序吗？",
				((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText());
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		assertFalse("only the dialog's 确定 exits", main.isFinishing());

		// The logout button's dialog again, this time answered through its confirm button,
		// finishes MainActivity.
		page4(main).findViewById(R.id.btnLoginout).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		idle();
		assertTrue(main.isFinishing());
	}
}
