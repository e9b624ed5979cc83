/*
 * Lists red packets held as string maps, one row per map, with the map's note value as the row
 * text. The type given at construction applies to every row: type 2 hides both action labels, and
 * other types leave them as the layout defines.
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

public class RedPackageAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> maplist;
	private int type = 0;// 1 没有 还 2 已经用完

	public RedPackageAdapter(List<Map<String, String>> maplist,
			Context context, int type) {
		super();
		this.maplist = maplist;
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return maplist.isEmpty() ? 0 : maplist.size();
	}

	@Override
	public Object getItem(int position) {
		return maplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWorld holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.redpageageitem, null);
			holder = new HelloWorld();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.lingqu = (TextView) convertView.findViewById(R.id.lingqu);
			holder.chakan = (TextView) convertView.findViewById(R.id.chakan);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		// Only the note key is read; other entries in the map are not shown.
		holder.name.setText(maplist.get(position).get("note"));
		// Nothing here sets the labels back to VISIBLE. Because type is fixed for the adapter, all
		// rows share one visibility, so recycling cannot mix them.
		if (type == 2) {
			holder.lingqu.setVisibility(View.INVISIBLE);
			holder.chakan.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public class HelloWorld {
		private TextView name;
		private TextView lingqu;
		private TextView chakan;
	}
}
