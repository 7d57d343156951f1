package com.bradatro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the business server's data, which can't be had here: the users, departments,
 * groups, task types, tasks and replies the stand-in business and IM servers answer from, kept in
 * memory and seeded from stubs/data/seed.json. Every rule the app's callers rely on lives here.
 */
public class Store {

	static final String DATE = "yyyy-MM-dd HH:mm:ss";

	static class User {
		String account, password, name, type, phone, email, dept, photo = "";
	}

	static class Group {
		String id, name, creator;
		boolean dissolved;
		/** account -> member id */
		final Map<String, String> members = new LinkedHashMap<>();
	}

	static class Recipient {
		String id, account;
		boolean confirmed, read;
	}

	static class Reply {
		String id, sender, content, date;
	}

	static class Task {
		String id, title, content, typeId, creator, sendDate, createDate;
		boolean timing, closed, over, deleted;
		final List<Recipient> recipients = new ArrayList<>();
		final List<Reply> replies = new ArrayList<>();
	}

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> depts = new LinkedHashMap<>();
	final Map<String, Group> groups = new LinkedHashMap<>();
	final JsonArray taskTypes;
	final Map<String, Task> tasks = new LinkedHashMap<>();
	final Map<String, String> sessions = new LinkedHashMap<>();
	final Map<String, String> codes = new LinkedHashMap<>();
	/** account -> "objtype:objid" marks set through usermarkset */
	final Map<String, List<String>> marks = new LinkedHashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final Random random = new Random();
	private int nextId = 1;

