/*
 * Lists the user's won prizes, binding each MyGetRecode to a row with picture, period-tagged name,
 * winning number, quantity, end time, show-order state and status text. Rows are recycled through
 * a HelloWorld holder stored as the view's tag. Each call rewrites the fields from the entry at
 * that position.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.MyGetRecode;

import java.util.List;

public class MyGetRecodeAdapter extends BaseAdapter {

	private List<MyGetRecode> relist;
	private Context context;

	public MyGetRecodeAdapter(List<MyGetRecode> relist, Context context) {
		super();
		this.relist = relist;
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty list gives 0; the list must not be null.
		return !relist.isEmpty() ? relist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return relist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWorld holder;
		// Only a new row is inflated and searched for its views; a recycled row reuses the holder
		// in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.getrecodeitem, null);
			holder = new HelloWorld();
			
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.change = (ImageView) convertView.findViewById(R.id.change);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.buynumber = (TextView) convertView.findViewById(R.id.buynumber);
			holder.buytime = (TextView) convertView.findViewById(R.id.buytime);
			holder.sendredbeg = (TextView) convertView.findViewById(R.id.sendredbeg);
			holder.shaidan = (TextView) convertView.findViewById(R.id.shaidan);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			
		
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		
		MyApplication.mImageLoader.displayImage(relist.get(position).getLogoimg(), holder.pic);
		// Puts the period in front of the name, so period 12 reads "(第12期)" followed by the
		// product name.
		holder.name.setText("(第"+relist.get(position).getPeriod()+"期)"+relist.get(position).getProductname());
		// 中奖编码
		holder.number.setText(relist
				.get(position).getWiningnumber() + "");
		
		// Concatenation hands setText a String, so the quantity is never taken as a
		// string-resource id.
		holder.buynumber.setText(relist.get(position).getQuantity()+"");
		/**获得中奖时间 */
		holder.buytime.setText(relist
				.get(position).getEndtime());
		
		// Both labels are set because a recycled row would otherwise keep the text of its earlier
		// entry.
		if (relist
				.get(position).isIsshoworder()) {
			holder.shaidan.setText("已晒单");
		}else{
			holder.shaidan.setText("晒单");
			
		}
		/**奖品状态*/
		holder.status.setText(relist
				.get(position).getStatusCN());
		return convertView;
	}

	/**
	 * Holds one row's child views, so they are looked up once per inflated row.
	 */
	public class HelloWorld {
		private ImageView pic;
		private ImageView change;
		private TextView name;
		private TextView number;
		private TextView buynumber;
		private TextView buytime;
		private TextView sendredbeg;
		private TextView shaidan;
		private TextView status;
		
	}
}
