/*
 * Base for the text adapters of WheelView. Subclasses supply the item count and the text for each
 * index. getItem inflates a row and fills its text. The wheel that the adapter belongs to is
 * refreshed through notifyDataChangedEvent.
 */
package com.bradatro.eforp.wheel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮的适配器：每项由itemResource布局生成，文字放在itemTextResource指定的TextView中
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private WheelView wheelView;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, ViewGroup parent) {
		View view = inflater.inflate(itemResourceId, parent, false);
		// An ID of 0 means the inflated root is the TextView itself.
		TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
		textView.setText(getItemText(index));
		return view;
	}

	/**
	 * Only WheelView.setViewAdapter calls this, which links the adapter back to its wheel.
	 */
	void setWheelView(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * 数据改变后刷新滚轮
	 */
	public void notifyDataChangedEvent() {
		// Before the adapter is attached to a wheel, this call does nothing.
		if (wheelView != null) {
			wheelView.refresh();
		}
	}
}
