/*
 * Shows a product's picture-and-text detail page. initView reads the productid extra, configures
 * the WebView, then posts that id to the product-note endpoint. The response's object field is an
 * HTML string that is loaded straight into the WebView, so initwebview has to run before the
 * request is sent or the callback would find no view to fill. A failed request is only logged and
 * closes the loading dialog.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
import com.ralmetro.onebuy.webview.MWebChromeClient;
import com.ralmetro.onebuy.webview.MWebViewClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @describe:本期夺宝详情
 *
 */
public class TuWenDetailActivity extends BaseActivity {
	@Override
	public void initView() {
		setContentView(R.layout.bannandetail);
		
		this.setTitle(R.id.activitytitle,"图文详情");
		this.btnfinish(R.id.activityleft, this);

		// getStringExtra returns null when the extra is missing; json.put with a null value drops
		// the key, so the request then goes out with an empty body object.
		id = this.getIntent().getStringExtra("productid");
		
		this.initwebview();
		
		this.sendBannarequest();
	}
	
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private String id = "";
	private WebView banandetail = null;
	
	/**
	 * 设置webview
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	private void initwebview() {
		banandetail = (WebView) findViewById(R.id.banandetail);

		WebSettings setting = banandetail.getSettings();
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		// Wide viewport together with overview mode makes the page honour its own viewport
		// settings and open zoomed out to the screen width.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// Only the last layout algorithm set takes effect, so pages render as SINGLE_COLUMN.
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	
		// 启用JavaScript和文件访问，关闭缩放
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setBuiltInZoomControls(false);
		setting.setSupportZoom(false);
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 滚动条覆盖在内容之上
		banandetail.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		MWebViewClient mWebViewClient = new MWebViewClient(banandetail,
				getApplicationContext());
		mWebViewClient.setAc(this);
		banandetail.setWebViewClient(mWebViewClient);
		MWebChromeClient mWebChromeClient = new MWebChromeClient(
				getApplicationContext());
		banandetail.setWebChromeClient(mWebChromeClient);
	}
	
	@Override
	public void destroyView() {

	}
	

	
	/**
	 * 请求图文详情
	 */
	private void sendBannarequest() {
		json = new JSONObject();
		try {
			json.put("productid", id);
		} catch (Exception e) {
		}
		jsonRequest = new JsonObjectRequest(Method.POST,FaceParams.getSingleton().getSeizeProductNoteInfo , json,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("------->", "response -> " + response.toString());
						UIHelper.hideDialogForLoading();
						
						// optString gives an empty string when object is missing, so the page
						// stays blank instead of throwing.
						banandetail.loadDataWithBaseURL(null, response.optString("object"), "text/html", "utf-8", null);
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
				return FaceParams.getSingleton().Headmap(TuWenDetailActivity.this,"");
			}

		};
		
		// The tag lets a cancelAll("posttag") on the shared queue drop this request.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}
}
