package com.ralmetro.onebuy.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * Base of the app's screens: onCreate runs initView, which sets the layout itself; onDestroy runs
 * destroyView.
 */
public abstract class BaseActivity extends FragmentActivity {
	/** Page number of paged lists, from 1. */
	protected int page = 1;
	protected JSONObject json;
	protected JsonRequest<JSONObject> jsonRequest;

	public abstract void initView();

	public abstract void destroyView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onDestroy() {
		destroyView();
		super.onDestroy();
	}

	/** Sets the text of the title TextView with this id. */
	public void setTitle(int viewId, String title) {
		((TextView) findViewById(viewId)).setText(title);
	}

	/** A click on the view with this id finishes the activity. */
	public void btnfinish(int viewId, final Activity activity) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
