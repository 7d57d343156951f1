/*
 * Records view sizes once, on the first pre-draw pass after each listener is added, and keeps them
 * in fields that the methods share. The head-view listener uses the hidden-layout height captured
 * earlier to set the CustomAnimator's start position, so the hidden layout must be measured first.
 * Listeners stay registered and return true so drawing continues, and the boolean flags make later
 * passes do nothing.
 */
package com.bradatro.eforp.utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.bradatro.eforp.ui.anim.CustomAnimator;

public class ViewTreeObserverUtils {

	private int hideLayoutHeight;
	private int headLayoutHeight;
	private int editWidth;
	private boolean hasHideMeasure=false;
	private boolean hasheadViewMeasure=false;
	private boolean hasEditViewMeasure=false;
	private CustomAnimator mCustomAnimator;
	private View titleBar;
	
	public ViewTreeObserverUtils() {

	}
	
	/**
	 * getHeadViewMeasureHeight relies on the animator passed here.
	 */
	public ViewTreeObserverUtils(CustomAnimator customAnimator,View titleView) {
		titleBar=titleView;
		mCustomAnimator=customAnimator;
	}
	
	public void getHasHideMeasureHeight(final View hidenLayout){
		ViewTreeObserver vto = hidenLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if(hasHideMeasure == false){
					hideLayoutHeight = hidenLayout.getHeight();
					Utils.print("hideLayoutHeight:"+hideLayoutHeight);
					Utils.print("hideLayoutHeight"+hideLayoutHeight);
					hasHideMeasure=true;
				}
				return true;
			}
		});
	}
	
	public void getHeadViewMeasureHeight(final View headView){
		ViewTreeObserver vto = headView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if(hasheadViewMeasure == false){
					headLayoutHeight = headView.getHeight();
					Utils.print("headLayoutHeight:"+headLayoutHeight);
					Utils.print("headLayoutHeight"+headLayoutHeight);
					// A 300 px head and a 120 px hidden layout give 300 − 120 − 20 = 160. If
					// hideLayoutHeight is still 0, the result is the head height minus 20.
					mCustomAnimator.setStartPosition(headLayoutHeight-hideLayoutHeight-20);
					hasheadViewMeasure=true;
				}
				return true;
			}
		});
	}
	
	public void setEditViewMeasureWidth(final View editView){
		ViewTreeObserver vto = editView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if(hasEditViewMeasure == false){
					// Fixes the view at its first measured width and height by replacing its
					// layout params with LinearLayout params.
					editView.setLayoutParams(new LinearLayout.LayoutParams(editView.getMeasuredWidth(), editView.getMeasuredHeight()));
					hasEditViewMeasure=true;
				}
				return true;
			}
		});
	}
	
	public int getHideLayoutHeight() {
		return hideLayoutHeight;
	}

	public void setHideLayoutHeight(int hideLayoutHeight) {
		this.hideLayoutHeight = hideLayoutHeight;
	}
	
	public int getHeadLayoutHeight() {
		return headLayoutHeight;
	}

	public void setHeadLayoutHeight(int headLayoutHeight) {
		this.headLayoutHeight = headLayoutHeight;
	}
	
}
