/*
 * Shows a page whose HTML comes from the server. initView reads "id" and "title" from the
 * launching Intent, sets up the WebView and posts {"contentid": id} to getContentInfo; the reply's
 * "object" string is loaded into the WebView. For the id "100003" it first queues a second POST
 * through dream, whose reply is only logged. Both requests reuse the json and jsonRequest fields,
 * take headers from FaceParams.Headmap and share the posttag tag.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.ralmetro.onebuy.webview.MWebChromeClient;
import com.ralmetro.onebuy.webview.MWebViewClient;

import java.util.Map;

import org.json.JSONObject;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView left=null;
    private TextView title=null;
    private WebView banandetail = null;
    private String id = "";

    /**
     * Each request builder overwrites json and jsonRequest, so after initView they refer to the
     * getContentInfo request, not to the one built by dream.
     */
    private JSONObject json = null;
    private JsonRequest<JSONObject> jsonRequest = null;

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.bannandetail);

        id=getIntent().getStringExtra("id");
        // dream is queued before sendBannarequest, so for this id the studyIndianaTask POST goes
        // into the queue first, though the two replies may arrive in either order.
        if(id.equals("100003")){
            dream();
        }
        left= (ImageView) findViewById(R.id.activityleft);
        left.setOnClickListener(this);
        title= (TextView) findViewById(R.id.activitytitle);
        title.setText(getIntent().getStringExtra("title"));
        // initwebview has to run before sendBannarequest because the success handler writes into
        // banandetail.
        initwebview();
        sendBannarequest();
    }

    @Override
    public void destroyView() {
        if (banandetail != null) {
            // History is cleared before destroy; after destroy the WebView must not be used again.
            banandetail.clearHistory();
            banandetail.destroy();
        }
        title = null;
        left = null;
        id = null;
        left = null;
        title = null;
        json = null;
        jsonRequest = null;
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initwebview() {
        banandetail = (WebView) this.findViewById(R.id.banandetail);
        // 设置webview的一些属性
        WebSettings setting = banandetail.getSettings();
        // SINGLE_COLUMN is set a few lines below, and that later call is the one that takes
        // effect.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with overview mode on the next line, the page is laid out at its own width and
        // zoomed out to fit the screen.
        setting.setUseWideViewPort(true); // 关键点
        setting.setLoadWithOverviewMode(true); // 根据屏幕缩放网页
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setJavaScriptEnabled(true); // 是否支持Javascript
        setting.setAllowFileAccess(true); // 是否允许访问本地文件
        setting.setBuiltInZoomControls(false); // 是否显示缩放控制
        setting.setSupportZoom(false); // 是否支持缩放
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);  //网页缓存
        banandetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 右边导航栏重叠--不占屏幕宽度

        MWebViewClient mWebViewClient = new MWebViewClient(banandetail, this.getApplicationContext());
        mWebViewClient.setAc(this);
        banandetail.setWebViewClient(mWebViewClient);

        MWebChromeClient mWebChromeClient = new MWebChromeClient(this.getApplicationContext());
        banandetail.setWebChromeClient(mWebChromeClient);
    }

    /**
     * 获取webview数据
     */
    private void sendBannarequest() {
        json=new JSONObject();
        try {
            // A JSONException here is swallowed, and the request is still sent with whatever
            // fields were put.
            json.put("contentid",id);
        } catch (Exception e) {}
        jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().getContentInfo, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("------->", "response -> " + response.toString());
                UIHelper.hideDialogForLoading();
                // A null base URL makes about:blank the page origin, so relative links in the
                // returned HTML have no site to resolve against; a missing "object" key gives
                // optString's empty string and a blank page.
                banandetail.loadDataWithBaseURL(null,response.optString("object"),"text/html","utf-8",null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading dialog is hidden and the WebView keeps whatever it showed
                // before.
                Log.e("------->", error.getMessage(), error);
                UIHelper.hideDialogForLoading();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls getHeaders when it builds the HTTP request, so the headers are
                // computed at send time for this activity.
                return FaceParams.getSingleton().Headmap(WebviewActivity.this,"");
            }
        };
        jsonRequest.setTag(FaceParams.getSingleton().posttag);
        MyApplication.getHttpQueue().add(jsonRequest);
    }



    private void dream(){
        // The body is an empty JSON object; the reply is logged and only hides the loading dialog,
        // and nothing on the page depends on it.
        json=new JSONObject();
        jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().studyIndianaTask, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("------->", "response -> " + response.toString());
                UIHelper.hideDialogForLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("------->", error.getMessage(), error);
                UIHelper.hideDialogForLoading();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return FaceParams.getSingleton().Headmap(WebviewActivity.this,"");
            }
        };
        jsonRequest.setTag(FaceParams.getSingleton().posttag);
        MyApplication.getHttpQueue().add(jsonRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is registered with this listener, and tapping it closes the
            // activity.
            case R.id.activityleft:
                finish();
                break;
        }
    }
}
