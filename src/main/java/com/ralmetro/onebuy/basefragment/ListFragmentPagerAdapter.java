/*
 * Backs a pager with a list of fragments supplied by the caller, where page i is fragments.get(i).
 */
package com.ralmetro.onebuy.basefragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class ListFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public ListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference and not copied, so getCount follows any later change to
		// it.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
