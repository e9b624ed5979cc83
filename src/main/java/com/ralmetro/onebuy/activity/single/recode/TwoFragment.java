/*
 * Shows records fetched from the getMySeizePeriod endpoint in a pull-to-refresh list, ten per
 * page, with isopened sent as "1". The layout is inflated once in onCreate and returned by
 * onCreateView, which lets lazyLoad wire up the list and send the first request only once the
 * fragment is prepared and visible. Pulling down resets pageno to 1 and empties dbrlist before
 * asking again; pulling up asks for the next page. Each response appends its rows to dbrlist, the
 * list shared with the adapter, and tapping a row opens ProductdetailActivity for it.
 */
package com.ralmetro.onebuy.activity.single.recode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request.Method;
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
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.adapter.DuoBaoRecodeAdapter;
import com.ralmetro.onebuy.basefragment.BaseFragment;
import com.ralmetro.onebuy.domain.DuoBaoRecode;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoFragment extends BaseFragment {

	/**
	 * 当前Fragment的状态
	 */
	private boolean isPrepared;
	/**
	 * Set once the first load has run, so later lazyLoad calls never build the list or send the
	 * first page again.
	 */
	private boolean mHasLoadedOnce;
	
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	
	boolean flag;
	Integer index = 0;
	View view = null;
	
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	
	/**
	 * One-based page number sent to the server; pull-down sets it back to 1 and pull-up adds one
	 * before each request.
	 */
	private int pageno = 1;
	
	private PullToRefreshListView pulltorefresh = null;
	private ListView listview = null;
	private DuoBaoRecodeAdapter dbrAdapter = null;
	/**
	 * The same list object is given to the adapter and changed in place, so each change here is
	 * followed by notifyDataSetChanged.
	 */
	private List<DuoBaoRecode> dbrlist = new ArrayList<DuoBaoRecode>();
	private Intent itt = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = mInflater.inflate(R.layout.two, null);
		}
	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Marks the view as ready before lazyLoad, whose guard also needs isVisible, inherited
		// from BaseFragment, to be true.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		// For example, a first onCreateView with isVisible true passes and sets mHasLoadedOnce;
		// any later call returns at once.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		mHasLoadedOnce = true;
		
		inittop(view);
	}
	
	@Override
	protected void inittop(View vv) {
		pulltorefresh = (PullToRefreshListView)vv.findViewById(R.id.pulltorefresh);
		listview = pulltorefresh.getRefreshableView();
		dbrAdapter = new DuoBaoRecodeAdapter(dbrlist,mActivity);
		listview.setAdapter(dbrAdapter);
		pulltorefresh.setMode(Mode.BOTH);
		pulltorefresh.setOnRefreshListener(new OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView)
			{
				if(pulltorefresh.getCurrentMode() == Mode.PULL_FROM_START)
				{
					mActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// The old rows are cleared and the adapter is told before the request,
							// because the response only appends; page 1 then fills the empty list.
							pageno = 1;
							dbrlist.clear();
							dbrAdapter.notifyDataSetChanged();
							sendBannarequest();
						}
					});
				}
				else if(pulltorefresh.getCurrentMode() == Mode.PULL_FROM_END)
				{
					mActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Going from 1 to 2, say, makes the response add page 2's rows after
							// those already shown.
							pageno++;
							sendBannarequest();
						}
					});
				}
			}
		});
		pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				itt = new Intent(mActivity,ProductdetailActivity.class);
				// Position counts the list's header rows, which are taken off before it indexes
				// dbrlist; both ids are sent as strings.
				position -= ((ListView) parent).getHeaderViewsCount();
				itt.putExtra("productid", dbrlist.get(position).getProduct_id()+"");
				itt.putExtra("periodid", dbrlist.get(position).getPeriod_id()+"");
				mActivity.startActivity(itt);
			}
		});
		sendBannarequest();
	}
	
	private void sendBannarequest()
	{
		try {
			json = new JSONObject();
			json.put("pagesize", "10");
			json.put("pageno", pageno+"");
			json.put("isopened", "1");
		} catch (Exception e) {
		}
		
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().getMySeizePeriod, json,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("--夺宝----->", "response -> " + response.toString());
				
				UIHelper.hideDialogForLoading();
				// optInt gives 0 when code is absent or not a number, so such a response leaves
				// the list as it is.
				int code = response.optInt("code");
				try {
					if(code == 1)
					{
						// getJSONArray throws if list is missing, and the catch below logs it;
						// rows added before a failure partway through the loop stay in the list.
						JSONArray jaa = response.getJSONArray("list");
						int size = jaa.length();
						for(int i=0;i<size;i++)
						{
							JSONObject jj = jaa.getJSONObject(i);
							// Each element is turned back into a string and parsed by the shared
							// gson instance into a DuoBaoRecode.
							DuoBaoRecode dnns = MyApplication.gson.fromJson(jj.toString(), DuoBaoRecode.class);
							dbrlist.add(dnns);
						}
						
						Log.d("---夺宝全部--->", "response -> " + dbrlist.toString());
						dbrAdapter.notifyDataSetChanged();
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
			}
		}) {
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(mActivity, "");
			};
			
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		// The refresh indicator is closed after 500 ms whatever state the request is in; the rows
		// appear whenever the response arrives.
		pulltorefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				pulltorefresh.onRefreshComplete();
			}
		}, 500);
	}
}
