/*
 * Checks the list of everyone's show orders: four entries load newest first, a row shows name,
 * content and its hongbao count, and the trytry button of a row opens the detail of that product's
 * round on sale. Row 2 is built fresh through the adapter, so its picture grid and button exist
 * without scrolling it on screen.
 */
package com.ralmetro.onebuy.activity.showorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.duobao.detail.ProductdetailActivity;
import com.ralmetro.onebuy.activity.single.ListTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShowOrderActivityTest extends ListTestBase {

	@Test
	public void everyonesShowOrdersAreListedNewestFirstAndTryItOpensTheRoundOnSale() throws Exception {
		ShowOrderActivity screen = Robolectric.buildActivity(ShowOrderActivity.class).setup().get();
		View pull = screen.findViewById(R.id.pullrefresh);
		waitFor(() -> rows(pull) == 4);
		assertEquals("晒单", text(screen, R.id.title));
		assertEquals("土豪金", row(pull, 0, R.id.name));
		assertEquals("坚果很新鲜，全家都爱吃。", row(pull, 0, R.id.content));
		assertEquals("3", row(pull, 0, R.id.hongbao));
		assertEquals("梦想家", row(pull, 2, R.id.name));

		ListView list = list(pull);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(2, ((GridView) row.findViewById(R.id.picgridview)).getAdapter().getCount());
		row.findViewById(R.id.trytry).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductdetailActivity.class.getName(), started.getComponent().getClassName());
		// Product 6 with round 106 is the round on sale, which the button opens.
		assertEquals("6", started.getStringExtra("productid"));
		assertEquals("106", started.getStringExtra("periodid"));
	}
}
