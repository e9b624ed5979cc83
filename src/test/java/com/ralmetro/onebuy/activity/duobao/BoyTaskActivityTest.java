package com.ralmetro.onebuy.activity.duobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.single.setting.WebviewActivity;

import dreamseize.DreamSeizeServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BoyTaskActivityTest extends AppTestBase {

	@Test
	public void readingAboutUsCompletesTheFirstTask() throws Exception {
		DreamSeizeServer.User user = newUser();
		ActivityController<BoyTaskActivity> controller = Robolectric.buildActivity(BoyTaskActivity.class).setup();
		BoyTaskActivity tasks = controller.get();
		Button one = (Button) tasks.findViewById(R.id.one);
		settle();
		assertTrue(one.isEnabled());

		one.performClick();
		Intent started = shadowOf(tasks).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("100003", started.getStringExtra("id"));
		controller.pause().stop();
		Robolectric.buildActivity(WebviewActivity.class, started).setup();
		waitFor(() -> user.data.has("task3"));

		controller.restart().start().resume();
		waitFor(() -> !one.isEnabled());
		assertEquals("完成", one.getText().toString());
		Button two = (Button) tasks.findViewById(R.id.two);
		assertTrue(two.isEnabled());
		assertEquals("首次参与夺宝", two.getText().toString());
	}
}
