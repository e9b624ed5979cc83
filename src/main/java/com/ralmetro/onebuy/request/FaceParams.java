/*
 * Hands out one shared instance that holds the server addresses, broadcast action names and
 * request tag, together with small request helpers: the ticket header map, a mobile-number check
 * that shows a tip on failure, a millisecond difference and a height fix for lists inside scroll
 * views. The addresses are instance fields computed once, when the singleton is first built, so
 * the server setting must be in place before the first getSingleton call.
 */
package com.ralmetro.onebuy.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralmetro.onebuy.R;
import com.ralmetro.onebuy.dao.SharedPreferencesDaoImpl;
import com.ralmetro.onebuy.util.UIHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址与公共参数. Every address is URL_PREFIX + "<field name>.jspx"; URL_PREFIX comes from the
 * system property onebuy.server.
 */
public class FaceParams {

	private static FaceParams singleton = null;

	/**
	 * The instance is created on first use; because the method is synchronized, two threads
	 * calling it at once still share one instance.
	 */
	public static synchronized FaceParams getSingleton() {
		if (singleton == null) {
			singleton = new FaceParams();
		}
		return singleton;
	}

	/**
	 * This is read once, when the singleton is built, so setting onebuy.server later leaves an
	 * existing instance unchanged. Endpoint names are appended with no separator, so a value given
	 * there needs its own trailing slash. It is declared above the addresses because their
	 * initializers read it.
	 */
	public final String URL_PREFIX = System.getProperty("onebuy.server", "http://127.0.0.1:8080/dreamSeize/");

	/** Tag of every request, so a screen can cancel its requests. */
	public final String posttag = "posttag";

	/** Broadcast actions the cart screen listens for: one more, one less, a line deleted. */
	public final String zhaolige = "com.ralmetro.wangwu";
	public final String lichao = "com.ralmetro.zhangsan";
	public final String del = "com.ralmetro.del";

