/*
 * Shows DuobaoNewShow items as rows with a product name, a logo and a CountdownView running toward
 * each item's end time. On each bind getView stamps nowtime and parses the item's end time with
 * sdf. It gets leftTime from FaceParams.getLong on those two dates and starts the clock with it,
 * or with 60000 when it is not positive. A listener hides the clock when its count ends. The
 * inflate and recycle branches bind the same way, except that the recycle branch first makes the
 * clock visible again.
 */
package com.ralmetro.onebuy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.DuobaoNewShow;
import com.ralmetro.onebuy.millsecond.CountdownView;
import com.ralmetro.onebuy.request.FaceParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DuoBao_newshowAdapter extends BaseAdapter {
	private Context context;
	private List<DuobaoNewShow> duobaolist;
	/**
	 * End times must match this pattern exactly; otherwise parse throws and the clock is left as
	 * it was.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 当前时间
	private Date nowtime = null;
	public Handler handler = new Handler();

	public DuoBao_newshowAdapter(Context context, List<DuobaoNewShow> duobaolist) {
		this.context = context;
		this.duobaolist = duobaolist;
		try {
			// Formatting and reparsing drops the milliseconds, e.g. 12:00:05.789 becomes
			// 12:00:05.000. getView takes the moment again each time it binds a row.
			nowtime = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return duobaolist.size() > 0 ? duobaolist.size() : 0;
	}

	public Object getItem(int position) {
		// Returns the boxed position rather than the item, so callers index the list themselves.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		HelloWorld holder;
		// A row bound later counts from the time it is bound.
		nowtime = new Date();
		if (null == view) {
			holder = new HelloWorld();
			view = LayoutInflater.from(context).inflate(
					R.layout.duobao_newshowitem, null);
			holder.cdclock = (CountdownView) view.findViewById(R.id.countdown);
			holder.productname = (TextView) view.findViewById(R.id.productname);
			holder.productpic = (ImageView) view.findViewById(R.id.productpic);
			view.setTag(holder);
			holder.productname.setText(duobaolist.get(position)
					.getProductname());
			// An empty logo skips loading; a null logo throws here.
			if (!duobaolist.get(position).getLogoimg().equals("")) {
				MyApplication.mImageLoader.displayImage(duobaolist.get(
						position).getLogoimg(), holder.productpic);
			}
			// CountdownView init
			try {
				holder.leftTime = 
						FaceParams.getSingleton().getLong(
						sdf.parse(duobaolist.get(position).getEndtime()),
						nowtime);
				holder.cdclock.setTag(position);
				if (holder.leftTime > 0) {
					holder.cdclock.start(holder.leftTime);
				} else {
					// A zero or negative leftTime, as for an end time already past, still starts a
					// count of 60000.
					holder.cdclock.start(60000);
				}
				holder.cdclock
						.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
							@Override
							public void onEnd(CountdownView cv) {
								cv.setVisibility(View.GONE);
							}
						});
			} catch (ParseException e) {
				// Reached when the end time fails to parse: name and logo are already set, but the
				// clock is neither started nor given an end listener.
				e.printStackTrace();
			}
		} else {
			holder = (HelloWorld) view.getTag();
			holder.productname.setText(duobaolist.get(position)
					.getProductname());
			// When the logo is empty on a recycled row, the image view keeps the logo of the item
			// shown before.
			if (!duobaolist.get(position).getLogoimg().equals("")) {
				MyApplication.mImageLoader.displayImage(duobaolist.get(
						position).getLogoimg(), holder.productpic);
			}
			// CountdownView init
			try {
				holder.leftTime = 
						FaceParams.getSingleton().getLong(
						sdf.parse(duobaolist.get(position).getEndtime()),
						nowtime);
				holder.cdclock.setTag(position);
				// The clock an earlier item's end hid shows again.
				holder.cdclock.setVisibility(View.VISIBLE);
				if (holder.leftTime > 0) {
					holder.cdclock.start(holder.leftTime);
				} else {
					holder.cdclock.start(60000);
				}
				holder.cdclock
						.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
							@Override
							public void onEnd(CountdownView cv) {
								cv.setVisibility(View.GONE);
							}
						});
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	public class HelloWorld {
		private CountdownView cdclock;
		private ImageView productpic;
		private TextView productname;
		/**
		 * Boxed Long, unboxed for the comparison with 0.
		 */
		private Long leftTime;
	}

}
