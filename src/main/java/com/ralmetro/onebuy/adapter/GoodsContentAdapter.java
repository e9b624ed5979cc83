/*
 * Feeds a product list into list rows, drawing each ProductInfo's picture, name, price,
 * participation counts and a progress bar scaled to its width. Tapping a row opens
 * ProductdetailActivity with the product and period ids. Tapping the add-to-cart label calls
 * sendrequest, which posts both ids as JSON through the application's Volley queue. The response
 * callbacks, the error callbacks and the header builder all cast the adapter's context to
 * DuoBaoActivity, so the adapter must be built with that activity.
 */
package com.ralmetro.onebuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.DuoBaoActivity;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.domain.ProductInfo;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分类列表自定义adapter
 * 
 * @ClassName: GoodsContentAdapter
 */
public class GoodsContentAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, start the detail screen and, cast to DuoBaoActivity, to show tips and
	 * build request headers.
	 */
	private Context context = null;
	/**
	 * Rows are read from this same list by index on every bind and click, so later changes to the
	 * caller's list are seen by later binds and taps.
	 */
	private List<ProductInfo> productInfoList = null;

	/** 定义自定义GoodsContentAdapter参数 **/
	public GoodsContentAdapter(Context context, List<ProductInfo> productInfoList) {
		super();
		this.context = context;
		this.productInfoList = productInfoList;
	}

	/**
	 * 获取列表条目id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取列表数量
	 */
	@Override
	public int getCount() {
		// An empty list gives 0, the same as size(); the list itself must not be null.
		return productInfoList.size() > 0 ? productInfoList.size() : 0;
	}

	/**
	 * 获取指定索引的集合数据
	 */
	@Override
	public ProductInfo getItem(int position) {
		return productInfoList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (productInfoList != null) {
			// A fresh row is inflated on every call and the passed convertView is not reused, so
			// nothing from an earlier product stays on the row.
			convertView = LayoutInflater.from(context).inflate( R.layout.good_detail_item, null);
			ImageView adv_photo = (ImageView) convertView.findViewById(R.id.adv_photo);
			String logoimg = productInfoList.get(position).getLogoimg();
			//使用网络图片加载 
			MyApplication.mImageLoader.displayImage(logoimg, adv_photo);
			ImageView hot = (ImageView) convertView.findViewById(R.id.hot);
			// The hot marker is shown on every row of this adapter.
			hot.setVisibility(View.VISIBLE);
			//赋值商品名称
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(productInfoList.get(position).getProductname());
			//赋值商品金额
			TextView price = (TextView) convertView.findViewById(R.id.price);
			price.setText(productInfoList.get(position).getLprice());
			//进度条
			final View jindutiao = convertView.findViewById(R.id.jindutiao);
			// A new row has no width until it is laid out, so the bar is sized after that.
			jindutiao.post(new Runnable() {
				@Override
				public void run() {
					float fl = jindutiao.getWidth();
					// Bar width = laid-out view width × joined/total. For example, a width of 200 with 30
					// of 120 joined gives 200 × 0.25 = 50. Non-numeric strings make Float.valueOf throw. A
					// total of "0" makes the ratio infinite or NaN.
					fl *= Float.valueOf(productInfoList.get(position).getAlreadynumber())/Float.valueOf(productInfoList.get(position).getNumber());
					// 重新设置进度条长度
					ViewGroup.LayoutParams lp = jindutiao.getLayoutParams();
					// The cast drops the fraction, so a computed 50.8 becomes 50 pixels.
					lp.width = (int) fl;
					jindutiao.setLayoutParams(lp);
				}
			});
			//参与数量、赋值总需人次、赋值剩余人次
			TextView num_join = (TextView) convertView.findViewById(R.id.num_join);
			num_join.setText(productInfoList.get(position).getAlreadynumber());
			
			TextView num_total = (TextView) convertView.findViewById(R.id.num_total);
			num_total.setText(productInfoList.get(position).getNumber());
			
			TextView num_remaining = (TextView) convertView.findViewById(R.id.num_remaining);
			num_remaining.setText(productInfoList.get(position).getSurplus());
			//加入购物车
			TextView addcatelog = (TextView) convertView.findViewById(R.id.addcatelog);
			// The listeners close over the final position, so each tap acts on the product this
			// row was bound to.
			addcatelog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//加入购物车
					sendrequest(productInfoList.get(position).getPeriodId()+"", productInfoList.get(position).getProductId()+"");
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The detail screen gets both ids as strings under the keys productid and
					// periodid.
					Intent itt = new Intent(context,ProductdetailActivity.class);
					itt.putExtra("productid", productInfoList.get(position).getProductId()+"");
					itt.putExtra("periodid", productInfoList.get(position).getPeriodId()+"");
					context.startActivity(itt);
					
				}
			});
		}
		return convertView;
	}

	//加入购物车请求  
	public void sendrequest(String periodid,String productid) {
		
		// The body carries the two ids as string values under productid and periodid.
		JSONObject json = new JSONObject();
		try {
			
			json.put("productid", productid);
			json.put("periodid", periodid);
		} catch (Exception e) {
		}
		// Posted to the cart endpoint from FaceParams; the listeners run after the reply or
		// failure arrives, not before sendrequest returns.
		final JsonObjectRequest jsonRequest = new JsonObjectRequest(	Method.POST, FaceParams.getSingleton().addShoppingCart, json,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--加入购物车----->", "response -> " + response.toString());
				UIHelper.hideDialogForLoading();
				
				// A code of 1 counts as success; any other code, or a missing one that optInt
				// reads as 0, shows the failure tip.
				if (response.optInt("code") == 1) {
					UIHelper.showTips((DuoBaoActivity) context, R.drawable.tips_success,"加入成功");
				}else{
					UIHelper.showTips((DuoBaoActivity) context, R.drawable.tips_error,"加入失败");
				}

				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("--加入购物车----->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
				UIHelper.showTips((DuoBaoActivity) context, R.drawable.tips_error,"加入失败");
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				
				// Headers are built from FaceParams for the hosting DuoBaoActivity when Volley
				// asks for them, not when the request is created.
				return FaceParams.getSingleton().Headmap((DuoBaoActivity) context, "");

			}

		};
		// The shared tag lets code holding the queue cancel this request along with others under
		// the same tag.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}

}
