/*
 * Shows a fixed help layout with a title and a control that closes the screen.
 */
package com.ralmetro.onebuy.activity.single;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

/**
 * 常见问题: a static page of questions and answers.
 */
public class NormolQuestionActivity extends BaseActivity {

	@Override
	public void initView() {
		// This runs first because setTitle and btnfinish find their views in this layout.
		setContentView(R.layout.normalquestion);
		setTitle(R.id.activitytitle, "常见问题");
		btnfinish(R.id.activityleft, this);
	}

	@Override
	public void destroyView() {
	}
}
