package com.bradatro.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the instant-messaging server, which can't be had here. Frames are a 4-byte
 * little-endian total length (content + 8), a 4-byte little-endian content length and UTF-8 JSON;
 * an 8-byte frame is a heartbeat and is answered with one. "login" maps the account of its
 * BusinessJson to the connection, "message" is relayed with an added Time to the ToID user, or to
 * every member of the group or department but the sender, and kept for users who are offline;
 * "logout" or a closed socket drops the mapping.
 */
class ImServer {

	private final Store store;
	private final ServerSocket serverSocket;
	/** account -> its open connections */
	private final Map<String, List<Connection>> online = new LinkedHashMap<>();
	private final Map<String, List<byte[]>> offline = new LinkedHashMap<>();

	ImServer(Store store, InetSocketAddress address) throws IOException {
		this.store = store;
		serverSocket = new ServerSocket();
		serverSocket.bind(address);
	}

	int port() {
		return serverSocket.getLocalPort();
	}

	void start() {
		Thread accept = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Connection c = new Connection(serverSocket.accept());
					new Thread(c::read, "im-connection").start();
				} catch (IOException e) {
					return;
				}
			}
		}, "im-accept");
		accept.setDaemon(true);
		accept.start();
	}

	void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// closing anyway
		}
		synchronized (online) {
			for (List<Connection> list : online.values()) {
				for (Connection c : list) {
					c.close();
				}
			}
			online.clear();
		}
	}

	static byte[] frame(String content) {
		byte[] body = content.getBytes(StandardCharsets.UTF_8);
		return ByteBuffer.allocate(body.length + 8).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length + 8)
				.putInt(body.length).put(body).array();
	}

	private class Connection {
		final Socket socket;
		String account;

		Connection(Socket socket) {
			this.socket = socket;
		}

		synchronized void write(byte[] frame) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		void read() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] head = new byte[8];
				while (true) {
					in.readFully(head);
					ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
					int total = b.getInt();
					int length = b.getInt();
					if (length < 0 || total != length + 8) {
						break;
					}
					byte[] content = new byte[length];
					in.readFully(content);
					if (length == 0) {
						write(frame(""));
					} else {
						onFrame(this, new String(content, StandardCharsets.UTF_8));
					}
				}
			} catch (IOException | RuntimeException e) {
				// the client went away, or sent what is not a frame
			}
			drop(this);
			close();
		}
	}

	private void drop(Connection c) {
		synchronized (online) {
			if (c.account != null && online.containsKey(c.account)) {
				online.get(c.account).remove(c);
				store.log("IM " + c.account + " offline");
			}
		}
	}

	private void onFrame(Connection c, String text) {
		JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
		String command = envelope.has("Command") ? envelope.get("Command").getAsString() : "";
		JsonObject business = envelope.has("BusinessJson")
				? JsonParser.parseString(envelope.get("BusinessJson").getAsString()).getAsJsonObject() : new JsonObject();
		if (command.equals("login")) {
			drop(c);
			c.account = business.get("UserAccount").getAsString();
			List<byte[]> waiting;
			synchronized (online) {
				online.computeIfAbsent(c.account, k -> new ArrayList<>()).add(c);
				waiting = offline.remove(c.account);
			}
			store.log("IM " + c.account + " online");
			if (waiting != null) {
				for (byte[] frame : waiting) {
					c.write(frame);
				}
			}
		} else if (command.equals("logout")) {
			drop(c);
			c.account = null;
		} else if (command.equals("message") && c.account != null) {
			relay(c.account, envelope, business);
		}
	}

	private void relay(String sender, JsonObject envelope, JsonObject business) {
		String type = business.get("ReceiveType").getAsString();
		String to = business.get("ToID").getAsString();
		List<String> receivers = new ArrayList<>();
		if (type.equals("group")) {
			receivers.addAll(store.groupMembers(to));
		} else if (type.equals("dept")) {
			receivers.addAll(store.deptMembers(to));
		} else {
			receivers.add(to);
		}
		receivers.remove(sender);
		envelope.addProperty("Time", Store.now());
		byte[] frame = frame(envelope.toString());
		store.log("IM " + sender + " -> " + type + " " + to + ": " + business.get("Contect").getAsString());
		for (String account : receivers) {
			List<Connection> targets;
			synchronized (online) {
				targets = new ArrayList<>(online.getOrDefault(account, new ArrayList<>()));
				if (targets.isEmpty()) {
					offline.computeIfAbsent(account, k -> new ArrayList<>()).add(frame);
				}
			}
			for (Connection target : targets) {
				target.write(frame);
			}
		}
	}
}
