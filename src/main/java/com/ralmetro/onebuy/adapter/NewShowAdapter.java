/*
 * Shows recent draws, one row per DuobaoNewShow, in one of two states chosen by getIsopened. An
 * unopened draw shows a running countdown built from its end time and the current time. An opened
 * draw shows the winner's nickname, avatar, participation count and end time. Product picture,
 * title and price are bound in both states. Each row caches its views in a ViewHolder kept as the
 * row's tag, and one date formatter is shared by all rows.
 */
package com.ralmetro.onebuy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.DuobaoNewShow;
import com.ralmetro.onebuy.millsecond.CountdownView;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewShowAdapter extends BaseAdapter {
	private Context context;
	private List<DuobaoNewShow> newshowlist;
	/**
	 * One formatter both formats the clock and parses end times; every end time must match this
	 * pattern or parsing fails.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Scratch value overwritten on each bind of an unopened row.
	 */
	private Date nowtime = null;

	public NewShowAdapter(List<DuobaoNewShow> newshowlist, Context context) {
		super();
		this.newshowlist = newshowlist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return newshowlist.isEmpty() ? 0 : newshowlist.size();
	}

	@Override
	public Object getItem(int position) {
		return newshowlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The new-view and recycled branches bind the row with the same code, so a change to one
		// must be copied to the other.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newshowitem, null);
			ViewHolder holder = new ViewHolder();
			holder.ishowingpic = (ImageView) convertView
					.findViewById(R.id.ishowingpic);
			holder.productpic = (ImageView) convertView
					.findViewById(R.id.productpic);
			holder.producttitle = (TextView) convertView
					.findViewById(R.id.producttitle);
			holder.productprice = (TextView) convertView
					.findViewById(R.id.productprice);
			holder.timelay = (LinearLayout) convertView
					.findViewById(R.id.timelay);
			holder.countdown = (CountdownView) convertView
					.findViewById(R.id.countdown);

			holder.getlay = (LinearLayout) convertView
					.findViewById(R.id.getlay);
			holder.getname = (TextView) convertView.findViewById(R.id.getname);
			holder.getnumber = (TextView) convertView
					.findViewById(R.id.getnumber);
			holder.showtime = (TextView) convertView
					.findViewById(R.id.showtime);
			holder.getpic = (CircleImageView) convertView
					.findViewById(R.id.getpic);
			convertView.setTag(holder);
			MyApplication.mImageLoader.displayImage(newshowlist.get(position)
					.getLogoimg(), holder.productpic);
			// Example: period 12 of product P gives （第12期）P.
			holder.producttitle.setText("（第"
					+ newshowlist.get(position).getPeriod() + "期）"
					+ newshowlist.get(position).getProductname());
			holder.productprice.setText("价钱￥"
					+ newshowlist.get(position).getLprice());
			// Visibility is set in both states because a recycled row may have been showing the
			// other state.
			if (!newshowlist.get(position).getIsopened()) {
				holder.ishowingpic.setVisibility(View.VISIBLE);
				holder.timelay.setVisibility(View.VISIBLE);
				holder.getlay.setVisibility(View.GONE);
				try {
					// Formatting now and parsing it back drops the milliseconds, so both dates
					// given to getLong have whole-second precision.
					nowtime = sdf.parse(sdf.format(new Date()));
					// The value FaceParams.getLong derives from the parsed end time and the
					// truncated current time is kept in the holder and passed to the countdown.
					holder.remainTime = FaceParams.getSingleton().getLong(
							sdf.parse(newshowlist.get(position).getEndtime()),
							nowtime);
					// Records the row position on the countdown view.
					holder.countdown.setTag(position);
					holder.countdown.start(holder.remainTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				holder.ishowingpic.setVisibility(View.INVISIBLE);
				holder.timelay.setVisibility(View.GONE);
				holder.getlay.setVisibility(View.VISIBLE);

				// Opened draws need non-null user info, since its toString is logged before the
				// fields are read.
				System.out.println("当前的昵称---->"
						+ newshowlist.get(position).getUserinfo().toString());

				holder.getname.setText(newshowlist.get(position).getUserinfo()
						.getNickname());
				// Appending "" makes a String, so setText never reads the number as a resource id.
				holder.getnumber.setText(newshowlist.get(position)
						.getParticipation() + "");
				holder.showtime.setText(newshowlist.get(position).getEndtime());
				MyApplication.mImageLoader.displayImage(newshowlist.get(
						position).getUserinfo().getHeadimg(), holder.getpic);
			}
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			MyApplication.mImageLoader.displayImage(newshowlist.get(position)
					.getLogoimg(), holder.productpic);
			holder.producttitle.setText("（第"
					+ newshowlist.get(position).getPeriod() + "期）"
					+ newshowlist.get(position).getProductname());
			holder.productprice.setText("价钱￥"
					+ newshowlist.get(position).getLprice());
			if (!newshowlist.get(position).getIsopened()) {
				holder.ishowingpic.setVisibility(View.VISIBLE);
				holder.timelay.setVisibility(View.VISIBLE);
				holder.getlay.setVisibility(View.GONE);
				try {
					nowtime = sdf.parse(sdf.format(new Date()));
					holder.remainTime = FaceParams.getSingleton().getLong(
							sdf.parse(newshowlist.get(position).getEndtime()),
							nowtime);
					holder.countdown.setTag(position);
					holder.countdown.start(holder.remainTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				holder.ishowingpic.setVisibility(View.INVISIBLE);
				holder.timelay.setVisibility(View.GONE);
				holder.getlay.setVisibility(View.VISIBLE);

				System.out.println("当前的昵称---->"
						+ newshowlist.get(position).getUserinfo().toString());

				holder.getname.setText(newshowlist.get(position).getUserinfo()
						.getNickname());
				holder.getnumber.setText(newshowlist.get(position)
						.getParticipation() + "");
				holder.showtime.setText(newshowlist.get(position).getEndtime());
				MyApplication.mImageLoader.displayImage(newshowlist.get(
						position).getUserinfo().getHeadimg(), holder.getpic);
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's views. The countdown group and the winner group both live here, and
	 * getIsopened decides which group is visible.
	 */
	class ViewHolder {
		private ImageView productpic;
		private TextView producttitle;
		private TextView productprice;
		private ImageView ishowingpic;
		private LinearLayout timelay;
		private CountdownView countdown;
		/**
		 * Last value passed to countdown.start for this row; it is set only while the row shows an
		 * unopened draw.
		 */
		private Long remainTime;

		private CircleImageView getpic;
		private TextView getname;
		private TextView getnumber;
		private TextView showtime;
		private LinearLayout getlay;

	}
}
