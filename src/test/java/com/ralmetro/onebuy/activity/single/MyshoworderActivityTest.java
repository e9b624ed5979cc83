/*
 * Checks that the show-order screen lists only the logged-in user's one entry, with its name and
 * text. Its trytry button must start a screen with that entry's product id and round id as string
 * extras.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyshoworderActivityTest extends ListTestBase {

	@Test
	public void listsOnlyTheUsersShowOrdersAndOneOpensItsProductsRoundOnSale() throws Exception {
		logIn();
		MyshoworderActivity activity = Robolectric.buildActivity(MyshoworderActivity.class).setup().get();
		assertEquals("我的晒单", text(activity, R.id.activitytitle));
		View list = activity.findViewById(R.id.pullrefresh);
		waitFor(() -> rows(list) == 1);
		assertEquals("梦想家", row(list, 0, R.id.name));
		assertEquals("鼠标手感很好，物流很快。", row(list, 0, R.id.content));

		// The button is reached on a row view that the adapter builds for position 0, not on one
		// taken from the screen.
		list(list).getAdapter().getView(0, null, list(list)).findViewById(R.id.trytry).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("6", started.getStringExtra("productid"));
		assertEquals("106", started.getStringExtra("periodid"));
	}
}
