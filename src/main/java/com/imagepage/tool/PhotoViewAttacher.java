package com.imagepage.tool;

import android.widget.ImageView;

/**
 * The zoom attacher under the name the chat code imports; the served PhotoView library does the
 * work, and its tap listener type is the one PhotoView takes.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}

	public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
	}
}
