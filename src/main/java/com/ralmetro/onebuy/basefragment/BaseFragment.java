package com.ralmetro.onebuy.basefragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that loads its data lazily: lazyLoad runs once the view exists (subclasses call it
 * from onCreateView) and again whenever the fragment becomes visible.
 */
public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();

	protected abstract void inittop(View vv);
}
