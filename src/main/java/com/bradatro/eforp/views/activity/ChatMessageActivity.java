/*
 * Runs a chat conversation for the contact or group passed in the "addBook" extra. Stored messages
 * are read from the database. Typed text with face icons, held-button voice recordings and taken
 * or picked photos all end in sendMessage, which stores each message and appends it to the static
 * list the adapter shows. Recording is split between a touch listener, a thread that polls every
 * 200 ms, and main-thread handlers that redraw the dialog or stop at the time limit; recordState
 * is the flag they all share. Pull-down reloads keyed by the first shown message, and for groups a
 * server check can disable input.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.Eforp;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.AudioRecorderUtils;
import com.bradatro.eforp.utils.BitmapUtils;
import com.bradatro.eforp.utils.FileUtils;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.ChatFaceAdapter;
import com.bradatro.eforp.views.adapter.ChatMessageAdapter;
import com.bradatro.eforp.views.adapter.FaceViewPagerAdapter;
import com.bradatro.eforp.views.custom.ChatSendEditText;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatListBean;
import com.lanlatia.chat.ChatMessage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the recorder callback so the recorder can report reaching its own length limit; the
 * three page-change methods have empty bodies.
 */
public class ChatMessageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AudioRecorderUtils.Callback
{
	private String TAG = "ChatMessageActivity";
	/**
	 * The chat partner or group for this screen. It is read from the intent in initView, replaced
	 * when ChatDetail returns RESULT_OK, and set to null in onDestroy.
	 */
	public AddBookPo addBookPo;
	private boolean isFirst = true;

	private Button cm_voice, cm_more, cm_send;
	private RelativeLayout cm_more_layout, cm_main_layout;
	private ChatSendEditText cm_inputEdit;
	private ViewPager cm_viewPager;
	private PullDownView mPullDownView;
	private ScrollOverListView cm_listView;
	private FaceViewPagerAdapter faceViewPagerAdapter;
	private ChatFaceAdapter chatFaceAdapter;
	private ChatListBean chatListBean;

	/**
	 * Parallel to names: index j of each array forms menu cell j. menuItemClick relies on position
	 * 0 being faces and position 1 being images.
	 */
	private int[] images = new int[]
	{ R.drawable.chat_message_face, R.drawable.chat_message_image };
	private String[] names = new String[]
	{ "表情", "图片" };
	private InputMethodManager inputMethodManager;

	/**
	 * 聊天
	 */
	private ChatMessageAdapter chatMessageAdapter;

	/*****
	 * VIEW
	 *******/
	private ArrayList<GridView> viewPager_content_menu_views = new ArrayList<GridView>();
	private ArrayList<GridView> viewPager_content_face_views = new ArrayList<GridView>();
	/**
	 * ID
	 */
	public static int chatListId = 0;
	// 拍照
	public static final int CODE_TAKE = 1998;
	/**
	 * onActivityResult switches on the literal values 999, 1998 and 6993 rather than on these
	 * names, so changing a code means changing its case label too.
	 */
	public static final int CODE_CHECK = 999;
	public static final int UPDATE_GROUP_NAME = 2997;
	private static final int CODE_AITE = 6993;
	/**
	 * Static reference to the latest instance, set in onMainCreate. It is used as the context for
	 * the recording dialog, toasts and keyboard hiding.
	 */
	public static Activity myActivity;
	public static String VOICE_PATH = "volley";
	/**
	 * Static list handed to the adapter. getDataMessageList replaces it wholesale and sendMessage
	 * appends to it, so each change must be pushed to the adapter with upDateListView.
	 */
	public static List<ChatMessage> chatMessageEntity = new ArrayList<ChatMessage>();

	/**
	 * Last message sent from this screen, or null if none was sent. On leaving, the chat-list row
	 * is updated only when it exists and the final list item has the same sender id.
	 */
	private ChatMessage chatMessageBean = null;

	// 录音Dialog标题
	protected TextView mTvRecordDialogTxt;
	// 录音按钮
	private Button cm_record;
	// 正在录音Dialog图片
	protected ImageView mIvRecVolume;
	// 录音控制
	protected String RECORD_FILENAME;
	protected String mVoicePath;
	protected Thread mRecordThread;// 录音Thread
	/**
	 * RECORD_ON while a recording runs. The touch handler, maxTimeHandler and callBack each check
	 * it and set RECORD_OFF before stopping, so whichever runs first is the only one that stops
	 * and sends.
	 */
	protected int recordState = 0;// 录音的状态
	/**
	 * Seconds recorded so far, grown by 0.2 on each poll of the recording thread.
	 */
	protected float recodeTime = 0.0f;// 录音的时间
	protected double voiceValue = 0.0;// 麦克风获取的音量值
	/**
	 * Y position at the press, used as the reference point for the slide-up-to-cancel distance
	 * during ACTION_MOVE.
	 */
	protected float downY;
	/**
	 * True while the finger is in the cancel zone; at release it drops the recording instead of
	 * sending it.
	 */
	protected boolean isMove = false;
	// 录音时显示Dialog
	private Dialog dialog;
	// 录音相应的一些参数
	protected static final int RECORD_ON = 1;// 已开始录音
	protected static final int RECORD_OFF = 0;// 未开始
	private static final int MAX_RECORD_TIME = 60; // 最长录制时间，单位秒
	protected static final int MIN_RECORD_TIME = 1; // 最短录制时间，单位秒

	private ImageView title_Image_life, title_Image_right;
	private TextView cm_head_title_tx;
	private AudioRecorderUtils mAudioRecorder;
	/**
	 * 是通讯录中的好友
	 */
	private boolean isMemberInTXL = true;

	/**
	 * Camera output path, set only when the camera is launched from showDialog and checked when
	 * the CODE_TAKE result arrives.
	 */
	private String path = null;

