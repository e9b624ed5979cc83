/*
 * Edits the recharge account's phone number and QQ number, prefilled from the intent's "tel" and
 * "qq" extras. Confirm posts both trimmed values to the account-edit endpoint and closes the
 * screen when the server answers code 1.
 */
package com.ralmetro.onebuy.activity.single;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 类名称：ModifyChongzhi   
 * 类描述：  编辑充值账号
 */
public class ModifyChongzhi extends BaseActivity implements View.OnClickListener {
	
	private EditText tel=null;
	private EditText qq=null;
	private Button btnsure=null;
	
	private JSONObject json=null;
	private JsonRequest<JSONObject> jsonRequest=null;

	@Override
	public void initView() {
		setContentView(R.layout.modifychongzhi);
		setTitle(R.id.activitytitle, "编辑充值账号");
		btnfinish(R.id.activityleft, this);
		
		tel=(EditText)findViewById(R.id.tel);
		qq=(EditText)findViewById(R.id.qq);
		btnsure=(Button)findViewById(R.id.btnsure);
		btnsure.setOnClickListener(this);
		
		// A missing extra leaves its field empty, since getStringExtra returns null and setText
		// shows null as empty text.
		tel.setText(getIntent().getStringExtra("tel"));
		qq.setText(getIntent().getStringExtra("qq"));
		
	}

	@Override
	public void destroyView() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			break;
		case R.id.btnsure:
			// No field is validated, so blank values are sent as empty strings.
			sendChongzhi();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 
	 * <p>Title: sendChongzhi<／p>  
	 * <p>Description: 请求修改充值账号信息<／p>
	 */
	private void sendChongzhi(){
		json=new JSONObject();
		
		try {
			// The form's tel field is sent under the key "phone".
			json.put("qq",qq.getText().toString().trim());
			json.put("phone",tel.getText().toString().trim());
           
		} catch (Exception e) {
		}	
		
		jsonRequest=new JsonObjectRequest(Method.POST,FaceParams.getSingleton().editMyAcount , json, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d("--充值----->","response -> " +response.toString());
				
				UIHelper.hideDialogForLoading();
						
				int code=response.optInt("code");
				// Only code 1 closes the screen; other codes and network errors leave it open.
				if(code==1){
					finish();
				}
			}
		
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("---收货地址---->",error.getMessage(), error);	
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
		    public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(ModifyChongzhi.this,"");		
			}
		};
		
		jsonRequest.setTag(FaceParams.getSingleton().posttag);
		MyApplication.getHttpQueue().add(jsonRequest);	
		
	}

}
