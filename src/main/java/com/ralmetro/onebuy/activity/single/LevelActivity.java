/*
 * Displays a level card from four string extras. pic is loaded into the avatar through the
 * application's image loader, name is shown as is, and level and jingyan are shown after their
 * labels. Nothing is fetched, and the back arrow only finishes.
 */
package com.ralmetro.onebuy.activity.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.CircleImageView;

public class LevelActivity extends BaseActivity implements View.OnClickListener {
	private ImageView activityleft = null;
	private TextView activitytitle = null;
	
	private CircleImageView userpic = null;
	private TextView name = null;
	private TextView level = null;
	private TextView jingyan = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.level);
		activityleft = (ImageView)findViewById(R.id.activityleft);
		activitytitle = (TextView)findViewById(R.id.activitytitle);
		activitytitle.setText("等级");
		activityleft.setOnClickListener(this);
		
		userpic = (CircleImageView)findViewById(R.id.userpic);
		name = (TextView)findViewById(R.id.name);
		level = (TextView)findViewById(R.id.level);
		jingyan = (TextView)findViewById(R.id.jingyan);
		
		MyApplication.mImageLoader.displayImage(getIntent().getStringExtra("pic"),userpic);//设置头像
		name.setText(getIntent().getStringExtra("name"));
		// A missing extra yields null, which string concatenation turns into the text "null" after
		// the label, while name.setText(null) shows empty text.
		level.setText("等级："+getIntent().getStringExtra("level"));
		jingyan.setText("经验："+getIntent().getStringExtra("jingyan"));
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activityleft:
			finish();
			break;
		}
	}

}
