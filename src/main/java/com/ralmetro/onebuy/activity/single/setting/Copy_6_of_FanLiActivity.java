/*
 * Displays the fanli layout titled 好友返利; its one action is closing the screen from the back arrow
 * activityleft.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

import org.json.JSONObject;

public class Copy_6_of_FanLiActivity extends BaseActivity implements OnClickListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;

	@Override
	public void initView() {
		// setContentView must come before the lookups below, which search the views of this
		// layout.
		setContentView(R.layout.fanli);
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("好友返利");
		activityleft.setOnClickListener(this);
	}

	@Override
	public void destroyView() {
		
	}

	@Override
	public void onClick(View v) {
		// activityleft is the sole view given this listener, so no other id reaches the switch.
		switch (v.getId()) 
		{
		case R.id.activityleft:
			finish();
			break;
		}
	}

}
