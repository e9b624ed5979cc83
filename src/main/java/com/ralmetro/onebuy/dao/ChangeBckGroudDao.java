/*
 * Declares one call that applies an alpha value to an activity's background.
 */
package com.ralmetro.onebuy.dao;

import android.app.Activity;


public interface ChangeBckGroudDao {
	public void setbackground(float bgAlpha, Activity activity);
}
