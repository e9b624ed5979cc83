package com.ralmetro.onebuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmetro.onebuy.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the launcher, LoginActivity, under Robolectric with the backend stand-in up,
 * and prints what its screen shows. Run it with the README's start command.
 */
public class Start extends AppTestBase {

	@Test
	public void start() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		System.out.println("Server: " + server.url());
		System.out.println("Screen: " + login.getClass().getSimpleName());
		print(login.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
