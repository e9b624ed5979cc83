/*
 * Checks the rebate screen for a logged-in user who has rebates and for a new user who has none.
 * The first test waits for the last field to fill, then checks the promotion id, bean totals,
 * per-level percentages with one decimal place, friend counts and the first two rebate records,
 * with the phone shown masked; the more button must open the detail list. For a new user the
 * totals read 0 and both the detail block and the first-record block are hidden.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FanLiActivityTest extends ListTestBase {

	@Test
	public void showsTheRulesWithTheirFriendsAndBeansAndTheFirstTwoRebates() throws Exception {
		logIn();
		FanLiActivity activity = Robolectric.buildActivity(FanLiActivity.class).setup().get();
		waitFor(() -> text(activity, R.id.twojiangli).length() > 0);
		assertEquals("推广ID：100001", text(activity, R.id.tuiguangid));
		assertEquals("19", text(activity, R.id.fanlidou));
		assertEquals("5.0%", text(activity, R.id.onefanli));
		assertEquals("2", text(activity, R.id.onefriendnumber));
		assertEquals("17", text(activity, R.id.onedoudou));
		assertEquals("1", text(activity, R.id.twofriendnumber));
		assertEquals("1.0%", text(activity, R.id.threefanli));
		assertEquals("0", text(activity, R.id.threedoudou));
		assertEquals("200001", text(activity, R.id.oneid));
		assertEquals("138****1234", text(activity, R.id.onetel));
		assertEquals("12", text(activity, R.id.onejiagli));
		assertEquals("5", text(activity, R.id.twojiangli));

		activity.findViewById(R.id.fanlimore).performClick();
		assertEquals(FanLiDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noRebatesHideTheDetails() throws Exception {
		newUser();
		FanLiActivity activity = Robolectric.buildActivity(FanLiActivity.class).setup().get();
		// The wait uses isShown, so a hidden parent also counts as not shown.
		waitFor(() -> !activity.findViewById(R.id.detailay).isShown());
		assertEquals("0", text(activity, R.id.fanlidou));
		assertEquals("0", text(activity, R.id.onefriendnumber));
		assertFalse(activity.findViewById(R.id.layone).isShown());
	}
}
