/*
 * Checks the list of rounds the logged-in user won. The test waits for one row and compares each
 * bound text with the server's data, including the show-order and delivery status labels.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyGetRecodActivityTest extends ListTestBase {

	@Test
	public void listsTheWinsAndARowOpensItsDetail() throws Exception {
		logIn();
		MyGetRecodActivity activity = Robolectric.buildActivity(MyGetRecodActivity.class).setup().get();
		View list = activity.findViewById(R.id.pulltorefresh);
		waitFor(() -> rows(list) == 1);
		assertEquals("(第3期)罗技 无线鼠标 M330", row(list, 0, R.id.name));
		assertEquals("10000088", row(list, 0, R.id.number));
		assertEquals("50", row(list, 0, R.id.buynumber));
		assertEquals("2016-05-19 12:10:00", row(list, 0, R.id.buytime));
		assertEquals("已晒单", row(list, 0, R.id.shaidan));
		assertEquals("已签收", row(list, 0, R.id.status));

		// Tapping the row must start MyGetRecodeDetailActivity. The detail screen is then only set
		// up with that intent, so the test passes as long as setup does not throw.
		list(list).performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyGetRecodeDetailActivity.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(MyGetRecodeDetailActivity.class, started).setup();
	}
}