	public final String loginByMobile = URL_PREFIX + "loginByMobile.jspx";
	public final String getRegSmsVCode = URL_PREFIX + "getRegSmsVCode.jspx";
	public final String registerByMobile = URL_PREFIX + "registerByMobile.jspx";
	public final String forgetPwdStepOne = URL_PREFIX + "forgetPwdStepOne.jspx";
	public final String forgetPwdStepTwo = URL_PREFIX + "forgetPwdStepTwo.jspx";
	public final String forgetPwdStepThird = URL_PREFIX + "forgetPwdStepThird.jspx";
	public final String updatePWD = URL_PREFIX + "updatePWD.jspx";
	public final String getUserInfo = URL_PREFIX + "getUserInfo.jspx";
	public final String updateUserInfo = URL_PREFIX + "updateUserInfo.jspx";
	public final String getContentInfo = URL_PREFIX + "getContentInfo.jspx";
	public final String studyIndianaTask = URL_PREFIX + "studyIndianaTask.jspx";
	public final String checkTaskStatus = URL_PREFIX + "checkTaskStatus.jspx";
	public final String getAdvertNotice = URL_PREFIX + "getAdvertNotice.jspx";
	public final String getNewAnnounce = URL_PREFIX + "getNewAnnounce.jspx";
	public final String getSeizeProduct = URL_PREFIX + "getSeizeProduct.jspx";
	public final String getProductCategory = URL_PREFIX + "getProductCategory.jspx";
	public final String getHotSpotKeyWord = URL_PREFIX + "getHotSpotKeyWord.jspx";
	public final String getSeizeProductInfo = URL_PREFIX + "getSeizeProductInfo.jspx";
	public final String getAllSeizeProductUser = URL_PREFIX + "getAllSeizeProductUser.jspx";
	public final String getSeizeProductNoteInfo = URL_PREFIX + "getSeizeProductNoteInfo.jspx";
	public final String getLastTimeSeize = URL_PREFIX + "getLastTimeSeize.jspx";
	public final String getShowOrder = URL_PREFIX + "getShowOrder.jspx";
	public final String addShoppingCart = URL_PREFIX + "addShoppingCart.jspx";
	public final String getShoppingCart = URL_PREFIX + "getShoppingCart.jspx";
	public final String delShoppingCart = URL_PREFIX + "delShoppingCart.jspx";
	public final String getMySeizePeriod = URL_PREFIX + "getMySeizePeriod.jspx";
	public final String getMySeizePeriodWinner = URL_PREFIX + "getMySeizePeriodWinner.jspx";
	public final String getMyFundList = URL_PREFIX + "getMyFundList.jspx";
	public final String getAccountDetailsList = URL_PREFIX + "getAccountDetailsList.jspx";
	public final String getMyGiftcards = URL_PREFIX + "getMyGiftcards.jspx";
	public final String getMyRedPackets = URL_PREFIX + "getMyRedPackets.jspx";
	public final String dailySignin = URL_PREFIX + "dailySignin.jspx";
	public final String convertCurrency = URL_PREFIX + "convertCurrency.jspx";
	public final String convertCurrencyDetailList = URL_PREFIX + "convertCurrencyDetailList.jspx";
	public final String shareRebate = URL_PREFIX + "shareRebate.jspx";
	public final String getShareRebateList = URL_PREFIX + "getShareRebateList.jspx";
	public final String getMyAddress = URL_PREFIX + "getMyAddress.jspx";
	public final String getMyAccount = URL_PREFIX + "getMyAccount.jspx";
	public final String editMyAcount = URL_PREFIX + "editMyAcount.jspx";
	public final String getProvince = URL_PREFIX + "getProvince.jspx";
	public final String getCity = URL_PREFIX + "getCity.jspx";
	public final String getArea = URL_PREFIX + "getArea.jspx";
	public final String addAddress = URL_PREFIX + "addAddress.jspx";
	public final String editAddress = URL_PREFIX + "editAddress.jspx";
	public final String delAddress = URL_PREFIX + "delAddress.jspx";
	public final String feedback = URL_PREFIX + "feedback.jspx";

	/**
	 * Request headers. An empty ticket sends the one stored at login.
	 */
	public Map<String, String> Headmap(Context ctx, String ticket) {
		// TextUtils.isEmpty is true for null as well as for "", so both fall back to the ticket
		// stored under "ticket"; a non-empty ticket that is passed in is sent as is.
		if (TextUtils.isEmpty(ticket)) {
			ticket = new SharedPreferencesDaoImpl().getStringParam(ctx, "ticket");
		}
		// The map holds exactly one entry, keyed "ticket"; UploadUtil copies each entry into its
		// connection headers.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("ticket", ticket);
		return headers;
	}

	/**
	 * An 11-digit mobile number; otherwise shows a tip and returns false.
	 */
	public boolean checktel(String tel, Activity act) {
		// matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine digits,
		// 11 characters in all. "13800138000" passes, while "1380013" (seven digits) and
		// "12800138000" (second digit 2) fail. A null tel fails at the first check without
		// throwing.
		if (tel != null && tel.matches("1[3-9]\\d{9}")) {
			return true;
		}
		// The tip is shown here, so callers only need to stop on false.
		UIHelper.showTips(act, R.drawable.tips_error, "请输入正确的手机号码");
		return false;
	}

	/** Milliseconds from now until end. */
	public long getLong(Date end, Date now) {
		// Both values are epoch milliseconds, so an end 5000 ms after now gives 5000 and an end
		// already past gives a negative number.
		return end.getTime() - now.getTime();
	}

	/**
	 * Sets a ListView inside a ScrollView to the height of all its rows.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// With no adapter there is nothing to measure, and the current height is kept.
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing a null convertView asks the adapter for a fresh row with no view to reuse.
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 in both directions, so each
			// row reports the height it wants with no limit.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count - 1: three rows of 100 px with a 2 px
		// divider give 300 + 2 * 2 = 304.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
