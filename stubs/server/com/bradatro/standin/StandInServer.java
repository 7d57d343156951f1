package com.bradatro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's business HTTP server, which can't be had here. It answers every path
 * the app's callers use (matched case-insensitively below the first path segment, "//"
 * tolerated) from the data in Store, with a session per login cookie, and starts the stand-in IM
 * server whose address getiminfo hands out. Both bind to 127.0.0.1.
 *
 * Run: mvn -q test-compile exec:java (README); arguments: [http port] [im port], default 8090
 * 8091, 0 for any free port.
 */
public class StandInServer {

	private static final String COOKIE = "EforpSession";

	final Store store = new Store();
	private final HttpServer http;
	private final ImServer im;
	private final Path files;

	public StandInServer(int httpPort, int imPort) throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		im = new ImServer(store, new InetSocketAddress(local, imPort));
		files = Files.createTempDirectory("standin-files");
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		im.start();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int imPort() {
		return im.port();
	}

	/** The server's log, where the SMS and mail gateways write the codes they send. */
	public List<String> log() {
		return store.log();
	}

	public void stop() {
		http.stop(0);
		im.stop();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
				args.length > 1 ? Integer.parseInt(args[1]) : 8091);
		System.out.println("business server http://127.0.0.1:" + server.httpPort() + "/eforp, IM server 127.0.0.1:"
				+ server.imPort());
	}

	// ---- request plumbing

	static class Request {
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		Store.User user;

		String get(String name) {
			return params.get(name);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			String lower = path.toLowerCase(Locale.ROOT);
			int api = lower.indexOf("/api/");
			if (api < 0) {
				serveFile(ex, lower, path);
				return;
			}
			Request req = parse(ex);
			req.user = store.session(cookie(ex));
			Object answer = route(lower.substring(api + 5), req, ex);
			if (answer == null) {
				send(ex, 404, "application/json", json(0, "not found").toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json", json(0, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveFile(HttpExchange ex, String lower, String path) throws IOException {
		if (lower.endsWith("/help/quqi.htm")) {
			send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>使用指南</title></head>"
					+ "<body><h3>使用指南</h3><p>任务、交流、通讯录和我的，从底部菜单进入。</p></body></html>")
							.getBytes(StandardCharsets.UTF_8));
			return;
		}
		int upload = lower.indexOf("/upload/");
		Path file = upload < 0 ? null : files.resolve(path.substring(upload + 8)).normalize();
		if (file != null && file.startsWith(files) && Files.isRegularFile(file)) {
			String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
			String type = name.endsWith(".png") ? "image/png"
					: name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
							: name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
			send(ex, 200, type, Files.readAllBytes(file));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(COOKIE)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		form(ex.getRequestURI().getRawQuery(), req.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), req.params);
		}
		return req;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void form(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
	}

	private static void multipart(byte[] body, String boundary, Request req) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				req.files.put(name, content);
				req.fileNames.put(name, fileName);
			} else if (name != null) {
				req.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static JsonObject json(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	static JsonObject ok(JsonElement data) {
		JsonObject o = json(1, "成功");
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	/** A page of a list, with the totals the list screens read. */
	static JsonObject page(List<JsonObject> all, Request req, String prefix) {
		int size = parseInt(req.get(prefix + ".pagesize"), all.size());
		int index = parseInt(req.get(prefix + ".pageindex"), 1);
		JsonArray data = new JsonArray();
		if (size <= 0) {
			size = Math.max(1, all.size());
		}
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
			data.add(all.get(i));
		}
		JsonObject o = ok(data);
		o.addProperty("totalPages", (all.size() + size - 1) / size);
		o.addProperty("totalcount", all.size());
		return o;
	}

	static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private String saveFile(byte[] data, String fileName) throws IOException {
		String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
		String name = store.newId() + "_" + System.currentTimeMillis() + ext.toLowerCase(Locale.ROOT);
		Files.write(files.resolve(name), data);
		return "upload/" + name;
	}

	// ---- the paths

	private Object route(String path, Request req, HttpExchange ex) throws IOException {
		switch (path) {
		case "usercenter/user/login":
			return login(req, ex);
		case "resource/common/validateserverurl":
			return json(1, "服务器地址正确");
		case "resource/common/cansendsms": {
			JsonObject o = json(1, "成功");
			o.addProperty("cansendsms", 1);
			return o;
		}
		case "usercenter/user/findpwd":
			return findPwd(req);
		case "resource/sms/send":
			return store.sendCode(req.get("phone"), "SMS") ? json(1, "发送成功") : json(0, "该手机号码未注册");
		case "resource/email/send":
			return store.sendCode(req.get("Email"), "Mail") ? json(1, "发送成功") : json(0, "该邮箱未注册");
		case "usercenter/user/savepassword":
			return store.savePassword(req.get("Account"), req.get("valcode"), req.get("password"), req.get("Receiver"))
					? json(1, "密码修改成功") : json(0, "验证码错误");
		case "usercenter/user/updatepwd":
			return store.updatePassword(req.get("account"), req.get("Oldpassword"), req.get("NewPassword"))
					? json(1, "修改成功") : json(0, "原密码错误");
		case "maillist/maillist/getalldatas":
		case "maillist/maillist/getdatas":
			return contacts(req);
		case "resource/dept/getdatas":
		case "resource/dept/getsecretariesdept":
			return ok(store.deptList());
		case "resource/dept/getdata": {
			String name = store.depts.get(req.get("DeptId"));
			if (name == null) {
				return json(0, "部门不存在");
			}
			JsonObject d = new JsonObject();
			d.addProperty("DeptId", req.get("DeptId"));
			d.addProperty("DeptName", name);
			return ok(d);
		}
		case "business/business/business":
			return business(req);
		default:
			break;
		}
		if (req.user == null) {
			return path.startsWith("groups/") || path.startsWith("worktask/") || path.startsWith("resource/files/")
					|| path.startsWith("usercenter/") ? json(0, "请先登录") : null;
		}
		switch (path) {
		case "usercenter/user/updateheadphoto": {
			if (!req.files.containsKey("file")) {
				return json(0, "请选择图片");
			}
			req.user.photo = saveFile(req.files.get("file"), req.fileNames.get("file"));
			return ok(fileJson(req.user.photo, true));
		}
		case "resource/files/uploadimage":
			return req.files.containsKey("pic1") ? ok(fileJson(saveFile(req.files.get("pic1"), req.fileNames.get("pic1")), true))
					: json(0, "没有图片");
		case "resource/files/uploadfile":
			return req.files.containsKey("audio") ? ok(fileJson(saveFile(req.files.get("audio"), req.fileNames.get("audio")), false))
					: json(0, "没有文件");
		default:
			Object answer = GroupApi.route(this, path, req);
			return answer != null ? answer : TaskApi.route(this, path, req);
		}
	}

	private static JsonObject fileJson(String url, boolean thumbnail) {
		JsonObject d = new JsonObject();
		d.addProperty("fileurl", url);
		if (thumbnail) {
			d.addProperty("thumbnailfileurl", url);
		}
		return d;
	}

	private Object login(Request req, HttpExchange ex) {
		String token = store.login(req.get("account"), req.get("password"));
		if (token == null) {
			return json(0, "账号或密码错误");
		}
		Store.User u = store.session(token);
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
		JsonObject d = new JsonObject();
		d.addProperty("token", token);
		d.addProperty("account", u.account);
		d.addProperty("name", u.name);
		d.addProperty("type", u.type);
		d.addProperty("phone", u.phone);
		d.addProperty("email", u.email);
		d.addProperty("departid", u.dept);
		d.addProperty("departname", store.depts.get(u.dept));
		d.addProperty("headphotourl", u.photo);
		d.addProperty("thumbnailheadphotourl", u.photo);
		JsonObject o = ok(d);
		o.addProperty("msg", "登录成功");
		o.addProperty("appversion", "1.0");
		o.addProperty("appurl", "");
		return o;
	}

	private Object findPwd(Request req) {
		Store.User u = store.users.get(req.get("account"));
		if (u == null) {
			return json(0, "账号不存在");
		}
		JsonObject o = json(1, "成功");
		o.addProperty("account", u.account);
		o.addProperty("email", u.email);
		o.addProperty("phone", u.phone);
		o.addProperty("usertype", u.type);
		return o;
	}

	private Object contacts(Request req) {
		List<JsonObject> all = new ArrayList<>();
		synchronized (store) {
			for (Store.User u : store.users.values()) {
				if (req.get("UserAccount") == null || u.account.equals(req.get("UserAccount"))) {
					all.add(store.contact(u));
				}
			}
		}
		return page(all, req, "pagination");
	}

	/** The older style: form fields p and b hold JSON text, p.function names the call. */
	private Object business(Request req) {
		JsonObject p = JsonParser.parseString(req.get("p") == null ? "{}" : req.get("p")).getAsJsonObject();
		Store.User user = req.user != null ? req.user
				: store.session(p.has("token") ? p.get("token").getAsString() : null);
		String function = p.has("function") ? p.get("function").getAsString() : "";
		JsonObject o = new JsonObject();
		if (user == null) {
			o.addProperty("code", 0);
			o.addProperty("ret", 0);
			o.addProperty("msg", "请先登录");
			return o;
		}
		if (function.equals("getiminfo")) {
			JsonObject login = new JsonObject();
			login.addProperty("UserAccount", user.account);
			JsonObject im = new JsonObject();
			im.addProperty("ImIp", "127.0.0.1");
			im.addProperty("Port", String.valueOf(imPort()));
			im.addProperty("LoginJson", login.toString());
			o.addProperty("code", 1);
			o.add("businessdata", im);
			return o;
		}
		if (function.equals("usermarkset")) {
			JsonObject b = JsonParser.parseString(req.get("b")).getAsJsonObject();
			String mark = b.get("objtype").getAsString() + ":" + b.get("objid").getAsString();
			synchronized (store) {
				List<String> list = store.marks.computeIfAbsent(user.account, k -> new ArrayList<>());
				list.remove(mark);
				if ("add".equals(b.get("op").getAsString())) {
					list.add(mark);
				}
			}
			JsonObject result = new JsonObject();
			result.addProperty("success", 1);
			o.addProperty("ret", 1);
			o.add("businessdata", result);
			return o;
		}
		o.addProperty("ret", 0);
		o.addProperty("msg", "不支持的功能: " + function);
		return o;
	}

	/** Send dates come as yyyy/MM/dd HH:mm (seconds optional, '-' also taken); "" is now. */
	static String sendDate(String text) {
		if (text == null || text.trim().isEmpty()) {
			return Store.now();
		}
		String t = text.trim().replace('/', '-');
		for (String pattern : new String[] { Store.DATE, "yyyy-MM-dd HH:mm" }) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(pattern);
				f.setLenient(false);
				return new SimpleDateFormat(Store.DATE).format(f.parse(t));
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}
}
