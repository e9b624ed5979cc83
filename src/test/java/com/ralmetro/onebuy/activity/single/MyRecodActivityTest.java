/*
 * Checks the three tabs of the record screen, whose pages are fragments in a ViewPager. tab finds
 * a page's list through the tag the pager gives each page. rows returns -1 until both the page and
 * its adapter exist, so a wait can poll before the tab has loaded. The last tab's first row opens
 * ProductdetailActivity, which is built from the started intent and checked.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyRecodActivityTest extends ListTestBase {

	/** The record list of the tab, once its page has been made. */
	private static View tab(MyRecodActivity activity, int index) {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position. The
		// lookup gives null for a page not made yet, such as tab 1 before the second button is
		// pressed.
		Fragment page = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_vp_viewpager + ":" + index);
		return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.pulltorefresh);
	}

	private static int rows(MyRecodActivity activity, int index) {
		View tab = tab(activity, index);
		// -1 never equals a real count, so a wait for 2 keeps polling until the adapter is set.
		return tab == null || list(tab).getAdapter() == null ? -1 : rows(tab);
	}

	@Test
	public void theThreeTabsListTheRoundsAndARowOpensItsRound() throws Exception {
		logIn();
		MyRecodActivity activity = Robolectric.buildActivity(MyRecodActivity.class).setup().get();
		waitFor(() -> rows(activity, 0) == 2);
		assertEquals("戴森 吸尘器 V6", row(tab(activity, 0), 0, R.id.picname));
		assertEquals("30", row(tab(activity, 0), 0, R.id.jointime));

		// The second tab button makes page 1 available, and its list is then waited for on its
		// own.
		activity.findViewById(R.id.two).performClick();
		waitFor(() -> rows(activity, 1) == 1);
		assertEquals("戴森 吸尘器 V6", row(tab(activity, 1), 0, R.id.picname));
		assertEquals("660", row(tab(activity, 1), 0, R.id.shengyu));

		activity.findViewById(R.id.three).performClick();
		waitFor(() -> rows(activity, 2) == 1);
		View opened = tab(activity, 2);
		assertEquals("罗技 无线鼠标 M330", row(opened, 0, R.id.picname));
		assertEquals("梦想家", row(opened, 0, R.id.username));
		assertEquals("10000088", row(opened, 0, R.id.zhongjiangnumber));
		assertEquals("50", row(opened, 0, R.id.userjointime));

		list(opened).performItemClick(null, 0, 0);
		ProductdetailActivity round = Robolectric.buildActivity(ProductdetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The winner name fills in after the round loads, so its length is waited on before the
		// three texts are compared.
		waitFor(() -> ((TextView) round.findViewById(R.id.winname)).length() > 0);
		assertEquals("(第3期)罗技 无线鼠标 M330", ((TextView) round.findViewById(R.id.prname)).getText().toString());
		assertEquals("梦想家", ((TextView) round.findViewById(R.id.winname)).getText().toString());
		assertEquals("10000088", ((TextView) round.findViewById(R.id.luckno)).getText().toString());
	}
}
