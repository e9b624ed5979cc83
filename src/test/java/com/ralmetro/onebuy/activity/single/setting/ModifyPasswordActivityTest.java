/*
 * Drives the change-password form: change fills the old, new and confirm fields and presses the
 * button. One test changes the password and then logs in with the new one. The other shows that a
 * mismatched confirmation and a wrong old password both leave the form open and the stored
 * password unchanged.
 */
package com.ralmetro.onebuy.activity.single.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.login.LoginActivity;
import com.ralmetro.onebuy.activity.login.LoginActivityTest;

import dreamseize.DreamSeizeServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ModifyPasswordActivityTest extends AppTestBase {

	private static ModifyPasswordActivity change(String old, String fresh, String confirm) {
		ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.oldpswd)).setText(old);
		((EditText) screen.findViewById(R.id.newpswd)).setText(fresh);
		((EditText) screen.findViewById(R.id.surepswd)).setText(confirm);
		screen.findViewById(R.id.btnsure).performClick();
		return screen;
	}

	@Test
	public void changeThePasswordThenLogInWithIt() throws Exception {
		DreamSeizeServer.User user = newUser();
		ModifyPasswordActivity screen = change("abc123", "xyz789", "xyz789");
		waitFor(screen::isFinishing);
		// The user's id serves as the login name. The login screen finishing means the new
		// password was accepted.
		LoginActivity login = LoginActivityTest.logInAs(user.info.get("id").getAsString(), "xyz789");
		waitFor(login::isFinishing);
	}

	@Test
	public void aDifferentConfirmationSendsNothingAndAWrongOldPasswordShowsTheError() throws Exception {
		DreamSeizeServer.User user = newUser();
		ModifyPasswordActivity screen = change("abc123", "xyz789", "xyz780");
		// settle gives any request time to go out. With the fields not matching, the stored
		// password must stay abc123.
		settle();
		assertFalse(screen.isFinishing());
		assertEquals("abc123", user.password);

		ModifyPasswordActivity wrong = change("abc999", "xyz789", "xyz789");
		// Unlike the mismatch, this case waits for the 原密码错误 tip before checking that the form
		// stayed open.
		waitFor(() -> "原密码错误".equals(lastTip()));
		settle();
		assertFalse(wrong.isFinishing());
		assertEquals("abc123", user.password);
	}
}
