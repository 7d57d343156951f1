package com.bradatro.eforp;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/** The second party of a chat: a socket client speaking the app's IM frames as another account. */
class ImClient {

	private final Socket socket;
	private final String account;
	private final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

	ImClient(int port, String account) throws Exception {
		this.account = account;
		socket = new Socket("127.0.0.1", port);
		Thread reader = new Thread(this::read, "im-client-" + account);
		reader.setDaemon(true);
		reader.start();
		send("login", new JSONObject().put("UserAccount", account));
	}

	/** Sends a chat message of a type ("0" text, "1" image, "2" voice) to a user, group or dept. */
	void message(String receiveType, String to, String type, String content) throws Exception {
		send("message", new JSONObject().put("Type", type).put("ReceiveType", receiveType).put("ToID", to)
				.put("Contect", content).put("FormUserID", account).put("FormUserName", account).put("FormUserPhoto", ""));
	}

	/** The BusinessJson of the next message relayed to this account, or null while there is none. */
	JSONObject poll() {
		JSONObject envelope = received.poll();
		try {
			return envelope == null ? null : new JSONObject(envelope.getString("BusinessJson"));
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	void close() throws IOException {
		socket.close();
	}

	private synchronized void send(String command, JSONObject business) throws Exception {
		String text = new JSONObject().put("Type", "request").put("Command", command).put("Guid", command)
				.put("BusinessJson", business.toString()).toString();
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		socket.getOutputStream().write(ByteBuffer.allocate(body.length + 8).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(body.length + 8).putInt(body.length).put(body).array());
	}

	private void read() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[8];
			while (true) {
				in.readFully(head);
				int length = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
				byte[] content = new byte[length];
				in.readFully(content);
				if (length > 0) {
					received.add(new JSONObject(new String(content, StandardCharsets.UTF_8)));
				}
			}
		} catch (Exception e) {
			// closed
		}
	}
}
