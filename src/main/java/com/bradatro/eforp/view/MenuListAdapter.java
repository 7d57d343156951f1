/*
 * Turns a list of maps into menu rows: each row inflates zs_menu_item, shows the map's "title"
 * text and places the drawable whose resource id is stored as text under "icon" left of that text.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.bradatro.eforp.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;

import java.util.ArrayList;
import java.util.HashMap;

class MenuListAdapter extends BaseAdapter {
	private Activity myActivity;
	/**
	 * Each map needs both keys, since a missing one makes toString throw NullPointerException, and
	 * "icon" must be a decimal resource id for Integer.valueOf.
	 */
	private ArrayList<HashMap<String, String>> list;


    public MenuListAdapter(Activity myActivity, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.myActivity=myActivity;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public HashMap<String, String> getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHold mHoder;
    	if (convertView==null) {
    		mHoder=new ViewHold();
    		convertView=LayoutInflater.from(myActivity).inflate(R.layout.zs_menu_item, null);
    		mHoder.title=(TextView) convertView.findViewById(R.id.zsMenu_titlle);
    		convertView.setTag(mHoder);
		}else{
			mHoder=(ViewHold) convertView.getTag();
		}
    	HashMap<String, String> map=getItem(position);
    	mHoder.title.setText( map.get("title").toString());
    	Drawable d=myActivity.getResources().getDrawable(Integer.valueOf(map.get("icon").toString()));
    	// setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
    	// minimum size first or the icon would not show.
    	d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
    	mHoder.title.setCompoundDrawables(d, null, null, null); //设置左图标
        return convertView;
    }
    class  ViewHold{
    	ImageView icon;
    	TextView  title;
    }
}
