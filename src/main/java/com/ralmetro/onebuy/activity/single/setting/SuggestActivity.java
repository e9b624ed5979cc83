/*
 * Collects feedback text and posts it as "content" to the feedback endpoint with FaceParams
 * headers. onClick only sends once the trimmed text is long enough. Any response counts as
 * success, showing a thank-you tip and closing, while an error leaves the text in place.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONObject;

public class SuggestActivity extends BaseActivity implements OnClickListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private EditText content = null;
	private Button btnsure = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.suggest);
		
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("意见反馈");
		activityleft.setOnClickListener(this);
		
		content = (EditText)findViewById(R.id.content);
		btnsure = (Button)findViewById(R.id.btnsure);
		btnsure.setOnClickListener(this);
	}

	@Override
	public void destroyView() 
	{
		activityleft = null;
		activitytitle = null;
		json = null;
		jsonRequest = null;
		content = null;
		btnsure = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.activityleft:
			finish();
			break;
		case R.id.btnsure:
			// Needs at least seven characters after trimming: "hello" (5) or "thanks" (6) do
			// nothing, and no tip explains why.
			if(content.getText().toString().trim().length() > 6)
			{
				sendBannarequest();
			}
			break;
		}
	}

	private void sendBannarequest() 
	{
		// Created before the try, so the request always gets an object even if put fails.
		json = new JSONObject();
		try {
			json.put("content", content.getText().toString().trim());
		} catch (Exception e) {
		}
		
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().feedback, json,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> " + response.toString());
				// The response's code field is not read, so any parsed reply closes the screen
				// with the thank-you tip.
				UIHelper.hideDialogForLoading();
				UIHelper.showTips(SuggestActivity.this, R.drawable.tips_smile, "谢谢您宝贵的意见");
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				// On error the screen stays open with the typed text, so tapping again resends it.
				UIHelper.hideDialogForLoading();
			}
		}) {
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(SuggestActivity.this, "");
			};
		};
		// Same "posttag" tag as the other requests in these screens.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}

}
