/*
 * Lets the user change their password: initView wires the back arrow, the confirm button and three
 * fields, onClick checks the fields, and sendBannarequest posts the old and new values with
 * FaceParams headers through the shared Volley queue. The response listener chooses between
 * showing the server's message and clearing the saved password.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.text.TextUtils;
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
import com.ralmetro.onebuy.dao.SharedPreferencesDao;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the old and new password to updatePWD and, once the server accepts them, clears the stored
 * "userpswd" and closes; a refusal shows the server's message and keeps the screen open.
 */
public class ModifyPasswordActivity extends BaseActivity implements OnClickListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private Button btnsure = null;
	private EditText oldpswd,newpswd,surepswd = null;
	/**
	 * Used only after a successful change, to blank the saved "userpswd" value.
	 */
	private SharedPreferencesDao sharedao = new SharedPreferencesDaoImpl(); 
	
	@Override
	public void initView() {
		setContentView(R.layout.modifypswd);
		
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("修改密码");
		activityleft.setOnClickListener(this);
		
		btnsure = (Button)findViewById(R.id.btnsure);
		btnsure.setOnClickListener(this);
		
		oldpswd = (EditText)findViewById(R.id.oldpswd);
		newpswd = (EditText)findViewById(R.id.newpswd);
		surepswd = (EditText)findViewById(R.id.surepswd);
	}

	@Override
	public void destroyView() {
		btnsure = null;
		oldpswd = newpswd = surepswd = null;
		activityleft = null;
		activitytitle = null;
		json = null;
		jsonRequest = null;
		btnsure = null;
		sharedao = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.activityleft:
			finish();
			break;
		case R.id.btnsure:
			// All three fields must be non-empty after trimming, and the new password must equal
			// the confirmation; otherwise the tap does nothing and shows no message. For example,
			// "abc" and "abc " pass, since both are trimmed.
			if(!TextUtils.isEmpty(oldpswd.getText().toString().trim()) && !TextUtils.isEmpty(newpswd.getText().toString().trim()) && !TextUtils.isEmpty(surepswd.getText().toString().trim())
					&& newpswd.getText().toString().trim().equals(surepswd.getText().toString().trim()))
			{
				sendBannarequest();
			}
			break;
		}
	}

	private void sendBannarequest() 
	{
		try {
			json = new JSONObject();
			// Only the old and new values are sent; the confirmation is checked here and never
			// sent.
			json.put("oldpassword", oldpswd.getText().toString().trim());
			json.put("newpassword", newpswd.getText().toString().trim());
		} catch (Exception e) {
		}
		
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().updatePWD, json,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("--修改密码----->", "response -> " + response.toString());
				UIHelper.hideDialogForLoading();
				// Any code other than 1, including a missing code (optInt gives 0), shows msg, or
				// an empty tip if msg is absent, and keeps the screen open.
				if (response.optInt("code") != 1) {
					UIHelper.showTips(ModifyPasswordActivity.this, R.drawable.tips_error, response.optString("msg", ""));
					return;
				}
				sharedao.setStringParam(ModifyPasswordActivity.this, "userpswd", "");
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server error only hides the loading dialog; the fields keep their
				// text and no tip is shown.
				Log.e("--修改密码----->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
			}
		}) {
			public Map<String, String> getHeaders() {
				// Headers come from FaceParams for this activity, with an empty second argument.
				return FaceParams.getSingleton().Headmap(ModifyPasswordActivity.this, "");
			};
			
		};
		// Tagged "posttag", the same tag the other requests in these screens use.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}

}
