/*
 * Checks the red-envelope screen: its bean and sign-in counts, the two envelope lists behind their
 * check boxes, the explanation popup and the daily sign-in. loaded builds the screen and waits
 * until the bean count has text, so every test starts after the first load. Demo-user tests
 * compare against the server's user info, and fresh-user tests start from empty lists and zero
 * counts.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyRedBegTest extends ListTestBase {

	/**
	 * It takes a controller so the caller can keep it and pause and resume the screen later.
	 */
	private static MyRedBeg loaded(ActivityController<MyRedBeg> controller) throws InterruptedException {
		MyRedBeg activity = controller.setup().get();
		waitFor(() -> text(activity, R.id.dreambeans).length() > 0);
		return activity;
	}

	@Test
	public void countsBothListsAndTheExplanation() throws Exception {
		logIn();
		MyRedBeg activity = loaded(Robolectric.buildActivity(MyRedBeg.class));
		JsonObject account = server.user(DEMO_PHONE).info.getAsJsonObject("userAccountInfo");
		// The expected count is read from the server's userAccountInfo rather than fixed, so it
		// follows whatever the demo data holds.
		assertEquals(account.get("dreamBeans").getAsString(), text(activity, R.id.dreambeans));
		assertEquals("3", text(activity, R.id.todaynumber));

		View lottery = activity.findViewById(R.id.zhongjianglistview);
		activity.findViewById(R.id.zhongjiang).performClick();
		waitFor(() -> rows(lottery) == 2);
		assertEquals("5元中奖红包", row(lottery, 0, R.id.name));
		View rebates = activity.findViewById(R.id.fanlilistview);
		activity.findViewById(R.id.fanli).performClick();
		waitFor(() -> rows(rebates) == 2);
		assertEquals("2元返利红包", row(rebates, 0, R.id.name));
		// Pressing the lottery box a second time leaves its adapter with zero rows.
		activity.findViewById(R.id.zhongjiang).performClick();
		assertEquals(0, rows(lottery));

		activity.findViewById(R.id.shuoming).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void anEmptyListSaysSoAndUnchecksItsBox() throws Exception {
		newUser();
		MyRedBeg activity = loaded(Robolectric.buildActivity(MyRedBeg.class));
		// Both boxes get the same check. The toast record is reset before each click, so the tip
		// seen comes from that click.
		for (int id : new int[] { R.id.zhongjiang, R.id.fanli }) {
			CheckBox box = (CheckBox) activity.findViewById(id);
			ShadowToast.reset();
			box.performClick();
			// With no envelopes, the box turns itself back off after the load, which the test
			// waits for.
			waitFor(() -> !box.isChecked());
			assertEquals("暂无红包", lastTip());
		}
	}

	@Test
	public void signInOnceADayAddsToTheCounts() throws Exception {
		newUser();
		ActivityController<MyRedBeg> controller = Robolectric.buildActivity(MyRedBeg.class);
		MyRedBeg activity = loaded(controller);
		assertEquals("0", text(activity, R.id.todaynumber));
		activity.findViewById(R.id.dailysignin).performClick();
		// A second sign-in on the same day fails, and its toast uses the error icon.
		waitFor(() -> "签到成功".equals(lastTip()));
		activity.findViewById(R.id.dailysignin).performClick();
		waitFor(() -> "签到失败".equals(lastTip()));
		ImageView icon = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_icon);
		assertEquals(R.drawable.tips_error, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// The counts are reloaded on resume: one sign-in gives a today count of 1 and 10 beans.
		controller.pause().resume();
		waitFor(() -> "1".equals(text(activity, R.id.todaynumber)));
		assertEquals("10", text(activity, R.id.dreambeans));
	}
}
