/*
 * Lists past draw results, one row per OldShow. Each row shows the period and announcement time,
 * the winner's avatar, nickname and province, the winning number and the participation count.
 * getView inflates a row once and caches its views in HelloWorld as the row's tag. It then rebinds
 * every field on each call, so a recycled row never keeps old text.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.OldShow;
import com.ralmetro.onebuy.util.CircleImageView;

import java.util.List;

public class OldJieXiaoAdapter extends BaseAdapter {
	private Context context;
	private List<OldShow> oldlist;

	public OldJieXiaoAdapter(List<OldShow> oldlist, Context context) {
		super();
		this.oldlist = oldlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty list yields no rows; the list is read live, so callers change it and then call
		// notifyDataSetChanged.
		return oldlist.isEmpty() ? 0 : oldlist.size();
	}

	@Override
	public Object getItem(int position) {
		return oldlist.get(position);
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
					R.layout.oldjiexiaoitem, null);
			holder = new HelloWorld();
			holder.qishu = (TextView) convertView.findViewById(R.id.qishu);
			holder.pic = (CircleImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.addres = (TextView) convertView.findViewById(R.id.addres);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.cishu = (TextView) convertView.findViewById(R.id.cishu);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		// Example: period 5 with end time T shows 第5期 (揭晓时间T).
		holder.qishu.setText("第" + oldlist.get(position).getPeriod() + "期"
				+ " (揭晓时间" + oldlist.get(position).getEndtime()+")");
		MyApplication.mImageLoader.displayImage(oldlist.get(position)
				.getHeadimg(), holder.pic);
		holder.name.setText(oldlist.get(position).getNickname());
		holder.addres.setText(oldlist.get(position).getProvince());
		// Appending "" turns the numbers into Strings, so setText does not treat them as resource
		// ids.
		holder.number.setText(oldlist.get(position).getWiningnumber() + "");
		holder.cishu.setText(oldlist.get(position).getParticipation() + "");
		return convertView;
	}

	public class HelloWorld {
		private TextView qishu;
		private CircleImageView pic;
		private TextView name;
		private TextView addres;
		private TextView number;
		private TextView cishu;
	}
}
