/*
 * Lists FiveTag products with logo, name, total and remaining counts, a progress bar and a hot
 * badge, and lets the user add a product to the shopping cart. Each bind attaches a listener to
 * addcatelog that passes that item's period and product ids to sendrequest. sendrequest posts them
 * as JSON through the shared Volley queue to FaceParams' addShoppingCart address, with headers
 * from Headmap. Both callbacks hide the loading dialog and show a success or failure tip, casting
 * the context to DuoBaoActivity, so the adapter must be built with that activity.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.DuoBaoActivity;
import com.ralmetro.onebuy.domain.FiveTag;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 夺宝标签adapter,热卖爆款等
 * 
 */
public class FiveTagAdapter extends BaseAdapter {
	private Context context;
	private List<FiveTag> fivelist;
	/**
	 * Overwritten by every sendrequest call, so these hold only the latest request.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	public FiveTagAdapter(Context context, List<FiveTag> fivelist) {
		this.context = context;
		this.fivelist = fivelist;
	}

	public int getCount() {
		return fivelist.size() > 0 ? fivelist.size() : 0;
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the FiveTag.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		HelloWorld holder;
		// Views are looked up only on inflation; both branches then bind the same fields from the
		// item at this position.
		if (null == view) {
			holder = new HelloWorld();
			view = LayoutInflater.from(context).inflate(
					R.layout.fivetagitem, null);
			holder.hot = (ImageView) view.findViewById(R.id.hot);
			holder.productpic = (ImageView) view.findViewById(R.id.productpic);
			holder.productname = (TextView) view.findViewById(R.id.productname);
			holder.total = (TextView) view.findViewById(R.id.total);
			holder.below = (TextView) view.findViewById(R.id.below);
			holder.addcatelog = (TextView) view.findViewById(R.id.addcatelog);
			holder.probar = (ProgressBar) view.findViewById(R.id.probar);
			view.setTag(holder);
			MyApplication.mImageLoader.displayImage(fivelist.get(position)
					.getLogoimg(), holder.productpic);
			holder.productname.setText(fivelist.get(position)
					.getProductname());
			holder.total.setText(fivelist.get(position).getNumber() + "");
			holder.below.setText(fivelist.get(position).getSurplus() + "");
			// The percent is scaled and truncated, e.g. 0.456 gives 45 and 0.5 gives 50.
			holder.probar.setProgress((int) (fivelist.get(position)
					.getPercent() * 100));
			// 只有类型为2时显示热卖标签
			if (!fivelist.get(position).getType().equals("2")) {
				holder.hot.setVisibility(View.GONE);
			} else {
				holder.hot.setVisibility(View.VISIBLE);
			}
			// position is final and captured, so the listener sends the ids of this row's item.
			holder.addcatelog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendrequest(fivelist.get(position)
							.getPeriod_id() + "", fivelist.get(position)
							.getProduct_id() + "");
				}
			});
		} else {
			holder = (HelloWorld) view.getTag();
			MyApplication.mImageLoader.displayImage(fivelist.get(position)
					.getLogoimg(), holder.productpic);
			holder.productname.setText(fivelist.get(position)
					.getProductname());
			holder.total.setText(fivelist.get(position).getNumber() + "");
			holder.below.setText(fivelist.get(position).getSurplus() + "");
			holder.probar.setProgress((int) (fivelist.get(position)
					.getPercent() * 100));
			// 只有类型为2时显示热卖标签
			if (!fivelist.get(position).getType().equals("2")) {
				holder.hot.setVisibility(View.GONE);
			} else {
				holder.hot.setVisibility(View.VISIBLE);
			}
			// Replacing the listener on a recycled row makes the click send the ids of the item
			// now shown rather than the earlier one.
			holder.addcatelog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendrequest(fivelist.get(position)
							.getPeriod_id() + "", fivelist.get(position)
							.getProduct_id() + "");
				}
			});

		}
		return view;
	}

	/**
	 * Holder caching one row's child views, filled once at inflation.
	 */
	public class HelloWorld {

		private ImageView hot;// 热卖标签
		private ImageView productpic;
		private TextView productname;
		private TextView total;// 总人数
		private TextView below;// 剩余

		private TextView addcatelog;// 加进购物车
		private ProgressBar probar;
	}

	/**
	 * 加进购物车请求
	 * 
	 * @param period_id
	 * @param product_id
	 */
	public void sendrequest(String period_id, String product_id) {
		// A fresh object per call; the ids are sent as strings under "productid" and "periodid".
		json = new JSONObject();
		try {
			json.put("productid", product_id);
			json.put("periodid", period_id);
		} catch (Exception e) {
		}
		// Volley delivers both callbacks on the main thread, so they can update the UI directly.
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().addShoppingCart, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("--加入购物车----->", "response -> "
								+ response.toString());
						UIHelper.hideDialogForLoading();
						// optInt gives 0 when "code" is absent or not a number, so such a response
						// counts as a failure.
						if (response.optInt("code") == 1) {
							UIHelper.showTips((DuoBaoActivity) context,
									R.drawable.tips_success, "加入成功");
						} else {
							UIHelper.showTips((DuoBaoActivity) context,
									R.drawable.tips_error, "加入失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("--加入购物车----->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
						UIHelper.showTips((DuoBaoActivity) context,
									R.drawable.tips_error, "加入失败");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				// Each request sends the headers Headmap builds for the activity, with an empty
				// string as its second argument.
				return FaceParams.getSingleton().Headmap(
						(DuoBaoActivity) context, "");
			}
		};
		// Tagging lets callers cancel all requests carrying posttag at once through the queue's
		// cancelAll.
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

}
