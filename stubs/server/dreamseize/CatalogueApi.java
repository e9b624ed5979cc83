package dreamseize;

import static dreamseize.DreamSeizeServer.fail;
import static dreamseize.DreamSeizeServer.ok;
import static dreamseize.DreamSeizeServer.page;
import static dreamseize.DreamSeizeServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in: the home tab and the product screens, with the new-user tasks.
 * Products, their rounds (期), the orders placed in each round, the people who placed them, show
 * orders, banners, categories and keywords come from seed.json. A round's shares taken are the sum
 * of its orders; a full round is drawn at its endtime and has opened once that time is past (a
 * seed round with "drawsin" is drawn that many minutes after the server starts). Picture names in
 * the seed become addresses on this server.
 */
class CatalogueApi {
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static void register(DreamSeizeServer s) {
		long start = System.currentTimeMillis();
		for (JsonObject r : seed(s, "rounds")) {
			if (r.has("drawsin")) {
				r.addProperty("endtime", TIME.format(new Date(start + r.get("drawsin").getAsLong() * 60000)));
			}
		}
		s.on("getAdvertNotice", (b, u) -> {
			JsonArray adverts = new JsonArray();
			for (JsonObject a : seed(s, "adverts")) {
				JsonObject advert = a.deepCopy();
				advert.addProperty("nav_image", img(s, a, "nav_image"));
				adverts.add(advert);
			}
			JsonObject object = new JsonObject();
			object.add("advertList", adverts);
			JsonObject o = ok();
			o.add("object", object);
			return o;
		});
		s.on("getNewAnnounce", (b, u) -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject r : seed(s, "rounds")) {
				if (taken(s, r) == r.get("number").getAsInt()) {
					rows.add(row(s, r));
				}
			}
			rows.sort(Comparator.comparing((JsonObject r) -> r.get("endtime").getAsString()).reversed());
			return page(array(rows), b);
		});
		s.on("getSeizeProduct", (b, u) -> {
			String category = str(b, "category_id");
			String keyword = str(b, "keyword").toLowerCase();
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject p : seed(s, "products")) {
				if ((category.equals("1") || p.get("category_id").getAsString().equals(category))
						&& p.get("productname").getAsString().toLowerCase().contains(keyword)) {
					rows.add(row(s, current(s, p.get("product_id").getAsString())));
				}
			}
			rows.sort(order(s, str(b, "sorttype")));
			return page(array(rows), b);
		});
		s.on("getProductCategory", (b, u) -> {
			JsonArray list = new JsonArray();
			for (JsonObject c : seed(s, "categories")) {
				JsonObject category = c.deepCopy();
				category.addProperty("logo", img(s, c, "logo"));
				list.add(category);
			}
			JsonObject o = ok();
			o.add("list", list);
			return o;
		});
		s.on("getHotSpotKeyWord", (b, u) -> {
			List<JsonObject> rows = seed(s, "keywords");
			rows.sort(Comparator.comparing((JsonObject k) -> k.get("keycount").getAsInt()).reversed());
			return page(array(rows), b);
		});
		s.onUser("checkTaskStatus", (b, u) -> {
			JsonObject done = new JsonObject();
			for (String id : str(b, "tasksid").split(",")) {
				done.addProperty(id.trim(), taskDone(s, u, id.trim()));
			}
			JsonObject o = ok();
			o.add("object", done);
			return o;
		});
		s.on("getSeizeProductInfo", (b, u) -> {
			JsonObject r = round(s, b);
			if (r == null) {
				return fail(-1, "该期商品不存在");
			}
			JsonObject object = row(s, r);
			object.addProperty("picture", img(s, find(s, "products", "product_id", str(b, "productid")), "picture"));
			JsonObject o = ok();
			o.add("object", object);
			o.add("winneruser", opened(r) ? winner(s, r) : new JsonObject());
			o.add("honor", honor(s, r));
			return o;
		});
		s.on("getAllSeizeProductUser", (b, u) -> {
			JsonObject r = round(s, b);
			if (r == null) {
				return fail(-1, "该期商品不存在");
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject order : orders(s, r)) {
				JsonObject row = person(s, order.get("passportid").getAsString());
				row.add("participation", order.get("participation"));
				row.add("ordertime", order.get("ordertime"));
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JsonObject row) -> row.get("ordertime").getAsString()).reversed());
			return page(array(rows), b);
		});
		s.on("getSeizeProductNoteInfo", (b, u) -> {
			JsonObject p = find(s, "products", "product_id", str(b, "productid"));
			if (p == null) {
				return fail(-1, "商品不存在");
			}
			JsonObject o = ok();
			o.add("object", p.get("note"));
			return o;
		});
		s.on("getLastTimeSeize", (b, u) -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject r : seed(s, "rounds")) {
				if (r.get("product_id").getAsString().equals(str(b, "productid")) && opened(r)) {
					JsonObject row = winner(s, r);
					row.add("period", r.get("period"));
					row.add("winingnumber", r.get("winnernumber"));
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((JsonObject row) -> row.get("period").getAsInt()).reversed());
			return page(array(rows), b);
		});
		s.on("getShowOrder", (b, u) -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject so : seed(s, "showorders")) {
				if (matches(b, "passportid", so, "passportid") && matches(b, "productid", so, "product_id")
						&& matches(b, "periodid", so, "period_id")) {
					JsonObject row = so.deepCopy();
					row.addProperty("images", img(s, so, "images"));
					row.add("passport_id", so.get("passportid"));
					row.add("userinfo", person(s, so.get("passportid").getAsString()));
					row.add("nowperiodid", current(s, so.get("product_id").getAsString()).get("period_id"));
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((JsonObject row) -> row.get("createtime").getAsString()).reversed());
			return page(array(rows), b);
		});
	}

	/** Orders for the five sort types: 1 即将揭晓, 2 最新揭晓, 3 最新发布, 4 总需人数, 5 人气炙热. */
	private static Comparator<JsonObject> order(DreamSeizeServer s, String sorttype) {
		switch (sorttype) {
		case "1": // the fullest round first
			return Comparator.comparing((JsonObject r) -> r.get("percent").getAsDouble()).reversed();
		case "2": // the product whose last round opened most recently first
			return Comparator.comparing((JsonObject r) -> lastOpened(s, r.get("product_id").getAsString())).reversed();
		case "3": // the newest round first
			return Comparator.comparing((JsonObject r) -> r.get("period_id").getAsInt()).reversed();
		case "4": // the fewest shares needed first
			return Comparator.comparing((JsonObject r) -> r.get("number").getAsInt());
		case "5": // the most shares taken first
			return Comparator.comparing((JsonObject r) -> r.get("alreadynumber").getAsInt()).reversed();
		default:
			return (x, y) -> 0;
		}
	}

	/** A round as the lists show it, with its product's name, logo and price. */
	static JsonObject row(DreamSeizeServer s, JsonObject r) {
		JsonObject p = find(s, "products", "product_id", r.get("product_id").getAsString());
		int number = r.get("number").getAsInt();
		int taken = taken(s, r);
		JsonObject row = new JsonObject();
		row.add("period_id", r.get("period_id"));
		row.add("product_id", r.get("product_id"));
		row.add("period", r.get("period"));
		row.add("productname", p.get("productname"));
		row.addProperty("logoimg", img(s, p, "logoimg"));
		row.add("price", p.get("price"));
		row.add("lprice", p.get("price"));
		row.addProperty("number", number);
		row.addProperty("alreadynumber", taken);
		row.addProperty("surplus", number - taken);
		row.addProperty("percent", (double) taken / number);
		row.addProperty("endtime", r.has("endtime") ? r.get("endtime").getAsString() : "");
		row.addProperty("isopened", opened(r));
		if (opened(r)) {
			JsonObject winner = winner(s, r);
			row.add("winneruserinfo", winner);
			row.add("participation", winner.get("participation"));
		}
		return row;
	}

	/** The round the body's periodid names, when it is a round of the body's productid. */
	static JsonObject round(DreamSeizeServer s, JsonObject b) {
		JsonObject r = find(s, "rounds", "period_id", str(b, "periodid"));
		return r != null && r.get("product_id").getAsString().equals(str(b, "productid")) ? r : null;
	}

	/** The product's latest round, the one on sale. */
	private static JsonObject current(DreamSeizeServer s, String productId) {
		JsonObject latest = null;
		for (JsonObject r : seed(s, "rounds")) {
			if (r.get("product_id").getAsString().equals(productId)
					&& (latest == null || r.get("period").getAsInt() > latest.get("period").getAsInt())) {
				latest = r;
			}
		}
		return latest;
	}

	/** When the product's last opened round opened; "" when none has. */
	private static String lastOpened(DreamSeizeServer s, String productId) {
		String last = "";
		for (JsonObject r : seed(s, "rounds")) {
			if (r.get("product_id").getAsString().equals(productId) && opened(r)
					&& r.get("endtime").getAsString().compareTo(last) > 0) {
				last = r.get("endtime").getAsString();
			}
		}
		return last;
	}

	private static boolean opened(JsonObject r) {
		return r.has("endtime") && r.get("endtime").getAsString().compareTo(TIME.format(new Date())) <= 0;
	}

	private static List<JsonObject> orders(DreamSeizeServer s, JsonObject r) {
		List<JsonObject> orders = new ArrayList<>();
		for (JsonObject order : seed(s, "orders")) {
			if (order.get("period_id").equals(r.get("period_id"))) {
				orders.add(order);
			}
		}
		return orders;
	}

	private static int taken(DreamSeizeServer s, JsonObject r) {
		return shares(s, r, null);
	}

	/** Shares taken in the round by this person, or by everyone when passportid is null. */
	private static int shares(DreamSeizeServer s, JsonObject r, String passportid) {
		int sum = 0;
		for (JsonObject order : orders(s, r)) {
			if (passportid == null || order.get("passportid").getAsString().equals(passportid)) {
				sum += order.get("participation").getAsInt();
			}
		}
		return sum;
	}

	/** The opened round's winner, with the shares they took, the opening time and lucky number. */
	private static JsonObject winner(DreamSeizeServer s, JsonObject r) {
		JsonObject winner = person(s, r.get("winner").getAsString());
		winner.addProperty("participation", shares(s, r, r.get("winner").getAsString()));
		winner.add("endtime", r.get("endtime"));
		winner.add("winnernumber", r.get("winnernumber"));
		return winner;
	}

	/** The round's first and last buyer and the one who took the most shares; empty with no orders. */
	private static JsonObject honor(DreamSeizeServer s, JsonObject r) {
		JsonObject honor = new JsonObject();
		List<JsonObject> orders = orders(s, r);
		if (orders.isEmpty()) {
			return honor;
		}
		Comparator<JsonObject> byTime = Comparator.comparing((JsonObject o) -> o.get("ordertime").getAsString());
		String most = orders.get(0).get("passportid").getAsString();
		for (JsonObject order : orders) {
			String who = order.get("passportid").getAsString();
			if (shares(s, r, who) > shares(s, r, most)) {
				most = who;
			}
		}
		honor.add("firstbuyuser", person(s, orders.stream().min(byTime).get().get("passportid").getAsString()));
		honor.add("lastbuyuser", person(s, orders.stream().max(byTime).get().get("passportid").getAsString()));
		honor.add("mostbuyuser", person(s, most));
		return honor;
	}

	/** A buyer as rounds show them: a user's own profile as it is now, else the seed's people. */
	private static JsonObject person(DreamSeizeServer s, String passportid) {
		JsonObject p = find(s, "people", "passportid", passportid).deepCopy();
		for (DreamSeizeServer.User u : s.users.values()) {
			if (u.info.get("passportid").getAsString().equals(passportid)) {
				for (String key : new String[] { "nickname", "headimg", "levelname", "experience" }) {
					p.add(key, u.info.get(key));
				}
				return p;
			}
		}
		p.addProperty("headimg", img(s, p, "headimg"));
		return p;
	}

	/** The seed's comma-separated picture names under key, as addresses on this server. */
	private static String img(DreamSeizeServer s, JsonObject o, String key) {
		String names = o.get(key).getAsString();
		return names.isEmpty() ? "" : s.url() + "img/" + names.replace(",", "," + s.url() + "img/");
	}

	/** New-user task 3 to 7, from what the user did: read the learn page, took part in a round,
	 * recharged, showed an order, invited a friend. */
	private static boolean taskDone(DreamSeizeServer s, DreamSeizeServer.User u, String id) {
		String me = u.info.get("passportid").getAsString();
		switch (id) {
		case "3":
			return u.data.has("task3");
		case "4":
			return find(s, "orders", "passportid", me) != null;
		case "5":
			return u.list("ledger").asList().stream()
					.anyMatch(e -> str(e.getAsJsonObject(), "typename").contains("充值"));
		case "6":
			return find(s, "showorders", "passportid", me) != null;
		case "7":
			return u.list("rebates").size() > 0
					|| s.users.values().stream().anyMatch(friend -> str(friend.data, "inviteid").equals(me));
		default:
			return false;
		}
	}

	/** Whether an empty body value, or one equal to the row's value under rowKey. */
	private static boolean matches(JsonObject b, String key, JsonObject row, String rowKey) {
		return str(b, key).isEmpty() || str(b, key).equals(row.get(rowKey).getAsString());
	}

	private static JsonObject find(DreamSeizeServer s, String list, String key, String value) {
		for (JsonObject o : seed(s, list)) {
			if (o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static List<JsonObject> seed(DreamSeizeServer s, String list) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray(list)) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	private static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}
}
