/*
 * Binds a list of ZhangHuDetail entries to list rows built from the zhanghumingxiitem layout. A
 * HelloWord holder stored as the row's tag keeps the three text views, so recycled rows skip
 * findViewById, and each call fills name, time and amount from the entry at that position.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.domain.ZhangHuDetail;

import java.util.List;

public class ZhangHuDetailAdapter extends BaseAdapter {
	private List<ZhangHuDetail> dllist;
	private Context context;

	public ZhangHuDetailAdapter(List<ZhangHuDetail> dllist, Context context) {
		this.dllist = dllist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dllist.isEmpty() ? 0 : dllist.size();
	}
 
	@Override
	public Object getItem(int poisiton) {
		return dllist.get(poisiton);
	}

	@Override
	public long getItemId(int poisiton) {
		// Row ids are just positions, so they are not stable when entries move.
		return poisiton;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWord holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhanghumingxiitem, null);
			holder = new HelloWord();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.paytime = (TextView) convertView.findViewById(R.id.paytime);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (HelloWord) convertView.getTag();
		}
		// With an empty list the row is returned without any text written into it.
		if (!dllist.isEmpty()) {
			holder.name.setText(dllist.get(position).getTypename());
			holder.paytime.setText(dllist.get(position).getChangetime());
			// The currency string is shown exactly as stored, after a ￥ sign added here.
			holder.price.setText("￥"+dllist.get(position).getCurrencystr());
		}
		return convertView;
	}

	public class HelloWord {
		private TextView name;
		private TextView paytime;
		private TextView price;
	}
}
