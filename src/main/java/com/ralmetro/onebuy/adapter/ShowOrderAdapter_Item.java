/*
 * Shows a grid of pictures from a list of image URLs and opens a full-screen pager at the tapped
 * picture. The list is read live, so its owner may refill it and then call notifyDataSetChanged. A
 * tap copies the current list into an ArrayList and passes it, with the tapped index, to
 * ImagePagerActivity.
 */
package com.ralmetro.onebuy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;

import hut.huangdan.zoonpic.c.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowOrderAdapter_Item extends BaseAdapter {
	private List<String> strlist;
	private Context context;

	public ShowOrderAdapter_Item(List<String> strlist, Context context) {
		super();
		this.strlist = strlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return strlist.isEmpty() ? 0 : strlist.size();
	}

	@Override
	public Object getItem(int position) {
		return strlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelloWorld holder = null;
		if (convertView == null) {
			holder = new HelloWorld();
			convertView = LayoutInflater.from(context).inflate(R.layout.piclay,
					null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		MyApplication.mImageLoader.displayImage(strlist.get(position),
				holder.pic);
		// Reset on every bind so a recycled cell opens at its current position.
		holder.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageBrower(position, parseList(strlist));
			}
		});
		return convertView;
	}

	@SuppressLint("NewApi")
	protected void imageBrower(int position, ArrayList<String> urls) {
		System.out.println("urls2--->" + urls.toString());
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// image_urls carries all the URLs and image_index the tapped one, so the pager starts at
		// that picture.
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * Copies the strings into a new ArrayList, which putExtra accepts as a Serializable, so the
	 * intent does not change if the shared list is edited later.
	 */
	public ArrayList<String> parseList(List<String> strings) {
		ArrayList<String> arr = new ArrayList<String>();
		for (int i = 0; i < strings.size(); i++) {
			arr.add(strings.get(i));
		}
		return arr;
	}

	public class HelloWorld {
		private ImageView pic;
	}
}
