/*
 * Shows one detail page in a WebView, chosen by the "url" and "id" intent extras. When the url
 * extra is empty, the page HTML is fetched by a POST carrying the id and rendered from the
 * response's "object" string. Otherwise the WebView is given JavaScript, zoom and custom clients
 * and loads the url directly. initView picks the path, destroyView releases the WebView and clears
 * the fields, and the back image finishes the activity.
 */
package com.ralmetro.onebuy.activity.duobao;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.ralmetro.onebuy.webview.MWebChromeClient;
import com.ralmetro.onebuy.webview.MWebViewClient;

import java.util.Map;

import org.json.JSONObject;

/**
*
* 商品推介
*
*/
public class BannanDetailActivity extends BaseActivity implements View.OnClickListener{
	private ImageView left=null;
	private  TextView title=null;
	private WebView banandetail=null;
	/**
	 * Page address from the intent; an empty value makes initView fetch the HTML by id instead of
	 * loading an address.
	 */
	private String url="";
	/**
	 * Content id, sent as "contentid" when the page is fetched rather than loaded by address.
	 */
	private String id="";
	private JSONObject json=null;
	private JsonRequest<JSONObject> jsonRequest=null;
	@Override
	public void initView() {
		setContentView(R.layout.bannandetail);
		url=getIntent().getStringExtra("url");
		id=getIntent().getStringExtra("id");
		left=(ImageView) findViewById(R.id.activityleft);
		left.setOnClickListener(this);
		title=(TextView) findViewById(R.id.activitytitle);
		title.setText("详情");
		// On this path the WebView is only looked up, not passed through initwebview, so the
		// fetched HTML renders with default settings (JavaScript off, default clients).
		if(url.equals("")){
			banandetail=(WebView) findViewById(R.id.banandetail);
			sendBannarequest();
		}else{
			initwebview();
		}
	}
	@Override
	public void destroyView() {
		if(banandetail!=null){
			// History is cleared before destroy() releases the WebView; the WebView must not be
			// used after this.
			banandetail.clearHistory();
			banandetail.destroy();
		}
		title=null;
		left=null;
		url=null;
		id=null;
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initwebview() {
		banandetail=(WebView) findViewById(R.id.banandetail);
		WebSettings setting=banandetail.getSettings();
    	// This layout algorithm is replaced below by SINGLE_COLUMN, since the later
    	// setLayoutAlgorithm call wins.
    	setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		// A wide viewport together with overview mode lets the page lay out at its own width and
		// then zoom out to fit the screen.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setJavaScriptEnabled(true);//设置启用js
		setting.setAllowFileAccess(true);
		setting.setBuiltInZoomControls(false);
		setting.setSupportZoom(false);
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		banandetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		MWebViewClient mWebViewClient=new MWebViewClient(banandetail, getApplicationContext());
		// The client receives this activity through setAc, in addition to the WebView and the
		// application context.
		mWebViewClient.setAc(this);
		banandetail.setWebViewClient(mWebViewClient);
		MWebChromeClient mWebChromeClient=new MWebChromeClient(getApplicationContext());
		banandetail.setWebChromeClient(mWebChromeClient);
		banandetail.loadUrl(url);
	}
	//商品的介绍
    private void sendBannarequest(){
		json= new JSONObject();
		try {
			// The body is {"contentid": id}; any exception from put is swallowed and the request
			// is still sent.
			json.put("contentid", id);
			Log.e("RTTTT---->", json.toString());
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST , FaceParams.getSingleton().getContentInfo, json, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("------->", "response -> " + response.toString());
				// The loading dialog is hidden on both success and failure, although this code
				// never shows it.
				UIHelper.hideDialogForLoading();
				// The HTML is loaded with a null base URL; optString yields an empty string when
				// "object" is missing.
				banandetail.loadDataWithBaseURL(null, response.optString("object"), "text/html", "utf-8", null);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
			}
		}){
			@Override
			public Map < String, String > getHeaders() {
				// Headers come from FaceParams.Headmap, called with this activity and an empty
				// second argument.
				return FaceParams.getSingleton().Headmap(BannanDetailActivity.this,"");
			}
		};
		// Volley's cancelAll can drop every queued request carrying this tag at once.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityleft:
			finish();
			break;

		default:
			break;
		}
		
	}
}
