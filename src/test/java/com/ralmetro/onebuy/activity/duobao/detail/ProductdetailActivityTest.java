/*
 * Checks the round detail screen against the test server's data for a round still selling and for
 * a drawn one, and checks how it pages its participants. open builds the screen from an intent
 * carrying productid and periodid, and the other detail tests in this package reuse it. Each test
 * logs in, opens a round and waits for the first server-filled field before asserting, since the
 * data arrives asynchronously.
 */
package com.ralmetro.onebuy.activity.duobao.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductdetailActivityTest extends AppTestBase {

	/** A round's detail as the lists open it. */
	static ProductdetailActivity open(String productid, String periodid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductdetailActivity.class)
				.putExtra("productid", productid).putExtra("periodid", periodid);
		return Robolectric.buildActivity(ProductdetailActivity.class, intent).setup().get();
	}

	@Test
	public void aRoundShowsItsShareCountsTopBuyersAndPagedParticipants() throws Exception {
		logIn();
		ProductdetailActivity detail = open("1", "101");
		waitFor(() -> text(detail, R.id.prname).length() > 0);
		assertEquals("(第8期)Apple iPhone 6s 16G", text(detail, R.id.prname));
		assertEquals("￥5288", text(detail, R.id.prprice));
		assertEquals("2000", text(detail, R.id.joinno));
		assertEquals("5288", text(detail, R.id.jointotal));
		// Residue is total minus joined: 5288 − 2000 = 3288.
		assertEquals("3288", text(detail, R.id.residue));
		// 2000 of 5288 is about 37.8 percent; the expected 37 means the fraction is cut to a whole
		// number, not rounded.
		assertEquals(37, ((ProgressBar) detail.findViewById(R.id.probar)).getProgress());
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.adviewpager)).getAdapter().getCount());
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.layout_point)).getChildCount());
		// Swiping to the last picture and back keeps only the pictures next to the one shown.
		ViewPager pictures = (ViewPager) detail.findViewById(R.id.adviewpager);
		// ViewPager keeps one page on each side of the current one by default, so back at item 0
		// only pages 0 and 1 stay attached, giving two children.
		pictures.setCurrentItem(2, false);
		pictures.setCurrentItem(0, false);
		assertEquals(2, pictures.getChildCount());
		// The first buyer, the last buyer and the one who took the most shares.
		assertEquals("中国移动", text(detail, R.id.tuhaoidone));
		assertEquals("夺宝新手", text(detail, R.id.twonick));
		assertEquals("12000", text(detail, R.id.tuhaojointhree));

		ListView people = (ListView) detail.findViewById(R.id.personlistview);
		waitFor(() -> people.getAdapter().getCount() == 10);
		// Advancing the main looper a second lets work posted up to a second ahead run before the
		// rows are read by child index.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TextView newest = (TextView) people.getChildAt(0).findViewById(R.id.jname);
		assertEquals("好运来", newest.getText().toString());
		assertEquals("200", ((TextView) people.getChildAt(0).findViewById(R.id.jno)).getText().toString());

		PullToRefreshScrollView pull = (PullToRefreshScrollView) detail.findViewById(R.id.pulltorefreshlistview);
		// The first page holds 10 participants; pulling from the end loads another page, here 2
		// more, and pulling from the start reloads from the first page, dropping back to 10.
		pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> people.getAdapter().getCount() == 12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pull.pullFrom(PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> people.getAdapter().getCount() == 10);
	}

	@Test
	public void participantsThatComeAfterTheOneSecondResizeStillGetRoom() throws Exception {
		logIn();
		ProductdetailActivity detail;
		// The stand-in answers nothing while this block holds it.
		synchronized (server) {
			// Opening the screen and idling a second inside the lock means the one-second step has
			// already run before any participant data can arrive.
			detail = open("1", "101");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		ListView people = (ListView) detail.findViewById(R.id.personlistview);
		waitFor(() -> people.getAdapter().getCount() == 10);
		View row = people.getAdapter().getView(0, null, people);
		// measure(0, 0) is an unspecified measure spec, giving the row's natural height; the list
		// must be at least ten of those tall to fit the ten rows that arrived late.
		row.measure(0, 0);
		assertTrue(people.getLayoutParams().height >= 10 * row.getMeasuredHeight());
	}

	@Test
	public void anOpenedRoundShowsItsWinner() throws Exception {
		logIn();
		ProductdetailActivity detail = open("12", "1");
		// Round 1 of product 12 is drawn, so the screen fills the winner fields and shows no
		// shares left.
		waitFor(() -> text(detail, R.id.winname).length() > 0);
		assertEquals("幸运星", text(detail, R.id.winname));
		assertEquals("北京", text(detail, R.id.winadr));
		assertEquals("60", text(detail, R.id.winjionno));
		assertEquals("2016-05-18 20:30:00", text(detail, R.id.showtime));
		assertEquals("10000037", text(detail, R.id.luckno));
		assertEquals("0", text(detail, R.id.residue));
	}
}
