/*
 * Checks that checktel accepts an 11-digit mobile number with no tip and rejects a short one with
 * the error tip.
 */
package com.ralmetro.onebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralmetro.onebuy.request.FaceParams;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaceParamsTest extends AppTestBase {

	@Test
	public void checktelPassesAMobileNumberAndRefusesAShortOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(FaceParams.getSingleton().checktel("13800138000", activity));
		// Null here shows that the accepted number raised no tip.
		assertNull(lastTip());
		assertFalse(FaceParams.getSingleton().checktel("1380013", activity));
		assertEquals("请输入正确的手机号码", lastTip());
	}
}
