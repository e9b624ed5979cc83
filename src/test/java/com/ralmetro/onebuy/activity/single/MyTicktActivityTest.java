/*
 * Checks the coupon screen, whose tabs are fragments added as children of one frame layout, in tab
 * order. tab finds a tab's list by child index and gives null until that fragment has been added.
 * One test checks the rows and that a pull from the end adds nothing beyond the two coupons. The
 * other recreates the screen and checks that the frame still holds one child per tab.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyTicktActivityTest extends ListTestBase {

	/** The coupon list of the tab's fragment, once it has been added. */
	private static PullToRefreshBase<?> tab(ViewGroup frame, int index) {
		// Index 1 is null until the second tab has been shown, so the waits check for null before
		// counting rows.
		return index < frame.getChildCount() ? (PullToRefreshBase<?>) frame.getChildAt(index).findViewById(R.id.pulltorefresh) : null;
	}

	@Test
	public void bothTabsListTheirCouponsAndAPullUpAddsOnlyTheNextPage() throws Exception {
		logIn();
		MyTicktActivity activity = Robolectric.buildActivity(MyTicktActivity.class).setup().get();
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.frame);
		waitFor(() -> tab(frame, 0) != null && rows(tab(frame, 0)) == 2);
		PullToRefreshBase<?> usable = tab(frame, 0);
		assertEquals("满10减2优惠券", row(usable, 0, R.id.name));
		assertEquals("2", row(usable, 0, R.id.number));
		assertEquals("2026-12-31", row(usable, 0, R.id.istime));
		// This pulls up for the next page. The count stays at 2, so the rows already shown are not
		// added again.
		usable.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END);
		settle();
		assertEquals(2, rows(usable));

		activity.findViewById(R.id.two).performClick();
		waitFor(() -> tab(frame, 1) != null && rows(tab(frame, 1)) == 1);
		assertEquals("满20减5优惠券", row(tab(frame, 1), 0, R.id.name));
	}

	@Test
	public void aRecreatedScreenKeepsOneFragmentPerTab() throws Exception {
		logIn();
		ActivityController<MyTicktActivity> controller = Robolectric.buildActivity(MyTicktActivity.class).setup();
		controller.get().findViewById(R.id.two).performClick();
		settle();
		// The screen turns, as on a rotation.
		controller.recreate();
		ViewGroup frame = (ViewGroup) controller.get().findViewById(R.id.frame);
		settle();
		// Two children, not more: recreating the screen must not add the restored fragments a
		// second time.
		assertEquals(2, frame.getChildCount());
		// The second tab is still the one shown.
		assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
	}
}
