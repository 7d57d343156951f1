package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bradatro.board.R;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.views.activity.GuideMainActivity;
import com.bradatro.eforp.views.activity.LoginActivity;
import com.bradatro.eforp.views.activity.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start as Android does it: the launcher WelcomeActivity inside EforpApplication, its fade,
 * then the guide on the first run and the login screen later. Prints the screens reached (README).
 */
public class StartTest extends AppTest {

	/** Launches the launcher activity and lets its 1 s fade end. */
	private void launch() {
		start(WelcomeActivity.class);
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
	}

	@Test
	public void firstRunShowsGuideThenLoginLaterRunsGoStraightToLogin() {
		assertTrue(app() instanceof EforpApplication);
		launch();
		GuideMainActivity guide = follow(GuideMainActivity.class);
		System.out.println("first run: WelcomeActivity -> GuideMainActivity");
		click(guide, R.id.guide_main_login);
		LoginActivity login = follow(LoginActivity.class);
		System.out.println("guide button -> LoginActivity");

		launch();
		login = follow(LoginActivity.class);
		System.out.println("later run: WelcomeActivity -> LoginActivity with "
				+ visible(login, R.id.editAccount, "account") + visible(login, R.id.editPassword, "password")
				+ visible(login, R.id.checkboxRemember, "remember box") + visible(login, R.id.btnLogin, "login button")
				+ visible(login, R.id.btn_scan, "server address button"));
		assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.layServerGuide).getVisibility());
	}

	private static String visible(Activity a, int id, String name) {
		assertEquals(name, View.VISIBLE, a.findViewById(id).getVisibility());
		return "[" + name + "] ";
	}
}
