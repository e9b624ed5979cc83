/*
 * Checks that the recharge screen keeps one choice at a time in two groups: the chosen amount tile
 * turns red while the one chosen before goes back to gray, and the two payment checkboxes act like
 * radio buttons. No server call is made.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChongZhiActivityTest extends ListTestBase {

	@Test
	public void oneTileAndOnePaymentWayAreChosenAtATime() {
		ChongZhiActivity activity = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
		assertEquals("我要充值", text(activity, R.id.activitytitle));
		activity.findViewById(R.id.yibai).performClick();
		// Colors are resolved from resources, so a tile counts as chosen by its current text
		// color.
		int red = activity.getResources().getColor(R.color.red);
		assertEquals(red, ((TextView) activity.findViewById(R.id.yibai)).getCurrentTextColor());
		activity.findViewById(R.id.shi).performClick();
		assertEquals(red, ((TextView) activity.findViewById(R.id.shi)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.gray), ((TextView) activity.findViewById(R.id.yibai)).getCurrentTextColor());

		CheckBox alipay = (CheckBox) activity.findViewById(R.id.aipay);
		CheckBox weixin = (CheckBox) activity.findViewById(R.id.weixin);
		// Clicking one box checks it and unchecks the other, in both directions.
		weixin.performClick();
		assertTrue(weixin.isChecked());
		assertFalse(alipay.isChecked());
		alipay.performClick();
		assertTrue(alipay.isChecked());
		assertFalse(weixin.isChecked());
	}
}
