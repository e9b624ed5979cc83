/*
 * Drives the profile editing screen: the nickname through ModifyNickNameActivity and its result,
 * sex and birthday through popups, and the avatar through the gallery or camera followed by a
 * crop. popup reads the latest popup's content, so each lookup follows the click that opens it.
 * The first test saves everything and checks the server user's info, including that the avatar URL
 * returns bytes. The second registers MediaScanner under the media store authority so the camera
 * path can run, and checks both a taken and a cancelled shot.
 */
package com.ralmetro.onebuy.activity.single.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.wheelview.WheelView;

import dreamseize.DreamSeizeServer;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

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
		// Once loading is done, the mobile text equals the user's id, so it serves as the ready
		// signal.
		waitFor(() -> phone.equals(text(screen, R.id.mobile)));

		screen.findViewById(R.id.nickname).performClick();
		Intent toNick = shadowOf(screen).getNextStartedActivity();
		ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class, toNick).setup().get();
		((EditText) nick.findViewById(R.id.content)).setText("小明");
		nick.findViewById(R.id.btnsure).performClick();
		// Robolectric does not pass results between activities by itself, so the nickname form's
		// result code and intent are handed to the profile screen by hand.
		shadowOf(screen).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

		screen.findViewById(R.id.sex).performClick();
		popup().findViewById(R.id.women).performClick();

		screen.findViewById(R.id.birth).performClick();
		View pick = popup();
		((WheelView) pick.findViewById(R.id.year)).setCurrentItem(40);
		((WheelView) pick.findViewById(R.id.month)).setCurrentItem(2);
		((WheelView) pick.findViewById(R.id.day)).setCurrentItem(6);
		// The wheels were set to index 40, 2 and 6, and the screen shows 1990-03-07. So index 0 is
		// year 1950, month 1 and day 1, as 1950 + 40, 1 + 2 and 1 + 6.
		pick.findViewById(R.id.set).performClick();
		assertEquals("1990-03-07", text(screen, R.id.birth));

		screen.findViewById(R.id.pic).performClick();
		popup().findViewById(R.id.choisemobile).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		// The gallery's answer carries only an image address. The screen then starts the crop,
		// which is read next.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(screen).getNextStartedActivity();
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		int uploads = server.images.size();
		// The crop result carries the bitmap in the data extra. The upload shows up as the
		// server's image count growing, which the test waits for.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> server.images.size() > uploads);
		settle();

		screen.findViewById(R.id.btnsure).performClick();
		// headimg is waited on because it changes only after the save, and it holds an img/ path
		// once the uploaded avatar is stored.
		waitFor(() -> user.info.get("headimg").getAsString().contains("img/"));
		JsonObject info = user.info;
		assertEquals("小明", info.get("nickname").getAsString());
		// Choosing women is stored as sex "0".
		assertEquals("0", info.get("sex").getAsString());
		assertEquals("1990-03-07", info.get("birthday").getAsString());
		// Opening the stored headimg URL and reading it checks that the upload is actually served,
		// not only recorded.
		assertTrue(new URL(info.get("headimg").getAsString()).openStream().readAllBytes().length > 0);
	}

	/**
	 * The device's media store, as far as a camera intent needs it: Android turns the intent's
	 * file address into the content address that scanning the file gives.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded; nothing is set up.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theCameraSavesWhereTheCropReadsAndACancelledShotStartsNoCrop() throws Exception {
		newUser();
		// The camera path needs mounted external storage, because the photo file is placed in its
		// root directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MediaScanner has to be registered before the screen is built, so it is in place when the
		// camera intent is made.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		UserDetailActivity screen = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		screen.findViewById(R.id.pic).performClick();
		popup().findViewById(R.id.choisecamer).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// EXTRA_OUTPUT tells the camera where to write the photo, so the result intent can be
		// null.
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// With the photo written to that file, the crop must be started on dreamheadImage.jpg in
		// the external storage root.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "dreamheadImage.jpg")),
				shadowOf(screen).getNextStartedActivity().getData());

		screen.findViewById(R.id.pic).performClick();
		popup().findViewById(R.id.choisecamer).performClick();
		camera = shadowOf(screen).getNextStartedActivity();
		// A cancelled shot must start nothing, so no intent is left in the start queue.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
