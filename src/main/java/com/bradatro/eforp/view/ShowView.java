/*
 * Shows a popup menu below an anchor view, with rows chosen by a tag, and reports the tapped row's
 * position to a callback before closing. showWindow creates the popup and its view only when none
 * is held, then on every call installs a fresh list for the tag and shows it offset below the
 * anchor. Dismissal clears the static fields, so the next call builds everything again.
 */
package com.bradatro.eforp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatro.board.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  弹出日程视图菜单
 */
public class ShowView {
	/**
	 * All state is static. One popup and one menu view are built when none is held and released
	 * when the popup is dismissed, while the adapter, callback and activity are replaced on every
	 * call.
	 */
	private static Activity myActivity;
    private static PopupWindow popupWindow;
    private static ListView listView;
    private static TextView showView_Text_TiWen, showView_Text_DongTai,
            showView_Text_JiaoLiu;
    private static View view;
    private static CallbacklListener mcallbacklListener;
    private static int typeIntent = 30258;// 传入图标类型：30258.
    /**
     * The callback must run before dismiss, because onDismiss nulls mcallbacklListener and
     * popupWindow; it receives the row position, which follows the order of getMenuList.
     */
    private static AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mcallbacklListener.callBack(position);
			popupWindow.dismiss();
		}
	};
	/**
	 * 回调接口
	 * 
	 */
	public interface CallbacklListener {
		public void callBack(int position);
	}

    /**
     * 弹出指定的PopupWindow
     * 
     * @param v
     * @param activity
     * @param callbacklListener
     */
    public static void showWindow(View v, Activity activity, int tag,
            CallbacklListener callbacklListener) {
    	myActivity = activity;
    	mcallbacklListener = callbacklListener;
        if (popupWindow == null) {
           
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.showview, null);
                    
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing the fields drops the activity and view references once the menu closes and
            // makes the next showWindow inflate a new view.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    myActivity = null;
                    mcallbacklListener = null;
                    listView = null;
                    view = null;
                    popupWindow = null;
                }
            });
        }
        listView=(ListView) view.findViewById(R.id.zsMenuList);
        // An unknown tag gives an empty list, so the popup opens with no rows.
        listView.setAdapter(new MenuListAdapter(myActivity, getMenuList(tag)));
        listView.setOnItemClickListener(onItemClickListener);
        // A focusable popup with a background drawable set can be closed with the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        // getWidth() returns the width given to the popup, WRAP_CONTENT (-2), so the subtraction
        // adds 1: on a 1080-pixel-wide display xPos is 541, applied as a horizontal offset from
        // the anchor's left edge.
        int xPos = wm.getDefaultDisplay().getWidth() / 2
                - popupWindow.getWidth() / 2;
        System.out.println(xPos);
        // The popup appears 20 pixels below the anchor's bottom edge.
        popupWindow.showAsDropDown(v, xPos, 20);
    }
    /**
     * Builds the rows for a tag; each map holds a "title" and an "icon" resource id as text, the
     * form MenuListAdapter parses back. Tags 0 and 2 share the first row and differ only in the
     * second title, and tag 1 uses one icon for both rows.
     */
    public static ArrayList<HashMap<String, String>> getMenuList(int tag){
    	ArrayList<HashMap<String, String>> menuList=new ArrayList<HashMap<String,String>>();
    	switch (tag) {
		case 0:
			HashMap<String,String> map=new HashMap<String, String>();
	    	map.put("icon",String.valueOf(R.drawable.rw_complete));
	    	map.put("title","查看已完成任务");
	    	menuList.add(map);
	    	HashMap<String,String> map2=new HashMap<String, String>();
	    	map2.put("icon",String.valueOf(R.drawable.rw_chang));
	    	map2.put("title","切换到日历视图");
	    	menuList.add(map2);
			break;
		case 1:
			HashMap<String,String> map_tyq=new HashMap<String, String>();
	    	map_tyq.put("icon",String.valueOf(R.drawable.imports));
	    	map_tyq.put("title","同事圈");
	    	menuList.add(map_tyq);
	    	HashMap<String,String> map2_fqliaotian=new HashMap<String, String>();
	    	map2_fqliaotian.put("icon",String.valueOf(R.drawable.imports));
	    	map2_fqliaotian.put("title","发起聊天");
	    	menuList.add(map2_fqliaotian);
			break;
		case 2:
			HashMap<String,String> map_ckylwcrw=new HashMap<String, String>();
			map_ckylwcrw.put("icon",String.valueOf(R.drawable.rw_complete));
			map_ckylwcrw.put("title","查看已完成任务");
			menuList.add(map_ckylwcrw);
			HashMap<String,String> mapqhdrltswt=new HashMap<String, String>();
			mapqhdrltswt.put("icon",String.valueOf(R.drawable.rw_chang));
			mapqhdrltswt.put("title","切换到列表视图");
			menuList.add(mapqhdrltswt);
			break;
		// Any other tag leaves the list empty.
		default:
			break;
		}
		
		return menuList;
    	
    }

}
