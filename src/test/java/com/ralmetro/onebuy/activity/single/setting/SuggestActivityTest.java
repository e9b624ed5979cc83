/*
 * Checks the feedback form: a long enough text is stored at the end of the server's feedback list
 * and thanked with a tip, while a short one sends nothing and leaves the form open.
 */
package com.ralmetro.onebuy.activity.single.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SuggestActivityTest extends AppTestBase {

	@Test
	public void aSuggestionIsKeptAndThanked() throws Exception {
		newUser();
		SuggestActivity screen = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText("希望增加更多数码商品");
		screen.findViewById(R.id.btnsure).performClick();
		waitFor(screen::isFinishing);
		assertEquals("谢谢您宝贵的意见", lastTip());
		// The newest entry is the last element of the list.
		String kept = server.feedback.get(server.feedback.size() - 1).getAsJsonObject().get("content").getAsString();
		assertEquals("希望增加更多数码商品", kept);
	}

	@Test
	public void sixCharactersOrFewerSendNothing() throws Exception {
		int before = server.feedback.size();
		SuggestActivity screen = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText("  太少了哦哦哦 ");
		screen.findViewById(R.id.btnsure).performClick();
		settle();
		assertFalse(screen.isFinishing());
		assertEquals(before, server.feedback.size());
	}
}
