/*
 * Shows the shangbang layout under a fixed title, with the title-bar left button wired through
 * btnfinish; destroyView releases nothing.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

/***
 * 上榜规则
 */
public class ShanBangActivity extends BaseActivity {
	@Override
	public void initView() {
		setContentView(R.layout.shangbang);
		setTitle(R.id.activitytitle, "上榜规则");
		btnfinish(R.id.activityleft, this);
	}

	@Override
	public void destroyView() {
	}

}
