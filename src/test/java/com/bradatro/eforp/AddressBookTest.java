/*
 * Drives the address book page of the main screen after a real login against the in-process server
 * and checks what the seeded departments show. Each test starts from addressBook, which waits for
 * both department headers before it touches the page. The tests then expand groups, filter, and
 * open person and department cards, taking each started activity through follow and reading its
 * views. Headers are matched as whole strings, so a change to their format in the app needs the
 * same change in dept.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bradatro.board.R;
import com.bradatro.eforp.service.http.TXLService;
import com.bradatro.eforp.views.activity.ChatDetail;
import com.bradatro.eforp.views.activity.ChatMessageActivity;
import com.bradatro.eforp.views.activity.DepartInfoMaintainActivity;
import com.bradatro.eforp.views.activity.DepartmentCardActivity;
import com.bradatro.eforp.views.activity.FriendsCardActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.SelectFriendsActivtiy;
import com.lanlatia.addressbook.AddBookPo;

import java.util.List;

import org.junit.Test;

/** MainActivity page 3 (通讯录): the synced departments and members, search, person and department cards. */
public class AddressBookTest extends AppTest {

	/** A department header as the list shows it. */
	static String dept(String name, int members) {
		// Joins the name and the count with four non-breaking spaces and a trailing 人: dept("办公室",
		// 2) gives 办公室, four spaces, then 2人.
		return name + "\u00a0\u00a0\u00a0\u00a0" + members + "人";
	}

	/** Logs in and waits until page 3 shows the synced departments. */
	private View addressBook(String account, String password) {
		MainActivity main = login(account, password);
		View page = page(main, 3);
		// Both headers must show a count of 2, so this also waits for the members to sync, not
		// only the department list.
		idleUntil("departments listed", () -> texts(page).contains(dept("办公室", 2)) && texts(page).contains(dept("业务部", 2)));
		return page;
	}

	@Test
	public void syncListsDepartmentsWithTheirMembersAndPullDownSyncsAgain() {
		View page = addressBook("zhangsan", "123456");
		// Members stay hidden until their group is expanded; the header has no click listener, so
		// clickText falls back to the list's item click, which expands it.
		assertFalse(texts(page).contains("李四"));
		clickText(page, dept("办公室", 2));
		assertTrue(texts(page).contains("李四"));
		assertTrue(texts(page).contains("13800000002"));

		View pull = page.findViewById(R.id.pullToRefreshView);
		pullDown(pull);
		// The refresh text shows as soon as the drag ends, before the sync answers.
		assertTrue(texts(page).contains("正在刷新..."));
		idleUntil("refresh ends", () -> !texts(page).contains("正在刷新..."));
		assertTrue(texts(page).contains(dept("办公室", 2)));

		// With the server gone, the pull-down's failed sync still ends the refresh.
		server.stop();
		pullDown(pull);
		assertTrue(texts(page).contains("正在刷新..."));
		idleUntil("failed refresh ends", () -> !texts(page).contains("正在刷新..."));
	}

	@Test
	public void searchKeepsMatchingMembersAndOpensTheirDepartments() {
		View page = addressBook("zhangsan", "123456");
		((EditText) page.findViewById(R.id.TongXunLu_Edit_Name)).setText("王");
		// Filtering on 王 leaves one match in 业务部, so its header count drops from 2 to 1.
		idleUntil("the matching department", () -> texts(page).contains(dept("业务部", 1)));
		List<String> shown = texts(page);
		assertTrue(shown.contains("王五"));
		// A department with no matching member is left out, not shown with a count of 0.
		assertFalse(shown.contains(dept("办公室", 0)));
		assertFalse(shown.contains("赵六"));
	}

