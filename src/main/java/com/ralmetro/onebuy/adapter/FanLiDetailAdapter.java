/*
 * Binds a list of string maps to rows of three text views, reading the keys "changetime",
 * "mobilephone" and "currency", and recycles rows through a ViewHolder kept in the tag.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmetro.onebuy.R;

import java.util.List;
import java.util.Map;

public class FanLiDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> maplist;

	public FanLiDetailAdapter(List<Map<String, String>> maplist, Context context) {
		this.maplist = maplist;
		this.context = context;
	}

	public int getCount() {
		// An empty list gives 0 through either branch.
		return maplist.isEmpty() ? 0 : maplist.size();
	}

	public Object getItem(int position) {
		return maplist.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fanlidetailitem, null);
			holder = new ViewHolder();
			holder.shijian = (TextView) convertView.findViewById(R.id.shijian);
			holder.tel = (TextView) convertView.findViewById(R.id.tel);
			holder.jiangli = (TextView) convertView.findViewById(R.id.jiangli);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A key absent from a map gives null from get.
		holder.shijian.setText(maplist.get(position).get("changetime"));
		holder.tel.setText(maplist.get(position).get("mobilephone"));
		holder.jiangli.setText(maplist.get(position).get("currency"));
		return convertView;
	}

	/**
	 * Looked up once per inflated row and read on each bind.
	 */
	private class ViewHolder {
		private TextView shijian, tel, jiangli;
	}
}
