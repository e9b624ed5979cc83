/*
 * Opens product 12's detail screen for period 112 through ProductdetailActivityTest.open, then
 * follows its past-rounds button with the started intent. It checks the list of drawn rounds,
 * newest first, with each row's period and draw time, name, place, number and count. The logged-in
 * account is needed for the detail screen to load.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OldJieXiaoActivityTest extends AppTestBase {

	/**
	 * text reads a TextView's text from inside one row, so each field is looked up relative to
	 * that row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pastRoundsShowTheirWinnersNewestFirst() throws Exception {
		logIn();
		ProductdetailActivity detail = ProductdetailActivityTest.open("12", "112");
		detail.findViewById(R.id.showold).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();

		OldJieXiaoActivity old = Robolectric.buildActivity(OldJieXiaoActivity.class, started).setup().get();
		ListView rows = ((PullToRefreshListView) old.findViewById(R.id.pulltorefresh)).getRefreshableView();
		// Period 7 is still being drawn, so it is not listed.
		waitFor(() -> rows.getChildCount() == 2);
		View row = rows.getChildAt(0);
		// Period 6 sits above period 5 in the list, which shows newest-first order. The period
		// heading embeds the draw time in a fixed yyyy-MM-dd HH:mm:ss layout.
		assertEquals("第6期 (揭晓时间2016-05-20 09:45:00)", text(row, R.id.qishu));
		assertEquals("一元梦想家", text(row, R.id.name));
		assertEquals("上海", text(row, R.id.addres));
		assertEquals("10000012", text(row, R.id.number));
		assertEquals("30", text(row, R.id.cishu));
		assertEquals("第5期 (揭晓时间2016-05-18 20:30:00)", text(rows.getChildAt(1), R.id.qishu));
	}
}
