/*
 * Shows popular search keywords fetched from the server and hands a chosen keyword back to the
 * activity that opened this screen. initView builds the views, binds hsAdapter to the shared
 * hotlist and queues one POST for the first page. The Volley response callback fills hotlist with
 * keyword/keycount maps and then refreshes the adapter. Tapping a row, or pressing the confirm
 * button with non-blank text, puts the keyword into an Intent, sets result code 17 and finishes.
 */
package com.ralmetro.onebuy.activity.duobao;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.HotSerachAdapter;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门搜索
 */
public class HotSearchctivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout activityleft = null;

	private EditText content = null;

	private TextView btnsure = null;

	private ListView hotserchlistview = null;

	private JSONObject json = null;

	private JsonRequest<JSONObject> jsonRequest = null;

	private HotSerachAdapter hsAdapter = null;

	/**
	 * Backing list shared by reference with hsAdapter; the response callback appends to it, so the
	 * adapter must be notified after each change. Every map holds String values under the keys
	 * keyword and keycount.
	 */
	private List<Map<String, String>> hotlist = new ArrayList<Map<String, String>>();

	@Override
	public void initView() {
		setContentView(R.layout.hotserach);
		activityleft = (LinearLayout) findViewById(R.id.activityleft);
		content = (EditText) findViewById(R.id.content);
		btnsure = (TextView) findViewById(R.id.btnsure);
		activityleft.setOnClickListener(this);
		btnsure.setOnClickListener(this);

		hotserchlistview = (ListView) findViewById(R.id.hotserchlistview);
		// The adapter gets this same list instance, which is why adding to hotlist and calling
		// notifyDataSetChanged is enough to show new rows.
		hsAdapter = new HotSerachAdapter(hotlist, this);
		hotserchlistview.setAdapter(hsAdapter);

		// 网络请求
		sendBannarequest();

		initList();

	}

	private void initList() {
		hotserchlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent itt = new Intent(HotSearchctivity.this, GoodsClassificationActivity.class);
				// The tapped position indexes the same list the adapter displays, so the keyword
				// returned matches the visible row.
				itt.putExtra("keyword", hotlist.get(position).get("keyword"));
				// Result code 17 and the keyword extra are what the calling activity receives;
				// setResult returns data to the caller whatever class the Intent names.
				setResult(17, itt);
				finish();
			}
		});
	}

	@Override
	public void destroyView() {

	}

	private void sendBannarequest() {
		json = new JSONObject();
		try {
			// Paging values are sent as strings; this screen only ever asks for page 1 with 10
			// entries and never loads more.
			json.put("pageno", "1");
			json.put("pagesize", "10");

		} catch (Exception e) {
		}

		jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getHotSpotKeyWord, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> "+response.toString());
						// The loading dialog is hidden on both the success and error paths so it
						// cannot stay on screen.
						UIHelper.hideDialogForLoading();
						try {

							// getJSONArray throws if list is missing or not an array, which sends
							// control to the catch below.
							JSONArray jaa = response.getJSONArray("list");

							int size = jaa.length();

							for (int i = 0; i < size; i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("keyword", jaa.getJSONObject(i)
										.getString("keyword"));
								// keycount is read as an int and turned into text, e.g. 42 becomes
								// "42", so it fits the String map.
								map.put("keycount", jaa.getJSONObject(i)
										.getInt("keycount") + "");
								hotlist.add(map);

							}

							hsAdapter.notifyDataSetChanged();

						} catch (Exception e) {
							// Rows added before the bad entry are shown too.
							hsAdapter.notifyDataSetChanged();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("------->", error.getMessage(), error);
						UIHelper.hideDialogForLoading();
					}
				}) {

			/**
			 * 支持Header数据提交
			 */
			@Override
			public Map<String, String> getHeaders() {
				// Headers come from FaceParams.Headmap with this activity and an empty second
				// argument.
				return FaceParams.getSingleton().Headmap(HotSearchctivity.this,
						"");
			}

		};

		// The tag lets queued requests be cancelled as a group through Volley's RequestQueue.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			finish();
			break;

		case R.id.btnsure:
			// Blank or whitespace-only input shows a tip and keeps the screen open; otherwise the
			// trimmed text is returned.
			if(content.getText().toString().trim().equals("")){
				UIHelper.showTips(HotSearchctivity.this,
						R.drawable.tips_smile, "请输入内容或者点击热门搜索内容");
			}else{
				Intent itt = new Intent(HotSearchctivity.this, GoodsClassificationActivity.class);
				itt.putExtra("keyword", content.getText().toString().trim());
				setResult(17, itt);
				finish();
			}
			break;
		}
	}
}
