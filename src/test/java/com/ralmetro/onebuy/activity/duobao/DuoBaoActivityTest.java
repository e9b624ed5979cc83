/*
 * Drives the home page and the screens it opens against the fixed catalog on the local server. It
 * covers the banner, the newest-four strip, the product grid with its sort tags, adding to the
 * cart from the grid, the category popup, the banner's detail page and the newest-announcements
 * screen. Most tests go through openHome, which advances the main looper one second so the page's
 * delayed first requests run, then waits for grid cells. The countdown test depends on real
 * elapsed time as well as the looper's clock.
 */
package com.ralmetro.onebuy.activity.duobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;

import dreamseize.DreamSeizeServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DuoBaoActivityTest extends AppTestBase {

	/** The home page once its first answers are in: it sends them a second after it opens. */
	private DuoBaoActivity openHome() throws InterruptedException {
		DuoBaoActivity home = Robolectric.buildActivity(DuoBaoActivity.class).setup().get();
		// Robolectric's paused main looper does not run delayed tasks by itself. idleFor moves its
		// clock one second so the requests the page posts with that delay go out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		GridView grid = (GridView) home.findViewById(R.id.showproduct);
		waitFor(() -> grid.getChildCount() > 0);
		return home;
	}

	/**
	 * Only rendered children are read, in on-screen order, so the list can be shorter than the
	 * adapter's count.
	 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.productname)).getText().toString());
		}
		return names;
	}

	@Test
	public void homeShowsBannerNewestFourAndTheGridSortedByEachTag() throws Exception {
		logIn();
		DuoBaoActivity home = openHome();
		assertEquals("梦想夺宝", ((TextView) home.findViewById(R.id.title)).getText().toString());
		// Three banner pages must be matched by three indicator dots in layout_point.
		assertEquals(3, ((ViewPager) home.findViewById(R.id.adviewpager)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.layout_point)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.fail).getVisibility());

		// The four latest rounds by opening time; the first opens two hours after the server starts.
		GridView newest = (GridView) home.findViewById(R.id.duobaogridview);
		assertEquals(Arrays.asList("Apple iPhone 6s 16G", "飞利浦 电动牙刷", "星巴克 咖啡卡 100元", "三只松鼠 坚果礼盒"),
				names(newest));
		String countdown = ((TextView) newest.getChildAt(0).findViewById(R.id.countdown)).getText().toString();
		// The countdown has the form hours:minutes:seconds.tenths. The first round opens two hours
		// after the server starts, so soon after that it reads 01:xx:xx.x, for example 01:59:58.7.
		assertTrue(countdown, countdown.matches("01:[0-5]\\d:\\d\\d\\.\\d"));

		// 最新揭晓 first: ten products, each once, those whose last round opened latest first.
		GridView grid = (GridView) home.findViewById(R.id.showproduct);
		List<String> shown = names(grid);
		// An adapter count of 10 and ten distinct names together show that each product appears
		// once, although products have several rounds.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals(10, shown.stream().distinct().count());
		assertEquals(Arrays.asList("三只松鼠 坚果礼盒", "星巴克 咖啡卡 100元", "罗技 无线鼠标 M330"), shown.subList(0, 3));

		// The tag ids are paired by index with the rows of firstTwo. Each pass clicks a tag and
		// waits until all ten cells are shown with that tag's expected first two names.
		int[] tags = { R.id.seven, R.id.eghit, R.id.nine, R.id.ten };
		String[][] firstTwo = { { "罗技 无线鼠标 M330", "Apple MacBook Air 13" }, // 即将揭晓: the fullest
				{ "Apple MacBook Air 13", "Apple iPhone 6s 16G" }, // 人气炙热: the most shares taken
				{ "星巴克 咖啡卡 100元", "茅台 飞天 53度" }, // 最新发布: the newest round
				{ "罗技 无线鼠标 M330", "星巴克 咖啡卡 100元" } }; // 总需人数: the fewest shares needed
		for (int i = 0; i < tags.length; i++) {
			RadioButton tag = (RadioButton) home.findViewById(tags[i]);
			tag.performClick();
			List<String> expected = Arrays.asList(firstTwo[i]);
			waitFor(() -> grid.getChildCount() == 10 && names(grid).subList(0, 2).equals(expected));
			// The clicked tag must turn red while the six tag, not chosen now, is black.
			assertEquals(home.getResources().getColor(R.color.red), tag.getCurrentTextColor());
			assertEquals(home.getResources().getColor(R.color.black),
					((RadioButton) home.findViewById(R.id.six)).getCurrentTextColor());
		}
	}

	@Test
	public void bannerOpensItsContentPage() throws Exception {
		logIn();
		DuoBaoActivity home = openHome();
		((ViewPager) home.findViewById(R.id.adviewpager)).getChildAt(0).performClick();
		// A click on the first banner page must start BannanDetailActivity.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(BannanDetailActivity.class.getName(), started.getComponent().getClassName());

		BannanDetailActivity detail = Robolectric.buildActivity(BannanDetailActivity.class, started).setup().get();
		WebView page = (WebView) detail.findViewById(R.id.banandetail);
		// The detail page's HTML goes in through loadDataWithBaseURL, which the WebView shadow
		// records. The test waits until a call is recorded, then checks it holds the banner's
		// text.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("新用户专享"));
		assertEquals("详情", ((TextView) detail.findViewById(R.id.activitytitle)).getText().toString());

		// Swiping to the last banner and back keeps only the banners next to the one shown.
		ViewPager banner = (ViewPager) home.findViewById(R.id.adviewpager);
		// Passing false to setCurrentItem jumps without scrolling. Back at page 0, the pager holds
		// 2 children, page 0 and page 1, because its default offscreen limit keeps one page on
		// each side.
		banner.setCurrentItem(2, false);
		banner.setCurrentItem(0, false);
		assertEquals(2, banner.getChildCount());
	}

	@Test
	public void addToCartFromTheGridPutsTheRoundInTheCart() throws Exception {
		DreamSeizeServer.User user = newUser();
		DuoBaoActivity home = openHome();
		GridView grid = (GridView) home.findViewById(R.id.showproduct);
		// The new user's cart starts empty, so one click on the first grid cell must leave exactly
		// one line with quantity 1, for product 10 and period 110.
		grid.getChildAt(0).findViewById(R.id.addcatelog).performClick();
		waitFor(() -> "加入成功".equals(lastTip()));
		assertEquals("[{\"orderdetail_id\":1,\"product_id\":10,\"period_id\":110,\"quantity\":1}]",
				user.list("cart").toString());
	}

	@Test
	public void addToCartLoggedOutFails() throws Exception {
		// Emptying the stored ticket before the page opens makes the grid's add fail, and the
		// screen shows 加入失败.
		new SharedPreferencesDaoImpl().setStringParam(RuntimeEnvironment.getApplication(), "ticket", "");
		DuoBaoActivity home = openHome();
		((GridView) home.findViewById(R.id.showproduct)).getChildAt(0).findViewById(R.id.addcatelog).performClick();
		waitFor(() -> "加入失败".equals(lastTip()));
	}

	@Test
	public void categoryIconListsTheCategoriesAndOpensOne() throws Exception {
		logIn();
		DuoBaoActivity home = openHome();
		// The left icon opens a popup. It is taken from the application shadow's latest popup
		// window, since the activity holds no handle to it that the test can reach.
		home.findViewById(R.id.left).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView categories = (ListView) popup.getContentView().findViewById(R.id.dbpopuplistview);
		// Five categories are expected. Position 1 is 手机数码.
		waitFor(() -> categories.getChildCount() == 5);
		assertEquals("手机数码", ((TextView) categories.getChildAt(1).findViewById(R.id.name)).getText().toString());

		// The started intent must carry the category id as the string "2", the name as title, and
		// all five categories for the next screen.
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsClassificationActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("category_id"));
		assertEquals("手机数码", started.getStringExtra("title"));
		assertEquals(5, ((List<?>) started.getSerializableExtra("list")).size());
	}

	/** The time a newest round's clock shows, in whole seconds. */
	private static int secondsLeft(View cell) {
		// Splitting on ':' and '.' turns "01:59:58.7" into 1, 59, 58 and 7. That gives 1*3600 +
		// 59*60 + 58 = 7198, and the tenths are dropped.
		String[] shown = ((TextView) cell.findViewById(R.id.countdown)).getText().toString().split("[:.]");
		return Integer.parseInt(shown[0]) * 3600 + Integer.parseInt(shown[1]) * 60 + Integer.parseInt(shown[2]);
	}

	@Test
	public void aRecycledNewestCellCountsFromNowAndShowsItsClockAgain() throws Exception {
		logIn();
		MoreNewShow more = Robolectric.buildActivity(MoreNewShow.class).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.duobaogridview);
		// MoreNewShow lists seven rounds. Cell 6 is the one whose round opened long ago.
		waitFor(() -> grid.getChildCount() == 7);
		int before = secondsLeft(grid.getChildAt(0));
		// The last round opened long ago: its clock runs a minute, then hides.
		View ended = grid.getChildAt(6);
		// Sixty-one seconds of looper time lets the ended round's clock run its minute and hide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.GONE, ended.findViewById(R.id.countdown).getVisibility());

		// Some seconds on (the clocks count from the time of day), the grid recycles that cell
		// for the first round.
		Thread.sleep(2000);
		// The two-second real sleep matters because the clocks count from the time of day. Reusing
		// the hidden cell as convertView for position 0 must show the clock again and restart its
		// count.
		View rebound = grid.getAdapter().getView(0, ended, grid);
		assertEquals(View.VISIBLE, rebound.findViewById(R.id.countdown).getVisibility());
		int after = secondsLeft(rebound);
		// The rebound clock must be at least 2 seconds lower but less than 60 lower. For example,
		// with before = 7198, after must lie between 7139 and 7196.
		assertTrue(before + "s, then " + after + "s", after <= before - 2 && after > before - 60);
	}

	@Test
	public void moreOpensTheNewestAnnouncements() throws Exception {
		logIn();
		DuoBaoActivity home = openHome();
		// The more button must open MoreNewShow, whose first cell is the same iPhone round that
		// leads the home page's newest strip.
		home.findViewById(R.id.more).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(MoreNewShow.class.getName(), started.getComponent().getClassName());

		MoreNewShow more = Robolectric.buildActivity(MoreNewShow.class, started).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.duobaogridview);
		waitFor(() -> grid.getChildCount() == 7);
		assertEquals("Apple iPhone 6s 16G", names(grid).get(0));
	}
}
