/*
 * Shows the account detail screen: a balance text, a paged list of account entries and a recharge
 * button that opens ChongZhiActivity. initView builds the title and button, then initListview
 * attaches the adapter and refresh listener and loads the first page. A pull from the top resets
 * page to 1 and clears detaillist, a pull from the bottom raises page, and both call
 * sendBannarequest, which posts page and size to the account-details endpoint. When code is 1, the
 * answer's dreamCurrency goes into textView1 and its list rows are appended to detaillist, which
 * the adapter reads.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.ZhangHuDetailAdapter;
import com.ralmetro.onebuy.domain.ZhangHuDetail;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyzhanghudetailActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	/**
	 * Shared with the adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private List<ZhangHuDetail> detaillist = new ArrayList<ZhangHuDetail>();
	private ZhangHuDetailAdapter zhdeatailAdapter = null;
	/**
	 * Shows dreamCurrency from each successful answer, overwritten on every page.
	 */
	private TextView textView1 = null;
	private Button chongzhi = null;
	/**
	 * Holds the last intent built for the recharge screen.
	 */
	private Intent itt = null;

	@Override
	public void initView() {
		this.setContentView(R.layout.zhanghumingxi);
		this.setTitle(R.id.activitytitle, "账户明细");
		this.btnfinish(R.id.activityleft, this);
		this.chongzhi = (Button) this.findViewById(R.id.chongzhi);
		this.chongzhi.setOnClickListener(this);
		initListview();
	}

	private void initListview() {
		pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();
		// Created before sendBannarequest so the response listener has an adapter to notify.
		zhdeatailAdapter = new ZhangHuDetailAdapter(detaillist,
				MyzhanghudetailActivity.this);
		listview.setAdapter(zhdeatailAdapter);
		textView1 = (TextView) findViewById(R.id.textView1);
		initonrefrsh();
		sendBannarequest();
	}

	private void initonrefrsh() {
		// BOTH enables pulling from the top and from the bottom; the listener tells them apart by
		// getCurrentMode.
		pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					MyzhanghudetailActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							page = 1;
							// The list is emptied before the request, so page 1 replaces the old
							// rows instead of joining them.
							detaillist.clear();
							zhdeatailAdapter.notifyDataSetChanged();
							sendBannarequest();
						}
					});

				} else if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					MyzhanghudetailActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Example: with page at 2, a bottom pull sends pageno "3" and appends
							// up to ten more rows.
							page++;
							sendBannarequest();

						}
					});
				}
			}
		});

		pulltorefresh
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {

					}
				});
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Recharge opens ChongZhiActivity on top; this screen stays underneath it.
		case R.id.chongzhi:
			itt = new Intent(MyzhanghudetailActivity.this,
					ChongZhiActivity.class);
			startActivity(itt);
			break;
		}
	}

	private void sendBannarequest() {
		try {
			this.json = new JSONObject();
			// Only paging is sent; pagesize 10 matches the batch appended per pull.
			json.put("pageno", String.valueOf(page));
			json.put("pagesize", "10");
		} catch (Exception e) {
		}
		this.jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getAccountDetailsList, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						int code = response.optInt("code");
						try {
							// optInt gives 0 for a missing code, so such answers change nothing.
							if (code == 1)// 成功
							{
								JSONArray jaa = response.getJSONArray("list");
								int size = jaa.length();
								
								// list is read before object, so a missing list leaves the balance
								// unchanged; a missing object or a non-numeric dreamCurrency also
								// throws before any row is added.
								JSONObject jsobject= response
										.getJSONObject("object");
								// Example: a dreamCurrency of 250 shows as "250"; getInt also
								// accepts a numeric string.
								textView1.setText(""+jsobject.getInt("dreamCurrency"));
								for (int i = 0; i < size; i++) {
									JSONObject jj = jaa.getJSONObject(i);
									ZhangHuDetail dnns = MyApplication.gson
											.fromJson(jj.toString(),
													ZhangHuDetail.class);
									detaillist.add(dnns);
								}
								System.out
										.println("------->"
												+ detaillist.toString());
								// One notify after the loop redraws all the rows appended from
								// this page.
								zhdeatailAdapter.notifyDataSetChanged();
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
				return FaceParams.getSingleton().Headmap(
						MyzhanghudetailActivity.this, "");
			}
		};
		this.jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(this.jsonRequest);
		// The refresh indicator is stopped after one second whether or not the answer has come
		// back.
		pulltorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}
}
