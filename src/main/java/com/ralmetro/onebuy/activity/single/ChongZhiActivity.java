/*
 * Top-up screen that lets the user pick one of six amount views and one of two payment checkboxes.
 * Clicks on the amount views are mapped in onClick to fixed indexes, and changered paints the
 * chosen index red and the rest gray. The two checkboxes are wired so that changing either one
 * flips the other. All views, drawables and colors must be loaded in initView before the listeners
 * can use them.
 */
package com.ralmetro.onebuy.activity.single;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class ChongZhiActivity extends BaseActivity implements View.OnClickListener {

	// ---------控件
	List<TextView> tvlist = new ArrayList<TextView>();
	private TextView wushi = null;
	private TextView shi = null;
	private TextView ershi = null;
	private TextView yibai = null;
	private TextView erbai = null;
	private TextView other = null;

	// ---------背影
	private Drawable backred = null;
	private Drawable backgray = null;

	// ---------checkbox
	private CheckBox aipay = null;
	private CheckBox weixin = null;

	// ---------颜色
	private int redtext = 0;
	private int graytext = 0;

	@Override
	public void initView() {
		setContentView(R.layout.chongzhi);

		setTitle(R.id.activitytitle, "我要充值");
		btnfinish(R.id.activityleft, this);

		wushi = (TextView) findViewById(R.id.wushi);
		shi = (TextView) findViewById(R.id.shi);
		ershi = (TextView) findViewById(R.id.ershi);
		yibai = (TextView) findViewById(R.id.yibai);
		erbai = (TextView) findViewById(R.id.erbai);
		other = (TextView) findViewById(R.id.other);

		// The two drawables are shared by every amount view and are swapped in as backgrounds by
		// changered.
		backred = getResources().getDrawable(R.drawable.layout_round_red);
		backgray = getResources().getDrawable(R.drawable.layout_round_gray);

		aipay = (CheckBox) findViewById(R.id.aipay);
		weixin = (CheckBox) findViewById(R.id.weixin);

		redtext = getResources().getColor(R.color.red);
		graytext = getResources().getColor(R.color.gray);

		// The order of these adds fixes the index of each view. onClick's literals 0 to 5 rely on
		// it, so reordering here changes which view is highlighted.
		tvlist.add(wushi);
		tvlist.add(shi);
		tvlist.add(ershi);
		tvlist.add(yibai);
		tvlist.add(erbai);
		tvlist.add(other);

		initCheckBox();

		initclick();
	}

	private void initclick() {
		wushi.setOnClickListener(this);
		shi.setOnClickListener(this);
		ershi.setOnClickListener(this);
		yibai.setOnClickListener(this);
		erbai.setOnClickListener(this);
		other.setOnClickListener(this);
	}

	/**
	 * Checking one box unchecks the other, and unchecking one checks the other. The chain stops
	 * because setChecked with an unchanged state fires no further change event, so after any user
	 * toggle exactly one box is checked.
	 */
	private void initCheckBox() {
		weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				aipay.setChecked(!isChecked);
			}
		});

		aipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				weixin.setChecked(!isChecked);
			}
		});

	}

	@SuppressLint("NewApi")
	private void changered(int id) {
		for (int i = 0; i < tvlist.size(); i++) {
			if (id == i) {
				tvlist.get(i).setTextColor(redtext);
				tvlist.get(i).setBackground(backred);
			} else {
				tvlist.get(i).setTextColor(graytext);
				tvlist.get(i).setBackground(backgray);
			}
		}
	}

	@Override
	public void destroyView() {
		// Nulling the fields drops these references, but tvlist still holds the same six views.
		wushi = null;
		shi = null;
		ershi = null;
		yibai = null;
		erbai = null;
		other = null;

		backred = null;
		backgray = null;

		aipay = null;
		weixin = null;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wushi:
			changered(0);
			break;
		case R.id.shi:
			changered(1);
			break;
		case R.id.ershi:
			changered(2);
			break;
		case R.id.yibai:
			changered(3);
			break;
		case R.id.erbai:
			changered(4);
			break;
		case R.id.other:
			changered(5);
			break;

		default:
			break;
		}
	}

}
