/*
 * Shows the people who joined, one row per JoinPepolList entry, with avatar, nickname, province,
 * participation count and order time. Rows are recycled through a ViewHolder kept as the view's
 * tag. Every field, the avatar included, is rebound on each call, so a reused row never shows a
 * previous person.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.JoinPepolList;
import com.ralmetro.onebuy.util.CircleImageView;

import java.util.List;

public class JoinPepolAdapter extends BaseAdapter {

	private Context context;
	private List<JoinPepolList> joinlist;
	private Intent itt = null;

	public JoinPepolAdapter(Context context, List<JoinPepolList> joinlist) {

		this.context = context;
		this.joinlist = joinlist;

	}

	@Override
	public int getCount() {
		return joinlist.size() > 0 ? joinlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read entries from the list passed to
		// the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.joinpeople, null);
			
			holder = new ViewHolder();
			
			holder.jpic = (CircleImageView) convertView.findViewById(R.id.jpic);
			holder.jname = (TextView) convertView.findViewById(R.id.jname);
			holder.jaddr = (TextView) convertView.findViewById(R.id.jaddr);
			holder.jno = (TextView) convertView.findViewById(R.id.jno);
			holder.jtime = (TextView) convertView.findViewById(R.id.jtime);

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 复用的条目也要重新绑定数据
		MyApplication.mImageLoader.displayImage(joinlist.get(position).getHeadimg(), holder.jpic);
		holder.jname.setText(joinlist.get(position).getNickname());
		holder.jaddr.setText(joinlist.get(position).getProvince());
		// Concatenation hands setText a String, so the count is never read as a string-resource
		// id.
		holder.jno.setText(joinlist.get(position).getParticipation()+"");
		holder.jtime.setText(joinlist.get(position).getOrdertime());

		return convertView;
	}

	/**
	 * Holds one row's child views between binds.
	 */
	class ViewHolder {
		private CircleImageView jpic;
		private TextView jname;
		private TextView jaddr;
		private TextView jno;
		private TextView jtime;
	}

}
