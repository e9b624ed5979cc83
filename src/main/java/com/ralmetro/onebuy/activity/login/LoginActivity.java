/*
 * Login screen. It fills the phone and password fields from SharedPreferences, checks the input,
 * and posts the number and password to loginByMobile. On code 1 it stores ticket, passportid and
 * username, blanks the stored password, opens TabHostClass and finishes. The forget-password and
 * register screens are opened with request code 17, and a result of 17 reloads both fields from
 * preferences. The static instance points to this screen between initView and destroyView.
 */
package com.ralmetro.onebuy.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.TabHostClass;
import com.ralmetro.onebuy.dao.SharedPreferencesDao;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in initView and cleared in destroyView, so it is null whenever no login screen is alive.
	 */
	public static LoginActivity instance = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.login);

		instance = this;
		spdao = new SharedPreferencesDaoImpl();
		username = (EditText) findViewById(R.id.username);
		userpswd = (EditText) findViewById(R.id.userpswd);
		
		username.setText(spdao.getStringParam(this, "username"));
		// A successful login writes an empty string under userpswd, so after that this field opens
		// empty.
		userpswd.setText(spdao.getStringParam(this, "userpswd"));
		
		loginscrollview = (ScrollView) findViewById(R.id.loginscrollview);
		loginscrollview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				// hideSoftInputFromWindow returns true only when the keyboard was actually hidden;
				// that touch is then consumed and the ScrollView does not scroll, while later
				// touches pass through.
				return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
		});

		forgetpswd = (TextView) findViewById(R.id.forgetpswd);
		newuser = (TextView) findViewById(R.id.newuser);
		btnsure = (Button) findViewById(R.id.btnsure);

		forgetpswd.setOnClickListener(this);
		newuser.setOnClickListener(this);
		btnsure.setOnClickListener(this);
	}
	
	private ScrollView loginscrollview = null;
	private TextView forgetpswd = null;
	private TextView newuser = null;
	private Button btnsure = null;
	private EditText username = null;
	private EditText userpswd = null;
	private Intent itt = null;
	private Map<String, String> map = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private SharedPreferencesDao spdao = null;

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsure:
			// Needs a phone number accepted by checktel and a non-empty trimmed password before
			// anything is sent.
			if(FaceParams.getSingleton().checktel(username.getText().toString().trim(), this)
					&& !TextUtils.isEmpty(userpswd.getText().toString().trim())){
				getLogin();
			}
			break;
		case R.id.forgetpswd:
			itt = new Intent(this, ForgetActivity.class);
			startActivityForResult(itt, 17);
			break;
		case R.id.newuser:
			itt = new Intent(this, RegeistActivity.class);
			startActivityForResult(itt, 17);
			break;
		}
	}
	
	/**
	 * 登陆接口
	 */
	private void getLogin() {
		map = new HashMap<String, String>();
		map.put("phonenumber", username.getText().toString().trim());
		map.put("password", userpswd.getText().toString().trim());
		// The two map entries become the JSON request body.
		json = new JSONObject(map);
		
		jsonRequest = new JsonObjectRequest(Method.POST , FaceParams.getSingleton().loginByMobile , json,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// 响应中含登录凭证，只记录返回码
						Log.d("------->", "response code -> " + response.optInt("code", 0));
						UIHelper.hideDialogForLoading();
						
						// -9, -10 and -99 show the server's msg; a missing code defaults to 0 and,
						// like any other value, is ignored.
						switch (response.optInt("code", 0)) {
						case -9:
							UIHelper.showTips(LoginActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case -10:
							UIHelper.showTips(LoginActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case -99:
							UIHelper.showTips(LoginActivity.this, R.drawable.tips_error, response.optString("msg", ""));
							break;
						case 1:
							// A missing ticket or passportid is stored as an empty string.
							spdao.setStringParam(LoginActivity.this, "ticket", response.optString("ticket",""));
							spdao.setStringParam(LoginActivity.this, "passportid", response.optString("passportid",""));
							spdao.setStringParam(LoginActivity.this, "username", username.getText().toString().trim());
							// 密码不保存在本地，清掉旧版本留下的明文
							spdao.setStringParam(LoginActivity.this, "userpswd", "");
							
							// Finishing after starting the tabs takes the login screen off the
							// back stack.
							itt = new Intent(LoginActivity.this,TabHostClass.class);
							startActivity(itt);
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
				// Volley calls getHeaders when it sends the request, so the header carries
				// whatever ticket is stored at that moment.
				return FaceParams.getSingleton().Headmap(LoginActivity.this,spdao.getStringParam(LoginActivity.this, "ticket"));
			}
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	
	@Override
	public void destroyView() {
		// Clearing the static reference keeps the finished activity from being held past its life.
		instance = null;
		
		loginscrollview = null;
		forgetpswd = null;
		newuser = null;
		btnsure = null;
		username = null;
		userpswd = null;
		itt = null;
		map = null;
		json = null;
		spdao = null;
		
		MyApplication.getHttpQueue().cancelAll(
				"posttag");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 17 && resultCode == 17){
			// Runs only when a child screen returns 17, refilling both fields from what is
			// currently stored.
			username.setText(spdao.getStringParam(this, "username"));
			userpswd.setText(spdao.getStringParam(this, "userpswd"));
		}
	}
	
}
