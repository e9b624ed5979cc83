/*
 * Shows the user's winning records as a paged list from getMySeizePeriodWinner, ten per request.
 * initView only builds the pull-to-refresh list; each onResume resets to page 1 and loads, pulls
 * from the top reload page 1 and pulls from the bottom append the next page. Replies with code 1
 * become MyGetRecode objects via Gson appended to relist, which getAdapter reads by reference.
 * Tapping any row opens MyGetRecodeDetailActivity with no extras.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.MyGetRecodeAdapter;
import com.ralmetro.onebuy.domain.MyGetRecode;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的中奖记录
public class MyGetRecodActivity extends BaseActivity implements OnClickListener {
	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	/**
	 * Filled only by sendBannarequest and cleared by onResume and the top pull, the two places
	 * that reset page to 1.
	 */
	private List<MyGetRecode> relist = new ArrayList<MyGetRecode>();
	private MyGetRecodeAdapter getAdapter = null;
	private Intent itt = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.zhongjiangjilu);
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("中奖记录");
		activityleft.setOnClickListener(this);
		// Sets up pulltorefresh and getAdapter, which onResume and sendBannarequest use; no data
		// is requested here.
		initonrefrsh();	
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// reload from the first page so returning to this screen does not append duplicates
		page = 1;
		relist.clear();
		// Notifying right after the clear shows an empty list until the first page arrives.
		getAdapter.notifyDataSetChanged();
		sendBannarequest();
	}


	@Override
	public void destroyView() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void sendBannarequest() {
		json = new JSONObject();
		try {
			// pageno is the current page as a string, e.g. page 2 sends "2" with pagesize "10".
			json.put("pagesize", "10");
			json.put("pageno", page + "");
		} catch (Exception e1) {
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().getMySeizePeriodWinner, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("---中奖记录---->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						int code = response.optInt("code");
						try {
							if (code == 1) {
								// getJSONArray throws when "list" is absent or not an array; the
								// catch then stops adding rows for that page.
								JSONArray jaa = response.getJSONArray("list");
								int size = jaa.length();
								for (int i = 0; i < size; i++) {
									JSONObject jj = jaa.getJSONObject(i);
									MyGetRecode dnns = MyApplication.gson.fromJson(
											jj.toString(), MyGetRecode.class);
									// Each page's rows go after the earlier ones in relist.
									relist.add(dnns);
								}
								getAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---中奖记录---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MyGetRecodActivity.this,
						"");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		// The spinner is closed one second after queuing, independent of when or whether the reply
		// arrives.
		pulltorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}
	
	private void initonrefrsh() {
		pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();
		getAdapter = new MyGetRecodeAdapter(relist, this);
		listview.setAdapter(getAdapter);
		// BOTH lets the listener tell a top pull from a bottom pull through getCurrentMode.
		pulltorefresh.setMode(Mode.BOTH);
		pulltorefresh.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pulltorefresh.getCurrentMode() == Mode.PULL_FROM_START) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Same reset as onResume: page 1, empty list, fresh request.
							page = 1;
							relist.clear();
							getAdapter.notifyDataSetChanged();
							sendBannarequest();
						}
					});

				} else if (pulltorefresh.getCurrentMode() == Mode.PULL_FROM_END) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Increments before sending, so the request asks for the page after
							// the last one loaded, for example 3 after pages 1 and 2.
							page++;
							sendBannarequest();
						}
					});
				}
			}
		});

		pulltorefresh.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position,
					long id) {
				// The intent carries no position or record, so the detail screen gets nothing
				// about the tapped row.
				itt = new Intent(MyGetRecodActivity.this, MyGetRecodeDetailActivity.class);
				startActivity(itt);
			}
		});
	}
	

}
