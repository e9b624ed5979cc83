/*
 * Lists hot search entries. Each row shows the value stored under "keyword" in that entry's map,
 * and its views are kept in a HelloWorld holder on the view's tag so recycled rows skip the
 * lookups.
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

public class HotSerachAdapter extends BaseAdapter {

	private List<Map<String, String>> hotlist;
	private Context context;

	public HotSerachAdapter(List<Map<String, String>> hotlist, Context context) {
		super();
		this.hotlist = hotlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty list gives 0; the list must not be null.
		return !hotlist.isEmpty() ? hotlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hotlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWorld holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotserachitem, null);
			holder = new HelloWorld();
			holder.keycount = (TextView) convertView.findViewById(R.id.keycount);
			holder.keyword = (TextView) convertView.findViewById(R.id.keyword);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		// Only the keyword entry of each map is shown.
		holder.keyword.setText(hotlist.get(position).get("keyword"));
		return convertView;
	}

	public class HelloWorld {
		private TextView keycount;
		private TextView keyword;
	}
}
