/*
 * Tests the three-step password reset: ask for an SMS code for a registered phone, submit it to
 * reach ForgetNextActivity, then send a new password twice. The code is read back from the test
 * server, and the reset is proven by logging in with the new password. The second test covers both
 * refusals, a wrong code and two passwords that differ, and checks the server's stored password is
 * untouched.
 */
package com.ralmetro.onebuy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ForgetActivityTest extends AppTestBase {

	@Test
	public void resetAForgottenPasswordInThreeStepsThenLogIn() throws Exception {
		String phone = newUser().info.get("id").getAsString();
		ForgetActivity first = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		((EditText) first.findViewById(R.id.tel)).setText(phone);
		first.findViewById(R.id.getcode).performClick();
		// The tip text is the only sign the code request succeeded, so smsCode is read only after
		// it appears.
		waitFor(() -> "已发送至您的手机".equals(lastTip()));
		((EditText) first.findViewById(R.id.code)).setText(server.smsCode(phone));
		first.findViewById(R.id.btnsure).performClick();
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(ForgetNextActivity.class.getName(), next.getComponent().getClassName());

		ForgetNextActivity second = Robolectric.buildActivity(ForgetNextActivity.class, next).setup().get();
		((EditText) second.findViewById(R.id.pswd)).setText("newpass");
		((EditText) second.findViewById(R.id.surepswd)).setText("newpass");
		second.findViewById(R.id.btnsure).performClick();
		waitFor(second::isFinishing);
		// The expected result code is 17, the same value registration returns.
		assertEquals(17, shadowOf(second).getResultCode());

		LoginActivity login = LoginActivityTest.logInAs(phone, "newpass");
		waitFor(login::isFinishing);
	}

	@Test
	public void aWrongCodeStopsAtStepTwoAndDifferentPasswordsAtStepThree() throws Exception {
		String phone = newUser().info.get("id").getAsString();
		ActivityController<ForgetActivity> controller = Robolectric.buildActivity(ForgetActivity.class).setup();
		ForgetActivity first = controller.get();
		((EditText) first.findViewById(R.id.tel)).setText(phone);
		first.findViewById(R.id.getcode).performClick();
		waitFor(() -> "已发送至您的手机".equals(lastTip()));
		((EditText) first.findViewById(R.id.code)).setText("000000".equals(server.smsCode(phone)) ? "111111" : "000000");
		first.findViewById(R.id.btnsure).performClick();
		waitFor(() -> "验证码错误".equals(lastTip()));
		// leaving before the code's countdown ends
		first.findViewById(R.id.activityleft).performClick();
		// Destroying the screen and then running more than a minute of main-looper time makes a
		// countdown that is still ticking run its remaining callbacks after the screen is gone.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

		// Step two never passed, so the intent for step three is built by hand with the phone and
		// the real code.
		Intent next = new Intent().putExtra("phonenumber", phone).putExtra("smsvcode", server.smsCode(phone));
		ForgetNextActivity second = Robolectric.buildActivity(ForgetNextActivity.class, next).setup().get();
		((EditText) second.findViewById(R.id.pswd)).setText("newpass");
		((EditText) second.findViewById(R.id.surepswd)).setText("other");
		second.findViewById(R.id.btnsure).performClick();
		settle();
		assertFalse(second.isFinishing());
		// The stored password is still abc123, showing the mismatched pair was never sent.
		assertEquals("abc123", server.user(phone).password);
	}
}
