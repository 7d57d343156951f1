/*
 * Binds a list of ChatMessage entries to six row layouts in a chat list: one per direction
 * (MESSAGETYPE "1" is the user's own message, shown on the right) and per content type (text,
 * image, voice). It also starts sending outgoing rows. getView picks a layout through
 * getItemViewType, keeps its views in a ViewHolder stored as the row tag, shows or hides the time
 * header through isVisibleTime, and calls asySend for an own message whose send status is 1. Text
 * goes through MyTask to sendMessage and requestTCP on a worker thread; images and audio go
 * through sendFiles, whose upload result comes back as a Message to handler, which then calls
 * requestTCP and updates the list entry and the holder. The list entries are shared, mutable
 * state, and long-press or the fail icon store their target in adapter fields that the dialogs
 * they open read afterwards.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.AlertDialogClick;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.service.http.imageloader.ImageDownUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.ChatMediaPlayer;
import com.bradatro.eforp.utils.DownloadUtil;
import com.bradatro.eforp.utils.NativeImageLoader;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.views.activity.ChatImageViewPagerActivity;
import com.bradatro.eforp.views.activity.ChatMessageActivity;
import com.bradatro.eforp.views.activity.FriendsCardActivity;
import com.bradatro.eforp.views.activity.HOSTBaseActivity;
import com.bradatro.eforp.views.custom.CheckImageView;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatMessage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides adapting rows, the adapter is itself a click listener whose onClick treats the view id
 * btn_yes as a resend confirmation.
 */
public class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener {

	private static final long LONG_PRESS_TIME = 500;

	/**
	 * Message code handled by handler: it resets the send status of the entry at the carried
	 * position to 0.
	 */
	private static final int CODE_INFO_N = 1984;

	/**
	 * Message code handled by handler: it reads a photourl from the response's businessdata,
	 * stores it in the database for the message, and loads it as the sender's avatar.
	 */
	private static final int CODE_INFO_Y = 992;

	// 上传失败
	public static final int AUDIOUPFAIL = 1998;

	/**
	 * Failure code passed to API.upload for image uploads; handler then hides the progress bar,
	 * shows the fail icon and sets send status 0.
	 */
	public static final int IMAGEUPFAIL = 1996;

	// 上传成功
	public static final int AUDIOUPSUCCESS = 999;

	/**
	 * Success code passed to API.upload for image uploads; handler then checks the response code,
	 * stores the response as the message content and sends it over TCP.
	 */
	public static final int IMAGEUPSUCCESS = 998;

	// 对方文本消息
	private static final int TYPE_LEFT_TEXT = 0;

	// 对方图片消息
	private static final int TYPE_LEFT_IMAGE = 1;

	// 对方语音消息
	private static final int TYPE_LEFT_VOICE = 2;

	// 自己文本消息
	private static final int TYPE_RIGHT_TEXT = 3;

	// 自己图片消息
	private static final int TYPE_RIGHT_IMAGE = 4;

	// 自己语音消息
	private static final int TYPE_RIGHT_VOICE = 5;

	public static ViewGroup viewGroup = null;

	// 装载消息数据
	private List<ChatMessage> list;

	// 布局加载器
	private LayoutInflater layoutInflater;

	// 上下文
	private Context context;

	// 本地图片加载时使用的尺寸
	private Point mPoint = new Point(0, 0);

	// 语音播放用到
	private AnimationDrawable voiceDrawableLeft;

	/**
	 * The two playing animations are handed to ChatMediaPlayer together on every playback,
	 * whichever side is tapped.
	 */
	private AnimationDrawable voiceDrawableRight;

	private MediaPlayer mMediaPlayer;

	/**
	 * Plays downloaded or cached voice files when a voice bubble is tapped.
	 */
	private ChatMediaPlayer mChatMediaPlayer;

	private MyTask my;

	private ImageView viewVioce;

	/**
	 * Index of the row whose resend was asked for; -1 means none. The fail-icon listener sets it
	 * together with reViewHolder before showAlertDialog, and only onClick resets both.
	 */
	private int reSendIndex = -1;

	/**
	 * Holder of the row to resend, paired with reSendIndex; both must be set for a resend to run.
	 */
	private ViewHolder reViewHolder = null;

	/**
	 * Message chosen by the last long-press on a text bubble, read by operate's dialog callback.
	 */
	private ChatMessage opChatMessage = null;

	/**
	 * List position of opChatMessage at the moment of the long-press; the delete action removes
	 * this index.
	 */
	private int opIndex = -1;

	private int isLeft = -1;

	/* 最后一条消息的 removeWarncontainer */
	public RelativeLayout mRemoveWarncontainer;

	private Dialog dialog;

	/**
	 * Dialog items for operate; the index of the tapped item selects the action: 0 copies, 1
	 * deletes, and 2 only reaches the dismiss call.
	 */
	private String[] shuzu = { "复制", "删除", "取消" };

