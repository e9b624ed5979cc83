/*
 * Follows the detail screen's picture-text button into its web screen: the intent must carry the
 * product id, and the screen built from it must load HTML containing the product's description.
 * The page is read through the WebView shadow's last loadDataWithBaseURL call, so content loaded
 * any other way would leave that value null.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TuWenDetailActivityTest extends AppTestBase {

	@Test
	public void theDetailButtonShowsTheProductsPictureText() throws Exception {
		logIn();
		ProductdetailActivity detail = ProductdetailActivityTest.open("1", "101");
		detail.findViewById(R.id.tuwendetail).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals("1", started.getStringExtra("productid"));

		TuWenDetailActivity tuwen = Robolectric.buildActivity(TuWenDetailActivity.class, started).setup().get();
		WebView page = (WebView) tuwen.findViewById(R.id.banandetail);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Apple iPhone 6s，4.7英寸"));
	}
}
