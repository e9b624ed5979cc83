/*
 * Builds the settings screen from seven clickable rows and a button relabelled 退出登陆, all routed to
 * one onClick that switches on the view id. Each navigating case builds a fresh Intent in the
 * shared itt field and starts it, leaving this screen on the back stack. The back arrow is the
 * exception, since it finishes the screen, and so is logout, which replaces the task.
 */
package com.ralmetro.onebuy.activity.single.setting;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.login.LoginActivity;
import com.ralmetro.onebuy.activity.single.NormolQuestionActivity;
import com.ralmetro.onebuy.dao.SharedPreferencesDao;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;
import com.ralmetro.onebuy.util.BaseActivity;

/**
 * Settings menu. Rows one, two, three and seven open their own screens; rows four and five open
 * WebviewActivity with different extras; btnsure logs out.
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private LinearLayout one,two,three,four,five,six,seven = null;
	private Button btnsure = null;
	private Intent itt = null;

	@Override
	public void initView() {
		setContentView(R.layout.setting);
		activityleft = (ImageView) findViewById(R.id.activityleft);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		activitytitle.setText("设置");
		
		
		one = (LinearLayout)findViewById(R.id.one);
		two = (LinearLayout)findViewById(R.id.two);
		three = (LinearLayout)findViewById(R.id.three);
		four = (LinearLayout)findViewById(R.id.four);
		five = (LinearLayout)findViewById(R.id.five);
		six = (LinearLayout)findViewById(R.id.six);
		seven = (LinearLayout)findViewById(R.id.seven);
		
		btnsure = (Button)findViewById(R.id.btnsure);
		// The label is set in code, replacing whatever text the layout gives the button.
		btnsure.setText("退出登陆");
		
		// Listeners are attached only after every view has been looked up, since initlisener uses
		// all of them.
		initlisener();
	}

	private void initlisener() {
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		btnsure.setOnClickListener(this);
		
		activityleft.setOnClickListener(this);
	}

	@Override
	public void destroyView() {
		one = two = three = four = five = six = seven = null;
		activityleft = null;
		activitytitle = null;
		btnsure = null;
		itt = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.one:
			itt = new Intent(SettingActivity.this,UserDetailActivity.class);
			startActivity(itt);
			break;
		case R.id.seven:
			itt = new Intent(SettingActivity.this,SuggestActivity.class);
			startActivity(itt);
			break;
		case R.id.activityleft:
			finish();
			break;
		case R.id.two:
			itt = new Intent(SettingActivity.this,NormolQuestionActivity.class);
			startActivity(itt);
			break;
		case R.id.three:
			itt = new Intent(SettingActivity.this,ModifyPasswordActivity.class);
			startActivity(itt);
			break;
		case R.id.four:
			itt = new Intent(SettingActivity.this,WebviewActivity.class);
			// WebviewActivity receives both values as strings; rows four and five differ only in
			// id and title.
			itt.putExtra("id", "100002");
			itt.putExtra("title", "服务协议");
			startActivity(itt);
			break;
		case R.id.five:
			itt = new Intent(SettingActivity.this,WebviewActivity.class);
			itt.putExtra("id", "100003");
			itt.putExtra("title", "关于我们");
			startActivity(itt);
			break;
		case R.id.btnsure:
			// 退出登陆: the stored session is cleared and only the login screen is left.
			SharedPreferencesDao spdao = new SharedPreferencesDaoImpl();
			// Only ticket and passportid are blanked here; no other stored value is touched.
			spdao.setStringParam(this, "ticket", "");
			spdao.setStringParam(this, "passportid", "");
			itt = new Intent(SettingActivity.this, LoginActivity.class);
			// CLEAR_TASK takes effect only together with NEW_TASK, which is why both are set;
			// without it this screen would stay underneath the login screen.
			itt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(itt);
			break;
		}
	}
}
