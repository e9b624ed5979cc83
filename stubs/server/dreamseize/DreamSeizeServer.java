package dreamseize;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server ("dreamSeize"), which cannot be had: it answers
 * POST /dreamSeize/&lt;name&gt;.jspx for every call the app makes, in memory, on the JDK's HttpServer.
 * Users, sessions, SMS codes and everything the app creates live here; what no call creates comes
 * from seed.json beside this file, and each picture it names is served as placeholder.png. SMS codes
 * are printed on the console (it stands in for the SMS gateway too). Each area's calls are in its
 * own class.
 */
public class DreamSeizeServer {
	/** A call's answer, from its JSON body and the user its ticket header names (or null). */
	public interface Endpoint {
		JsonObject answer(JsonObject body, User user);
	}

	/** An account: its password, the userinfo getUserInfo answers and its own data lists. */
	public static class User {
		public String password;
		public JsonObject info;
		public JsonObject data;

		/** The user's list under this name, created empty when missing. */
		public JsonArray list(String name) {
			if (!data.has(name)) {
				data.add(name, new JsonArray());
			}
			return data.getAsJsonArray(name);
		}
	}

	final Gson gson = new Gson();
	final JsonObject seed;
	final Map<String, User> users = new HashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	/** The pictures uploaded, by filename. */
	public final Map<String, byte[]> images = new HashMap<>();
	/** The picture names the seed gives. */
	private final Set<String> seedPictures = new HashSet<>();
	/** The feedback users have sent, kept in order. */
	public final JsonArray feedback = new JsonArray();
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;

	public DreamSeizeServer() {
		seed = JsonParser.parseReader(new InputStreamReader(
				DreamSeizeServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject().deepCopy();
			User user = new User();
			user.password = u.remove("password").getAsString();
			user.data = u.has("data") ? u.remove("data").getAsJsonObject() : new JsonObject();
			user.info = u;
			users.put(u.get("id").getAsString(), user);
		}
		Matcher picture = Pattern.compile("\\w+\\.(jpg|png)").matcher(seed.toString());
		while (picture.find()) {
			seedPictures.add(picture.group());
		}
		AccountApi.register(this);
		WalletApi.register(this);
		CatalogueApi.register(this);
		CartApi.register(this);
		MineApi.register(this);
	}

	/** Serves on a free loopback port. */
	public static DreamSeizeServer start() throws IOException {
		DreamSeizeServer s = new DreamSeizeServer();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.http.createContext("/dreamSeize/", s::handle);
		s.http.start();
		return s;
	}

	/** The address the app's onebuy.server setting takes. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/dreamSeize/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Answers the call with this endpoint; returns the one it replaces, or null. */
	public Endpoint on(String name, Endpoint endpoint) {
		return endpoints.put(name, endpoint);
	}

	/** A call only a logged-in user may make: without one it answers -99. */
	public void onUser(String name, Endpoint endpoint) {
		on(name, (body, user) -> user == null ? fail(-99, "请先登录") : endpoint.answer(body, user));
	}

	public User user(String phone) {
		return users.get(phone);
	}

	/** Creates an account with the seed's new-user profile; the id is the phone. */
	public synchronized User register(String phone, String password) {
		User user = new User();
		user.password = password;
		user.data = new JsonObject();
		user.info = seed.getAsJsonObject("newuser").deepCopy();
		user.info.addProperty("id", phone);
		user.info.addProperty("passportid", String.valueOf(300000 + users.size()));
		user.info.addProperty("nickname", "用户" + phone.substring(7));
		users.put(phone, user);
		return user;
	}

	/** The last SMS code sent to this phone, as the phone's owner reads it. */
	public String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Opens a session for the phone, as loginByMobile does; returns its ticket. */
	public synchronized String openSession(String phone) {
		String ticket = UUID.randomUUID().toString();
		sessions.put(ticket, phone);
		return ticket;
	}

	/** The phone whose session this ticket is, or null. */
	public synchronized String sessionPhone(String ticket) {
		return sessions.get(ticket);
	}

	String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[dreamSeize SMS] " + phone + ": " + code);
		return code;
	}

	/** An answer with code 1. */
	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		return o;
	}

	/** An answer with a failure code and its message. */
	static JsonObject fail(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	/** A string value of the body; "" when missing. */
	static String str(JsonObject body, String key) {
		JsonElement e = body.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	/** Page pageno (from 1) of pagesize rows, as code 1 with the rows under list. */
	static JsonObject page(JsonArray rows, JsonObject body) {
		int size = num(str(body, "pagesize"), 10);
		int from = (num(str(body, "pageno"), 1) - 1) * size;
		JsonArray list = new JsonArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
			list.add(rows.get(i));
		}
		JsonObject o = ok();
		o.add("list", list);
		return o;
	}

	static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/dreamSeize/".length());
		byte[] request = readAll(ex.getRequestBody());
		if (path.startsWith("img/") && images.containsKey(path.substring(4))) {
			send(ex, 200, "image/jpeg", images.get(path.substring(4)));
			return;
		}
		// Nobody has the pictures the seed names: one placeholder beside seed.json stands for each.
		if (path.startsWith("img/") && seedPictures.contains(path.substring(4))) {
			send(ex, 200, "image/png", DreamSeizeServer.class.getResourceAsStream("placeholder.png").readAllBytes());
			return;
		}
		User user = users.get(sessions.get(ex.getRequestHeaders().getFirst("ticket")));
		JsonObject answer;
		if (path.equals("servlet/UploadImg")) {
			answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), request);
		} else {
			Endpoint endpoint = path.endsWith(".jspx") ? endpoints.get(path.substring(0, path.length() - 5)) : null;
			if (endpoint == null || !ex.getRequestMethod().equals("POST")) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			String text = new String(request, StandardCharsets.UTF_8);
			JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			answer = endpoint.answer(body, user);
		}
		send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps the file of a multipart upload; answers its filename. */
	private JsonObject upload(String contentType, byte[] request) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		String text = new String(request, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		if (start < 4 || end < 0) {
			return fail(-1, "没有文件");
		}
		String filename = System.currentTimeMillis() + ".jpg";
		images.put(filename, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
		JsonObject o = ok();
		o.addProperty("filename", filename);
		return o;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
