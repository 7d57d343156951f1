/*
 * Kinds of share a ShareContent reports: text, picture or web page.
 */
package com.bradatro.eforp.share;

public enum ShareWay {
	WEIXIN_SHARE_WAY_TEXT,
	WEIXIN_SHARE_WAY_PIC,
	WEIXIN_SHARE_WAY_WEBPAGE,
}
