/*
 * Shows DuoBaoClassification categories as rows with a name and a logo, inflating goodspopupitem
 * only when no row is recycled and keeping the looked-up views in a HelloWorld holder in the row's
 * tag.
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
import com.ralmetro.onebuy.domain.DuoBaoClassification;

import java.util.List;

/**
 * 商品分类adapter
 * 
 */
public class GoodsClassificationAdapter extends BaseAdapter {
	private Context context;
	private List<DuoBaoClassification> Classificationlist;

	public GoodsClassificationAdapter(Context context,
			List<DuoBaoClassification> Classificationlist) {
		this.context = context;
		this.Classificationlist = Classificationlist;
	}

	public int getCount() {
		// An empty list gives 0 either way; a null list throws.
		return Classificationlist.size() > 0 ? Classificationlist.size() : 0;
	}

	public DuoBaoClassification getItem(int position) {
		// Returns the DuoBaoClassification itself, so callers get the typed item.
		return Classificationlist.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		HelloWorld holder;
		// findViewById runs only for a new row; both branches then set name and logo, so a
		// recycled row shows its new category.
		if (null == view) {
			holder = new HelloWorld();
			view = LayoutInflater.from(context).inflate(
					R.layout.goodspopupitem, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.pic = (ImageView) view.findViewById(R.id.pic);
			view.setTag(holder);
			holder.name.setText(Classificationlist.get(position)
					.getCategoryname());
			// Logo loading goes through the shared MyApplication.mImageLoader.
			MyApplication.mImageLoader.displayImage(Classificationlist
					.get(position).getLogo(), holder.pic);
		} else {
			holder = (HelloWorld) view.getTag();
			holder.name.setText(Classificationlist.get(position)
					.getCategoryname());
			MyApplication.mImageLoader.displayImage(Classificationlist
					.get(position).getLogo(), holder.pic);
		}
		return view;
	}

	/**
	 * Holder of one row's views, set once and read on each bind.
	 */
	public class HelloWorld {
		private ImageView pic;
		private TextView name;
	}

}
