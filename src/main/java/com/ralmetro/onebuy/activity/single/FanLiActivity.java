/*
 * Shows the user's rebate summary. It posts an empty JSON body to the shareRebate endpoint, and on
 * code 1 fills the avatar, promotion ID, rebate-bean total and three tiers of percent, friend
 * count and bean amount from the userinfo object. That same success first sends a second request
 * to the rebate list with page size 2. Its result fills rows for one or two entries, or hides the
 * detail block when the list is empty. Both requests use headers from FaceParams.Headmap and the
 * tag "posttag", and the more link opens FanLiDetailActivity.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.ralmetro.onebuy.util.CircleImageView;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanLiActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Shared by both requests. senddetail overwrites these while the first response is still being
	 * handled, but that request was already added to the queue, so only the references change.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private Button btnsure = null;//邀请好友
	private CircleImageView pic = null;//头像
	private TextView tuiguangid = null;//推广
	private TextView knowmore = null;
	private TextView fanlidou = null;//返利豆
	//第一组
	private TextView onefanli = null;
	private TextView onefriendnumber = null;
	private TextView onedoudou = null;
	//第二组
	private TextView twofanli = null;
	private TextView twofriendnumber = null;
	private TextView twodoudou = null;
	//第三组
	private TextView threefanli = null;
	private TextView threefriendnumber = null;
	private TextView threedoudou = null;
	
	private TextView fanlimore = null;//返利详情
	private LinearLayout detailay = null;//返利详情
	
	private LinearLayout layone = null;
	private LinearLayout laytwo = null;
	
	private TextView oneid = null;
	private TextView onetel = null;
	private TextView onejiangli = null;
	private TextView twoid = null;
	private TextView twotel = null;
	private TextView twojiangli = null;
	
	private LinearLayout invalidno = null;//邀请无效
	private LinearLayout duihuan = null;//兑换好友豆豆
	private LinearLayout yaoqing = null;//邀请得豆豆
	private LinearLayout yaoqingmore = null;
	
	/**
	 * The views are bound before the summary request is queued, so the response listener finds its
	 * view fields already set.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.fanli);
		setTitle(R.id.activitytitle, "好友返利");
		btnfinish(R.id.activityleft, this);
		initotherview();
		sendBannarequest();
	}

	private void initotherview(){
		btnsure = (Button)findViewById(R.id.btnsure);
		btnsure.setText("邀请好友");
		
		detailay = (LinearLayout)findViewById(R.id.detailay);
		
		layone = (LinearLayout)findViewById(R.id.layone);
		laytwo = (LinearLayout)findViewById(R.id.laytwo);
		
		pic = (CircleImageView)findViewById(R.id.pic);//头像
		tuiguangid = (TextView)findViewById(R.id.tuiguangid);//推广
		knowmore = (TextView)findViewById(R.id.knowmore);
		fanlidou = (TextView)findViewById(R.id.fanlidou);//返利豆
		
		onefanli = (TextView)findViewById(R.id.onefanli);//返利比例
		onefriendnumber = (TextView)findViewById(R.id.onefriendnumber);//好友人数
		onedoudou = (TextView)findViewById(R.id.onedoudou);//豆豆数量
		
		twofanli = (TextView)findViewById(R.id.twofanli);//返利比例
		twofriendnumber = (TextView)findViewById(R.id.twofriendnumber);//好友人数
		twodoudou = (TextView)findViewById(R.id.twodoudou);//豆豆数量
		
		threefanli = (TextView)findViewById(R.id.threefanli);//返利比例
		threefriendnumber = (TextView)findViewById(R.id.threefriendnumber);//好友人数
		threedoudou = (TextView)findViewById(R.id.threedoudou);//豆豆数量
		fanlimore = (TextView)findViewById(R.id.fanlimore);//更多返利详情
		// Only fanlimore is routed to onClick here; the invite button just gets its text.
		fanlimore.setOnClickListener(this);
	
		oneid = (TextView)findViewById(R.id.oneid);
		onetel = (TextView)findViewById(R.id.onetel);
		onejiangli = (TextView)findViewById(R.id.onejiagli);
		twoid = (TextView)findViewById(R.id.twoid);
		twotel = (TextView)findViewById(R.id.twotel);
		twojiangli = (TextView)findViewById(R.id.twojiangli);
		
		invalidno = (LinearLayout)findViewById(R.id.invalidno);//邀请无效
		duihuan = (LinearLayout)findViewById(R.id.duihuan);//兑换好友豆豆
		yaoqing = (LinearLayout)findViewById(R.id.yaoqing);//邀请得豆豆
		yaoqingmore = (LinearLayout)findViewById(R.id.yaoqingmore);//邀请得豆豆
		
	
	}
	/**
	 * Releases the view fields bound in initotherview.
	 */
	@Override
	public void destroyView() {
		btnsure = null;//邀请好友
		pic = null;//头像
		tuiguangid = null;//推广
		knowmore = null;
		fanlidou = null;//返利豆
		//第一组
		onefanli = null;
		onefriendnumber = null;
		onedoudou = null;
		//第二组
		twofanli = null;
		twofriendnumber = null;
		twodoudou = null;
		//第三组
		threefanli = null;
		threefriendnumber = null;
		threedoudou = null;
		
		oneid = null;
		onetel = null;
		onejiangli = null;
		twoid = null;
		twotel = null;
		twojiangli = null;
		
		fanlimore = null;//返利详情
		invalidno = null;//邀请无效
		duihuan = null;//兑换好友豆豆
		yaoqing = null;//邀请得豆豆
		yaoqingmore = null;
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fanlimore:
			Intent intent = new Intent(FanLiActivity.this,FanLiDetailActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * 请求返利接口
	 */
	private void sendBannarequest(){
		json = new JSONObject();
		// The body is an empty JSON object, so the request carries only the headers from
		// getHeaders.
		jsonRequest = new JsonObjectRequest(Request.Method.POST,FaceParams.getSingleton().shareRebate,json, new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> "+response.toString());
				UIHelper.hideDialogForLoading();
				try {
					// Only code 1 updates the screen; any other code leaves the views as laid out.
					// The detail request is sent before any parsing, so it goes out even when a
					// later field is missing and the catch below stops the fill part way.
					if(response.getInt("code")==1){
						senddetail();
						JSONObject obj = response.getJSONObject("userinfo");
						MyApplication.mImageLoader.displayImage(obj.getString("headimg"),pic);
						tuiguangid.setText("推广ID："+obj.getString("passportid"));
						fanlidou.setText(obj.getInt("shareRebateNumber")+"");
						JSONObject objrule = obj.getJSONObject("ruleInfo");
						// percent arrives as a fraction and is scaled by 100 with Java's double
						// formatting, so 0.5 is shown as "50.0%".
						onefanli.setText(objrule.getJSONObject("one").getDouble("percent")*100+"%");
						onefriendnumber.setText(objrule.getJSONObject("one").getInt("friend")+"");
						onedoudou.setText(objrule.getJSONObject("one").getInt("account")+"");
						
						twofanli.setText(objrule.getJSONObject("two").getDouble("percent")*100+"%");
						twofriendnumber.setText(objrule.getJSONObject("two").getInt("friend")+"");
						twodoudou.setText(objrule.getJSONObject("two").getInt("account")+"");
						
						threefanli.setText(objrule.getJSONObject("three").getDouble("percent")*100+"%");
						threefriendnumber.setText(objrule.getJSONObject("three").getInt("friend")+"");
						threedoudou.setText(objrule.getJSONObject("three").getInt("account")+"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP failure only logs and calls hideDialogForLoading; the views
				// keep their layout defaults and nothing is retried.
				Log.e("------->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
			public Map<String, String> getHeaders() {
				return FaceParams.getSingleton().Headmap(FanLiActivity.this, "");
			}
		};
		// Volley can cancel every request carrying this tag at once through
		// RequestQueue.cancelAll.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	
	}
	
	/**
	 * 返利详情接口
	 */
	private void senddetail(){
		// pagesize is fixed at "2" to match the two preview rows, and pageno is the page field
		// sent as a string. An exception from put is swallowed, which leaves the body partly
		// filled.
		json = new JSONObject();
		try {
			json.put("pagesize","2");
			json.put("pageno",page+"");
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Request.Method.POST,FaceParams.getSingleton().getShareRebateList,json, new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> "+response.toString());
				UIHelper.hideDialogForLoading();
				
				try {
					if(response.getInt("code")==1){
						
						JSONArray array = response.getJSONArray("list");
						// getJSONArray throws when list is missing, so that case goes to the
						// catch. An empty array hides the whole detail block.
						if(array!=null&&array.length()>0){
							// With one entry the second row is hidden and only the first is
							// filled.
							if(array.length()==1){
								laytwo.setVisibility(View.GONE);
								JSONObject object =array.getJSONObject(0);
								oneid.setText(object.getString("businessid"));//商家ID
								onetel.setText(object.getString("mobilephone"));
								onejiangli.setText(object.getInt("currency")+"");//返利豆
							}else if(array.length()==2){
								JSONObject object =array.getJSONObject(0);
								oneid.setText(object.getString("businessid"));//商家ID
								onetel.setText(object.getString("mobilephone"));
								onejiangli.setText(object.getInt("currency")+"");//返利豆
								
								JSONObject object2 =array.getJSONObject(1);
								twoid.setText(object2.getString("businessid"));//商家ID
								twotel.setText(object2.getString("mobilephone"));
								twojiangli.setText(object2.getInt("currency")+"");//返利豆
								
							}
						}else{
							detailay.setVisibility(View.GONE);//隐藏详情布局
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
				return FaceParams.getSingleton().Headmap(FanLiActivity.this, "");
			}
		};
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	
	}
	
	
}
