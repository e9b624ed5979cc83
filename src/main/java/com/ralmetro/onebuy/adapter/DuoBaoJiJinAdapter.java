/*
 * Lists DuoBaoJiJin entries, with each row showing the picture, product name, unit price and total
 * amount. Views are cached in a holder kept in the row's tag, so the lookups happen only when a
 * row is first inflated.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.DuoBaoJiJin;

import java.util.List;

public class DuoBaoJiJinAdapter extends BaseAdapter{
	private Context context;
	private List<DuoBaoJiJin> dbjjlist;
	public DuoBaoJiJinAdapter(List<DuoBaoJiJin> dbjjlist,Context context) {
		this.dbjjlist=dbjjlist;
		this.context=context;	
	}

	@Override
	public int getCount() {
		// An empty list gives a count of 0 and no rows; the list itself must not be null, since
		// isEmpty is called on it directly.
		return !dbjjlist.isEmpty() ? dbjjlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dbjjlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HelloWorld holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.duobaojijinitem, null);
			holder=new HelloWorld();
			holder.hot=(ImageView) convertView.findViewById(R.id.hot);
			holder.pic=(ImageView) convertView.findViewById(R.id.pic);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.price=(TextView) convertView.findViewById(R.id.price);
			holder.leiji=(TextView) convertView.findViewById(R.id.leiji);
			holder.probar=(ProgressBar) convertView.findViewById(R.id.probar);
			convertView.setTag(holder);
		}else{
			holder=(HelloWorld) convertView.getTag();
		}
		// Called on every bind, recycled rows included, so each row asks the shared image loader
		// for its own position's picture.
		MyApplication.mImageLoader.displayImage(dbjjlist.get(position).getPicture(), holder.pic);
		holder.name.setText(dbjjlist.get(position).getProductname());
		// Appending "" turns each value into text; setText given an int would instead look it up
		// as a string resource id.
		holder.price.setText(dbjjlist.get(position).getUprice()+"");
		holder.leiji.setText(dbjjlist.get(position).getTotalamount()+"");
		return convertView;
	}
	public class HelloWorld{
		private ImageView hot;
		private ImageView pic;
		private TextView name;
		private TextView price;
		private TextView leiji;
		private ProgressBar probar;
	}

}
