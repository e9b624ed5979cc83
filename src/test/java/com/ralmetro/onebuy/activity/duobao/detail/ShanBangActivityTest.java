/*
 * Checks that the detail screen's ranking-rule button starts the rules screen, that the screen
 * built from that exact intent shows its title, and that its left title-bar button finishes it. No
 * extras are checked here, only the class the intent starts.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShanBangActivityTest extends AppTestBase {

	@Test
	public void theRankingRulesOpenFromTheDetailAndCloseWithBack() {
		logIn();
		ProductdetailActivity detail = ProductdetailActivityTest.open("1", "101");
		detail.findViewById(R.id.shangbang).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShanBangActivity.class.getName(), started.getComponent().getClassName());

		ShanBangActivity rules = Robolectric.buildActivity(ShanBangActivity.class, started).setup().get();
		assertEquals("上榜规则", ((TextView) rules.findViewById(R.id.activitytitle)).getText().toString());
		rules.findViewById(R.id.activityleft).performClick();
		assertTrue(rules.isFinishing());
	}
}
