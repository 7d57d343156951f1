/*
 * Exercises the group screens after a login: the 我的群组 list reached from the fourth page of the
 * main screen, the people picker used both to create groups and to choose task receivers, and a
 * group's detail page. Results travel between screens: picker or group list → caller, and for a
 * group picked as task receivers, the group list → picker → main screen, each hop passed on in
 * that order. Most steps wait with idleUntil on the texts shown, because lists fill only after
 * server replies. The owner and a plain member see different flows for leaving, and both are
 * covered.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bradatro.board.R;
import com.bradatro.eforp.views.activity.ChatDetail;
import com.bradatro.eforp.views.activity.ChatMessageActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.MyGroupActivity;
import com.bradatro.eforp.views.activity.SelectFriendsActivtiy;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.bradatro.eforp.views.activity.TxlUpGroupName;
import com.lanlatia.addressbook.AddBookPo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 我的群组, the people picker, and a group's members, name and end. */
public class GroupsTest extends AppTest {

	private MyGroupActivity myGroups(String account, String password) {
		MainActivity main = login(account, password);
		View page = page(main, 3);
		clickText(page, "我的群组");
		MyGroupActivity groups = follow(MyGroupActivity.class);
		// "项目组" being shown marks the list as loaded from the server.
		idleUntil("groups listed", () -> texts(groups.getWindow().getDecorView()).contains("项目组"));
		return groups;
	}

	@Test
	public void myGroupsListsSearchesOpensAndCreatesAGroup() {
		MyGroupActivity groups = myGroups("zhangsan", "123456");
		View root = groups.getWindow().getDecorView();
		((EditText) groups.findViewById(R.id.edit_depart_name)).setText("无此群");
		// A filter that matches nothing empties the list; the partial name "项目" then matches the
		// group again.
		idleUntil("no group matches", () -> !texts(root).contains("项目组"));
		((EditText) groups.findViewById(R.id.edit_depart_name)).setText("项目");
		idleUntil("a match after a miss", () -> texts(root).contains("项目组"));
		((EditText) groups.findViewById(R.id.edit_depart_name)).setText("");
		clickText(root, "项目组");
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		// The chat gets the group as the "addBook" extra, with dept id "1".
		assertEquals("1", ((AddBookPo) chat.getIntent().getSerializableExtra("addBook")).getDeptid());
		assertEquals("项目组", text(chat, R.id.Title_Text_content));

		click(groups, R.id.Title_Image_right);
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		click(picker, R.id.Title_Button_right02);
		// Confirming with no one picked is refused.
		toast("至少选择一位好友");
		pick(picker, "李四", "赵六");
		click(picker, R.id.Title_Button_right02);
		toast("创建成功");
		ChatMessageActivity created = follow(ChatMessageActivity.class);
		// A new group's title is the picked names joined by commas, in the order they are asserted
		// here.
		assertEquals("李四,赵六", text(created, R.id.Title_Text_content));
		returnTo(groups);
		// The list picks up the new group after the chat returns to it.
		idleUntil("the new group listed", () -> texts(root).contains("李四,赵六"));
	}

	@Test
	public void pickerReturnsPeopleOrAGroupsMembersToTheNewTask() {
		MainActivity main = login("zhangsan", "123456");
		View page2 = page(main, 2);
		page2.findViewById(R.id.lay_receive_user).performClick();
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		pick(picker, "张三");
		click(picker, R.id.Title_Button_right02);
		// The logged-in user may not pick themselves as a task receiver.
		toast("您不能选择自己为任务接收人");
		pick(picker, "李四", "王五");
		assertTrue(box(picker, "李四").isShown() && box(picker, "李四").isChecked());
		// A department row's text begins with the name and a no-break space; box matches by
		// prefix, so anything shown after that still matches.
		assertTrue(box(picker, "业务部\u00a0").isShown());
		click(picker, R.id.Title_Button_right02);
		// The picker's choice is handed back to the main screen, which then shows the count and
		// the names.
		deliver(main, picker);
		assertEquals("2人", text(main, R.id.text_receive_num));
		assertEquals("李四,王五", text(main, R.id.text_receive_user));

		page2.findViewById(R.id.lay_receive_user).performClick();
		picker = follow(TongXunLuActivity.class);
		click(picker, R.id.Title_Button_right);
		// Select-all turns the button into its deselect-all label, and confirming then gives three
		// receivers.
		assertEquals("全不选", text(picker, R.id.Title_Button_right));
		click(picker, R.id.Title_Button_right02);
		deliver(main, picker);
		assertEquals("3人", text(main, R.id.text_receive_num));

		page2.findViewById(R.id.lay_receive_user).performClick();
		picker = follow(TongXunLuActivity.class);
		click(picker, R.id.text_group_chroose);
		MyGroupActivity groups = follow(MyGroupActivity.class);
		View root = groups.getWindow().getDecorView();
		idleUntil("groups listed", () -> texts(root).contains("项目组"));
		clickText(root, "项目组");
		// Clicking a group returns its members and closes the group list, so the test waits for
		// that close.
		idleUntil("the group's members returned", groups::isFinishing);
		// The members go to the picker first and from there to the main screen; passing them in
		// the other order would skip the picker.
		deliver(picker, groups);
		deliver(main, picker);
		assertEquals("李四,王五", text(main, R.id.text_receive_user));
	}

