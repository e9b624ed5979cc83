/*
 * Manages the user's delivery addresses and one recharge contact (phone and qq). Each onResume
 * posts to getMyAddress; a reply with code 1 rebuilds maplist from its "list" array through Gson
 * and then chains sendChongzhi, which posts to getMyAccount and fills tel, qq and the visibility
 * of chongzhilay. The right title icon opens a bottom popup with two choices: adding an address,
 * capped by maplist's size, or adding an account, blocked while chongzhilay is shown. The modify
 * link hands the displayed tel and qq to ModifyChongzhi.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.MyaddressAdapter;
import com.ralmetro.onebuy.dao.ChangeBckGroudDao;
import com.ralmetro.onebuy.dao.ChangeBckGroudDaoImpl;
import com.ralmetro.onebuy.domain.Address;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.AllListView;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//收货地址
public class MyAdrresActivity extends BaseActivity implements OnClickListener {
	private ImageView activityleft = null;
	private ImageView activityright = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private JSONObject json1 = null;
	private JsonRequest<JSONObject> jsonRequest1 = null;
	private AllListView addreslistview = null;
	private MyaddressAdapter myaddAdapter = null;
	/**
	 * Backs myaddAdapter by reference, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced; showADD reads its size to enforce the
	 * three-address cap.
	 */
	private List<Address> maplist = new ArrayList<Address>();
	private TextView tel = null;
	private TextView qq = null;
	private TextView modify = null;
	private LinearLayout chongzhilay = null;
	private Intent itt = null;
	private LayoutInflater inflater = null;
	/**
	 * popWindow and shaixuan are built on the first showADD and reused by later calls.
	 */
	private PopupWindow popWindow = null;
	private View shaixuan = null;
	private ChangeBckGroudDao cbdao = new ChangeBckGroudDaoImpl();

	@Override
	public void initView() {
		setContentView(R.layout.shouhuodizhi);
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activityright = (ImageView) findViewById(R.id.activityright);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("收货地址");
		activityright.setOnClickListener(this);
		activityleft.setOnClickListener(this);
		addreslistview = (AllListView) findViewById(R.id.addreslistview);
		myaddAdapter = new MyaddressAdapter(maplist, this);
		addreslistview.setAdapter(myaddAdapter);
		tel = (TextView) findViewById(R.id.tel);
		qq = (TextView) findViewById(R.id.qq);
		modify = (TextView) findViewById(R.id.modify);
		modify.setOnClickListener(this);
		chongzhilay = (LinearLayout) findViewById(R.id.chongzhilay);
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityright:
			showADD(this, v);
			break;
		case R.id.activityleft:
			finish();
			break;
		case R.id.modify:
			itt = new Intent(MyAdrresActivity.this, ModifyChongzhi.class);
			// Passes the values currently shown, trimmed, which come from the last getMyAccount
			// reply.
			itt.putExtra("tel", tel.getText().toString().trim());
			itt.putExtra("qq", qq.getText().toString().trim());
			startActivity(itt);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list and contact block are refetched each time the screen returns to the foreground,
		// so showADD's checks see the latest server data.
		sendBannarequest();
	}

	private void sendBannarequest() {
		json = new JSONObject();
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().getMyAddress, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("--收货地址----->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						// The list is emptied before the code is checked, so a reply without code
						// 1 leaves the screen with no addresses and skips the account request.
						maplist.clear();
						myaddAdapter.notifyDataSetChanged();
						int code = response.optInt("code");
						try {
							if (code == 1) {
								// getJSONArray throws when "list" is missing or not an array; the
								// catch then leaves maplist as far as it got.
								JSONArray jaa = response.getJSONArray("list");
								int size = jaa.length();
								for (int i = 0; i < size; i++) {
									JSONObject jj = jaa.getJSONObject(i);
									Address dnns = MyApplication.gson.fromJson(
											jj.toString(), Address.class);
									maplist.add(dnns);
								}
								myaddAdapter.notifyDataSetChanged();
								// Chained here so the account request runs only after a successful
								// address load.
								sendChongzhi();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---收货地址---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MyAdrresActivity.this,
						"");
			}
		};
		// Tagged with posttag so the queue's cancelAll(tag) can drop it together with the other
		// requests sharing that tag.
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	private void sendChongzhi() {
		json1 = new JSONObject();
		jsonRequest1 = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().getMyAccount, json1,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("--充值----->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						int code = response.optInt("code");
						if (code == 1) {
							JSONObject json2;
							try {
								// getJSONObject throws when "map" is missing or not an object, in
								// which case the catch leaves chongzhilay, tel and qq as they
								// were.
								json2 = response.getJSONObject("map");
								if (json2 == null) {
									chongzhilay.setVisibility(View.GONE);
								} else {
									chongzhilay.setVisibility(View.VISIBLE);
									// optString yields an empty string for a missing key, so an
									// absent phone or qq clears that field.
									tel.setText(json2.optString("phone"));
									qq.setText(json2.optString("qq"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---收货地址---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MyAdrresActivity.this,
						"");
			}
		};
		jsonRequest1.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest1);
	}

	 /**
	  * Builds the popup on first use and shows it at the bottom of the window anchored to vv; the
	  * two click listeners are attached again on each call, replacing the previous ones, so they
	  * read the current maplist and chongzhilay state.
	  */
	 private void showADD(Context context, View vv) {
	        if (inflater == null) {
	            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }
	        if (shaixuan == null) {
	            shaixuan = inflater.inflate(R.layout.addadress, null, false);
	        }
	        TextView addadressqq = (TextView) shaixuan.findViewById(R.id.addadress);
	        TextView addzhanghu = (TextView) shaixuan.findViewById(R.id.addzhanghao);
	 
	        addadressqq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing first also runs the dismiss listener, which calls
					// cbdao.setbackground with 1.0f before the next screen starts.
					popWindow.dismiss();
					// With no addresses yet, the new Address is flagged isdefault "1"; with one or
					// two, a blank Address is sent; at three or more, only a tip is shown. For
					// example maplist size 2 opens the editor, size 3 does not.
					if(maplist.isEmpty()){
						itt = new Intent(MyAdrresActivity.this, ModifyAddressActivity.class);
						Address ad = new Address();
						ad.setIsdefault("1");
						itt.putExtra("address", ad);
						itt.putExtra("type", "add");
						startActivity(itt);	
					}
					else if(maplist.size()<3){
						itt = new Intent(MyAdrresActivity.this, ModifyAddressActivity.class);
						itt.putExtra("address", new Address());
						itt.putExtra("type", "add");
						startActivity(itt);	
					}else{
						UIHelper.showTips(MyAdrresActivity.this,R.drawable.tips_smile, "收货地址已达上限");
					}					
				}
			});
	        addzhanghu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					// isShown is true only while chongzhilay is visible, which sendChongzhi sets
					// when the account reply carries a map, so a second account cannot be added
					// from here.
					if(chongzhilay.isShown()){
						UIHelper.showTips(MyAdrresActivity.this,R.drawable.tips_smile, "充值账户已达上限");
					}else{
						itt = new Intent(MyAdrresActivity.this, ModifyChongzhi.class);
						itt.putExtra("tel", "");
						itt.putExtra("qq", "");
						startActivity(itt);	
					}			
				}
			});        
	 
	        if (popWindow == null) {
	            // The final true makes the popup focusable; outside touch plus a background
	            // drawable lets a tap outside the content close it.
	            popWindow = new PopupWindow(shaixuan, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
	            popWindow.setAnimationStyle(R.style.AnimationPreview);
	            popWindow.setFocusable(true);
	            popWindow.setOutsideTouchable(true);
	            popWindow.setBackgroundDrawable(new BitmapDrawable());
	            popWindow.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss() {
						cbdao.setbackground(1.0f, MyAdrresActivity.this);
					}
				});
	        }
	        // Called with 0.5f just before showing; the dismiss listener restores it with 1.0f, so
	        // each show is paired with one dismiss.
	        cbdao.setbackground(0.5f, this);
	        popWindow.showAtLocation(vv, Gravity.BOTTOM, 0, 0);
	    }
}