	@Override
	protected void onMainCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.chat_message);
		// The id is static, so it would otherwise still hold the previous conversation's value.
		chatListId = 0;
		myActivity = ChatMessageActivity.this;
		// initView must run first: initData uses addBookPo and the views that initView sets.
		initView();
		initData();
		Utils.getFaceMeaning();
	}

	private void initView()
	{
		View.OnClickListener headClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				headClick(v);
			}
		};// 头部监听

		title_Image_life = (ImageView) findViewById(R.id.Title_Image_life);
		title_Image_right = (ImageView) findViewById(R.id.Title_Image_right);
		title_Image_life.setOnClickListener(headClick);
		title_Image_right.setOnClickListener(headClick);
		cm_voice = (Button) findViewById(R.id.cm_voice);
		cm_more = (Button) findViewById(R.id.cm_more);
		cm_send = (Button) findViewById(R.id.cm_send);
		cm_inputEdit = (ChatSendEditText) findViewById(R.id.cm_inputEdit);
		cm_more_layout = (RelativeLayout) findViewById(R.id.cm_more_layout);
		cm_main_layout = (RelativeLayout) findViewById(R.id.cm_main_layout);

		cm_viewPager = (ViewPager) findViewById(R.id.cm_viewPager);
		mPullDownView = (PullDownView) findViewById(R.id.cm_listView);
		cm_listView = mPullDownView.getListView();
		// 去掉分隔线
		cm_listView.setDivider(null);
		cm_listView.setmView(cm_more_layout);
		// 2 is AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL, so the list jumps to the end whenever
		// its data changes. The pull-down path switches to 1, the normal mode, so loading earlier
		// messages does not force that jump.
		cm_listView.setTranscriptMode(2);
		cm_listView.setFocusable(false);
		cm_listView.setDividerHeight(10);
		cm_listView.setPadding(10, 0, 10, 10);
		cm_listView.setVerticalScrollBarEnabled(true);
		cm_head_title_tx = (TextView) findViewById(R.id.Title_Text_content);
		cm_record = (Button) findViewById(R.id.cm_record);

		// The extra must be present: toString is called on it at once, so a missing extra throws
		// here.
		addBookPo = (AddBookPo) getIntent().getSerializableExtra("addBook");
		Utils.print("传值===》:" + addBookPo.toString());

		// The result is used without a null check, so this relies on the lookup returning an
		// object, with an empty account meaning the contact is not in the address book.
		AddBookPo addBookPoTXL = EforpApplication.dbManager.getAddBookPo(addBookPo.getAccount());
		Utils.print("本地通讯录===》" + addBookPoTXL.toString());
		// A chat that is neither a group nor a department, and whose account is not in the local
		// address book, hides the detail button for the rest of this screen.
		if (!addBookPo.getDeptid().equals("1") && !addBookPo.getDeptid().equals("2") && Utils.isEmpty(addBookPoTXL.getAccount()))
		{ // 不是在通讯录中。个人
			isMemberInTXL = false;
			title_Image_right.setVisibility(View.GONE);
		}
		cm_head_title_tx.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				// Acts only for a group ("1") whose creator id equals the current user's id.
				// Returning false leaves the long press unconsumed.
				if (addBookPo.getDeptid().equals("1") && !Utils.isEmpty(addBookPo.getCreateuserid()) && addBookPo.getCreateuserid().equals(PreferenceUtils.getUser().getUserID()))
				{
					// 群主可修改群名
					Intent intent = new Intent(ChatMessageActivity.this, TxlUpGroupName.class);
					intent.putExtra("TAG", 2);
					intent.putExtra("name", addBookPo.getName());
					intent.putExtra("ID", addBookPo.getId());
					startActivityForResult(intent, UPDATE_GROUP_NAME);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				}
				return false;
			}
		});
		// The adapter starts with the static list. getDataMessageList later swaps the reference
		// and passes the new list in through upDateListView.
		chatMessageAdapter = new ChatMessageAdapter(ChatMessageActivity.this, chatMessageEntity);
		cm_listView.setAdapter(chatMessageAdapter);
		cm_inputEdit.addTextChangedListener(textWatcher);
		// The menu grid and the face pages are built once here; initViewPager only switches the
		// pager between these two prebuilt lists.
		getFaceMenuData();
		getFaceData();
		cm_inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Focusing the input hides the menu or face panel and restores always-scroll, so
				// new text keeps the latest messages in view.
				if (hasFocus)
				{
					cm_listView.setTranscriptMode(2);
					cm_more_layout.setVisibility(View.GONE);
				}
			}
		});

		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener()
		{
			@Override
			public void onRefresh()
			{
				/**
				 * 获取数据
				 */
				if (chatMessageAdapter.getListBean().size() > 0)
				{
					((ChatMessage) chatMessageAdapter.getListBean().get(0)).getSENDTIME();
					// The first shown message's send time is the key for the next database page.
					// Without a non-blank time, the refresh is just ended at once so the header is
					// released.
					if (chatMessageAdapter.getListBean().size() > 0 && ((ChatMessage) chatMessageAdapter.getListBean().get(0)).getSENDTIME().trim().length() > 0)
					{
						getDataMessageList(false);
					} else
					{
						mPullDownView.RefreshComplete();
						mPullDownView.notifyDidMore();
					}
				} else
				{
					mPullDownView.RefreshComplete();
					mPullDownView.notifyDidMore();
				}
			}

			@Override
			public void onMore()
			{
			}
		});

		cm_record.setOnTouchListener(voice_touch);// 录音按钮监听

	}

	private void initData()
	{
		cm_head_title_tx.setText(addBookPo.getName());// 设置对方的名字
		// initData also runs again when ChatDetail returns a new contact, so it reloads messages
		// and resets the title and button state for that contact.
		getDataMessageList(true);
		// A user whose type is "1" never sees the detail button. Other users see it only if
		// isMemberInTXL was left true in initView.
		if (PreferenceUtils.getUser().getUsertype().equals("1"))
		{
			title_Image_right.setVisibility(View.INVISIBLE);
		} else
		{
			if (isMemberInTXL)
			{
				title_Image_right.setVisibility(View.VISIBLE);
			}
		}

		if (addBookPo != null && addBookPo.getDeptid() != null)
		{
			// 个人图标
			if (addBookPo.getDeptid().equals("0"))
			{
				title_Image_right.setBackgroundResource(R.drawable.ic_view_info);
			}
			// 群组
			if (addBookPo.getDeptid().equals("1"))
			{
				title_Image_right.setBackgroundResource(R.drawable.followt);
			}
			// 部门
			if (addBookPo.getDeptid().equals("2"))
			{
				title_Image_right.setBackgroundResource(R.drawable.followt);
			}
		}
		// For a department chat, the warning text appears when the current user's own address-book
		// entry names a different department id than this chat's id.
		if (addBookPo.getDeptid().equals("2"))
		{
			AddBookPo searchAdd = EforpApplication.dbManager.getAddBookByUserId(PreferenceUtils.getUser().getUserID(), true);
			if (searchAdd != null && searchAdd.getDeptid() != null && !searchAdd.getDeptid().equals(addBookPo.getId()))
			{
				((TextView) findViewById(R.id.chat_warn_text)).setVisibility(View.VISIBLE);
			}
		}

	}

	// 文本框监听
	public TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Only for chats whose deptid is non-empty and not "0". Any edit that leaves "@" as
			// the final character opens the member picker, passing "qunzu" for a group ("1") and
			// "bumen" for anything else.
			if (addBookPo != null && addBookPo.getDeptid() != null && addBookPo.getDeptid().length() > 0 && !addBookPo.getDeptid().equals("0"))
			{
				cm_listView.setTranscriptMode(2);
				String str = s.toString();
				if (str.length() != 0)
				{
					String iString = str.substring(str.length() - 1);
					if (iString.equalsIgnoreCase("@"))
					{
						Intent in = new Intent(mContext, SelectFriendsActivtiy.class);
						in.putExtra("type", (addBookPo.getDeptid().equals("1")) ? "qunzu" : "bumen");
						in.putExtra("deptid", addBookPo.getId());
						in.putExtra("TAG", CODE_AITE);
						startActivityForResult(in, CODE_AITE);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * 按住说话监听处理
	 */
	private View.OnTouchListener voice_touch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				Log.i(TAG, "ACTION DOWN");
				// A second press during a recording is ignored. A new recorder is made for each
				// press.
				if (recordState == RECORD_OFF)
				{
					switch (v.getId())
					{
					case R.id.cm_record:
						downY = event.getY();
						mAudioRecorder = new AudioRecorderUtils();
						mAudioRecorder.setmCallback(ChatMessageActivity.this);
						// The file name is the current millisecond count followed by three random
						// digits, stored under Config.PATH_SYSTEM_CACHE.
						RECORD_FILENAME = System.currentTimeMillis() + Utils.getRandomNumStr(3);
						mAudioRecorder.setVoicePath(Config.PATH_SYSTEM_CACHE, RECORD_FILENAME);
						// The state is set before start so the polling loop will run. If start
						// throws, the state is reset and no thread or dialog is started.
						recordState = RECORD_ON;
						try
						{
							mAudioRecorder.start();
							recordTimethread();
							showVoiceDialog(0);
						} catch (IOException e)
						{
							e.printStackTrace();
							recordState = RECORD_OFF;
						}
						break;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float moveY = event.getY();
				// The distance is measured upward from the press point. For example, with a press
				// at y=400, moving to 340 gives -60 and enters cancel mode; 370 gives -30 and
				// returns to normal; 390 gives -10 and changes nothing.
				if (moveY - downY < -50)
				{
					isMove = true;
					showVoiceDialog(1);
				} else if (moveY - downY < -20)
				{
					isMove = false;
					showVoiceDialog(0);
				}
				break;
			// A cancelled gesture stops the recorder and discards the take, whatever isMove is.
			case MotionEvent.ACTION_CANCEL:
				Log.i("", "ACTION CANCEL  ");
				if (recordState == RECORD_ON)
				{
					recordState = RECORD_OFF;
					try
					{
						// The state is already RECORD_OFF, so when the interrupt ends the thread's
						// sleep, the loop test fails and the thread exits.
						mRecordThread.interrupt();
						mRecordThread = null;
						mAudioRecorder.stop();
						voiceValue = 0.0;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					if (dialog.isShowing())
					{
						dialog.dismiss();
					}
					isMove = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.i("", "ACTION UP");
				if (recordState == RECORD_ON)
				{
					recordState = RECORD_OFF;
					try
					{
						// 如果子线程还在运行中，则停止线程运行。
						mRecordThread.interrupt();
						// 释放线程引用
						mRecordThread = null;
						mAudioRecorder.stop();
						voiceValue = 0.0;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					if (dialog.isShowing())
					{
						dialog.dismiss();
					}
					// A release in cancel mode sends nothing. Otherwise a take under one second
					// reuses the dialog to show the too-short image for 800 ms, and handler then
					// dismisses it.
					if (!isMove)
					{
						if (recodeTime < 1.0f)
						{
							mIvRecVolume.setImageResource(R.drawable.dd_record_too_short);
							mTvRecordDialogTxt.setText("时间太短  录音失败");
							mTvRecordDialogTxt.setTextSize(14);
							dialog.show();
							handler.sendMessageDelayed(handler.obtainMessage(), 800);
						} else
						{
							mVoicePath = mAudioRecorder.getVoicePath();
							// Content type "2" marks a voice message; the content is the recorded
							// file's path.
							sendMessage(mVoicePath, "2");
						}
					}
					isMove = false;
				}
				break;
			}
			// Consuming every event keeps MOVE and UP arriving at this button for the whole
			// gesture.
			return true;
		}
	};
	/**
	 * 录音相关
	 * */

	private Runnable recordThread = new Runnable()
	{
		public void run()
		{
			recodeTime = 0.0f;
			// The loop runs until another path sets RECORD_OFF. In cancel mode time still counts,
			// but no redraw is posted, so the cancel image stays on screen.
			while (recordState == RECORD_ON)
			{
				try
				{
					Thread.sleep(200);
					recodeTime += 0.2;
					if (!isMove)
					{
						voiceValue = mAudioRecorder.getAmplitude();
						// Views may only be changed on the main thread, so the thread posts a
						// message and recordHandler does the redraw.
						recordHandler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	public Handler recordHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			setDialogImage();
		}
	};

	private void recordTimethread()
	{
		// A new thread for each recording; the reference is kept so each stop path can interrupt
		// it.
		mRecordThread = new Thread(recordThread);
		mRecordThread.start();
	}

	void setDialogImage()
	{
		// Maps the sampled amplitude to one of twelve frames by bands. For example, 1500 falls in
		// 1400–1600 and shows frame 03, and 2500 falls in 2000–3000 and shows frame 06.
		if (voiceValue < 1000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_01);
		} else if (voiceValue > 1000.0 && voiceValue < 1400.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_02);
		} else if (voiceValue > 1400.0 && voiceValue < 1600.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_03);
		} else if (voiceValue > 1600.0 && voiceValue < 1800.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_04);
		} else if (voiceValue > 1800.0 && voiceValue < 2000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_05);
		} else if (voiceValue > 2000.0 && voiceValue < 3000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_06);
		} else if (voiceValue > 3000.0 && voiceValue < 4000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_07);
		} else if (voiceValue > 4000.0 && voiceValue < 5000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_08);
		} else if (voiceValue > 5000.0 && voiceValue < 6000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_09);
		} else if (voiceValue > 6000.0 && voiceValue < 8000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_10);
		} else if (voiceValue > 8000.0 && voiceValue < 10000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_11);
		} else if (voiceValue > 12000.0)
		{
			mIvRecVolume.setImageResource(R.drawable.record_animate_12);
		}

		Utils.print("市场：" + recodeTime);
		if (!isMove)
		{
			// Counts down whole seconds. For example, recodeTime 52.4 gives 60 − 52 = 8 and shows
			// "还可以说8秒". Once it reaches 60.0, leftTime is 0 and maxTimeHandler stops and sends.
			int leftTime = MAX_RECORD_TIME - (int) recodeTime;
			if (leftTime <= 10)
			{
				if (leftTime == 0)
				{
					maxTimeHandler.obtainMessage(1, "").sendToTarget();
				} else if (leftTime > 0 && leftTime <= 10)
				{
					if (dialog != null)
					{
						mTvRecordDialogTxt = (TextView) dialog.findViewById(R.id.record_dialog_txt);
						mTvRecordDialogTxt.setText("还可以说" + leftTime + "秒");
					}
				}
			}
		}
	}

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			dialog.dismiss();
		}
	};
	/**
	 * 是否达到最大录音时长Handler
	 */
	Handler maxTimeHandler = new Handler()
	{
		// Overriding dispatchMessage makes any message trigger the stop. It is posted only from
		// setDialogImage while not in cancel mode, so it sends without checking isMove again. The
		// recordState test makes it do nothing if a release already stopped the recording.
		@Override
		public void dispatchMessage(Message msg)
		{
			if (recordState == RECORD_ON)
			{
				recordState = RECORD_OFF;
				try
				{
					// 如果子线程还在运行中，则停止线程运行。
					mRecordThread.interrupt();
					// 释放线程引用
					mRecordThread = null;
					mAudioRecorder.stop();
					voiceValue = 0.0;
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				mVoicePath = mAudioRecorder.getVoicePath();
				ChatMessageActivity.this.sendMessage(mVoicePath, "2");
				isMove = false;
			}
		}
	};

	private void showVoiceDialog(int flag)
	{
		// The dialog is created once on myActivity and its views are bound once; later calls only
		// change the image and text.
		if (dialog == null)
		{
			dialog = new Dialog(myActivity, R.style.DialogStyle);
			// 去掉Dialog的TitleBar
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 去掉信息栏
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.chat_record_voice_dialog);
			mIvRecVolume = (ImageView) dialog.findViewById(R.id.record_dialog_img);
			mTvRecordDialogTxt = (TextView) dialog.findViewById(R.id.record_dialog_txt);
		}
		switch (flag)
		{
		case 1:// 松开手指取消发送
			mIvRecVolume.setImageResource(R.drawable.record_cancel);
			mTvRecordDialogTxt.setText("松开手指可取消录音");
			break;
		case 0:// 向上滑动取消录音
		default:
			mIvRecVolume.setImageResource(R.drawable.record_animate_01);
			mTvRecordDialogTxt.setText("向上滑动可取消录音");
			break;
		}
		mTvRecordDialogTxt.setTextSize(14);
		dialog.show();

	}

	/**
	 * 处理ViewPager适配器
	 * 
	 * @param isOther
	 *            true = face false = menu
	 */
	private void initViewPager(boolean isOther)
	{
		// The menu panel takes the measured height of its single grid, while the face panel uses a
		// fixed 288 px. Each call wraps the chosen prebuilt list in a new adapter.
		if (!isOther)
		{
			GridView gridView = viewPager_content_menu_views.get(0);
			gridView.measure(0, 0);
			int height = gridView.getMeasuredHeight();
			ViewGroup.LayoutParams params = cm_more_layout.getLayoutParams();
			params.height = height;
			cm_more_layout.setLayoutParams(params);
			faceViewPagerAdapter = new FaceViewPagerAdapter(viewPager_content_menu_views);
			cm_viewPager.setAdapter(faceViewPagerAdapter);
		} else
		{
			ViewGroup.LayoutParams params = cm_more_layout.getLayoutParams();
			params.height = 288;
			cm_more_layout.setLayoutParams(params);
			faceViewPagerAdapter = new FaceViewPagerAdapter(viewPager_content_face_views);
			cm_viewPager.setAdapter(faceViewPagerAdapter);
		}
	}

	/************************ 拍照 图片/表情弹出方法 *****************************/
	private void getFaceMenuData()
	{
		Bitmap bmp = ChatFaceAdapter.getImageFromAssetsFile("face/facem/aoman.png", getApplicationContext());
		int h = bmp.getHeight();
		ViewGroup.LayoutParams params = cm_more_layout.getLayoutParams();
		// Sizes the panel from the height of one face asset. For example, an image 40 px high
		// gives 40 × 3 + 120 = 240.
		params.height = h * 3 + 120;
		float density = getResources().getDisplayMetrics().density;
		int i = (int) Math.floor(Eforp.screenWidth / (int) (h * density + 0.5f));
		cm_more_layout.setLayoutParams(params);
		ArrayList<HashMap<String, Object>> viewPager_content_menus = new ArrayList<HashMap<String, Object>>();
		GridView g = (GridView) LayoutInflater.from(this).inflate(R.layout.chat_message_viewpager_item, null);
		for (int j = 0; j < images.length; j++)
		{
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("title", names[j]);
			hashMap.put("icon", images[j]);
			hashMap.put("ID", j);
			viewPager_content_menus.add(hashMap);
		}
		g.setNumColumns(4);
		chatFaceAdapter = new ChatFaceAdapter(this, viewPager_content_menus, false);
		g.setAdapter(chatFaceAdapter);
		g.setOnItemClickListener(menuItemClick);
		viewPager_content_menu_views.add(g);
	}

	/*************************************************************************************/
	private int columnWidth;
	private int columnHeight;

	/************************ 表情的显示方法 *****************************/
	public void getFaceData()
	{
		// 方法获取资源文件名
		String[] files = Utils.getFaceMeaning();
		ViewGroup.LayoutParams params = cm_more_layout.getLayoutParams();
		params.height = 120;
		int i = 0;
		// The page list is a field and this method is public, so the guard keeps pages from being
		// added twice.
		if (viewPager_content_face_views.size() == 0)
		{
			// Two pages of up to 21 cells each (7 columns by 3 rows): up to 20 faces, then the
			// delete key, which takes no file. For example, page 0 holds files 0–19 and the delete
			// key, and page 1 starts at file 20 and ends with the delete key after the last file.
			// Files beyond the second page are not offered.
			for (int pageNo = 0; pageNo < 2; pageNo++)
			{
				GridView g = (GridView) LayoutInflater.from(this).inflate(R.layout.chat_message_viewpager_item, null);
				ArrayList<HashMap<String, Object>> flist = new ArrayList<HashMap<String, Object>>();
				int k = 0;// 表情里分页的长度
				// i is declared outside the page loop, so the second page continues from the file
				// where the first page stopped.
				for (; i <= files.length; i++)
				{
					k += 1;
					HashMap<String, Object> face = new HashMap<String, Object>();
					face.put("group", pageNo);
					face.put("ID", i);
					// This index is why the loop runs up to files.length inclusive: that extra
					// step is the closing delete key, and files[i] is never read for it.
					if (k % 21 == 0 && k != 0 || i == files.length)
					{
						face.put("icon", "emotion_del_normal");
					} else
					{
						String name = files[i].replace(".png", "");
						face.put("icon", name);
					}
					flist.add(face);
					if (k % 21 == 0 && k != 0)
					{
						break;
					}
				}
				// 设置表情的显示
				columnWidth = Eforp.screenWidth / 7;
				columnHeight = 66;
				g.setVerticalSpacing(40);
				g.setColumnWidth(columnWidth - 10);
				g.setNumColumns(7);
				chatFaceAdapter = new ChatFaceAdapter(this, flist, true);
				g.setAdapter(chatFaceAdapter);
				g.setOnItemClickListener(faceItemClick);
				viewPager_content_face_views.add(g);
			}
		}
	}

	// 插入表情
	private void insert(CharSequence text)
	{
		// Any selected text is removed first. The cursor is read again afterwards, because the
		// removal moves it to the start of the old selection.
		int iCursorStart = Selection.getSelectionStart((cm_inputEdit.getText()));
		int iCursorEnd = Selection.getSelectionEnd((cm_inputEdit.getText()));
		if (iCursorStart != iCursorEnd)
		{
			cm_inputEdit.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd((cm_inputEdit.getText()));
		cm_inputEdit.getText().insert(iCursor, text);
	}

	// 添加表情
	private SpannableStringBuilder getFace(String png)
	{
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try
		{
			// The face becomes the text "[name]" plus two spaces, and the image span covers all of
			// it. The text keeps a bracketed token that the delete key can recognise. If the asset
			// cannot be opened or decoded, the text stays without an image.
			String tempText = "[" + png + "]  ";
			sb.append(tempText);
			sb.setSpan(new ImageSpan(this, BitmapFactory.decodeStream(getAssets().open("face/facem/" + png + ".png"))), sb.length() - tempText.length(), sb.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * 菜单点击事件
	 */
	private AdapterView.OnItemClickListener menuItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			switch (position)
			{
			case 0:
				initViewPager(true);
				break;
			case 1:
				showDialog();
				break;
			}
		}
	};
	/**
	 * 表情点击事件
	 */
	private AdapterView.OnItemClickListener faceItemClick = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The delete cell acts as backspace. If the character before the cursor is "]", and
			// the last "[" before it comes after any earlier "]", the whole token is removed. For
			// example, "hi[smile]" with the cursor at 9 becomes "hi" with the cursor at 2.
			// Otherwise one character is removed.
			if (((HashMap<String, Object>) parent.getAdapter().getItem(position)).get("icon").toString().equals("emotion_del_normal"))
			{

				if (cm_inputEdit != null)
				{
					int start = cm_inputEdit.getSelectionStart();
					String content = cm_inputEdit.getText().toString();
					// 光标在最前面时没有可删除的内容
					if (!TextUtils.isEmpty(content) && start > 0)
					{
						String startContent = content.substring(0, start);
						String endContent = content.substring(start, content.length());
						String lastContent = content.substring(start - 1, start);
						int last = startContent.lastIndexOf("[");
						int lastChar = startContent.substring(0, startContent.length() - 1).lastIndexOf("]");
						if ("]".equals(lastContent) && last > lastChar && last != -1)
						{
							cm_inputEdit.setText(startContent.substring(0, last) + endContent);
							CharSequence info = cm_inputEdit.getText();
							if (info instanceof Spannable)
							{
								Spannable spanText = (Spannable) info;
								Selection.setSelection(spanText, last);
							}
						} else
						{
							cm_inputEdit.setText(startContent.substring(0, start - 1) + endContent);
							CharSequence info = cm_inputEdit.getText();
							if (info instanceof Spannable)
							{
								Spannable spanText = (Spannable) info;
								Selection.setSelection(spanText, start - 1);
							}
						}
					}
				}

			} else
				insert(getFace(((HashMap<String, Object>) parent.getAdapter().getItem(position)).get("icon").toString()));
		}
	};

	private void keybordChange()
	{
		final View activityRootView = cm_main_layout;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				Rect r = new Rect();
				cm_main_layout.getWindowVisibleDisplayFrame(r);
				int screenHeight = cm_main_layout.getRootView().getHeight();
				int heightDifference = screenHeight - cm_main_layout.getHeight();
			}
		});
	}

	/**
	 * 头部点击事件
	 * 
	 * @param v
	 */
	public void headClick(View v)
	{
		switch (v.getId())
		{
		// 头部返回键
		case R.id.Title_Image_life:
			// 退出时，保存
			if (chatMessageBean != null && chatMessageEntity.size() > 0 && chatMessageEntity.get(chatMessageEntity.size() - 1).getSENDID().equals(chatMessageBean.getSENDID()))
			{
				EforpApplication.dbManager.updateChatListById(chatMessageBean, chatListId + "", false);
			}
			finish();
			break;
		case R.id.Title_Image_right:
			// 如果有部门名称，直接返回
			String departName = getIntent().getStringExtra("depart_name");
			// When the intent carries a "depart_name" extra, the detail button closes this screen.
			// Otherwise it opens ChatDetail with request 333, which onActivityResult handles.
			if (!Utils.isEmpty(departName))
			{
				ChatMessageActivity.this.finish();
			} else
			{
				Intent in = new Intent(mContext, ChatDetail.class);
				in.putExtra("addBook", addBookPo);
				Utils.print("addBookPo==>" + addBookPo.toString());
				startActivityForResult(in, 333);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
			break;
		}
	}

	/**
	 * 输入切换文件按键，发送按键
	 * 
	 * @param v
	 */
	public void changeState(View v)
	{
		isFirst = false;
		switch (v.getId())
		{
		// 语音
		case R.id.cm_voice:
			// The button's tag holds the mode as a string: "0" means keyboard and "1" means
			// hold-to-talk. A null tag would throw here, so it must be set before the first click.
			if (cm_voice.getTag().equals("0"))
			{
				cm_inputEdit.setVisibility(View.GONE);
				cm_record.setVisibility(View.VISIBLE);
				ycrjp(myActivity, cm_inputEdit);
				cm_more_layout.setVisibility(View.GONE);
				cm_voice.setTag("1");
				cm_voice.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_message_keyboard_n));
			} else
			{
				cm_record.setVisibility(View.GONE);
				cm_inputEdit.setVisibility(View.VISIBLE);
				cm_voice.setTag("0");
				cm_voice.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_message_voice_n));
			}
			break;
		// 更多
		case R.id.cm_more:
			initViewPager(false);
			ycrjp(myActivity, cm_inputEdit);
			cm_more_layout.setVisibility(View.VISIBLE);
			break;
		// 点击输入框，隐藏更多
		case R.id.cm_inputEdit:
			cm_listView.setTranscriptMode(2);
			cm_more_layout.setVisibility(View.GONE);
			break;
		// 发送
		case R.id.cm_send:
			cm_more_layout.setVisibility(View.GONE);
			String content = cm_inputEdit.getText().toString();
			// Text made only of whitespace is refused, but accepted text is sent untrimmed.
			if (content.trim().length() == 0)
			{
				PublicViewTools.showToastMessage(myActivity, "发送内容不能为空");
				return;
			}
			// 发送消息
			sendMessage(cm_inputEdit.getText().toString(), "0");
			break;
		default:
			break;
		}
	}

	public void sendMessage(String content, String contentType)
	{
		Utils.print("sendMessage===>" + content);
		try
		{
			EforpApplication eforpApp = EforpApplication.getInstance();
			TelephonyManager TelephonyMgr = (TelephonyManager) EforpApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			String imei = TelephonyMgr.getDeviceId();
			// An empty deptid is changed to "0" on the shared addBookPo itself, so later checks
			// treat the chat as personal.
			if (addBookPo.getDeptid().equals(""))
			{
				addBookPo.setDeptid("0");
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
			chatMessageBean = new ChatMessage();
			chatMessageBean.setSENDCONTENT(content);
			chatMessageBean.setMESSAGETYPE("1");
			chatMessageBean.setSENDTIME(df.format(new Date()).toString());
			// 设置发送内容类型：1=图片 ,2=语音
			chatMessageBean.setCONTENTTYPE(contentType);
			chatMessageBean.setSENDID(PreferenceUtils.getUser().getUserID());
			chatMessageBean.setISREADER("1");
			chatMessageBean.setISSEND("0");
			chatMessageBean.setISAITE("0");
			chatMessageBean.setSendStatus(1);
			chatMessageBean.setFromUserId(addBookPo.getAccount());
			chatMessageBean.setAddbook(addBookPo);
			// 保存到数据库
			int[] result = EforpApplication.dbManager.insertChatMessage(chatMessageBean, chatListId);
			if (result[0] > 0 && result[1] > 0)
			{
				// 设置会话列表ID
				if (chatListId == 0)
				{
					chatListId = result[0];
				}
				chatMessageBean.setID(result[1]);
				chatMessageBean.setCHATLISTID(result[0]);
			}
			// The message is added and shown even when the insert returned no ids. Any exception
			// thrown before this line is printed and the message is dropped.
			chatMessageEntity.add(chatMessageBean);
			if (ChatMessageAdapter.viewGroup != null)
			{
				chatMessageAdapter.upDateListView(chatMessageEntity);
			} else
			{
				chatMessageAdapter.upDateListView(chatMessageEntity);
			}
			// The input is cleared for every content type, including voice and photo sends.
			cm_inputEdit.setText("");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Performs the same save as the title back button, then passes the key to super so its
		// normal handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
		{
			// 退出时，保存
			if (chatMessageBean != null && chatMessageBean != null && chatMessageEntity.size() > 0 && chatMessageEntity.get(chatMessageEntity.size() - 1).getSENDID().equals(chatMessageBean.getSENDID()))
			{
				EforpApplication.dbManager.updateChatListById(chatMessageBean, chatListId + "", false);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*********************** 打开图片（拍照或者图片选中） Dialog *********************/
	public void showDialog()
	{
		// Clearing path makes a later camera result send only the file that this dialog's camera
		// button chose.
		path = null;
		// Its own dialog: the field belongs to the recording dialog, which binds its views once.
		final Dialog dialog = new Dialog(this, R.style.dialog);

		dialog.setContentView(R.layout.check_image_from);
		// Not cancelable, so only the cancel button or one of the two choices closes it.
		dialog.setCancelable(false);
		Button cif_cancle = (Button) dialog.getWindow().findViewById(R.id.cif_cancle);
		Button cif_take_photo = (Button) dialog.getWindow().findViewById(R.id.cif_take_photo);
		Button cif_check_photo = (Button) dialog.getWindow().findViewById(R.id.cif_check_photo);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		cif_cancle.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		cif_take_photo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The camera writes the full image to this file in the "image" directory under the
				// chat image cache path, named by the current milliseconds. The result intent
				// carries no path, so the path field keeps the location.
				File file = new File(new StringBuilder(String.valueOf(BitmapUtils.i8CHAT_IMAGE_CACHE_PATH)).append("image").toString(), new StringBuilder(String.valueOf(String.valueOf(System.currentTimeMillis()))).append(".jpg").toString());
				path = file.getPath();
				Uri imageUri = Uri.fromFile(file);
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, CODE_TAKE);
				dialog.dismiss();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});
		cif_check_photo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, CODE_CHECK);
				dialog.dismiss();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});
	}

	/*********************** 各种返回操作 *********************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode)
		{
		case 333:
			// 成功
			if (resultCode == RESULT_OK)
			{
				addBookPo = (AddBookPo) intent.getSerializableExtra("addBookPo");
				Utils.print("addBookPo==>" + addBookPo.toString());
				initData();
			}
			break;
		case 999:
			// No resultCode check: a null intent is the only thing that skips the pick. The picked
			// Uri is turned into a file path through the media DATA column.
			if (intent != null)
			{
				String[] proj = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(intent.getData(), proj, null, null, null);
				if (cursor != null)
				{
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String iPath = cursor.getString(column_index);
					cursor.close();
					sendPhotoMessage(iPath);
				}
			}
			break;
		// 拍照返回发送照片消息
		case 1998:
			// The camera result is accepted whenever the chosen file exists, whatever the
			// resultCode.
			if (!Utils.isEmpty(path) && new File(path).exists())
			{
				sendPhotoMessage(path);
			}
			break;
		// @
		case 6993:
			if (intent != null)
			{
				// The picked name and a trailing space are appended after the "@" already typed.
				// The text then ends in a space, so the watcher does not open the picker again.
				cm_inputEdit.setText(cm_inputEdit.getText().toString() + intent.getStringExtra("aiTeName") + " ");
				android.text.Selection.setSelection(cm_inputEdit.getText(), cm_inputEdit.getText().length());
			}
			break;
		case UPDATE_GROUP_NAME:
			if (intent != null && !Utils.isEmpty(intent.getStringExtra("name")))
			{
				cm_head_title_tx.setText(intent.getStringExtra("name"));
			}
			break;
		}
	}

	/**
	 * 发送图片消息
	 * 
	 * @param path
	 */
	private void sendPhotoMessage(String path)
	{
		File f = null;
		try
		{
			try
			{
				// The bitmap is loaded through BitmapUtils and rotated only when the reported
				// degree is not 0. The saved copy's path is sent with content type "1". Any
				// failure leaves f null and nothing is sent.
				int Degree = BitmapUtils.getBitmapDegree(path);
				Bitmap bitmap = null;
				if (Degree == 0)
				{
					bitmap = BitmapUtils.revitionImageSize(path);
				} else
				{
					bitmap = BitmapUtils.rotateBitmapByDegree(BitmapUtils.revitionImageSize(path), Degree, path);
				}
				f = FileUtils.saveBitmap(bitmap, "chat" + System.currentTimeMillis());
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (f != null)
		{
			sendMessage(f.getPath(), "1");
		}
	}

	/**
	 * 请求聊天内容
	 */
	private void getDataMessageList(boolean isInit)
	{
		if (isInit)
		{
			// On first load, every stored message for this contact is read. The list scrolls to
			// the last message, the chat-list id is taken from the first message, and that list is
			// marked read before the adapter is refreshed.
			chatMessageEntity = EforpApplication.dbManager.getChatMessageDataByUserId(addBookPo);
			if (chatMessageEntity.size() > 0)
			{
				cm_listView.setSelection(chatMessageEntity.size() - 1);
				chatListId = chatMessageEntity.get(0).getCHATLISTID();
			}
			// 群组刷新是否解散
			if (addBookPo.getDeptid().equals("1"))
			{
				getGroupinfoforim(addBookPo.getId());
			}
			if (chatMessageEntity.size() > 0)
			{
				EforpApplication.dbManager.updateReaderState(chatMessageEntity.get(0).getCHATLISTID() + "");
			}
			chatMessageAdapter.upDateListView(chatMessageEntity);
		} else
		{
			// The current list, the first message's chat-list id and its send time are passed to
			// the database; a non-empty result replaces the list.
			List<ChatMessage> list = EforpApplication.dbManager.getChatMessageData(chatMessageAdapter.getListBean(), ((ChatMessage) chatMessageAdapter.getListBean().get(0)).getCHATLISTID() + "", addBookPo,
					((ChatMessage) chatMessageAdapter.getListBean().get(0)).getSENDTIME());
			if (list.size() > 0)
			{
				chatMessageEntity = list;
			} else
			{
				// On an empty result the adapter is not updated, so it keeps showing what it had,
				// and live messages still go to the list it shows.
				chatMessageEntity = chatMessageAdapter.getListBean();
			}
			// The pull-down header is released before the adapter update so the refresh always
			// ends, even when nothing new was found.
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (list.size() > 0)
			{
				cm_listView.setTranscriptMode(1);
				chatMessageAdapter.upDateListView(chatMessageEntity);
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// 通知打开另一个会话：关闭当前会话，按通知里的联系人重新打开
		finish();
		// Starting the delivered intent creates a new screen whose onMainCreate reads that
		// intent's "addBook" extra.
		startActivity(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 把适配器和联系人交给HOSTBaseActivity: again on every return, since another chat may have
		// taken its place, or the detail screen may have handed back another contact.
		HashMap<String, Object> mHash = new HashMap<String, Object>();
		mHash.put("adapter", chatMessageAdapter);
		mHash.put("addBookPo", addBookPo);
		HOSTBaseActivity.get(mHash);
		chatListId = 0;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		addBookPo = null;
	}

	/**
	 * 群组：是否解散
	 * 
	 * @param groupId
	 */
	public void getGroupinfoforim(final String groupId)
	{
		// With no connection, a toast is shown and input stays enabled.
		if (!Utils.haveInternet(myActivity))
		{
			PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
		} else
		{
			API.requestGetGroupInfoForIM(myActivity, groupId, new TextHttpResponseHandler()
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, String result)
				{
					Utils.print("result==" + result);
					// An empty body is treated like a network fault. A body whose code is not 1
					// changes nothing.
					if (result.isEmpty())
					{
						PublicViewTools.showToastMessage(myActivity, getString(R.string.networ_anomalies));
					} else
					{// 解析返回结果
						try
						{
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.optInt("code") == 1)
							{
								JSONObject factor = jsonObject.getJSONObject("data");
								// optBoolean returns false when "Status" is missing, so a reply
								// without it is handled like a dissolved group: voice, more, input
								// and send are disabled and the warning is shown.
								if (factor.optBoolean("Status") == false)
								{
									if (chatMessageAdapter != null)
									{
										cm_voice.setClickable(false);
										cm_more.setClickable(false);
										cm_inputEdit.setEnabled(false);
										cm_send.setClickable(false);
										cm_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_btn_gray_background));
										// 设置聊天列表
										if (chatMessageEntity.size() > 0)
										{
											if (chatMessageAdapter.mRemoveWarncontainer != null)
											{
												chatMessageAdapter.mRemoveWarncontainer.setVisibility(View.VISIBLE);
											}
											title_Image_right.setVisibility(View.GONE);
										} else
										{
											((TextView) findViewById(R.id.chat_warn_text)).setVisibility(View.VISIBLE);
											((TextView) findViewById(R.id.chat_warn_text)).setTextColor(getResources().getColor(R.color.titlebg));
											((TextView) findViewById(R.id.chat_warn_text)).setText("对不起，该群组已解散！");
											title_Image_right.setVisibility(View.GONE);
										}
									}

								} else
								{
									// When the group is active, the detail button returns only for
									// users of type "0" who passed the address-book check in
									// initView.
									if (PreferenceUtils.getUser().getUsertype().equals("0") && isMemberInTXL)
									{
										title_Image_right.setVisibility(View.VISIBLE);
									}
									cm_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_btn_background));
								}
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
				{
					Utils.print("服务端返回异常错误码：" + statusCode);
					throwable.printStackTrace();
				}
			}, false);
		}
	}

	@Override
	public void callBack(MediaRecorder mediaRecorder, int what, int extra)
	{
		System.out.println("======================" + what);
		System.out.println(MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED);
		// Only the recorder's own max-duration notice acts here. It follows the same stop-and-send
		// steps as a release, guarded by recordState so it runs only if no other path stopped
		// first.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
		{
			System.out.println("ChatMessageActivity 已达到最大录音时长");
			if (recordState == RECORD_ON)
			{
				recordState = RECORD_OFF;
				try
				{
					// 如果子线程还在运行中，则停止线程运行。
					mRecordThread.interrupt();
					// 释放线程引用
					mRecordThread = null;
					mAudioRecorder.stop();
					voiceValue = 0.0;
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				if (!isMove)
				{
					if (recodeTime < 1.0f)
					{
						mIvRecVolume.setImageResource(R.drawable.dd_record_too_short);
						mTvRecordDialogTxt.setText("时间太短  录音失败");
						mTvRecordDialogTxt.setTextSize(14);
						dialog.show();
						handler.sendMessageDelayed(handler.obtainMessage(), 800);
					} else
					{
						mVoicePath = mAudioRecorder.getVoicePath();
						sendMessage(mVoicePath, "2");
					}
				}
				isMove = false;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
