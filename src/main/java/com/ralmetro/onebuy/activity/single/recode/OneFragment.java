/*
 * Shows the user's records in a pull-to-refresh list, one page of ten at a time, with no value in
 * the open-state filter. The layout is inflated once in onCreate and returned by onCreateView.
 * lazyLoad binds it and sends the first request only when the view exists, the fragment is visible
 * and it has not loaded before. Pulling down resets pageno to 1 and empties dbrlist, while pulling
 * up advances pageno. Either way sendBannarequest posts the page and its reply appends parsed
 * records to dbrlist, the list the adapter displays. Tapping a row opens the product detail for
 * that record.
 */
package com.ralmetro.onebuy.activity.single.recode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.adapter.DuoBaoRecodeAdapter;
import com.ralmetro.onebuy.basefragment.BaseFragment;
import com.ralmetro.onebuy.domain.DuoBaoRecode;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends BaseFragment {
	private boolean isPrepared;
	/**
	 * Set once the first load starts, so later lazyLoad calls return at once and the list is not
	 * bound twice.
	 */
	private boolean mHasLoadedOnce;
	private View view = null;
	private Activity mActivity;
	private LayoutInflater mInflater;
	// 网络请求部分
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	// 上拉刷新相关
	private int pageno = 1;
	// 上拉刷新
	private PullToRefreshListView pulltorefresh = null;
	// listview
	private ListView listview = null;
	// 夺宝记录数据
	private DuoBaoRecodeAdapter dbrAdapter = null;
	/**
	 * The adapter holds this same list, so every clear or add must be followed by
	 * notifyDataSetChanged.
	 */
	private List<DuoBaoRecode> dbrlist = new ArrayList<DuoBaoRecode>();
	private Intent itt = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = getActivity();
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = mInflater.inflate(R.layout.one, null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Marked prepared before lazyLoad so that call can pass its guard; if isVisible is still
		// false it returns early and loading waits for a later lazyLoad call.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {

		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		mHasLoadedOnce = true;
		inittop(view);

	}

	@Override
	protected void inittop(View vv) {
		pulltorefresh = (PullToRefreshListView) vv.findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();

		dbrAdapter = new DuoBaoRecodeAdapter(dbrlist, mActivity);
		listview.setAdapter(dbrAdapter);

		// BOTH enables pull-down refresh and pull-up paging on the same list.
		pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);// 显示上拉和下拉标签
		// 设置刷新时监听
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// 判断是下拉还是上拉刷新
				// 下拉刷新
				if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

					// 在主线程中刷新
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Page number, list contents and adapter are reset together before the
							// first page is requested again.
							pageno = 1;// 重置页码
							dbrlist.clear();// 清空list
							dbrAdapter.notifyDataSetChanged();// 更新adapter
							sendBannarequest();
						}
					});
				} else {// 上划加载
					if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// Incremented before sending; example: after the initial load
								// pageno is 1, one pull up requests page 2 and a later pull down
								// sets it back to 1.
								pageno++;
								sendBannarequest();
							}
						});
					}
				}
			}
		});
		pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itt = new Intent(mActivity, ProductdetailActivity.class);
				// position counts the list's header rows, which are taken off before it indexes
				// dbrlist; both ids are sent as strings.
				position -= ((ListView) parent).getHeaderViewsCount();
				itt.putExtra("productid", dbrlist.get(position).getProduct_id()+"");
				itt.putExtra("periodid", dbrlist.get(position).getPeriod_id()+"");
				mActivity.startActivity(itt);
			}
		});
		// Sends the first page once the list and listeners are in place.
		sendBannarequest();
	}

	/**
	 * @desc 请求夺宝记录数据
	 */
	private void sendBannarequest() {
		try {
			json = new JSONObject();
			// All parameters are sent as strings, including the page size and page number.
			json.put("pagesize", "10");// 每页条数
			json.put("pageno", pageno + "");// 页数
			json.put("isopened", "");// 开奖状态筛选
		} catch (Exception e) {
		}

		jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().getMySeizePeriod, json, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				Log.d("--夺宝----->", "response -> " + response.toString());
				UIHelper.hideDialogForLoading();
				int state = response.optInt("code");

				try {
					// A code other than 1 leaves dbrlist and the adapter untouched.
					if (state == 1) {
						JSONArray js = response.getJSONArray("list");
						int len = js.length();

						for (int i = 0; i < len; i++) {
							JSONObject jsinfo = js.getJSONObject(i);
							DuoBaoRecode record = MyApplication.gson.fromJson(jsinfo.toString(), DuoBaoRecode.class);
							// Records are appended in reply order with no check for duplicates, so
							// the same page loaded twice shows twice.
							dbrlist.add(record);
						}

						Log.d("---夺宝全部--->", "response -> " + dbrlist.toString());
						dbrAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(mActivity, "");
			}
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		// 延迟隐藏刷新
		pulltorefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 500);
	}

}
