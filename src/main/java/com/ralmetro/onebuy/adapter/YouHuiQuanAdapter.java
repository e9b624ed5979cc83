/*
 * Binds a list of YouHuiQuan items to list rows. getView inflates the youhuiquanitem layout only
 * when no recycled row is passed in. It keeps the row's five child views in a HelloWorld holder
 * stored as the row's tag, and on each call refills them from the item at that position, handing
 * the image address to the shared MyApplication.mImageLoader.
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
import com.ralmetro.onebuy.domain.YouHuiQuan;

import java.util.List;

public class YouHuiQuanAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so later changes to the caller's list show up the next time
	 * getCount or getView runs.
	 */
	private List<YouHuiQuan> yhqlist;
	private Context context;

	
	public  YouHuiQuanAdapter(Context context,List<YouHuiQuan> yhqlist){
		this.context=context;
		this.yhqlist=yhqlist;
	}
	
	
	@Override
	public int getCount() {
		return yhqlist.isEmpty() ? 0 : yhqlist.size();
	}

	@Override
	public Object getItem(int position) {
		return yhqlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWorld holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.youhuiquanitem, null);
			holder=new HelloWorld();
			holder.pic=(ImageView) convertView.findViewById(R.id.pic);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.isshow=(TextView) convertView.findViewById(R.id.isshow);
			holder.number=(TextView) convertView.findViewById(R.id.number);
			holder.istime=(TextView) convertView.findViewById(R.id.istime);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries its holder as its tag, so the findViewById lookups
			// are not repeated.
			holder=(HelloWorld)convertView.getTag();
		}
		MyApplication.mImageLoader.displayImage(yhqlist.get(position).getImg(), holder.pic);
		holder.name.setText(yhqlist.get(position).getName());
		holder.isshow.setText(yhqlist.get(position).getNote());
		// Appending an empty string turns the account value into text before it reaches setText.
		holder.number.setText(yhqlist.get(position).getAccount()+"");
		holder.istime.setText(yhqlist.get(position).getValiddaytime());
		return convertView;
	}

	public class HelloWorld{
		private ImageView pic;
		private TextView name;
		private TextView isshow;
		private TextView number;
		private TextView istime;
	}
}
