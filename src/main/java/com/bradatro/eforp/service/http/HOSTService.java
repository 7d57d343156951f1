/*
 * Keeps a long-lived TCP connection for chat push. When the start intent carries isInitIm, onStart
 * reads host and port from preferences and starts InitSocketThread, which connects, starts
 * ReadThread and sends a login request. A successful login write schedules heartBeatRunnable on a
 * dedicated handler thread, and a failed send there or at login closes the reader and socket and
 * reconnects. Frames in both directions are a 4-byte little-endian total length (content+8), a
 * 4-byte content length, then the content; readerPackage turns each complete frame into a local
 * broadcast. Bound clients send through sendMessage, and connection status is posted on EventBus.
 */
package com.bradatro.eforp.service.http;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务
 */
public class HOSTService extends Service {
	public String HOST;
	public int PORT;
	/**
	 * Held weakly, and sendMsg treats a cleared reference the same as having no connection.
	 */
	private WeakReference<Socket> mSocket;
	private ReadThread mReadThread;

	private boolean isInit = false;

	/**
	 * Heartbeat callbacks run on their own HandlerThread, whose looper onDestroy quits.
	 */
	private Handler mHandler = createHeartBeatHandler();

	private static Handler createHeartBeatHandler() {
		HandlerThread thread = new HandlerThread("heartBeat");
		thread.start();
		return new Handler(thread.getLooper());
	}

