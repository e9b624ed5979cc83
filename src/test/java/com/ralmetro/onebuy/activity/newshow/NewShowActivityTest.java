/*
 * Checks the newest-announcements list: seven rows load from the test server, the row of a full
 * round waiting to be drawn shows a running countdown, and the row of an opened round shows its
 * winner instead. Rows are built through the adapter with getView to read their visibility flags,
 * and clicking a row must open that round's detail with its product and round ids.
 */
package com.ralmetro.onebuy.activity.newshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.activity.single.ListTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewShowActivityTest extends ListTestBase {

	@Test
	public void newestAnnouncementsCountDownOrShowTheirWinnerAndOpenTheirRound() throws Exception {
		NewShowActivity screen = Robolectric.buildActivity(NewShowActivity.class).setup().get();
		View pull = screen.findViewById(R.id.pullrefr);
		waitFor(() -> rows(pull) == 7);
		assertEquals("最新揭晓", text(screen, R.id.title));
		ListView list = list(pull);

		// The full round drawn last opens two hours after the server starts.
		assertEquals("（第7期）Apple iPhone 6s 16G", row(pull, 0, R.id.producttitle));
		assertEquals("价钱￥5288", row(pull, 0, R.id.productprice));
		String countdown = row(pull, 0, R.id.countdown);
		// The format is hours:minutes:seconds.tenths; with the draw two hours after the server
		// starts, a run that begins soon after shows between one and two hours left, so the hour
		// reads 01.
		assertTrue(countdown, countdown.matches("01:[0-5]\\d:\\d\\d\\.\\d"));
		View counting = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, counting.findViewById(R.id.timelay).getVisibility());
		assertEquals(View.GONE, counting.findViewById(R.id.getlay).getVisibility());

		// The round opened last shows its winner, with the winner's picture.
		assertEquals("（第2期）三只松鼠 坚果礼盒", row(pull, 3, R.id.producttitle));
		assertEquals("土豪金", row(pull, 3, R.id.getname));
		assertEquals("100", row(pull, 3, R.id.getnumber));
		assertEquals("2016-05-20 18:00:00", row(pull, 3, R.id.showtime));
		View opened = list.getAdapter().getView(3, null, list);
		assertEquals(View.GONE, opened.findViewById(R.id.timelay).getVisibility());
		assertEquals(View.VISIBLE, opened.findViewById(R.id.getlay).getVisibility());
		// The image loader reports the URI it is loading for the view; startsWith allows extra
		// text after the file name.
		String picture = MyApplication.mImageLoader.getLoadingUriForView((ImageView) opened.findViewById(R.id.getpic));
		assertTrue(picture, picture.startsWith(server.url() + "img/h6.jpg"));

		// Position and id are both 3, matching the row built above.
		list.performItemClick(opened, 3, 3);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductdetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("10", started.getStringExtra("productid"));
		assertEquals("4", started.getStringExtra("periodid"));
	}
}
