package dreamseize;

import static dreamseize.DreamSeizeServer.fail;
import static dreamseize.DreamSeizeServer.ok;
import static dreamseize.DreamSeizeServer.page;
import static dreamseize.DreamSeizeServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dreamseize.DreamSeizeServer.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the user's duobao records and wins (the catalogue's rounds in which
 * the seed's orders give the user shares), the user's delivery addresses with the region pickers
 * (from the seed's regions), the recharge account, and the friend rebates.
 */
class MineApi {
	/** Addresses a user may keep. */
	private static final int MAX_ADDRESSES = 3;
	private static final String[] LEVELS = { "one", "two", "three" };

	static void register(DreamSeizeServer s) {
		s.onUser("getMySeizePeriod", (b, u) -> {
			// isopened "1": the rounds not yet opened; "2": the opened ones; "": all.
			JsonArray rows = new JsonArray();
			for (JsonObject row : records(s, u)) {
				boolean opened = row.get("isopened").getAsBoolean();
				if (str(b, "isopened").isEmpty() || str(b, "isopened").equals(opened ? "2" : "1")) {
					rows.add(row);
				}
			}
			return page(rows, b);
		});
		s.onUser("getMySeizePeriodWinner", (b, u) -> {
			JsonArray rows = new JsonArray();
			for (JsonObject row : records(s, u)) {
				if (row.get("isopened").getAsBoolean() && row.get("winner").equals(u.info.get("passportid"))) {
					boolean shown = false;
					for (JsonElement e : s.seed.getAsJsonArray("showorders")) {
						shown |= e.getAsJsonObject().get("period_id").equals(row.get("period_id"))
								&& e.getAsJsonObject().get("passportid").equals(row.get("winner"));
					}
					row.addProperty("isshoworder", shown);
					// A prize is shown once it has arrived; it ships once the user has an address.
					row.addProperty("statusCN", shown ? "已签收" : u.list("addresses").size() == 0 ? "待确认地址" : "待发货");
					rows.add(row);
				}
			}
			return page(rows, b);
		});
		int[] nextAddress = { 1 };
		s.onUser("getMyAddress", (b, u) -> list(u.list("addresses")));
		s.onUser("addAddress", (b, u) -> {
			if (u.list("addresses").size() >= MAX_ADDRESSES) {
				return fail(-2, "收货地址已达上限");
			}
			JsonObject address = new JsonObject();
			address.addProperty("address_id", nextAddress[0]++);
			JsonObject refused = fill(s, u, address, b);
			if (refused == null) {
				u.list("addresses").add(address);
			}
			return refused == null ? ok() : refused;
		});
		s.on("editAddress", (b, u) -> {
			JsonObject address = u == null ? null : address(u, str(b, "addressid"));
			if (address == null) {
				return fail(-1, "地址不存在");
			}
			JsonObject refused = fill(s, u, address, b);
			return refused == null ? ok() : refused;
		});
		s.on("delAddress", (b, u) -> {
			JsonObject address = u == null ? null : address(u, str(b, "addressid"));
			if (address == null) {
				return fail(-1, "地址不存在");
			}
			u.list("addresses").remove(address);
			return ok();
		});
		s.on("getProvince", (b, u) -> regions(s.seed.getAsJsonArray("regions"), null, null));
		s.on("getCity", (b, u) -> {
			JsonObject province = find(s.seed.getAsJsonArray("regions"), str(b, "pid"));
			return province == null ? fail(-1, "省份不存在") : regions(province.getAsJsonArray("cities"), "provincecode", str(b, "pid"));
		});
		s.on("getArea", (b, u) -> {
			JsonObject city = city(s, str(b, "cid"));
			return city == null ? fail(-1, "城市不存在") : regions(city.getAsJsonArray("areas"), "citycode", str(b, "cid"));
		});
		s.onUser("getMyAccount", (b, u) -> {
			// "map" is null while the user has no recharge account.
			JsonObject o = ok();
			o.add("map", u.data.get("account"));
			return o;
		});
		s.onUser("editMyAcount", (b, u) -> {
			JsonObject account = new JsonObject();
			account.addProperty("phone", str(b, "phone"));
			account.addProperty("qq", str(b, "qq"));
			u.data.add("account", account);
			return ok();
		});
		s.onUser("shareRebate", (b, u) -> {
			// Each level's rule: its share from the seed; its friends and beans from the rebates.
			JsonObject rules = new JsonObject();
			int total = 0;
			for (int level = 1; level <= LEVELS.length; level++) {
				JsonArray friends = new JsonArray();
				int beans = 0;
				for (JsonElement e : u.list("rebates")) {
					JsonObject rebate = e.getAsJsonObject();
					if (rebate.get("level").getAsInt() == level) {
						beans += rebate.get("currency").getAsInt();
						if (!friends.contains(rebate.get("mobilephone"))) {
							friends.add(rebate.get("mobilephone"));
						}
					}
				}
				JsonObject rule = new JsonObject();
				rule.add("percent", s.seed.getAsJsonObject("rebaterules").get(LEVELS[level - 1]));
				rule.addProperty("friend", friends.size());
				rule.addProperty("account", beans);
				rules.add(LEVELS[level - 1], rule);
				total += beans;
			}
			JsonObject info = new JsonObject();
			info.add("headimg", u.info.get("headimg"));
			info.add("passportid", u.info.get("passportid"));
			info.addProperty("shareRebateNumber", total);
			info.add("ruleInfo", rules);
			JsonObject o = ok();
			o.add("userinfo", info);
			return o;
		});
		s.onUser("getShareRebateList", (b, u) -> page(u.list("rebates"), b));
	}

	/**
	 * The rounds the user has shares in, as the catalogue lists them, with the user's shares and,
	 * once opened, the winner and lucky number; the one the user last bought in first.
	 */
	private static List<JsonObject> records(DreamSeizeServer s, User u) {
		Map<JsonElement, JsonObject> rows = new LinkedHashMap<>();
		for (JsonElement e : s.seed.getAsJsonArray("orders")) {
			JsonObject order = e.getAsJsonObject();
			if (order.get("passportid").equals(u.info.get("passportid"))) {
				JsonObject row = rows.get(order.get("period_id"));
				if (row == null) {
					JsonObject r = null;
					for (JsonElement round : s.seed.getAsJsonArray("rounds")) {
						r = round.getAsJsonObject().get("period_id").equals(order.get("period_id")) ? round.getAsJsonObject() : r;
					}
					row = CatalogueApi.row(s, r);
					if (row.get("isopened").getAsBoolean()) {
						row.add("winner", r.get("winner"));
						row.add("winingnumber", r.get("winnernumber"));
						row.add("lucknumbers", r.get("winnernumber"));
					}
					row.addProperty("quantity", 0);
					rows.put(order.get("period_id"), row);
				}
				row.addProperty("quantity", row.get("quantity").getAsInt() + order.get("participation").getAsInt());
				if (str(row, "ordertime").compareTo(str(order, "ordertime")) < 0) {
					row.add("ordertime", order.get("ordertime"));
				}
			}
		}
		List<JsonObject> records = new ArrayList<>(rows.values());
		records.sort(Comparator.comparing((JsonObject row) -> str(row, "ordertime")).reversed());
		return records;
	}

	/** Sets the address's fields from the body; a refusal (which changes nothing), or null. */
	private static JsonObject fill(DreamSeizeServer s, User u, JsonObject address, JsonObject b) {
		JsonObject province = find(s.seed.getAsJsonArray("regions"), str(b, "provincecode"));
		JsonObject city = province == null ? null : find(province.getAsJsonArray("cities"), str(b, "citycode"));
		JsonObject area = city == null ? null : find(city.getAsJsonArray("areas"), str(b, "areacode"));
		if (str(b, "name").isEmpty() || str(b, "address").isEmpty()) {
			return fail(-1, "请填写收货人和详细地址");
		}
		if (area == null) {
			return fail(-3, "请选择省市区");
		}
		for (String key : new String[] { "name", "phone", "address", "zipcode", "provincecode", "citycode", "areacode" }) {
			address.addProperty(key, str(b, key));
		}
		address.add("pname", province.get("name"));
		address.add("cname", city.get("name"));
		address.add("aname", area.get("name"));
		// One default address at most: a new default takes the mark from the others.
		boolean isDefault = str(b, "isdefault").equals("1") || u.list("addresses").size() == 0;
		if (isDefault) {
			for (JsonElement other : u.list("addresses")) {
				other.getAsJsonObject().addProperty("isdefault", "0");
			}
		}
		address.addProperty("isdefault", isDefault ? "1" : "0");
		return null;
	}

	private static JsonObject address(User u, String id) {
		for (JsonElement e : u.list("addresses")) {
			if (str(e.getAsJsonObject(), "address_id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The region with this code in the list, or null. */
	private static JsonObject find(JsonArray regions, String code) {
		for (JsonElement e : regions) {
			if (str(e.getAsJsonObject(), "code").equals(code)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject city(DreamSeizeServer s, String code) {
		for (JsonElement province : s.seed.getAsJsonArray("regions")) {
			JsonObject city = find(province.getAsJsonObject().getAsJsonArray("cities"), code);
			if (city != null) {
				return city;
			}
		}
		return null;
	}

	/** The regions as picker rows: id (the code as a number), name, code and the parent's code. */
	private static JsonObject regions(JsonArray regions, String parentKey, String parent) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : regions) {
			JsonObject row = new JsonObject();
			row.addProperty("id", Integer.parseInt(str(e.getAsJsonObject(), "code")));
			row.add("name", e.getAsJsonObject().get("name"));
			row.add("code", e.getAsJsonObject().get("code"));
			if (parentKey != null) {
				row.addProperty(parentKey, parent);
			}
			rows.add(row);
		}
		return list(rows);
	}

	private static JsonObject list(JsonArray rows) {
		JsonObject o = ok();
		o.add("list", rows.deepCopy());
		return o;
	}
}
