/*
 * Opens the tab host activity and clicks two bottom-bar buttons in turn. After each click it
 * checks that the host's static tab handle reports the tab tag for that button. It also checks
 * that the chosen label is drawn red while a label that is not chosen is gray.
 */
package com.ralmetro.onebuy.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabHostClassTest extends AppTestBase {

	@Test
	public void theTabBarSwitchesTabsByTagAndRedensTheChosenLabel() {
		TabHostClass tabs = Robolectric.buildActivity(TabHostClass.class).setup().get();
		RadioGroup bar = (RadioGroup) tabs.findViewById(R.id.index_bottom_menu);
		// The colors are resolved through the activity's resources, so they are the same int
		// values that getCurrentTextColor returns and the equality checks compare like with like.
		int red = tabs.getResources().getColor(R.color.red);
		int gray = tabs.getResources().getColor(R.color.gray);

		((RadioButton) tabs.findViewById(R.id.five)).performClick();
		// The tab is identified by its tag string from resources, so the five button and the
		// tab_five tag must stay paired.
		assertEquals(tabs.getString(R.string.tab_five), TabHostClass.mth.getCurrentTabTag());
		assertEquals(red, ((RadioButton) tabs.findViewById(R.id.five)).getCurrentTextColor());
		assertEquals(gray, ((RadioButton) tabs.findViewById(R.id.one)).getCurrentTextColor());

		((RadioButton) tabs.findViewById(R.id.three)).performClick();
		assertEquals(tabs.getString(R.string.tab_three), TabHostClass.mth.getCurrentTabTag());
		// This reads the bar's third child rather than looking up R.id.three by id, so it also
		// pins the three button to index 2 in the layout.
		assertEquals(red, ((RadioButton) bar.getChildAt(2)).getCurrentTextColor());
		assertEquals(gray, ((RadioButton) tabs.findViewById(R.id.five)).getCurrentTextColor());
	}
}
