package com.ralmetro.onebuy.activity;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds what every screen shares: the Volley queue, Gson and the image loader.
 */
public class MyApplication extends Application {
	private static RequestQueue queue;
	public static Gson gson;
	public static ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(getApplicationContext());
		gson = new Gson();
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	public static RequestQueue getHttpQueue() {
		return queue;
	}
}
