/*
 * Logs in the demo user and opens the fund screen. After waiting for two rows, it checks the first
 * product row's name, its price text and its accumulated total text.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCashActivityTest extends ListTestBase {

	@Test
	public void fundListsTheProductsWithPriceAndTotal() throws Exception {
		logIn();
		MyCashActivity activity = Robolectric.buildActivity(MyCashActivity.class).setup().get();
		View list = activity.findViewById(R.id.pulltorefresh);
		waitFor(() -> rows(list) == 2);
		assertEquals("智能手机 64G", row(list, 0, R.id.name));
		assertEquals("1", row(list, 0, R.id.price));
		assertEquals("6288", row(list, 0, R.id.leiji));
	}
}
