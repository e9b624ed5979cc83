/*
 * Second step of password recovery. It takes the phone number and SMS code passed from
 * ForgetActivity, asks for the new password twice, and posts all three to the third-step endpoint.
 * On code 1 it shows a success tip, returns result 17 and finishes, which makes ForgetActivity
 * close as well. Any other code leaves this screen open.
 */
package com.ralmetro.onebuy.activity.login;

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
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记密码-第二步
 *
 */
public class ForgetNextActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void initView() {
		setContentView(R.layout.forgetpswdnext);

		left = (ImageView) findViewById(R.id.activityleft);
		left.setOnClickListener(this);
		title = (TextView) findViewById(R.id.activitytitle);
		title.setText("请输入新密码");
		btnsure = (Button) findViewById(R.id.btnsure);
		btnsure.setText("确认修改");
		btnsure.setOnClickListener(this);

		pswd = (EditText) findViewById(R.id.pswd);
		surepswd = (EditText) findViewById(R.id.surepswd);
	}
	
	private ImageView left = null;
	private TextView title = null;
	private Button btnsure = null;
	private EditText pswd = null;
	private EditText surepswd = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	@Override
	public void destroyView() {
		left = null;
		title = null;
		btnsure = null;
		pswd = null;
		surepswd = null;
		json = null;
		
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
			// These console prints trace how far the validation below got.
			System.out.println("点击了");
			// Both fields must be non-empty after trimming and equal; if not, nothing happens and
			// no message is shown. For example, "abc " and "abc" count as matching because both
			// trim to "abc".
			if(!TextUtils.isEmpty(pswd.getText().toString().trim())&&!TextUtils.isEmpty(surepswd.getText().toString().trim())){
				System.out.println("第二层");
				if(pswd.getText().toString().trim().equals(surepswd.getText().toString().trim())){
					System.out.println("第3层");
					UIHelper.showDialogForLoading(this, "", true);
					checkCode();
				}
			}
			break;
		}
	}

	/**
	 * 提交新密码
	 */
	private void checkCode() {
		try {
			json = new JSONObject();
			// Without these extras getStringExtra returns null, and put with null removes the key
			// from the body.
			json.put("phonenumber", this.getIntent().getStringExtra("phonenumber"));
			json.put("smsvcode", this.getIntent().getStringExtra("smsvcode"));
			// The password is trimmed, so leading and trailing spaces never become part of it.
			json.put("newpassword", pswd.getText().toString().trim());
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().forgetPwdStepThird , json,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						
						// A missing code defaults to 0 and is ignored like any unlisted value; -6
						// and -8 show the server's msg.
						switch (response.optInt("code", 0)) {
						case -6:
							UIHelper.showTips(ForgetNextActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case -8:
							UIHelper.showTips(ForgetNextActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case 1:
							UIHelper.showTips(ForgetNextActivity.this, R.drawable.tips_success, "修改成功");
							// 17 is the result code ForgetActivity waits for before finishing
							// itself.
							setResult(17);
							finish();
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
				return FaceParams.getSingleton().Headmap(ForgetNextActivity.this,"");
			}

		};
		
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	
}
