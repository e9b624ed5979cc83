/*
 * First step of password recovery: the user enters a phone number, requests an SMS code with
 * getCode, then submits the number and code with checkCode. Both requests post JSON to FaceParams
 * endpoints, send headers from Headmap with an empty ticket, and carry the tag posttag so
 * destroyView can cancel them. Once the code is verified, the number and code are handed to
 * ForgetNextActivity under request code 17. When that screen returns result 17, this one finishes
 * too. The countdown helper is kept in a field so destroyView can stop it.
 */
package com.ralmetro.onebuy.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.CountDownButtonHelper;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记密码
 *
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void initView() {
		setContentView(R.layout.forgetpswd);

		left = (ImageView) findViewById(R.id.activityleft);
		left.setOnClickListener(this);
		title = (TextView) findViewById(R.id.activitytitle);
		title.setText("忘记密码");
		btnsure = (Button) findViewById(R.id.btnsure);
		btnsure.setText("下一步");
		btnsure.setOnClickListener(this);

		tel = (EditText) findViewById(R.id.tel);
		code = (EditText) findViewById(R.id.code);
		getcode = (Button) findViewById(R.id.getcode);
		getcode.setOnClickListener(this);
	}
	
	private ImageView left = null;
	private TextView title = null;
	private Button btnsure = null;
	private EditText tel = null;
	private EditText code = null;
	private Button getcode = null;
	/**
	 * Created only after a successful code request, so it stays null until then; destroyView
	 * checks for that before cancelling.
	 */
	private CountDownButtonHelper helper = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private Intent itt = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// ForgetNextActivity sets result 17 after the password is changed, so both recovery steps
		// close together.
		if(requestCode == 17 && resultCode == 17){
			finish();
		}
	}

	@Override
	public void destroyView() {
		left = null;
		title = null;
		btnsure = null;
		tel = null;
		code = null;
		getcode = null;
		if (helper != null) {
			helper.cancel();
		}
		helper = null;
		json = null;
		itt = null;
		
		// cancelAll drops every pending request in the queue tagged posttag, not only the ones
		// made on this screen.
		MyApplication.getHttpQueue().cancelAll(
				"posttag");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			finish();
			break;
		case R.id.btnsure:
			// Needs a phone number accepted by checktel and a non-empty trimmed code; otherwise
			// nothing is sent and no dialog appears.
			if(FaceParams.getSingleton().checktel(tel.getText().toString().trim(), this)&&!TextUtils.isEmpty(code.getText().toString().trim())){
				// The dialog is shown before the request, and both the success and the error
				// callbacks hide it.
				UIHelper.showDialogForLoading(this, "", true);
				checkCode();
			}
			break;
		case R.id.getcode:
			if(FaceParams.getSingleton().checktel(tel.getText().toString().trim(), this)){
				UIHelper.showDialogForLoading(this, "", true);
				getCode();
			}
			break;
		}
	}
	
	/**
	 * 获取短信验证码
	 */
	private void getCode() {
		try {
			json = new JSONObject();
			json.put("phonenumber", tel.getText().toString().trim());
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().forgetPwdStepOne , json,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						
						// A missing code defaults to 0 and, like any unlisted code, falls through
						// to default, so only the dialog closes.
						switch (response.optInt("code", 0)) {
						// For -5 and -6 the server's own msg is shown with the error icon.
						case -5:
							UIHelper.showTips(ForgetActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case -6:
							UIHelper.showTips(ForgetActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case 1:
							UIHelper.showTips(ForgetActivity.this, R.drawable.tips_smile, "已发送至您的手机");
							
							// Each successful request replaces the previous helper in the field.
							// The getcode button, an empty string, 60 and 1 are passed unchanged.
							helper = new CountDownButtonHelper(getcode, "",
									60, 1);
							helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

								@Override
								public void finish() {
									getcode.setText("重新获取");
								}
							});
							helper.start();
							
							break;
						default:
							break;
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
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				return FaceParams.getSingleton().Headmap(ForgetActivity.this,"");
			}

		};
		
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	
	/**
	 * 校验验证码
	 */
	private void checkCode() {
		try {
			json = new JSONObject();
			json.put("phonenumber", tel.getText().toString().trim());
			json.put("smsvcode", code.getText().toString().trim());
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().forgetPwdStepTwo , json,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						
						switch (response.optInt("code", 0)) {
						case -6:
							UIHelper.showTips(ForgetActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case -8:
							UIHelper.showTips(ForgetActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case 1:
							// The trimmed phone and code travel as extras; ForgetNextActivity
							// reads them back under the same keys, so the names must match.
							itt = new Intent(ForgetActivity.this,ForgetNextActivity.class);
							itt.putExtra("phonenumber", tel.getText().toString().trim());
							itt.putExtra("smsvcode", code.getText().toString().trim());
							// Request code 17 is the one onActivityResult above checks.
							startActivityForResult(itt, 17);
							break;
						default:
							break;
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
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				return FaceParams.getSingleton().Headmap(ForgetActivity.this,"");
			}

		};
		
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	
}
