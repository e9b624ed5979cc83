package com.ralmetro.onebuy.dao;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity's window while a popup shows, and restores it.
 */
public class ChangeBckGroudDaoImpl implements ChangeBckGroudDao {

	@Override
	public void setbackground(float bgAlpha, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}
}
