package com.ralmetro.onebuy.util;

import android.content.Intent;

/**
 * A screen inside a tab that wants the results TabHostClass receives.
 */
public interface OnTabActivityResultListener {
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
