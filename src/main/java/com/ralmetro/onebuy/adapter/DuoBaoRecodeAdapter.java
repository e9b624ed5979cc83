/*
 * Fills list rows from DuoBaoRecode records, inflating duobaorecodeitem only when the list view
 * has no row to recycle and caching the looked-up child views in a HelloWorld holder kept in the
 * row's tag. Every bind sets the product logo, name, progress and counts. It then uses isIsopened
 * to choose between showing the winner block and showing the btnsure button. The list is kept by
 * reference, so the owner calls notifyDataSetChanged after changing it. Images go through the
 * shared MyApplication.mImageLoader.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.DuoBaoRecode;
import com.ralmetro.onebuy.util.CircleImageView;

import java.util.List;

/**
 * 夺宝记录adapter
 */
public class DuoBaoRecodeAdapter extends BaseAdapter {
	private Context context;
	private List<DuoBaoRecode> dbrlist;

	public DuoBaoRecodeAdapter(List<DuoBaoRecode> dbrlist, Context context) {
		this.dbrlist = dbrlist;
		this.context = context;
	}

	public int getCount() {
		// Both branches give the list size, so an empty list gives 0; a null list throws
		// NullPointerException.
		return dbrlist.isEmpty() ? 0 : dbrlist.size();
	}

	public Object getItem(int position) {
		return dbrlist.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted or removed above a
		// row.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HelloWorld holder; 
		// findViewById runs only here, once per inflated row; recycled rows reuse the holder from
		// the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.duobaorecodeitem, null);
			holder = new HelloWorld();
			holder.productpic = (ImageView) convertView.findViewById(R.id.productpic);
			holder.picname = (TextView) convertView.findViewById(R.id.picname);
			holder.probar = (ProgressBar) convertView.findViewById(R.id.probar);
			holder.total = (TextView) convertView.findViewById(R.id.total);
			holder.shengyu = (TextView) convertView.findViewById(R.id.shengyu);
			holder.btnsure = (Button) convertView.findViewById(R.id.btnsure);
			holder.jointime = (TextView) convertView.findViewById(R.id.jointime);
			holder.looknumber = (TextView) convertView.findViewById(R.id.looknumber);
			holder.zhongjianglay = (LinearLayout) convertView.findViewById(R.id.zhongjianglay);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.zhongjiangnumber = (TextView) convertView.findViewById(R.id.zhongjiangnumber);
			holder.userjointime = (TextView) convertView.findViewById(R.id.userjointime);
			holder.opentime = (TextView) convertView.findViewById(R.id.opentime);
			holder.userpic = (CircleImageView) convertView.findViewById(R.id.userpic);
			convertView.setTag(holder);
		} else {
			holder = (HelloWorld) convertView.getTag();
		}
		MyApplication.mImageLoader.displayImage(dbrlist.get(position).getLogoimg(), holder.productpic);
		holder.picname.setText(dbrlist.get(position).getProductname());
		// The percent is scaled and truncated, e.g. 0.456 gives 45.6 and then 45.
		holder.probar.setProgress((int) (dbrlist.get(position).getPercent()*100));
		// Appending "" turns the number into text; passing an int to setText would be read as a
		// resource id.
		holder.total.setText(dbrlist.get(position).getNumber()+"");
		holder.shengyu.setText(dbrlist.get(position).getSurplus()+"");
		holder.jointime.setText(dbrlist.get(position).getQuantity()+"");
		
		//判断是否已开奖
		if (dbrlist.get(position).isIsopened()) {
			holder.zhongjianglay.setVisibility(View.VISIBLE);
			holder.username.setText(dbrlist.get(position).getWinneruserinfo().getNickname());
			holder.zhongjiangnumber.setText(dbrlist.get(position).getLucknumbers());
			holder.userjointime.setText(dbrlist.get(position).getWinneruserinfo().getParticipation()+"");
			holder.opentime.setText(dbrlist.get(position).getEndtime());
			MyApplication.mImageLoader.displayImage(dbrlist.get(position).getWinneruserinfo().getHeadimg(),
					holder.userpic);
			holder.btnsure.setVisibility(View.GONE);
		} else {
			// Only visibility changes here, so the hidden winner fields keep the text of whatever
			// opened record the row showed before.
			holder.zhongjianglay.setVisibility(View.GONE);
			holder.btnsure.setVisibility(View.VISIBLE);
		}
		holder.looknumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Holder caching one row's child views; its fields are set once at inflation and read on every
	 * later bind.
	 */
	public class HelloWorld {

		private ImageView productpic;
		private TextView picname;
		private ProgressBar probar;
		private TextView total;// 总需人数
		private TextView shengyu;// 剩余
		private Button btnsure;
		private TextView jointime;
		private TextView looknumber;
		private LinearLayout zhongjianglay;// 中奖信息
		private TextView username;
		private TextView zhongjiangnumber;
		private TextView userjointime;
		private TextView opentime;
		private CircleImageView userpic;

	}

}
