/*
 * Checks the search screen's confirm button. Text of only spaces shows a tip and keeps the screen
 * open. Typed text is trimmed, so " 茅台 " comes back as 茅台, with result code 17 under the "keyword"
 * extra.
 */
package com.ralmetro.onebuy.activity.duobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotSearchctivityTest extends AppTestBase {

	@Test
	public void anEmptySearchShowsTheTipAndATypedOneIsReturned() {
		logIn();
		HotSearchctivity search = Robolectric.buildActivity(HotSearchctivity.class).setup().get();
		EditText content = (EditText) search.findViewById(R.id.content);
		content.setText("   ");
		search.findViewById(R.id.btnsure).performClick();
		assertEquals("请输入内容或者点击热门搜索内容", lastTip());
		assertFalse(search.isFinishing());

		content.setText(" 茅台 ");
		search.findViewById(R.id.btnsure).performClick();
		assertTrue(search.isFinishing());
		// 17 is the result code the caller must check before reading the keyword.
		assertEquals(17, shadowOf(search).getResultCode());
		assertEquals("茅台", shadowOf(search).getResultIntent().getStringExtra("keyword"));
	}
}
