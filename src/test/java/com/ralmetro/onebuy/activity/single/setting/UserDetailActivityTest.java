package com.ralmetro.onebuy.activity.single.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.wheelview.WheelView;

import dreamseize.DreamSeizeServer;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserDetailActivityTest extends AppTestBase {

	private static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	@Test
	public void editNicknameSexBirthdayAndAvatarThenSave() throws Exception {
		DreamSeizeServer.User user = newUser();
		String phone = user.info.get("id").getAsString();
		UserDetailActivity screen = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		waitFor(() -> phone.equals(text(screen, R.id.mobile)));

		screen.findViewById(R.id.nickname).performClick();
		Intent toNick = shadowOf(screen).getNextStartedActivity();
		ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class, toNick).setup().get();
		((EditText) nick.findViewById(R.id.content)).setText("小明");
		nick.findViewById(R.id.btnsure).performClick();
		shadowOf(screen).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

		screen.findViewById(R.id.sex).performClick();
		popup().findViewById(R.id.women).performClick();

		screen.findViewById(R.id.birth).performClick();
		View pick = popup();
		((WheelView) pick.findViewById(R.id.year)).setCurrentItem(40);
		((WheelView) pick.findViewById(R.id.month)).setCurrentItem(2);
		((WheelView) pick.findViewById(R.id.day)).setCurrentItem(6);
		pick.findViewById(R.id.set).performClick();
		assertEquals("1990-03-07", text(screen, R.id.birth));

		screen.findViewById(R.id.pic).performClick();
		popup().findViewById(R.id.choisemobile).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(gallery, -1, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		int uploads = server.images.size();
		shadowOf(screen).receiveResult(crop, -1, new Intent().putExtra("data", cropped));
		waitFor(() -> server.images.size() > uploads);
		settle();

		screen.findViewById(R.id.btnsure).performClick();
		waitFor(() -> user.info.get("headimg").getAsString().contains("img/"));
		JsonObject info = user.info;
		assertEquals("小明", info.get("nickname").getAsString());
		assertEquals("0", info.get("sex").getAsString());
		assertEquals("1990-03-07", info.get("birthday").getAsString());
		assertTrue(new URL(info.get("headimg").getAsString()).openStream().readAllBytes().length > 0);
	}
}
