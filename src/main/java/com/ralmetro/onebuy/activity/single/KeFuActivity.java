/*
 * Feedback screen. The back arrow finishes, the common-questions row opens NormolQuestionActivity,
 * and the submit button posts the trimmed text to the feedback endpoint once it is longer than six
 * characters. Any response shows a thank-you tip and closes the screen, while an error only logs
 * and keeps the typed text for another try.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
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

public class KeFuActivity extends BaseActivity implements View.OnClickListener {
	private ImageView activityleft = null;
	private LinearLayout nomalquest = null;
	private EditText content = null;
	private Button btnsure = null;
	private Intent intent = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private TextView activitytitle = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.kefu);
		activityleft = (ImageView)findViewById(R.id.activityleft);
		activitytitle = (TextView)findViewById(R.id.activitytitle);
		activitytitle.setText("客服");
		activityleft.setOnClickListener(this);
		
		nomalquest = (LinearLayout)findViewById(R.id.nomalquest);
		content = (EditText)findViewById(R.id.content);
		btnsure = (Button)findViewById(R.id.btnsure);
		
		nomalquest.setOnClickListener(this);
		btnsure.setOnClickListener(this);
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activityleft:
			finish();
			break;
		case R.id.nomalquest:
			intent = new Intent(KeFuActivity.this,NormolQuestionActivity.class);
			startActivity(intent);
			break;
		case R.id.btnsure:
			// The check is strictly more than six characters after trimming, so "abcdefg" (7) is
			// sent and "abcdef" is ignored with no message.
			if(content.getText().toString().trim().length()>6){
				sendBannarequest(content.getText().toString().trim());
			}
			break;
		}
	}
	
	/**
	 * 发送请求
	 * @param content
	 */
	private void sendBannarequest(String content){
		json = new JSONObject();
		// An exception from put is swallowed, which would leave the body empty.
		try {
			json.put("content",content);
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,FaceParams.getSingleton().feedback,json, new Response.Listener<JSONObject>(){

			// The body is only logged and never inspected; reaching this listener counts as
			// success.
			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> "+response.toString());
				UIHelper.hideDialogForLoading();
				UIHelper.showTips(KeFuActivity.this, R.drawable.tips_smile,"谢谢您宝贵的意见");
				finish();
				
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(KeFuActivity.this, "");
			}
		};
		// Uses the same "posttag" tag as the rebate screens' requests.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
		
	}

}
