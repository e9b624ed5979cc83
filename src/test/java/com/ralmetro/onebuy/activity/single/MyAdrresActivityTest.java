/*
 * Drives the address book screen through Robolectric. Each test seeds addresses and the recharge
 * account on the test server's User, builds MyAdrresActivity, and reads its rows and its panel
 * with ListTestBase's helpers. New entries go through the title bar popup (add). The forms
 * ModifyAddressActivity and ModifyChongzhi are built from the intent the list screen started
 * (started). Regions are chosen from the popup list (pick). Results are checked on screen and in
 * the User's JSON, which the test reads once the form has finished.
 */
package com.ralmetro.onebuy.activity.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralmetro.onebuy.R;

import dreamseize.DreamSeizeServer.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyAdrresActivityTest extends ListTestBase {

	/** Gives the user an address in 广州市天河区, as addAddress keeps one. */
	private static void giveAddress(User user, int id, String name) {
		// The record is lenient JSON with unquoted keys and single quotes, which
		// JsonParser.parseString accepts. Each call appends, so three calls give three rows in
		// that order, all with isdefault '1'.
		user.list("addresses").add(JsonParser.parseString("{address_id:" + id + ",name:'" + name
				+ "',phone:'13900000000',address:'体育西路1号',provincecode:'440000',citycode:'440100',areacode:'440106',"
				+ "pname:'广东省',cname:'广州市',aname:'天河区',isdefault:'1'}"));
	}

	private static PopupWindow popup() {
		// This is the popup the application shadow recorded last, so a caller must read it right
		// after the click that opens it; a later popup replaces it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps this entry of the title bar's add popup. */
	private static void add(Activity list, int entry) {
		// The entry view exists only in the popup's content, so the popup has to be opened before
		// the entry is looked up.
		list.findViewById(R.id.activityright).performClick();
		popup().getContentView().findViewById(entry).performClick();
	}

	/** Picks this row of the region popup once its list has come. */
	private static void pick(int position) throws InterruptedException {
		// The condition checks for null and isShowing before the lookup, because right after the
		// tap the latest popup may be missing, hidden or still without its list.
		waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.dbpopuplistview) != null);
		ListView regions = (ListView) popup().getContentView().findViewById(R.id.dbpopuplistview);
		// With a null view, position serves as both the position and the row id, so the listener
		// gets the same index either way.
		regions.performItemClick(null, position, position);
	}

	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static Intent started(Activity activity) {
		// Robolectric's shadow hands out each started intent once, so a second call gives the next
		// one, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void deletesAnAddressAndRefusesAFourthAndASecondAccount() throws Exception {
		User user = newUser();
		for (int i = 1; i <= 3; i++) {
			giveAddress(user, 900 + i, "收货人" + i);
		}
		// The account is a single object, not a list, so one is enough to fill the recharge panel.
		user.data.add("account", JsonParser.parseString("{phone:'13900000001',qq:'10001'}"));
		MyAdrresActivity activity = Robolectric.buildActivity(MyAdrresActivity.class).setup().get();
		View list = activity.findViewById(R.id.addreslistview);
		// The panel showing is taken as the sign that loading is done; the row count is then
		// asserted without another wait.
		waitFor(() -> activity.findViewById(R.id.chongzhilay).isShown());
		assertEquals(3, rows(list));
		// The row's address text joins pname, cname, aname and address with no separator.
		assertEquals("广东省广州市天河区体育西路1号", row(list, 0, R.id.address));
		assertEquals("10001", ((TextView) activity.findViewById(R.id.chongzhilay).findViewById(R.id.qq)).getText().toString());

		add(activity, R.id.addadress);
		assertEquals("收货地址已达上限", lastTip());
		add(activity, R.id.addzhanghao);
		assertEquals("充值账户已达上限", lastTip());
		// Neither refused entry started a form, so nothing is waiting in the start queue.
		assertNull(started(activity));

		// The second and third are deleted before the first answer has come.
		list(list).getAdapter().getView(1, null, list(list)).findViewById(R.id.del).performClick();
		// Row 2's delete is pressed straight after row 1's. Only the first address may be left,
		// both on screen and in the user's list.
		list(list).getAdapter().getView(2, null, list(list)).findViewById(R.id.del).performClick();
		waitFor(() -> rows(list) == 1);
		// Once the count reaches one, settle lets any pending work run, so a late answer would
		// show up in the checks below.
		settle();
		assertEquals("收货人1", row(list, 0, R.id.people));
		assertEquals(1, user.list("addresses").size());
	}

	@Test
	public void aSecondAddressIsAddedWithTheRegionPickers() throws Exception {
		User user = newUser();
		giveAddress(user, 901, "张三");
		MyAdrresActivity list = Robolectric.buildActivity(MyAdrresActivity.class).setup().get();
		waitFor(() -> rows(list.findViewById(R.id.addreslistview)) == 1);
		add(list, R.id.addadress);
		ModifyAddressActivity form = Robolectric.buildActivity(ModifyAddressActivity.class, started(list)).setup().get();
		assertEquals("新增地址", text(form, R.id.activitytitle));
		type(form, R.id.name, "李四");
		type(form, R.id.phone, "13900000002");
		type(form, R.id.address, "人民路8号");

		form.findViewById(R.id.province).performClick();
		// Row 1 of the province list is chosen; the test then expects the city 广州市 and the area
		// 天河区 to be filled in.
		pick(1);
		// The area text only appears after the choice loads, so the test waits for it instead of
		// asserting at once.
		waitFor(() -> "天河区".equals(text(form, R.id.area)));
		assertEquals("广州市", text(form, R.id.city));
		form.findViewById(R.id.area).performClick();
		// Row 1 of the area list replaces 天河区 with 越秀区 and leaves the province and city as they
		// were.
		pick(1);
		assertEquals("越秀区", text(form, R.id.area));
		form.findViewById(R.id.btnsure).performClick();
		// The form finishing marks the save as done; the server's list is only read after that.
		waitFor(form::isFinishing);

		// The new record is appended after the seeded one, at index 1. It holds areacode 440104
		// for the area picked and isdefault '0', unlike the seeded '1'.
		JsonObject added = user.list("addresses").get(1).getAsJsonObject();
		assertEquals("李四", added.get("name").getAsString());
		assertEquals("广东省广州市越秀区", added.get("pname").getAsString() + added.get("cname").getAsString()
				+ added.get("aname").getAsString());
		assertEquals("440104", added.get("areacode").getAsString());
		assertEquals("0", added.get("isdefault").getAsString());
	}

	@Test
	public void anAddressIsEditedInPlaceAndAnEmptyNameSendsNothing() throws Exception {
		User user = newUser();
		giveAddress(user, 901, "张三");
		MyAdrresActivity activity = Robolectric.buildActivity(MyAdrresActivity.class).setup().get();
		View list = activity.findViewById(R.id.addreslistview);
		waitFor(() -> rows(list) == 1);
		// The row's modify button opens the form already filled from that address, with the 修改地址
		// title.
		list(list).getAdapter().getView(0, null, list(list)).findViewById(R.id.modify).performClick();
		ModifyAddressActivity form = Robolectric.buildActivity(ModifyAddressActivity.class, started(activity)).setup().get();
		assertEquals("修改地址", text(form, R.id.activitytitle));
		assertEquals("张三", text(form, R.id.name));

		// A single space counts as empty: after settle, the form is still open and the stored name
		// is unchanged.
		type(form, R.id.name, " ");
		form.findViewById(R.id.btnsure).performClick();
		settle();
		assertFalse(form.isFinishing());
		assertEquals("张三", user.list("addresses").get(0).getAsJsonObject().get("name").getAsString());

		type(form, R.id.name, "王五");
		form.findViewById(R.id.city).performClick();
		// Changing the city changes the area too, so the test waits for 南山区 before saving.
		pick(1);
		waitFor(() -> "南山区".equals(text(form, R.id.area)));
		form.findViewById(R.id.btnsure).performClick();
		waitFor(form::isFinishing);
		JsonObject edited = user.list("addresses").get(0).getAsJsonObject();
		// The size stays at 1 because the edit replaces the record in place instead of adding
		// another.
		assertEquals(1, user.list("addresses").size());
		assertEquals("王五", edited.get("name").getAsString());
		assertEquals("440300", edited.get("citycode").getAsString());
		assertEquals("440305", edited.get("areacode").getAsString());
	}

	@Test
	public void theRechargeAccountIsAddedThenEdited() throws Exception {
		User user = newUser();
		giveAddress(user, 901, "张三");
		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<MyAdrresActivity> controller = Robolectric.buildActivity(MyAdrresActivity.class);
		MyAdrresActivity list = controller.setup().get();
		View panel = list.findViewById(R.id.chongzhilay);
		waitFor(() -> rows(list.findViewById(R.id.addreslistview)) == 1);
		// settle lets the load finish, so the hidden panel is a real result and not one taken
		// before loading.
		settle();
		assertFalse(panel.isShown());
		add(list, R.id.addzhanghao);
		ModifyChongzhi form = Robolectric.buildActivity(ModifyChongzhi.class, started(list)).setup().get();
		assertEquals("编辑充值账号", text(form, R.id.activitytitle));
		type(form, R.id.tel, "13900000003");
		type(form, R.id.qq, "30003");
		form.findViewById(R.id.btnsure).performClick();
		waitFor(form::isFinishing);

		// Pausing and then resuming brings the list screen back to the front, as after the form
		// closes; the panel then shows the saved phone.
		controller.pause().resume();
		waitFor(panel::isShown);
		assertEquals("13900000003", ((TextView) panel.findViewById(R.id.tel)).getText().toString());
		// The panel's modify button opens the form filled with the saved qq, and saving overwrites
		// the single account object.
		panel.findViewById(R.id.modify).performClick();
		form = Robolectric.buildActivity(ModifyChongzhi.class, started(list)).setup().get();
		assertEquals("30003", text(form, R.id.qq));
		type(form, R.id.qq, "40004");
		form.findViewById(R.id.btnsure).performClick();
		waitFor(form::isFinishing);
		assertEquals("40004", user.data.getAsJsonObject("account").get("qq").getAsString());
	}
}
