/*
 * Lists order shows, one row per ShowOrderClass, with the poster's avatar and nickname, time,
 * text, red-packet and praise counts, and a grid of pictures. Each row holder owns a
 * ShowOrderAdapter_Item built once over the holder's own piclist. On every bind that list is
 * refilled from the item's comma-separated images string, and the grid adapter is then notified. A
 * tap on the try label opens the product detail screen for that product and period.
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
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.domain.ShowOrderClass;
import com.ralmetro.onebuy.util.CircleImageView;
import com.ralmetro.onebuy.util.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShowOrderAdapter extends BaseAdapter {
	private List<ShowOrderClass> solist;
	private Context context;

	public ShowOrderAdapter(List<ShowOrderClass> solist, Context context) {
		super();
		this.solist = solist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return solist.isEmpty() ? 0 : solist.size();
	}

	@Override
	public Object getItem(int position) {
		return solist.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.showorderitem, null);
			holder.pic = (CircleImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.shijian = (TextView) convertView.findViewById(R.id.shijian);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.hongbao = (TextView) convertView.findViewById(R.id.hongbao);
			holder.zan = (TextView) convertView.findViewById(R.id.zan);
			holder.trytry = (TextView) convertView.findViewById(R.id.trytry);
			holder.picgridview = (MyGridView) convertView
					.findViewById(R.id.picgridview);
			// The grid adapter keeps a reference to piclist, so later edits to that list appear
			// after notifyDataSetChanged; the list object must stay the same and never be
			// replaced.
			holder.soitem = new ShowOrderAdapter_Item(holder.piclist, context);
			holder.picgridview.setAdapter(holder.soitem);

			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		holder.shijian.setText(solist.get(position).getCreatetime());
		MyApplication.mImageLoader.displayImage(solist.get(position)
				.getUserinfo().getHeadimg(), holder.pic);
		holder.name.setText(solist.get(position).getUserinfo().getNickname());
		holder.content.setText(solist.get(position).getNote());
		holder.hongbao.setText(solist.get(position).getRedpaper() + "");
		holder.zan.setText(solist.get(position).getPraisenum() + "");
		// Set on every bind so a recycled row opens the product at its current position.
		holder.trytry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itt = new Intent(context, ProductdetailActivity.class);
				// Both ids are sent as Strings.
				itt.putExtra("productid", solist.get(position).getProduct_id()
						+ "");
				itt.putExtra("periodid", solist.get(position).getNowperiodid()
						+ "");
				context.startActivity(itt);
			}
		});
		// a recycled row must not keep the previous item's pictures
		holder.piclist.clear();
		// Null or empty images leave the grid empty; an empty string would otherwise split into
		// one blank URL.
		if (solist.get(position).getImages() != null
				&& !solist.get(position).getImages().equals("")) {
			holder.piclist.addAll(strSplit(solist.get(position).getImages()));
		}
		// Needed after refilling piclist, or the grid keeps drawing the old pictures.
		holder.soitem.notifyDataSetChanged();
		return convertView;
	}

	/**
	 * Splits on commas: "a.jpg,b.jpg" gives two entries. An empty piece between two commas is
	 * kept, but String.split drops trailing empty pieces.
	 */
	public List<String> strSplit(String ToSplit) {
		List<String> list = new ArrayList<String>();
		String[] str_array = ToSplit.split(",");
		for (int i = 0; i < str_array.length; i++) {
			list.add(str_array[i]);
		}
		return list;
	}

	public class HelloWorld {
		private CircleImageView pic;
		private TextView name;
		private TextView shijian;
		private TextView content;
		private TextView hongbao;
		private MyGridView picgridview;
		private TextView zan;
		private TextView trytry;
		private ShowOrderAdapter_Item soitem;
		private List<String> piclist = new ArrayList<String>();
	}
}
