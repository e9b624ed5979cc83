/*
 * Shows a paged list of newly announced results, loaded from the server into dbnsList, which the
 * NewShowAdapter displays. initView lays out the screen, then inttop and initListview wire up the
 * list and fetch page 1 at once. Pulling down resets to page 1 and reloads, while pulling up
 * increments pageno and appends the next page. Tapping an item opens ProductdetailActivity with
 * that item's product and period ids. Two back presses within two seconds end the process.
 */
package com.ralmetro.onebuy.activity.newshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.adapter.NewShowAdapter;
import com.ralmetro.onebuy.domain.DuobaoNewShow;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewShowActivity extends BaseActivity {
	
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private TextView title = null;
	private PullToRefreshListView pullrefresh = null;
	private NewShowAdapter showAdapter = null;
	private List<DuobaoNewShow> dbnsList = new ArrayList<DuobaoNewShow>();
	/**
	 * Page number sent with the next request; it starts at 1, is reset by pull-down and by
	 * destroyView, is raised by pull-up, and is lowered again after a failed request.
	 */
	private int pageno = 1;
	private ListView listview = null;
	private Intent itt = null;
	
	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long lastBackTime = 0;
	
	@Override
	public void initView() {
		setContentView(R.layout.main_newshow);
		inttop();
	}
	
	private void inttop() {
		title = (TextView)findViewById(R.id.title);
		title.setText("最新揭晓");
		initListview();
	}

	private void initListview() {
		pullrefresh = (PullToRefreshListView) findViewById(R.id.pullrefr);
		listview = pullrefresh.getRefreshableView();
		showAdapter = new NewShowAdapter(dbnsList, this);
		listview.setAdapter(showAdapter);
		initonrefrsh();

		sendrequest();
	}

	private void initonrefrsh() {
		pullrefresh.setMode(Mode.BOTH);
		pullrefresh.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is cleared and redrawn before the request, so page 1 is not appended
				// after the old rows.
				if (pullrefresh.getCurrentMode() == Mode.PULL_FROM_START) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pageno = 1;
							dbnsList.clear();
							showAdapter.notifyDataSetChanged();
							sendrequest();
						}
					});
				} else if (pullrefresh.getCurrentMode() == Mode.PULL_FROM_END) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pageno++;
							sendrequest();
						}
					});
				}
			}
		});
		pullrefresh.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position,
					long id) {
				// Click positions count the list's header views; subtracting them gives the
				// dbnsList index, e.g. position 1 with one header maps to index 0.
				position -= ((ListView) adapterview).getHeaderViewsCount();
				itt = new Intent(NewShowActivity.this, ProductdetailActivity.class);
				
				itt.putExtra("productid", dbnsList.get(position).getProduct_id()+"");
				itt.putExtra("periodid", dbnsList.get(position).getPeriod_id()+"");
				
				System.out.println("商品ID-->"+dbnsList.get(position).getProduct_id()+"\n"
						+"夺宝编号"+dbnsList.get(position).getPeriod_id());
				startActivity(itt);
			}
		});
	}
	
	/**
	 * Posts pageno with a fixed page size of 10 and appends any returned items. It never clears
	 * dbnsList itself, so replacing rows relies on the pull-down path clearing the list first.
	 */
	private void sendrequest() {
		json = new JSONObject();
		try {
			json.put("pagesize", "10");
			json.put("pageno", pageno+"");
		} catch (Exception e) {}
		
		jsonRequest = new JsonObjectRequest(Method.POST, 
				FaceParams.getSingleton().getNewAnnounce, 
				json, 
				new Listener<JSONObject>() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(JSONObject response) {
				// 隐藏加载框
				UIHelper.hideDialogForLoading();
				// 获取状态码
				int code = response.optInt("code");
				try {
					// Items are converted with the shared Gson instance into DuobaoNewShow objects
					// and appended in server order; a code other than 1 leaves the list unchanged.
					if (code == 1) {
						JSONArray jaa = response.getJSONArray("list");
						for (int i=0; i<jaa.length(); i++) {
							JSONObject jj = jaa.getJSONObject(i);
							DuobaoNewShow dnns = MyApplication.gson.fromJson(jj.toString(), DuobaoNewShow.class);
							dbnsList.add(dnns);
						}
						Log.d("---最新揭晓---->", "response -> " + dbnsList.toString());
						showAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}}, 
				new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---最新揭晓---->", error.getMessage(), error);
						// 隐藏加载框
						UIHelper.hideDialogForLoading();
						// 失败的那一页下次上拉时重新请求
						if (pageno > 1) {
							// Page 1 is the floor; e.g. after page 3 fails, pageno returns to 2
							// and the next pull-up increments it back to 3.
							pageno--;
						}
					}}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(NewShowActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		
		// The refresh indicator is closed by a timer after one second, whether or not the response
		// has arrived.
		pullrefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullrefresh.onRefreshComplete();
			}
		}, 1*1000);
	}
	
	@Override
	public void destroyView() {
		json = null;
		jsonRequest = null;
		title = null;
		pullrefresh = null;
		showAdapter = null;
		dbnsList = null;
		pageno = 1;
	}
	
	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// The first press, or a press more than 2000 ms after the last recorded one, shows the
		// toast and records its time. E.g. presses at 0 ms and at 1500 ms end the process, while a
		// second press at 2500 ms only shows the toast again.
		if (curTime - lastBackTime > 2000) {
			lastBackTime = curTime;
			Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
		} else {
			System.exit(0);
		}
	}
}
