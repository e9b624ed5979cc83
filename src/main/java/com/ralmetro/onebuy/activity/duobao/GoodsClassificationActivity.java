/*
 * Shows a paged, pull-to-refresh list of products for one category, with two side pop-ups that
 * switch the category and the sort order, and a search screen that supplies a keyword. Every query
 * goes through sendBannarequest, which posts category_id, keyword, sorttype, a page size of 10 and
 * pageno. It then appends the returned "list" entries to taglist as FiveTag objects and refreshes
 * the adapter. Any change of category, sort or keyword follows the same order: reset pageno to 1,
 * clear taglist, notify the adapter, then send. Pulling down restarts at page 1 and pulling up
 * requests the next page.
 */
package com.ralmetro.onebuy.activity.duobao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.GoodsClassificationAdapter;
import com.ralmetro.onebuy.adapter.GoodsfenLeiAdapter;
import com.ralmetro.onebuy.dao.ChangeBckGroudDao;
import com.ralmetro.onebuy.dao.ChangeBckGroudDaoImpl;
import com.ralmetro.onebuy.domain.DuoBaoClassification;
import com.ralmetro.onebuy.domain.FiveTag;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsClassificationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The two bars that open the category pop-up and the sort pop-up.
	 */
	private RelativeLayout fenlei = null, jiexiao = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	/**
	 * Sort code sent to the server; it starts at 1, the sort pop-up sets 2 to 5, and it is also
	 * copied onto each FiveTag as its type.
	 */
	private int sorttype = 1;
	/**
	 * Search text; it stays empty until the search screen returns one.
	 */
	private String keyword = "";
	private String category_id = "";
	/**
	 * 1-based page number; it is reset to 1 on every new query and raised by pulling from the end.
	 */
	private int pageno = 1;
	private PopupWindow popWindowproduct = null;
	/**
	 * Categories shown in the category pop-up; initView replaces this empty list with the "list"
	 * extra.
	 */
	private List<DuoBaoClassification> dbclist = new ArrayList<DuoBaoClassification>();
	private LayoutInflater inflater = null;
	private View shaixuan = null, jxview = null;
	private PopupWindow popWindowjiexiao = null;
	private LinearLayout layview = null;
	/**
	 * Called with 0.5f when a pop-up opens and with 1f when it is dismissed.
	 */
	private ChangeBckGroudDao cbdao = new ChangeBckGroudDaoImpl();
	private PullToRefreshListView pulltorefresh = null;
	/**
	 * Rows shown by goodAdapter; responses append to it, so it must be cleared before any page-1
	 * request.
	 */
	private List<FiveTag> taglist = new ArrayList<FiveTag>();
	private GoodsfenLeiAdapter goodAdapter = null;
	private ListView listview = null;
	private TextView activitytitle = null;
	private ImageView activityright = null;
	private Intent itt = null;
	private WindowManager wm = null;
	/**
	 * Filled once by initwindows; both pop-ups are half of widthPixels wide, and the sort pop-up
	 * is offset by that same half.
	 */
	private DisplayMetrics outMetrics = null;
	private ListView dbclistview = null;
	private GoodsClassificationAdapter dbcadapter = null;

	@Override
	public void initView() {
		setContentView(R.layout.activity_goods_classification);
		// Must run before either pop-up is built, since both read outMetrics.widthPixels.
		initwindows();
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activityright = (ImageView) findViewById(R.id.activityright);
		activityright.setOnClickListener(this);
		btnfinish(R.id.back, this);
		activitytitle.setText(getIntent().getStringExtra("title"));
		// Unchecked cast of the serialized category list passed in by the caller.
		dbclist = (List<DuoBaoClassification>) getIntent()
				.getSerializableExtra("list");
		category_id = getIntent().getStringExtra("category_id");
		layview = (LinearLayout) findViewById(R.id.layview);
		fenlei = (RelativeLayout) findViewById(R.id.fenlei);
		jiexiao = (RelativeLayout) findViewById(R.id.jiexiao);
		fenlei.setOnClickListener(this);
		jiexiao.setOnClickListener(this);
		pulltorefresh = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();
		goodAdapter = new GoodsfenLeiAdapter(taglist, this);
		listview.setAdapter(goodAdapter);
		initonrefrsh();
		sendBannarequest();
	}

	private void initonrefrsh() {
		// BOTH enables a pull from the top, which restarts the list, and a pull from the bottom,
		// which loads the next page.
		pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pageno = 1;
							// The list is cleared before the request so that page 1 replaces the
							// rows instead of extending them.
							taglist.clear();
							goodAdapter.notifyDataSetChanged();
							sendBannarequest();
						}
					});
				} else if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Example: with pages 1 and 2 loaded, a pull from the end sets pageno
							// to 3; if that request fails, the error handler puts it back to 2.
							pageno++;
							sendBannarequest();
						}
					});
				}
			}
		});
		pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityright:
			itt = new Intent(this, HotSearchctivity.class);
			// Request code 17; onActivityResult acts only when the result code is also 17.
			startActivityForResult(itt, 17);
			break;
		case R.id.fenlei:
			showList(this, layview);
			break;
		case R.id.jiexiao:
			showJiexiao(this, layview);
			break;
		default:
			break;
		}
	}

	// 发送请求
	private void sendBannarequest() {
		// A first page starts the list again, so an earlier answer still on its way is dropped.
		if (pageno == 1 && jsonRequest != null) {
			jsonRequest.cancel();
		}
		try {
			// All fields are sent as strings, e.g. sorttype 3 and pageno 2 become "3" and "2".
			json = new JSONObject();
			json.put("category_id", category_id);
			json.put("keyword", keyword);
			json.put("sorttype", sorttype + "");
			json.put("pagesize", "10");
			json.put("pageno", pageno + "");
			System.out.println("json----》" + json.toString());
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST, FaceParams
				.getSingleton().getSeizeProduct, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						try {
							// A missing "list" throws and skips the whole page; a failure partway
							// through the array keeps the rows already added but skips
							// notifyDataSetChanged.
							JSONArray jaa = response.getJSONArray("list");
							for (int i = 0, size = jaa.length(); i < size; i++) {
								JSONObject jj = jaa.getJSONObject(i);
								FiveTag ftag = MyApplication.gson.fromJson(
										jj.toString(), FiveTag.class);
								// Each row records the sort code in force when it arrived.
								ftag.setType(sorttype + "");
								taglist.add(ftag);
							}
							goodAdapter.notifyDataSetChanged();
						} catch (Exception e) {

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("------->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
						// The failed page is asked for again by the next pull from the bottom.
						if (pageno > 1) {
							pageno--;
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(
						GoodsClassificationActivity.this, "");
			}
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		// The refresh indicator is closed after a fixed 1000 ms, independent of when the response
		// arrives.
		pulltorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 1000);
	}

	private void initwindows() {
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
	}

	/**
	 * 商品分类
	 */
	private void showList(Context context, View vv) {
		// The inflater, pop-up view, pop-up and its list are built on first use and reused on
		// later opens.
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (shaixuan == null) {
			shaixuan = inflater.inflate(R.layout.goodspopup, null, false);
		}
		if (popWindowproduct == null) {
			// Half the screen wide and full height; the final true makes the window focusable.
			popWindowproduct = new PopupWindow(shaixuan,
					outMetrics.widthPixels / 2, LayoutParams.MATCH_PARENT, true);
			popWindowproduct.setAnimationStyle(R.style.AnimationLEFT_RIGHT);
			popWindowproduct.setFocusable(true);
			popWindowproduct.setOutsideTouchable(true);
			// A background drawable is set so that outside touches can dismiss the pop-up.
			popWindowproduct.setBackgroundDrawable(new BitmapDrawable());
			popWindowproduct.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					cbdao.setbackground(1f, GoodsClassificationActivity.this);
				}
			});
		}
		if (dbclistview == null) {
			dbclistview = (ListView) shaixuan.findViewById(R.id.dbpopuplistview);
			dbcadapter = new GoodsClassificationAdapter(this, dbclist);
			dbclistview.setAdapter(dbcadapter);
			dbclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long id) {
					popWindowproduct.dismiss();
					// Picking a category retitles the screen, switches category_id and reloads
					// from page 1 with the current sort and keyword.
					activitytitle.setText(dbclist.get(position)
							.getCategoryname());
					// The category id is stored as text by concatenating it with an empty string.
					category_id = dbclist.get(position).getCategory_id() + "";
					pageno = 1;
					taglist.clear();
					goodAdapter.notifyDataSetChanged();
					sendBannarequest();
				}
			});
		}
		// The dimming is applied just before showing; the dismiss listener restores it.
		cbdao.setbackground(0.5f, this);
		popWindowproduct.showAsDropDown(vv, 0, 0);
	}

	/**
	 * 排序方式
	 */
	private void showJiexiao(Context context, View vv) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (jxview == null) {
			jxview = inflater.inflate(R.layout.jiexiao, null, false);
		}
		if (popWindowjiexiao == null) {
			popWindowjiexiao = new PopupWindow(jxview,
					outMetrics.widthPixels / 2, LayoutParams.MATCH_PARENT, true);
			popWindowjiexiao.setAnimationStyle(R.style.AnimationRIGHT_LEFT);
			popWindowjiexiao.setFocusable(true);
			popWindowjiexiao.setOutsideTouchable(true);
			popWindowjiexiao.setBackgroundDrawable(new BitmapDrawable());
			popWindowjiexiao.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					cbdao.setbackground(1f, GoodsClassificationActivity.this);
				}
			});
		}
		// The four option views are looked up and given new listeners on every open, replacing the
		// previous listeners.
		TextView one = (TextView) jxview.findViewById(R.id.one);
		TextView two = (TextView) jxview.findViewById(R.id.two);
		TextView three = (TextView) jxview.findViewById(R.id.three);
		TextView four = (TextView) jxview.findViewById(R.id.four);
		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowjiexiao.dismiss();
				// The four entries map in order to sort codes 2, 3, 4 and 5.
				sorttype = 2;
				pageno = 1;
				taglist.clear();
				goodAdapter.notifyDataSetChanged();
				sendBannarequest();
			}
		});
		two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowjiexiao.dismiss();
				sorttype = 3;
				pageno = 1;
				taglist.clear();
				goodAdapter.notifyDataSetChanged();
				sendBannarequest();
			}
		});
		three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowjiexiao.dismiss();
				sorttype = 4;
				pageno = 1;
				taglist.clear();
				goodAdapter.notifyDataSetChanged();
				sendBannarequest();
			}
		});
		four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowjiexiao.dismiss();
				sorttype = 5;
				pageno = 1;
				taglist.clear();
				goodAdapter.notifyDataSetChanged();
				sendBannarequest();
			}
		});
		cbdao.setbackground(0.5f, this);
		// The x offset of half the screen width places this pop-up on the right half, while the
		// category pop-up opens at offset 0.
		popWindowjiexiao.showAsDropDown(vv, outMetrics.widthPixels / 2, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 17 from the search screen starts a new query; data is read without
		// a null check, so that screen must return an Intent.
		if (requestCode == 17
				&& resultCode == 17) {
			pageno = 1;
			taglist.clear();
			goodAdapter.notifyDataSetChanged();
			// The keyword is set before sending so the reload uses the new search text; the
			// category and sort stay unchanged.
			keyword = data.getStringExtra("keyword");
			sendBannarequest();
		}
	}
}
