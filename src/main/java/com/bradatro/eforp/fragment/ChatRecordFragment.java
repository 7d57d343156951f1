/*
 * Shows the chat list screen: it sets up the title bar, fills a swipe-menu list through a
 * ChatListAdapter, and lets the user open a conversation, pin or unpin one, or delete one from the
 * local database held by EforpApplication.dbManager. Deletion runs from the swipe menu or from a
 * long-press confirmation dialog, and both paths first store the row id in chatListId and act only
 * when it is non-zero. The list is reloaded on EventBus events, on resume after a stop, and when
 * the fragment becomes visible in the pager. A camera or gallery flow resolves a chosen image to a
 * file path, uploads it, and reports the server answer through a Handler.
 */
package com.bradatro.eforp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bradatro.board.R;
import com.bradatro.eforp.interfaces.AlertDialogClick;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.API;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.viewpager.MainViewPager;
import com.bradatro.eforp.views.activity.ChatMessageActivity;
import com.bradatro.eforp.views.activity.HOSTBaseActivity;
import com.bradatro.eforp.views.activity.TongXunLuActivity;
import com.bradatro.eforp.views.adapter.ChatListAdapter;
import com.lanlatia.addressbook.AddBookPo;
import com.lanlatia.chat.ChatListBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ChatRecordFragment extends Fragment implements AdapterView.OnItemLongClickListener, View.OnClickListener {

	private ImageView title_Image_life;
	private ImageView title_Image_right02;
	private Button title_Button_right;
	private TextView title_Text_content;

	private ProgressBar chatList_upload_progressBar;

	private SwipeMenuListView listView;
	public ChatListAdapter adapter;
	Dialog dialog;

	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	public RelativeLayout my_head_set_layout;

	/**
	 * Id of the row chosen for a swipe action or deletion; 0 means nothing is chosen, and every
	 * delete path checks for 0 before touching the database.
	 */
	private int chatListId = 0;
	/**
	 * Adapter position saved on long press, used by the btn_yes branch of onClick.
	 */
	private int postionIndex = 0;
	private ImageView title_Image_right;
	/**
	 * Set in onStop and cleared after a reload, so coming back from another activity refreshes the
	 * list.
	 */
	private boolean isStop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_list, container, false);
		isStop = false;
		title_Image_life = (ImageView) view.findViewById(R.id.Title_Image_life);
		title_Image_right = (ImageView) view.findViewById(R.id.Title_Image_right);
		// Only users whose type is "0" see the button that starts a new chat; for others it is
		// hidden.
		if(PreferenceUtils.getUser().getUsertype().equals("0")){
			title_Image_right.setVisibility(View.VISIBLE);
		}else{
			title_Image_right.setVisibility(View.GONE);
		}
		title_Image_right.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ic_create_chat));
		title_Image_right02 = (ImageView) view.findViewById(R.id.Title_Image_right02);
		title_Image_right02.setVisibility(View.GONE);
		title_Image_right02.setOnClickListener(this);
	
		title_Button_right = (Button) view.findViewById(R.id.Title_Button_right);
		title_Text_content = (TextView) view.findViewById(R.id.Title_Text_content);
		title_Image_life.setImageResource(R.drawable.qiandao);
		title_Image_life.setVisibility(View.GONE);
		
		title_Text_content.setText("交流");
		title_Button_right.setText("群发消息");
		title_Button_right.setTextSize(16.0f);
		title_Button_right.setVisibility(View.GONE);
		title_Button_right.setTextColor(getResources().getColor(R.color.white));
		chatList_upload_progressBar = (ProgressBar) view.findViewById(R.id.chatList_upload_progressBar);

		title_Image_life.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// Opens TongXunLuActivity with the extra type set to "add".
		title_Image_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TongXunLuActivity.class);
				intent.putExtra("type", "add");
				startActivity(intent);
			}
		});
		listView = (SwipeMenuListView) view.findViewById(R.id.listView);
		initSwipeMenuCreator();
		my_head_set_layout = (RelativeLayout) view.findViewById(R.id.chat_list_head_set_layout);
		// The adapter starts empty; rows come in when updateList is called from resume, visibility
		// changes or events.
		adapter = new ChatListAdapter(getActivity(), new ArrayList<ChatListBean>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listViewClickItem);
		listView.setOnItemLongClickListener(this);

		// Registration here is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		return view;
	}

	private AdapterView.OnItemClickListener listViewClickItem = new AdapterView.OnItemClickListener() {

		// Builds an AddBookPo from the tapped row, using the receiver id as both id and account
		// and the receive type as dept id, then hands it to ChatMessageActivity under the key
		// "addBook".
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Utils.print("chatListID===>" + adapter.getList().get(position).toString());
			AddBookPo addbook = new AddBookPo();
			addbook.setId(adapter.getList().get(position).getRECEIVEID());
			addbook.setName(adapter.getList().get(position).getRECEIVENAME());
			addbook.setDeptid(adapter.getList().get(position).getRECEIVETYPE());
			
			// 增加对用户头像和创建id
			addbook.setPhotourl(adapter.getList().get(position).getSERVICE_RECEIVE_IMAGE());
			addbook.setCreateuserid(adapter.getList().get(position).getCreateuserid());
			addbook.setAccount(adapter.getList().get(position).getRECEIVEID());
			
            Intent in = new Intent(getActivity(), ChatMessageActivity.class);
            in.putExtra("addBook", addbook);
            startActivity(in);
		}
	};

	private void initSwipeMenuCreator() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				// The row view type picks the label of the first item: type 1 shows the unpin
				// text, type 0 and any other type show the pin text. The ids 0 and 1 set below are
				// what onMenuItemClick tests to tell pin from delete.
				switch (menu.getViewType()) {
				case 0:
					openItem.setTitle("置顶");
					break;
				case 1:
					openItem.setTitle("取消置顶");
					break;

				default:
					openItem.setTitle("置顶");
					break;
				}

				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
				openItem.setWidth(Utils.convertDp2Px(getActivity(), 90));

				// set item id
				openItem.setId(0);

				// set title size
				openItem.setTitleSize(18);

				// set title color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());

				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(Utils.convertDp2Px(getActivity(), 90));
				deleteItem.setId(1);
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				SwipeMenuItem clickItem = menu.getMenuItem(index);

				// A row whose id is 0 is ignored by both pin and delete.
				chatListId = adapter.getList().get(position).getID();
				if (chatListId != 0) {

					if (clickItem.getId() == 1) {
						// 这里是因为deleteItem的id设置成了1
						int result = EforpApplication.dbManager.deleteChatListByChatListId(chatListId + "");
						// The row leaves the list only when the database reports at least one
						// deleted row, and then the badge count is refreshed.
						if (result > 0) {
							adapter.getList().remove(position);
							adapter.notifyDataSetChanged();
							HOSTBaseActivity.setBadgeView();
						}
					} else {
						// 这里是因为openItem的id设置成了0
						String isTop = adapter.getList().get(position).getISTOP();
						// A null, empty or "0" ISTOP means the row is not pinned, so it gets
						// pinned; any other value counts as pinned and is cleared. For example,
						// ISTOP "1" becomes "0" and cancelChatTop runs, while ISTOP null becomes
						// "1" and updateChat is called with the row id.
						if (!Utils.isEmpty(isTop) && !isTop.equals("0")) {
							adapter.getList().get(position).setISTOP("0");
							// 取消置顶
							EforpApplication.dbManager.cancelChatTop();
						} else {
							adapter.getList().get(position).setISTOP("1");
							// 置顶
							EforpApplication.dbManager.updateChat(chatListId + "");
						}
						// After the flag and the database change, the adapter is asked to update
						// its list so the screen matches.
						adapter.updateList();

					}
				}
			}
		});

		// set SwipeListener
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
	}

	/**
	 * Bottom dialog offering cancel, camera or gallery; it cannot be cancelled with back, so one
	 * of its three buttons has to close it.
	 */
	public void showDialog() {
		dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setContentView(R.layout.check_image_from);
		dialog.setCancelable(false);
		Button cif_cancle = (Button) dialog.getWindow().findViewById(R.id.cif_cancle);
		Button cif_take_photo = (Button) dialog.getWindow().findViewById(R.id.cif_take_photo);
		Button cif_check_photo = (Button) dialog.getWindow().findViewById(R.id.cif_check_photo);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		cif_cancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		cif_take_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				ContentValues values = new ContentValues();
				// An empty MediaStore row is inserted first so the camera writes into it;
				// takePhotoUri keeps this Uri until onActivityResult, which deletes the row if the
				// capture is not confirmed.
				takePhotoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
				startActivityForResult(intent, 1998);
				dialog.dismiss();
			}
		});
		cif_check_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				// Request code 999 marks a gallery pick and 1998 a camera capture;
				// onActivityResult branches on these two values.
				startActivityForResult(intent, 999);
				dialog.dismiss();
			}
		});
	}

	private Uri takePhotoUri;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A gallery result replaces takePhotoUri with the chosen Uri, a camera result keeps the
		// inserted Uri, and any other request code just clears it.
		switch (requestCode) {
		case 999:
			if (intent != null) {
				// Only a non-null result intent is used; its data Uri becomes the source that
				// getCheckImagePath reads.
				takePhotoUri = intent.getData();
				getCheckImagePath();
			}
			break;
		case 1998:
			if (takePhotoUri != null) {
				if (resultCode == Activity.RESULT_OK) {
					getCheckImagePath();
				} else {
					getActivity().getContentResolver().delete(takePhotoUri, null, null);
				}
				takePhotoUri = null;
			}
			break;
		default:
			takePhotoUri = null;
			break;
		}
	}

	/**
	 * Resolves takePhotoUri to a file path through the DATA column and clears the Uri. Without a
	 * path it returns null and uploads nothing; otherwise it starts the upload and returns the
	 * path.
	 */
	public String getCheckImagePath() {
		String defaultStr = null;
		String[] media = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(takePhotoUri, media, null, null, null);
		if (cursor != null) {
			int colunm_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// A missing column (index -1) or an empty cursor leaves defaultStr null, which ends
			// the method early.
			if (colunm_index >= 0 && cursor.moveToFirst()) {
				defaultStr = cursor.getString(colunm_index);
			}
		}
		takePhotoUri = null;
		if (defaultStr == null) {
			return null;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The "p" parameter is a JSON string holding the token and the function name; if building
		// it throws, params stays empty and the upload still runs.
		try {
			JSONObject job = new JSONObject();
			job.put("token", PreferenceUtils.getUser().getToken());
			job.put("function", "changeuserphoto");
			params.put("p", job.toString());
		} catch (Exception e) {
		}
		ArrayList<HashMap<String, File>> arrayList = new ArrayList<HashMap<String, File>>();
		HashMap<String, File> map = new HashMap<String, File>();
		map.put("pic", new File(defaultStr));
		arrayList.add(map);
		chatList_upload_progressBar.setVisibility(View.VISIBLE);
		// The response goes to the Handler field below, which also hides the progress bar shown
		// just before this call.
		API.upload(getActivity(), Config.URL_API_SERVER + Config.URL_GET_RELEASE, arrayList, params, Handler, 1, 0, false);
		return defaultStr;
	}

	/**
	 * Hides the progress bar first, so it clears even when the fragment is detached. A message
	 * with what 1 and ret 1 shows success and stores the returned photourl on the cached user. Any
	 * other what, any other ret, or a parse failure shows the network error toast.
	 */
	Handler Handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			chatList_upload_progressBar.setVisibility(View.GONE);
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 1) {
				try {
					JSONObject js = new JSONObject(msg.obj.toString());
					// ret is read as a string and parsed, so a non-numeric value throws and ends
					// in the catch block.
					if (Integer.valueOf(js.getString("ret")) == 1) {
						Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
						js = js.getJSONObject("businessdata");
						PreferenceUtils.getUser().setUserphotourl(js.getString("photourl"));
					} else {
						PublicViewTools.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.networ_anomalies));
					}
				} catch (Exception e) {
					PublicViewTools.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.networ_anomalies));
				}
			} else {
				PublicViewTools.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.networ_anomalies));
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MyEvent event) {
		Message msg = (Message) event.getMsg();
		// Only messages whose bundle holds 0 under "ChatRecordFragment" are handled. Type 0
		// reloads the list. Type 1 uses tag: 1 hides the head-set layout, 0 shows it, and any
		// other value leaves it as it is.
		int index = msg.getData().getInt("ChatRecordFragment", -1);
		if (index == 0) {
			int type = msg.getData().getInt("type", -1);
			switch (type) {
			case 0:
				adapter.updateList();
				break;
			case 1:
				if (msg.getData().getInt("tag", -1) == 1) {
					if(my_head_set_layout != null){
						my_head_set_layout.setVisibility(View.GONE);
					}
				}else if(msg.getData().getInt("tag", -1) == 0){
					if(my_head_set_layout != null){
			    		my_head_set_layout.setVisibility(View.VISIBLE);
		    		}
				}

				break;

			default:
				break;
			}

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The id and position are stored for the confirmation step; the dialog callback deletes by
		// this id.
		chatListId = adapter.getList().get(position).getID();
		postionIndex = position;
		showAlertDialog();
		// Returning true consumes the long press, so the item click listener does not also open
		// the chat.
		return true;
	}
	
	public void showAlertDialog(){
		
		PublicViewTools.showAlertDialog(getActivity(),"提示", "你确定要删除吗？", "取消","", "确定",false ,new AlertDialogClick.OnDialogClickCallBack(){
			

			@Override
			public void clickEvent(Dialog dialog, int which) {
				dialog.dismiss();
				// A which value of 2 is taken as confirmation; any other button only closes the
				// dialog.
				if(which == 2){
					
					if (chatListId != 0) {
						int result = EforpApplication.dbManager.deleteChatListByChatListId(chatListId + "");
						System.err.println(result);
						if (result > 0) {
							// Removes the row whose id was stored on long press, so a reload
							// before the user confirms does not change which row goes.
							for (int i = 0; i < adapter.getList().size(); i++) {
								if (adapter.getList().get(i).getID() == chatListId) {
									adapter.getList().remove(i);
									break;
								}
							}
							adapter.notifyDataSetChanged();
							HOSTBaseActivity.setBadgeView();
						}
					}
				}
			}
			
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			if (chatListId != 0) {
				int result = EforpApplication.dbManager.deleteChatListByChatListId(chatListId + "");
				System.err.println(result);
				if (result > 0) {
					adapter.getList().remove(postionIndex);
					adapter.notifyDataSetChanged();
					HOSTBaseActivity.setBadgeView();
				}
			}
			break;

		}
		if (dialog != null) {
			chatListId = 0;
			dialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		Utils.print("onStart");
	}

	@Override
	public void onStop() {
		Utils.print("onStop");
		super.onStop();
		// The flag is set after super.onStop, and onResume or setUserVisibleHint uses it to
		// reload.
		isStop  = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.print("onResume");
		// Reloads once after a stop and clears the flag, so a plain pause and resume does not
		// reload.
		if(isStop && adapter != null){
			adapter.updateList();
			isStop = false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			MainViewPager.willIntercept = false;
			if(isStop && adapter != null){
				adapter.updateList();
				isStop = false;
			}else if(!isStop && adapter != null){
				adapter.updateList();
			}
		} else {
			MainViewPager.willIntercept = true;
		}
		// The superclass call comes after the flag and the reload.
		super.setUserVisibleHint(isVisibleToUser);
	}
	
}
