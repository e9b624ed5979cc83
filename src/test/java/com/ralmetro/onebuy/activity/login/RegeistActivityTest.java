/*
 * Tests registration by SMS code. withCode opens the screen, requests a code, waits for the sent
 * tip, then types the code the test server issued and the password pass01; the overload taking a
 * controller lets a test destroy the screen later. The tests cover success, the server refusing a
 * wrong code or an already registered phone, and an unchecked agreement blocking the request.
 */
package com.ralmetro.onebuy.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RegeistActivityTest extends AppTestBase {

	private static void type(RegeistActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Opens the screen, asks for a code for the phone and fills in the code the server sent. */
	private static RegeistActivity withCode(String phone) throws Exception {
		return withCode(Robolectric.buildActivity(RegeistActivity.class).setup(), phone);
	}

	private static RegeistActivity withCode(ActivityController<RegeistActivity> controller, String phone) throws Exception {
		RegeistActivity screen = controller.get();
		type(screen, R.id.tel, phone);
		screen.findViewById(R.id.getcode).performClick();
		waitFor(() -> "已发送至您的手机".equals(lastTip()));
		type(screen, R.id.code, server.smsCode(phone));
		type(screen, R.id.pswd, "pass01");
		return screen;
	}

	@Test
	public void registerWithTheSmsCodeTheServerSent() throws Exception {
		ActivityController<RegeistActivity> controller = Robolectric.buildActivity(RegeistActivity.class).setup();
		RegeistActivity screen = withCode(controller, "13600000001");
		screen.findViewById(R.id.btnsure).performClick();
		waitFor(screen::isFinishing);
		assertEquals(17, shadowOf(screen).getResultCode());
		assertEquals("pass01", server.user("13600000001").password);
		// Success saves the phone as username but leaves the saved password empty.
		assertEquals("13600000001", new SharedPreferencesDaoImpl().getStringParam(screen, "username"));
		assertEquals("", new SharedPreferencesDaoImpl().getStringParam(screen, "userpswd"));
		// the code's countdown, still running, ends after the screen is gone
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	@Test
	public void theServerRefusesAWrongCodeAndATakenPhone() throws Exception {
		RegeistActivity screen = withCode("13600000002");
		// Overwriting the real code makes the server refuse it; next, a phone that is already
		// registered is refused when asking for a code.
		type(screen, R.id.code, "wrong");
		screen.findViewById(R.id.btnsure).performClick();
		waitFor(() -> "验证码错误".equals(lastTip()));
		type(screen, R.id.tel, DEMO_PHONE);
		screen.findViewById(R.id.getcode).performClick();
		waitFor(() -> "该手机号已注册".equals(lastTip()));
		// Neither refusal created the account.
		assertNull(server.user("13600000002"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void withTheAgreementUncheckedNothingIsSent() throws Exception {
		RegeistActivity screen = withCode("13600000003");
		((CheckBox) screen.findViewById(R.id.protocolcheck)).setChecked(false);
		screen.findViewById(R.id.btnsure).performClick();
		settle();
		assertNull(server.user("13600000003"));
		assertFalse(screen.isFinishing());
	}
}
