package com.ralmetro.onebuy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;

import dreamseize.DreamSeizeServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, started once on a free loopback
 * port that the onebuy.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The seed data's demo user. */
	protected static final String DEMO_PHONE = "13800138000";
	protected static final String DEMO_PASSWORD = "123456";
	protected static DreamSeizeServer server;
	private static int users;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = DreamSeizeServer.start();
			System.setProperty("onebuy.server", server.url());
		}
	}

	/** Stores a session of the demo user as a login does. */
	protected void logIn() {
		logIn(DEMO_PHONE);
	}

	/** Stores a session of this user as a login does. */
	protected void logIn(String phone) {
		SharedPreferencesDaoImpl prefs = new SharedPreferencesDaoImpl();
		prefs.setStringParam(RuntimeEnvironment.getApplication(), "ticket", server.openSession(phone));
		prefs.setStringParam(RuntimeEnvironment.getApplication(), "passportid",
				server.user(phone).info.get("passportid").getAsString());
	}

	/** Registers a new user with a phone no other test uses, and logs it in. */
	protected DreamSeizeServer.User newUser() {
		String phone = "139" + String.format("%08d", ++users);
		DreamSeizeServer.User user = server.register(phone, "abc123");
		logIn(phone);
		return user;
	}

	/** Runs the main looper until the condition holds, as answers come back from the stand-in. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Lets the looper run for a while, so that an answer that should change nothing has come. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The text of the TextView with this id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the last tip UIHelper showed, or null. */
	protected static String lastTip() {
		Toast toast = ShadowToast.getLatestToast();
		View view = toast == null ? null : toast.getView();
		return view == null ? null : ((TextView) view.findViewById(R.id.tips_msg)).getText().toString();
	}
}
