/*
 * Checks the ledger screen: the coin balance text matches the server's dreamCurrency for the demo
 * user, and the three rows bind name, time and price. The chongzhi button starts ChongZhiActivity.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyzhanghudetailActivityTest extends ListTestBase {

	@Test
	public void ledgerShowsTheCoinBalanceAndItsRows() throws Exception {
		logIn();
		MyzhanghudetailActivity activity = Robolectric.buildActivity(MyzhanghudetailActivity.class).setup().get();
		View list = activity.findViewById(R.id.pulltorefresh);
		waitFor(() -> rows(list) == 3);
		assertEquals(server.user(DEMO_PHONE).info.getAsJsonObject("userAccountInfo").get("dreamCurrency").getAsString(),
				text(activity, R.id.textView1));
		assertEquals("梦想豆兑换", row(list, 0, R.id.name));
		assertEquals("2026-01-04 20:15:00", row(list, 0, R.id.paytime));
		// The price text carries the currency sign and an explicit plus sign.
		assertEquals("￥+5", row(list, 0, R.id.price));

		activity.findViewById(R.id.chongzhi).performClick();
		assertEquals(ChongZhiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
