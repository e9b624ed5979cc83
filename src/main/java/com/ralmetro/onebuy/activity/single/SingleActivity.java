/*
 * Shows the personal-center screen, fills it with the current user's profile, and routes each tap
 * on it to another screen. initView sets the layout and binds the header, profile area and menu
 * rows, all to the single onClick handler, which opens one activity per view id. Each onResume
 * posts a request for the user's info through the shared Volley queue. A reply with code 1 is
 * parsed with Gson into userinfo and written into the avatar and text views. Clicks on the level
 * area do nothing until such a reply has arrived, and Back must be pressed twice within two
 * seconds to end the process.
 */
package com.ralmetro.onebuy.activity.single;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.single.setting.SettingActivity;
import com.ralmetro.onebuy.domain.UserInfo;
import com.ralmetro.onebuy.request.FaceParams;
import com.ralmetro.onebuy.util.BaseActivity;
import com.ralmetro.onebuy.util.CircleImageView;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 个人中心
 */
public class SingleActivity extends BaseActivity implements View.OnClickListener {

	// 网络请求部分
	private JSONObject json = null;
	/**
	 * Replaced on every refresh, so only the most recently sent request is referenced here.
	 */
	private JsonRequest<JSONObject> jsonRequest = null;

	// 标题部分
	private TextView title = null;

	// 功能菜单栏
	private MyLinearlLayout hongbao = null, fanli = null, youhuiquan = null, duobao_fund = null, duobao_record = null,
			win_record = null, shaidan = null, shouhuo = null, account = null, message = null, customer = null;

	/**
	 * One Intent field reused by every click branch; each branch builds a fresh Intent before
	 * starting it.
	 */
	private Intent itt = null;
	// 我的信息
	private UserInfo userinfo = null;
	private CircleImageView mypic = null;// 我的头像
	private TextView name = null, tuiid = null, level = null, yue = null;
	private LinearLayout detaillay = null;
	private TextView right = null;
	private LinearLayout chongzhi = null;

	// 双击退出程序的
	private long lastBackTime = 0;

	/**
	 * setContentView must run before inttop, because every findViewById in inttop and initMylay
	 * searches this layout.
	 */
	@Override
	public void initView() {
		// 设置视图
		setContentView(R.layout.main_single);
		// 初始化top
		inttop();
	}

	/**
	 * @desc 初始化top
	 */
	private void inttop() {
		title = (TextView) findViewById(R.id.title);
		title.setText("个人中心");
		// The right-hand header view is made visible here and opens the settings screen through
		// onClick.
		right = (TextView) findViewById(R.id.right);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);

