package dreamseize;

import static dreamseize.DreamSeizeServer.fail;
import static dreamseize.DreamSeizeServer.ok;
import static dreamseize.DreamSeizeServer.page;
import static dreamseize.DreamSeizeServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the logged-in user's cart, kept in the user's "cart" list as
 * lines of orderdetail_id, product_id, period_id and quantity. The cart lists each line with its
 * round as the catalogue shows it; there is no payment, so a cart takes no shares of a round.
 */
class CartApi {

	static void register(DreamSeizeServer s) {
		s.onUser("addShoppingCart", (b, u) -> {
			JsonObject r = CatalogueApi.round(s, b);
			if (r == null) {
				return fail(-1, "该期商品不存在");
			}
			if (CatalogueApi.row(s, r).get("surplus").getAsInt() == 0) {
				return fail(-2, "本期已满员");
			}
			// A round already in the cart gets one more share.
			JsonObject line = line(u.list("cart"), r);
			line.addProperty("quantity", line.get("quantity").getAsInt() + 1);
			return ok();
		});
		s.onUser("getShoppingCart", (b, u) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : u.list("cart")) {
				JsonObject line = e.getAsJsonObject();
				JsonObject row = CatalogueApi.row(s, CatalogueApi.round(s, body(line)));
				row.add("orderdetail_id", line.get("orderdetail_id"));
				row.add("quantity", line.get("quantity"));
				list.add(row);
			}
			return page(list, b);
		});
		// One URL for two bodies: orderdetailid deletes that line; productid with periodid is 包尾.
		s.onUser("delShoppingCart", (b, u) -> {
			JsonArray cart = u.list("cart");
			if (b.has("orderdetailid")) {
				for (int i = 0; i < cart.size(); i++) {
					if (cart.get(i).getAsJsonObject().get("orderdetail_id").getAsString().equals(str(b, "orderdetailid"))) {
						cart.remove(i);
						return ok();
					}
				}
				return fail(-1, "购物车里没有该商品");
			}
			// 包尾: the user's line for the round takes all its remaining shares, which the answer gives.
			JsonObject r = CatalogueApi.round(s, b);
			if (r == null) {
				return fail(-1, "该期商品不存在");
			}
			int surplus = CatalogueApi.row(s, r).get("surplus").getAsInt();
			if (surplus == 0) {
				return fail(-2, "本期已满员");
			}
			line(cart, r).addProperty("quantity", surplus);
			JsonObject o = ok();
			o.addProperty("surplus", surplus);
			return o;
		});
	}

	/** The cart's line for round r, added with no shares when missing. */
	private static JsonObject line(JsonArray cart, JsonObject r) {
		int last = 0;
		for (JsonElement e : cart) {
			JsonObject line = e.getAsJsonObject();
			if (line.get("period_id").equals(r.get("period_id"))) {
				return line;
			}
			last = Math.max(last, line.get("orderdetail_id").getAsInt());
		}
		JsonObject line = new JsonObject();
		line.addProperty("orderdetail_id", last + 1);
		line.add("product_id", r.get("product_id"));
		line.add("period_id", r.get("period_id"));
		line.addProperty("quantity", 0);
		cart.add(line);
		return line;
	}

	/** A cart line as the body that names its round. */
	private static JsonObject body(JsonObject line) {
		JsonObject b = new JsonObject();
		b.addProperty("productid", line.get("product_id").getAsString());
		b.addProperty("periodid", line.get("period_id").getAsString());
		return b;
	}
}
