/*
 * Sends every link a page follows back into the same WebView.
 */
package com.ralmetro.onebuy.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links a page opens inside its own WebView.
 */
public class MWebViewClient extends WebViewClient {
	private WebView webView;
	private Context context;
	private Activity ac;

	public MWebViewClient(WebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	public void setAc(Activity ac) {
		this.ac = ac;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL loads into the WebView given at construction, not the view argument; returning
		// true tells the WebView the app has handled it.
		webView.loadUrl(url);
		return true;
	}
}
