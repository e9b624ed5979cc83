/*
 * Checks that the rebate detail list loads two records a page: the first load shows two, pulling
 * from the end appends the third, and each row shows time, masked phone and reward.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FanLiDetailActivityTest extends ListTestBase {

	@Test
	public void listsTheRebatesTwoAPage() throws Exception {
		logIn();
		FanLiDetailActivity activity = Robolectric.buildActivity(FanLiDetailActivity.class).setup().get();
		View list = activity.findViewById(R.id.pulltorefresh);
		waitFor(() -> rows(list) == 2);
		assertEquals("2026-01-05 18:20:00", row(list, 0, R.id.shijian));
		assertEquals("138****1234", row(list, 0, R.id.tel));
		assertEquals("12", row(list, 0, R.id.jiangli));
		((PullToRefreshBase<?>) list).pullFrom(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> rows(list) == 3);
		assertEquals("137****9012", row(list, 2, R.id.tel));
	}
}
