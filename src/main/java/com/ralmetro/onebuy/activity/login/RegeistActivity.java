/*
 * Handles phone-number registration: the user asks for an SMS verification code, then submits
 * phone, password, code and the content of the invalid field to the server. Both steps build a
 * JSON body from a fresh map and post it through the shared Volley queue, with headers from
 * FaceParams. Each request is tagged with posttag so that onStop and destroyView can cancel
 * whatever is still pending. Response handling switches on the numeric code field: 1 means
 * success, a few listed negative codes show the server's msg, and any other value only closes the
 * loading dialog. A successful registration stores the phone number as the saved username and
 * finishes with result 17.
 */
package com.ralmetro.onebuy.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.single.setting.WebviewActivity;
import com.ralmetro.onebuy.dao.SharedPreferencesDao;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.CountDownButtonHelper;
import com.ralmetro.onebuy.util.CountDownButtonHelper.OnFinishListener;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegeistActivity extends BaseActivity implements OnClickListener{
	
	private ImageView left = null;
	private TextView title = null;
	private EditText tel = null;
	private EditText code = null;
	private EditText pswd = null;
	private EditText invalid = null;
	private CheckBox showpswd = null;
	private CheckBox protocolcheck = null;
	private TextView protocol = null;
	private Button getcode = null;
	private Button btnsure = null;
	/**
	 * Request body fields; each getCode or getregeist call builds a new map, so the two requests
	 * never share entries.
	 */
	private Map<String, String> map = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private SharedPreferencesDao spdao = null;
	/**
	 * Created only after a code is sent successfully, so it stays null until then; destroyView
	 * checks for that before cancelling.
	 */
	private CountDownButtonHelper helper = null;
	private Intent itt = null;

	@Override
	public void initView() {
		setContentView(R.layout.regeist);
		spdao = new SharedPreferencesDaoImpl();
		left = (ImageView) findViewById(R.id.activityleft);
		left.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.activitytitle);
		title.setText("注册");
		
		tel = (EditText) findViewById(R.id.tel);
		code = (EditText) findViewById(R.id.code);
		pswd = (EditText) findViewById(R.id.pswd);
		invalid = (EditText) findViewById(R.id.invalid);
		showpswd = (CheckBox) findViewById(R.id.showpswd);
		protocolcheck = (CheckBox) findViewById(R.id.protocolcheck);
		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setOnClickListener(this);
		getcode = (Button) findViewById(R.id.getcode);
		getcode.setOnClickListener(this);
		btnsure = (Button) findViewById(R.id.btnsure);
		btnsure.setText("立即注册");
		btnsure.setOnClickListener(this);
		
		initCheckBox();
		
	}
	
	/**
	 * Toggles plain versus masked password display: checked removes the masking transformation,
	 * and unchecked restores it.
	 */
	private void initCheckBox() {
		showpswd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					pswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			finish();
			break;
		case R.id.getcode:
			// checktel receives the activity as well as the number; the loading dialog and the
			// request only follow when it returns true.
			if (FaceParams.getSingleton().checktel(tel.getText().toString().trim(), this)) {
				UIHelper.showDialogForLoading(this, "", true);
				getCode();
			}
			break;
		case R.id.btnsure:
			// Registration needs four checks to pass in order: protocol box ticked, valid number,
			// non-empty code and non-empty password. If any fails, no dialog is shown and nothing
			// is sent from here. The invite field is not checked and may be empty.
			if (protocolcheck.isChecked()) {
				if (FaceParams.getSingleton().checktel(tel.getText().toString().trim(), this)) {
					if (!TextUtils.isEmpty(code.getText().toString().trim())) {
						if (!TextUtils.isEmpty(pswd.getText().toString().trim())) {
							UIHelper.showDialogForLoading(this, "", true);
							getregeist();
						}
					}
				}
			}
			break;
		case R.id.protocol:
			itt = new Intent(this, WebviewActivity.class);
			itt.putExtra("id", "100001");
			itt.putExtra("title", "注册协议");
			startActivity(itt);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks the server to text a verification code to the trimmed phone number.
	 */
	private void getCode() {
		map = new HashMap<String, String>();
		map.put("phonenumber", tel.getText().toString().trim());
		
		json = new JSONObject(map);
		jsonRequest = new JsonObjectRequest(Method.POST, 
				FaceParams.getSingleton().getRegSmsVCode, 
				json, 
				new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> " + response.toString());
				// 隐藏加载框
				UIHelper.hideDialogForLoading();
				// 获取状态码
				int code = response.optInt("code", 0);
				// optInt falls back to 0 when code is missing or not numeric; 0 matches no case,
				// so such a response only hides the dialog.
				switch (code) {
				case 1:
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_smile, "已发送至您的手机");
					// Each successful send makes a new helper bound to the getcode button; when it
					// finishes, the button text becomes the retry label.
					helper = new CountDownButtonHelper
							(getcode, "", 60, 1);
					helper.setOnFinishListener(new OnFinishListener() {
						@Override
						public void finish() {
							getcode.setText("重新获取");
						}
					});
					helper.start();
					break;
				case -4:
					String msg6 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg6);
					break;
				case -5:
					String msg5 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg5);
					break;
				case -6:
					String msg7 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg7);
					break;
				}
			}},
				new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				// 隐藏加载框
				UIHelper.hideDialogForLoading();
			}}) {
			/** 发送请求头数据 */
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(RegeistActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	
	/**
	 * Reads all four inputs again at send time, so edits made after the code was requested are
	 * what get submitted.
	 */
	private void getregeist() {
		map = new HashMap<String, String>();
		map.put("phonenumber", tel.getText().toString().trim());
		map.put("password", pswd.getText().toString().trim());
		map.put("smsvcode", code.getText().toString().trim());
		map.put("inviteid", invalid.getText().toString().trim());
		
		json = new JSONObject(map);
		jsonRequest = new JsonObjectRequest(Method.POST, 
				FaceParams.getSingleton().registerByMobile, 
				json, 
				new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> " + response.toString());
				// 隐藏加载框
				UIHelper.hideDialogForLoading();
				// 获取状态码
				int code = response.optInt("code", 0);
				switch (code) {
				case 1:
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_success, "");
					// Only the phone number is kept as username; the stored password is
					// overwritten with an empty string.
					spdao.setStringParam(RegeistActivity.this, "username", tel.getText().toString().trim());
					// 密码不保存在本地
					spdao.setStringParam(RegeistActivity.this, "userpswd", "");
					// Result code 17 is what the starting activity receives before this screen
					// closes.
					setResult(17);
					finish();
					break;
				case -8:
					String msg8 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg8);
					break;
				case -6:
					String msg6 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg6);
					break;
				case -5:
					String msg5 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg5);
					break;
				case -4:
					String msg4 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg4);
					break;
				case -15:
					String msg3 = response.optString("msg", "");
					UIHelper.showTips(RegeistActivity.this, R.drawable.tips_error, msg3);
					break;
				}
			}},
				new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				// 隐藏加载框
				UIHelper.hideDialogForLoading();
			}}) {
			/** 发送请求头数据 */
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(RegeistActivity.this, "");
			}
		};
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Both request kinds carry posttag, so this drops either one still in flight when the
		// screen leaves the foreground.
		MyApplication.getHttpQueue().cancelAll(FaceParams.getSingleton().posttag);
		// 取消的请求不再回调，加载框在这里关掉
		UIHelper.hideDialogForLoading();
	}

	@Override
	public void destroyView() {
		if (helper != null) {
			helper.cancel();
		}
		left = null;
		title = null;
		tel = null;
		code = null;
		pswd = null;
		invalid = null;
		showpswd = null;
		protocolcheck = null;
		protocol = null;
		getcode = null;
		btnsure = null;
		map = null;
		json = null;
		spdao = null;
		// Repeats the cancel from onStop so that pending requests are also dropped here, after the
		// view fields above are nulled.
		MyApplication.getHttpQueue().cancelAll(FaceParams.getSingleton().posttag);
	}

}