	private Runnable heartBeatRunnable = new Runnable() {

		@Override
		public void run() {
			// Skips the ping when anything was sent in the last 10 s, because sendMsg updates
			// sendTime on each successful write. An empty message encodes as an 8-byte frame, the
			// size readerPackage treats as a heartbeat.
			if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
				boolean isSuccess = sendMsg("");
				if (!isSuccess) {
					// On failure it tears down and reconnects and returns without reposting
					// itself; the new connection's successful login posts the heartbeat again.
					mHandler.removeCallbacks(heartBeatRunnable);
					mReadThread.release();
					releaseLastSocket(mSocket);
					new InitSocketThread().start();
					return;
				} else {
					Utils.print("心跳连接==>" + isSuccess);
				}
			}
			mHandler.postDelayed(this, HEART_BEAT_RATE);
		}
	};

	public static final String HEART_BEAT_ACTION = "com.bradatro.eforp.heart_beat_ACTION";
	public static final String MESSAGE_ACTION = "com.bradatro.eforp.message_ACTION";
	/**
	 * Ten seconds, used both as the check interval and as the idle time that triggers a ping.
	 */
	private static final long HEART_BEAT_RATE = 10 * 1000;
	private long sendTime = 0L;

	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Binder stub returned by onBind; remote calls go through sendMsg and so share its lock with
	 * the heartbeat and login sends.
	 */
	private IHOSTService.Stub iBackService = new IHOSTService.Stub() {

		// 向服务端发送信息
		@Override
		public boolean sendMessage(String message) throws RemoteException {
			return sendMsg(message);
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return iBackService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Integer.valueOf on the stored port can throw NumberFormatException, and any exception
		// here is only logged.
		try {
			HOST = PreferenceUtils.getTCP().getImIp();
			PORT = Integer.valueOf(PreferenceUtils.getTCP().getPort());
			if (intent != null && intent.getBooleanExtra("isInitIm", false)) {
				// With a port of -1 nothing connects.
				if (PORT != -1) {
					Utils.print("获取数据成功准备聊天初始化连接-》");
					isInit = intent.getBooleanExtra("isInitIm", false);
					// Closes any previous connection first, so only one reader and one heartbeat
					// stay active.
					if (mSocket != null && mReadThread != null) {
						mHandler.removeCallbacks(heartBeatRunnable);
						mReadThread.release();
						releaseLastSocket(mSocket);
					}
					new InitSocketThread().start();
					mLocalBroadcastManager = LocalBroadcastManager
							.getInstance(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 向服务器发送消息
	 * 
	 * @param msg
	 * @return 是否发送成功
	 */
	public synchronized boolean sendMsg(String msg) {

		// Synchronized, so frames from binder threads, the heartbeat thread and the init thread
		// never interleave on the stream. It returns false when no socket is held, when the socket
		// is closed or its output is shut down, or when a write throws.
		boolean isSuccess = false;
		 Utils.print("sendMsg==>" + msg);
		if (mSocket == null || mSocket.get() == null) {
			 Utils.print("sendMsg return==>" + isSuccess);
			return isSuccess;
		}
		Socket so = mSocket.get();
		try {
			if (!so.isClosed() && !so.isOutputShutdown()) {
				OutputStream os = so.getOutputStream();
				byte[] s = msg.getBytes();
				int size = s.length;
				byte[] d = Int2Bytes(size + 8);
				for (int i = 0; i < d.length; i++) {
					
				}
				int da = bytesToInt(d, 0);
			
				// 包头：总长度(内容长度+8)，内容长度，然后是内容
				os.write(Int2Bytes(size + 8));
				os.write(Int2Bytes(size));
				os.write(s);

				os.flush();
				sendTime = System.currentTimeMillis();// 每次发送成功数据，就改一下最后成功发送的时间，节省心跳间隔时间
				isSuccess = true;
			} else {
				 Utils.print("sendMsg soc.isClosed()==>" + isSuccess);
			}
		} catch (IOException e) {
			e.printStackTrace();
			 Utils.print("sendMsg IOException==>" + isSuccess);
		}

		return isSuccess;
	}

	/**
	 * Runs initSocket off the caller's thread because the Socket constructor blocks while
	 * connecting.
	 */
	public class InitSocketThread extends Thread {
		@Override
		public void run() {
			super.run();
			initSocket();
		}
	}

	/**
	 * 初始化Socket
	 */
	private void initSocket() {
		try {
			// A connect failure posts status 0 and does not retry.
			Socket so = new Socket(HOST, PORT);
			mSocket = new WeakReference<Socket>(so);
			mReadThread = new ReadThread(so);
			mReadThread.start();
			 Utils.print("======1=========初始化连接" + HOST + "PORT" + PORT);

			try {
				JSONObject obj;
				obj = new JSONObject((PreferenceUtils.getTCP()
						.getLoginJson()));
				System.out.println("loginJson==>" + obj.toString());
				// The stored login JSON gains the device IMEI and is sent as a string inside
				// BusinessJson of a request whose Command is login.
				obj.put("imei", Utils.getIME());

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Type", "request");
				jsonObject.put("Command", "login");
				jsonObject.put("Guid", "loginop");
				jsonObject.put("BusinessJson", obj.toString());
				 Utils.print("聊天初始化连接==>" + obj.toString());
				// Success here means only that the frame was written, not that the server accepted
				// the login.
				boolean isSuccess = sendMsg(jsonObject.toString());
				if (isSuccess) {
					tongzhi(1);
					 Utils.print("==>认证成功");
					mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);// 初始化成功后，就准备发送心跳包
				} else {
					tongzhi(0);
					 Utils.print("==>认证失败");
					// A failed login write reconnects at once on a new thread. This repeats until
					// a write succeeds or connecting throws.
					if (!isSuccess) {
						mHandler.removeCallbacks(heartBeatRunnable);
						mReadThread.release();
						releaseLastSocket(mSocket);
						new InitSocketThread().start();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				 Utils.print("********==>长连接连接失败******");
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
			 Utils.print("********==>长连接连接失败******");
			tongzhi(0);
		} catch (IOException e) {
			e.printStackTrace();
			 Utils.print("********==>长连接连接失败******");
			tongzhi(0);
		}
	}

	/**
	 * Posts a connection-status event (type 1) whose tag is 1 after a successful login write and 0
	 * on any failure.
	 */
	public void tongzhi(int tag) {
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);// 连接状态
		bundle.putInt("tag", tag);
		bundle.putInt("ChatRecordFragment", 0);
		msg.setData(bundle);
		EventBus.getDefault().post(new MyEvent(msg));
	}

	/**
	 * Reads the socket until the peer closes it, the socket is closed, or release clears isStart,
	 * and feeds the bytes to readerPackage.
	 */
	class ReadThread extends Thread {

		private WeakReference<Socket> mWeakSocket;
		private boolean isStart = true;

		public ReadThread(Socket socket) {
			mWeakSocket = new WeakReference<Socket>(socket);
		}

		/**
		 * Closing the socket also makes a read blocked in run throw, which ends the thread.
		 */
		public void release() {
			isStart = false;
			releaseLastSocket(mWeakSocket);
		}

		@Override
		public void run() {
			super.run();
			Socket socket = mWeakSocket.get();
			try {
				if (null != socket) {
					ByteBuffer mByteBuffer=null;
					InputStream in = socket.getInputStream();
					byte[] buffer = new byte[1024];// 缓存大小
					int n = 0;
					
					while (!socket.isClosed() && !socket.isInputShutdown()
							&& isStart) {
						if ((n = in.read(buffer)) == -1) {
							break;
						}
						// buf is only a copy used for logging.
						byte[] buf = new byte[1024];
						System.arraycopy(buffer, 0, buf, 0, 1024);
						Utils.print("正常==>收到消息" + new String(buf).trim());

						// Leftover bytes belong to a frame readerPackage could not finish and are
						// placed before the new read. wrap limits the view to leftover plus n, so
						// the unfilled tail of buffer is excluded.
						if (mByteBuffer != null && mByteBuffer.hasRemaining()) {
							// 把上次未处理完的数据与新读到的数据合并
							byte[] haseSizeBytes = new byte[mByteBuffer
									.remaining()];
							mByteBuffer.get(haseSizeBytes, 0,
									mByteBuffer.remaining());
							((Buffer) mByteBuffer).clear();
							System.gc();
							mByteBuffer = ByteBuffer
									.wrap(byteMerger(haseSizeBytes, buffer),
											0, haseSizeBytes.length + n);
						} else {
							// With nothing pending, the buffer holds exactly the n bytes read,
							// flipped for reading.
							mByteBuffer = ByteBuffer.allocate(n);
							mByteBuffer.put(buffer, 0, n);
							((Buffer) mByteBuffer).flip();
						}
						
						
						// Parses frames until readerPackage reports none left, leaving any partial
						// frame in the buffer for the next read.
						synchronized (mByteBuffer) {
							while (readerPackage(mByteBuffer));
						}
							
					}

					
					// Reached when read returns -1 or the loop condition fails.
					socket.close();
					
				
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Null references, cleared references and already-closed sockets are all ignored.
	 */
	private void releaseLastSocket(WeakReference<Socket> mSocket) {
        try {
            if (null != mSocket) {
                Socket sk = mSocket.get();
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Copies count bytes starting at begin; if begin+count runs past src, it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte[] subBytes(byte[] src, int begin, int count) {
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++)
			bs[i - begin] = src[i];
		return bs;
	}

	public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
		byte[] byte_3 = new byte[byte_1.length + byte_2.length];
		System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
		System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
		return byte_3;
	}

	// int到byte[]，低位在前
	static byte[] Int2Bytes(int n) {
		// Example: 300 becomes 2C 01 00 00, and bytesToInt reverses it.
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}

	// byte[]转int，低位在前
	public static int bytesToInt(byte[] src, int offset) {
		int value;
		// Masking each byte with 0xff stops sign extension, so 0xFF reads as 255 rather than -1.
		value = (int) ((0xff & src[offset])
				| ((0xff & src[offset + 1]) << 8)
				| ((0xff & src[offset + 2]) << 16) | ((0xff & src[offset + 3]) << 24));
		return value;
	}
	

	// byte转Int
	public static int Bytes2Int(byte[] byteVal) {
		// Big-endian, the reverse order of bytesToInt, so {0,0,1,2} gives 258.
		int result = 0;
		for (int i = 0; i < byteVal.length; i++) {
			int tmpVal = byteVal[i] << (3 - i) * 8;
			switch (i) {
			case 0:
				tmpVal &= 0xff000000;
				break;
			case 1:
				tmpVal &= 0xff0000;
				break;
			case 2:
				tmpVal &= 0xff00;
				break;
			case 3:
				tmpVal &= 0xff;
				break;
			}
			result |= tmpVal;
		}
		return result;
	}

	// 解析一个包，返回是否还有剩余内容需要读取
	protected boolean readerPackage(ByteBuffer in) {

		try {
			// Fewer than 4 bytes cannot hold the length field, so parsing waits for more data.
			if (in.remaining() < 4) {
				return false;
			}
			if (in.remaining() > 0) {
				int size = 0;

				byte[] sizeBytes = new byte[4];
				((Buffer) in).mark(); // 标记一下

				in.get(sizeBytes);
				size = bytesToInt(sizeBytes, 0); // 包长度

				System.out.println(size);
				// size includes its own 4 bytes, so a frame needs size-4 more bytes. If they are
				// not there, the position returns to the mark and the bytes wait for the next
				// read; for example, an 11-byte frame with only 6 bytes after the length waits.
				if (size - 4 > in.remaining()) { // 还不够一个完整的包
					// 恢复原标记
					((Buffer) in).reset();
					return false;
				}

				// 长度为8的包是心跳包
				if (size == 8) {
					// An 8-byte frame has empty content and only triggers a HEART_BEAT_ACTION
					// broadcast.
					byte[] contentSizeBytes = new byte[4];
					
					in.get(contentSizeBytes, 0, 4);
					
					int contentSize = bytesToInt(contentSizeBytes, 0);
					// A negative or too-large content length moves the position to the limit,
					// discarding every buffered byte.
					if (contentSize < 0 || contentSize > in.remaining()) {
						((Buffer) in).position(in.limit());
						return false;
					}
					byte[] contentBytes = new byte[contentSize];
				
					in.get(contentBytes, 0, contentSize);
					
					// True tells the caller's loop to parse the next frame.
					boolean isLeft = in.remaining() > 0; // 是否还有内容剩余

					Intent intent = new Intent(HEART_BEAT_ACTION);
					mLocalBroadcastManager.sendBroadcast(intent);

					return isLeft;
				} else {
					byte[] contentSizeBytes = new byte[4];
			
					in.get(contentSizeBytes, 0, 4);
			
					int contentSize = bytesToInt(contentSizeBytes, 0);
					System.out.println(contentSize);
					if (contentSize < 0 || contentSize > in.remaining()) {
						((Buffer) in).position(in.limit());
						return false;
					}
					byte[] contentBytes = new byte[contentSize];
			
					in.get(contentBytes, 0, contentSize);
			

					Intent intent = new Intent(MESSAGE_ACTION);
					// Content is decoded with the platform default charset and trimmed before it
					// goes out as the message extra.
					intent.putExtra("message", new String(contentBytes).trim());
					mLocalBroadcastManager.sendBroadcast(intent);
					if (in.remaining() > 0) {
						return true;
					}
					return false;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Service.onStartCommand calls onStart, where the connection work happens.
		Utils.print("聊天建立连接：onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 写文件到缓存目录
	 * 
	 * @param fileName
	 * @param bytes
	 */
	public void writeFileSdcard(String fileName, byte[] bytes) {
		try {
			// Overwrites hellotest.txt under PATH_SYSTEM_CACHE with bytes on each call.
			File file = new File(Config.PATH_SYSTEM_CACHE + "/hellotest.txt");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(file);
			fout.write(bytes);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		isInit = false;
		// Teardown runs only when a socket was created, while the looper quit always runs and ends
		// the heartbeat thread.
		if (mHandler != null && heartBeatRunnable != null && mSocket != null) {
			mHandler.removeCallbacks(heartBeatRunnable);
			mReadThread.release();
			releaseLastSocket(mSocket);
		}

		mHandler.getLooper().quit();
		super.onDestroy();
		Utils.print("聊天服务：onDestroy");

	}

}
