/*
 * Runs the app's main screen and routes between its five pages. onCreate builds the bottom menu,
 * then the pager and its fragments, registers for EventBus and starts the address-book service. A
 * menu tap sets the pager item, and the adapter's page-selected callback runs pageselect, which
 * restyles every entry and flips the fragments' visible hints, so index i in menu_view,
 * fragmentsList and the image arrays must name the same page. onUserEvent acts only on MyEvent
 * messages flagged for this activity: it switches page and re-posts to a fragment, fetches IM
 * connection data, or opens the logout dialog. Both exit paths send a logout request to the IM
 * service, unbind and stop it, and reset the stored connection data.
 */
package com.bradatro.eforp.views.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.board.R;
import com.bradatro.eforp.fragment.AddTaskFragment;
import com.bradatro.eforp.fragment.ChatRecordFragment;
import com.bradatro.eforp.fragment.MyCenterFragment;
import com.bradatro.eforp.fragment.TaskAllFragment;
import com.bradatro.eforp.fragment.TongXunLuFragment;
import com.bradatro.eforp.interfaces.AlertDialogClick;
import com.bradatro.eforp.models.MyEvent;
import com.bradatro.eforp.models.User;
import com.bradatro.eforp.push.PushReceiver;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HOSTService;
import com.bradatro.eforp.service.http.TXLService;
import com.bradatro.eforp.system.NotificationPrompt;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicViewTools;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.viewpager.MainViewPager;
import com.bradatro.eforp.views.adapter.MainPagerAdapter;
import com.bradatro.eforp.views.custom.BadgeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.lanlatia.tcp.ImTCP;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Main screen: a pager of five fragment pages with a bottom menu built in code. myActivity,
 * menu_layout, main_bottom and mPager are static so other classes can reach them; all four are
 * cleared in onDestroy.
 */
