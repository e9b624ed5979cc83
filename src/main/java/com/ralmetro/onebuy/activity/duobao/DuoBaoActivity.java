/*
 * Drives a home screen. It fills a rotating ad banner with dot indicators, a grid of at most four
 * recent entries, a tab-sorted product grid and a category side popup from Volley POST requests.
 * The banner and recent-entry requests go out one second after setup through the shared Handler.
 * The recent-entry reply then sends the first tab request, so the tab grid loads only after that
 * reply. A single-thread scheduler advances the shared currentItem every five seconds and posts to
 * the Handler, so the ViewPager only changes on the main thread. Scrolling moves the tab bar
 * between two containers to pin it at the top, and a second back press within two seconds ends the
 * process.
 */
package com.ralmetro.onebuy.activity.duobao;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.adapter.AdDomainAdapter;
import com.ralmetro.onebuy.adapter.DuoBaoClassificationAdapter;
import com.ralmetro.onebuy.adapter.DuoBao_newshowAdapter;
import com.ralmetro.onebuy.adapter.FiveTagAdapter;
import com.ralmetro.onebuy.basefragment.MyScrollView;
import com.ralmetro.onebuy.basefragment.MyScrollView.OnScrollListener;
import com.ralmetro.onebuy.domain.AdDomain;
import com.ralmetro.onebuy.domain.DuoBaoClassification;
import com.ralmetro.onebuy.domain.DuobaoNewShow;
import com.ralmetro.onebuy.domain.FiveTag;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.MyGridView;
import com.ralmetro.onebuy.util.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 首页
 *
 */
