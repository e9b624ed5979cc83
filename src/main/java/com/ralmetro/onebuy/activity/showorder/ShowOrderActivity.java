/*
 * Shows a paged list of order posts from the server in a pull-to-refresh list, and exits the app
 * on a quick double press of Back. Setup binds an adapter to the shared list showlist and then
 * sends the first page request. A pull-down resets the page number and clears the list before
 * requesting again. A pull-up asks for the next page and appends to it. Each request is a Volley
 * POST whose success handler turns the returned "list" array into ShowOrderClass objects through
 * the app's Gson instance.
 */
package com.ralmetro.onebuy.activity.showorder;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.ShowOrderAdapter;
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

public class ShowOrderActivity extends BaseActivity{

	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private PullToRefreshListView pullrefresh = null;
	/**
	 * One-based page number sent as "pageno". A pull-down resets it to 1 and a pull-up increments
	 * it, so it always names the page the next request fetches.
	 */
	private int pageno = 1;
	private ListView listview = null;
	private TextView title = null;
	/**
	 * Backing list owned by the adapter: responses only append to it and a pull-down clears it, so
	 * its order is page order.
	 */
	List<ShowOrderClass> showlist = new ArrayList<ShowOrderClass>();
	private ShowOrderAdapter soadapter = null;
	/**
	 * Time in milliseconds of the last Back press that showed the toast. Starting at 0 makes the
	 * first press always show the toast.
	 */
	private long lastBackTime = 0;
	

	@Override
	public void initView() {
		setContentView(R.layout.main_showorder);
		inttop();
	}
	
	private void inttop(){
		title = (TextView)findViewById(R.id.title);
		title.setText("晒单");
		pullrefresh = (PullToRefreshListView)findViewById(R.id.pullrefresh);
		listview = pullrefresh.getRefreshableView();
		// The adapter must be set before sendrequest runs so that rows appended by the first
		// response can be shown through notifyDataSetChanged.
		soadapter = new ShowOrderAdapter(showlist, ShowOrderActivity.this);
		listview.setAdapter(soadapter);
		initonrefrsh();
		sendrequest();
	}

	/* 上下拉刷新 */
	private void initonrefrsh() {
		// BOTH enables pulling from either end; getCurrentMode inside the listener tells which
		// gesture fired.
		pullrefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullrefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉刷新
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Clearing and notifying before the request keeps stale rows from
							// mixing with the fresh page one that the response appends.
							pageno = 1;
							showlist.clear();
							soadapter.notifyDataSetChanged();
							sendrequest();
						}
					});
				} else if (pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 加载更多
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The next response is appended after the rows already shown rather
							// than replacing them.
							pageno++;
							sendrequest();
						}
					});
				}
			}
		});
		pullrefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}

	@Override
	public void destroyView() {

	}
	
	/**
	 * Builds the paging body with a fixed page size of 10 and the current pageno as a string, then
	 * queues the POST on the app-wide Volley queue.
	 */
	private void sendrequest(){
		json = new JSONObject();
		try {
			json.put("passportid","");
			json.put("productid","");
			json.put("periodid","");
			json.put("pagesize","10");
			json.put("pageno",pageno+"");
			System.out.println("传递的json------>"+json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,FaceParams.getSingleton().getShowOrder,
				json, new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.e("---晒单--->",response.toString());
						UIHelper.hideDialogForLoading();
						// optInt gives 0 when "code" is absent, so only an explicit code of 1 adds
						// rows. If parsing throws partway, the rows already added stay in the list
						// without an adapter notify.
						int code = response.optInt("code");
						try {
							if (code == 1) {
								JSONArray jaa = response.getJSONArray("list");
								int size = jaa.length();
								for(int i=0;i<size;i++){
									JSONObject jj = jaa.getJSONObject(i);
									ShowOrderClass dnns = MyApplication.gson.fromJson(jj.toString(), ShowOrderClass.class);
									showlist.add(dnns);
								}
								soadapter.notifyDataSetChanged();
							}
						} catch(Exception e){
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---晒单--->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}){
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ShowOrderActivity.this,"");
			}
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		// The refresh spinner is closed after a fixed 1000 ms, whether or not the response has
		// arrived by then.
		pullrefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullrefresh.onRefreshComplete();
			}
		}, 1000);
	}
	
	// 双击退出
	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// Example: a press at T shows the toast and stores T. A second press at T+1500 exits,
		// while one at T+2500 shows the toast again and stores the new time.
		if ((curTime - lastBackTime) > 2000) {
			lastBackTime = curTime;
			Toast.makeText(ShowOrderActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT)
					.show();
		} else {
			System.exit(0);
		}
	}

}
