package com.bradatro.standin;

import static com.bradatro.standin.StandInServer.json;
import static com.bradatro.standin.StandInServer.ok;
import static com.bradatro.standin.StandInServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the business server's task paths (WorkTask/...), which can't be had here: lists
 * by state or title, save, types, details with per-viewer flags, replies, confirm, close, finish,
 * delete and recipients, answered from Store.
 */
class TaskApi {

	static Object route(StandInServer server, String path, StandInServer.Request req) {
		Store store = server.store;
		Store.User me = req.user;
		synchronized (store) {
			String id = req.get("taskId") != null ? req.get("taskId")
					: req.get("TaskId") != null ? req.get("TaskId") : req.get("Ids") != null ? req.get("Ids") : req.get("ids");
			Store.Task t = id == null ? null : store.tasks.get(id);
			boolean visible = t != null && store.visible(t, me);
			switch (path) {
			case "worktask/worktask/getdatas": {
				List<JsonObject> all = new ArrayList<>();
				for (Store.Task task : store.taskList(me, req.get("workState"), req.get("TaskTitle"))) {
					all.add(store.taskJson(task, me, false));
				}
				return page(all, req, "pagination");
			}
			case "worktask/tasktype/getdatas": {
				JsonObject o = ok(store.taskTypes.deepCopy());
				o.addProperty("totalPages", 1);
				return o;
			}
			case "worktask/worktask/save":
				return save(store, me, req);
			case "worktask/worktask/getdata": {
				if (!visible) {
					JsonObject gone = new JsonObject();
					gone.addProperty("TaskId", "0");
					return ok(gone);
				}
				Store.Recipient mine = Store.recipient(t, me.account);
				if (mine != null) {
					mine.read = true;
				}
				return ok(store.taskJson(t, me, true));
			}
			case "worktask/worktask/getreply": {
				if (!visible) {
					return json(0, "任务已删除");
				}
				List<JsonObject> all = new ArrayList<>();
				for (Store.Reply r : t.replies) {
					all.add(store.replyJson(t, r));
				}
				return page(all, req, "pagination");
			}
			case "worktask/worktask/savereply": {
				String content = req.get("replyContent");
				if (!visible || content == null || content.trim().isEmpty()) {
					return json(0, visible ? "回复内容不能为空" : "任务已删除");
				}
				Store.Reply r = new Store.Reply();
				r.id = store.newId();
				r.sender = me.account;
				r.content = content;
				r.date = Store.now();
				t.replies.add(r);
				return ok(store.replyJson(t, r));
			}
			case "worktask/worktask/setworktaskconfirm": {
				Store.Recipient mine = visible ? Store.recipient(t, me.account) : null;
				if (mine == null) {
					return json(0, "您不是该任务的接收人");
				}
				mine.confirmed = true;
				return json(1, "任务已确认");
			}
			case "worktask/worktask/setworktaskclose":
				if (!visible) {
					return json(0, "任务不存在");
				}
				t.closed = true;
				return json(1, "定时提醒已关闭");
			case "worktask/worktask/setworktaskover":
				if (!visible || !t.creator.equals(me.account)) {
					return json(0, "只有任务创建者可以完成任务");
				}
				t.over = true;
				return json(1, "任务已设置完成");
			case "worktask/worktask/delete":
				if (!visible || !t.creator.equals(me.account)) {
					return json(0, "只有任务创建者可以删除任务");
				}
				t.deleted = true;
				return json(1, "任务已删除");
			case "worktask/worktask/gettaskrecipient": {
				if (!visible) {
					return json(0, "任务不存在");
				}
				List<JsonObject> all = new ArrayList<>();
				for (Store.Recipient r : t.recipients) {
					if (r.confirmed == "1".equals(req.get("isconfirm"))) {
						all.add(store.recipientJson(t, r));
					}
				}
				return page(all, req, "pagination");
			}
			default:
				return null;
			}
		}
	}

	/**
	 * Supervisors (user type "0") send tasks of a type to recipients; other users save reminders
	 * for themselves (IsTiming=true). An edit keeps its id and the confirmations of the
	 * recipients that stay.
	 */
	private static Object save(Store store, Store.User me, StandInServer.Request req) {
		String title = req.get("taskTitle");
		String content = req.get("taskContent");
		String sendDate = StandInServer.sendDate(req.get("sendDate"));
		boolean timing = "true".equals(req.get("IsTiming"));
		if (title == null || title.trim().isEmpty() || !timing && (content == null || content.trim().isEmpty())) {
			return json(0, "任务标题和内容不能为空");
		}
		if (sendDate == null) {
			return json(0, "发送时间格式不正确");
		}
		List<String> recipients = new ArrayList<>();
		if (!timing) {
			if (!"0".equals(me.type)) {
				return json(0, "只有督导员可以分配任务");
			}
			for (JsonElement e : JsonParser.parseString(req.get("taskRecipientJson")).getAsJsonArray()) {
				recipients.add(e.getAsJsonObject().get("RecipientAccount").getAsString());
			}
			if (recipients.isEmpty() || req.get("typeId") == null) {
				return json(0, "请选择分配人和任务类型");
			}
		}
		Store.Task t = store.saveTask(me, req.get("taskId"), timing ? null : req.get("typeId"), title, content,
				sendDate, recipients, timing);
		if (t == null) {
			return json(0, "任务不存在");
		}
		JsonObject d = new JsonObject();
		d.addProperty("TaskId", t.id);
		return ok(d);
	}
}
