/*
 * Lists area names, with each row's single TextView showing the "name" entry of the map at that
 * position. Rows are recycled through a holder stored in the view's tag, so the TextView lookup
 * runs only when a row is first inflated.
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

public class AreaAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, String>> maplist;
	public AreaAdapter(List<Map<String, String>> maplist,Context context) {
		this.maplist = maplist;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return !maplist.isEmpty() ? maplist.size() : 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.areaitem, null);
			holder = new HelloWorld();
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		// A map without a "name" key gives null, which the TextView shows as empty text.
		holder.txt.setText(maplist.get(position).get("name"));
		return convertView;
	}
		public class HelloWorld {
		private TextView txt;
}

}
