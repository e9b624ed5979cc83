/*
 * Checks the customer service screen: the common-questions entry opens NormolQuestionActivity, and
 * feedback is sent only when it is longer than six characters. Without its spaces the first text
 * is six characters, so it is refused, the server gets no entry and the screen stays open; an
 * eleven-character question is stored at the next index of the server's feedback list, thanked
 * with a tip, and closes the screen.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KeFuActivityTest extends ListTestBase {

	@Test
	public void feedbackLongerThanSixCharactersIsKeptAndThanked() throws Exception {
		newUser();
		KeFuActivity screen = Robolectric.buildActivity(KeFuActivity.class).setup().get();
		screen.findViewById(R.id.nomalquest).performClick();
		assertEquals(NormolQuestionActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Counting first lets the new entry be found by index even when the list already holds
		// entries.
		int before = server.feedback.size();
		EditText content = (EditText) screen.findViewById(R.id.content);
		content.setText(" 怎样领取奖品 ");
		screen.findViewById(R.id.btnsure).performClick();
		settle();
		assertFalse(screen.isFinishing());
		assertEquals(before, server.feedback.size());

		content.setText("中奖的商品多久能发货？");
		screen.findViewById(R.id.btnsure).performClick();
		waitFor(screen::isFinishing);
		assertEquals("谢谢您宝贵的意见", lastTip());
		assertEquals("中奖的商品多久能发货？", server.feedback.get(before).getAsJsonObject().get("content").getAsString());
	}
}
