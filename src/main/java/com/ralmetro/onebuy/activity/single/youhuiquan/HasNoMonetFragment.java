/*
 * Shows a paged, pull-to-refresh list of YouHuiQuan items, working like HasMoneyFragment except
 * that the POST to getMyGiftcards carries "type":"1". It also inflates R.layout.hasmoney once in
 * onCreate and returns that view from every onCreateView. inittop wires a fresh adapter to the
 * shared yhqlist and loads page 1. A pull-down resets to page 1 and clears the list, while a
 * pull-up requests pageno + 1 and appends. Replies with code 1 are parsed item by item into
 * yhqlist before the adapter is notified.
 */
package com.ralmetro.onebuy.activity.single.youhuiquan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.adapter.YouHuiQuanAdapter;
import com.ralmetro.onebuy.domain.YouHuiQuan;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HasNoMonetFragment extends Fragment {

    /**
     * Created once per fragment instance, so each onCreateView hands back the same view tree
     * instead of inflating a new one.
     */
    private View view = null;

    private JSONObject json = null;
    private JsonRequest<JSONObject> jsonRequest = null;

    private Activity mActivity;
    private LayoutInflater mInflater;

    /** 当前页码 */
    private int pageno = 1;
    /** 刷新listView */
    private PullToRefreshListView pulltorefresh = null;
    private ListView listview = null;

    /** 优惠券列表数据 */
    private List<YouHuiQuan> yhqlist = new ArrayList<>();
    /**
     * Replaced on every inittop, yet each new adapter reads the same yhqlist, which the response
     * handler appends to.
     */
    private YouHuiQuanAdapter yhqAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = mInflater.inflate(R.layout.hasmoney, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs on every onCreateView, making a new adapter and loading the list again from
        // page 1.
        inittop(view);
        return view;
    }

    protected void inittop(View vv) {
        pulltorefresh = (PullToRefreshListView) vv.findViewById(R.id.pulltorefresh);
        listview = pulltorefresh.getRefreshableView();
        yhqAdapter = new YouHuiQuanAdapter(mActivity, yhqlist);
        listview.setAdapter(yhqAdapter);
        // With BOTH, either pull direction triggers onRefresh, which branches on getCurrentMode.
        pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is emptied and the adapter notified before the request is
                            // sent, so a failed refresh leaves the list blank.
                            pageno = 1;
                            yhqlist.clear();
                            yhqAdapter.notifyDataSetChanged();
                            sendBannarequest();
                        }
                    });
                } else if (pulltorefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, from page 1 one pull-up sends "2" and a second sends
                            // "3". A failed request does not undo the increment, so the next
                            // pull-up asks for the page after it.
                            pageno = pageno + 1;
                            sendBannarequest();
                        }
                    });
                }
            }
        });
        pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                // 点击item条目的操作
            }
        });
        // Page 1 and an empty list are set again whenever the view is rebuilt, so the list always
        // restarts from the first page.
        pageno = 1;
        yhqlist.clear();
        sendBannarequest();
    }

    /**
     * 获取优惠券列表
     */
    private void sendBannarequest() {
        json = new JSONObject();
        try {
            json.put("type","1");
            // pageno is concatenated with an empty string, so the server receives it as text, e.g.
            // "2".
            json.put("pageno", pageno + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().getMyGiftcards, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("------->", "response -> " + response.toString());
                UIHelper.hideDialogForLoading();
                // A missing "code" reads as 0, and that reply, like any code other than 1, adds
                // nothing.
                int code = response.optInt("code");
                try {
                    if (code == 1) {
                        // If "list" is absent or not an array, getJSONArray throws and the catch
                        // leaves yhqlist as it was. If an element fails partway through the loop,
                        // the items already added stay but the adapter is not notified.
                        JSONArray jsonArray = response.getJSONArray("list");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Gson maps each element's JSON text onto a YouHuiQuan through the
                            // shared instance in MyApplication.
                            YouHuiQuan youHuiQuan = MyApplication.gson.fromJson(object.toString(), YouHuiQuan.class);
                            yhqlist.add(youHuiQuan);
                        }
                        yhqAdapter.notifyDataSetChanged();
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
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return FaceParams.getSingleton().Headmap(mActivity, "");
            }
        };
        jsonRequest.setTag(FaceParams.getSingleton().posttag);
        MyApplication.getHttpQueue().add(jsonRequest);

        // The refresh spinner stops on a fixed 1000 ms timer that does not depend on when the
        // reply arrives.
        pulltorefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulltorefresh.onRefreshComplete();
            }
        }, 1000); // 1秒后结束刷新
    }
}