		mypic = (CircleImageView) findViewById(R.id.userpic);
		name = (TextView) findViewById(R.id.name);
		tuiid = (TextView) findViewById(R.id.tuiid);
		level = (TextView) findViewById(R.id.level);
		yue = (TextView) findViewById(R.id.yue);
		detaillay = (LinearLayout) findViewById(R.id.detaillay);
		detaillay.setOnClickListener(this);
		chongzhi = (LinearLayout) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		// Runs after the header and profile views are bound, so that the menu rows are bound last.
		initMylay();
	}

	/**
	 * @desc 初始化main线性布局
	 */
	private void initMylay() {

		hongbao = (MyLinearlLayout) findViewById(R.id.hongbao);

		fanli = (MyLinearlLayout) findViewById(R.id.fanli);

		youhuiquan = (MyLinearlLayout) findViewById(R.id.youhuiquan);

		duobao_fund = (MyLinearlLayout) findViewById(R.id.duobao_fund);

		duobao_record = (MyLinearlLayout) findViewById(R.id.duobao_record);

		win_record = (MyLinearlLayout) findViewById(R.id.win_record);

		shaidan = (MyLinearlLayout) findViewById(R.id.shaidan);

		shouhuo = (MyLinearlLayout) findViewById(R.id.shouhuo);

		account = (MyLinearlLayout) findViewById(R.id.account);

		message = (MyLinearlLayout) findViewById(R.id.message);

		customer = (MyLinearlLayout) findViewById(R.id.customer);

		// Listeners are attached only after every menu field has been assigned above.
		initLinsenler();
	}

	/**
	 * @desc 初始化线性布局监听
	 */
	private void initLinsenler() {

		hongbao.setOnClickListener(this);
		fanli.setOnClickListener(this);
		youhuiquan.setOnClickListener(this);
		duobao_fund.setOnClickListener(this);
		duobao_record.setOnClickListener(this);
		win_record.setOnClickListener(this);
		shaidan.setOnClickListener(this);
		shouhuo.setOnClickListener(this);
		account.setOnClickListener(this);
		message.setOnClickListener(this);
		customer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Any view id not listed falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.right:// 设置
			itt = new Intent(SingleActivity.this, SettingActivity.class);
			startActivity(itt);
			break;

		case R.id.detaillay:// 等级
			// 用户信息尚未加载
			if (userinfo == null) {
				break;
			}
			// Passes the four profile values from the last loaded userinfo, so the level screen
			// shows data from the most recent successful refresh.
			itt = new Intent(SingleActivity.this, LevelActivity.class);
			itt.putExtra("pic", userinfo.getHeadimg());
			itt.putExtra("name", userinfo.getNickname());
			itt.putExtra("level", userinfo.getLevelname());
			itt.putExtra("jingyan", userinfo.getExperience());
			startActivity(itt);
			break;

		case R.id.chongzhi:// 充值
			itt = new Intent(SingleActivity.this, ChongZhiActivity.class);
			startActivity(itt);
			break;

		case R.id.shaidan:// 晒单
			itt = new Intent(SingleActivity.this, MyshoworderActivity.class);
			startActivity(itt);
			break;

		case R.id.fanli:
			itt = new Intent(SingleActivity.this, FanLiActivity.class);
			startActivity(itt);
			break;

		case R.id.hongbao:
			itt = new Intent(SingleActivity.this, MyRedBeg.class);
			startActivity(itt);
			break;

		case R.id.youhuiquan:
			itt = new Intent(SingleActivity.this, MyTicktActivity.class);
			startActivity(itt);
			break;

		case R.id.duobao_fund:
			itt = new Intent(SingleActivity.this, MyCashActivity.class);
			startActivity(itt);
			break;

		case R.id.duobao_record:
			itt = new Intent(SingleActivity.this, MyRecodActivity.class);
			startActivity(itt);
			break;

		case R.id.win_record:
			itt = new Intent(SingleActivity.this, MyGetRecodActivity.class);
			startActivity(itt);
			break;

		case R.id.shouhuo:
			itt = new Intent(SingleActivity.this, MyAdrresActivity.class);
			startActivity(itt);
			break;

		case R.id.account:
			itt = new Intent(SingleActivity.this, MyzhanghudetailActivity.class);
			startActivity(itt);
			break;

		case R.id.message:
			itt = new Intent(SingleActivity.this, MyMessage.class);
			startActivity(itt);
			break;

		case R.id.customer:
			itt = new Intent(SingleActivity.this, KeFuActivity.class);
			startActivity(itt);
			break;


		default:
			break;
		}

	}

	/**
	 * @desc 获取用户信息请求
	 */
	private void sendUserrequest() {
		// The body is an empty JSON object; anything else the server needs is carried by the
		// headers that getHeaders builds.
		json = new JSONObject();
		jsonRequest = new JsonObjectRequest(Request.Method.POST, FaceParams.getSingleton().getUserInfo, json, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				Log.d("------->", "response -> " + response.toString());
				// The loading dialog is dismissed on every reply whatever its code, and also in
				// the error listener.
				UIHelper.hideDialogForLoading();
				// optInt yields 0 when code is absent, so a missing code is treated like a failure
				// and the views keep their old values.
				int state = response.optInt("code");
				if (state==1) {
					try {
						// userinfo is reassigned only when parsing succeeds; if the reply has no
						// "userinfo" object the JSONException is caught and the previous userinfo
						// remains.
						userinfo = MyApplication.gson.fromJson(response.getJSONObject("userinfo").toString(), UserInfo.class);

						MyApplication.mImageLoader.displayImage(userinfo.getHeadimg(), mypic);
						name.setText(userinfo.getNickname());
						tuiid.setText("推广ID："+userinfo.getPassportid());
						level.setText("等级："+userinfo.getLevelname());
						// The balance comes from the nested account-info object of the user.
						yue.setText("余额："+userinfo.getUserAccountInfo().getDreamBeans());

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------->", error.getMessage(), error);
				UIHelper.hideDialogForLoading();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				// Headers are built per request from this activity's context.
				return FaceParams.getSingleton().Headmap(SingleActivity.this,"");
			}
		};
		// The same "posttag" tag is used by the record fragments, so requests from all of them
		// share one tag in the queue.
		jsonRequest.setTag("posttag");
		MyApplication.getHttpQueue().add(jsonRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sending on every resume means changes made on screens launched from here appear when the
		// user comes back.
		sendUserrequest();// 刷新用户数据
	}

	@Override
	public void destroyView() {
		// Only the menu rows are released; the header and profile views keep their references.
		hongbao = null;
		fanli = null;
		youhuiquan = null;
		duobao_fund = null;
		duobao_record = null;
		win_record = null;
		shaidan = null;
		shouhuo = null;
		account = null;
		message = null;
		customer = null;
	}

	// 点击后退键退出应用程序
	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// Example: lastBackTime starts at 0, so the first press always shows the toast and stores
		// the time; a second press 1500 ms later gives 1500 ≤ 2000 and exits, while one 2500 ms
		// later shows the toast again and restarts the window.
		if (curTime - lastBackTime > 2 * 1000) {
			lastBackTime = curTime;
			Toast.makeText(SingleActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
		} else {
			// Ends the whole process rather than just finishing this activity.
			System.exit(0);
		}
	}

}
