/*
 * Shows the user's exchange history in a pull-to-refresh list. initView sets the layout, title and
 * back button, builds the list and adapter, then posts one request for a page of 10 records. Each
 * element of the reply's list array is mapped by Gson into a DuiHuanJiLu and appended to dulist
 * before the adapter is notified.
 */
package com.ralmetro.onebuy.activity.single;

import android.util.Log;
import android.view.View;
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
import com.ralmetro.onebuy.adapter.DuiHuanJiLuAdapter;
import com.ralmetro.onebuy.domain.DuiHuanJiLu;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包兑换
 */
public class MyRedBegDuiHuanActivity extends BaseActivity {
	/**
	 * Wraps listview, which comes from getRefreshableView and carries the adapter.
	 */
	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	private DuiHuanJiLuAdapter zhdAdapter = null;
	/**
	 * Records are only appended, in the order the reply lists them.
	 */
	private List<DuiHuanJiLu> dulist = new ArrayList<DuiHuanJiLu>();
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	@Override
	public void initView() {
		this.setContentView(R.layout.duihuanjilu);
		this.setTitle(R.id.activitytitle, "兑换记录");
		this.btnfinish(R.id.activityleft, this);
		// Must run before sendBannarequest, which needs zhdAdapter and posts to pulltorefresh.
		initonrefrsh();
		sendBannarequest();
	}

	@Override
	public void destroyView() {

	}
	

	private void initonrefrsh() {
		pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();
		zhdAdapter = new DuiHuanJiLuAdapter(dulist, this);
		listview.setAdapter(zhdAdapter);
		// BOTH allows pulling from the top and from the bottom; onRefresh tells the two apart with
		// getCurrentMode.
		pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);

		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉刷新操作
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

						}
					});

				} else if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 滚动到底部的操作
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

						}
					});

				}

			}
		});

		pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

		});

	}

	/**
	 * 兑换记录
	 */
	private void sendBannarequest() {
		json = new JSONObject();
		try {
			// Page size and page number are both sent as strings.
			json.put("pagesize", "10");
			json.put("pageno", page + "");
		} catch (Exception e1) {
		}
		this.jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().convertCurrencyDetailList, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						// optInt yields 0 when code is missing, so such a reply is treated as a
						// failure instead of throwing.
						if (response.optInt("code") == 1) {
							if (response.optInt("code") == 1) {
								JSONArray jaa;
								try {
									jaa = response.getJSONArray("list");
									int size = jaa.length();
									for (int i = 0; i < size; i++) {
										JSONObject jj = jaa.getJSONObject(i);
										// Each element is turned back into text and mapped by
										// Gson, so its keys must match the fields of DuiHuanJiLu
										// or their serialized names.
										DuiHuanJiLu dnns = MyApplication.gson.fromJson(jj.toString(), DuiHuanJiLu.class);
										dulist.add(dnns);

									}
									// One notify after the loop; if an element fails to parse, the
									// ones before it stay in dulist but this call is skipped.
									zhdAdapter.notifyDataSetChanged();

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("------->", error.getMessage(), error);
						// An error only closes the loading dialog; the list keeps what it already
						// had.
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MyRedBegDuiHuanActivity.this, "");
			}
		};
		this.jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		// The refresh indicator is reset after a fixed 1000 ms, whatever the response.
		pulltorefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}
}
