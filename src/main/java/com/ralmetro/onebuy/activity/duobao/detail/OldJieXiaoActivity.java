/*
 * Shows past announcements for one product in a pull-to-refresh list with paging. The productid
 * extra and the pageno field go into every POST, and the response callback appends parsed OldShow
 * items to oldshowlist, which the adapter shares. Pulling from the top resets pageno to 1 and
 * clears the list before requesting; pulling from the bottom increments pageno and appends the
 * next page. The refresh indicator is closed on a fixed one-second timer started when each request
 * is queued, not by the response.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.OldJieXiaoAdapter;
import com.ralmetro.onebuy.domain.OldShow;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 往期揭晓页面
 */
public class OldJieXiaoActivity extends BaseActivity {

	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	/**
	 * Replaced in initView by the productid extra; getStringExtra gives null when the extra is
	 * absent, and JSONObject.put with a null value leaves the key out of the request.
	 */
	private String productid = "";
	/**
	 * One-based page counter that is sent with each request and changed only by the refresh
	 * handlers.
	 */
	private int pageno = 1;
	private List<OldShow> oldshowlist = new ArrayList<OldShow>();
	private OldJieXiaoAdapter oldAdapter = null;

	@Override
	public void initView() {

		setContentView(R.layout.oldjiexiao);

		setTitle(R.id.activitytitle, "往期揭晓");
		btnfinish(R.id.activityleft, this);

		Intent intent = getIntent();
		productid = intent.getStringExtra("productid");

		// Must run before sendBannarequest, which calls postDelayed on pulltorefresh and would
		// fail if the view were not yet assigned.
		initonrefrsh();

		sendBannarequest();

	}

	private void initonrefrsh() {
		pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();

		oldAdapter = new OldJieXiaoAdapter(oldshowlist, OldJieXiaoActivity.this);
		listview.setAdapter(oldAdapter);

		// BOTH enables pulling from the top and from the bottom; getCurrentMode below tells which
		// edge fired.
		pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							pageno = 1;
							// Old rows are cleared and the adapter notified before the request, so
							// page 1 is not appended on top of earlier pages.
							oldshowlist.clear();
							oldAdapter.notifyDataSetChanged();
							sendBannarequest();

						}
					});

				} else if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// After pages 1 and 2 are loaded, the next bottom pull sends pageno 3
							// and its items are appended after the existing rows.
							pageno = pageno + 1;
							sendBannarequest();
						}
					});

				}
			}
		});

		// 当前页面的某个item点了之后的点击事件
		pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	private void sendBannarequest() {
		json = new JSONObject();
		try {
			json.put("productid", productid);
			// pageno is sent as a string, e.g. 3 becomes "3".
			json.put("pageno", pageno + "");
			json.put("pagesize", "10");

		} catch (Exception e) {
		}

		jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getLastTimeSeize, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						UIHelper.hideDialogForLoading();
						try {

							JSONArray jaa = response.getJSONArray("list");

							int size = jaa.length();

							for (int i = 0; i < size; i++) {

								JSONObject jj = jaa.getJSONObject(i);

								// Uses the application-wide Gson instance to bind each element to
								// OldShow.
								OldShow dnns = MyApplication.gson.fromJson(
										jj.toString(), OldShow.class);

								oldshowlist.add(dnns);

							}
							System.out.println("-------------->"
									+ oldshowlist.toString());
							oldAdapter.notifyDataSetChanged();

						} catch (Exception e) {

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("------->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {

			/**
			 * 支持Header数据提交
			 */
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(
						OldJieXiaoActivity.this, "");
			}

		};

		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);

		// Closes the refresh indicator 1000 ms after queuing, whether or not the response has
		// arrived by then.
		pulltorefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void destroyView() {

	}
}
