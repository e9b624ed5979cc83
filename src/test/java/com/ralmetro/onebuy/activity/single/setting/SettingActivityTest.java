/*
 * Checks the settings screen's rows by the intents they start. Logging out must start the login
 * screen with FLAG_ACTIVITY_CLEAR_TASK and leave the stored ticket and passportid empty. The
 * service-terms and about-us rows pass content ids as an id extra, and common questions opens its
 * own titled screen.
 */
package com.ralmetro.onebuy.activity.single.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.login.LoginActivity;
import com.ralmetro.onebuy.activity.single.NormolQuestionActivity;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends AppTestBase {

	@Test
	public void logOutClearsTheSessionAndLeavesOnlyTheLoginScreen() {
		logIn();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.btnsure).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TASK removes the earlier screens from the task, so going back from the login
		// screen cannot return to the logged-in ones.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		SharedPreferencesDaoImpl prefs = new SharedPreferencesDaoImpl();
		// The preferences are read again through a new DAO, so the check sees what was stored, and
		// both keys read back as empty strings.
		assertEquals("", prefs.getStringParam(setting, "ticket"));
		assertEquals("", prefs.getStringParam(setting, "passportid"));
	}

	@Test
	public void theServiceTermsAndAboutUsRowsOpenTheirContentPages() {
		// No login is done here; these rows work without a session.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.four).performClick();
		// For row four only the id extra is asserted, while row five must also go to
		// WebviewActivity.
		assertEquals("100002", shadowOf(setting).getNextStartedActivity().getStringExtra("id"));
		setting.findViewById(R.id.five).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100003", next.getStringExtra("id"));
	}

	@Test
	public void commonQuestionsOpens() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.two).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(NormolQuestionActivity.class.getName(), next.getComponent().getClassName());
		NormolQuestionActivity questions = Robolectric.buildActivity(NormolQuestionActivity.class, next).setup().get();
		assertEquals("常见问题", ((TextView) questions.findViewById(R.id.activitytitle)).getText().toString());
	}
}