	Store() {
		JsonObject seed = JsonParser.parseReader(new InputStreamReader(
				Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.account = o.get("account").getAsString();
			u.password = o.get("password").getAsString();
			u.name = o.get("name").getAsString();
			u.type = o.get("type").getAsString();
			u.phone = o.get("phone").getAsString();
			u.email = o.get("email").getAsString();
			u.dept = o.get("dept").getAsString();
			users.put(u.account, u);
		}
		for (JsonElement e : seed.getAsJsonArray("depts")) {
			depts.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
		}
		for (JsonElement e : seed.getAsJsonArray("groups")) {
			JsonObject o = e.getAsJsonObject();
			List<String> members = new ArrayList<>();
			for (JsonElement m : o.getAsJsonArray("members")) {
				members.add(m.getAsString());
			}
			createGroup(o.get("creator").getAsString(), o.get("name").getAsString(), members);
		}
		taskTypes = seed.getAsJsonArray("taskTypes");
	}

	synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** The server's log; the SMS and mail gateways are stood in for by lines written here. */
	void log(String line) {
		log.add(line);
		System.out.println("[stand-in] " + line);
	}

	List<String> log() {
		return new ArrayList<>(log);
	}

	static String now() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	// ---- accounts

	synchronized String login(String account, String password) {
		User u = users.get(account);
		if (u == null || !u.password.equals(password)) {
			return null;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, account);
		return token;
	}

	synchronized User session(String token) {
		String account = token == null ? null : sessions.get(token);
		return account == null ? null : users.get(account);
	}

	synchronized User byReceiver(String receiver) {
		for (User u : users.values()) {
			if (u.phone.equals(receiver) || u.email.equalsIgnoreCase(receiver)) {
				return u;
			}
		}
		return null;
	}

	/** Sends a check code to a registered phone or e-mail: the log line is the message. */
	synchronized boolean sendCode(String receiver, String gateway) {
		if (receiver == null || byReceiver(receiver) == null) {
			return false;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(receiver, code);
		log(gateway + " to " + receiver + ": 验证码 " + code);
		return true;
	}

	synchronized boolean savePassword(String account, String code, String password, String receiver) {
		User u = users.get(account);
		if (u == null || receiver == null || byReceiver(receiver) != u || code == null
				|| !code.equals(codes.get(receiver)) || password == null || password.isEmpty()) {
			return false;
		}
		codes.remove(receiver);
		u.password = password;
		return true;
	}

	synchronized boolean updatePassword(String account, String oldPassword, String newPassword) {
		User u = users.get(account);
		if (u == null || !u.password.equals(oldPassword) || newPassword == null || newPassword.isEmpty()) {
			return false;
		}
		u.password = newPassword;
		return true;
	}

	// ---- address book and groups

	JsonObject contact(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("UserAccount", u.account);
		o.addProperty("UserName", u.name);
		o.addProperty("Phone", u.phone);
		o.addProperty("DeptId", u.dept);
		o.addProperty("DeptName", depts.get(u.dept));
		o.addProperty("HeadPhotoUrl", u.photo);
		o.addProperty("Email", u.email);
		return o;
	}

	synchronized JsonArray deptList() {
		JsonArray a = new JsonArray();
		for (Map.Entry<String, String> d : depts.entrySet()) {
			int count = 0;
			for (User u : users.values()) {
				if (u.dept.equals(d.getKey())) {
					count++;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("DeptId", d.getKey());
			o.addProperty("DeptName", d.getValue());
			o.addProperty("DeptUserCount", String.valueOf(count));
			a.add(o);
		}
		return a;
	}

	synchronized Group createGroup(String creator, String name, List<String> accounts) {
		Group g = new Group();
		g.id = newId();
		g.name = name;
		g.creator = creator;
		addMember(g, creator);
		for (String account : accounts) {
			addMember(g, account);
		}
		groups.put(g.id, g);
		return g;
	}

	synchronized void addMember(Group g, String account) {
		if (users.containsKey(account) && !g.members.containsKey(account)) {
			g.members.put(account, newId());
		}
	}

	/** Removes a membership by its member id. */
	synchronized boolean deleteMember(String ids) {
		boolean removed = false;
		for (Group g : groups.values()) {
			for (Map.Entry<String, String> m : new ArrayList<>(g.members.entrySet())) {
				if (m.getValue().equals(ids)) {
					g.members.remove(m.getKey());
					removed = true;
				}
			}
		}
		return removed;
	}

	synchronized List<String> groupMembers(String groupId) {
		Group g = groups.get(groupId);
		return g == null || g.dissolved ? Collections.emptyList() : new ArrayList<>(g.members.keySet());
	}

	synchronized List<String> deptMembers(String deptId) {
		List<String> list = new ArrayList<>();
		for (User u : users.values()) {
			if (u.dept.equals(deptId)) {
				list.add(u.account);
			}
		}
		return list;
	}

	// ---- tasks

	/** What one viewer sees of a task: the list form, or the detail form with recipients. */
	synchronized JsonObject taskJson(Task t, User viewer, boolean detail) {
		JsonObject o = new JsonObject();
		Recipient mine = recipient(t, viewer.account);
		int noConfirm = 0;
		for (Recipient r : t.recipients) {
			if (!r.confirmed) {
				noConfirm++;
			}
		}
		boolean creator = t.creator.equals(viewer.account);
		o.addProperty("TaskId", t.id);
		o.addProperty("TypeId", t.typeId == null ? "" : t.typeId);
		o.addProperty("TypeName", typeName(t.typeId));
		o.addProperty("TaskTitle", t.title);
		o.addProperty("TaskContent", t.content);
		o.addProperty("SendDate", t.sendDate);
		o.addProperty("CreateDate", t.createDate);
		o.addProperty("IsOption", String.valueOf(creator && !t.over && !t.closed));
		o.addProperty("IsOver", String.valueOf(t.over));
		o.addProperty("IsSend", String.valueOf(isSent(t)));
		o.addProperty("IsTiming", String.valueOf(t.timing));
		o.addProperty("IsClose", String.valueOf(t.closed));
		o.addProperty("IsConfirm", String.valueOf(mine != null && mine.confirmed));
		o.addProperty("ReplyCount", String.valueOf(t.replies.size()));
		o.addProperty("NoConfirmCount", String.valueOf(noConfirm));
		o.addProperty("CreateUserAccount", t.creator);
		o.addProperty("CreateUserName", users.get(t.creator).name);
		if (detail) {
			JsonArray rs = new JsonArray();
			for (Recipient r : t.recipients) {
				rs.add(recipientJson(t, r));
			}
			o.add("TaskRecipientModels", rs);
		}
		return o;
	}

	JsonObject recipientJson(Task t, Recipient r) {
		User u = users.get(r.account);
		JsonObject o = new JsonObject();
		o.addProperty("WorkRecipientId", r.id);
		o.addProperty("TaskId", t.id);
		o.addProperty("IsConfirm", String.valueOf(r.confirmed));
		o.addProperty("IsRead", String.valueOf(r.read));
		o.addProperty("RecipientAccount", u.account);
		o.addProperty("RecipientName", u.name);
		o.addProperty("RecipientPhone", u.phone);
		o.addProperty("RecipientEmail", u.email);
		o.addProperty("RecipientDeptName", depts.get(u.dept));
		o.addProperty("ThumbnailRecipientHeadPhotoUrl", u.photo);
		return o;
	}

	JsonObject replyJson(Task t, Reply r) {
		User u = users.get(r.sender);
		JsonObject o = new JsonObject();
		o.addProperty("ReplyId", r.id);
		o.addProperty("TaskId", t.id);
		o.addProperty("ReplyContent", r.content);
		o.addProperty("CreateDate", r.date);
		o.addProperty("SenderAccount", u.account);
		o.addProperty("SenderName", u.name);
		o.addProperty("SenderUserType", u.type);
		o.addProperty("ThumbnailSenderHeadPhotoPhotoUrl", u.photo);
		o.addProperty("RecipientAccount", "");
		o.addProperty("RecipientName", "");
		return o;
	}

	String typeName(String typeId) {
		for (JsonElement e : taskTypes) {
			if (e.getAsJsonObject().get("TypeId").getAsString().equals(typeId)) {
				return e.getAsJsonObject().get("TypeName").getAsString();
			}
		}
		return "";
	}

	static Recipient recipient(Task t, String account) {
		for (Recipient r : t.recipients) {
			if (r.account.equals(account)) {
				return r;
			}
		}
		return null;
	}

	static boolean isSent(Task t) {
		return t.sendDate.compareTo(now()) <= 0;
	}

	/** Tasks a user may see: their own, and sent ones they receive. */
	synchronized boolean visible(Task t, User viewer) {
		return !t.deleted && (t.creator.equals(viewer.account) || (recipient(t, viewer.account) != null && isSent(t)));
	}

	/**
	 * The task list: workState "0" open tasks (neither finished nor closed), "1" the finished or
	 * closed ones; a title query searches all. Newest first.
	 */
	synchronized List<Task> taskList(User viewer, String workState, String title) {
		List<Task> list = new ArrayList<>();
		for (Task t : tasks.values()) {
			if (!visible(t, viewer)) {
				continue;
			}
			boolean done = t.over || t.closed;
			if (title != null) {
				if (!t.title.contains(title)) {
					continue;
				}
			} else if ("1".equals(workState) != done) {
				continue;
			}
			list.add(0, t);
		}
		return list;
	}

	synchronized Task saveTask(User creator, String taskId, String typeId, String title, String content,
			String sendDate, List<String> recipients, boolean timing) {
		Task t = taskId == null ? null : tasks.get(taskId);
		if (taskId != null && (t == null || t.deleted || !t.creator.equals(creator.account))) {
			return null;
		}
		if (t == null) {
			t = new Task();
			t.id = newId();
			t.creator = creator.account;
			t.createDate = now();
			tasks.put(t.id, t);
		}
		t.typeId = typeId;
		t.title = title;
		t.content = content;
		t.sendDate = sendDate;
		t.timing = timing;
		List<Recipient> kept = new ArrayList<>();
		for (String account : recipients) {
			if (!users.containsKey(account) || kept.stream().anyMatch(r -> r.account.equals(account))) {
				continue;
			}
			Recipient r = recipient(t, account);
			if (r == null) {
				r = new Recipient();
				r.id = newId();
				r.account = account;
			}
			kept.add(r);
		}
		t.recipients.clear();
		t.recipients.addAll(kept);
		return t;
	}
}
