/*
 * Drives the past show-order screen of one product the way a user reaches it. openFromDetail opens
 * the round's detail, clicks its old-order button and builds the screen from the intent that click
 * started, so the extras come from the detail screen rather than from the test. rows unwraps the
 * pull-to-refresh wrapper to the ListView inside it, and text reads one TextView from a row. Both
 * tests log in first, wait until two rows are attached and then read rows by position, so row 0
 * must be the newer show order.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import hut.huangdan.zoonpic.c.ImagePagerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OldShowOrderActivityTest extends AppTestBase {

	/** The product's show orders, opened from its round's detail. */
	private OldShowOrderActivity openFromDetail(String productid, String periodid) {
		ProductdetailActivity detail = ProductdetailActivityTest.open(productid, periodid);
		detail.findViewById(R.id.oldorder).performClick();
		// getNextStartedActivity also takes the intent off the shadow's queue, so a later call in
		// the same test sees only intents started after this one.
		Intent started = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(OldShowOrderActivity.class, started).setup().get();
	}

	private static ListView rows(OldShowOrderActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pullrefresh)).getRefreshableView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aProductsShowOrdersAreListedNewestFirst() throws Exception {
		logIn();
		OldShowOrderActivity screen = openFromDetail("12", "112");
		ListView rows = rows(screen);
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals("往期晒单", ((TextView) screen.findViewById(R.id.activitytitle)).getText().toString());
		View row = rows.getChildAt(0);
		assertEquals("一元梦想家", text(row, R.id.name));
		assertEquals("一元就中了，感谢平台！", text(row, R.id.content));
		assertEquals("2016-05-21 15:30:00", text(row, R.id.shijian));
		assertEquals("6", text(row, R.id.zan));
		assertEquals("幸运星", text(rows.getChildAt(1), R.id.name));

		// 我也试试 opens the round of the product now on sale.
		row.findViewById(R.id.trytry).performClick();
		// The button sends the same product and round ids the detail was opened with, 12 and 112.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductdetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("12", started.getStringExtra("productid"));
		assertEquals("112", started.getStringExtra("periodid"));
	}

	@Test
	public void aShowOrderPictureOpensAllItsPicturesFullScreen() throws Exception {
		logIn();
		OldShowOrderActivity screen = openFromDetail("12", "112");
		ListView rows = rows(screen);
		waitFor(() -> rows.getChildCount() == 2);
		GridView pictures = (GridView) rows.getChildAt(1).findViewById(R.id.picgridview);
		// The second row holds three picture cells; clicking the middle one, index 1, must pass
		// all three URLs and that index, so the pager opens on the picture tapped.
		assertEquals(3, pictures.getChildCount());
		pictures.getChildAt(1).findViewById(R.id.pic).performClick();

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), started.getComponent().getClassName());
		// Picture URLs are built from the test server's own address, so the expected list holds
		// whatever address the server gets.
		String img = server.url() + "img/";
		assertEquals(Arrays.asList(img + "s1a.jpg", img + "s1b.jpg", img + "s1c.jpg"),
				started.getStringArrayListExtra("image_urls"));
		assertEquals(1, started.getIntExtra("image_index", -1));
	}
}
