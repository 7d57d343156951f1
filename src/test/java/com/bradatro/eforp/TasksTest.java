/*
 * Robolectric tests cover the task list on pager page 0, the new-task form on page 2 and the
 * screens they open: detail, replies, confirmation, editing, deleting and search. Tasks and
 * replies are seeded with their creator's account and password, mostly before the viewer logs in,
 * and the tests then wait with idleUntil for the loaded text instead of asserting at once. The
 * main field holds the MainActivity from the latest login, set by taskList or directly, and later
 * steps read it. rowMenu finds a list row by its title, nextOnWheel drags the date dialog's
 * wheels, and nextYearAndMonth computes the date those drags should give.
 */
package com.bradatro.eforp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bradatro.board.R;
import com.bradatro.eforp.views.activity.AddTaskActivity;
import com.bradatro.eforp.views.activity.MainActivity;
import com.bradatro.eforp.views.activity.SelectFriendsActivtiy;
import com.bradatro.eforp.views.activity.TaskConfirmActivity;
import com.bradatro.eforp.views.activity.TaskDetailActivity;
import com.bradatro.eforp.views.activity.TaskSearchActivity;
import com.bradatro.eforp.views.activity.TaskTimerActivity;
import com.bradatro.eforp.views.activity.TaskTypeActivity;
import com.bradatro.eforp.views.activity.TongXunLuActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The task list, the new-task page and the screens they open. */
public class TasksTest extends AppTest {

	/**
	 * Replaced on every login; the search and edit tests use it after taskList to reach the main
	 * screen's button and form.
	 */
	private MainActivity main;

	/** Logs in and waits until the task list shows this title. */
	private View taskList(String account, String password, String title) {
		main = login(account, password);
		View list = page(main, 0);
		// Polls with idleUntil because the list fills after loading, so an immediate check could
		// miss the title.
		idleUntil(title + " listed", () -> texts(list).contains(title));
		return list;
	}

	private TaskDetailActivity detail(View list, String title) {
		clickText(list, title);
		TaskDetailActivity detail = follow(TaskDetailActivity.class);
		// The detail counts as loaded once its comment layout turns visible; the tests read its
		// buttons only after that.
		idleUntil("detail loaded", () -> detail.findViewById(R.id.layoutComment).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static View screen(android.app.Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Opens the 编辑/删除 menu of the row with this title and picks an entry. */
	private static void rowMenu(View list, String title, String entry) {
		// findByText gives the view showing the title; climbing parents until the parent is the
		// ListView yields the whole row, so task_op is that row's button and not another row's.
		// The title must therefore sit inside a ListView row.
		View row = findByText(list, title);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.task_op).performClick();
		idle();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
	}

	/** Drags a wheel of the open date dialog up by one item, to its next value. */
	private static void nextOnWheel(Dialog dialog, int wheel) {
		// Down at y 100, then move and up at y 55: a 45-pixel upward drag over 20 ms of event
		// time, with idle letting the wheel settle.
		View w = dialog.findViewById(wheel);
		w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100 - 45, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100 - 45, 0));
		idle();
	}

