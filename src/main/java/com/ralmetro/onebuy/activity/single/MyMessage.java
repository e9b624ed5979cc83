/*
 * An activity with a title bar, whose left image closes the screen, and a pull-to-refresh list
 * that can be pulled from either end. initView sets the layout, wires the title and the back
 * control, and then hands off to initonrefrsh to set up the list.
 */
package com.ralmetro.onebuy.activity.single;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.adapter.MyMessageAdapter;
import com.ralmetro.onebuy.util.BaseActivity;

import org.json.JSONObject;

public class MyMessage extends BaseActivity implements View.OnClickListener{

	private ImageView activityleft = null;
	private JSONObject json = null;
	private JsonRequest<JSONObject> jsonRequest = null;
	private TextView activitytitle = null;
	private PullToRefreshListView pullrefresh = null;
	private ListView listview = null;
	private MyMessageAdapter mmadapter = null;

	@Override
	public void initView() {
		
		// The content view has to be set before any findViewById call below, or those lookups
		// return null.
		setContentView(R.layout.mymessage);

		activityleft = (ImageView)findViewById(R.id.activityleft);
		activitytitle = (TextView)findViewById(R.id.activitytitle);
		activitytitle.setText("我的消息");
		activityleft.setOnClickListener(this);
		initonrefrsh();
	}

	@Override
	public void destroyView() {
		
	}
	
	private void initonrefrsh()
	{
		pullrefresh =(PullToRefreshListView)findViewById(R.id.pullrefresh);
	    // BOTH enables pulling down at the top and pulling up at the bottom. onRefresh then asks
	    // getCurrentMode which of the two gestures fired.
	    pullrefresh.setMode(PullToRefreshBase.Mode.BOTH);
	    pullrefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
				{
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});

				}
				else if(pullrefresh.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
				{
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});	
				}
			}		
	    });
	    pullrefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}});
		
	}

	private void sendBannarequest()
	{
	}

	@Override
	public void onClick(View v) {
		// Only the left title image is handled, and it closes the screen. Clicks from any other
		// view fall through with no effect.
		switch (v.getId())
		{
		case R.id.activityleft:
			finish();
			break;
		}
	}

}
