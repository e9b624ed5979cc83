/*
 * Lists rebate records page by page in a pull-to-refresh list. Each request posts pagesize "2" and
 * the current page to getShareRebateList. A code-1 response appends one map per entry, holding
 * changetime, mobilephone and currency as strings, to maplist, which FanLiDetailAdapter renders.
 * Pulling from the top resets to page 1 and clears the list, pulling from the bottom asks for the
 * next page, and a failed request steps the page back.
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
import com.ralmetro.onebuy.adapter.FanLiDetailAdapter;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanLiDetailActivity extends BaseActivity{
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	private FanLiDetailAdapter fldAdapter = null;
	/**
	 * Backing list given to the adapter. Entries are only appended or cleared, each time followed
	 * by notifyDataSetChanged.
	 */
	private List<Map<String, String>> maplist = new ArrayList<Map<String,String>>();
	@Override
	public void initView() {
		setContentView(R.layout.fanlidetail);
		setTitle(R.id.activitytitle, "返利明细");
		btnfinish(R.id.activityleft, this);
		initonrefrsh();
	}

	@Override
	public void destroyView() {

	}

	private void initonrefrsh(){
		pulltorefresh = (PullToRefreshListView)findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();
		fldAdapter = new FanLiDetailAdapter(maplist,this);
		listview.setAdapter(fldAdapter);
		// BOTH enables pulls from the start and from the end, and onRefresh tells them apart
		// through getCurrentMode.
		pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							// Page is reset before clearing so the request loads page 1 into an
							// empty list. For example, after pages 1 to 3 were loaded, a top pull
							// shows only page 1 again.
							page=1;
							maplist.clear();
							fldAdapter.notifyDataSetChanged();
							senddetail();
						}
					});
				}else if(pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// page is advanced before the response arrives and goes back on error.
							page=page+1;
							senddetail();
						}
					});
				}
			}
		});
		
		pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			}
		});
		// The first load uses the page value as it stands.
		senddetail();
	}
	
	
	/**
	 * 返利详情接口
	 */
	private void senddetail(){
		json = new JSONObject();
		try {
			json.put("pagesize","2");
			json.put("pageno",page+"");
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,FaceParams.getSingleton().getShareRebateList,json, new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> "+response.toString());
				UIHelper.hideDialogForLoading();
				
				try {
					// A non-1 code appends nothing. A page already advanced by a bottom pull stays
					// advanced, because only the error listener steps it back.
					if(response.getInt("code")==1){
						
						JSONArray array = response.getJSONArray("list");
						int length = array.length();
						for(int i=0;i<length;i++){
							Map<String, String> map = new HashMap<String, String>();
							map.put("changetime",array.getJSONObject(i).getString("changetime")+"");
							map.put("mobilephone",array.getJSONObject(i).getString("mobilephone")+"");
							map.put("currency",array.getJSONObject(i).getInt("currency")+"");
							maplist.add(map);
						}
						
						fldAdapter.notifyDataSetChanged();
						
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
				// The page never drops below 1. A failed page-1 request leaves it at 1, while a
				// failed pull for page 3 returns it to 2, so the next bottom pull asks for 3
				// again.
				if (page > 1) {
					page--;
				}
			}
		}){
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(FanLiDetailActivity.this, "");
			}
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		
		// The spinner stops after a fixed 1000 ms whether or not the response has arrived.
		pulltorefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}
	
}
