/*
 * Edits the nickname passed in as the "nickname" extra and hands the trimmed text back to the
 * caller under "nick" with result code 0x11; the back arrow closes without setting a result.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

public class ModifyNickNameActivity extends BaseActivity implements OnClickListener {
	private ImageView activityleft = null;
	private TextView activitytitle = null;
	
	private EditText content = null;
	private Button btnsure = null;

	@Override
	public void initView() {
		setContentView(R.layout.modifynickname);
		
		activityleft = (ImageView) findViewById(R.id.activityleft);
		
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("修改");
		
		content = (EditText)findViewById(R.id.content);
		// A missing extra gives null, which leaves the field empty.
		content.setText(getIntent().getStringExtra("nickname"));
		
		btnsure = (Button)findViewById(R.id.btnsure);
		
		activityleft.setOnClickListener(this);
		btnsure.setOnClickListener(this);
	}

	@Override
	public void destroyView() {
		activityleft = null;
		activitytitle = null;
		content = null;
		btnsure = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.activityleft:
			finish();
			break;
		case R.id.btnsure:
			
			Intent itt = new Intent();
			itt.putExtra("nick", content.getText().toString().trim());
			// The caller must check for 0x11 (17) rather than RESULT_OK; the text is returned even
			// when it is empty after trimming.
			setResult(0x11, itt);
			finish();
			break;
		}
	}

}
