/*
 * Draws a fixed-size tag: a filled shape in the chosen colour with a V-shaped notch cut into its
 * right edge, and a white label on top. The view always measures to DEFAULT_W by DEFAULT_H, which
 * XML attributes can override, and setBgColor changes colour and text and requests a redraw.
 */
package com.bradatro.eforp.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bradatro.board.R;

public class DrawTaskView extends View{

	private int BGCOLOR = Color.BLUE;
	private String str="特别事项";
	/**
	 * Pixel sizes used both as the measured size and for the path; 120 by 50 unless attributes set
	 * them.
	 */
	private int DEFAULT_H = 50;
	private int DEFAULT_W = 120;
	
	/**
	 * This constructor reads no attributes, so the view keeps the default size.
	 */
	public DrawTaskView(Context context) {
        super(context);
    }

    public DrawTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public DrawTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 1 of the styleable is read as the height and index 0 as the width. The
        // two-argument constructor also reads attributes through this one.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,R.styleable.DrawTaskView, defStyle, 0);
        DEFAULT_H = arr.getInt(1, DEFAULT_H);
        DEFAULT_W = arr.getInt(0, DEFAULT_W);
        arr.recycle();
    }
	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.setBackgroundColor(Color.BLACK);
		// Fills the whole canvas white first, so the notch and the area around the shape show
		// white.
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();    
        paint.setAntiAlias(true);//去除锯齿   
        paint.setColor(BGCOLOR);
        
		// The coordinates scale with DEFAULT_W by DEFAULT_H; at the default 120 by 50 size the
		// notch tip is at (100, 25).
		Path path2 = new Path();
		path2.moveTo(0, 0);
		path2.lineTo(DEFAULT_W, 0);
		path2.lineTo(DEFAULT_W * 100 / 120f, DEFAULT_H / 2f);
		path2.lineTo(DEFAULT_W, DEFAULT_H);
		path2.lineTo(0, DEFAULT_H);
		path2.close();// 封闭
		canvas.drawPath(path2, paint);
		Paint paintt = new Paint();
		paintt.setAntiAlias(true);
		paintt.setTextSize(20);
		paintt.setColor(Color.WHITE);
		// The label uses fixed pixel coordinates and a fixed 20-pixel text size, neither of which
		// scales with DEFAULT_W or DEFAULT_H.
		canvas.drawText(str, 5, 32, paintt);
		
	}
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides what super computed, so the parent's constraints never change the size.
        setMeasuredDimension(DEFAULT_W, DEFAULT_H);
	}
	
	public void setBgColor(int color,String str){
		this.str = str;
		BGCOLOR = color;
		// Schedules onDraw so the new colour and text appear.
		invalidate();
	}
}
