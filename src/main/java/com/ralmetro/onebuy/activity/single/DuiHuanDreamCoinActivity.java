/*
 * Screen for converting dream beans into dream currency, with a paged history of past conversions
 * below it. The current bean and currency balances arrive as string extras and are shown in doudou
 * and bibi. The user picks one of six amount views, with the sixth filled in from
 * InputMoneyActivity. The confirm button then parses the picked view's text and posts a conversion
 * request. On success the two balances are updated on screen with the 100-to-1 rate the code uses.
 * The history list loads ten rows per page through a pull-to-refresh scroll view that shares the
 * same paging pattern as the other list screens.
 */
package com.ralmetro.onebuy.activity.single;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.DuiHuanJiLuAdapter;
import com.ralmetro.onebuy.domain.DuiHuanJiLu;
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
 * 兑换梦想币
 * 
 */
public class DuiHuanDreamCoinActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	/**
	 * Pull-to-refresh wrapper around the history area. Its refresh gestures drive the page
	 * counter, and its spinner is closed by a delayed post after each request.
	 */
	private PullToRefreshScrollView prorefresh;
	private TextView doudou = null;
	private TextView bibi = null;
	private ListView personlistview = null;
	private DuiHuanJiLuAdapter zhdAdapter = null;
	/**
	 * History rows owned by the adapter. Pages are appended in arrival order, and a pull-down
	 * clears the list.
	 */
	private List<DuiHuanJiLu> dulist = new ArrayList<DuiHuanJiLu>();
	private Button btnsure = null;

	// ---------控件
	List<TextView> tvlist = new ArrayList<TextView>();
	private TextView five = null;
	private TextView one = null;
	private TextView ten = null;
	private TextView twenty = null;
	private TextView fivty = null;
	private TextView other = null;

	// ---------背影
	private Drawable backred = null;
	private Drawable backgray = null;

	// ---------颜色
	private int redtext = 0;
	private int graytext = 0;

	/**
	 * Index into tvlist of the chosen amount. It starts at 0, so pressing confirm before any
	 * choice uses the first view's text, even though no view is highlighted yet.
	 */
	private int position = 0;

	@Override
	public void initView() {
		setContentView(R.layout.dreamcoin);

		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("兑换梦想币");
		activityleft.setOnClickListener(this);

		doudou = (TextView) findViewById(R.id.doudou);
		bibi = (TextView) findViewById(R.id.bibi);

		// Both balances are shown as given. sendDuihuan later parses them back with
		// Integer.parseInt, so they are expected to be plain integers.
		doudou.setText(getIntent().getStringExtra("dreamBeans"));
		bibi.setText(getIntent().getStringExtra("dreamCurrency"));

		btnsure = (Button) findViewById(R.id.btnsure);
		btnsure.setOnClickListener(this);

		prorefresh = (PullToRefreshScrollView) findViewById(R.id.pulltorefreshlistview);
		personlistview = (ListView) findViewById(R.id.personlistview);
		zhdAdapter = new DuiHuanJiLuAdapter(dulist, DuiHuanDreamCoinActivity.this);
		personlistview.setAdapter(zhdAdapter);
		initlistview();
		inttextview();
	}

	private void inttextview() {
		five = (TextView) findViewById(R.id.five);
		one = (TextView) findViewById(R.id.one);
		ten = (TextView) findViewById(R.id.ten);
		twenty = (TextView) findViewById(R.id.twenty);
		fivty = (TextView) findViewById(R.id.fivty);
		other = (TextView) findViewById(R.id.other);

		five.setOnClickListener(this);
		one.setOnClickListener(this);
		ten.setOnClickListener(this);
		twenty.setOnClickListener(this);
		fivty.setOnClickListener(this);
		other.setOnClickListener(this);

		tvlist.add(five);
		tvlist.add(one);
		tvlist.add(ten);
		tvlist.add(twenty);
		tvlist.add(fivty);
		tvlist.add(other);

		backred = getResources().getDrawable(R.drawable.layout_round_red);
		backgray = getResources().getDrawable(R.drawable.layout_round_gray);

		redtext = getResources().getColor(R.color.red);
		graytext = getResources().getColor(R.color.gray);
	}

	private void initlistview() {
		// A pull-down resets page to 1 and clears dulist before reloading. A pull-up increments
		// page and appends the next ten rows.
		prorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		prorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (prorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉刷新
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							page = 1;
							dulist.clear();
							zhdAdapter.notifyDataSetChanged();
							sendBannarequest();
						}
					});
				} else if (prorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 加载更多
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							page++;
							sendBannarequest();
						}
					});
				}
			}
		});
		
		// Loads the first history page once at setup, after the adapter has been bound in
		// initView.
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
		case R.id.five:
			position = 0;
			changered(position);
			break;
		case R.id.one:
			position = 1;
			changered(position);
			break;
		case R.id.ten:
			position = 2;
			changered(position);
			break;
		case R.id.twenty:
			position = 3;
			changered(position);
			break;
		case R.id.fivty:
			position = 4;
			changered(position);
			break;
		case R.id.other:
			position = 5;
			changered(position);
			// Opens the free-amount input with request code 17. The typed value comes back through
			// onActivityResult into the other view, which this click has already highlighted.
			Intent itt = new Intent(this, InputMoneyActivity.class);
			itt.putExtra("title", "梦想币");
			startActivityForResult(itt, 17);
			break;
		case R.id.btnsure:
			try {
				// Uses the chosen view's text as the amount. Any text that is not a plain integer,
				// such as an empty other view, throws and falls into the catch, which shows the
				// tip instead of sending.
				int num = Integer.valueOf(getValue(position));
				// 此处发起兑换梦想币的请求
				sendDuihuan(num + "");
			} catch (Exception e) {
				UIHelper.showTips(DuiHuanDreamCoinActivity.this,
						R.drawable.tips_smile, "请选择金额");
			}
			break;
		}
	}

	/* 发起请求 */
	private void sendBannarequest() {
		// Same paging body as the list screens: page size 10 and the current page as a string.
		json = new JSONObject();
		try {
			json.put("pagesize", "10");
			json.put("pageno", page + "");
		} catch (Exception e) {

		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().convertCurrencyDetailList, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						// optInt yields 0 for a missing code, so anything but code 1 leaves the
						// list unchanged. A JSONException during the loop keeps the rows added
						// before it.
						int code = response.optInt("code");
						if (code == 1) {
							int success = response.optInt("code");
							if (success == 1) {
								try {
									JSONArray jaa = response
											.getJSONArray("list");
									int size = jaa.length();
									for (int i = 0; i < size; i++) {
										JSONObject jj = jaa.getJSONObject(i);
										DuiHuanJiLu dnns = MyApplication.gson
												.fromJson(jj.toString(),
														DuiHuanJiLu.class);
										dulist.add(dnns);
									}
									zhdAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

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
						DuiHuanDreamCoinActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		// The spinner is closed after a fixed 1000 ms, whatever the state of the request.
		prorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				prorefresh.onRefreshComplete();
			}
		}, 1000);
	}

	@SuppressLint("NewApi")
	private void changered(int id) {
		for (int i = 0; i < tvlist.size(); i++) {
			if (id == i) {
				tvlist.get(i).setTextColor(redtext);
				tvlist.get(i).setBackground(backred);
			} else {
				tvlist.get(i).setTextColor(graytext);
				tvlist.get(i).setBackground(backgray);
			}
		}
	}

	/**
	 * Reads the displayed text of the view at pos. pos must be 0 to 5, matching the order tvlist
	 * was filled in.
	 */
	private String getValue(int pos) {
		return tvlist.get(pos).getText().toString().trim();
	}

	// 其他金额的
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 17, so a cancelled or
		// differently-coded return leaves the other view's text unchanged.
		if (requestCode == 17 && resultCode == 17) {
			String ff = data.getStringExtra("qian");
			other.setText(ff);
		}
	}

	// 发起兑换
	private void sendDuihuan(final String tt) {
		// Posts the amount as "dreamcurrency". The balance shown on screen is updated locally from
		// the reply rather than reloaded from the server.
		json = new JSONObject();
		try {
			json.put("dreamcurrency", tt);
		} catch (Exception e) {

		}
		
		jsonRequest = new JsonObjectRequest(Request.Method.POST,
				FaceParams.getSingleton().convertCurrency, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						int code = response.optInt("code");
						if (code == 1) {
							int success = response.optInt("code");
							if (success == 1) {
								// Each unit of currency costs 100 beans. Example: beans "1000" and
								// currency "3" with tt "5" give 1000 - 5*100 = 500 beans and 3 + 5
								// = 8 currency.
								int doubles = Integer.parseInt(doudou
										.getText().toString().trim())
										- Integer.parseInt(tt) * 100;
								doudou.setText(doubles + "");
								int bb = Integer.parseInt(bibi.getText()
										.toString().trim())
										+ Integer.parseInt(tt);
								bibi.setText(bb + "");
							}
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
						DuiHuanDreamCoinActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		// Closes the history spinner after 1000 ms here as well, even though this request does not
		// come from a refresh gesture.
		prorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				prorefresh.onRefreshComplete();
			}
		}, 1000);
	}
}