	/** Year and month one on, the day kept or cut to the month's end, as "yyyy/MM/dd". */
	private static String nextYearAndMonth() {
		// Setting day 1 of the target month before asking its length avoids the roll-over a larger
		// day would cause. The month goes up by one modulo 12 while the year always goes up by
		// one, as each wheel moves one step on its own: 31 December gives January of next year
		// with day 31, and 31 January gives February of next year with the day cut to 28 or 29.
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		Calendar next = Calendar.getInstance();
		next.set(c.get(Calendar.YEAR) + 1, (c.get(Calendar.MONTH) + 1) % 12, 1);
		day = Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH));
		// The 0-based month is turned back to 1-based and month and day are zero-padded to two
		// digits, matching the form's slashes.
		return String.format("%d/%02d/%02d", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, day);
	}

	@Test
	public void listShowsTabsPagesAndEmptyState() {
		// zhaoliu starts with no tasks, so the empty text shows first; the twelve tasks seeded
		// afterwards only appear after pullDown refreshes.
		main = login("zhaoliu", "123456");
		View list = page(main, 0);
		idleUntil("empty view", () -> texts(list).contains("暂无任务"));
		for (int i = 1; i <= 12; i++) {
			seedTask("zhangsan", "123456", "任务" + i, "1", "zhaoliu");
		}
		ListView rows = ((com.bradatro.eforp.view.PullDownView) list.findViewById(R.id.task_pullDownView)).getListView();
		pullDown(rows);
		idleUntil("first page", () -> texts(list).contains("任务12"));
		assertFalse(texts(list).contains("暂无任务"));
		// The list wraps its adapter in a HeaderViewListAdapter for header and footer, so data
		// rows are counted on the wrapped TaskAllAdapter: 10 on the first page, and 12 once
		// selecting the last row, footer included, loads the rest.
		com.bradatro.eforp.views.adapter.TaskAllAdapter adapter = (com.bradatro.eforp.views.adapter.TaskAllAdapter) ((android.widget.HeaderViewListAdapter) rows
				.getAdapter()).getWrappedAdapter();
		assertEquals(10, adapter.getCount());
		rows.setSelection(rows.getAdapter().getCount() - 1);
		idleUntil("second page", () -> adapter.getCount() == 12);

		// The finished tab is empty for this user, and going back to the open tab lists the tasks
		// again.
		clickText(list, "已完成");
		idleUntil("finished tab empty", () -> texts(list).contains("暂无任务"));
		clickText(list, "进行中");
		idleUntil("open tab again", () -> texts(list).contains("任务12"));
	}

	@Test
	public void supervisorCreatesAScheduledTaskCheckingEachField() {
		main = login("zhangsan", "123456");
		View form = page(main, 2);
		// steps and missing follow the order in which the form checks its fields: each submit must
		// stop at the next missing entry, the last two being title and content.
		int[] steps = { R.id.lay_receive_user, R.id.lay_release_time, R.id.lay_task_type };
		String[] missing = { "请选择分配人", "请选择发送时间", "请选择任务类型", "请输入任务标题", "请输入任务内容" };
		click(main, R.id.txtSubmit);
		toast(missing[0]);

		form.findViewById(steps[0]).performClick();
		TongXunLuActivity picker = follow(TongXunLuActivity.class);
		pick(picker, "李四", "王五");
		click(picker, R.id.Title_Button_right02);
		deliver(main, picker);
		((android.widget.TextView) form.findViewById(R.id.text_release_time)).setText("");
		click(main, R.id.txtSubmit);
		toast(missing[1]);

		form.findViewById(steps[1]).performClick();
		TaskTimerActivity timer = follow(TaskTimerActivity.class);
		// Choosing the timed option and then its time opens the wheel dialog; moving year and
		// month one step each must give nextYearAndMonth, and only that date part is compared.
		click(timer, R.id.layTiming);
		click(timer, R.id.layCheckTime);
		Dialog wheel = ShadowDialog.getLatestDialog();
		nextOnWheel(wheel, R.id.wheel_year);
		nextOnWheel(wheel, R.id.wheel_month);
		wheel.findViewById(R.id.button_sure).performClick();
		idle();
		String when = text(timer, R.id.txtTime);
		assertTrue(when, when.startsWith(nextYearAndMonth()));
		click(timer, R.id.txtSubmit);
		deliver(main, timer);
		// The chosen time comes back to page 2 unchanged and later shows in the list with dashes
		// in place of slashes.
		assertEquals(when, text(main, R.id.text_release_time));
		click(main, R.id.txtSubmit);
		toast(missing[2]);

		form.findViewById(steps[2]).performClick();
		TaskTypeActivity types = follow(TaskTypeActivity.class);
		idleUntil("types listed", () -> texts(screen(types)).contains("会议"));
		// A pull-down shows the refreshing label at once, and the test waits for it to go before
		// picking a type.
		pullDown(((com.bradatro.eforp.view.PullDownView) types.findViewById(R.id.tasktype_pullDownView)).getListView());
		assertTrue(texts(screen(types)).contains("正在刷新..."));
		idleUntil("refresh ends", () -> !texts(screen(types)).contains("正在刷新..."));
		clickText(screen(types), "会议");
		deliver(main, types);
		assertEquals("会议", text(main, R.id.text_task_type));
		click(main, R.id.txtSubmit);
		toast(missing[3]);
		type(main, R.id.edit_task_title, "年度总结会");
		click(main, R.id.txtSubmit);
		toast(missing[4]);
		type(main, R.id.edit_task_content, "各部门准备材料");
		click(main, R.id.txtSubmit);
		toast("任务添加成功");
		// A successful add switches the pager back to the list on page 0.
		assertEquals(0, MainActivity.mPager.getCurrentItem());
		View list = page(main, 0);
		idleUntil("the new task listed", () -> texts(list).contains("年度总结会"));
		assertTrue(texts(list).contains("定时"));
		assertTrue(texts(list).contains(when.replace('/', '-')));
	}

	@Test
	public void memberSetsAReminderAndClosesIt() {
		main = login("wangwu", "12345678");
		View form = page(main, 2);
		// For this member the receiver and type rows are hidden, the time title differs and the
		// time starts empty; a title and a time are enough for the add to succeed.
		assertEquals(View.GONE, form.findViewById(R.id.lay_receive_user).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.lay_task_type).getVisibility());
		assertEquals("提醒时间：", text(main, R.id.text_release_title));
		assertEquals("", text(main, R.id.text_release_time));
		type(main, R.id.edit_task_title, "交周报");
		click(main, R.id.txtSubmit);
		toast("请选择发送时间");
		form.findViewById(R.id.lay_release_time).performClick();
		idle();
		Dialog wheel = ShadowDialog.getLatestDialog();
		// Only the year wheel moves here, and the result must have the yyyy/MM/dd HH:mm shape.
		nextOnWheel(wheel, R.id.wheel_year);
		wheel.findViewById(R.id.button_sure).performClick();
		idle();
		assertTrue(text(main, R.id.text_release_time).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
		click(main, R.id.txtSubmit);
		toast("任务添加成功");
		View list = page(main, 0);
		idleUntil("the reminder listed", () -> texts(list).contains("交周报"));
		assertTrue(texts(list).contains("提醒"));

		TaskDetailActivity detail = detail(list, "交周报");
		// A reminder's detail button closes the reminder, after which the button is hidden but
		// keeps its space, as INVISIBLE does.
		assertEquals("关闭", text(detail, R.id.taskCommentBtn));
		click(detail, R.id.taskCommentBtn);
		toast("定时提醒已关闭");
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.taskCommentBtn).getVisibility());
	}

	@Test
	public void detailRepliesAndPagesItsReplies() {
		// Twelve replies make pages of 10 and 2; the wrapped adapter holds 10 until the last row
		// is selected, and item 11 being the twelfth reply shows that the oldest come first.
		String id = seedTask("zhangsan", "123456", "巡检机房", "3", "lisi", "wangwu");
		for (int i = 1; i <= 12; i++) {
			seedReply("zhangsan", "123456", id, "第" + i + "条");
		}
		View list = taskList("lisi", "12345678", "巡检机房");
		TaskDetailActivity detail = detail(list, "巡检机房");
		View root = screen(detail);
		assertTrue(texts(root).contains("巡检机房的内容"));
		idleUntil("replies counted", () -> texts(root).contains("共有12条回复"));
		android.widget.TextView count = (android.widget.TextView) detail.findViewById(R.id.replyNumTxt);
		ListView replies = ((com.bradatro.eforp.view.PullDownView) detail.findViewById(R.id.task_pullDownView)).getListView();
		android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
		assertEquals(10, adapter.getCount());
		replies.setSelection(replies.getAdapter().getCount() - 1);
		idleUntil("second page of replies", () -> adapter.getCount() == 12);
		assertEquals("第12条", ((com.bradatro.eforp.models.TaskReplyModel) adapter.getItem(11)).getReplyContent());

		click(detail, R.id.btnComment);
		toast("回复内容不能为空");
		// Typing @ opens the friend picker; the chosen name comes back as an @ mention followed by
		// a space, and the reply is then built by setting the whole field again.
		type(detail, R.id.editComment, "@");
		SelectFriendsActivtiy mention = follow(SelectFriendsActivtiy.class);
		clickText(screen(mention), "张三");
		deliver(detail, mention);
		assertEquals("@张三 ", text(detail, R.id.editComment));
		type(detail, R.id.editComment, text(detail, R.id.editComment) + "收到，明天去");
		click(detail, R.id.btnComment);
		// The new reply appears as item 12 and the detail's count reads 13 without a reload, and
		// the list row's own count follows.
		toast("回复成功");
		assertEquals("@张三 收到，明天去", ((com.bradatro.eforp.models.TaskReplyModel) adapter.getItem(12)).getReplyContent());
		assertEquals("共有13条回复", count.getText().toString());
		idleUntil("the list counts the reply", () -> texts(list).contains("共13条回复"));
	}

	@Test
	public void recipientConfirmsAndCreatorSeesWhoConfirmed() {
		// Two recipients: after lisi confirms, the detail shows one still unconfirmed and the list
		// row turns confirmed.
		seedTask("zhangsan", "123456", "巡检机房", "3", "lisi", "wangwu");
		View list = taskList("lisi", "12345678", "巡检机房");
		assertTrue(texts(list).contains("未确认"));
		TaskDetailActivity detail = detail(list, "巡检机房");
		assertEquals("确认", text(detail, R.id.taskCommentBtn));
		click(detail, R.id.taskCommentBtn);
		toast("任务已确认");
		assertTrue(texts(screen(detail)).contains("1人未确认"));
		idleUntil("list shows it confirmed", () -> texts(list).contains("已确认"));

		// Logging in as the creator replaces main; the confirm screen first lists wangwu, who has
		// not confirmed, and after textUnsure is clicked it lists lisi instead.
		View creatorList = taskList("zhangsan", "123456", "巡检机房");
		clickText(creatorList, "1人未确认");
		TaskConfirmActivity who = follow(TaskConfirmActivity.class);
		View root = screen(who);
		idleUntil("not confirmed", () -> texts(root).contains("王五"));
		assertFalse(texts(root).contains("李四"));
		click(who, R.id.textUnsure);
		idleUntil("confirmed", () -> texts(root).contains("李四"));
		assertFalse(texts(root).contains("王五"));
	}

	@Test
	public void creatorFinishesATaskWhichMovesToTheFinishedTab() {
		seedTask("zhangsan", "123456", "巡检机房", "3", "lisi");
		View list = taskList("zhangsan", "123456", "巡检机房");
		TaskDetailActivity detail = detail(list, "巡检机房");
		// The creator's detail button finishes the task and closes the detail; the task then
		// leaves the open tab and appears under the finished one.
		assertEquals("完成", text(detail, R.id.taskCommentBtn));
		click(detail, R.id.taskCommentBtn);
		toast("任务已设置完成");
		assertTrue(detail.isFinishing());
		idleUntil("gone from the open tab", () -> !texts(list).contains("巡检机房"));
		clickText(list, "已完成");
		idleUntil("in the finished tab", () -> texts(list).contains("巡检机房"));
	}

	@Test
	public void creatorEditsFromTheListAndTheDetailThenDeletes() {
		seedTask("zhangsan", "123456", "巡检机房", "3", "lisi");
		String other = seedTask("zhangsan", "123456", "整理档案", "1", "lisi");
		View list = taskList("zhangsan", "123456", "巡检机房");
		// Editing from a list row fills page 2 of MainActivity with the task's receiver and type
		// and titles the page for editing; submitting updates the list and leaves the other task
		// in place.
		rowMenu(list, "巡检机房", "编辑");
		idleUntil("page 2 filled", () -> "巡检机房".equals(text(main, R.id.edit_task_title)));
		assertEquals(2, MainActivity.mPager.getCurrentItem());
		assertEquals("编辑任务", text(main, R.id.txtTitle));
		assertEquals("李四", text(main, R.id.text_receive_user));
		assertEquals("检查", text(main, R.id.text_task_type));
		type(main, R.id.edit_task_title, "巡检全部机房");
		click(main, R.id.txtSubmit);
		toast("任务编辑成功");
		idleUntil("list shows the edit", () -> texts(list).contains("巡检全部机房"));
		assertTrue(texts(list).contains("整理档案"));

		TaskDetailActivity detail = detail(list, "整理档案");
		// Editing from the detail's menu opens AddTaskActivity instead, which finishes after
		// saving while the detail shows the new title.
		detail.findViewById(R.id.task_op).performClick();
		idle();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
		AddTaskActivity edit = follow(AddTaskActivity.class);
		idleUntil("form filled", () -> "整理档案".equals(text(edit, R.id.edit_task_title)));
		type(edit, R.id.edit_task_title, "整理全部档案");
		click(edit, R.id.txtSubmit);
		toast("任务编辑成功");
		assertTrue(edit.isFinishing());
		idleUntil("detail shows the edit", () -> texts(screen(detail)).contains("整理全部档案"));

		// Deleting from the row removes it from the list; deleting from the detail's menu finishes
		// the detail.
		rowMenu(list, "巡检全部机房", "删除");
		toast("任务已删除");
		assertFalse(texts(list).contains("巡检全部机房"));
		detail.findViewById(R.id.task_op).performClick();
		idle();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		toast("任务已删除");
		assertTrue(detail.isFinishing());

		// Opening the task deleted from the detail by its id only reports the deletion and
		// finishes.
		TaskDetailActivity gone = start(TaskDetailActivity.class,
				new Intent(app(), TaskDetailActivity.class).putExtra("taskId", other));
		toast("任务已删除");
		assertTrue(gone.isFinishing());
	}

	@Test
	public void searchFindsTitlesAndKeepsOpenedResultsInHistory() {
		// Nine numbered titles plus 巡检机房 and 巡检仓库 contain the search word, and 整理档案 must not be
		// found.
		for (int i = 1; i <= 9; i++) {
			seedTask("zhangsan", "123456", "巡检点" + i, "3", "lisi");
		}
		seedTask("zhangsan", "123456", "巡检机房", "3", "lisi");
		seedTask("zhangsan", "123456", "巡检仓库", "3", "lisi");
		seedTask("zhangsan", "123456", "整理档案", "1", "lisi");
		taskList("lisi", "12345678", "巡检机房");
		click(main, R.id.btnSearch);
		TaskSearchActivity search = follow(TaskSearchActivity.class);
		View root = screen(search);
		click(search, R.id.taskSubmitBtn);
		toast("搜索内容不能为空");
		type(search, R.id.editSearch, "巡检");
		click(search, R.id.taskSubmitBtn);
		idleUntil("results", () -> texts(root).contains("搜索到10条数据"));
		assertFalse(texts(root).contains("整理档案"));
		clickText(root, "巡检仓库");
		follow(TaskDetailActivity.class);

		// Emptying the box switches to the history, which holds only the result that was opened
		// and has no more-footer.
		type(search, R.id.editSearch, "");
		idleUntil("history", () -> texts(root).contains("搜索历史记录"));
		idleUntil("only the opened result", () -> texts(root).contains("巡检仓库") && !texts(root).contains("巡检机房"));
		assertEquals("no 更多 under the history", 0,
				((com.bradatro.eforp.view.PullDownView) search.findViewById(R.id.task_pullDownView)).getListView().getFooterViewsCount());
		type(search, R.id.editSearch, "无此任务");
		click(search, R.id.taskSubmitBtn);
		// A search without results shows the empty layout; emptying the box again shows the
		// history and hides the empty layout.
		idleUntil("no result", () -> search.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		type(search, R.id.editSearch, "");
		assertEquals("the history, not the empty view", View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
		// Clearing the history removes its entries and hides the clear button.
		click(search, R.id.txtClearHistory);
		assertFalse(texts(root).contains("巡检仓库"));
		assertEquals(View.GONE, search.findViewById(R.id.txtClearHistory).getVisibility());
	}
}
