/*
 * Shows the order layout with no setup or cleanup of its own.
 */
package com.ralmetro.onebuy.activity.catelog;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

public class OrderActivity extends BaseActivity {
@Override
public void initView() {
	setContentView(R.layout.order_act);
}

@Override
public void destroyView() {
	
}
}
