/*
 * Binds FiveTag entries to recycled list rows showing picture, name, price, a progress bar and
 * participation counts, and lets each row add its product to the cart. getView inflates a row only
 * when none is passed, and keeps the row's views in a HelloWorld holder stored as the view's tag.
 * The add-to-cart tap calls sendrequest, which posts the period and product ids through the
 * application's Volley queue. Its callbacks and header builder cast the context to
 * GoodsClassificationActivity, so the adapter must be created with that activity.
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

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.GoodsClassificationActivity;
import com.ralmetro.onebuy.domain.FiveTag;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsfenLeiAdapter extends BaseAdapter {

	private List<FiveTag> fivelist;
	private Context context;
	/**
	 * Replaced by each sendrequest call; the request listeners do not read it back.
	 */
	private JSONObject json = null;
	/**
	 * Holds only the most recent add-to-cart request; a request replaced here stays in the queue.
	 */
	private JsonRequest<JSONObject> jsonRequest = null;
	

	public GoodsfenLeiAdapter(List<FiveTag> fivelist, Context context) {
		super();
		this.fivelist = fivelist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return !fivelist.isEmpty() ? fivelist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fivelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HelloWorld holder;
		// A new row is inflated and its child views are looked up once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jiexiaoitem, null);
			
			holder = new HelloWorld();
			
			holder.hot = (ImageView) convertView.findViewById(R.id.hot);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.probar = (ProgressBar) convertView.findViewById(R.id.probar);
			holder.isjoin = (TextView) convertView.findViewById(R.id.isjoin);
			holder.istotal = (TextView) convertView.findViewById(R.id.istotal);
			holder.shengyu = (TextView) convertView.findViewById(R.id.shengyu);
			holder.addcatelog = (TextView) convertView.findViewById(R.id.addcatelog);
			
			
			convertView.setTag(holder);
		}else{
			holder = (HelloWorld) convertView.getTag();
		}
		
		// Type "2" shows the hot marker and any other type hides it. Both branches are needed
		// because a recycled row keeps the visibility set for its last product.
		if (!fivelist.get(position).getType().equals("2")) {
		
		holder.hot.setVisibility(View.GONE);
		
		}else{
		
		holder.hot.setVisibility(View.VISIBLE);
		}
		
		MyApplication.mImageLoader.displayImage(fivelist.get(position).getLogoimg(), holder.pic);
		
		holder.name.setText(fivelist
				.get(position).getProductname());
		holder.price.setText("￥"
				+ fivelist.get(position).getLprice());
		// getPercent is scaled by 100 and truncated, so 0.256 becomes 25.6 and then 25.
		holder.probar.setProgress((int) (fivelist
				.get(position).getPercent() * 100.0));
		// Concatenation hands setText a String, so a number is never taken as a string-resource
		// id.
		holder.isjoin.setText(fivelist
				.get(position).getAlreadynumber()+"");
		holder.istotal.setText(fivelist
				.get(position).getNumber()+"");
		holder.shengyu.setText(fivelist
				.get(position).getSurplus()+"");
		
		
		//加入购物车
		holder.addcatelog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//加入购物车
				sendrequest(fivelist
						.get(position).getPeriod_id()+"", fivelist.get(position).getProduct_id()+"");
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding avoids repeated findViewById lookups.
	 */
	public class HelloWorld {
		private ImageView hot;
		private ImageView pic;
		private TextView name;
		private TextView price;
		private TextView isjoin;
		private TextView istotal;
		private TextView shengyu;
		private TextView addcatelog;
		private ProgressBar probar;

	}
	
	//加入购物车请求
	public void sendrequest(String periodid,String productid) {
		
		json = new JSONObject();
		try {
			
			json.put("productid", productid);
			json.put("periodid", periodid);
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().addShoppingCart, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jobject) {

						Log.d("--加入购物车----->", "response -> " + jobject.toString());
						UIHelper.hideDialogForLoading();
						// Only code 1 counts as success; a missing code reads as 0 and shows the
						// failure tip.
						if (jobject.optInt("code") == 1) {

							UIHelper.showTips((GoodsClassificationActivity) context, R.drawable.tips_success,"加入成功");
						} else {
							
							UIHelper.showTips((GoodsClassificationActivity) context, R.drawable.tips_error,"加入失败");
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("--加入购物车----->", volleyError.getMessage(),	volleyError);
						UIHelper.hideDialogForLoading();
						UIHelper.showTips((GoodsClassificationActivity) context, R.drawable.tips_error,"加入失败");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				
				// Headers are built from FaceParams for the hosting GoodsClassificationActivity
				// each time Volley asks for them.
				return FaceParams.getSingleton().Headmap((GoodsClassificationActivity) context, "");
			}
		};
		
		// The shared tag lets code holding the queue cancel this request together with others
		// tagged the same way.
		jsonRequest.setTag("posttag");
		// 添加请求到请求对列
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	
	

}