public class MainActivity extends HOSTBaseActivity {
	private static final String TAG = "MainActivity";
	public static Activity myActivity=null;
	private int progress = 0;
	public static LinearLayout menu_layout;
	public static FrameLayout main_bottom;
	public static MainViewPager mPager;// 页卡内容

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android rejects the request
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		get(this);
		// Set before createMenu, which inflates menu items through LayoutInflater.from(myActivity)
		// and would fail on null.
		myActivity = MainActivity.this;
		// 获取屏幕分辨率
		Utils.getScreenSize(myActivity);
		// createMenu fills menu_view and badgeView, which pageselect and the badge update read, so
		// it runs before the pager and badges are set up.
		createMenu();
		InitViewPager();
		setBadgeView();
		// Registered here and unregistered in onDestroy, so events are only received while the
		// activity exists.
		EventBus.getDefault().register(this);
		initData();
	}
	
	private void initData() {
		
		// 启动通讯录服务
		Intent intent = new Intent(this, TXLService.class);
		intent.putExtra("refresh_by_user", false);
		intent.putExtra("fromType", 0);
		startService(intent);
		setTCP();// 设置TCP参数
	}

	// 动态生成底部导航栏
	@SuppressLint({ "Recycle", "ResourceAsColor" })
	private void createMenu() {
		// 菜单主layout
		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		// 导航title对应的icon
		for (int i = 0; i < menu_title.length; i++) {
			// Inflated with no parent, so the item has no layout params until they are set just
			// before addView.
			View mone_view = LayoutInflater.from(myActivity).inflate(R.layout.main_menu_item, null);

			ImageView i_menu_icon = (ImageView) mone_view.findViewById(R.id.menu_icon);// menu图标
			// Tags name each view by kind and index, e.g. "title3" for the fourth entry, so a view
			// can be found again with findViewWithTag.
			i_menu_icon.setTag("image" + i);
			// Entry 0 starts selected, matching the start page 0 whose visible hint is the only
			// one set true in InitViewPager.
			i_menu_icon.setImageResource(
					i == 0 ? menu_select_image[i] : menu_normal_image[i]);

			TextView i_menu_title = (TextView) mone_view.findViewById(R.id.menu_title);// menu标题
			i_menu_title.setText(menu_title[i]);
			i_menu_title.setTag("title" + i);
			if (i == 0) {
				i_menu_title.setTextColor(getApplicationContext()
						.getResources().getColor(R.color.theme_blue));
			} else
				i_menu_title.setTextColor(getResources().getColor(
						R.color.app_gray));
			
			// 每个菜单的红色标记数字
			TextView menu_number = (TextView) mone_view.findViewById(R.id.menu_number);
			menu_number.setTag("number" + i);
			
			// The badge is attached to the item's number view and hidden until there is something
			// to show.
			BadgeView mbadgeView=new BadgeView(this, menu_number);
			mbadgeView.setBadgePosition(10086);
			mbadgeView.setBadgeMargin(50);
			badgeView[i] = mbadgeView;
			badgeView[i].hide();

			// Each entry gets weight 1 with the same base size, so the five entries share the bar
			// width equally.
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			mone_view.setLayoutParams(par);
			menu_layout.addView(mone_view);
			menu_view[i] = mone_view;
			// Each listener keeps its own index, so tapping entry i selects page i.
			menu_view[i].setOnClickListener(new MyOnClickListener(i));
		}
	}

	/**初始化 viewpage*/
	private void InitViewPager() {
		mPager = (MainViewPager) findViewById(R.id.clm_Pager);
		fragmentsList = new ArrayList<Fragment>();
		Fragment fragment1 = new TaskAllFragment();
		Fragment fragment2 = new  ChatRecordFragment();
		Fragment fragment3 = new AddTaskFragment();
		Fragment fragment4 = new TongXunLuFragment();
		Fragment fragment5 = new MyCenterFragment();

		fragmentsList.add(fragment1);
		fragmentsList.add(fragment2);
		fragmentsList.add(fragment3);
		fragmentsList.add(fragment4);
		fragmentsList.add(fragment5);
		MainPagerAdapter MyAdapter = new MainPagerAdapter(getSupportFragmentManager(),mPager, fragmentsList);

		// Only the first page starts with a true visible hint, mirroring the selected first menu
		// entry.
		fragmentsList.get(0).setUserVisibleHint(true);
		fragmentsList.get(1).setUserVisibleHint(false);
		fragmentsList.get(2).setUserVisibleHint(false);
		fragmentsList.get(3).setUserVisibleHint(false);
		fragmentsList.get(4).setUserVisibleHint(false);
		// Page changes, whether from a swipe or a menu tap, all go through pageselect so the menu
		// and the hints stay in step.
		MyAdapter.setOnExtraPageChangeListener(new MainPagerAdapter.OnExtraPageChangeListener() {
			
			@Override
			public void onExtraPageSelected(int i) {
				pageselect(i);
			}
		});
	}
	
	/**viewpager 切换监听*/
	private void pageselect(int i) {
		// Every entry is restyled on each change. Example: i = 2 gives entry 2 the selected icon
		// and blue title and a true hint, and entries 0, 1, 3 and 4 the normal icon, gray title
		// and a false hint. fragmentsList must hold at least as many fragments as there are menu
		// entries.
		for(int j=0;j<menu_view.length;j++){
			if(i==j){
				Utils.print("pageselect---当前显示"+i);
				fragmentsList.get(j).setUserVisibleHint(true);
				View selectView = menu_view[i];
				ImageView img = (ImageView) selectView.findViewById(R.id.menu_icon);
				img.setImageResource(menu_select_image[j]);
				TextView txt = (TextView) selectView.findViewById(R.id.menu_title);
				txt.setTextColor(getApplicationContext().getResources().getColor(R.color.theme_blue));
			}
			else{
				View normalView = menu_view[j];
				ImageView img = (ImageView) normalView.findViewById(R.id.menu_icon);
				img.setImageResource(menu_normal_image[j]);
				TextView txt = (TextView) normalView.findViewById(R.id.menu_title);
				txt.setTextColor(getResources().getColor(R.color.app_gray));
				fragmentsList.get(j).setUserVisibleHint(false);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		get(this);
		// Badge counts are refreshed each time the screen returns to the front.
		setBadgeView();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the one that first
		// created the activity.
		setIntent(intent);
		Utils.print("MAIN--onNewIntent");
		int type = intent.getIntExtra("type", 0);
		// Only type 1 acts: it shows the task list and posts a refresh keyed to TaskAllFragment. A
		// missing extra reads as 0 and does nothing.
		if(type==1){
			mPager.setCurrentItem(0);
			Message ms = Message.obtain();
			Bundle bundle = new Bundle();//把需要传递的东西保存在bundle
			bundle.putInt("type", 0);
			bundle.putInt("TaskAllFragment", 0);
			ms.setData(bundle);
			EventBus.getDefault().post(new MyEvent(ms));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no fragment back stack, Back opens the exit dialog and is consumed rather than
			// closing the activity.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				exitAPP();
				return true;
			} else {
				// With back-stack entries, pages other than 1 pop one entry; on page 1 the exit
				// dialog is shown instead.
				if(mPager.getCurrentItem()!=1){
					getSupportFragmentManager().popBackStack();
					return false;
				}
				exitAPP();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 应用程序退出提示
	public void exitAPP() {
		PublicViewTools.showAlertDialog(myActivity, "提示", "确定要退出程序吗？", "取消", "", "确定", false, new AlertDialogClick.OnDialogClickCallBack() {
			
			@Override
			@SuppressWarnings("deprecation")
			public void clickEvent(Dialog dialog, int which) {
				// Only which == 2, the third button, exits; the other buttons fall to default and
				// just leave the dialog to its own handling.
				switch (which) {
				case 2:
					if (mNotificationManager != null) {
						mNotificationManager.cancelAll();
					}
					NotificationPrompt.dismissNotification();
					// Tells the IM server this login is ending, passing the stored login data; any
					// failure is printed and the exit goes on.
					try {
						JSONObject json = new JSONObject();
						json.put("Type", "request");
						json.put("Command", "logout");// 通知TCP服务器退出登录
						json.put("BusinessJson", PreferenceUtils.getTCP().getLoginJson());
						iBackService.sendMessage(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					myActivity.unbindService(conn);
					mLocalBroadcastManager.unregisterReceiver(mReciver);
					// A fresh ImTCP replaces the stored connection data so nothing from this
					// session is reused.
					PreferenceUtils.setTPC(new ImTCP());
					dialog.dismiss();
					stopIMService();
					PreferenceUtils.setTY(false);
					Config.URL_API_SERVER = PreferenceUtils.getServerURL();
					exitApp(myActivity);
					// exitApp runs first, then the process is ended outright.
					System.exit(0);
					break;

				default:
					break;
				}
			}
		});
	}
	
	// 退出登陆显示对话框
	@SuppressWarnings("deprecation")
	public void LogoutAndExitDialog() {
		PublicViewTools.showAlertDialog(myActivity, "提示", "真的要离开应用？", "取消","注销","退出",true, new AlertDialogClick.OnDialogClickCallBack() {
			
			@Override
			@SuppressWarnings("deprecation")
			public void clickEvent(Dialog dialog, int which) {
				// Button 1 logs out and returns to the login screen; button 2 tears down the IM
				// connection and closes this screen but keeps the saved account.
				switch (which) {
				case 1:
					// 注销
					try {
						// Removes the account alias from the push service so this device stops
						// receiving that user's pushes; failures are printed and ignored.
						PushManager.getInstance().unBindAlias(myActivity, PreferenceUtils.getUser().getAccount(), true);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					if (mNotificationManager != null) {
						mNotificationManager.cancelAll();
					}
					NotificationPrompt.dismissNotification();
					try {
						JSONObject json = new JSONObject();
						json.put("Type", "request");
						json.put("Command", "logout");// 通知TCP服务器退出登录
						json.put("BusinessJson", PreferenceUtils.getTCP().getLoginJson());
						iBackService.sendMessage(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Unbinding is skipped when no service is bound, and any exception from it
						// is swallowed so the logout still completes.
						if (iBackService != null) {
							myActivity.unbindService(conn);
						}
					} catch (Exception e) {
					}
					mLocalBroadcastManager.unregisterReceiver(mReciver);
					stopIMService();
					PreferenceUtils.setTPC(new ImTCP());
					PreferenceUtils.setTY(false);
					// The saved user keeps its account but loses the password and the
					// remember-password flag.
					User user = PreferenceUtils.getUser();
					user.setPassword("");
					user.setRemeberPassword(false);
					PreferenceUtils.setUser(user);
					Config.URL_API_SERVER = PreferenceUtils.getServerURL();
					dialog.dismiss();
					Intent in = new Intent(myActivity, LoginActivity.class);
					// Marks this start of LoginActivity as coming from a logout.
					in.putExtra("logout", true);
					myActivity.startActivity(in);
					myActivity.finish();
				
					break;
				case 2:
					// 退出
					if (mNotificationManager != null) {
						mNotificationManager.cancelAll();
					}
					NotificationPrompt.dismissNotification();
					try {
						JSONObject json = new JSONObject();
						json.put("Type", "request");
						json.put("Command", "logout");// 通知TCP服务器退出登录
						json.put("BusinessJson", PreferenceUtils.getTCP().getLoginJson());
						iBackService.sendMessage(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (iBackService != null) {
							myActivity.unbindService(conn);
						}
					} catch (Exception e) {
					}
					dialog.dismiss();
					stopIMService();
					PreferenceUtils.setTPC(new ImTCP());
					mLocalBroadcastManager.unregisterReceiver(mReciver);
					myActivity.finish();
					
					break;

				default:
					break;
				}
			}
		});
	}
	
	private void stopIMService() {
		Intent mIntent = new Intent(MainActivity.this,HOSTService.class);
		stopService(mIntent);
	}

	/**
	 * Selects the page for one menu entry; restyling follows from the page-change callback, not
	 * from here.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	
	@Override
	protected void onDestroy() {
		// Empties the shared push payload buffer in place before the activity goes away.
		PushReceiver.payloadData.delete(0, PushReceiver.payloadData.length());
		super.onDestroy();
		myActivity = null;
		menu_layout = null;
		main_bottom = null;
		mPager = null;
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(MyEvent event) {
		Utils.print("获取TaskAllFragment的消息");
		Message msg = (Message) event.getMsg();
		// Messages for fragments share the MyEvent type but carry no "MainActivity" key, so they
		// read -1 and are ignored; this keeps the messages re-posted below from coming back here.
		int flag = msg.getData().getInt("MainActivity",-1);
		if(flag == 0){
			int type = msg.getData().getInt("type",-1);
			switch (type) {
			case 0:
				String taskId = msg.getData().getString("taskId");
				Utils.print("##################################");
				// Shows the add-task page and forwards the received taskId to AddTaskFragment as
				// type 0.
				mPager.setCurrentItem(2);
				// A new Message is built instead of reusing the received one, whose bundle carries
				// this activity's flag.
				msg = Message.obtain();//获取新的消息
     		    Bundle bundle = new Bundle();//把需要传递的东西保存在bundle
     		    bundle.putInt("type",0);
     		    bundle.putString("taskId",taskId);
      		    bundle.putInt("AddTaskFragment", 0);
  		    	msg.setData(bundle);
  		    	EventBus.getDefault().post(new MyEvent(msg));
				break;
			case 1:
				//切换到任务列表并通知刷新
				mPager.setCurrentItem(0);
				msg = Message.obtain();		//获取新的消息
   		    	bundle = new Bundle();		//把需要传递的东西保存在bundle
 		    	bundle.putInt("type", 0);
		    	bundle.putInt("TaskAllFragment", 0);
				msg.setData(bundle);
		    	EventBus.getDefault().post(new MyEvent(msg));
				break;
			case 2:
				getTCP();//重新获取TCP参数并启动IM服务
				break;
			case 3:
				LogoutAndExitDialog();
				break;
			case 4://刷新通讯录
				Utils.print("刷新通讯录1111");
				int tag = msg.getData().getInt("tag", 0);
				// The refresh is forwarded only when the address-book page is current; otherwise
				// the event is dropped. A missing tag reads as 0.
				if(mPager.getCurrentItem()==3){
					Utils.print("刷新通讯录2222");
					msg = Message.obtain();//获取新的消息
					bundle = new Bundle();//把需要传递的东西保存在bundle
					bundle.putInt("type", 1);//传递类型
					bundle.putInt("tag", tag);//转发收到的tag
					bundle.putInt("TongXunLuFragment", 0);//TongXunLuFragment标识
				    msg.setData(bundle);
				    EventBus.getDefault().post(new MyEvent(msg));
				}
				break;
			default:
				break;
			}
		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the address book fragment when it is visible but not current, then to
		// the fragment of the current page.
		if(fragmentsList.get(3).isVisible() && mPager.getCurrentItem()!=3){
			TongXunLuFragment curFragment = (TongXunLuFragment) fragmentsList.get(3);
			curFragment.onActivityResult(requestCode, resultCode, data);
		}
		// When page 3 is current the first branch is skipped, so that fragment gets the result
		// once. Example: current page 0 with page 3 visible sends the result to fragment 3 and
		// then to fragment 0.
		fragmentsList.get(mPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
	}
	
	// 获取TCP参数
	private void getTCP() {
		Utils.print("TXLService==>登陆IM服务器==》");
		// The cookie is read for the same URL the request is posted to.
		String cookieStr = PreferenceUtils.getCookie(Config.URL_API_SERVER + "/Api/business/business/business", this);
		RequestParams params = new RequestParams(Config.URL_API_SERVER + "/Api/business/business/business");
		params.addHeader("Cookie", cookieStr);
		JSONObject json = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			json.putOpt("token", PreferenceUtils.getUser().getToken());
			json.putOpt("function", "getiminfo");
			jsondata.putOpt("imei", Utils.getIME());
			// "p" carries the session token and the function name as JSON; "b" carries the device
			// id.
			params.addBodyParameter("p", json.toString());
			params.addBodyParameter("b", Utils.getIME());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request runs asynchronously; on success the connection data is stored and the IM
		// service is started.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// An empty body is ignored, as is any code other than 1.
				if (!result.isEmpty()) {
					try {
						JSONObject json = new JSONObject(result);
						int errorCode = json.optInt("code");
						if (errorCode == 1) {
							Utils.print("TXLService==>登陆IM服务器成功==》"+ result);
							GsonBuilder gsonb = new GsonBuilder();
							// serializeNulls only changes how Gson writes JSON; the parsing below
							// is unaffected.
							Gson gson = gsonb.serializeNulls().create();
							ImTCP imTCP = gson.fromJson(json.getString("businessdata"), new TypeToken<ImTCP>() {}.getType());
							Utils.print("imTCP" + imTCP.toString());
							PreferenceUtils.setTPC(imTCP);
							Intent mIntent = new Intent(MainActivity.this, HOSTService.class);
							// Tells HOSTService to set up the IM connection from the data just
							// stored.
							mIntent.putExtra("isInitIm", true);
							startService(mIntent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network errors are only logged; no retry is made and the stored connection data
				// is left as it was.
				Utils.print("onError===>" + ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

				Utils.print("onCancelled===>");
			}

			@Override
			public void onFinished() {

				Utils.print("onFinished===>");
			}
		});

	}

}