	/**
	 * Keeps the caller's list reference, so entries the adapter changes are the caller's own
	 * objects. The casts to AnimationDrawable need the two drawables to be animation resources, or
	 * construction throws ClassCastException.
	 */
	public ChatMessageAdapter(Context context, List<ChatMessage> list) {
		super();
		this.list = list;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		voiceDrawableLeft = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.ic_left_chat_audio_playing);
		voiceDrawableRight = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.ic_right_chat_audio_playing);
		mChatMediaPlayer = new ChatMediaPlayer();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids of later rows shift by one after a delete.
		return position;
	}

	/**
	 * Returns the adapter's own list, the one getView, handler and MyTask mutate in place.
	 */
	public List<ChatMessage> getListBean() {
		return list;
	}

	/**
	 * Swaps the backing list and redraws; the printed value is the current time in milliseconds.
	 */
	public void upDateListView(List<ChatMessage> list) {
		Utils.print("upDateListView====>" + new Date().getTime());
		this.list = list;
		notifyDataSetChanged();
	}

	/*
	 * 根据 MessageType 和 ContentType 获取消息的显示类型
	 */
	@Override
	public int getItemViewType(int position) {
		// Own messages map to the right-hand types 3 to 5, all others to the left-hand types 0 to
		// 2. For example, MESSAGETYPE "1" with CONTENTTYPE "2" gives TYPE_RIGHT_VOICE (5), and "0"
		// with "1" gives TYPE_LEFT_IMAGE (1). CONTENTTYPE is parsed with Integer.valueOf, so a
		// non-numeric value throws NumberFormatException.
		ChatMessage msg = getItem(position);
		int type = -1;
		// 判断 MessageType为1 为自己 其他为对方
		if (msg.getMESSAGETYPE().equals("1")) {
			switch (Integer.valueOf(msg.getCONTENTTYPE())) {
			case 0:// 文本
				type = TYPE_RIGHT_TEXT;
				break;
			case 1:// 图片
				type = TYPE_RIGHT_IMAGE;
				break;
			case 2:// 音频
				type = TYPE_RIGHT_VOICE;
				break;
			}
		} else {
			switch (Integer.valueOf(msg.getCONTENTTYPE())) {
			case 0:// 文本
				type = TYPE_LEFT_TEXT;
				break;
			case 1:// 图片
				type = TYPE_LEFT_IMAGE;
				break;
			case 2:// 音频
				type = TYPE_LEFT_VOICE;
				break;
			}
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants, since the list view keeps its recycled views
		// by a type index that has to be below this count.
		return 6;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 当前信息
		final ChatMessage chat = getItem(position);
		// 信息所对应的 样式
		final int messageType = getItemViewType(position);
		// A new holder is built on every call but is swapped for the tagged one when a recycled
		// view arrives.
		ViewHolder holder = new ViewHolder();
		OnClick listener = null;
		// A new row is inflated only when there is nothing to recycle. Each branch inflates the
		// shared left or right frame, inflates the content layout on its own, then adds it to the
		// message container. Views inside the content layout are therefore looked up on
		// holder.mView, not on convertView.
		if (convertView == null) {
			listener = new OnClick();
			switch (messageType) {
			case TYPE_LEFT_TEXT:
				// Inflating with a null parent drops the root's layout params from XML; the list
				// view then supplies default ones.
				convertView = layoutInflater.inflate(R.layout.chat_message_left_templet, null);
				holder.left_message_name = (TextView) convertView.findViewById(R.id.left_message_name);
				holder.chat_message_layout_timecontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_timecontainer);
				holder.timeStampTime = (TextView) convertView.findViewById(R.id.message_timestamp_htv_time);
				holder.mLayoutMessageContainer = (LinearLayout) convertView.findViewById(R.id.left_message_layout_messagecontainer);
				holder.mView = layoutInflater.inflate(R.layout.chat_message_text,null);
				holder.leftUserPhoto = (CircleImageView) convertView.findViewById(R.id.left_message_iv_userphoto);
				holder.textContent = (TextView) holder.mView.findViewById(R.id.message_etv_msgtext);
				holder.v = convertView;
				holder.mLayoutMessageContainer.addView(holder.mView);
				break;
			case TYPE_LEFT_IMAGE:
				convertView = layoutInflater.inflate(R.layout.chat_message_left_templet, null);
				holder.left_message_name = (TextView) convertView.findViewById(R.id.left_message_name);
				holder.chat_message_layout_timecontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_timecontainer);
				holder.timeStampTime = (TextView) convertView.findViewById(R.id.message_timestamp_htv_time);
				holder.mLayoutMessageContainer = (LinearLayout) convertView.findViewById(R.id.left_message_layout_messagecontainer);
				holder.mView = layoutInflater.inflate(R.layout.chat_message_image,null);
				holder.leftUserPhoto = (CircleImageView) convertView.findViewById(R.id.left_message_iv_userphoto);
				holder.imageContent = (CheckImageView) holder.mView.findViewById(R.id.message_iv_msgimage);
				holder.v = convertView;
				holder.mLayoutMessageContainer.addView(holder.mView);
				break;
			case TYPE_LEFT_VOICE:
				convertView = layoutInflater.inflate(R.layout.chat_message_left_templet, null);
				holder.left_message_name = (TextView) convertView.findViewById(R.id.left_message_name);
				holder.chat_message_layout_timecontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_timecontainer);
				holder.timeStampTime = (TextView) convertView.findViewById(R.id.message_timestamp_htv_time);
				holder.mLayoutMessageContainer = (LinearLayout) convertView.findViewById(R.id.left_message_layout_messagecontainer);
				holder.mView = layoutInflater.inflate(R.layout.chat_message_voice,null);
				holder.leftUserPhoto = (CircleImageView) convertView.findViewById(R.id.left_message_iv_userphoto);
				holder.voiceImage = (ImageView) holder.mView.findViewById(R.id.voice_message_iv_msgimage);
				// The duration label belongs to the frame rather than the voice layout, which is
				// why it is looked up on convertView.
				holder.textDuration = (TextView) convertView.findViewById(R.id.left_audio_duration);
				holder.v = convertView;
				holder.mLayoutMessageContainer.addView(holder.mView);
				// The frame is shared with text and image rows, so the label is made visible only
				// in voice rows.
				holder.textDuration.setVisibility(View.VISIBLE);
				break;
			case TYPE_RIGHT_TEXT:
				Utils.print("view"+chat.getMESSAGETYPE());
				convertView = layoutInflater.inflate(R.layout.chat_message_right_templet, null);
				holder.chat_message_layout_timecontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_timecontainer);
				holder.timeStampTime = (TextView) convertView.findViewById(R.id.message_timestamp_htv_time);
				holder.mLayoutMessageContainer = (LinearLayout) convertView.findViewById(R.id.right_message_layout_messagecontainer);
				holder.mView = layoutInflater.inflate(R.layout.chat_message_text,null);
				holder.mSendFailStatusIcon = (ImageView) convertView.findViewById(R.id.send_fail_icon);// 发送信息失败 触发器
				holder.message_htv_progress = (ProgressBar) convertView.findViewById(R.id.message_htv_progress);
				holder.rightUserPhoto = (CircleImageView) convertView.findViewById(R.id.right_message_iv_userphoto);
				holder.textContent = (TextView) holder.mView.findViewById(R.id.message_etv_msgtext);
				holder.v = convertView;
				holder.mLayoutMessageContainer.addView(holder.mView);
				break;
			case TYPE_RIGHT_IMAGE:
				convertView = layoutInflater.inflate(R.layout.chat_message_right_templet, null);
				holder.chat_message_layout_timecontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_timecontainer);
				holder.timeStampTime = (TextView) convertView.findViewById(R.id.message_timestamp_htv_time);
				holder.mLayoutMessageContainer = (LinearLayout) convertView.findViewById(R.id.right_message_layout_messagecontainer);
				holder.mView = layoutInflater.inflate(R.layout.chat_message_image,null);
				holder.mSendFailStatusIcon = (ImageView) convertView.findViewById(R.id.send_fail_icon);// 发送信息失败 触发器
				holder.message_htv_progress = (ProgressBar) convertView.findViewById(R.id.message_htv_progress);
				holder.rightUserPhoto = (CircleImageView) convertView.findViewById(R.id.right_message_iv_userphoto);
				holder.imageContent = (CheckImageView) holder.mView.findViewById(R.id.message_iv_msgimage);
				// Every right image row writes its measured size into the one shared mPoint.
				// NativeImageLoader receives that point when loading local pictures, so it holds
				// the size of the last measured image, and (0,0) before any.
				holder.imageContent.setOnMeasureListener(new CheckImageView.OnMeasureListener() {
					@Override
					public void onMeasureSize(int width, int height) {
						mPoint.set(width, height);
					}
				});
				holder.v = convertView;
				holder.mLayoutMessageContainer.addView(holder.mView);
				break;
			case TYPE_RIGHT_VOICE:
				convertView = layoutInflater.inflate(R.layout.chat_message_right_templet, null);
				holder.chat_message_layout_timecontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_timecontainer);
				holder.timeStampTime = (TextView) convertView.findViewById(R.id.message_timestamp_htv_time);
				holder.mLayoutMessageContainer = (LinearLayout) convertView.findViewById(R.id.right_message_layout_messagecontainer);
				holder.mView = layoutInflater.inflate(R.layout.chat_message_voice,null);
				holder.mSendFailStatusIcon = (ImageView) convertView.findViewById(R.id.send_fail_icon);
				holder.message_htv_progress = (ProgressBar) convertView.findViewById(R.id.message_htv_progress);
				holder.rightUserPhoto = (CircleImageView) convertView.findViewById(R.id.right_message_iv_userphoto);
				holder.voiceImage = (ImageView) holder.mView.findViewById(R.id.voice_message_iv_msgimage);
				holder.textDuration = (TextView) convertView.findViewById(R.id.right_audio_duration);
				holder.v = convertView;
				holder.mLayoutMessageContainer.addView(holder.mView);
				holder.textDuration.setVisibility(View.VISIBLE);
				break;
			}
			// Looked up for every type, since the frame holds this container whatever the content.
			holder.chat_message_layout_removeWarncontainer = (RelativeLayout) convertView.findViewById(R.id.chat_message_layout_removeWarncontainer); 
			holder.v.setOnClickListener(listener);
			convertView.setTag(holder);
			// The listener is stored under the root view's id, so the reuse branch below can fetch
			// the same instance without a second holder field.
			convertView.setTag(holder.v.getId(), listener);
		} else {
			Utils.print("hold"+chat.getMESSAGETYPE());
			// The list view only recycles a view of the same type, so the tagged holder has the
			// fields this messageType needs.
			holder = (ViewHolder) convertView.getTag();
			listener = (OnClick) convertView.getTag(holder.v.getId());
		}

		switch (messageType) {
		// 收到文字,文本类型为0，消息类型不为1
		case TYPE_LEFT_TEXT:
			// The first row passes its own send time, since it has no previous row.
			isVisibleTime(holder.timeStampTime,
					holder.chat_message_layout_timecontainer,
					chat.getSENDTIME(),
					list.get(position == 0 ? 0 : position - 1).getSENDTIME(),
					position);
			// A null result from the icon conversion is shown as an empty string.
			CharSequence sequence = Utils.textViewInsertIcon(holder.textContent,
					chat.getSENDCONTENT(), 1);
			holder.textContent.setText(sequence == null ? "" : sequence);
			holder.textContent.setTextColor(Color.GRAY);
			getLeftHead(chat, holder, position);
			holder.mLayoutMessageContainer.setBackgroundResource(R.drawable.chat_message_left_bg);
			break;
		// 收到图片,文本类型为1，消息类型不为1
		case TYPE_LEFT_IMAGE:
			isVisibleTime(holder.timeStampTime,
					holder.chat_message_layout_timecontainer,
					chat.getSENDTIME(),
					list.get(position == 0 ? 0 : position - 1).getSENDTIME(),
					position);
			getLeftHead(chat, holder, position);
			// An uploaded image's content is a JSON object whose "data" field is itself a JSON
			// string holding thumbnailfileurl; only the thumbnail is loaded here. A parse failure
			// is ignored and no image request is made.
			if (chat.getSENDCONTENT().contains("fileurl")&& chat.getSENDCONTENT().contains("{")) {
				try {
					JSONObject jon;
					jon = new JSONObject(new JSONObject(chat.getSENDCONTENT()
							.toString()).getString("data"));
					Utils.print("imagePath==>" + Config.URL_API_SERVER + "/"+ jon.getString("thumbnailfileurl"));
					ImageDownUtil.cacheImageRequest(holder.imageContent,
							Config.URL_API_SERVER + "/"+ jon.getString("thumbnailfileurl"),
							R.drawable.chat_pictures_no,
							R.drawable.chat_pictures_no);

				} catch (Exception e) {
				}
			}
			// Image bubbles drop the text-bubble background.
			holder.mLayoutMessageContainer.setBackgroundColor(Color.TRANSPARENT);
			break;
		// 收到语音,文本类型为2，消息类型不为1
		case TYPE_LEFT_VOICE:
			holder.mLayoutMessageContainer
					.setBackgroundResource(R.drawable.chat_message_left_bg);
			isVisibleTime(holder.timeStampTime,
					holder.chat_message_layout_timecontainer,
					chat.getSENDTIME(),
					list.get(position == 0 ? 0 : position - 1).getSENDTIME(),
					position);
			getLeftHead(chat, holder, position);
			// Shows the static voice icon; the playing animation is set only by ChatMediaPlayer.
			holder.voiceImage
					.setBackgroundResource(R.drawable.ic_left_chat_audio_playing2);
			// The cache name is everything from the last '/' of the URL, slash included. For
			// example, fileurl "files/ab12" gives fileName "/ab12" and cache path
			// PATH_SYSTEM_CACHE + "/" + "/ab12" + ".amr".
			try {
				if (chat.getSENDCONTENT().contains("url")
						&& chat.getSENDCONTENT().contains("{")) {
					JSONObject jon = new JSONObject(new JSONObject(chat
							.getSENDCONTENT().toString()).getString("data"));
					String remotePath = Config.URL_API_SERVER + "/"
							+ jon.getString("fileurl");
					System.out.println("音频：" + remotePath);
					String fileName = remotePath.substring(
							remotePath.lastIndexOf('/'), remotePath.length());
					String cacheFilePath = Config.PATH_SYSTEM_CACHE
							+ File.separator + fileName + ".amr";
					final File audioFile = new File(cacheFilePath);
					// A cached file is prepared at once just to read its length. getDuration is in
					// milliseconds and integer division drops the rest: 4700 ms shows as 4".
					if (audioFile.exists()) {
						MediaPlayer player = new MediaPlayer();
						player.setDataSource(cacheFilePath);
						player.prepare();
						int duration = player.getDuration() / 1000;
						holder.textDuration.setText(String.valueOf(duration)
								+ "\"");
						player.release();
					} else {
						// The callback needs a final reference to the holder. Only a progress
						// report of exactly 100 makes it open the downloaded file and write the
						// duration.
						final ViewHolder holder1 = holder;
						DownloadUtil.downloadFile((Activity) context,
								remotePath, audioFile,
								new DownloadUtil.HttpClientPostCallbackHandler() {

									@Override
									public void onPostData(int postLength) {
										Utils.print("刷新===下载进度"+ postLength);
										if (postLength == 100) {
											MediaPlayer player = new MediaPlayer();
											try {
												player.setDataSource(audioFile.getPath());
												player.prepare();
												int duration = player.getDuration() / 1000;
												holder1.textDuration.setText(String.valueOf(duration)+ "\"");
											} catch (IllegalArgumentException e) {
												e.printStackTrace();
											} catch (SecurityException e) {
												e.printStackTrace();
											} catch (IllegalStateException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											} finally {
												player.release();
											}
										}
									}
								});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		// 我发送文本,文本类型为0，消息类型为1
		case TYPE_RIGHT_TEXT:
			Utils.print("聊天更换头像服务端"+PreferenceUtils.getUser().getUserphotourl());
			isVisibleTime(holder.timeStampTime,
					holder.chat_message_layout_timecontainer,
					chat.getSENDTIME(),
					list.get(position == 0 ? 0 : position - 1).getSENDTIME(),
					position);
			// The user's own avatar URL joins server and path with "//", unlike the single "/"
			// used for message files.
			ImageDownUtil.cacheImageRequest(holder.rightUserPhoto,Config.URL_API_SERVER+"//"+PreferenceUtils.getUser().getUserphotourl(),
					R.drawable.man_m, R.drawable.man_m);
			SpannableStringBuilder sb = Utils.textViewInsertIcon(
					holder.textContent, chat.getSENDCONTENT(), 1);
			holder.textContent.setText(sb);
			holder.textContent.setTextColor(0xffffffff);
			// The fail icon shows for an unsent message (ISSEND "0") unless it is about to be sent
			// by the block below.
			if (chat.getISSEND().equals("0") && chat.getSendStatus() != 1) {
				holder.mSendFailStatusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mSendFailStatusIcon.setVisibility(View.GONE);
			}
			// Status 1 marks a message waiting to be sent. Moving it to 2 before asySend keeps
			// later redraws of this row from starting the send again.
			if (chat.getSendStatus() == 1) {
				chat.setSendStatus(2);
				asySend(chat, holder, position, holder.textContent, true);
			} else {
				// Any status other than 1, including a send still running, hides the progress bar
				// on redraw.
				holder.message_htv_progress.setVisibility(View.GONE);
			}
			holder.mLayoutMessageContainer
					.setBackgroundResource(R.drawable.chat_message_right_bg);
			break;

		// 我发送图片,文本类型为1，消息类型为1
		case TYPE_RIGHT_IMAGE:
			isVisibleTime(holder.timeStampTime,
					holder.chat_message_layout_timecontainer,
					chat.getSENDTIME(),
					list.get(position == 0 ? 0 : position - 1).getSENDTIME(),
					position);
			holder.mLayoutMessageContainer.setBackgroundColor(Color.TRANSPARENT);
			ImageDownUtil.cacheImageRequest(holder.rightUserPhoto,
					Config.URL_API_SERVER + "//"+ PreferenceUtils.getUser().getUserphotourl(),
					R.drawable.man_m, R.drawable.man_m);
			// The content is kept on the image view so the loader callback can check that the
			// recycled view still shows this message.
			holder.imageContent.setTag(R.id.message_iv_msgimage, chat.getSENDCONTENT());
			if (chat.getSENDCONTENT().contains("fileurl")&& chat.getSENDCONTENT().contains("{")) {
				try {
					JSONObject jon;
					jon = new JSONObject(new JSONObject(chat.getSENDCONTENT()
							.toString()).getString("data"));
					Utils.print("imagePath==>" + Config.URL_API_SERVER + "/"+ jon.getString("thumbnailfileurl"));
					ImageDownUtil.cacheImageRequest(holder.imageContent,
							Config.URL_API_SERVER + "/" + jon.getString("thumbnailfileurl"),R.drawable.chat_pictures_no,
							R.drawable.chat_pictures_no);
				} catch (Exception e) {
				}
			} else {
				// Content that is not upload JSON is a local file path. loadNativeImage may return
				// a bitmap at once; otherwise a placeholder is shown and the callback delivers the
				// image later.
				final ViewHolder holder1 = holder;
				final String imagePath = chat.getSENDCONTENT();
				Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
						chat.getSENDCONTENT(), mPoint,
						new NativeImageLoader.NativeImageCallBack() {
							@Override
							public void onImageLoader(Bitmap bitmap, String path) {
								// Drops the bitmap if the view has meanwhile been bound to a
								// different message, since its tag then holds other content.
								if (bitmap != null && holder1.imageContent != null
										&& imagePath.equals(holder1.imageContent.getTag(R.id.message_iv_msgimage))) {
									holder1.imageContent.setImageBitmap(bitmap);
								}
							}
						});
				if (bitmap != null) {
					holder.imageContent.setImageBitmap(bitmap);
				} else {
					holder.imageContent.setImageResource(R.drawable.chat_pictures_no);
				}
			}

			if (chat.getISSEND().equals("0") && chat.getSendStatus() != 1) {
				holder.mSendFailStatusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mSendFailStatusIcon.setVisibility(View.GONE);
			}
			if (chat.getSendStatus() == 1) {
				list.get(position).setSendStatus(2);
				asySend(chat, holder, position, holder.imageContent, true);
			} else {
				holder.message_htv_progress.setVisibility(View.GONE);
			}

			break;

		// 我发送的语音,文本类型为2，消息类型为1
		case TYPE_RIGHT_VOICE:
			holder.mLayoutMessageContainer
					.setBackgroundResource(R.drawable.chat_message_right_bg);
			isVisibleTime(holder.timeStampTime,
					holder.chat_message_layout_timecontainer,
					chat.getSENDTIME(),
					list.get(position == 0 ? 0 : position - 1).getSENDTIME(),
					position);
			ImageDownUtil.cacheImageRequest(holder.rightUserPhoto,
					Config.URL_API_SERVER + "//" + PreferenceUtils.getUser().getUserphotourl(),
					R.drawable.man_m, R.drawable.man_m);
			holder.voiceImage
					.setBackgroundResource(R.drawable.ic_right_chat_audio_playing2);
			if (chat.getISSEND().equals("0") && chat.getSendStatus() != 1) {
				holder.mSendFailStatusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mSendFailStatusIcon.setVisibility(View.GONE);
			}
			if (chat.getSendStatus() == 1) {
				chat.setSendStatus(2);
				asySend(chat, holder, position, holder.voiceImage, true);
			} else {
				holder.message_htv_progress.setVisibility(View.GONE);
			}
			// The voice length is read on every bind. Content that is not upload JSON is used as a
			// local path; otherwise the cached file or the path returned by
			// DownloadUtil.downloadFile is prepared. The player is released in finally on every
			// path.
			MediaPlayer player = new MediaPlayer();
			try {
				String audioPath;
				if ((!chat.getSENDCONTENT().contains("url"))|| (!chat.getSENDCONTENT().contains("{"))) {
					audioPath = chat.getSENDCONTENT();
				} else {
					JSONObject jon = new JSONObject(new JSONObject(chat.getSENDCONTENT().toString()).getString("data"));
					String remotePath = Config.URL_API_SERVER + "/"+ jon.getString("fileurl");
					String fileName = remotePath.substring(remotePath.lastIndexOf('/'),remotePath.length());
					String cacheFilePath = Config.PATH_SYSTEM_CACHE+ File.separator + fileName + ".amr";
					File audioFile = new File(cacheFilePath);
					String localPath;
					if (audioFile.exists()) {
						localPath = cacheFilePath;
					} else {
						localPath = DownloadUtil.downloadFile((Activity) context,remotePath, audioFile,new DownloadUtil.HttpClientPostCallbackHandler() {
							@Override
							public void onPostData(int postLength) {
							}
						});
					}
					audioPath = localPath;
				}
				player.setDataSource(audioPath);
				player.prepare();
				int duration = player.getDuration() / 1000;
				holder.textDuration.setText(String.valueOf(duration) + "\"");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				player.release();
			}
			break;

		}
		// Only own-message frames have a fail icon. The click stores this row's holder and
		// position before showAlertDialog, whose callback reads them.
		if (chat.getMESSAGETYPE().equals("1")) {// 如果是自己发送的信息 那么上传和失败才会出来
			final ViewHolder holder1 = holder;
			holder.mSendFailStatusIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reViewHolder = holder1;
					reSendIndex = position;
					showAlertDialog();
				}
			});
		}
		// Each holder fills only the fields of its own layout, so these checks wire just the views
		// that exist for the row's type.
		if (holder.leftUserPhoto != null) {
			holder.leftUserPhoto.setOnClickListener(listener);
		}
		if (holder.rightUserPhoto != null) {
			holder.rightUserPhoto.setOnClickListener(listener);
		}
		if (holder.imageContent != null) {
			holder.imageContent.setOnClickListener(listener);
		}
		// Only voice rows have voiceImage, so only their bubble container gets the click that
		// plays audio.
		if (holder.voiceImage != null) {
			holder.mLayoutMessageContainer.setOnClickListener(listener);
		}
		// The listener is reused with the row, so it is pointed at the current message on every
		// bind; without this a recycled row would act on its old message.
		listener.setMessage(chat);
		// Only text bubbles get the copy and delete menu; the long-press stores the message and
		// position that operate reads.
		if (chat.getCONTENTTYPE().equals("0")) {
			holder.mLayoutMessageContainer.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View arg0) {
							opChatMessage = chat;
							opIndex = position;
							operate();
							return false;
						}
					});
		}
		/* 记录最后一条消息的 removeWarncontainer */
		if (position == list.size() - 1) {
			mRemoveWarncontainer = holder.chat_message_layout_removeWarncontainer;
		}
		return convertView;
	}

	/**
	 * Sets the header text, then decides whether this row starts a new time group. Each entry's
	 * previousTimes holds the time shown by the header of its group. Binding depends on the
	 * previous row's value, and falls back to nextTime when that value is still empty.
	 */
	@SuppressLint("SimpleDateFormat")
	public void isVisibleTime(TextView timeStampTime,
			RelativeLayout parentView, String newTime, String nextTime,
			int position) {
		timeStampTime.setTextColor(0xffffffff);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			SimpleDateFormat oldDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Parsing and formatting with the same pattern shows a valid time unchanged; a string
			// that does not parse is shown raw by the catch.
			String date = formate.format(oldDate.parse(newTime));
			timeStampTime.setText(date);
		} catch (Exception e) {
			timeStampTime.setText(newTime);
		}
		// 第一条信息显示
		if (position == 0) {
			// The first row always shows its header and anchors the first group at its own time.
			list.get(position).setPreviousTimes(newTime);
			timeStampTime.setVisibility(View.VISIBLE);
			parentView.setVisibility(View.VISIBLE);
		} else {
			try {
				// Parsing uses sf, with the same 24-hour "HH" pattern as the display formats.
				Calendar nowDate = Calendar.getInstance();
				Calendar oldDate = Calendar.getInstance();
				// 现在的信息
				nowDate.setTime(sf.parse(newTime));
				// 前一条消息记录的显示时间为空时使用前一条消息的发送时间
				if (Utils.isEmpty(list.get(position - 1).getPreviousTimes())) {
					oldDate.setTime(sf.parse(nextTime));
				} else {
					oldDate.setTime(sf.parse(list.get(position - 1).getPreviousTimes()));
				}
				// Example: group anchored at 10:00:00. A message at 10:01:59 is 119000 ms apart, 1
				// whole minute, which is not above 1, so its header is hidden and it inherits
				// 10:00:00. One at 10:02:00 is 2 minutes apart and opens a new group. A negative
				// gap also hides the header.
				long timeNow = nowDate.getTimeInMillis();
				long timeOld = oldDate.getTimeInMillis();
				if ((timeNow - timeOld) / (60 * 1000) > 1) {//两个消息时间间隔的整分钟数大于1
					list.get(position).setPreviousTimes(newTime);
					timeStampTime.setVisibility(View.VISIBLE);
					parentView.setVisibility(View.VISIBLE);
				} else {
					list.get(position).setPreviousTimes(list.get(position - 1).getPreviousTimes());
					timeStampTime.setVisibility(View.GONE);
					parentView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// On a parse failure, visibility and previousTimes stay as they were.
				e.printStackTrace();
			}
		}
	}

	/***
	 * Handler
	 */

	public Handler handler = new Handler() {

		// A no-argument Handler is bound to the looper of the thread that builds the adapter.
		// msg.obj is the map built in sendFiles (bean, position, ViewHolder), read here together
		// with a "response" entry. The position is the list index captured when the upload
		// started.
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> mapObj = (HashMap<String, Object>) msg.obj;
			ChatMessage cmbean = (ChatMessage) mapObj.get("bean");
			ViewHolder mViewHolder = (ViewHolder) mapObj.get("ViewHolder");
			switch (msg.what) {
				// The upload must answer with code 1. The response then replaces the message
				// content in memory and in the database, and it is this response that getView
				// later parses through its "data" field.
				case IMAGEUPSUCCESS: 
					String response = mapObj.get("response").toString();
					Utils.print("response<==>" + response);
					try {
						JSONObject allJ = new JSONObject(response);//请求TCP
						int code=allJ.getInt("code");
						if (code==1) {
							if (response != null && response.trim().length() > 0) {
								cmbean.setSENDCONTENT(response);
		
								int result = EforpApplication.dbManager.updateChatContentByUpload(cmbean.getID() + "", response);
								// 请求tcp
								if (!cmbean.getCONTENTTYPE().equals("2")) {
									if (requestTCP(cmbean) && result > 0) {
										Utils.print("图片上传成功后请求TCP 成功" + response);
										list.get(Integer.valueOf(mapObj.get("position").toString())).setISSEND("1");
										list.get(Integer.valueOf(mapObj.get("position").toString())).setSENDCONTENT(response);
										list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(3);
										mViewHolder.message_htv_progress.setVisibility(View.GONE);
										mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
									} else {
										Utils.print("图片上传后请求TCP 失败");
										list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
									}
								} else {
									// Audio content skips the TCP request here and is marked sent
									// at once.
									Utils.print("图片上传成功后请求TCP 成功" + response);
									list.get(Integer.valueOf(mapObj.get("position").toString())).setISSEND("1");
									list.get(Integer.valueOf(mapObj.get("position").toString())).setSENDCONTENT(response);
									list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(3);
									mViewHolder.message_htv_progress.setVisibility(View.GONE);
									mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
								}
							}
						}else{
							Utils.print("图片上传后请求TCP 失败");
							list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						Utils.print("图片上传后请求TCP 失败");
						list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
					}
					break;
				// businessdata is a JSON string inside the response. The avatar URL is the server
				// followed directly by photourl, with no separator added.
				case CODE_INFO_Y:
					String message = mapObj.get("response").toString();
					Utils.print(  "response<==>" + message);
					if (message != null) {
						try {
							if (message.trim().length() > 0) {
								JSONObject job = new JSONObject(message);
								JSONObject businessJson = new JSONObject(job.getString("businessdata"));
								int result = EforpApplication.dbManager.updateSendHead(cmbean.getID() + "", businessJson.getString("photourl"));
								if (result > 0) {
									ImageDownUtil.cacheImageRequest(mViewHolder.leftUserPhoto,
											Config.URL_API_SERVER + businessJson.getString("photourl"),
											R.drawable.man_m, R.drawable.man_m);
									list.get(Integer.valueOf(mapObj.get("position").toString())).setSERVICE_SEND_IMAGE(businessJson.getString("photourl"));
								} else {
									list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// Shows the fail state; with status 0 and ISSEND unchanged, later redraws keep the
				// fail icon.
				case IMAGEUPFAIL:
					Utils.print("图片上传失败");
					mViewHolder.message_htv_progress.setVisibility(View.GONE);
					mViewHolder.mSendFailStatusIcon.setVisibility(View.VISIBLE);
					list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
					break;
				// No response code is checked here, unlike the image branch.
				case AUDIOUPSUCCESS:
					String responsea = mapObj.get("response").toString();
					Utils.print("response<==>" + responsea);
					if (responsea != null && responsea.trim().length() > 0) {
						cmbean.setSENDCONTENT(responsea);
						int result = EforpApplication.dbManager.updateChatContentByUpload(cmbean.getID() + "", responsea);
						// 请求tcp
						if (!cmbean.getCONTENTTYPE().equals("1")) {
							if (requestTCP(cmbean) && result > 0) {
								Utils.print("语音信息上传成功后请求TCP 成功" + responsea);
								list.get(Integer.valueOf(mapObj.get("position").toString())).setISSEND("1");
								list.get(Integer.valueOf(mapObj.get("position").toString())).setSENDCONTENT(responsea);
								list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(3);
								mViewHolder.message_htv_progress.setVisibility(View.GONE);
								mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
							} else {
								Utils.print("语音信息上传后请求TCP 失败");
								// Status 1 makes the next getView of this row call asySend again.
								// Since the content now holds the upload response, sendFiles goes
								// straight to requestTCP without uploading again.
								list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(1);
							}
						} else {
							Utils.print("语音信息上传成功后请求TCP 成功" + responsea);
							list.get(Integer.valueOf(mapObj.get("position").toString())).setISSEND("1");
							list.get(Integer.valueOf(mapObj.get("position").toString())).setSENDCONTENT(responsea);
							list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(3);
							mViewHolder.message_htv_progress.setVisibility(View.GONE);
							mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
						}
					}
					break;
				case AUDIOUPFAIL:
					Utils.print("语音上传失败");
					mViewHolder.message_htv_progress.setVisibility(View.GONE);
					mViewHolder.mSendFailStatusIcon.setVisibility(View.VISIBLE);
					list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
					break;
				// Clears the send state of the carried position only.
				case CODE_INFO_N:
					if (list.get(Integer.valueOf(mapObj.get("position").toString())) != null) {
						list.get(Integer.valueOf(mapObj.get("position").toString())).setSendStatus(0);
					}
					break;
			}
		}
	};

	/**
	 * Fetches the database contact record for the message's sender id.
	 */
	public AddBookPo isHave(ChatMessage cb) {
		return EforpApplication.dbManager.getAddBookByUserId(cb.getSENDID(),false);
	}
 
	// 对方头像和用户名显示
	public void getLeftHead(ChatMessage chat, ViewHolder holder, int position) {
		// Works only on left-hand holders, the only ones with a name view. The avatar URL joins
		// server and stored path with "//".
		holder.left_message_name.setText(chat.getFormUserName());
		ImageDownUtil.cacheImageRequest(holder.leftUserPhoto,
				Config.URL_API_SERVER + "//" + chat.getSERVICE_SEND_IMAGE(),
				R.drawable.man_m, R.drawable.man_m);
	}

	/**
	 * Opens a list dialog over the message stored by the last long-press. Copy acts only on text
	 * and shows two notices. Delete removes the database row by message id and chat-list id, and
	 * removes the list entry at opIndex only when at least one database row was deleted.
	 */
	public void operate() {

		AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
		View v = LayoutInflater.from(context).inflate(
				R.layout.chat_message_operate, null);
		builder3.setCustomTitle(v);
		builder3.setAdapter(new ArrayAdapter<String>(context,
				R.layout.simple_dropdown_item, shuzu),
				new DialogInterface.OnClickListener() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						switch (arg1) {
						case 0:
							if (opChatMessage.getCONTENTTYPE().equals("0")) {
								Utils.copy(opChatMessage.getSENDCONTENT(),
										context);
								PublicViewTools.showToastMessage(
										(Activity) context, "已经复制到剪贴板上");
								Toast.makeText(context, "复制", Toast.LENGTH_SHORT)
										.show();
							}
							break;
						case 1:
							if (EforpApplication.dbManager
									.deleteChatMessageByID(
											opChatMessage.getID() + "",
											opChatMessage.getCHATLISTID() + "") > 0) {
								// opIndex is the position recorded at long-press time; the list
								// must not have shifted before the user picks delete.
								list.remove(opIndex);
								notifyDataSetChanged();
							}
							break;
						}
						dialog.dismiss();
					}
				});
		AlertDialog dialog3 = builder3.create();
		dialog3.show();
	}

	/***************************************************** 添加发送任务 *************************************************************/
	private long mCurrentClickTime; // 记录当前操作的时间

	/**
	 * 发送图片、声音、文字
	 * 
	 * @param chat
	 *            message消息
	 * @param holder
	 *            消息所在的ViewHolder
	 * @param position
	 *            消息在列表中的位置
	 * @param v
	 *            用于post发送任务的View
	 * @param isLeft
	 *            传给发送任务的标记
	 */
	private void asySend(ChatMessage chat, ViewHolder holder, int position,
			View v, boolean isLeft) {
		// Repeats the status 2 set by the callers, so a resend from the dialog is also marked in
		// progress.
		chat.setSendStatus(2);
		// Image and audio go to sendFiles on the calling thread. Text runs in a MyTask, whose
		// execute is posted to v so it runs later on the UI thread.
		if (!chat.getCONTENTTYPE().equalsIgnoreCase("0")) {
			sendFiles(chat, holder, position, isLeft);
		} else {
			// Every caller here passes true, which MyTask takes as isImage.
			final MyTask my = new MyTask(chat, holder, position, isLeft);
			v.post(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						my.execute("");
					}
				}
			});
		}
	}

	/**
	 * One-shot background send of a text message; an AsyncTask instance can be executed only once,
	 * so each send builds a new one.
	 */
	class MyTask extends AsyncTask<String, Integer, Boolean> {
		private ChatMessage chatBean;// chatBean消息对象
		private ViewHolder mViewHolder;
		private int position;
		private boolean isImage;
		private View v;

		MyTask(ChatMessage chatBean, ViewHolder mViewHolde, int position,
				boolean isImage) {
			this.isImage = isImage;
			this.chatBean = chatBean;
			this.mViewHolder = mViewHolde;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {// 此方法在主线程执行，任务执行之前的准备工作
			super.onPreExecute();
			if (chatBean.getMESSAGETYPE().equals("1")) {// 如果是自己发送的消息 那么显示发送进度
				mViewHolder.message_htv_progress.setVisibility(View.VISIBLE);
			}
			Utils.print("执行准备......");
		}

		@Override
		protected void onPostExecute(Boolean result) {// 后台任务执行完毕之后会将执行结果传递给这个方法
			// Runs on the UI thread with the TCP result. MyTask is only started for content type
			// "0", and isImage is always true from asySend, so this block runs for every text
			// send. Success and failure both set status 0; only success sets ISSEND "1".
			super.onPostExecute(result);
			if (isImage
					&& (chatBean.getCONTENTTYPE().equals("0") || ((chatBean
							.getCONTENTTYPE().equals("1") && chatBean
							.getSENDCONTENT().contains("fileurl"))
							&& chatBean.getSENDCONTENT().contains("{")))) {
				Utils.print("请求TCP 返回结果" + result);
				mViewHolder.message_htv_progress.setVisibility(View.GONE);
				if (result) {
					list.get(position).setSendStatus(0);
					list.get(position).setISSEND("1");
					mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
				} else {
					Utils.print("请求TCP 返回结果2" + result);
					list.get(position).setSendStatus(0);
					mViewHolder.mSendFailStatusIcon.setVisibility(View.VISIBLE);
				}
			}
		}

		// 后台执行部分调用，用于进行异步任务
		@Override
		protected Boolean doInBackground(String... params) {
			// requestTCP runs here on the worker thread, including its database status write.
			Utils.print("执行过程......");
			boolean reulst = sendMessage(chatBean, position, mViewHolder);
			return reulst;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {// 在doInBackground方法中每调用一次publishProgress()就会立即回调这个方法
			super.onProgressUpdate(values);
		}
	}

	/**
	 * 发送图片或者声音
	 */
	public void sendFiles(final ChatMessage cmBean, final ViewHolder mViewHolder,
			final int postion, final boolean isImage) {
		// Only own messages are handled. Content that already holds upload JSON was uploaded
		// earlier and only needs the TCP request. Otherwise the content is a local file path: for
		// example, "/sdcard/a.jpg" is uploaded under the form key "pic". The map ob carries bean,
		// position and holder back to handler with the result code.
		switch (Integer.valueOf(cmBean.getCONTENTTYPE())) {
		case 1:// 图片
			if (cmBean.getMESSAGETYPE().equals("1")) { // 发送消息
				if (cmBean.getSENDCONTENT().contains("fileurl")
						&& cmBean.getSENDCONTENT().contains("{")) {
					if (requestTCP(cmBean)) {
						cmBean.setISSEND("1");
						cmBean.setSendStatus(3);
						mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
					}
				} else {
					ArrayList<HashMap<String, File>> listFileMap = new ArrayList<HashMap<String, File>>();
					HashMap<String, File> file = new HashMap<String, File>();
					file.put("pic", new File(cmBean.getSENDCONTENT()));
					listFileMap.add(file);
					HashMap<String, String> params = new HashMap<String, String>();
					HashMap<String, Object> ob = new HashMap<String, Object>();
					ob.put("bean", cmBean);
					ob.put("position", postion);
					ob.put("ViewHolder", mViewHolder);
					API.upload(
							context,
							Config.URL_API_SERVER
									+ "/Api/Resource/Files/UploadImage", // 请求上传地址
							listFileMap, params, handler, IMAGEUPSUCCESS,
							IMAGEUPFAIL, false, ob);
				}
			}
			break;
		case 2:// 声音
			if (cmBean.getMESSAGETYPE().equals("1")) { // 发送消息
				// The audio check looks for "url", which an upload JSON containing "fileurl" also
				// matches.
				if (cmBean.getSENDCONTENT().contains("url")
						&& cmBean.getSENDCONTENT().contains("{")) {
					if (requestTCP(cmBean)) {
						mViewHolder.message_htv_progress.setVisibility(View.GONE);
						mViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
					}
				} else {
					ArrayList<HashMap<String, File>> listFileMap = new ArrayList<HashMap<String, File>>();
					HashMap<String, File> file = new HashMap<String, File>();
					file.put("audio", new File(cmBean.getSENDCONTENT()));
					listFileMap.add(file);
					HashMap<String, String> params = new HashMap<String, String>();
					HashMap<String, Object> ob = new HashMap<String, Object>();
					ob.put("bean", cmBean);
					ob.put("position", postion);
					ob.put("ViewHolder", mViewHolder);
					API.upload(context,
							Config.URL_API_SERVER+ "/Api/Resource/Files/UploadFile", // 请求上传地址
							listFileMap, params, handler, AUDIOUPSUCCESS,
							AUDIOUPFAIL, false, ob);
				}
			}
			break;

		}
	}

	/**
	 * 再次发送
	 */
	public void showAlertDialog() {
		// which == 2 is the confirm button. The stored index and holder are not reset here, so a
		// later confirm without a new fail-icon tap reuses them. The bubble container serves as
		// the post target for text resends.
		PublicViewTools.showAlertDialog((Activity) context, "", "是否重新发送",
				"取消", "", "确定", false,
				new AlertDialogClick.OnDialogClickCallBack() {
					@Override
					public void clickEvent(Dialog dialog, int which) {
						dialog.dismiss();
						if (which == 2) { // 确定
							if (reSendIndex != -1 && reViewHolder != null) {
								reViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
								asySend(list.get(reSendIndex), reViewHolder,reSendIndex,reViewHolder.mLayoutMessageContainer, true);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Whatever view was clicked, the dialog field is dismissed when set and the pending resend
		// target is cleared afterwards.
		switch (v.getId()) {
		case R.id.btn_yes:
			if (reSendIndex != -1 && reViewHolder != null) {
				reViewHolder.mSendFailStatusIcon.setVisibility(View.GONE);
				asySend(list.get(reSendIndex), reViewHolder, reSendIndex,
						reViewHolder.mLayoutMessageContainer, true);
			}
			break;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		reViewHolder = null;
		reSendIndex = -1;
	}

	/**
	 * 发送文本消息，返回请求TCP服务是否成功
	 */
	private boolean sendMessage(ChatMessage cmBean, int postion,
			ViewHolder mViewHolder) {
		// Only own text messages reach requestTCP. Other types return false, and a non-numeric
		// content type is caught and also returns false.
		boolean sendReulst = false;
		try {
			switch (Integer.valueOf(cmBean.getCONTENTTYPE())) {
			case 0:// 消息
				if (cmBean.getMESSAGETYPE().equals("1")) // 发送消息
					sendReulst = requestTCP(cmBean);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sendReulst;
	}

	/**
	 * 请求TCP 的 服务 文本直接发送 图片上传成功后才发送
	 * FormUserPhoto 发送用户头像 FormUserName 发送用户 ToID 接收对象ID FormUserID 发送用户ID
	 */
	private boolean requestTCP(ChatMessage cmBean) {
		// Builds the request envelope and hands it to the background service. Deptid "1" sends to
		// a group, "2" to a department, anything else to a user. Guid joins chat-list id and
		// message id, e.g. 12 and 345 give "12,345". The outcome is written to the database as
		// status "1" or "0"; any exception returns false.
		// It runs on a worker thread for text but on the UI thread from handler and sendFiles.
		boolean sendReulst = false;
		try {
			// Rows loaded from the database carry no contact: they belong to the open chat's.
			if (cmBean.getAddbook() == null) {
				cmBean.setAddbook(((ChatMessageActivity) context).addBookPo);
			}
			JSONObject sendObj = new JSONObject();
			JSONObject businessJson = new JSONObject();
			/* 把需要发送的数据添加进JSON中businessJson   */
			businessJson.put("Type", cmBean.getCONTENTTYPE());
			String ReceiveType = "user";
			if (cmBean.getAddbook().getDeptid().equals("1")) { // 群组
				ReceiveType = "group";
			} else if (cmBean.getAddbook().getDeptid().equals("2")) { // 部门
				ReceiveType = "dept";
			}
			businessJson.put("ReceiveType", ReceiveType);
			businessJson.put("ToID", cmBean.getAddbook().getAccount());
			// For text this is the typed text; for images and audio it is the upload response that
			// handler stored in SENDCONTENT before calling.
			businessJson.put("Contect", cmBean.getSENDCONTENT());
			businessJson.put("FormUserID", PreferenceUtils.getUser().getUserID());
			businessJson.put("FormUserName", PreferenceUtils.getUser().getUserName());
			businessJson.put("FormUserPhoto", PreferenceUtils.getUser().getUserphotourl());
			/* 把需要发送的数据添加进JSONObject中   */
			sendObj.put("Type", "request");
			sendObj.put("Guid", cmBean.getCHATLISTID() + "," + cmBean.getID());
			sendObj.put("Command", "message");
			sendObj.put("BusinessJson", businessJson.toString());
			Utils.print("==>" + sendObj.toString());
			/* 向服务器提交请求   */
			Utils.print("HOSTBaseActivity.iBackService:"+ HOSTBaseActivity.iBackService);
			sendReulst = HOSTBaseActivity.iBackService.sendMessage(sendObj.toString());

			// The database status is written only when sendMessage returns; an exception thrown
			// earlier skips both writes.
			if (sendReulst) {
				int updateResult = EforpApplication.dbManager.updateSendStatusById("1", cmBean.getCHATLISTID() + "", cmBean.getID() + "");
				Utils.print("请求TCP 成功 状态修改" + updateResult);
			} else {
				int updateResult = EforpApplication.dbManager.updateSendStatusById("0", cmBean.getCHATLISTID() + "", cmBean.getID() + "");
				Utils.print("请求TCP 失败 状态修改" + updateResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return sendReulst;
	}

	/**
	 * Listener kept with each recycled row; chat is reassigned on every bind, so clicks act on the
	 * message the row currently shows.
	 */
	class OnClick implements View.OnClickListener, View.OnLongClickListener {
		private ChatMessage chat;

		public void setMessage(ChatMessage chat) {
			this.chat = chat;
		}

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			// Collects every image message in list order: uploaded ones as full-size fileurl URLs,
			// local ones as their file path. nowPage points at the tapped one by id. For example,
			// images A, B and C with B tapped give three paths and nowPage 1. Entries whose JSON
			// fails to parse are left out and do not shift the index.
			case R.id.message_iv_msgimage:
				// 收集所有图片地址并定位当前图片
				ArrayList<String> url = new ArrayList<String>();
				int nowPage = 0;
				for (ChatMessage chatMessage : list) {
					if (chatMessage.getCONTENTTYPE().equals("1")) {
						try {
							if (chatMessage.getSENDCONTENT().contains("fileurl")
									&& chatMessage.getSENDCONTENT().contains("{")) {
								JSONObject jon = new JSONObject(new JSONObject(chatMessage
										.getSENDCONTENT().toString()).getString("data"));
								url.add(Config.URL_API_SERVER + "/" + jon.getString("fileurl"));
							} else {
								url.add(chatMessage.getSENDCONTENT());
							}
							if (chatMessage.getID() == chat.getID()) {
								nowPage = url.size() - 1;
							}
						} catch (Exception e) {
						}
					}
				}
				Intent imgIntent = new Intent(context, ChatImageViewPagerActivity.class);
				imgIntent.putExtra("nowPage", nowPage);
				imgIntent.putExtra("paths", url);
				context.startActivity(imgIntent);
				((ChatMessageActivity) context).overridePendingTransition(R.anim.zoom_enter, 0);
				break;
			// The sender's card opens only when the contact is in the local database and the
			// current user type is "0".
			case R.id.left_message_iv_userphoto:
				AddBookPo addb = EforpApplication.dbManager.getAddBookByUserId(chat.getSENDID(), false);
				String userType = PreferenceUtils.getUser().getUsertype();
				if (addb != null && userType.equals("0")) {
					Intent in = new Intent(context, FriendsCardActivity.class);
					in.putExtra("addBook", addb);
					context.startActivity(in);
				}
				break;
			// Tapping an incoming voice bubble plays the cached file, or downloads it first and
			// starts playing once the progress report reaches 100.
			case R.id.left_message_layout_messagecontainer:
				if (chat.getCONTENTTYPE().equals("2")) {
					try {
						if (chat.getSENDCONTENT().contains("url")
								&& chat.getSENDCONTENT().contains("{")) {
							JSONObject jon = new JSONObject(new JSONObject(chat
									.getSENDCONTENT().toString()).getString("data"));
							String remotePath = Config.URL_API_SERVER + "/"
									+ jon.getString("fileurl");
							String fileName = remotePath.substring(
									remotePath.lastIndexOf('/'), remotePath.length());
							String cacheFilePath = Config.PATH_SYSTEM_CACHE
									+ File.separator + fileName + ".amr";
							final File audioFile = new File(cacheFilePath);
							Utils.print("下载地址====" + remotePath);
							if (!audioFile.exists()) {
								DownloadUtil.downloadFile((Activity) context,
										remotePath, audioFile,
										new DownloadUtil.HttpClientPostCallbackHandler() {
											@Override
											public void onPostData(int postLength) {
												Utils.print("下载进度====" + postLength);
												if (postLength == 100) {
													mChatMediaPlayer.playerLeft(voiceDrawableLeft,
															voiceDrawableRight, v, chat, audioFile.getPath());
												}
											}
										});
							} else {
								Utils.print("缓存地址==" + audioFile.getPath());
								mChatMediaPlayer.playerLeft(voiceDrawableLeft,
										voiceDrawableRight, v, chat, audioFile.getPath());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Same as the incoming case but played through playerRight; the break sits inside the
			// voice check.
			case R.id.right_message_layout_messagecontainer:
				if (chat.getCONTENTTYPE().equals("2")) {
					try {
						if (chat.getSENDCONTENT().contains("url")
								&& chat.getSENDCONTENT().contains("{")) {
							JSONObject jon = new JSONObject(new JSONObject(chat
									.getSENDCONTENT().toString()).getString("data"));
							String remotePath = Config.URL_API_SERVER + "/"
									+ jon.getString("fileurl");
							String fileName = remotePath.substring(
									remotePath.lastIndexOf('/'), remotePath.length());
							String cacheFilePath = Config.PATH_SYSTEM_CACHE
									+ File.separator + fileName + ".amr";
							final File audioFile = new File(cacheFilePath);
							if (!audioFile.exists()) {
								DownloadUtil.downloadFile((Activity) context,
										remotePath, audioFile,
										new DownloadUtil.HttpClientPostCallbackHandler() {
											@Override
											public void onPostData(int postLength) {
												if (postLength == 100) {
													mChatMediaPlayer.playerRight(voiceDrawableLeft,
															voiceDrawableRight, v, chat, audioFile.getPath());
												}
											}
										});
							} else {
								mChatMediaPlayer.playerRight(voiceDrawableLeft,
										voiceDrawableRight, v, chat, audioFile.getPath());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				// Reached only for content other than "2". The touch listener records press-down
				// time in mCurrentClickTime and returns false, so touches still reach click
				// handling.
				v.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mCurrentClickTime = Calendar.getInstance().getTimeInMillis();
							break;
						case MotionEvent.ACTION_UP:
							Calendar.getInstance().getTimeInMillis();
							break;
						}
						return false;
					}
				});
				break;
			// The own avatar opens the card of the user's own contact record, when one exists.
			case R.id.right_message_iv_userphoto:
				AddBookPo selfBook = EforpApplication.dbManager.getAddBookByUserId(
						PreferenceUtils.getUser().getUserID(), false);
				if (selfBook != null) {
					Intent in = new Intent(context, FriendsCardActivity.class);
					in.putExtra("addBook", selfBook);
					context.startActivity(in);
				}
				break;
			}
		}

		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	}

	/**
	 * Each holder is built for one view type and fills only that type's fields. Left rows have
	 * leftUserPhoto and left_message_name; right rows have rightUserPhoto, mSendFailStatusIcon and
	 * message_htv_progress. Text rows have textContent, image rows imageContent, and voice rows
	 * voiceImage and textDuration. All other fields stay null, which getView's null checks depend
	 * on.
	 */
	class ViewHolder {
		private RelativeLayout chat_message_layout_removeWarncontainer;
		private RelativeLayout chat_message_layout_timecontainer;
		private CheckImageView imageContent;
		private CircleImageView leftUserPhoto;
		private TextView left_message_name;
		private TextView loadingProcess;
		private ImageView mIvFileBg;
		private LinearLayout mLayoutMessageContainer;
		private ImageView mSendFailStatusIcon;
		private View mView;
		private ProgressBar message_htv_progress;
		private CircleImageView rightUserPhoto;
		private TextView right_message_name;
		private TextView textContent;
		private TextView textDuration;
		private TextView timeStampTime;
		/**
		 * Root of the inflated frame; its id is the key under which the row's OnClick is tagged.
		 */
		private View v;
		private ImageView voiceImage;
	}

}
