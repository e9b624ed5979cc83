/*
 * Lists five beginner tasks as buttons and marks each one done according to the server. Every
 * onResume posts the task ids 3 to 7 to the status endpoint. The response's "object" maps each id
 * to a boolean, and a true value disables the matching button, relabels it and greys it. Clicks on
 * the first and third buttons open other screens, and returning from them passes through onResume
 * again, which triggers a fresh status check.
 */
package com.ralmetro.onebuy.activity.duobao;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.single.ChongZhiActivity;
import com.ralmetro.onebuy.activity.single.setting.WebviewActivity;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 新手任务
 * 
 */
public class BoyTaskActivity extends BaseActivity implements View.OnClickListener {

	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private Button one = null, two = null, three = null, four = null, five = null;
	/**
	 * Grey colour resolved once in initView and applied to the buttons of finished tasks.
	 */
	private int gray = 0;
	/**
	 * Reused for whichever screen the latest click starts.
	 */
	private Intent itt = null;

	@Override
	public void initView() {
		setContentView(R.layout.boytask);
		setTitle(R.id.activitytitle, "新手任务");
		btnfinish(R.id.activityleft, this);
		one = (Button) findViewById(R.id.one);
		two = (Button) findViewById(R.id.two);
		three = (Button) findViewById(R.id.three);
		four = (Button) findViewById(R.id.four);
		five = (Button) findViewById(R.id.five);
		gray = getResources().getColor(R.color.gray);
		initclick();
	}

	private void initclick() {
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);

	}

	@Override
	public void destroyView() {
		one = null;
		two = null;
		three = null;
		four = null;
		five = null;
	}

	// 发送是否完成的请求
	private void sendBannarequest() {
		json = new JSONObject();
		try {
			// Comma-separated task ids; keys "3" to "7" are read back from the response and
			// matched to buttons one to five in that order.
			json.put("tasksid", "3,4,5,6,7");
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().checkTaskStatus, json,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("----新手任务--->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						try {
							// This local json shadows the field; it holds the "object" map from
							// task id to boolean.
							JSONObject json = response.getJSONObject("object");
							// getBoolean throws on a missing or non-boolean key, which jumps to
							// the catch and leaves that button and every later one unchanged.
							if (json.getBoolean("3")) {
								one.setEnabled(false);
								one.setText("完成");
								one.setBackgroundColor(gray);
							}
							if (json.getBoolean("4")) {
								two.setEnabled(false);
								two.setText("完成");
								two.setBackgroundColor(gray);
							}
							if (json.getBoolean("5")) {
								three.setEnabled(false);
								three.setText("完成");
								three.setBackgroundColor(gray);
							}
							if (json.getBoolean("6")) {
								four.setEnabled(false);
								four.setText("完成");
								four.setBackgroundColor(gray);
							}
							if (json.getBoolean("7")) {
								five.setEnabled(false);
								five.setText("完成");
								five.setBackgroundColor(gray);
							}
						} catch (Exception e) {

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
				// Headers come from FaceParams.Headmap, called with this activity and an empty
				// second argument.
				return FaceParams.getSingleton().Headmap(BoyTaskActivity.this,
						"");
			}
		};
		// Volley's cancelAll can drop every queued request carrying this tag at once.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one:
			// The first button opens WebviewActivity with an "id" of "100003" and a "title" extra.
			itt = new Intent(BoyTaskActivity.this, WebviewActivity.class);
			itt.putExtra("id", "100003");
			itt.putExtra("title", "关于我们");
			startActivity(itt);
			break;
		case R.id.three:
			// The third button opens ChongZhiActivity with no extras.
			itt = new Intent(BoyTaskActivity.this, ChongZhiActivity.class);
			startActivity(itt);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs when the screen is first shown and again after every started screen returns, so a
		// task finished elsewhere shows as done when the user comes back.
		super.onResume();
		sendBannarequest();
	}
}
