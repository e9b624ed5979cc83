/*
 * Collects a whole amount of at least 1 and returns it to the caller as trimmed text in the extra
 * "qian" with result code 17. The title comes from the caller's "title" extra.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

public class InputMoneyActivity extends BaseActivity implements View.OnClickListener {
	private EditText qian = null;
	private Button btnsure = null;
	
	@Override
	public void initView() {
		setContentView(R.layout.inputmoney);
		setTitle(R.id.activitytitle, getIntent().getStringExtra("title"));
		btnfinish(R.id.activityleft,this);
		qian = (EditText)findViewById(R.id.qian);
		btnsure = (Button)findViewById(R.id.btnsure);
		btnsure.setOnClickListener(this);
	}

	@Override
	public void destroyView() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnsure:
			if(!qian.getText().toString().trim().equals("")){
				try {
					// For example, " 05 " parses to 5 and passes, and "05" is returned. "0" or a
					// negative value stays on the page.
					if(Integer.parseInt(qian.getText().toString().trim())>=1){
					//返回上一个页面
					Intent returnIntent = new Intent(); 
					returnIntent.putExtra("qian",qian.getText().toString().trim());
					setResult(17, returnIntent);
					finish();
					}
				} catch (NumberFormatException e) {
					// 小数或超出范围的数，留在本页
				}
			}
			break;
		}
	}

}
