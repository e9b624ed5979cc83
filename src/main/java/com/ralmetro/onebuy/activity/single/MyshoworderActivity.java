/*
 * Shows the user's order-share list in a pull-to-refresh list that loads ten rows per page.
 * initView sets the layout, and inttop wires the title, back button, adapter and refresh listener
 * before loading page one. Pulling from the top resets pageno to 1 and clears showlist, pulling
 * from the bottom raises pageno, and both call sendrequest, which posts the passport id and page
 * to the show-order endpoint. Rows from a successful answer are appended to showlist, the same
 * list the adapter draws, so each batch ends with notifyDataSetChanged.
 */
package com.ralmetro.onebuy.activity.single;

import android.annotation.SuppressLint;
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

//我的晒单
public class MyshoworderActivity extends BaseActivity {
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private PullToRefreshListView pullrefresh = null;
	/**
	 * Page number starting at 1 and sent as a string; lowered again when a later page fails.
	 */
	private int pageno = 1;
	private ListView listview = null;
	/**
	 * Owned here and read directly by the adapter; changes only appear after notifyDataSetChanged.
	 */
	List<ShowOrderClass> showlist = new ArrayList<ShowOrderClass>();
	private ShowOrderAdapter soadapter = null;
	/**
	 * Source of the passportid sent with each request.
	 */
	private SharedPreferencesDao spdao = new SharedPreferencesDaoImpl();
	
	@Override
	public void initView() {
		this.setContentView(R.layout.wodeshaidan);
		this.inttop();
	}
	
	private void inttop() {
		this.setTitle(R.id.activitytitle, "我的晒单");
		this.btnfinish(R.id.activityleft, this);
		
		pullrefresh = (PullToRefreshListView) findViewById(R.id.pullrefresh);
		listview=pullrefresh.getRefreshableView();
		// The adapter is set before sendrequest runs, because the response listener notifies it.
		soadapter=new ShowOrderAdapter(showlist, MyshoworderActivity.this);
		listview.setAdapter(soadapter);
		initonrefrsh();
		sendrequest();
	}
	
	private void initonrefrsh() {
		// BOTH enables pulling from the top and from the bottom; getCurrentMode below tells which
		// gesture fired.
		pullrefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullrefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					MyshoworderActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							pageno=1;
							// Clearing before the request empties the screen at once, so page 1
							// rows are not appended to the old ones.
							showlist.clear();
							soadapter.notifyDataSetChanged();
							sendrequest();
						}
					});

				} else if (pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					MyshoworderActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Example: after page 1 (rows 1 to 10) a pull from the bottom sends
							// pageno "2" and its rows are appended as rows 11 to 20.
							pageno++;
							sendrequest();

						}
					});
				}
			}
		});
		
		pullrefresh.setOnItemClickListener(new
				AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                  		
                   }
			   });
	}
	
	@Override
	public void destroyView() {
		
	}
	
	//获取晒单列表
	private void sendrequest() {
		// A first page starts the list again, so an earlier answer still on its way is dropped.
		if (pageno == 1 && jsonRequest != null) {
			jsonRequest.cancel();
		}
		try {
			this.json = new JSONObject();
			// The passport id is read from shared preferences on every call, so a change there
			// applies to the next page.
			json.put("passportid", spdao.getStringParam(MyshoworderActivity.this, "passportid"));
			json.put("productid","");
			json.put("periodid","");
			json.put("pagesize","10");
			json.put("pageno", String.valueOf(pageno));
			System.out.println("传递的json------>"+json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getShowOrder, json,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.e("---晒单--->", response.toString());
						UIHelper.hideDialogForLoading();
						// optInt yields 0 when code is missing or not numeric, so such answers add
						// nothing.
						int code = response.optInt("code");
						try {
							if(code==1)//成功
							{
								// A missing list or a row Gson cannot map throws into the catch
								// below.
								JSONArray jaa=response.getJSONArray("list");
								int size=jaa.length();
								for(int i=0;i<size;i++)
								{
									JSONObject jj=jaa.getJSONObject(i);
									// Each row is turned back into text and mapped by the shared
									// Gson instance onto ShowOrderClass fields.
									ShowOrderClass dnns=MyApplication.gson.fromJson(jj.toString(), ShowOrderClass.class);
									showlist.add(dnns);
								}
								soadapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// Rows added before the bad entry are shown too.
							soadapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---晒单--->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
						// The failed page is asked for again by the next pull from the bottom.
						if (pageno > 1) {
							// Example: page 3 fails, pageno drops to 2, and the next bottom pull
							// asks for 3 again; page 1 is never lowered.
							pageno--;
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MyshoworderActivity.this, "");
			}
		};
		this.jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(this.jsonRequest);
		
		// The refresh indicator is closed after a fixed second whether or not the answer has
		// arrived, including on the first load.
		pullrefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullrefresh.onRefreshComplete();
            }
         }, 1000);
	}
}
