/*
 * Shows the coupon screen: a title bar whose left image closes the activity, and a radio group
 * that switches between two fragments in the same frame container. Each switch runs in one
 * transaction that first hides every fragment that exists and then shows or adds the chosen one,
 * so at most one stays visible. Both fragments are looked up by the tags "has" and "hasno" before
 * any is created. A separate method posts an empty JSON body to the gift-card endpoint with
 * headers from FaceParams and only logs the answer.
 */
package com.ralmetro.onebuy.activity.single;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.single.youhuiquan.HasMoneyFragment;
import com.ralmetro.onebuy.activity.single.youhuiquan.HasNoMonetFragment;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONObject;

//我的优惠券
public class MyTicktActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView activityleft = null;
	private TextView activitytitle = null;
	/**
	 * json and jsonRequest hold the body and the request last built by sendBannarequest.
	 */
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private RadioGroup mgroup = null;
	private Fragment hasfragment;// 有优惠券的fragment
	private Fragment hasnofragment;// 没有优惠券的fragment
	/**
	 * Used only for the first add in initView; each radio change builds its own transaction.
	 */
	private FragmentTransaction ft = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold activityleft, activitytitle, frame and index_bottom_menu, which
		// initView looks up and casts.
		setContentView(R.layout.youhuiquan);
		initView();
	}

	public void initView() {
		this.activityleft = (ImageView) this.findViewById(R.id.activityleft);
		this.activitytitle = (TextView) this
				.findViewById(R.id.activitytitle);
		this.activitytitle.setText("我的优惠券");
		this.activityleft.setOnClickListener(this);
		// The first fragment is added here directly because the radio listener below only fires on
		// a change. Since hasfragment is set at this point, case R.id.one later only ever shows
		// it. A recreated screen gets both fragments back from the manager instead.
		hasfragment = getSupportFragmentManager().findFragmentByTag("has");
		hasnofragment = getSupportFragmentManager().findFragmentByTag("hasno");
		if (hasfragment == null) {
			hasfragment = new HasMoneyFragment();
			ft = getSupportFragmentManager().beginTransaction();
			// The "has" tag is what findFragmentByTag matches after recreation, so this add is
			// skipped when the manager already holds the fragment.
			ft.add(R.id.frame, hasfragment, "has").commit();
		}
		mgroup = (RadioGroup) this.findViewById(R.id.index_bottom_menu);
		mgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A fresh transaction per change, so the old fragment is hidden and the new one
				// shown in one commit.
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				hideFragments(transaction);
				// Example: a first tap on two hides hasfragment and adds a new HasNoMonetFragment
				// tagged "hasno"; a later tap on one hides that one and shows hasfragment again,
				// so neither fragment is rebuilt.
				switch (checkedId) {
				case R.id.one:
					if (hasfragment == null) {
						hasfragment = new HasMoneyFragment();
						transaction.add(R.id.frame, hasfragment, "has");
					} else {
						transaction.show(hasfragment);
					}
					break;
				case R.id.two:
					// Created on the first tap of two, unless it was restored from the manager by
					// its tag.
					if (hasnofragment == null) {
						hasnofragment = new HasNoMonetFragment();
						transaction.add(R.id.frame, hasnofragment, "hasno");
					} else {
						transaction.show(hasnofragment);
					}
					break;
				// Any other id still commits the hide step, leaving both fragments hidden.
				default:
					break;
				}
				transaction.commit();
			}
		});

	}

	private void hideFragments(FragmentTransaction transaction) {
		// The null checks are needed because hasnofragment stays null until two is first chosen.
		if (hasfragment != null) {
			transaction.hide(hasfragment);
		}
		if (hasnofragment != null) {
			transaction.hide(hasnofragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left image in the title bar closes the screen.
		case R.id.activityleft:
			this.finish();
			break;
		}
	}

	/**
	 * Builds a POST with an empty JSON object as body; both listeners close the loading dialog, so
	 * it goes away on success and failure alike, and the success listener only logs the body.
	 */
	private void sendBannarequest() {
		this.json = new JSONObject();
		this.jsonRequest = new JsonObjectRequest(Method.POST,
				FaceParams.getSingleton().getMyGiftcards, json,
				new Response.Listener<JSONObject>() {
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
				// Headers are taken from FaceParams with this activity as context each time Volley
				// asks for them.
				return FaceParams.getSingleton().Headmap(MyTicktActivity.this,
						"");
			}
		};
		// The "posttag" tag lets the Volley queue cancel this request together with others
		// carrying the same tag.
		this.jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(this.jsonRequest);
	}
}
