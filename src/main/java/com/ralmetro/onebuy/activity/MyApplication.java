package com.ralmetro.onebuy.activity;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralmetro.onebuy.R;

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
		// A picture that is loading, missing or fails shows the placeholder.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.initpic)
				.showImageForEmptyUri(R.drawable.initpic).showImageOnFail(R.drawable.initpic).cacheInMemory(true).build();
		mImageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
	}

	public static RequestQueue getHttpQueue() {
		return queue;
	}
}
