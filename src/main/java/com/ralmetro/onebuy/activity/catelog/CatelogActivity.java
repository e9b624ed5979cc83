/*
 * Shows the shopping cart as a paged list with pull-down refresh and pull-up loading of the next
 * page. sendrequest posts the page number to the cart endpoint and appends the returned items to
 * cataloglist, which the adapter reads. It then shows either the list with an item count and a
 * summed total, or the empty-cart view. A receiver registered between onStart and onStop adjusts
 * the shown total by one on "+1" and "-1" broadcasts, and reloads from page one on a delete
 * broadcast.
 */
package com.ralmetro.onebuy.activity.catelog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralmetro.onebuy.adapter.CatalogAdapter;
import com.ralmetro.onebuy.domain.Catalog;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatelogActivity extends BaseActivity implements OnClickListener {
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private TextView title = null;// 标题
	private PullToRefreshListView pullrefresh = null;// 下拉刷新
	/**
	 * One-based page sent to the server. It is reset to 1 for a full reload and raised by one for
	 * each pull-up.
	 */
	private int pageno = 1;
	private ListView listview = null;
	private Intent itt = null;
	private CatalogAdapter cAdapter = null;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<Catalog> cataloglist = new ArrayList<Catalog>();
	private TextView buytotal = null;// 购物车商品总数
	private TextView money = null;// 商品总价格
	private TextView gopayfor = null;// 去结算
	private LinearLayout moneylay = null;// 商品总价格linearlayout
	private LinearLayout nogoods = null;// 没有商品的情况

	private RelativeLayout pullrelat = null;

	private IntentFilter intentFilter = null;// 广播注册器
	private MyBroadReceive myreceive = null;

	@Override
	protected void onResume() {
		System.out.println("购物车显示了");
		super.onResume();
		// A reload happens only once the user has paged past page one. While pageno is still 1 the
		// list is left as loaded.
		if (pageno != 1) {
			pageno = 1;
			cataloglist.clear();
			cAdapter.notifyDataSetChanged();
			sendrequest();
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.main_catelog);
		inttop();
	}

	/**
	 * Views must be bound and the adapter set before initonrefrsh and sendrequest, because both
	 * use pullrefresh and cAdapter.
	 */
	private void inttop() {

		title = (TextView) findViewById(R.id.title);
		title.setText("购物车");

		pullrelat = (RelativeLayout) findViewById(R.id.pullrelat);

		buytotal = (TextView) findViewById(R.id.buytotal);// 购物车商品的总数
		money = (TextView) findViewById(R.id.money);// 商品总价
		gopayfor = (TextView) findViewById(R.id.gopayfor);
		gopayfor.setOnClickListener(this);
		moneylay = (LinearLayout) findViewById(R.id.moneylay);
		nogoods = (LinearLayout) findViewById(R.id.nogoods);

		pullrefresh = (PullToRefreshListView) findViewById(R.id.pullrefr);
		listview = pullrefresh.getRefreshableView();

		cAdapter = new CatalogAdapter(cataloglist, CatelogActivity.this);

		listview.setAdapter(cAdapter);

		initonrefrsh();

		sendrequest();

	}

	private void initonrefrsh() {
		// 下拉刷新分为两个步骤,第一步是设置刷新模式
		pullrefresh.setMode(Mode.BOTH);

		// 第二部注册一个刷新的监听器
		pullrefresh
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// A pull from the top clears the list and starts over at page one. A pull
						// from the bottom requests the next page and appends it to what is already
						// loaded.
						if (pullrefresh.getCurrentMode() == Mode.PULL_FROM_START) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									pageno = 1;
									cataloglist.clear();
									cAdapter.notifyDataSetChanged();
									sendrequest();
								}
							});
						} else if (pullrefresh.getCurrentMode() == Mode.PULL_FROM_END) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// For example, after two pull-ups pageno is 3, and that page's
									// items are added after pages 1 and 2.
									pageno++;
									sendrequest();
								}
							});
						}
					}
				});

		// listview单项点击事件
		pullrefresh
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}

				});
	}

	private void sendrequest() {
		// The body asks for page pageno of 10 lines; the user comes from the headers FaceParams builds.
		json = new JSONObject();
		try {
			json.put("pagesize", "10");
			json.put("pageno", pageno + "");
		} catch (JSONException e) {
		}
		// The response is acted on only when code is 1. Any other code leaves the list and views
		// untouched.
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().getShoppingCart, json,
				new Response.Listener<JSONObject>() {

					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.e("--购物车---->", response.toString());
						if (response.optInt("code") == 1) {
							try {
								JSONArray jaa = response.getJSONArray("list");
								Catalog dnns;
								JSONObject jj;
								// Items are appended, not replaced, which is why full reloads
								// clear cataloglist first.
								int size = jaa.length();
								for (int i = 0; i < size; i++) {
									jj = jaa.getJSONObject(i);
									dnns = MyApplication.gson.fromJson(
											jj.toString(), Catalog.class);
									cataloglist.add(dnns);
								}
								cAdapter.notifyDataSetChanged();

								// Checked against the whole list, so an empty later page keeps the
								// list visible as long as earlier pages had items.
								if (!cataloglist.isEmpty()) {// 不是空的。有商品

									// The total sums getQuantity over every loaded item, not only
									// the new page. For example, items with quantities 2 and 3
									// show 5, while buytotal shows 2, the number of items.
									int allmonet = 0;

									pullrelat.setVisibility(View.VISIBLE);
									pullrefresh.setVisibility(View.VISIBLE);
									buytotal.setText(cataloglist.size() + "");
									moneylay.setVisibility(View.VISIBLE);
									nogoods.setVisibility(View.GONE);
									for (int i = 0; i < cataloglist.size(); i++) {
										allmonet = allmonet
												+ cataloglist.get(i)
														.getQuantity();
									}
									money.setText(allmonet + "");
								} else {
									moneylay.setVisibility(View.GONE);
									nogoods.setVisibility(View.VISIBLE);
									pullrefresh.setVisibility(View.GONE);
									pullrelat.setVisibility(View.GONE);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
						// Hides the loading dialog after every response, whatever its code.
						UIHelper.hideDialogForLoading();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---购物车---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			// 请求头
			@Override
			public Map<String, String> getHeaders() {
				// Headers for every cart request come from FaceParams, with an empty second
				// argument.
				return FaceParams.getSingleton().Headmap(CatelogActivity.this,
						"");
			}

		};
		// The tag lets the Volley queue cancel this request by tag.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		// The refresh spinner stops after a fixed second, whether or not the response has arrived.
		pullrefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullrefresh.onRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void destroyView() {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the receiver created in onStart, which pairs each registration with one
		// removal.
		unregisterReceiver(myreceive);
	}

	@Override
	protected void onStart() {
		super.onStart();
		intentFilter = new IntentFilter();
		myreceive = new MyBroadReceive();
		// Each action has a branch in MyBroadReceive. A new receiver is created and registered on
		// every onStart, and unregistered in onStop.
		intentFilter.addAction("com.ralmetro.allpeople");// 全人次广播
		intentFilter.addAction("com.ralmetro.wangwu");// ＋1广播
		intentFilter.addAction("com.ralmetro.zhangsan");// -1广播
		intentFilter.addAction("com.ralmetro.del");// 删除广播

		registerReceiver(myreceive, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gopayfor:// 去结算
			itt = new Intent(CatelogActivity.this, OrderActivity.class);
			startActivity(itt);
			break;
		default:
			break;
		}
	}

	private long lastBackTime = 0;// 判断退出程序

	@Override
	public void onBackPressed() {

		long curTime = System.currentTimeMillis();

		// The first press, or any press more than 2000 ms after the last toast, only shows a
		// toast. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
		// show the toast twice.
		if ((curTime - lastBackTime) > 2 * 1000) {
			lastBackTime = curTime;
			Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
		} else {
			System.exit(0);
		}
	}

	/**
	 * Inner class, so it updates this activity's views and list directly.
	 */
	public class MyBroadReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.ralmetro.allpeople")) {// 全人次广播

			} else if (intent.getAction().equals(
					"com.ralmetro.wangwu")) {// ＋1广播
				System.out.println("------INCREASE-----收到请求");
				// Parses the integer total that sendrequest wrote into money and shows it plus
				// one.
				int aa = Integer.valueOf(money.getText().toString().trim());
				money.setText((aa + 1) + "");
			} else if (intent.getAction().equals(
					"com.ralmetro.zhangsan")) {// -1广播
				System.out.println("------DINCREASE-----收到请求");
				// Shows the current integer total minus one.
				int bb = Integer.valueOf(money.getText().toString().trim());
				money.setText((bb - 1) + "");
			} else if (intent.getAction().equals(
					"com.ralmetro.del")) {// 删除广播
				System.out.println("我收到删除的消息了");
				// A deletion triggers the same full reload from page one as a pull-down.
				pageno = 1;
				cataloglist.clear();
				cAdapter.notifyDataSetChanged();
				sendrequest();

			}
		}

	}

}
