/*
 * Shows the user's fund records as a paged list loaded from getMyFundList ten at a time. initView
 * wires the pull-to-refresh list and immediately requests the current page; pulling from the top
 * sets page to 1, clears dbjjlist and reloads, while pulling from the bottom increments page and
 * appends the next batch. Each reply with code 1 is turned into DuoBaoJiJin objects through Gson
 * and added to dbjjlist, which the adapter holds by reference. The refresh spinner is closed on a
 * fixed one-second timer, not when the reply arrives.
 */
package com.ralmetro.onebuy.activity.single;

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
import com.ralmetro.onebuy.adapter.DuoBaoJiJinAdapter;
import com.ralmetro.onebuy.domain.DuoBaoJiJin;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的夺宝基金
public class MyCashActivity extends BaseActivity implements OnClickListener {
	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	/**
	 * Shared with dbjjAdapter; pages are appended here in request order, so only the top pull
	 * clears it.
	 */
	private List<DuoBaoJiJin> dbjjlist = new ArrayList<DuoBaoJiJin>();
	private DuoBaoJiJinAdapter dbjjAdapter = null;
	@Override
	public void initView() {
		setContentView(R.layout.duobaojijin);
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("我的夺宝基金");
		activityleft.setOnClickListener(this);
		initonrefrsh();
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

	private void initonrefrsh() {
		pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		// BOTH enables pulling from the start for a reset and from the end for the next page;
		// getCurrentMode tells the listener which one fired.
		pulltorefresh.setMode(Mode.BOTH);
		listview = pulltorefresh.getRefreshableView();
		dbjjAdapter = new DuoBaoJiJinAdapter(dbjjlist, MyCashActivity.this);
		listview.setAdapter(dbjjAdapter);
		pulltorefresh.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pulltorefresh.getCurrentMode() == Mode.PULL_FROM_START) {
					// runOnUiThread runs the body at once when already on the UI thread, otherwise
					// posts it there.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							page = 1;
							// Clearing before the request keeps page 1 from being appended after
							// the old rows.
							dbjjlist.clear();
							dbjjAdapter.notifyDataSetChanged();
							sendBannarequest();
						}
					});

				} else if (pulltorefresh.getCurrentMode() == Mode.PULL_FROM_END) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// For example after the first page, page becomes 2 and the reply's
							// rows are added below the first ten.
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

			}
		});
	}

	private void sendBannarequest() {
		json = new JSONObject();
		try {
			// Both values are sent as strings; page 3 is sent as pageno "3" with pagesize "10".
			json.put("pagesize", "10");
			json.put("pageno", page + "");
		} catch (Exception e1) {
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().getMyFundList, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						int code = response.optInt("code");
						try {
							if (code == 1) {
								JSONArray jaa = response.getJSONArray("list");
								int size = jaa.length();
								for (int i = 0; i < size; i++) {
									JSONObject jj = jaa.getJSONObject(i);
									DuoBaoJiJin dnns = MyApplication.gson.fromJson(
											jj.toString(), DuoBaoJiJin.class);
									// Rows are appended, never replaced, so the top pull's clear
									// is what keeps a reload from duplicating rows.
									dbjjlist.add(dnns);
								}
								dbjjAdapter.notifyDataSetChanged();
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
						// The failed page is asked for again by the next pull from the bottom.
						if (page > 1) {
							page--;
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MyCashActivity.this,
						"");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		// onRefreshComplete is called one second after the request is queued, whether or not the
		// reply has come back.
		pulltorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}
}
