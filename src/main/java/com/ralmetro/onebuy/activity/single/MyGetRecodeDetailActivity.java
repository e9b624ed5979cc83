/*
 * Shows the mygetrecodedetail layout and reads no intent extras or data.
 */
package com.ralmetro.onebuy.activity.single;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

public class MyGetRecodeDetailActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.mygetrecodedetail);
		
	}

	@Override
	public void destroyView() {
		
	}

}
