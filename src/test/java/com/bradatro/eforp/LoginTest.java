package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;

import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activity.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTest {
	@Test
	public void loginOpensMain() {
		MainActivity main = login("zhangsan", "123456");
		assertEquals("张三", PreferenceUtils.getUser().getName());
		idleUntil("sync", () -> false);
	}
}
