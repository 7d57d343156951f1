/*
 * Abstract accessors a share item implements: share way, title, text, link URL and picture
 * resource id.
 */
package com.bradatro.eforp.share;

public abstract class ShareContent {
	
	protected abstract ShareWay getShareWay();
	
	protected abstract String getTitle();
	
	protected abstract String getContent();
	
	protected abstract String getURL();
	
	protected abstract int getPicResource();
}
