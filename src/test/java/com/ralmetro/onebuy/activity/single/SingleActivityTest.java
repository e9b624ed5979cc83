/*
 * Checks the profile screen and the screens it opens. loaded logs in, builds SingleActivity and
 * waits until the name has text, so each test sees the profile after it has loaded. The tests
 * compare the header texts and follow the red-envelope, level and message entries through the
 * intent each one started.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SingleActivityTest extends ListTestBase {

	private SingleActivity loaded() throws InterruptedException {
		logIn();
		SingleActivity activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
		waitFor(() -> text(activity, R.id.name).length() > 0);
		return activity;
	}

	@Test
	public void profileShowsTheUsersNameIdLevelAndBeans() throws Exception {
		SingleActivity activity = loaded();
		assertEquals("个人中心", text(activity, R.id.title));
		assertEquals("梦想家", text(activity, R.id.name));
		assertEquals("推广ID：100001", text(activity, R.id.tuiid));
		assertEquals("等级：夺宝达人", text(activity, R.id.level));
		// The expected balance comes from the server's account info rather than a fixed number.
		assertEquals("余额：" + server.user(DEMO_PHONE).info.getAsJsonObject("userAccountInfo").get("dreamBeans"),
				text(activity, R.id.yue));
		// The red-envelope entry is an included layout, so its label is read through that layout's
		// tv1_center child.
		assertEquals("我的红包", ((TextView) activity.findViewById(R.id.hongbao).findViewById(R.id.tv1_center)).getText());
		activity.findViewById(R.id.hongbao).performClick();
		assertEquals(MyRedBeg.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void levelScreenShowsWhatTheProfileLoaded() throws Exception {
		SingleActivity activity = loaded();
		activity.findViewById(R.id.detaillay).performClick();
		LevelActivity level = Robolectric.buildActivity(LevelActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The level screen's texts are asserted straight after setup, with no wait.
		assertEquals("梦想家", text(level, R.id.name));
		assertEquals("等级：夺宝达人", text(level, R.id.level));
		assertEquals("经验：1200", text(level, R.id.jingyan));
	}

	@Test
	public void myMessagesOpensFromTheMenu() throws Exception {
		SingleActivity activity = loaded();
		activity.findViewById(R.id.message).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		MyMessage messages = Robolectric.buildActivity(MyMessage.class, started).setup().get();
		assertEquals("我的消息", text(messages, R.id.activitytitle));
	}
}
