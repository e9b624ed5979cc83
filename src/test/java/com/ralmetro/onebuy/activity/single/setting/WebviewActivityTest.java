package com.ralmetro.onebuy.activity.single.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralmetro.onebuy.AppTestBase;
import com.ralmetro.onebuy.R;

import dreamseize.DreamSeizeServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebviewActivityTest extends AppTestBase {

	private static WebView open(Intent intent) throws Exception {
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.banandetail);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(intent.getStringExtra("title"), ((TextView) page.findViewById(R.id.activitytitle)).getText().toString());
		return web;
	}

	@Test
	public void aboutUsShowsItsPageAndCompletesTheStudyTask() throws Exception {
		DreamSeizeServer.User user = newUser();
		WebView web = open(new Intent().putExtra("id", "100003").putExtra("title", "关于我们"));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
		waitFor(() -> user.data.has("task3"));
	}

	@Test
	public void theServiceTermsShowTheirPageAndCompleteNoTask() throws Exception {
		DreamSeizeServer.User user = newUser();
		WebView web = open(new Intent().putExtra("id", "100002").putExtra("title", "服务协议"));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("服务协议"));
		settle();
		assertFalse(user.data.has("task3"));
	}
}
