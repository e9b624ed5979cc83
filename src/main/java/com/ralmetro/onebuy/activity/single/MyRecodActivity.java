/*
 * An activity showing three record pages in a ViewPager, with a row of three radio buttons acting
 * as tabs. initView sets the layout and title, initButton wires the buttons, and initViewPager
 * builds the fragments and adapter, in that fixed chain. The buttons drive the pager through
 * setCurrentItem, and the pager drives the buttons back through onPageSelected. Either way, the
 * checked button and its red text track the visible page.
 */
package com.ralmetro.onebuy.activity.single;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.single.recode.OneFragment;
import com.ralmetro.onebuy.activity.single.recode.ThreeFragment;
import com.ralmetro.onebuy.activity.single.recode.TwoFragment;
import com.ralmetro.onebuy.basefragment.ListFragmentPagerAdapter;
import com.ralmetro.onebuy.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyRecodActivity extends BaseActivity implements View.OnClickListener {

	private ImageView activityleft = null;
	private TextView activitytitle = null;
	private List<Fragment> mFragments = new ArrayList<>();
	/**
	 * These are page indexes. They match the order in which initViewPager adds the fragments, so
	 * reordering either side breaks the tab mapping.
	 */
	private final int FIRST_FRAGMENT = 0;
	private final int SECOND_FRAGMENT = 1;
	private final int THIRD_FRAGMENT = 2;
	private RadioButton mFstBtn;
	private RadioButton mSndBtn;
	private RadioButton mThdBtn;
	private ViewPager mViewPager;
	private ListFragmentPagerAdapter mPagerAdapter;

	@Override
	public void initView() {
		
		setContentView(R.layout.duobaojilu);

		activityleft = (ImageView)findViewById(R.id.activityleft);
		activitytitle = (TextView)findViewById(R.id.activitytitle);
		activitytitle.setText("夺宝记录");
		activityleft.setOnClickListener(this);
		initButton();
	}
	private void initButton()
	{
		mFstBtn = (RadioButton)findViewById(R.id.one);
		mFstBtn.setOnClickListener(this);
		mSndBtn = (RadioButton)findViewById(R.id.two);
		mSndBtn.setOnClickListener(this);
		mThdBtn = (RadioButton)findViewById(R.id.three);
		mThdBtn.setOnClickListener(this);
		initViewPager();
		
	}
	
	
	private void initViewPager()
	{
		mViewPager = (ViewPager)findViewById(R.id.id_vp_viewpager);
		// One page on each side of the current one is retained. With three pages, sitting on the
		// middle page keeps both neighbours in memory.
		mViewPager.setOffscreenPageLimit(1);
		// List position is pager position: OneFragment is page 0, TwoFragment is page 1, and
		// ThreeFragment is page 2.
		mFragments.add(new OneFragment());
		mFragments.add(new TwoFragment());
		mFragments.add(new ThreeFragment());
		mPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(),mFragments);
		mViewPager.setAdapter(mPagerAdapter);
		// The listener field is assigned by its initializer when the activity object is
		// constructed, so it is already non-null when it is passed here.
		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Each case checks exactly one button and colours it red, and resets the other two to
			// unchecked and black. For example, swiping to position 2 leaves only mThdBtn checked
			// and red. Positions outside 0 to 2 change nothing.
			switch (position) {
			case FIRST_FRAGMENT:
				mFstBtn.setChecked(true);
				mSndBtn.setChecked(false);
				mThdBtn.setChecked(false);
				mFstBtn.setTextColor(getResources().getColor(R.color.red));
				mSndBtn.setTextColor(getResources().getColor(R.color.black));
				mThdBtn.setTextColor(getResources().getColor(R.color.black));
				break;

			case SECOND_FRAGMENT:
				mFstBtn.setChecked(false);
				mSndBtn.setChecked(true);
				mThdBtn.setChecked(false);
				mFstBtn.setTextColor(getResources().getColor(R.color.black));
				mSndBtn.setTextColor(getResources().getColor(R.color.red));
				mThdBtn.setTextColor(getResources().getColor(R.color.black));
				break;

			case THIRD_FRAGMENT:
				mFstBtn.setChecked(false);
				mSndBtn.setChecked(false);
				mThdBtn.setChecked(true);
				mFstBtn.setTextColor(getResources().getColor(R.color.black));
				mSndBtn.setTextColor(getResources().getColor(R.color.black));
				mThdBtn.setTextColor(getResources().getColor(R.color.red));
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};
	

	@Override
	public void destroyView() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.activityleft:
			finish();
			break;
		// onPageSelected then updates the buttons.
		case R.id.one:
			mViewPager.setCurrentItem(FIRST_FRAGMENT);
			break;
		case R.id.two:
			mViewPager.setCurrentItem(SECOND_FRAGMENT);
			break;
		case R.id.three:
			mViewPager.setCurrentItem(THIRD_FRAGMENT);
			break;
		}
		
	}

}
