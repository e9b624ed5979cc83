/*
 * Exercises the cart screen against the local server. A test creates a user, fills that user's
 * cart with direct HTTP posts, opens the activity and waits for the pull-to-refresh list to show
 * its rows. It then drives the plus, minus, delete, buy-out and checkout controls. Each check
 * covers both the screen and the server's record of the user's cart. The add helper reads the
 * session ticket that newUser or logIn leaves in shared preferences, so in a test it has to follow
 * one of them. The child helper looks a row's control up afresh by position on every call.
 */
package com.ralmetro.onebuy.activity.catelog;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.single.ListTestBase;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;

import dreamseize.DreamSeizeServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CatelogActivityTest extends ListTestBase {

	/** Adds a share of the round to the logged-in user's cart, as the home grid's 加入清单 does. */
	private static void add(String productid, String periodid) throws IOException {
		// setDoOutput together with writing a body makes this a POST to addShoppingCart.jspx. The
		// body is JSON with the product and period ids as strings.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "addShoppingCart.jspx").openConnection();
		c.setDoOutput(true);
		// The ticket is read from the app's shared preferences under "ticket", which is where the
		// login helpers store it.
		c.setRequestProperty("ticket", new SharedPreferencesDaoImpl().getStringParam(RuntimeEnvironment.getApplication(), "ticket"));
		c.getOutputStream().write(("{\"productid\":\"" + productid + "\",\"periodid\":\"" + periodid + "\"}").getBytes(UTF_8));
		// Reading the input stream is what sends the request. The reply text must contain
		// "code":1, otherwise the test stops here before the screen is opened.
		assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("\"code\":1"));
	}

	/** The cart tab, once its rows are shown. */
	private static CatelogActivity open(ActivityController<CatelogActivity> controller, int rows) throws Exception {
		// setup runs the activity through create, start, resume and visible, so the screen has
		// already issued its first cart load when waitFor starts.
		CatelogActivity cart = controller.setup().get();
		ListView list = list(cart.findViewById(R.id.pullrefr));
		// The wait ends only when exactly rows children are rendered, so the later lookups by
		// position find real row views.
		waitFor(() -> list.getChildCount() == rows);
		return cart;
	}

	/**
	 * getChildAt returns null for a row that is not rendered, so using a position beyond the shown
	 * rows ends in a NullPointerException instead of an assertion message.
	 */
	private static View child(CatelogActivity cart, int position, int id) {
		return list(cart.findViewById(R.id.pullrefr)).getChildAt(position).findViewById(id);
	}

	@Test
	public void cartShowsThatItIsEmptyThenItsLinesWithTheirCountAndTotal() throws Exception {
		newUser();
		CatelogActivity cart = Robolectric.buildActivity(CatelogActivity.class).setup().get();
		// With no add calls the new user's cart is empty, so the screen must show nogoods and keep
		// the moneylay total bar gone.
		waitFor(() -> cart.findViewById(R.id.nogoods).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cart.findViewById(R.id.moneylay).getVisibility());

		// Two adds of round 112 and one of round 106 should give two lines: round 112 with
		// quantity 2 and round 106 with quantity 1.
		add("12", "112");
		add("12", "112");
		add("6", "106");
		PullToRefreshListView pull = (PullToRefreshListView) cart.findViewById(R.id.pullrefr);
		// Carts filled over HTTP do not reach an already open screen, so a pull from the start
		// reloads the first page.
		pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> rows(pull) == 2);
		assertEquals("购物车", text(cart, R.id.title));
		// buytotal counts lines, which is 2. money sums the quantities: 2 + 1 = 3.
		assertEquals("2", text(cart, R.id.buytotal));
		assertEquals("3", text(cart, R.id.money));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.moneylay).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.nogoods).getVisibility());
		assertEquals("星巴克 咖啡卡 100元", row(pull, 0, R.id.producttitle));
		// Row 0 is round 112: number is 2 from the two adds, and residuetime 90 is the shares left
		// in that round.
		assertEquals("10", row(pull, 0, R.id.buytime));
		assertEquals("2", row(pull, 0, R.id.number));
		assertEquals("90", row(pull, 0, R.id.residuetime));
		assertEquals("罗技 无线鼠标 M330", row(pull, 1, R.id.producttitle));

		// A pull from the bottom asks for the next page, which is empty.
		pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END);
		settle();
		// After the empty next page, the row count and the buytotal line count stay at 2, so an
		// empty page neither clears nor duplicates the lines.
		assertEquals(2, rows(pull));
		assertEquals("2", text(cart, R.id.buytotal));
	}

	@Test
	public void aRowReboundForAnotherLineCapsATypedQuantityAtThatLinesShares() throws Exception {
		newUser();
		add("12", "112");
		add("5", "105");
		CatelogActivity cart = open(Robolectric.buildActivity(CatelogActivity.class), 2);
		ListView list = list(cart.findViewById(R.id.pullrefr));
		// The list recycles the 星巴克 row (90 shares left) for the 联想 line.
		View rebound = list.getAdapter().getView(1, list.getChildAt(0), list);
		// Calling getView directly with row 0 as convertView imitates recycling. The title check
		// proves the adapter rebound the recycled view to the second line.
		assertEquals("联想 小新 Air 13", ((TextView) rebound.findViewById(R.id.producttitle)).getText().toString());
		EditText number = (EditText) rebound.findViewById(R.id.number);
		number.setText("1000");
		assertEquals("1000", number.getText().toString());
	}

	@Test
	public void plusAndMinusChangeTheTotalOnceEachWhenTheCartIsShownAgain() throws Exception {
		newUser();
		add("12", "112");
		ActivityController<CatelogActivity> controller = Robolectric.buildActivity(CatelogActivity.class);
		CatelogActivity cart = open(controller, 1);
		// Another tab is shown, then the cart again.
		controller.pause().stop().restart().resume();

		// Starting from one share, plus must give 2 and minus must give 1 again. This shows each
		// click moves the total by exactly one even after the screen was paused, stopped and
		// resumed.
		child(cart, 0, R.id.jia).performClick();
		settle();
		assertEquals("2", text(cart, R.id.money));
		assertEquals("2", row(cart.findViewById(R.id.pullrefr), 0, R.id.number));
		child(cart, 0, R.id.jian).performClick();
		settle();
		assertEquals("1", text(cart, R.id.money));
	}

	/** A finger's tap, which a disabled view ignores. */
	private static void tap(View view) throws InterruptedException {
		// Touch events are used instead of performClick because performClick runs the click
		// listener even on a disabled view. The point (1, 1) lies inside the view's bounds.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	@Test
	public void minusIsOffAtOneAndAClearedQuantityWaitsForTheTypedOne() throws Exception {
		newUser();
		add("12", "112");
		CatelogActivity cart = open(Robolectric.buildActivity(CatelogActivity.class), 1);
		View pull = cart.findViewById(R.id.pullrefr);
		EditText number = (EditText) child(cart, 0, R.id.number);
		// At quantity 1 the minus control is expected to be off, so the tap leaves both the field
		// and the freshly read row at 1.
		tap(child(cart, 0, R.id.jian));
		assertEquals("1", number.getText().toString());
		assertEquals("1", row(pull, 0, R.id.number));

		// With the field cleared, the plus and minus taps must leave it empty. The appended 3 then
		// becomes the whole quantity instead of being added to a value those taps wrote.
		number.setText("");
		tap(child(cart, 0, R.id.jia));
		tap(child(cart, 0, R.id.jian));
		number.append("3");
		settle();
		assertEquals("3", number.getText().toString());
	}

	@Test
	public void deleteRemovesTheLineAndTheCartReloadsWithoutIt() throws Exception {
		DreamSeizeServer.User user = newUser();
		add("12", "112");
		add("6", "106");
		CatelogActivity cart = open(Robolectric.buildActivity(CatelogActivity.class), 2);

		// Row 0 is round 112, the first line added. Deleting it leaves only the mouse line, so
		// buytotal and money both drop to 1 once the screen reloads.
		child(cart, 0, R.id.del).performClick();
		waitFor(() -> "1".equals(text(cart, R.id.buytotal)));
		assertEquals("删除成功", lastTip());
		View pull = cart.findViewById(R.id.pullrefr);
		assertEquals(1, rows(pull));
		assertEquals("罗技 无线鼠标 M330", row(pull, 0, R.id.producttitle));
		assertEquals("1", text(cart, R.id.money));
		// The server's cart for this user must hold one entry too, so the delete reached the
		// backend and not only the list.
		assertEquals(1, user.list("cart").size());
	}

	@Test
	public void buyingOutTheRoundPutsAllItsRemainingSharesInTheLineAndAFailureShowsAnError() throws Exception {
		DreamSeizeServer.User user = newUser();
		add("12", "112");
		CatelogActivity cart = open(Robolectric.buildActivity(CatelogActivity.class), 1);

		// The buy-out button changes only the server's line here. The test polls the server's cart
		// record until its quantity equals the round's 90 remaining shares.
		child(cart, 0, R.id.baowei).performClick();
		waitFor(() -> user.list("cart").get(0).getAsJsonObject().get("quantity").getAsInt() == 90);
		// The cart shown again holds all 90 shares left in the round.
		CatelogActivity again = open(Robolectric.buildActivity(CatelogActivity.class), 1);
		View pull = again.findViewById(R.id.pullrefr);
		// A fresh activity reloads from the server, and the line's number must now equal its
		// residuetime, both 90.
		assertEquals("90", row(pull, 0, R.id.number));
		assertEquals("90", row(pull, 0, R.id.residuetime));
		assertEquals("90", text(again, R.id.money));

		// The session has ended meanwhile.
		new SharedPreferencesDaoImpl().setStringParam(RuntimeEnvironment.getApplication(), "ticket", "");
		// With the stored ticket emptied, the same button must fail and show the 请先登录 tip.
		child(again, 0, R.id.baowei).performClick();
		waitFor(() -> "请先登录".equals(lastTip()));
		// The toast uses a custom view. shadowOf on the icon's drawable reports the resource id it
		// was inflated from, which must be tips_error.
		ImageView icon = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_icon);
		assertEquals(R.drawable.tips_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void checkoutOpensTheOrderScreen() throws Exception {
		// No user is created, so this test checks only where the checkout button leads, not what
		// it sends.
		CatelogActivity cart = Robolectric.buildActivity(CatelogActivity.class).setup().get();
		cart.findViewById(R.id.gopayfor).performClick();
		Intent started = shadowOf(cart).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
		// Building OrderActivity from the captured intent checks that the order screen can start
		// from exactly what the cart passed. The test fails only if this throws.
		Robolectric.buildActivity(OrderActivity.class, started).setup();
	}
}
