package com.ralmetro.onebuy.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The chrome client of the app's WebViews; the framework's default behaviour serves.
 */
public class MWebChromeClient extends WebChromeClient {
	private Context context;

	public MWebChromeClient(Context context) {
		this.context = context;
	}
}
