package dreamseize;

import static dreamseize.DreamSeizeServer.fail;
import static dreamseize.DreamSeizeServer.num;
import static dreamseize.DreamSeizeServer.ok;
import static dreamseize.DreamSeizeServer.page;
import static dreamseize.DreamSeizeServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dreamseize.DreamSeizeServer.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Part of the backend stand-in: red packets, daily sign-in, beans and coins (kept in the user's
 * userAccountInfo, which getUserInfo answers too), their exchange and history, coupons, the duobao
 * fund and the coin ledger.
 */
class WalletApi {
	/** Beans one coin costs. */
	private static final int BEANS_PER_COIN = 100;
	/** Beans a daily sign-in gives. */
	private static final int SIGNIN_BEANS = 10;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(DreamSeizeServer s) {
		s.onUser("getMyRedPackets", (b, u) -> {
			JsonObject counts = account(u).deepCopy();
			counts.addProperty("todaynumber", signdays(u));
			JsonObject o = ok();
			o.add("object", counts);
			return o;
		});
		s.onUser("getMyLotteryRedPacketsList", (b, u) -> all(u, "lotteryredpackets"));
		s.onUser("getMyRebateList", (b, u) -> all(u, "rebateredpackets"));
		s.onUser("dailySignin", (b, u) -> {
			String today = LocalDate.now().toString();
			if (u.data.has("lastsignin") && u.data.get("lastsignin").getAsString().equals(today)) {
				return fail(-1, "今天已签到");
			}
			u.data.addProperty("lastsignin", today);
			u.data.addProperty("signdays", signdays(u) + 1);
			add(account(u), "dreamBeans", SIGNIN_BEANS);
			return ok();
		});
		s.onUser("convertCurrency", (b, u) -> {
			int coins = num(str(b, "dreamcurrency"), 0);
			if (coins < 1) {
				return fail(-1, "请选择金额");
			}
			long beans = (long) coins * BEANS_PER_COIN;
			if (account(u).get("dreamBeans").getAsLong() < beans) {
				return fail(-2, "梦想豆不足");
			}
			add(account(u), "dreamBeans", (int) -beans);
			add(account(u), "dreamCurrency", coins);
			String now = LocalDateTime.now().format(TIME);
			// Signed one-decimal strings, as the history rows cut them.
			JsonObject exchange = new JsonObject();
			exchange.addProperty("dreamBeans", "-" + beans + ".0");
			exchange.addProperty("dreamCurrency", "+" + coins + ".0");
			exchange.addProperty("changetime", now);
			addFirst(u, "exchanges", exchange);
			JsonObject ledger = new JsonObject();
			ledger.addProperty("typename", "梦想豆兑换");
			ledger.addProperty("changetime", now);
			ledger.addProperty("currencystr", "+" + coins);
			ledger.addProperty("currency", coins);
			ledger.addProperty("changetype", "+1");
			addFirst(u, "ledger", ledger);
			return ok();
		});
		s.onUser("convertCurrencyDetailList", (b, u) -> page(u.list("exchanges"), b));
		s.onUser("getMyGiftcards", (b, u) -> {
			JsonArray cards = new JsonArray();
			for (JsonElement card : u.list("giftcards")) {
				if (str(card.getAsJsonObject(), "type").equals(str(b, "type"))) {
					cards.add(card);
				}
			}
			return page(cards, b);
		});
		s.onUser("getMyFundList", (b, u) -> page(u.list("fund"), b));
		s.onUser("getAccountDetailsList", (b, u) -> {
			JsonObject o = page(u.list("ledger"), b);
			JsonObject balance = new JsonObject();
			balance.add("dreamCurrency", account(u).get("dreamCurrency"));
			o.add("object", balance);
			return o;
		});
	}

	/** The user's beans and coins: the userAccountInfo getUserInfo answers. */
	private static JsonObject account(User u) {
		return u.info.getAsJsonObject("userAccountInfo");
	}

	/** The days the user has signed in on. */
	private static int signdays(User u) {
		return u.data.has("signdays") ? u.data.get("signdays").getAsInt() : 0;
	}

	private static void add(JsonObject account, String key, int amount) {
		account.addProperty(key, account.get(key).getAsInt() + amount);
	}

	/** Every row of the user's list, unpaged, as the red-packet lists ask. */
	private static JsonObject all(User u, String name) {
		JsonObject o = ok();
		o.add("list", u.list(name).deepCopy());
		return o;
	}

	/** Puts the row before the user's older rows, so lists come newest first. */
	private static void addFirst(User u, String name, JsonObject row) {
		JsonArray rows = new JsonArray();
		rows.add(row);
		rows.addAll(u.list(name));
		u.data.add(name, rows);
	}
}
