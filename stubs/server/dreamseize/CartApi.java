package dreamseize;

import static dreamseize.DreamSeizeServer.fail;
import static dreamseize.DreamSeizeServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the logged-in user's cart, kept in the user's "cart" list as
 * lines of orderdetail_id, product_id, period_id and quantity.
 */
class CartApi {

	static void register(DreamSeizeServer s) {
		s.on("addShoppingCart", (b, u) -> {
			if (u == null) {
				return fail(-99, "请先登录");
			}
			JsonObject r = CatalogueApi.round(s, b);
			if (r == null) {
				return fail(-1, "该期商品不存在");
			}
			if (CatalogueApi.row(s, r).get("surplus").getAsInt() == 0) {
				return fail(-2, "本期已满员");
			}
			// A round already in the cart gets one more share.
			JsonArray cart = u.list("cart");
			int last = 0;
			for (JsonElement e : cart) {
				JsonObject line = e.getAsJsonObject();
				if (line.get("period_id").equals(r.get("period_id"))) {
					line.addProperty("quantity", line.get("quantity").getAsInt() + 1);
					return ok();
				}
				last = Math.max(last, line.get("orderdetail_id").getAsInt());
			}
			JsonObject line = new JsonObject();
			line.addProperty("orderdetail_id", last + 1);
			line.add("product_id", r.get("product_id"));
			line.add("period_id", r.get("period_id"));
			line.addProperty("quantity", 1);
			cart.add(line);
			return ok();
		});
	}
}
