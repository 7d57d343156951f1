package com.imagepage.tool;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view under the name the chat code imports; all its work is done by the
 * served PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