public class DuoBaoActivity extends BaseActivity implements
		OnClickListener, OnScrollListener {

	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	private ViewPager adViewPager;// 广告轮播控件
	private List<AdDomain> adList;
	private TextView title = null;
	private Intent itt = null;

	private LinearLayout fail = null;
	/**
	 * Written by the scheduler thread in ScrollTask and by the main thread in
	 * MyPageChangeListener, so volatile lets each thread read the other's latest value.
	 */
	private volatile int currentItem = 0; // 当前图片的索引号
	private AdDomainAdapter adadapter = null;
	// 定义一个布局
	private LinearLayout pointLayout = null;
	/**
	 * The dot now marked as checked; the page listener resets it to the plain dot before checking
	 * the next one.
	 */
	private ImageView mSelectView;
	/**
	 * Null until the first banner reply with at least one ad, and replaced by a new executor on
	 * each startAd call.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	private MyScrollView myScrollView = null;
	/**
	 * Scroll offset at which the tab bar pins; it stays 0 until the window gains focus, so until
	 * then any scroll counts as past the top.
	 */
	private int searchLayoutTop = 0;
	private LinearLayout search01 = null;
	private LinearLayout search02 = null;
	private RelativeLayout rlayout = null;
	private LinearLayout radiolay = null;

	private LinearLayout boytask = null;

	/**
	 * Built with the activity, so it runs on the main thread. Each message only moves the pager to
	 * currentItem, which keeps the scheduler thread from touching views. The same handler also
	 * runs the two delayed startup requests.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);
		}
	};

	/** 多宝 * */

	private List<DuobaoNewShow> dbnsList = new ArrayList<DuobaoNewShow>();
	private MyGridView duobaogridview = null;// 展示数据
	private DuoBao_newshowAdapter dbnsAdapter = null;

	/** 广播 * */
	private MyReceiver myReceiver = null;

	/** 五个标签 **/
	private JSONObject json3 = null;
	private JsonRequest<JSONObject> jsonRequest3 = null;

	private MyGridView showproduct = null;
	/**
	 * FiveTagAdapter holds this same list, so sendfive clears and refills it in place instead of
	 * replacing it.
	 */
	private List<FiveTag> taglist = new ArrayList<FiveTag>();
	private FiveTagAdapter fta = null;

	/** 商品列表分类 **/
	private JSONObject json4 = null;
	private JsonRequest<JSONObject> jsonRequest4 = null;

	private DisplayMetrics outMetrics = null;
	private WindowManager wm = null;
	private LayoutInflater inflater = null;
	private View shaixuan = null;
	private PopupWindow popWindowproduct = null;

	/**
	 * Loaded once, because the category request is sent only while the popup is still null.
	 */
	private List<DuoBaoClassification> fenleilist = new ArrayList<DuoBaoClassification>();
	private ListView dbclistview = null;
	private DuoBaoClassificationAdapter dbcadapter = null;
	private ImageView more = null;
	private ImageView left = null;

	@Override
	public void initView() {
		// The layout is set first because inttop and init both look up views in it.
		setContentView(R.layout.activity_duobao);
		inttop();
		init();
	}

	/**
	 * Binds the header and tab buttons, builds the recent-entry grid and reads screen metrics at
	 * once. The two network calls run later.
	 */
	private void inttop() {
		title = (TextView) findViewById(R.id.title);
		title.setText("梦想夺宝");
		boytask = (LinearLayout) findViewById(R.id.boytask);
		boytask.setOnClickListener(this);
		more = (ImageView) findViewById(R.id.more);
		more.setOnClickListener(this);
		left = (ImageView) findViewById(R.id.left);
		fail = (LinearLayout) findViewById(R.id.fail);
		left.setOnClickListener(this);
		// 取得轮播控件 广告
		adViewPager = (ViewPager) findViewById(R.id.adviewpager);
		pointLayout = (LinearLayout) findViewById(R.id.layout_point);
		initButton();
		initAdapter();
		// Both requests are posted rather than sent directly, so they start on the main thread one
		// second after setup, each independent of the other.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendBannarequest();

			}
		}, 1000);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendNewShowrequest();
			}
		}, 1000);

		initwindows();
	}

	@Override
	public void destroyView() {
		// onStart registers only while myReceiver is null, so clearing it here lets a later
		// onStart register again.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
			myReceiver = null;
		}
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	/** 图片下面的点 **/
	// 填充ViewPager的数据适配器（轮播广告）
	private void sendBannarequest() {

		// The banner call sends an empty body; only the headers from Headmap go with it.
		json = new JSONObject();

		jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getAdvertNotice, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {

						UIHelper.hideDialogForLoading();

						// Any reply hides the failure panel, even one whose code is not 1.
						fail.setVisibility(View.GONE);

						final int code = response.optInt("code");
						try {
							// Only code 1 rebuilds the banner; any other code leaves the adapter,
							// dots and scheduler as they were.
							if (code == 1) {
								JSONObject jo = response.getJSONObject("object");
								JSONArray jaa = jo.getJSONArray("advertList");
								int size = jaa.length();
								// A fresh list on every reply, so a repeated reply replaces the
								// entries instead of appending to them.
								adList = new ArrayList<AdDomain>();
								for (int i = 0; i < size; i++) {
									JSONObject jj = jaa.getJSONObject(i);
									AdDomain ad = new AdDomain();
									ad.setAname(jj.optString("aname"));
									ad.setContentid(jj.optInt("content_id"));
									ad.setCreatetime(jj.optString("createtime"));
									ad.setNav_image(jj.optString("nav_image"));
									ad.setUrl(jj.optString("url"));
									adList.add(ad);
								}

								System.out.println("adList--->"
										+ adList.toString());
								adadapter = new AdDomainAdapter(
										DuoBaoActivity.this, adList);
								adViewPager.setAdapter(adadapter);

								// ---------------------------轮播图片下面的点
								int numberOfPageIndicators = adList.size();

								// Old dots are cleared before one dot is added per ad, keeping the
								// dot count equal to the page count. Example: 3 ads give 3 dots,
								// and dot 0 starts checked as mSelectView.
								pointLayout.removeAllViewsInLayout();
								for (int i = 0; i < numberOfPageIndicators; i++) {
									ImageView img = new ImageView(
											DuoBaoActivity.this);
									if (i == 0) {
										img.setBackgroundResource(R.drawable.pointcheck);
										mSelectView = img;
									} else
										img.setBackgroundResource(R.drawable.point);

									// 设定layout
									LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.WRAP_CONTENT,
											ViewGroup.LayoutParams.WRAP_CONTENT,
											1);
									// With weight 1 and wrap_content the dots share the row, and
									// the 15 px left margin spaces them apart.
									lp.setMargins(15, 0, 0, 0);

									// 设定view
									img.setLayoutParams(lp);
									pointLayout.addView(img);
								}

								// ----------------
								adViewPager
										.setOnPageChangeListener(new MyPageChangeListener());
								// Started only after the adapter is set, so ScrollTask takes the
								// modulus over the real page count.
								startAd();

							}
						} catch (Exception e) {
							// A parse failure, such as a missing "object" or "advertList", stops
							// before the adapter and dots are updated.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors only log and close the loading dialog; the failure panel is not
						// shown here.
						Log.e("------->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				// Every request in this screen uses the same Headmap headers with an empty second
				// argument.
				return FaceParams.getSingleton().Headmap(DuoBaoActivity.this,"");
			}
		};

		// All requests share one tag, so a Volley cancelAll on that tag stops them together.
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	/*** 图片自动切换等待时间 **/
	private void startAd() {
		// With no ads no scheduler starts; a zero count would make ScrollTask's modulus throw.
		if (null != adList && adList.size() > 0) {
			if (scheduledExecutorService != null) {
				// Any previous scheduler is stopped first, so repeated replies and onRestart calls
				// leave only one ScrollTask moving the banner.
				scheduledExecutorService.shutdownNow();
			}
			// The first move comes 5 seconds after scheduling and then one every 5 seconds.
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// 每五秒钟切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(
					new ScrollTask(adList.size()), 5, 5, TimeUnit.SECONDS);
		}
	}

	/**
	 * 广告轮播切换任务
	 */
	private class ScrollTask implements Runnable {
		/**
		 * Fixed when the task is created; a banner with a new count goes through startAd again and
		 * gets a new task.
		 */
		private int numberOfImages;

		public ScrollTask(int numberOfImages) {
			this.numberOfImages = numberOfImages;
		}

		@Override
		public void run() {
			// Example with 3 images: currentItem runs 0, 1, 2, 0. The message carries no data, and
			// the Handler reads currentItem when it runs.
			synchronized (adViewPager) {
				currentItem = (currentItem + 1) % numberOfImages;
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * A shut-down executor cannot be restarted, which is why startAd always creates a new one.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the executor ends auto-scroll until onRestart starts it again.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	@Override
	protected void onRestart() {
		// startAd reuses the last adList without a network call, and it does nothing if no banner
		// has loaded yet.
		super.onRestart();
		// 返回页面时轮播继续
		startAd();
	}

	private void initAdapter() {
		duobaogridview = (MyGridView) findViewById(R.id.duobaogridview);
		// The grid is bound to the empty dbnsList now; the recent-entry reply fills that list in
		// place and notifies the adapter.
		dbnsAdapter = new DuoBao_newshowAdapter(this, dbnsList);
		duobaogridview.setAdapter(dbnsAdapter);
		duobaogridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				itt = new Intent(DuoBaoActivity.this,
						ProductdetailActivity.class);
				// Ids go out as strings through the + "" concatenation, and position indexes
				// dbnsList in the adapter's order.
				itt.putExtra("productid", dbnsList.get(position).getProduct_id()
						+ "");
				itt.putExtra("periodid", dbnsList.get(position).getPeriod_id() + "");
				System.out.println("商品ID-->" + dbnsList.get(position).getProduct_id()
						+ "\n夺宝编号" + dbnsList.get(position).getPeriod_id());
				startActivity(itt);
			}
		});

	}

	/**
	 * Page number for the recent-entry request; nothing in this screen changes it from 1.
	 */
	private int newshow = 1;
	private JSONObject json2 = null;
	private JsonRequest<JSONObject> jsonRequest2 = null;
	private Gson gson = new Gson();

	private void sendNewShowrequest() {

		json2 = new JSONObject();
		try {
			json2.put("pagesize", "10");
			// Page size and page number are sent as strings, not numbers.
			json2.put("pageno", newshow + "");
		} catch (Exception e1) {
		}

		jsonRequest2 = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getNewAnnounce, json2,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(final JSONObject response) {
						Log.d("---最新揭晓---->", "response -> " + response.toString());

						UIHelper.hideDialogForLoading();

						final int code = response.optInt("code");
						try {
							if (code == 1) {
								JSONArray jaa = response.getJSONArray("list");
								int size = jaa.length();
								// Keeps at most the first four entries. Example: 10 returned give
								// indexes 0 to 3; 2 returned give both. Entries are appended to
								// dbnsList, never replacing it.
								if (size > 4) {
									for (int i = 0; i < 4; i++) {
										JSONObject jj = jaa.getJSONObject(i);
										DuobaoNewShow dnns = gson.fromJson(jj
												.toString(), DuobaoNewShow.class);
										dbnsList.add(dnns);
									}
								} else {
									for (int i = 0; i < size; i++) {
										JSONObject jj = jaa.getJSONObject(i);
										DuobaoNewShow dnns = gson.fromJson(jj
												.toString(), DuobaoNewShow.class);
										dbnsList.add(dnns);
									}
								}

								dbnsAdapter.notifyDataSetChanged();

								// The first tab load is chained here, so the tab grid fills only
								// after a code 1 recent-entry reply. Its "2" matches the six
								// button's sort type.
								sendfive("", "2");

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---最新揭晓---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(DuoBaoActivity.this,"");
			}
		};
		jsonRequest2.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest2);

	}

	private RadioButton mSIXBtn;
	private RadioButton mSEVENBtn;
	private RadioButton mEGHITBtn;
	private RadioButton mNINEBtn;
	private RadioButton mTENBtn;

	/**
	 * All five tab buttons report to this activity's onClick.
	 */
	private void initButton() {
		mSIXBtn = (RadioButton) findViewById(R.id.six);
		mSIXBtn.setOnClickListener(this);
		mSEVENBtn = (RadioButton) findViewById(R.id.seven);
		mSEVENBtn.setOnClickListener(this);
		mEGHITBtn = (RadioButton) findViewById(R.id.eghit);
		mEGHITBtn.setOnClickListener(this);
		mNINEBtn = (RadioButton) findViewById(R.id.nine);
		mNINEBtn.setOnClickListener(this);
		mTENBtn = (RadioButton) findViewById(R.id.ten);
		mTENBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Each tab button sends its sort type and then colors itself red and the rest black: six
		// "2", seven "1", eghit "5", nine "3", ten "4". The grid itself changes only when the
		// reply arrives.
		switch (view.getId()) {
		case R.id.left:
			// The first left tap loads the categories before showing the popup; later taps show
			// the cached popup.
			sendproduct(view);
			break;
		case R.id.boytask:
			itt = new Intent(this, BoyTaskActivity.class);
			startActivity(itt);
			break;
		case R.id.more:// 最新揭晓二级页面
			itt = new Intent(this, MoreNewShow.class);
			startActivity(itt);
			break;
		case R.id.six:// 最新揭晓

			sendfive("", "2");

			mSIXBtn.setTextColor(getResources().getColor(R.color.red));
			mSEVENBtn.setTextColor(getResources().getColor(R.color.black));
			mEGHITBtn.setTextColor(getResources().getColor(R.color.black));
			mNINEBtn.setTextColor(getResources().getColor(R.color.black));
			mTENBtn.setTextColor(getResources().getColor(R.color.black));

			break;
		case R.id.seven:// 即将揭晓

			sendfive("", "1");

			mSEVENBtn.setTextColor(getResources().getColor(R.color.red));
			mSIXBtn.setTextColor(getResources().getColor(R.color.black));
			mEGHITBtn.setTextColor(getResources().getColor(R.color.black));
			mNINEBtn.setTextColor(getResources().getColor(R.color.black));
			mTENBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.eghit:// 人气炙热

			sendfive("", "5");

			mEGHITBtn.setTextColor(getResources().getColor(R.color.red));
			mSIXBtn.setTextColor(getResources().getColor(R.color.black));
			mSEVENBtn.setTextColor(getResources().getColor(R.color.black));
			mNINEBtn.setTextColor(getResources().getColor(R.color.black));
			mTENBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.nine:// 最新发布
			sendfive("", "3");

			mNINEBtn.setTextColor(getResources().getColor(R.color.red));
			mSIXBtn.setTextColor(getResources().getColor(R.color.black));
			mSEVENBtn.setTextColor(getResources().getColor(R.color.black));
			mEGHITBtn.setTextColor(getResources().getColor(R.color.black));
			mTENBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.ten:// 总需人数
			sendfive("", "4");
			mTENBtn.setTextColor(getResources().getColor(R.color.red));
			mSIXBtn.setTextColor(getResources().getColor(R.color.black));
			mSEVENBtn.setTextColor(getResources().getColor(R.color.black));
			mEGHITBtn.setTextColor(getResources().getColor(R.color.black));
			mNINEBtn.setTextColor(getResources().getColor(R.color.black));
			break;
		}

	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Keeping currentItem in step lets auto-rotation continue from a page the user swiped to.
		 * Example: a swipe to page 2 of 4 means the next tick shows page 3.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			if (mSelectView != null)
				mSelectView.setBackgroundResource(R.drawable.point);
			// getChildAt(position) depends on there being one dot per page in the same order, as
			// built in the banner reply.
			ImageView view = (ImageView) pointLayout.getChildAt(position);
			view.setBackgroundResource(R.drawable.pointcheck);
			mSelectView = view;
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 只注册一次，避免每次返回页面都重复注册
		if (myReceiver == null) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			// The filter holds one custom action, and the receiver only logs when it fires.
			filter.addAction("shabiliefu");
			this.registerReceiver(myReceiver, filter);
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("草泥马的太难写了------>");

		}

	}

	private void init() {
		radiolay = (LinearLayout) findViewById(R.id.radiolay);
		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
		search01 = (LinearLayout) findViewById(R.id.search01);
		search02 = (LinearLayout) findViewById(R.id.search02);
		rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		// This activity's onScroll receives scroll offsets to pin the tab bar.
		myScrollView.setOnScrollListener(this);

		showproduct = (MyGridView) findViewById(R.id.showproduct);
		// The adapter keeps the taglist reference, so sendfive has to change that list in place.
		fta = new FiveTagAdapter(this, taglist);
		showproduct.setAdapter(fta);

		showproduct.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				itt = new Intent(DuoBaoActivity.this,
						ProductdetailActivity.class);
				itt.putExtra("productid", taglist.get(position).getProduct_id()
						+ "");
				itt.putExtra("periodid", taglist.get(position).getPeriod_id() + "");
				System.out.println("商品ID-->" + taglist.get(position).getProduct_id()
						+ "\n夺宝编号" + taglist.get(position).getPeriod_id());
				startActivity(itt);

			}
		});

	}

	@Override
	public void onScroll(int scrollY) {
		// 滚动超过顶部区域时，把标签栏移到悬浮容器中
		if (scrollY >= searchLayoutTop) {
			if (radiolay.getParent() != search01) {
				search02.removeView(radiolay);
				search01.addView(radiolay);
			}
		} else {
			if (radiolay.getParent() != search02) {
				search01.removeView(radiolay);
				search02.addView(radiolay);

			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// rlayout's bottom is only known after layout, and layout has run by the time the
			// window gains focus.
			searchLayoutTop = rlayout.getBottom();
		}
	}

	// 按标签排序加载商品列表
	private void sendfive(String keyword, final String sorttype) {

		try {
			json3 = new JSONObject();
			json3.put("category_id", "1");
			json3.put("keyword", "");
			json3.put("sorttype", sorttype);
			json3.put("pagesize", "10");
			json3.put("pageno", "1");
		} catch (Exception e1) {
		}

		jsonRequest3 = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getSeizeProduct, json3,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						Log.d("--人气----->", "response -> " + response.toString());

						UIHelper.hideDialogForLoading();

						// The grid is cleared before parsing, so a reply without a "list" array
						// leaves it empty instead of stale. No code check is made here.
						taglist.clear();
						fta.notifyDataSetChanged();

						try {
							JSONArray jaa = response.getJSONArray("list");
							int size = jaa.length();

							for (int i = 0; i < size; i++) {
								JSONObject jj = jaa.getJSONObject(i);
								FiveTag ftag = gson.fromJson(jj.toString(),FiveTag.class);
								// Each item is stamped with the sort type of the request that
								// fetched it.
								ftag.setType(sorttype);
								taglist.add(ftag);
							}
							fta.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("--人气----->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();

					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(DuoBaoActivity.this,"");
			}
		};
		jsonRequest3.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest3);

	}

	private void initwindows() {
		// Screen metrics are read once here; showList sizes the popup from outMetrics, so this has
		// to run first.
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
	}

	private void showList(Context context, View vv) {
		// The inflater, popup view, popup window and list are each built once and then reused. The
		// popup is 10/12 of the screen width; for example, 1080 px gives 900 px, at full height.
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (shaixuan == null)
			shaixuan = inflater.inflate(R.layout.duobaopopup, null, false);

		if (popWindowproduct == null) {
			popWindowproduct = new PopupWindow(shaixuan,
					outMetrics.widthPixels * 10 / 12,
					android.app.ActionBar.LayoutParams.MATCH_PARENT, true);
			popWindowproduct.setAnimationStyle(R.style.AnimationLEFT_RIGHT);
			popWindowproduct.setFocusable(true);
			popWindowproduct.setOutsideTouchable(true);
			// A background drawable together with outside-touchable lets a touch outside the popup
			// dismiss it.
			popWindowproduct.setBackgroundDrawable(new BitmapDrawable());
			popWindowproduct.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {

				}
			});
		}

		if (dbclistview == null) {
			dbclistview = (ListView) shaixuan.findViewById(R.id.dbpopuplistview);
			dbcadapter = new DuoBaoClassificationAdapter(this, fenleilist);
			dbclistview.setAdapter(dbcadapter);
			dbclistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The popup closes before the category screen opens.
					popWindowproduct.dismiss();
					itt = new Intent(DuoBaoActivity.this,
							GoodsClassificationActivity.class);
					itt.putExtra("category_id", fenleilist.get(position).getCategory_id()+"");
					// The whole category list is passed as Serializable, which works because
					// fenleilist is an ArrayList.
					itt.putExtra("list", (Serializable) fenleilist);
					itt.putExtra("title", fenleilist.get(position).getCategoryname());
					startActivity(itt);
				}
			});
		}

		// Anchored just below the tapped view, with no offset.
		popWindowproduct.showAsDropDown(vv, 0, 0);

	}

	private void sendproduct(final View vv) {
		// The category call sends an empty body.
		json4 = new JSONObject();

		// Once the popup exists no request is sent, so the categories are never reloaded.
		if (popWindowproduct != null) {
			showList(this, vv);
		} else {

			jsonRequest4 = new JsonObjectRequest(Method.POST,
			FaceParams.getSingleton().getProductCategory, json4,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(final JSONObject response) {
							Log.d("--商品列表----->", "response -> " + response.toString());

							UIHelper.hideDialogForLoading();

							try {
								int code = response.optInt("code");
								if (code == 1) {
									JSONArray jaa = response.getJSONArray("list");
									int size = jaa.length();
									for (int i = 0; i < size; i++) {
										DuoBaoClassification dbc = gson.fromJson(jaa.getJSONObject(i).toString(),DuoBaoClassification.class);
										fenleilist.add(dbc);

									}
									// The popup is built only after a code 1 reply, so a failure
									// leaves popWindowproduct null and the next tap tries again.
									showList(DuoBaoActivity.this, vv);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("--商品列表----->", error.getMessage(), error);
							UIHelper.hideDialogForLoading();

						}
					}) {
				@Override
				public Map<String, String> getHeaders() {
					return FaceParams.getSingleton().Headmap(DuoBaoActivity.this,"");
				}
			};
			jsonRequest4.setTag(FaceParams.getSingleton().posttag);
			MyApplication.getHttpQueue().add(jsonRequest4);

		}

	}

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long lastBackTime = 0;

	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// Example: a press at 10000 ms shows the toast. A press at 11500 ms is 1500 ms later,
		// within 2000, and ends the process. A press at 13000 ms instead shows the toast again.
		if (curTime - lastBackTime > 2 * 1000) {
			lastBackTime = curTime;
			Toast.makeText(DuoBaoActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
		} else {
			System.exit(0);
		}

	}

}