	/** The check box of the picker's row that shows this text or begins with it. */
	private static CheckBox box(TongXunLuActivity picker, String text) {
		android.widget.ExpandableListView list = (android.widget.ExpandableListView) picker.findViewById(R.id.TongXunLv_ListView);
		// The first shown text that starts with the given prefix; get() throws, failing the test,
		// if no row matches.
		String shown = texts(list).stream().filter(t -> t.startsWith(text)).findFirst().get();
		return (CheckBox) row(list, shown).findViewById(R.id.TongXun_Item_CheckBox);
	}

	/** Opens 项目组's chat from the list and its details, with the members loaded. */
	private ChatDetail groupDetail(MyGroupActivity groups) {
		clickText(groups.getWindow().getDecorView(), "项目组");
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		click(chat, R.id.Title_Image_right);
		ChatDetail detail = follow(ChatDetail.class);
		idleUntil("members", () -> texts(detail.findViewById(R.id.detail_grid)).contains("王五"));
		return detail;
	}

	@Test
	public void ownerAddsRemovesRenamesAndDissolves() {
		MyGroupActivity groups = myGroups("zhangsan", "123456");
		ChatDetail detail = groupDetail(groups);
		View grid = detail.findViewById(R.id.detail_grid);
		// 赵六 is not yet a member, so the add below is the only way it can appear.
		assertFalse(texts(grid).contains("赵六"));

		((android.widget.GridView) grid).performItemClick(null, 0, 0);
		// The add cell is the grid's last child, after the member cells.
		View plus = ((android.view.ViewGroup) grid).getChildAt(((android.view.ViewGroup) grid).getChildCount() - 1);
		plus.performClick();
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		pick(picker, "赵六");
		click(picker, R.id.Title_Button_right02);
		deliver(detail, picker);
		toast("添加成功");
		idleUntil("the new member", () -> texts(grid).contains("赵六"));
		// A long press puts the grid in delete mode, and idle lets the delete marks appear before
		// one is clicked.
		row(grid, "赵六").performLongClick();
		idle();
		row(grid, "赵六").findViewById(R.id.image_del).performClick();
		idleUntil("赵六 removed", () -> !texts(grid).contains("赵六"));
		// Removing a member keeps the detail page open.
		assertFalse(detail.isFinishing());

		click(detail, R.id.layout_view_all);
		SelectFriendsActivtiy all = follow(SelectFriendsActivtiy.class);
		View list = all.findViewById(R.id.Select_ListView);
		idleUntil("members listed", () -> texts(list).contains("李四"));
		row(list, "李四").findViewById(R.id.TongXun_Item_ImageView_del).performClick();
		idle();
		// Deleting from the full list asks for confirmation in a dialog first.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		idleUntil("李四 removed", () -> !texts(all.findViewById(R.id.Select_ListView)).contains("李四"));

		click(detail, R.id.layout_group_info);
		TxlUpGroupName rename = follow(TxlUpGroupName.class);
		type(rename, R.id.upgroupname_Edit_content, "");
		click(rename, R.id.Title_Button_right);
		// An empty group name is refused.
		toast("群组名称不能为空");
		EditText name = (EditText) rename.findViewById(R.id.upgroupname_Edit_content);
		name.setText("一二三四五六七八九十");
		// The cursor is put after the tenth character, so the insert below tries to make an
		// eleventh.
		name.setSelection(10);
		name.getText().insert(10, "多");
		toast("群组名称最长为10个字");
		// The extra character is refused and the name stays at ten characters.
		assertEquals(10, text(rename, R.id.upgroupname_Edit_content).length());
		type(rename, R.id.upgroupname_Edit_content, "新项目组");
		click(rename, R.id.Title_Button_right);
		toast("修改成功");
		// The detail page shows the new name only once the rename result is handed back to it.
		deliver(detail, rename);
		assertEquals("新项目组", text(detail, R.id.text_group_name));

		click(detail, R.id.tuichu_btn);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The owner must confirm leaving in an alert dialog.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("退出群组成功");
		assertTrue(detail.isFinishing());
		returnTo(groups);
		// The group is gone from the list after the owner leaves.
		idleUntil("the group gone", () -> !texts(groups.getWindow().getDecorView()).contains("新项目组"));
	}

	@Test
	public void memberLeavesAndARenameShowsInTheOwnersChat() {
		MyGroupActivity groups = myGroups("lisi", "12345678");
		ChatDetail detail = groupDetail(groups);
		click(detail, R.id.tuichu_btn);
		// For a plain member the leave click is followed straight by the toast, with no dialog
		// confirmed.
		toast("退出群组成功");
		returnTo(groups);
		idleUntil("the group gone", () -> !texts(groups.getWindow().getDecorView()).contains("项目组"));

		click(groups, R.id.Title_Image_right);
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		pick(picker, "张三", "王五");
		click(picker, R.id.Title_Button_right02);
		ChatMessageActivity chat = follow(ChatMessageActivity.class);
		// A long press on the chat title opens the rename page for the group just created.
		chat.findViewById(R.id.Title_Text_content).performLongClick();
		TxlUpGroupName rename = follow(TxlUpGroupName.class);
		type(rename, R.id.upgroupname_Edit_content, "周会");
		click(rename, R.id.Title_Button_right);
		toast("修改成功");
		deliver(chat, rename);
		assertEquals("周会", text(chat, R.id.Title_Text_content));
	}
}
