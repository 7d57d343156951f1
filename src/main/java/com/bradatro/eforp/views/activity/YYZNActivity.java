/*
 * Shows a full-screen WebView titled as a usage guide and loads the URL passed in the intent extra
 * named url.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 使用指南：显示extra "url"指向的网页
 */
public class YYZNActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("使用指南");
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
