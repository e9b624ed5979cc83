/*
 * Shows one period of a product. Setting up the views sends two Volley POST requests. The first
 * fetches the period, its winner and up to three honor users, and fills the header, the honor
 * slots and an image carousel. The second fetches a page of participants and appends it to the
 * list adapter. Pull-down resets page to 1 and clears the list before reloading, and pull-up
 * increments page and appends the next page. A single-thread scheduled executor advances the
 * carousel by bumping currentItem and messaging handler on the main thread; onStop shuts it down
 * and onRestart starts a new one.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.JoinPepolAdapter;
import com.ralmetro.onebuy.adapter.productPicAdapter;
import com.ralmetro.onebuy.domain.DuobaoNewShow;
import com.ralmetro.onebuy.domain.JoinPepolList;
import com.ralmetro.onebuy.domain.Person;
import com.ralmetro.onebuy.domain.WinnerUserInfo;
import com.ralmetro.onebuy.millsecond.CountdownView;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.CircleImageView;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商品详情页面
 */
public class ProductdetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both request methods overwrite these two fields on every call; a request already added to
	 * the queue is its own object, so reassigning the field leaves it untouched.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private Gson gson=new Gson();
	/**
	 * Read from the launching Intent in initView and sent in both request bodies; only productid
	 * is passed on to the activities opened from onClick.
	 */
	private String productid=null,periodid=null;
	private WinnerUserInfo winnerinfo=null;
	private DuobaoNewShow dbnewshow=null;
	/**
	 * Filled in the order firstbuyuser, lastbuyuser, mostbuyuser, skipping any that are absent, so
	 * with only lastbuyuser present it sits at index 0 and shows in the first slot.
	 */
	List<Person> plist=new ArrayList<Person>();
	private TextView isgoingon=null,prname=null,prprice=null,joinno=null,jointotal=null,residue=null,winname=null,winadr=null,winjionno=null,showtime=null,luckno=null;
	private ProgressBar probar=null;
	private LinearLayout isjoin=null,checkrlue=null,windetail=null,tuwendetail=null,showold=null,oldorder=null,tuhaolayone=null,tuhaolaytwo=null,tuhaolaythree=null;
	private CountdownView countdown=null;
	private CircleImageView winpic=null,tuhaopicone=null,tuhaopictwo=null,tuhaopicthree=null;
	private TextView checkrlue2=null,tuhaoidone=null,tuhaoidtwo=null,tuhaoidthree=null,tuhaojoinone=null,tuhaojointwo=null,tuhaojointhree=null,onenick=null,twonick=null,threenick=null,shangbang=null;
	private ListView personlistview=null;
	private PullToRefreshScrollView prorefresh;
	private ViewPager adViewPager=null;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Written by ScrollTask on the executor thread and by onPageSelected on the main thread, and
	 * read by handler on the main thread, hence volatile.
	 */
	private volatile int currentItem  = 0;
	private List<String> adList;
	private ImageView mSelectView;
	private productPicAdapter adadapter=null;
	private LinearLayout pointLayout=null;
	private ScrollView scrollView = null;
	/**
	 * One-based page number sent as pageno; pull-down sets it back to 1, pull-up adds one before
	 * requesting.
	 */
	private int page=1;
	/**
	 * The same list instance is held by jpadapter, so it is only ever mutated in place and
	 * followed by notifyDataSetChanged.
	 */
	List<JoinPepolList> joinlist=new ArrayList<JoinPepolList>();
	private JoinPepolAdapter jpadapter=null;
	private Intent itt=null;
	/**
	 * Created during construction on the main thread, so its messages run there; ScrollTask sends
	 * it an empty message to apply currentItem, and sendJoinNumberrequest also posts the
	 * scroll-to-top through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			adViewPager.setCurrentItem(currentItem);
		};
	};

	@Override
	public void initView() {
		setContentView(R.layout.productdeatail);
		setTitle(R.id.activitytitle, "商品详情");
		btnfinish(R.id.activityleft, this);
		// The ids must be read before initLay, because initLay ends in initClick, which sends both
		// requests using them.
		productid=getIntent().getStringExtra("productid");
		periodid=getIntent().getStringExtra("periodid");
		adViewPager = (ViewPager) findViewById(R.id.adviewpager);
		pointLayout = (LinearLayout) findViewById(R.id.layout_point);
		initLay();
	}

	private void initLay() {
		isgoingon=(TextView) findViewById(R.id.isgoingon);
		prname=(TextView) findViewById(R.id.prname);
		prprice=(TextView) findViewById(R.id.prprice);
		probar=(ProgressBar) findViewById(R.id.probar);
		joinno=(TextView) findViewById(R.id.joinno);
		jointotal=(TextView) findViewById(R.id.jointotal);
		residue=(TextView) findViewById(R.id.residue);
		isjoin=(LinearLayout) findViewById(R.id.isjoin);
		countdown=(CountdownView) findViewById(R.id.countdown);
		checkrlue=(LinearLayout) findViewById(R.id.checkrlue);
		windetail=(LinearLayout) findViewById(R.id.windetail);
		winpic=(CircleImageView) findViewById(R.id.winpic);
		winname=(TextView) findViewById(R.id.winname);
		winadr=(TextView) findViewById(R.id.winadr);
		winjionno=(TextView) findViewById(R.id.winjionno);
		showtime=(TextView) findViewById(R.id.showtime);
		luckno=(TextView) findViewById(R.id.luckno);
		checkrlue2=(TextView) findViewById(R.id.checkrlue2);
		tuwendetail=(LinearLayout) findViewById(R.id.tuwendetail);
		showold=(LinearLayout) findViewById(R.id.showold);
		oldorder=(LinearLayout) findViewById(R.id.oldorder);
		tuhaopicone=(CircleImageView) findViewById(R.id.tuhaopicone);
		tuhaopictwo=(CircleImageView) findViewById(R.id.tuhaopictwo);
		tuhaopicthree=(CircleImageView) findViewById(R.id.tuhaopicthree);
		tuhaoidone=(TextView) findViewById(R.id.tuhaoidone);
		tuhaoidtwo=(TextView) findViewById(R.id.tuhaoidtwo);
		tuhaoidthree=(TextView) findViewById(R.id.tuhaoidthree);
		tuhaojoinone=(TextView) findViewById(R.id.tuhaojoinone);
		tuhaojointwo=(TextView) findViewById(R.id.tuhaojointwo);
		tuhaojointhree=(TextView) findViewById(R.id.tuhaojointhree);
		tuhaolayone=(LinearLayout) findViewById(R.id.tuhaolayone);
		tuhaolaytwo=(LinearLayout) findViewById(R.id.tuhaolaytwo);
		tuhaolaythree=(LinearLayout) findViewById(R.id.tuhaolaythree);
		prorefresh = (PullToRefreshScrollView) findViewById(R.id.pulltorefreshlistview);
		personlistview=(ListView) findViewById(R.id.personlistview);
		// Kept so a page-1 load can scroll the content back to the top.
		scrollView=prorefresh.getRefreshableView();
		// The adapter is bound to this joinlist instance; replacing the list instead of clearing
		// it would leave the adapter showing stale rows.
		jpadapter=new JoinPepolAdapter(this, joinlist);
		personlistview.setAdapter(jpadapter);
		onenick=(TextView) findViewById(R.id.onenick);
		twonick=(TextView) findViewById(R.id.twonick);
		threenick=(TextView) findViewById(R.id.threenick);
		shangbang=(TextView) findViewById(R.id.shangbang);
		shangbang.setOnClickListener(this);
		initClick();
	}

	private void initClick() {
		tuwendetail.setOnClickListener(this);
		showold.setOnClickListener(this);
		oldorder.setOnClickListener(this);
		checkrlue.setOnClickListener(this);
		checkrlue2.setOnClickListener(this);
		// Sent only after every view has been looked up, because the response handler writes into
		// those views.
		sendNewShowrequest();
		// BOTH enables pull-down and pull-up on the same view, so onRefresh tells them apart with
		// getCurrentMode.
		prorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		// Set a listener to be invoked when the list should be refreshed.
		prorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (prorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					//下拉刷新
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// page is reset before the request so it sends pageno 1 and triggers
							// the scroll-to-top; the list is cleared first because the response
							// only appends.
							page=1;
							joinlist.clear();
							jpadapter.notifyDataSetChanged();
							sendJoinNumberrequest();
						}
					});
				} else if (prorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					//上拉加载更多
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// After the first load page is 1, so the first pull-up sends pageno
							// "2" and its rows are appended below the existing ones.
							page++;
							sendJoinNumberrequest();
						}
					});
				}
			}
		});
		// Initial load of participant page 1, sent alongside the product request.
		sendJoinNumberrequest();
	}

	/**
	 * pl comes from the honor parsing in sendNewShowrequest, at most three entries. Slots without data are hidden:
	 * INVISIBLE keeps their space when some exist, GONE collapses all three when none exist.
	 */
	private void setTTText(WinnerUserInfo wi,DuobaoNewShow sds,List<Person> pl){
		prname.setText("(第"+sds.getPeriod()+"期)"+sds.getProductname());
		prprice.setText("￥"+sds.getPrice());
		// The fraction is scaled and truncated by the int cast, so a percent of 0.456 sets
		// progress 45.
		probar.setProgress((int)(sds.getPercent()*100));
		joinno.setText(sds.getAlreadynumber()+"");
		jointotal.setText(sds.getNumber()+"");
		residue.setText(sds.getSurplus()+"");//剩余次数
		//中奖信息
		MyApplication.mImageLoader.displayImage(wi.getHeadimg(), winpic);
		winname.setText(wi.getNickname());
		winadr.setText(wi.getProvince());// 所在省份
		winjionno.setText(wi.getParticipation()+"");
		showtime.setText(wi.getEndtime());// 开奖时间
		luckno.setText( wi.getWinnernumber());// 幸运号
		// Only the first three entries are shown; each smaller count fills the leading slots and
		// hides the rest.
		if(pl.size()>=3){
			MyApplication.mImageLoader.displayImage(pl.get(0).getHeadimg(), tuhaopicone);
			MyApplication.mImageLoader.displayImage(pl.get(1).getHeadimg(), tuhaopictwo);
			MyApplication.mImageLoader.displayImage(pl.get(2).getHeadimg(), tuhaopicthree);
			tuhaoidone.setText(pl.get(0).getCarrier()+"");
			tuhaoidtwo.setText(pl.get(1).getCarrier()+"");
			tuhaoidthree.setText(pl.get(2).getCarrier()+"");
			tuhaojoinone.setText(pl.get(0).getExperience());
			tuhaojointwo.setText(pl.get(1).getExperience());
			tuhaojointhree.setText(pl.get(2).getExperience());
			onenick.setText(pl.get(0).getLevelname());
			twonick.setText(pl.get(1).getLevelname());
			threenick.setText(pl.get(2).getLevelname());
		}else if(pl.size()==2){
			MyApplication.mImageLoader.displayImage(pl.get(0).getHeadimg(), tuhaopicone);
			MyApplication.mImageLoader.displayImage(pl.get(1).getHeadimg(), tuhaopictwo);
			tuhaoidone.setText(pl.get(0).getCarrier()+"");
			tuhaoidtwo.setText(pl.get(1).getCarrier()+"");
			tuhaojoinone.setText(pl.get(0).getExperience());
			tuhaojointwo.setText(pl.get(1).getExperience());
			onenick.setText(pl.get(0).getLevelname());
			twonick.setText(pl.get(1).getLevelname());
			tuhaolaythree.setVisibility(View.INVISIBLE);
		}else if(pl.size()==1){
			MyApplication.mImageLoader.displayImage(pl.get(0).getHeadimg(), tuhaopicone);
			tuhaoidone.setText(pl.get(0).getCarrier()+"");
			onenick.setText(pl.get(0).getLevelname());
			tuhaojoinone.setText(pl.get(0).getExperience());
			tuhaolaytwo.setVisibility(View.INVISIBLE);
			tuhaolaythree.setVisibility(View.INVISIBLE);
		}else{
			tuhaolayone.setVisibility(View.GONE);
			tuhaolaytwo.setVisibility(View.GONE);
			tuhaolaythree.setVisibility(View.GONE);
		}
	}
	@Override
	public void destroyView() {
		isgoingon=null;prname=null;prprice=null;probar=null;joinno=null;
		jointotal=null;residue=null;isjoin=null;countdown=null;checkrlue=null;
		windetail=null;winpic=null;winname=null;winadr=null;winjionno=null;
		showtime=null;luckno=null;checkrlue2=null;tuwendetail=null;
		showold=null;oldorder=null;tuhaopicone=null;tuhaopictwo=null;
		tuhaopicthree=null;tuhaoidone=null;tuhaoidtwo=null;tuhaoidthree=null;
		tuhaojoinone=null;tuhaojointwo=null;tuhaojointhree=null;
		tuhaolayone=null;tuhaolaytwo=null;tuhaolaythree=null;personlistview=null;
		// shutdown stops further scheduled runs but lets a run already in progress finish.
		if (scheduledExecutorService != null){
			scheduledExecutorService.shutdown();
		}
	}

	@Override
	public void onClick(View v) {
		// Every navigation case passes only productid to the opened activity.
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.tuwendetail:
			itt=new Intent(ProductdetailActivity.this,TuWenDetailActivity.class);
			itt.putExtra("productid", productid);
			startActivity(itt);
			break;
		case R.id.showold:
			itt=new Intent(ProductdetailActivity.this,OldJieXiaoActivity.class);
			itt.putExtra("productid", productid);
			startActivity(itt);
			break;
		case R.id.oldorder:
			itt=new Intent(ProductdetailActivity.this,OldShowOrderActivity.class);
			itt.putExtra("productid", productid);
			startActivity(itt);
			break;
		case R.id.shangbang:
			itt=new Intent(ProductdetailActivity.this,ShanBangActivity.class);
			itt.putExtra("productid", productid);
			startActivity(itt);
			break;
		default:
			break;
		}
	}

	/***新一期详情***/
	private void sendNewShowrequest() {
		// Errors from put are swallowed, so the request is sent with whatever fields were added.
		json = new JSONObject();
		try {
			json.put("productid", productid);
			json.put("periodid", periodid);
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(
				Request.Method.POST, FaceParams.getSingleton().getSeizeProductInfo, json,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.d("---商品详情---->", "response -> " + response.toString());
						// The loading dialog is hidden on success and on error alike.
						UIHelper.hideDialogForLoading();
						// optInt yields 0 when code is missing, so anything other than 1 leaves
						// the page untouched without any message.
						int m = response.optInt("code");
						try {
							if (m==1) {
								// getJSONObject throws when a key is missing; the catch below then
								// skips everything after it, including the honor slots and the
								// carousel.
								winnerinfo= gson.fromJson(response.getJSONObject("winneruser").toString(), WinnerUserInfo.class);
								dbnewshow = gson.fromJson(response.getJSONObject("object").toString(), DuobaoNewShow.class);
								if (response.getJSONObject("honor").length() > 0){
									// optJSONObject returns null when the key is absent or not an
									// object, so each missing honor user is simply skipped.
									if (response.getJSONObject("honor").optJSONObject("firstbuyuser")!=null) {
										//获取第一个的值
										Person one = gson.fromJson(response.getJSONObject("honor").getString("firstbuyuser"), Person.class);
										plist.add(one);
									}
									if (response.getJSONObject("honor").optJSONObject("lastbuyuser")!=null) {
										//获取最后一个的值
										Person two = gson.fromJson(response.getJSONObject("honor").getString("lastbuyuser"), Person.class);
										plist.add(two);
									}
									if (response.getJSONObject("honor").optJSONObject("mostbuyuser")!=null) {
										//获取最多购买的值
										Person three = gson.fromJson(response.getJSONObject("honor").getString("mostbuyuser"), Person.class);
										plist.add(three);
									}
								}
								// Runs before the carousel is built, so an exception thrown in it
								// leaves the carousel empty.
								setTTText(winnerinfo, dbnewshow, plist);
									/**商品详情轮播图**/
									adList=new ArrayList<String>();
									// picture is a comma-separated list; for example "a.jpg,b.jpg"
									// gives two pages and two dots, and an empty string skips the
									// adapter, the dots and the timer.
									String picurls=response.getJSONObject("object").getString("picture");
									if (picurls.length()>0) {
										String[] picss=picurls.split(",");
										for (int i = 0; i < picss.length; i++) {
											adList.add(picss[i]);
										}
										System.out.println("----"+adList.toString());
										adadapter = new productPicAdapter(ProductdetailActivity.this,
												adList);
										adViewPager.setAdapter(adadapter);
										int numberOfPageIndicators=adList.size();
										//点的容器
										pointLayout.removeAllViewsInLayout();// 清除所有点
										//绘制点
										for (int i = 0; i < numberOfPageIndicators; i++) {
											ImageView img = new ImageView(ProductdetailActivity.this);
											// The first dot starts highlighted and is remembered
											// in mSelectView so the first page change can reset
											// it.
											if (i == 0) {
												img.setBackgroundResource(R.drawable.pointcheck);
												mSelectView = img;
											} else {
												img.setBackgroundResource(R.drawable.point);
											}
											LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
											// setMargins takes pixels, so the 15 px left gap is
											// not scaled by screen density.
											lp.setMargins(15, 0, 0, 0);
											img.setLayoutParams(lp);
											pointLayout.addView(img);
										}
										adViewPager
												.setOnPageChangeListener(new MyPageChangeListener());
										// Started only after the adapter and page listener are in
										// place, because each tick moves the pager.
										startAd();
									}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---商品详情---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ProductdetailActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	/***获取参与人数--所有参与对象**/
	private void sendJoinNumberrequest() {
		json = new JSONObject();
		try {
			json.put("productid", productid);
			json.put("periodid", periodid);
			// Page size and number go as strings; pageno comes from the shared page field.
			json.put("pagesize", "10");
			json.put("pageno", page+"");
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(
				Request.Method.POST, FaceParams.getSingleton().getAllSeizeProductUser, json,
				new Response.Listener<JSONObject>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.d("---参与人数---->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						int m = response.optInt("code");
						try {
							if(m==1){
								// getJSONArray throws if list is missing, which the catch below
								// absorbs, leaving joinlist unchanged.
								JSONArray jaa = response.getJSONArray("list");
								int s = jaa.length();
								// Entries are appended; a pull-down emptied joinlist before
								// sending, so the result is a fresh first page.
								for(int i = 0;i<s ;i++){
									JoinPepolList jp=gson.fromJson(jaa.getJSONObject(i).toString(), JoinPepolList.class);
									joinlist.add(jp);
								}
								jpadapter.notifyDataSetChanged();
								// Rows that come after the 1 s resize below get room too.
								FaceParams.getSingleton().setListViewHeightBasedOnChildren(personlistview);
								Log.d("---参与对象---->", "JoinPepolList -> " + joinlist.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---商品详情---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ProductdetailActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
		// Runs 1 s after sending whether or not a response has arrived; it resizes the list for
		// the rows present at that moment and closes the refresh indicator.
		prorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				FaceParams.getSingleton().setListViewHeightBasedOnChildren(personlistview);
				prorefresh.onRefreshComplete();
			}
		}, 1000);
		// Only page-1 loads (initial and pull-down) scroll back to the top, after a 200 ms delay.
		if (page==1) {
			handler.postDelayed(new Runnable() {
				public void run() {
					scrollView.smoothScrollTo(0, 0);
				}
			}, 200);
		}
	}

	/**
	 * Keeps currentItem in step with manual swipes so the timer continues from the page the user
	 * chose, and moves the dot highlight.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			if (mSelectView != null) {
				mSelectView.setBackgroundResource(R.drawable.point);
			}
			// Depends on one dot per page in page order, as built in sendNewShowrequest.
			ImageView tipsView = (ImageView) pointLayout.getChildAt(position);
			tipsView.setBackgroundResource(R.drawable.pointcheck);
			mSelectView = tipsView;
		}
	}

	/**
	 * Runs on the executor thread, which must not touch views, so it only advances currentItem and
	 * lets handler move the pager on the main thread.
	 */
	private class ScrollTask implements Runnable {
		private int numberOfImages;

		public ScrollTask(int numberOfImages) {
			this.numberOfImages = numberOfImages;
		}

		public void run() {
			synchronized (adViewPager) {
				// The modulo wraps around; with 3 images, item 2 advances to 0.
				currentItem = (currentItem + 1) % numberOfImages;
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	/**
	 * Does nothing without images, and shutdownNow on a previous executor keeps a second timer
	 * from running; the first tick comes after 5 s, then one every 5 s.
	 */
	private void startAd() {
		if (adList == null || adList.size() <= 0)
			return;
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(
				new ScrollTask(adList.size()), 5, 5, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onRestart creates the timer again.
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdown();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从子页面返回时轮播继续
		startAd();
	}
}