	@Test
	public void personCardCallsMessagesChatsAndShowsThePhoto() {
		View page = addressBook("zhangsan", "123456");
		clickText(page, dept("业务部", 2));
		clickText(page, "王五");
		FriendsCardActivity card = follow(FriendsCardActivity.class);
		assertEquals("王五", text(card, R.id.Friend_Text_Name));
		// The account line carries the 账号： prefix with a full-width colon.
		assertEquals("账号：wangwu", text(card, R.id.Friend_Text_Card));
		assertEquals("13800000003", text(card, R.id.Friend_Text_Phone));
		assertEquals("wangwu@example.com", text(card, R.id.Friend_Text_Email));
		assertEquals("业务部", text(card, R.id.Friend_Text_BuMen));

		click(card, R.id.img_friendcard_phone);
		// Dialling and messaging go to other apps as intents, so they are read from the
		// started-activity queue and not followed.
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000003", dial.getDataString());
		click(card, R.id.img_friendcard_message);
		Intent sms = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000003", sms.getDataString());

		click(card, R.id.Friend_CircleImageView);
		// Tapping the avatar opens a popup, not an activity, and the photo loads later, so the
		// test waits for a drawable.
		android.widget.PopupWindow large = shadowOf(app()).getLatestPopupWindow();
		assertTrue(large.isShowing());
		android.widget.ImageView photo = (android.widget.ImageView) large.getContentView().findViewById(R.id.img_profile_photo);
		idleUntil("the large photo", () -> photo.getDrawable() != null);

		click(card, R.id.Friend_Button_OK);
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		// The chat gets the contact as the serializable addBook extra; deptid "0" is what the
		// tests expect for a one-person chat.
		AddBookPo with = (AddBookPo) chat.getIntent().getSerializableExtra("addBook");
		assertEquals("wangwu", with.getAccount());
		assertEquals("0", with.getDeptid());
		assertEquals("王五", text(chat, R.id.Title_Text_content));
	}

	@Test
	public void departmentCardShowsMembersAndOpensItsChatListAndInfo() {
		View page = addressBook("zhangsan", "123456");
		// findViewById returns the first such link on the page, and the next assertion shows it
		// belongs to 办公室.
		page.findViewById(R.id.txt_depart_view_detail).performClick();
		DepartmentCardActivity card = follow(DepartmentCardActivity.class);
		assertEquals("办公室", text(card, R.id.text_depart_name));
		assertTrue(texts(card.findViewById(R.id.detail_grid)).contains("李四"));
		assertEquals("全部成员 (2)", text(card, R.id.text_mem_count));

		clickText(card.getWindow().getDecorView(), "群发短信");
		// Group SMS puts every member's number into one smsto uri, separated by commas.
		assertEquals("smsto:13800000001,13800000002", shadowOf(app()).getNextStartedActivity().getDataString());
		clickText(card.getWindow().getDecorView(), "群发邮件");
		// The mail intent comes wrapped in a chooser, so the real one is read from EXTRA_INTENT.
		Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "zhangsan@example.com", "lisi@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		click(card, R.id.layout_view_all);
		SelectFriendsActivtiy all = follow(SelectFriendsActivtiy.class);
		assertTrue(texts(all.findViewById(R.id.Select_ListView)).contains("张三"));

		assertEquals(View.VISIBLE, card.findViewById(R.id.Title_Image_right).getVisibility());
		click(card, R.id.Title_Image_right);
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		// A department chat carries deptid "2", where a one-person chat carries "0".
		assertEquals("2", ((AddBookPo) chat.getIntent().getSerializableExtra("addBook")).getDeptid());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.Title_Image_right).getVisibility());
		click(chat, R.id.Title_Image_right);
		ChatDetail members = follow(ChatDetail.class);
		assertTrue(texts(members.findViewById(R.id.detail_grid)).containsAll(java.util.Arrays.asList("张三", "李四")));
		assertEquals("全部成员 (2)", text(members, R.id.text_mem_count));

		click(card, R.id.layout_depart_info);
		DepartInfoMaintainActivity info = follow(DepartInfoMaintainActivity.class);
		assertEquals("办公室", text(info, R.id.edit_depart_name));
		info.finish();
		// Robolectric does not return results by itself: the request is taken from the card's
		// queue, and the info screen's result code and intent are fed back to the card.
		shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent,
				shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals("办公室", text(card, R.id.Title_Text_content));
	}
}
