/*
 * Covers logging in from LoginActivity: success must finish the screen, open the tab host and
 * store a session ticket the server maps back to the phone; a wrong password or unknown phone must
 * show the server's message and store no ticket; a blank password must send nothing. logInAs
 * builds a fresh screen on each call, fills both fields and presses the button, and the
 * password-reset test reuses it.
 */
package com.ralmetro.onebuy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.TabHostClass;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

	/** Types the phone and password into the launcher and presses 登录. */
	public static LoginActivity logInAs(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.userpswd)).setText(password);
		login.findViewById(R.id.btnsure).performClick();
		return login;
	}

	@Test
	public void logInStoresTheSessionAndOpensTheTabs() throws Exception {
		LoginActivity login = logInAs(DEMO_PHONE, DEMO_PASSWORD);
		waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(TabHostClass.class.getName(), next.getComponent().getClassName());
		SharedPreferencesDaoImpl prefs = new SharedPreferencesDaoImpl();
		// The ticket is checked through the server, which resolves it to the phone it was issued
		// for, and the saved password is empty, so it is not kept in preferences.
		assertEquals(DEMO_PHONE, server.sessionPhone(prefs.getStringParam(login, "ticket")));
		assertEquals("100001", prefs.getStringParam(login, "passportid"));
		assertEquals("", prefs.getStringParam(login, "userpswd"));
	}

	@Test
	public void aWrongPasswordOrAnUnknownPhoneShowsTheServersMessage() throws Exception {
		LoginActivity login = logInAs(DEMO_PHONE, "wrong");
		waitFor(() -> "密码错误".equals(lastTip()));
		logInAs("13700000000", "whatever");
		waitFor(() -> "该手机号尚未注册".equals(lastTip()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// An empty ticket means neither failed attempt wrote a session.
		assertEquals("", new SharedPreferencesDaoImpl().getStringParam(login, "ticket"));
	}

	@Test
	public void anEmptyPasswordSendsNothing() throws Exception {
		// A single space counts as empty; with no request made, no tip is ever shown.
		LoginActivity login = logInAs(DEMO_PHONE, " ");
		settle();
		assertFalse(login.isFinishing());
		assertTrue(lastTip() == null);
	}
}
