/*
 * Shows the user's red packet screen: a summary fetched on every resume, expandable packet lists,
 * a daily sign-in and a help popup. The summary POST fills two counters and keeps dreamCurrency
 * and dreamBeans as strings, which a tap on duihuan passes to the exchange screen. Checking
 * zhongjiang or fanli posts to its endpoint and fills the matching list through its adapter, and
 * unchecking empties it. Every request reuses the json and jsonRequest fields, gets headers from
 * FaceParams, is tagged posttag and goes onto the app-wide Volley queue.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.RedPackageAdapter;
import com.ralmetro.onebuy.dao.ChangeBckGroudDao;
import com.ralmetro.onebuy.dao.ChangeBckGroudDaoImpl;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.AllListView;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click and checked-change listener for its own views, so the handlers depend on
 * initView and initOther having already looked those views up.
 */
public class MyRedBeg extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private TextView activityright = null;
	/**
	 * Both fields are overwritten by each send method; earlier requests have already been queued,
	 * so replacing the reference does not stop them.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private TextView duihuan = null;
	/**
	 * Called with 0.5f when the help popup opens and 1f when it closes.
	 */
	private ChangeBckGroudDao changedao = new ChangeBckGroudDaoImpl();
	private TextView shuoming = null;
	private TextView todaynumber = null;
	private TextView dreambeans = null;
	private LinearLayout dailysignin = null;
	private CheckBox zhongjiang = null;
	private CheckBox fanli = null;
	private CheckBox weixin = null;
	private CheckBox shaidan = null;
	private CheckBox other = null;

	private AllListView zhongjianglistview = null;
	private RedPackageAdapter zhongjiangAdapter = null;
	/**
	 * Given to zhongjiangAdapter at construction; the code changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> zhongjianglist = new ArrayList<Map<String, String>>();

	private AllListView fanlilistview = null;
	private RedPackageAdapter fanliAdapter = null;
	private List<Map<String, String>> fanlilist = new ArrayList<Map<String, String>>();

	private AllListView shaidanlistview = null;

	// 微信
	private LinearLayout weixinlay = null;

	/**
	 * Hold the numbers from the last successful summary as decimal text; until one arrives they
	 * are empty, and a tap on duihuan passes those empty strings as extras.
	 */
	private String dreamCurrency = "";
	private String dreamBeans = "";

	@Override
	public void initView() {
		// The layout must be set before any findViewById, or every lookup below returns null.
		this.setContentView(R.layout.hongbao);
		activityleft = (ImageView) this.findViewById(R.id.activityleft);
		activitytitle = (TextView) this.findViewById(R.id.activitytitle);
		activityright = (TextView) this.findViewById(R.id.activityright);
		activityright.setVisibility(View.VISIBLE);
		activityright.setOnClickListener(this);
		activitytitle.setText("我的红包");
		activityleft.setOnClickListener(this);

		duihuan = (TextView) this.findViewById(R.id.duihuan);
		duihuan.setOnClickListener(this);

		shuoming = (TextView) this.findViewById(R.id.shuoming);
		shuoming.setOnClickListener(this);

		todaynumber = (TextView) this.findViewById(R.id.todaynumber);
		dreambeans = (TextView) this.findViewById(R.id.dreambeans);
		dailysignin = (LinearLayout) this.findViewById(R.id.dailysignin);
		dailysignin.setOnClickListener(this);

		// Runs after the header views are wired, so the whole screen is ready once initView
		// returns.
		initOther();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in initView refreshes the counters each time the screen comes
		// back to the front, such as on returning from the exchange screen.
		sendBannarequest();
	}

	private void initOther() {

		zhongjiang = (CheckBox) this.findViewById(R.id.zhongjiang);
		fanli = (CheckBox) this.findViewById(R.id.fanli);
		weixin = (CheckBox) this.findViewById(R.id.weixin);
		shaidan = (CheckBox) this.findViewById(R.id.shaidan);
		other = (CheckBox) this.findViewById(R.id.other);
		zhongjianglistview = (AllListView) findViewById(R.id.zhongjianglistview);
		// The third argument is 1 for zhongjiang and 2 for fanli, the same numbers sendRedPageage
		// takes as its type.
		zhongjiangAdapter = new RedPackageAdapter(zhongjianglist, this, 1);
		zhongjianglistview.setAdapter(zhongjiangAdapter);
		fanlilistview = (AllListView) findViewById(R.id.fanlilistview);
		fanliAdapter = new RedPackageAdapter(fanlilist, this, 2);
		fanlilistview.setAdapter(fanliAdapter);
		shaidanlistview = (AllListView) findViewById(R.id.shaidanlistview);

		weixinlay = (LinearLayout) this.findViewById(R.id.weixinlay);

		// Listeners attach only after both adapters exist, because a check change immediately
		// reaches code that uses them.
		initcheckboxlisner();

	}

	private void initcheckboxlisner() {
		zhongjiang.setOnCheckedChangeListener(this);
		fanli.setOnCheckedChangeListener(this);
		weixin.setOnCheckedChangeListener(this);
		shaidan.setOnCheckedChangeListener(this);
		other.setOnCheckedChangeListener(this);
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.activityright:
			Intent itt = new Intent(this, MyRedBegDuiHuanActivity.class);
			this.startActivity(itt);
			break;
		case R.id.activityleft:
			this.finish();
			break;
		case R.id.duihuan:
			Intent dreamback = new Intent(this, DuiHuanDreamCoinActivity.class);
			// These extras are whatever the latest summary response stored, or empty strings if
			// none has succeeded.
			dreamback.putExtra("dreamCurrency", dreamCurrency);
			dreamback.putExtra("dreamBeans", dreamBeans);
			this.startActivity(dreamback);
			break;
		case R.id.shuoming:
			// The tapped view only supplies the window for showAtLocation; the popup itself is
			// centred with zero offsets.
			showadd(this, v);
			break;

		case R.id.dailysignin:
			senddailySignin();
			break;

		default:
			break;
		}

	}

	private void sendBannarequest() {

		// The summary is requested with an empty JSON body.
		json = new JSONObject();

		this.jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().getMyRedPackets, json, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("--我的红包----->", "response -> " + response.toString());
				// The loading dialog is hidden on both the success and the error path, whatever
				// the answer.
				UIHelper.hideDialogForLoading();
				try {
					// Only code 1 updates anything; another code leaves the earlier numbers in
					// place. A missing key throws JSONException, caught below, so todaynumber may
					// already be set when a later field fails.
					if (response.getInt("code") == 1) {

						// Appending an empty string turns the int into text; an int passed
						// straight to setText would be read as a string resource id.
						todaynumber.setText(response.getJSONObject("object").getInt("todaynumber") + "");
						dreambeans.setText(response.getJSONObject("object").getInt("dreamBeans") + "");

						dreamCurrency = response.getJSONObject("object").getInt("dreamCurrency") + "";
						// The displayed and stored bean counts come from the same dreamBeans key.
						dreamBeans = response.getJSONObject("object").getInt("dreamBeans") + "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---我的红包---->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
				// The counters show a placeholder, but dreamCurrency and dreamBeans keep any
				// values from an earlier success.
				todaynumber.setText("暂无获取");
				dreambeans.setText("暂无获取");
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {

				return FaceParams.getSingleton().Headmap(MyRedBeg.this, "");
			}

		};
		// Volley tags let every request carrying posttag be cancelled together.
		this.jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	private void senddailySignin() {

		json = new JSONObject();

		// Code 1 shows the success tip and any other code shows the failure tip; a reply without a
		// code key throws, is caught, and shows no tip at all.
		this.jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().dailySignin, json, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("--签到----->", "response -> " + response.toString());
				UIHelper.hideDialogForLoading();
				try {
					if (response.getInt("code") == 1) {

						UIHelper.showTips(MyRedBeg.this, R.drawable.tips_success, "签到成功");
					} else {
						UIHelper.showTips(MyRedBeg.this, R.drawable.tips_error, "签到失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---签到---->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
				UIHelper.showTips(MyRedBeg.this, R.drawable.tips_error, "签到失败");
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {

				return FaceParams.getSingleton().Headmap(MyRedBeg.this, "");
			}

		};
		this.jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	/**
	 * The inflater is fetched once and reused, but each tap still inflates a fresh view and builds
	 * a new PopupWindow.
	 */
	LayoutInflater inflater = null;
	private PopupWindow popWindow = null;

	private void showadd(Context context, View vv) {

		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		View itwmclick = inflater.inflate(R.layout.shuominglay, null, false);

		// The last argument makes the popup focusable; together with setOutsideTouchable and a
		// non-null background, a touch outside it closes it.
		popWindow = new PopupWindow(itwmclick, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popWindow.setAnimationStyle(R.style.AnimationPreview);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// Dimming happens before the popup shows, and the dismiss listener restores 1f, so every
		// way of closing it undoes the dimming.
		changedao.setbackground(0.5f, this);
		popWindow.setOnDismissListener(new PoponDismissListener());
		popWindow.showAtLocation(vv, Gravity.CENTER, 0, 0);

	}

	/**
	 * An inner class so it can reach changedao and the enclosing activity.
	 */
	class PoponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {

			changedao.setbackground(1f, MyRedBeg.this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Identity comparison picks the box; checking asks the server for rows, unchecking empties
		// the list or hides the layout.
		if (buttonView == zhongjiang) {
			if(isChecked){
			    // The name is appended to URL_PREFIX, and type 1 routes the reply to the
			    // zhongjiang branch below.
			    sendRedPageage("getMyLotteryRedPacketsList.jspx", 1);
			}else{
				zhongjianglist.clear();
				zhongjiangAdapter.notifyDataSetChanged();
			}
		} else if (buttonView == fanli) {
			if(isChecked){
			    sendRedPageage("getMyRebateList.jspx", 2);
			}else{
				fanlilist.clear();
				fanliAdapter.notifyDataSetChanged();
			}
		} else if (buttonView == weixin) {
			if(isChecked){
				weixinlay.setVisibility(View.VISIBLE);
			}else{
				weixinlay.setVisibility(View.GONE);
			}
		} else if (buttonView == shaidan) {

		}
	}

	/**
	 * 获取红包
	 */
	private void sendRedPageage(String intface, final int type) {

		// Each call sends its own request with an empty body, so quick re-checks can leave several
		// replies in flight.
		json = new JSONObject();

		this.jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().URL_PREFIX + intface, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("--红包----->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						try {
							if (response.getInt("code") == 1) {
								// type is final so the anonymous listener can capture it; a value
								// other than 1 or 2 matches no case and the reply is dropped.
								switch (type) {
								case 1:
									// An answer that comes after the box was unchecked adds nothing.
									if (!zhongjiang.isChecked()) {
										break;
									}
									JSONArray jaa = response.getJSONArray("list");
									
									if(jaa.length()==0){
										UIHelper.showTips(MyRedBeg.this, R.drawable.tips_smile, "暂无红包");
										// Unchecking here re-enters onCheckedChanged with false,
										// which clears the list and notifies the adapter, leaving
										// the box unchecked with nothing shown.
										zhongjiang.setChecked(false);
										break;
									}
									// Each answer replaces the rows, so a second check shows them once.
									zhongjianglist.clear();

									for (int i = 0; i < jaa.length(); i++) {
										Map<String, String> map = new HashMap<String, String>();
										JSONObject jj = jaa.getJSONObject(i);
										// optInt yields 0 for a missing or non-numeric id, so
										// such entries show "0" rather than failing the whole
										// list. The note is text and is shown as it comes.
										map.put("period_id", jj.optInt("period_id") + "");
										map.put("product_id", jj.optInt("product_id") + "");
										map.put("note", jj.optString("note"));
										zhongjianglist.add(map);
									}
									zhongjiangAdapter.notifyDataSetChanged();
									break;

								case 2:
									// Same rule as case 1: a reply that comes after fanli was
									// unchecked is ignored.
									if (!fanli.isChecked()) {
										break;
									}
									 JSONArray jaa2 = response.getJSONArray("list");
									 
									 if(jaa2.length()==0){
											UIHelper.showTips(MyRedBeg.this, R.drawable.tips_smile, "暂无红包");
											fanli.setChecked(false);
											break;
										}
									// Cleared only once the reply has rows, so an empty reply
									// keeps no stale entries because the uncheck above already
									// cleared them.
									fanlilist.clear();
									 
									for (int i = 0; i < jaa2.length(); i++) {
										Map<String, String> map = new HashMap<String, String>();
										JSONObject jj = jaa2.getJSONObject(i);
										// Rebate rows hold only the note; a missing note becomes
										// an empty string through optString.
										map.put("note", jj.optString("note"));
										fanlilist.add(map);
									}
									fanliAdapter.notifyDataSetChanged();
									break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---红包---->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
						UIHelper.showTips(MyRedBeg.this, R.drawable.tips_success, "签到失败");
					}
				}) {

			@Override
			public Map<String, String> getHeaders() {

				return FaceParams.getSingleton().Headmap(MyRedBeg.this, "");
			}

		};
		this.jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}
}
