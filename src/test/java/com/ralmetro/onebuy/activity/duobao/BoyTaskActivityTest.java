/*
 * Checks the task screen's buttons against the server's per-user data. A task button is enabled
 * while its task is open. It becomes disabled, with 完成 on the button checked, once the server
 * records the task as done. The screen picks that up only when it is restarted and resumed. The
 * second test relies on the logged-in account's existing rounds and friends.
 */
package com.ralmetro.onebuy.activity.duobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
	public void aNewUsersTasksCompleteOnReadingAboutUsAndOnAFriendsRegistration() throws Exception {
		DreamSeizeServer.User user = newUser();
		ActivityController<BoyTaskActivity> controller = Robolectric.buildActivity(BoyTaskActivity.class).setup();
		BoyTaskActivity tasks = controller.get();
		Button one = (Button) tasks.findViewById(R.id.one);
		// settle lets the first load finish before checking that task one is still open.
		settle();
		assertTrue(one.isEnabled());

		one.performClick();
		Intent started = shadowOf(tasks).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
		// Task one opens the web page with id 100003. Viewing that page is what makes the server
		// record task3 in the user's data, which the test waits for.
		assertEquals("100003", started.getStringExtra("id"));
		controller.pause().stop();
		Robolectric.buildActivity(WebviewActivity.class, started).setup();
		waitFor(() -> user.data.has("task3"));

		// Restarting and resuming makes the screen load again, and only then does button one turn
		// disabled and read 完成.
		controller.restart().start().resume();
		waitFor(() -> !one.isEnabled());
		assertEquals("完成", one.getText().toString());
		Button two = (Button) tasks.findViewById(R.id.two);
		assertTrue(two.isEnabled());
		assertEquals("首次参与夺宝", two.getText().toString());

		// A friend registers with the user's passportid as the invite: 邀请好友 is done.
		Button five = (Button) tasks.findViewById(R.id.five);
		assertTrue(five.isEnabled());
		// A second account is registered with the first user's passportid stored as its inviteid.
		// Button five turns disabled after the next resume, while two stays enabled because no
		// round was joined.
		server.register("13700000001", "abc123").data.add("inviteid", user.info.get("passportid"));
		controller.pause().stop().restart().start().resume();
		waitFor(() -> !five.isEnabled());
		assertTrue(two.isEnabled());
	}

	@Test
	public void theDemoUsersRoundsShowOrderAndFriendsCompleteTheirTasks() throws Exception {
		logIn();
		BoyTaskActivity tasks = Robolectric.buildActivity(BoyTaskActivity.class).setup().get();
		// The logged-in account has already joined rounds and has friends, so task two shows 完成 at
		// once, and four and five are off, while three stays open.
		waitFor(() -> !tasks.findViewById(R.id.two).isEnabled());
		assertEquals("完成", text(tasks, R.id.two));
		assertFalse(tasks.findViewById(R.id.four).isEnabled());
		assertFalse(tasks.findViewById(R.id.five).isEnabled());
		assertTrue(tasks.findViewById(R.id.three).isEnabled());
	}
}
