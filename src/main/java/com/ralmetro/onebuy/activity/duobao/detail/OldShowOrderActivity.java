/*
 * Lists past show-order posts for one product, ten per page, in a pull-to-refresh list. inttop
 * reads the productid extra, wires the list and adapter to showlist, installs the refresh
 * listeners and sends page 1. Each POST carries passportid and periodid as empty strings along
 * with productid, pagesize and pageno. The response adds Gson-parsed ShowOrderClass items only
 * when code is 1. Top pulls reset to page 1 and clear the list, bottom pulls advance pageno and
 * append, and the refresh indicator closes 1000 ms after each request is queued.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import android.annotation.SuppressLint;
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
import com.ralmetro.onebuy.adapter.ShowOrderAdapter;
import com.ralmetro.onebuy.dao.SharedPreferencesDao;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;
import com.ralmetro.onebuy.domain.ShowOrderClass;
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
 * 往期晒单
 * 
 * 网络请求类，分页加载
 *
 */
public class OldShowOrderActivity extends BaseActivity {

	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private PullToRefreshListView pullrefresh = null;
	private int pageno = 1;

	private ListView listview = null;
	/**
	 * Shared by reference with soadapter; cleared on a top pull and appended to by the response
	 * callback.
	 */
	List<ShowOrderClass> showlist = new ArrayList<ShowOrderClass>();
	private ShowOrderAdapter soadapter = null;

	private SharedPreferencesDao spdao = new SharedPreferencesDaoImpl();

	private String productid = "";


	@Override
	public void initView() {
		setContentView(R.layout.wodeshaidan);
		inttop();
	}

	// 初始化头部
	private void inttop() {

		setTitle(R.id.activitytitle, "往期晒单");
		btnfinish(R.id.activityleft, this);
		
		Intent intent = getIntent();
		// When the extra is absent this is null, and JSONObject.put then omits productid from the
		// request.
		productid = intent.getStringExtra("productid");


		pullrefresh = (PullToRefreshListView) findViewById(R.id.pullrefresh);
		listview = pullrefresh.getRefreshableView();
		
		soadapter = new ShowOrderAdapter(showlist,
				OldShowOrderActivity.this);
		
		listview.setAdapter(soadapter);

		// Listeners are set after pullrefresh and soadapter exist, since the refresh callbacks use
		// both; sendrequest comes last because it posts to pullrefresh.
		initonrefrsh();

		sendrequest();

	}


	private void initonrefrsh() {

		pullrefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullrefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// The current mode tells whether the pull came from the top, meaning reload, or
				// from the bottom, meaning next page.
				if (pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Resetting pageno and clearing the list before sending keeps page 1
							// from being appended after older pages.
							pageno = 1;
							showlist.clear();
							soadapter.notifyDataSetChanged();
							sendrequest();

						}
					});

				} else if (pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// After pages 1 to 3 are loaded, a bottom pull requests page 4 and its
							// rows are appended.
							pageno = pageno + 1;
							sendrequest();
						}
					});

				}
			}
		});

		
		// 当前页面的某个item点了之后的点击事件
		pullrefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {

			}
		});
	}

	@Override
	public void destroyView() {

	}


	private void sendrequest() {

		json = new JSONObject();
		try {
			// passportid and periodid are always sent as empty strings, so results depend on
			// productid and paging alone.
			json.put("passportid", "");// 用户id
			json.put("periodid", "");
			json.put("productid", productid);
			json.put("pagesize", "10");
			// The current page number is sent as a string, e.g. 2 becomes "2".
			json.put("pageno", pageno + "");
			System.out.println("传递的json------>" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getShowOrder, json,
				new Response.Listener<JSONObject>() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {

						Log.e("---晒单--->", response.toString());
						UIHelper.hideDialogForLoading();

						// optInt returns 0 when code is missing or not numeric, so such replies
						// add nothing to the list.
						int code = response.optInt("code");

						try {
							if (code == 1) {

								JSONArray jaa = response.getJSONArray("list");

								int size = jaa.length();

								for (int i = 0; i < size; i++) {

									JSONObject jj = jaa.getJSONObject(i);

									// Each element is turned back into a string and bound by the
									// application-wide Gson instance to ShowOrderClass.
									ShowOrderClass dnns = MyApplication.gson
											.fromJson(jj.toString(),
													ShowOrderClass.class);

									showlist.add(dnns);

								}

								// The adapter is notified once after the whole page has been
								// added.
								soadapter.notifyDataSetChanged();

							}

						} catch (Exception e) {
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---晒单--->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {

			/**
			 * 支持Header数据提交
			 */
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(OldShowOrderActivity.this, "");
			}

		};

		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);

		// The indicator is closed on a fixed 1000 ms delay after queuing rather than from the
		// response or error callback.
		pullrefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullrefresh.onRefreshComplete();
			}
		}, 1000);
	}
	
	
}
