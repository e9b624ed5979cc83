/*
 * Tests the category product list. open builds the same intent the home page's category popup
 * sends, with five categories whose ids run from 1 to 5. Each test waits on the rendered rows. The
 * tests cover the default sort, the jiexiao sort popup, and switching category through the fenlei
 * popup while keeping the sort. They also cover dropping a late answer for an earlier sort, asking
 * again for a failed page, adding to the cart, and filtering by a keyword returned from the search
 * screen.
 */
package com.ralmetro.onebuy.activity.duobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.activity.MyApplication;
import com.ralmetro.onebuy.domain.DuoBaoClassification;

import dreamseize.DreamSeizeServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GoodsClassificationActivityTest extends AppTestBase {

	/** The category screen as the home page's category list opens it, with all five categories. */
	private static GoodsClassificationActivity open(String categoryId, String title) {
		// Ids are i + 1, so 全部商品 is 1 and 食品饮料 is 5. The chosen categoryId goes in as a string, as
		// the home screen sends it.
		ArrayList<DuoBaoClassification> categories = new ArrayList<DuoBaoClassification>();
		String[] names = { "全部商品", "手机数码", "电脑办公", "家用电器", "食品饮料" };
		for (int i = 0; i < names.length; i++) {
			DuoBaoClassification category = new DuoBaoClassification();
			category.setCategory_id(i + 1);
			category.setCategoryname(names[i]);
			categories.add(category);
		}
		// The list is put as a Serializable ArrayList of DuoBaoClassification, the form
		// DuoBaoActivityTest reads back from getSerializableExtra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsClassificationActivity.class)
				.putExtra("category_id", categoryId).putExtra("list", categories).putExtra("title", title);
		return Robolectric.buildActivity(GoodsClassificationActivity.class, intent).setup().get();
	}

	private static ListView rows(GoodsClassificationActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh)).getRefreshableView();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	/**
	 * Each call fetches the newest popup again, so after the fenlei popup opens it returns that
	 * one instead of the earlier sort popup.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void browseByCategoryThenSortThenSwitchCategory() throws Exception {
		logIn();
		GoodsClassificationActivity screen = open("2", "手机数码");
		ListView rows = rows(screen);
		// 即将揭晓 first: the fullest round first.
		waitFor(() -> names(rows).equals(Arrays.asList("小米手机5 64G", "Apple iPhone 6s 16G", "华为 P9")));
		assertEquals("手机数码", ((TextView) screen.findViewById(R.id.activitytitle)).getText().toString());
		// The price is shown with a ￥ prefix and whole yuan.
		assertEquals("￥1999", ((TextView) rows.getChildAt(0).findViewById(R.id.price)).getText().toString());

		// The sort popup's three entry is 总需人数, fewest shares needed first, so 华为 moves ahead of
		// the iPhone.
		screen.findViewById(R.id.jiexiao).performClick();
		((TextView) popup().getContentView().findViewById(R.id.three)).performClick(); // 总需人数
		waitFor(() -> names(rows).equals(Arrays.asList("小米手机5 64G", "华为 P9", "Apple iPhone 6s 16G")));

		// The fenlei popup lists the five categories from the intent.
		screen.findViewById(R.id.fenlei).performClick();
		ListView categories = (ListView) popup().getContentView().findViewById(R.id.dbpopuplistview);
		waitFor(() -> categories.getChildCount() == 5);
		// Position 4 is 食品饮料, id 5. The list reloads under the new category while keeping 总需人数.
		categories.performItemClick(categories.getChildAt(4), 4, 4);
		// The new category keeps the sort.
		waitFor(() -> names(rows).equals(Arrays.asList("星巴克 咖啡卡 100元", "三只松鼠 坚果礼盒", "茅台 飞天 53度")));
		assertEquals("食品饮料", ((TextView) screen.findViewById(R.id.activitytitle)).getText().toString());
	}

	@Test
	public void anAnswerForAnEarlierSortIsDroppedAndAFailedPageIsAskedForAgain() throws Exception {
		logIn();
		GoodsClassificationActivity screen;
		// 总需人数 is chosen before the first answer has come: the stand-in answers nothing while
		// this block holds it.
		synchronized (server) {
			screen = open("2", "手机数码");
			screen.findViewById(R.id.jiexiao).performClick();
			((TextView) popup().getContentView().findViewById(R.id.three)).performClick();
		}
		// Both requests left while the server was held, so the first sort's answer can arrive
		// after the second's. The list must still end in the 总需人数 order.
		ListView rows = rows(screen);
		waitFor(() -> names(rows).equals(Arrays.asList("小米手机5 64G", "华为 P9", "Apple iPhone 6s 16G")));
		// After settle, the adapter still holds exactly three items, so the late answer neither
		// replaced the rows nor was appended to them.
		settle();
		assertEquals(3, rows.getAdapter().getCount());

		// All twelve products: the second page fails once, and the next pull asks for it again.
		screen = open("1", "全部商品");
		ListView all = rows(screen);
		waitFor(() -> all.getAdapter().getCount() == 10);
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.pulltorefresh);
		// server.on installs a throwing handler for getSeizeProduct and returns the previous one,
		// which the finally block puts back.
		DreamSeizeServer.Endpoint products = server.on("getSeizeProduct", (b, u) -> {
			throw new IllegalStateException("down");
		});
		boolean[] failed = { false };
		// The one-element array lets the lambda set a flag. Volley calls the listener when any
		// queued request finishes, errors included, which marks the failed page request.
		RequestQueue.RequestFinishedListener<Object> done = r -> failed[0] = true;
		MyApplication.getHttpQueue().addRequestFinishedListener(done);
		try {
			pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END);
			waitFor(() -> failed[0]);
		} finally {
			// The listener is removed and the handler restored even if the wait throws, so the
			// next pull gets a normal answer.
			MyApplication.getHttpQueue().removeRequestFinishedListener(done);
			server.on("getSeizeProduct", products);
		}
		pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END);
		// Twelve is the first page of 10 plus 2 from page two. The failed page was not counted as
		// loaded, so the second pull asked for it again.
		waitFor(() -> all.getAdapter().getCount() == 12);
	}

	@Test
	public void addToCartFromTheListPutsTheRoundInTheCart() throws Exception {
		DreamSeizeServer.User user = newUser();
		// 食品饮料 shows three rounds with 茅台 first, so the cart line must be for product 11 and
		// period 111.
		GoodsClassificationActivity screen = open("5", "食品饮料");
		ListView rows = rows(screen);
		waitFor(() -> rows.getChildCount() == 3);
		assertEquals("茅台 飞天 53度", names(rows).get(0));
		rows.getChildAt(0).findViewById(R.id.addcatelog).performClick();
		waitFor(() -> "加入成功".equals(lastTip()));
		assertEquals("[{\"orderdetail_id\":1,\"product_id\":11,\"period_id\":111,\"quantity\":1}]",
				user.list("cart").toString());
	}

	@Test
	public void aHotKeywordFromTheSearchScreenFiltersTheList() throws Exception {
		logIn();
		GoodsClassificationActivity screen = open("1", "全部商品");
		ListView rows = rows(screen);
		waitFor(() -> rows.getAdapter().getCount() == 10);

		screen.findViewById(R.id.activityright).performClick();
		// activityright starts HotSearchctivity for a result. The captured intent is reused both
		// to build the search screen and to deliver its answer.
		IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(HotSearchctivity.class.getName(), forResult.intent.getComponent().getClassName());
		HotSearchctivity search = Robolectric.buildActivity(HotSearchctivity.class, forResult.intent).setup().get();
		ListView keywords = (ListView) search.findViewById(R.id.hotserchlistview);
		// Six hot keyword rows are expected. Row 1 holds Apple.
		waitFor(() -> keywords.getChildCount() == 6);
		TextView apple = (TextView) keywords.getChildAt(1).findViewById(R.id.keyword);
		assertEquals("Apple", apple.getText().toString());
		keywords.performItemClick(keywords.getChildAt(1), 1, 1);
		// Clicking a keyword must finish the search screen right away with its result set.
		assertTrue(search.isFinishing());

		// receiveResult hands the search screen's result code and intent back to the list screen,
		// as the system would on return. The list then shows only the two Apple products.
		shadowOf(screen).receiveResult(forResult.intent, shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
		waitFor(() -> names(rows).equals(Arrays.asList("Apple MacBook Air 13", "Apple iPhone 6s 16G")));
	}
}
