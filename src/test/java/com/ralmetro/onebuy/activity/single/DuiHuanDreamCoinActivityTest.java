/*
 * Tests exchanging dream beans for dream coins. enterAmount opens the amount screen from the other
 * tile, types an amount, presses confirm and hands that screen's result back to the exchange
 * screen through the shadow, because activities built separately do not pass results to each
 * other. The first test edits the account JSON the test server holds to give 900 beans, then
 * checks a tile, a custom amount, an amount beyond the beans held and two unparsable amounts; the
 * second checks the exchange history lists newest first.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralmetro.onebuy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class DuiHuanDreamCoinActivityTest extends ListTestBase {

	/** Chooses an amount on InputMoneyActivity, opened from the "other" tile. */
	private static InputMoneyActivity enterAmount(DuiHuanDreamCoinActivity activity, String amount) {
		activity.findViewById(R.id.other).performClick();
		IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		InputMoneyActivity input = Robolectric.buildActivity(InputMoneyActivity.class, asked.intent).setup().get();
		assertEquals("梦想币", text(input, R.id.activitytitle));
		((EditText) input.findViewById(R.id.qian)).setText(amount);
		input.findViewById(R.id.btnsure).performClick();
		// receiveResult calls onActivityResult with whatever result the amount screen set, even
		// when it rejected the input.
		shadowOf(activity).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		return input;
	}

	@Test
	public void exchangeBeansByATileAndByACustomAmountButNotMoreThanHeld() throws Exception {
		JsonObject account = newUser().info.getAsJsonObject("userAccountInfo");
		// This is the account object the server answers from, so setting dreamBeans here and
		// reading it back later shows what the server stored.
		account.addProperty("dreamBeans", 900);
		MyRedBeg red = Robolectric.buildActivity(MyRedBeg.class).setup().get();
		waitFor(() -> "900".equals(text(red, R.id.dreambeans)));
		red.findViewById(R.id.duihuan).performClick();
		DuiHuanDreamCoinActivity activity = Robolectric.buildActivity(DuiHuanDreamCoinActivity.class,
				shadowOf(red).getNextStartedActivity()).setup().get();
		// Opened from the red-bag screen, the exchange starts at 0 coins.
		assertEquals("0", text(activity, R.id.bibi));

		activity.findViewById(R.id.five).performClick();
		activity.findViewById(R.id.btnsure).performClick();
		// Each coin costs 100 beans: the five tile takes 500, leaving 900 − 500 = 400 beans and 5
		// coins.
		waitFor(() -> "400".equals(text(activity, R.id.doudou)));
		assertEquals("5", text(activity, R.id.bibi));

		enterAmount(activity, "3");
		activity.findViewById(R.id.btnsure).performClick();
		// A custom 3 takes 300 more: 400 − 300 = 100 beans and 5 + 3 = 8 coins, and the server's
		// account agrees.
		waitFor(() -> "100".equals(text(activity, R.id.doudou)));
		assertEquals("8", text(activity, R.id.bibi));
		assertEquals(100, account.get("dreamBeans").getAsInt());
		assertEquals(8, account.get("dreamCurrency").getAsInt());

		enterAmount(activity, "2");
		activity.findViewById(R.id.btnsure).performClick();
		// Two coins need 200 beans but only 100 are held, so nothing changes.
		settle();
		assertEquals("100", text(activity, R.id.doudou));
		assertEquals(100, account.get("dreamBeans").getAsInt());

		// A decimal amount, or one past the int range, keeps the amount screen open.
		assertFalse(enterAmount(activity, "1.5").isFinishing());
		assertFalse(enterAmount(activity, "99999999999").isFinishing());
	}

	@Test
	public void historyListsEachExchangeNewestFirst() throws Exception {
		newUser().info.getAsJsonObject("userAccountInfo").addProperty("dreamBeans", 700);
		// The exchange is opened directly, with bean and coin counts passed as string extras,
		// instead of through the red-bag screen.
		DuiHuanDreamCoinActivity exchange = Robolectric.buildActivity(DuiHuanDreamCoinActivity.class,
				new Intent().putExtra("dreamBeans", "700").putExtra("dreamCurrency", "0")).setup().get();
		exchange.findViewById(R.id.one).performClick();
		exchange.findViewById(R.id.btnsure).performClick();
		waitFor(() -> "600".equals(text(exchange, R.id.doudou)));
		exchange.findViewById(R.id.five).performClick();
		exchange.findViewById(R.id.btnsure).performClick();
		// Tile one then tile five: 700 − 100 − 500 = 100 beans left.
		waitFor(() -> "100".equals(text(exchange, R.id.doudou)));

		MyRedBeg red = Robolectric.buildActivity(MyRedBeg.class).setup().get();
		red.findViewById(R.id.activityright).performClick();
		MyRedBegDuiHuanActivity history = Robolectric.buildActivity(MyRedBegDuiHuanActivity.class,
				shadowOf(red).getNextStartedActivity()).setup().get();
		View list = history.findViewById(R.id.pulltorefresh);
		waitFor(() -> rows(list) == 2);
		// The later 500-bean exchange comes first.
		assertEquals("兑换500个梦想豆", row(list, 0, R.id.name));
		assertEquals("5个梦想币", row(list, 0, R.id.price));
		assertEquals("兑换100个梦想豆", row(list, 1, R.id.name));
	}
}
