/*
 * Binds shopping-cart lines to list rows and drives each row's quantity field, minus and plus
 * buttons, delete and baowei controls. Each bind attaches a fresh TextWatcher that enables or
 * disables the buttons from the typed quantity and caps it at the line's surplus. The plus and
 * minus handlers write the new quantity into the Catalog model, refresh the list and send a
 * broadcast. Delete and baowei go out as Volley POSTs on the app-wide queue, and their responses
 * update the shared list and hide the loading dialog.
 */
package com.ralmetro.onebuy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.catelog.CatelogActivity;
import com.ralmetro.onebuy.domain.Catalog;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogAdapter extends BaseAdapter {
	private Context context;
	private List<Catalog> catalist;
	/**
	 * Shared by both request methods; each call overwrites them, so they hold only the latest
	 * request.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private Intent itt = null;

	public CatalogAdapter(List<Catalog> catalist, Context context) {
		this.catalist = catalist;
		this.context = context;
	}

	@Override
	public int getCount() {
		return !catalist.isEmpty() ? catalist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return catalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelloWorld holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.catalogitem, null);
			holder = new HelloWorld();
			holder.productpic = (ImageView) convertView.findViewById(R.id.productpic);
			holder.producttitle = (TextView) convertView.findViewById(R.id.producttitle);
			holder.del = (TextView) convertView.findViewById(R.id.del);
			holder.buytime = (TextView) convertView.findViewById(R.id.buytime);
			holder.residuetime = (TextView) convertView.findViewById(R.id.residuetime);
			holder.jian = (TextView) convertView.findViewById(R.id.jian);
			holder.number = (EditText) convertView.findViewById(R.id.number);
			holder.jia = (TextView) convertView.findViewById(R.id.jia);
			holder.baowei = (TextView) convertView.findViewById(R.id.baowei);
			convertView.setTag(holder);
		} else {
			  holder = (HelloWorld) convertView.getTag();
		}
			  MyApplication.mImageLoader.displayImage(catalist.get(position).getLogoimg(), holder.productpic);
			  holder.producttitle.setText(catalist.get(position).getProductname());
			  holder.buytime.setText(catalist.get(position).getAlreadynumber()+"");
			  holder.residuetime.setText(catalist.get(position).getSurplus()+"");
			  // Final copy of the holder, so the watcher and click listeners, which outlive this
			  // call, can reach this row's views.
			  final HelloWorld world = holder;
			  // A recycled row drops the watcher bound for its earlier position.
			  if (world.watcher != null) {
				  world.number.removeTextChangedListener(world.watcher);
			  }
			  world.watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// An empty field changes nothing until a number is typed.
					if (s.toString().trim().isEmpty()) {
						return;
					}
					// With a surplus of 5, typing 1 disables minus, typing 5 disables plus because
					// it matches the residuetime text, and typing 8 is rewritten to 5, which fires
					// this watcher again and disables plus.
					int count = Integer.valueOf(world.number.getText().toString().trim());
					//若小于等于输入为等于1时 ，禁用减法按钮
					if (count >= 2) {
						world.jian.setEnabled(true);
					} else {
						world.jian.setEnabled(false);
					}
					//若false表示不能再做加法操作
					if (world.number.getText().toString().trim().equals(world.residuetime.getText().toString().trim())) {
						world.jia.setEnabled(false);
					} else {
						world.jia.setEnabled(true);
					}
					// Setting the text re-enters afterTextChanged with the capped value; the
					// model's quantity is not changed here.
					if(count > catalist.get(position).getSurplus()){
						world.number.setText(catalist.get(position).getSurplus()+"");
	                	}
				}
			};
			  world.number.addTextChangedListener(world.watcher);
			  // Set once the watcher is on, so that −'s and ＋'s states hold from the first draw.
			  holder.number.setText(catalist.get(position).getQuantity()+"");

			  // The position is the one captured at bind time; the delete request removes the line
			  // that was there.
			  holder.del.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						delcalog(catalist.get(position).getOrderdetail_id()+"",position);
					}
				});

			  holder.jia.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (world.number.getText().toString().trim().isEmpty()) {
							return;
						}
						// The model is updated before the field, so the rebind from
						// notifyDataSetChanged shows the same quantity.
						int count = Integer.valueOf(world.number.getText().toString().trim());
						catalist.get(position).setQuantity(count+1);
						world.number.setText(catalist.get(position).getQuantity()+"");
						itt = new Intent();
						itt.setAction(FaceParams.getSingleton().zhaolige);
						context.sendBroadcast(itt);
						notifyDataSetChanged();
					}
				});
			  
			holder.jian.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (world.number.getText().toString().trim().isEmpty()) {
									return;
								}
								// The lower limit of 1 comes from the watcher disabling this
								// button at 1, not from a check here.
								int count = Integer.valueOf(world.number.getText().toString().trim());
								catalist.get(position).setQuantity(count-1);
								world.number.setText(catalist.get(position).getQuantity()+"");
								System.out.println("---当前值-" + world.number.getText().toString().trim());
								notifyDataSetChanged();
								//传递前台
								itt = new Intent();
								// Uses a different action from plus, so receivers can tell a
								// decrease from an increase.
								itt.setAction(FaceParams.getSingleton().lichao);
								context.sendBroadcast(itt);// 发送广播
								System.out.println("点击减号----->");
							}
						});
			
			holder.baowei.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getBaowei(catalist.get(position).getProduct_id()+"",catalist.get(position).getPeriod_id()+"",position);
				}
			});			

		return convertView;
		}
	//删除
		private void delcalog(String orderdetailid,final int positon) {
			// The line object is captured now and removed by identity in the response, so if other
			// rows were deleted meanwhile, the list still loses this line and not whatever now
			// sits at this index.
			final Catalog line = catalist.get(positon);
			json = new JSONObject();
			try {
				json.put("orderdetailid", orderdetailid);
			} catch (Exception e1) {
			}
			jsonRequest = new JsonObjectRequest(Request.Method.POST,
					FaceParams.getSingleton().delShoppingCart, json,
					new Response.Listener<JSONObject>() {

						@SuppressLint("NewApi")
						@Override
						public void onResponse(JSONObject response) {
							Log.e("--删除购物车---->", response.toString());
							// Only a code of 1 removes the line; any other code, or a missing one
							// (optInt gives 0), leaves the list unchanged and shows no message.
							if (response.optInt("code") == 1) {
								catalist.remove(line);
								notifyDataSetChanged();
								  // The adapter's context must be a CatelogActivity or this cast
								  // throws; getHeaders below casts it the same way.
								  UIHelper.showTips((CatelogActivity)context, R.drawable.tips_success, "删除成功");
								 itt = new Intent();
								itt.setAction(FaceParams.getSingleton().del);
								context.sendBroadcast(itt);
							}  
							// Runs whether or not the delete succeeded, so the loading dialog is
							// dismissed once any response arrives.
							UIHelper.hideDialogForLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("---删除购物车---->", error.getMessage(), error);
							UIHelper.hideDialogForLoading();
						}
					}) {
				@Override
				public Map<String, String> getHeaders() {
					return FaceParams.getSingleton().Headmap((CatelogActivity)context,"");
				}

			};
			// Tagged with the shared post tag, so cancelling that tag on the queue also cancels
			// this request.
			jsonRequest.setTag(FaceParams.getSingleton().posttag);
			MyApplication.getHttpQueue().add(jsonRequest);
		}
		
		//包尾
		private void getBaowei(String productid,String periodid,final int positon) {
			json = new JSONObject();
			try {
				json.put("productid", productid);
				json.put("periodid", periodid);
			} catch (Exception e1) {
			}
			jsonRequest = new JsonObjectRequest(Request.Method.POST,
					FaceParams.getSingleton().delShoppingCart, json,
					new Response.Listener<JSONObject>() {

						@SuppressLint("NewApi")
						@Override
						public void onResponse(JSONObject response) {
							Log.e("--包尾---->", response.toString());
							if (response.optInt("code") == 1) {
								try {
									// The server sends surplus as a string; a non-numeric or
									// missing value is only logged and leaves the line unchanged.
									catalist.get(positon).setSurplus(Integer.valueOf(response.getString("surplus")));
									notifyDataSetChanged();
								} catch (NumberFormatException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								try {
									// On any code other than 1, the server's msg is shown as an
									// error tip; a missing msg is only logged.
									UIHelper.showTips((CatelogActivity)context, R.drawable.tips_error, response.getString("msg"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							UIHelper.hideDialogForLoading();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("---删除购物车---->", error.getMessage(), error);
							UIHelper.hideDialogForLoading();
						}
					}) {
				@Override
				public Map<String, String> getHeaders() {
					return FaceParams.getSingleton().Headmap((CatelogActivity)context,"");
				}

			};
			jsonRequest.setTag(FaceParams.getSingleton().posttag);
			MyApplication.getHttpQueue().add(jsonRequest);
		}
	
	

	/**
	 * Row views cached in each row's tag, plus the watcher now attached to the quantity field, so
	 * a recycled row can remove it before binding a new one.
	 */
	public class HelloWorld {
		private ImageView productpic;
		private TextView producttitle;
		private TextView del;
		private TextView buytime;
		private TextView residuetime;
		private TextView jian;
		private EditText number;
		private TextView jia;
		private TextView baowei;
		private TextWatcher watcher;

	}
}
