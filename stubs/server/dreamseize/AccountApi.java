package dreamseize;

import static dreamseize.DreamSeizeServer.fail;
import static dreamseize.DreamSeizeServer.ok;
import static dreamseize.DreamSeizeServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dreamseize.DreamSeizeServer.User;

/**
 * Part of the backend stand-in: accounts, SMS codes, sessions, the profile, content pages and
 * feedback.
 */
class AccountApi {
	private static final String PHONE = "1[3-9]\\d{9}";

	static void register(DreamSeizeServer s) {
		s.on("getRegSmsVCode", (b, u) -> {
			String phone = str(b, "phonenumber");
			JsonObject refused = checkNewPhone(s, phone);
			if (refused != null) {
				return refused;
			}
			s.sendSms(phone);
			return ok();
		});
		s.on("registerByMobile", (b, u) -> {
			String phone = str(b, "phonenumber");
			JsonObject refused = checkNewPhone(s, phone);
			if (refused != null) {
				return refused;
			}
			if (!checkSms(s, phone, str(b, "smsvcode"))) {
				return fail(-8, "验证码错误");
			}
			if (str(b, "password").isEmpty()) {
				return fail(-15, "请输入密码");
			}
			s.smsCodes.remove(phone);
			s.register(phone, str(b, "password")).data.addProperty("inviteid", str(b, "inviteid"));
			return ok();
		});
		s.on("loginByMobile", (b, u) -> {
			String phone = str(b, "phonenumber");
			User user = s.users.get(phone);
			if (phone.isEmpty() || str(b, "password").isEmpty()) {
				return fail(-99, "请输入手机号和密码");
			}
			if (user == null) {
				return fail(-10, "该手机号尚未注册");
			}
			if (!user.password.equals(str(b, "password"))) {
				return fail(-9, "密码错误");
			}
			JsonObject o = ok();
			o.addProperty("ticket", s.openSession(phone));
			o.add("passportid", user.info.get("passportid"));
			return o;
		});
		s.on("forgetPwdStepOne", (b, u) -> {
			String phone = str(b, "phonenumber");
			if (!phone.matches(PHONE)) {
				return fail(-6, "请输入正确的手机号码");
			}
			if (!s.users.containsKey(phone)) {
				return fail(-5, "该手机号尚未注册");
			}
			s.sendSms(phone);
			return ok();
		});
		s.on("forgetPwdStepTwo", (b, u) -> checkReset(s, b));
		s.on("forgetPwdStepThird", (b, u) -> {
			JsonObject checked = checkReset(s, b);
			if (checked.get("code").getAsInt() != 1) {
				return checked;
			}
			if (str(b, "newpassword").isEmpty()) {
				return fail(-6, "请输入新密码");
			}
			s.smsCodes.remove(str(b, "phonenumber"));
			s.users.get(str(b, "phonenumber")).password = str(b, "newpassword");
			return ok();
		});
		s.onUser("updatePWD", (b, u) -> {
			if (!u.password.equals(str(b, "oldpassword")) || str(b, "newpassword").isEmpty()) {
				return fail(-9, "原密码错误");
			}
			u.password = str(b, "newpassword");
			return ok();
		});
		s.onUser("getUserInfo", (b, u) -> {
			JsonObject o = ok();
			o.add("userinfo", u.info.deepCopy());
			return o;
		});
		s.onUser("updateUserInfo", (b, u) -> {
			for (String key : new String[] { "birthday", "sex", "nickname" }) {
				u.info.addProperty(key, str(b, key));
			}
			// An empty headimg means no new picture was uploaded: the old one stays.
			if (!str(b, "headimg").isEmpty()) {
				u.info.addProperty("headimg", s.url() + "img/" + str(b, "headimg"));
			}
			return ok();
		});
		s.on("getContentInfo", (b, u) -> {
			JsonElement html = s.seed.getAsJsonObject("contents").get(str(b, "contentid"));
			if (html == null) {
				return fail(-1, "内容不存在");
			}
			JsonObject o = ok();
			o.add("object", html);
			return o;
		});
		s.onUser("studyIndianaTask", (b, u) -> {
			u.data.addProperty("task3", true);
			return ok();
		});
		s.on("feedback", (b, u) -> {
			if (str(b, "content").isEmpty()) {
				return fail(-1, "请输入内容");
			}
			JsonObject kept = new JsonObject();
			kept.addProperty("phone", u == null ? "" : u.info.get("id").getAsString());
			kept.addProperty("content", str(b, "content"));
			s.feedback.add(kept);
			return ok();
		});
	}

	/** Refuses a missing, malformed or already registered phone; null when it may register. */
	private static JsonObject checkNewPhone(DreamSeizeServer s, String phone) {
		if (phone.isEmpty()) {
			return fail(-6, "请输入手机号码");
		}
		if (!phone.matches(PHONE)) {
			return fail(-5, "手机号码格式不正确");
		}
		if (s.users.containsKey(phone)) {
			return fail(-4, "该手机号已注册");
		}
		return null;
	}

	private static boolean checkSms(DreamSeizeServer s, String phone, String code) {
		return !code.isEmpty() && code.equals(s.smsCodes.get(phone));
	}

	/** Steps two and three of a reset: a registered phone and the code sent to it. */
	private static JsonObject checkReset(DreamSeizeServer s, JsonObject b) {
		String phone = str(b, "phonenumber");
		if (!s.users.containsKey(phone)) {
			return fail(-6, "该手机号尚未注册");
		}
		if (!checkSms(s, phone, str(b, "smsvcode"))) {
			return fail(-8, "验证码错误");
		}
		return ok();
	}
}
