/*
 * Grid adapter over a list of maps, working in one of two modes fixed at construction. In face
 * mode, each map's icon value names a PNG under face/facem in the assets, except the delete key,
 * which uses a drawable; the title is hidden. Otherwise icon is a drawable resource id and is
 * shown with the title text.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.board.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天更多面板的格子：isFace为true时是表情（assets中的图片，删除键用emotion_del_normal），
 * 否则是菜单项（图标和标题）
 */
public class ChatFaceAdapter extends BaseAdapter {

	/**
	 * Icon name that marks the delete cell in face mode.
	 */
	private static final String DELETE_ICON = "emotion_del_normal";

	private Context mContext;
	private ArrayList<HashMap<String, Object>> list;
	private boolean isFace;

	public ChatFaceAdapter(Context context, ArrayList<HashMap<String, Object>> list, boolean isFace) {
		this.mContext = context;
		this.list = list;
		this.isFace = isFace;
	}

	/**
	 * 读取assets中的图片，读取失败返回null
	 */
	public static Bitmap getImageFromAssetsFile(String fileName, Context context) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			// A file that opens but cannot be decoded also yields null from decodeStream.
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on both the success and failure paths, and a failure to close
			// is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused; each call resets the image and the title, so
			// nothing from an earlier item remains.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_face_grid_item, null);
		}
		HashMap<String, Object> item = getItem(position);
		ImageView face = (ImageView) convertView.findViewById(R.id.item_face);
		TextView title = (TextView) convertView.findViewById(R.id.item_btn);
		if (isFace) {
			// In face mode the icon entry must be present, since it is turned into text with
			// toString.
			String icon = item.get("icon").toString();
			if (DELETE_ICON.equals(icon)) {
				face.setImageResource(R.drawable.emotion_del_normal);
			} else {
				// Each call decodes the file again; a missing file gives null, which leaves the
				// image empty.
				face.setImageBitmap(getImageFromAssetsFile("face/facem/" + icon + ".png", mContext));
			}
			title.setVisibility(View.GONE);
		} else {
			// In menu mode, icon must hold an Integer resource id and title must hold a value, or
			// the cast or toString fails.
			face.setImageResource((Integer) item.get("icon"));
			title.setText(item.get("title").toString());
			title.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
