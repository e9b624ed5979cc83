/*
 * Loads the first page of newly announced items and shows them in a grid. initView binds
 * DuoBao_newshowAdapter to dbnsList and queues a single POST asking for 10 entries. The response
 * callback proceeds only when code equals 1; it then turns each element of list into a
 * DuobaoNewShow with Gson, appends it, and notifies the adapter once after the loop. Errors only
 * hide the loading dialog and log.
 */
package com.ralmetro.onebuy.activity.duobao;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.DuoBao_newshowAdapter;
import com.ralmetro.onebuy.domain.DuobaoNewShow;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.MyGridView;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新揭晓二级页面
 */
public class MoreNewShow extends BaseActivity {

	/**
	 * Shared by reference with dbnsAdapter; rows are only ever appended here.
	 */
	private List<DuobaoNewShow> dbnsList = new ArrayList<DuobaoNewShow>();

	private MyGridView duobaogridview = null;

	private DuoBao_newshowAdapter dbnsAdapter = null;

	private JSONObject json2 = null;
	private JsonRequest<JSONObject> jsonRequest2 = null;
	
	
	/**
	 * Per-activity Gson instance used to map each list element onto DuobaoNewShow fields.
	 */
	Gson gson = new Gson();

	@Override
	public void initView() {
		setContentView(R.layout.morenewshow);

		duobaogridview = (MyGridView) findViewById(R.id.duobaogridview);
		dbnsAdapter = new DuoBao_newshowAdapter(this, dbnsList);
		duobaogridview.setAdapter(dbnsAdapter);

		duobaogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		// 网络请求
		sendNewShowrequest();

	}

	@Override
	public void destroyView() {

	}	
	
	private void sendNewShowrequest() {
		
		json2 = new JSONObject();

		try {

			json2.put("pagesize", "10");
			json2.put("pageno", "1");
			
			
		} catch (Exception e) {
		}
		jsonRequest2 = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getNewAnnounce, json2,
				new Response.Listener<JSONObject>() {
					
					@SuppressLint("NewApi")
					@Override
					public void onResponse(JSONObject response) {
						Log.d("---最新揭晓---->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();

						// optInt yields 0 when code is absent or not numeric, so such responses
						// add no rows.
						int code = response.optInt("code");
						
					
						try {
							if (code == 1) {

							
								JSONArray jaa = response.getJSONArray("list");

								int size = jaa.length();

								for (int i = 0; i < size; i++) {
									
									JSONObject jj = jaa.getJSONObject(i);
					 
									// Each element is turned back into a JSON string so Gson can
									// bind it; fields match by DuobaoNewShow's field names.
									DuobaoNewShow dnns = gson.fromJson(jj.toString(), DuobaoNewShow.class);
									
									dbnsList.add(dnns);

								}

								dbnsAdapter.notifyDataSetChanged();


							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("---最新揭晓---->", error.getMessage(), error);
						// The loading dialog is hidden on failure as well as on success.
						UIHelper.hideDialogForLoading();
					}
				}) {

			/**
			 * 支持Header数据提交
			 */
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(MoreNewShow.this, "");
			}

		};

		jsonRequest2.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest2);

	}

}
