// 替身：跑腿 App 的后台服务器（拿不到真的）。在本 JVM 里监听 80 (HTTP) 和 443 (HTTPS)，
// 按 data.json 里的用户、商家、订单、银行卡号前缀处理 App 的各个接口；状态只在内存里，
// 短信验证码放进发件箱并打印出来；/page/ 下的网页取自 pages 目录。
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private JsonObject db;
	/** 载入数据的时刻（毫秒），订单的 ago（几分钟前下单）从这里算起 */
	private long loaded;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> expires = new HashMap<String, Long>();
	/** 发件箱：手机号 → 最后一条验证码 */
	private final Map<String, String> outbox = new HashMap<String, String>();
	private final Random random = new Random();

	/**
	 * 启动服务，每个 JVM 只启动一次。Robolectric 可能用几个类加载器加载本类，
	 * 所以运行中的服务记在系统属性里，各个加载器里的 reset/lastCode 都找到它。
	 */
	public static void start() {
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get("server.reset") != null) {
				return;
			}
			Backend backend = new Backend();
			backend.load();
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.errand-app.example"), 80), 0);
				HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("www.errand-app.example"), 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
				for (HttpServer server : new HttpServer[] { http, https }) {
					server.createContext("/", backend::handle);
					server.start();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			props.put("server.reset", (Runnable) backend::load);
			props.put("server.lastCode", (Function<String, String>) backend::code);
		}
	}

	/** 重新载入数据文件，清空验证码和发件箱 */
	public static void reset() {
		((Runnable) System.getProperties().get("server.reset")).run();
	}

	/** 发件箱里发给这个手机号的最后一条验证码，没有则为 null */
	@SuppressWarnings("unchecked")
	public static String lastCode(String phone) {
		return ((Function<String, String>) System.getProperties().get("server.lastCode")).apply(phone);
	}

	private static SSLContext ssl() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore store = KeyStore.getInstance(new File(System.getProperty("server.keystore")), pass);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, pass);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private synchronized void load() {
		try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("server.data", "stubs/server/data.json")), UTF_8)) {
			db = JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		loaded = System.currentTimeMillis();
		codes.clear();
		expires.clear();
		outbox.clear();
	}

	private synchronized String code(String phone) {
		return outbox.get(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String text = null;
		String type = "application/json";
		File page = new File("stubs/server/pages", path.replaceFirst("^/page/", ""));
		if (path.matches("/page/\\w+\\.html") && page.isFile()) {
			// 网页（关于我们、用户协议）：服务器旁 pages 里的文件，不验签
			text = new String(Files.readAllBytes(page.toPath()), UTF_8);
			type = "text/html";
		} else synchronized (this) {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
				}
			}
			JsonObject answer = answer(path.replaceAll("^/+|/+$", ""), form);
			text = answer == null ? null : GSON.toJson(answer);
		}
		byte[] bytes = (text == null ? "" : text).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(text == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JsonObject answer(String path, Map<String, String> form) {
		String data = form.containsKey("data") ? form.get("data") : "";
		if (!md5(data).equalsIgnoreCase(String.valueOf(form.get("sign")))) {
			return fail(40001, "数字签名错误");
		}
		try {
			JsonObject d = JsonParser.parseString(data).getAsJsonObject();
			switch (path) {
			case "errand/userLogin":
				return login(d);
			case "errand/getOrder":
				return getOrder(d);
			case "errand/winOrder":
				return winOrder(d);
			case "errand/getWinOrder":
				return getWinOrder(d);
			case "errand/finishOrder":
				return finishOrder(d);
			case "errand/getOrderInfo":
				return getOrderInfo(d);
			case "errand/saveUserInfo":
				return saveUserInfo(d);
			case "errand/savePhone":
				return savePhone(d);
			case "AppPay/frontConsumer":
				return pay(d);
			case "public/aboutUs":
				return url("about");
			case "public/errandDeal":
				return url("deal");
			case "common/getVerify":
			case "common/getBankVerify":
				return send(str(d, "phone"));
			case "appuser/findBackPassword":
				return findBackPassword(d);
			case "userinfo/findPaypassword":
				return findPaypassword(d);
			case "appuser/updatePassword":
				return change(d, "password");
			case "userinfo/updatePaypassword":
				return change(d, "paypassword");
			case "userinfo/payPassword":
				return payPassword(d);
			case "userinfo/userBalance":
				return userBalance(d);
			case "userinfo/getBankCard":
				return getBankCard(d);
			case "userinfo/getBankCardType":
				return getBankCardType(d);
			case "userinfo/saveBankCard":
				return saveBankCard(d);
			case "userinfo/getMoney":
				return getMoney(d);
			case "userinfo/getDealRecord":
				return getDealRecord(d);
			default:
				return null;
			}
		} catch (Refused e) {
			return e.answer;
		} catch (RuntimeException e) {
			e.printStackTrace();
			JsonObject busy = new JsonObject();
			busy.addProperty("status", "-1");
			busy.addProperty("errorCode", "-1");
			busy.addProperty("errorMsg", "系统繁忙");
			return busy;
		}
	}

	// ------------------------------ 用户 ------------------------------

	/** 用户名或手机号登录 */
	private JsonObject login(JsonObject d) {
		JsonObject u = find("users", "name", str(d, "name"));
		if (u == null) {
			u = find("users", "phone", str(d, "name"));
		}
		if (u == null) {
			return fail(40110, "用户名/手机号不存在");
		}
		if (!str(u, "password").equals(str(d, "password"))) {
			return fail(40010, "错误的密码");
		}
		return ok(user(u));
	}

	private JsonObject saveUserInfo(JsonObject d) {
		JsonObject u = runner(d);
		for (String key : new String[] { "age", "sex" }) {
			if (!str(d, key).isEmpty()) {
				u.addProperty(key, num(d, key));
			}
		}
		if (d.has("nickname")) {
			u.addProperty("nickname", str(d, "nickname"));
		}
		return ok();
	}

	private JsonObject savePhone(JsonObject d) {
		JsonObject u = runner(d);
		JsonObject other = find("users", "phone", str(d, "phone"));
		if (other != null && other != u) {
			return fail(40004, "已存在手机号");
		}
		u.addProperty("phone", str(d, "phone"));
		return ok();
	}

	/** 请求里 id 对应的跑腿员；没有就答 40012 */
	private JsonObject runner(JsonObject d) {
		JsonObject u = find("users", "id", str(d, "id"));
		if (u == null) {
			throw new Refused(fail(40012, "不存在的用户ID"));
		}
		return u;
	}

	/** 登录返回的用户信息，paypassword 为 "1" 表示已设支付密码 */
	private static JsonObject user(JsonObject u) {
		JsonObject o = new JsonObject();
		for (String key : new String[] { "id", "name", "nickname", "sex", "age", "idcard", "phone", "header_img", "balance", "shopid" }) {
			o.add(key, u.get(key));
		}
		o.addProperty("paypassword", str(u, "paypassword").isEmpty() ? "0" : "1");
		return o;
	}

	// ------------------------------ 订单 ------------------------------

	/** 还没被抢的订单，离跑腿员近的在前 */
	private JsonObject getOrder(JsonObject d) {
		final double lat = dbl(d, "latitude");
		final double lng = dbl(d, "longitude");
		List<JsonObject> free = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray("orders")) {
			if (str(e.getAsJsonObject(), "runner").equals("0")) {
				free.add(e.getAsJsonObject());
			}
		}
		free.sort(Comparator.comparingDouble(o -> distance(lat, lng, shop(o))));
		JsonArray list = new JsonArray();
		for (JsonObject o : free) {
			list.add(item(o));
		}
		return ok(list);
	}

	private JsonObject winOrder(JsonObject d) {
		JsonObject u = runner(d);
		JsonObject o = order(str(d, "order_id"), str(d, "order_sn"));
		if (o == null) {
			return fail(43001, "不存在的订单");
		}
		if (!str(o, "runner").equals("0")) {
			return fail(43003, "订单已被抢走");
		}
		int open = 0;
		for (JsonElement e : db.getAsJsonArray("orders")) {
			if (str(e.getAsJsonObject(), "runner").equals(str(u, "id")) && num(e.getAsJsonObject(), "send_status") != 2) {
				open++;
			}
		}
		if (open >= 5) {
			return fail(42000, "抢单数超过了5");
		}
		o.add("runner", u.get("id"));
		o.addProperty("send_status", 1);
		return ok();
	}

	/** 跑腿员的订单：status 1 进行中，2 已完成 */
	private JsonObject getWinOrder(JsonObject d) {
		boolean finished = str(d, "status").equals("2");
		JsonArray list = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "runner").equals(str(d, "id")) && (num(o, "send_status") == 2) == finished) {
				list.add(item(o));
			}
		}
		return ok(list);
	}

	/** 确认送达：跑腿费记入余额和交易记录；主程序读顶层 status，另一版读 data 数组 */
	private JsonObject finishOrder(JsonObject d) {
		JsonObject o = order(str(d, "id"), str(d, "order_sn"));
		if (o == null) {
			return fail(43001, "不存在的订单");
		}
		if (str(o, "runner").equals("0") || num(o, "send_status") == 2) {
			return fail(43003, "订单不在配送中");
		}
		if (num(o, "pay_status") != 1) {
			return fail(43003, "订单还没有付款");
		}
		o.addProperty("send_status", 2);
		JsonObject u = find("users", "id", str(o, "runner"));
		String errand = str(shop(o), "errand");
		u.addProperty("balance", money(new BigDecimal(str(u, "balance")).add(new BigDecimal(errand))));
		record(u, 2, errand, "", str(o, "order_sn"));
		JsonArray list = new JsonArray();
		list.add(item(o));
		return ok(list);
	}

	private JsonObject getOrderInfo(JsonObject d) {
		JsonObject o = order(str(d, "id"), str(d, "order_sn"));
		if (o == null) {
			return fail(43001, "不存在的订单");
		}
		JsonObject address = o.getAsJsonObject("address");
		String errand = str(shop(o), "errand");
		JsonObject info = new JsonObject();
		info.add("order_sn", o.get("order_sn"));
		info.addProperty("total", money(goods(o).add(new BigDecimal(errand))));
		info.addProperty("errand", errand);
		// 下单时间（秒）
		info.addProperty("service", loaded / 1000 - num(o, "ago") * 60L);
		info.add("goods", o.get("goods").deepCopy());
		info.addProperty("address", str(address, "address") + str(address, "house_number"));
		info.add("linkman", address.get("name"));
		info.add("linkphone", address.get("phone"));
		info.add("remark", o.get("remark"));
		return ok(info);
	}

	/** 订单列表里的一项 */
	private JsonObject item(JsonObject o) {
		JsonObject shop = shop(o);
		JsonObject item = new JsonObject();
		item.add("id", o.get("id"));
		item.add("order_sn", o.get("order_sn"));
		item.add("pay_status", o.get("pay_status"));
		item.add("send_status", o.get("send_status"));
		item.addProperty("paymoney", money(goods(o)));
		long minutes = (System.currentTimeMillis() - loaded) / 60000 + num(o, "ago");
		item.addProperty("time", minutes < 60 ? minutes + "分钟" : minutes < 1440 ? minutes / 60 + "小时" : minutes / 1440 + "天");
		item.add("latitude", shop.get("latitude"));
		item.add("longitude", shop.get("longitude"));
		item.add("shop", shop.deepCopy());
		item.add("address", o.get("address").deepCopy());
		return item;
	}

	private JsonObject order(String id, String sn) {
		JsonObject o = find("orders", "id", id);
		return o != null && str(o, "order_sn").equals(sn) ? o : null;
	}

	private JsonObject shop(JsonObject order) {
		return find("shops", "id", str(order, "shop"));
	}

	/** 代付的货款：商品小计之和 */
	private static BigDecimal goods(JsonObject order) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : order.getAsJsonArray("goods")) {
			sum = sum.add(new BigDecimal(str(e.getAsJsonObject(), "total")));
		}
		return sum;
	}

	/** 两点距离（米） */
	private static double distance(double lat, double lng, JsonObject shop) {
		double p1 = Math.toRadians(lat);
		double p2 = Math.toRadians(dbl(shop, "latitude"));
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(dbl(shop, "longitude") - lng) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	// ------------------------------ 支付 ------------------------------

	/** 代付货款：code 2 银联，3 支付宝，4 微信，5 余额（要支付密码） */
	private JsonObject pay(JsonObject d) {
		JsonObject o = find("orders", "id", str(d, "id"));
		if (o == null || str(o, "runner").equals("0")) {
			return fail(43001, "不存在的订单");
		}
		String code = str(d, "code");
		if (code.equals("5") && str(d, "paypassword").isEmpty()) {
			return fail(40036, "支付密码为空");
		}
		if (num(o, "pay_status") == 1) {
			return fail(43002, "订单已经支付过了");
		}
		String serial = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", new Date(), num(o, "id"));
		JsonObject data = new JsonObject();
		switch (code) {
		case "2":
			// 银联：App 去掉引号按冒号截取，键的顺序不能变
			JsonObject union = new JsonObject();
			union.addProperty("status", "1");
			union.addProperty("errorCode", "0");
			union.addProperty("data", serial);
			return union;
		case "3":
			StringBuilder desc = new StringBuilder();
			for (JsonElement e : o.getAsJsonArray("goods")) {
				desc.append(desc.length() > 0 ? "、" : "").append(str(e.getAsJsonObject(), "name")).append("x").append(str(e.getAsJsonObject(), "num"));
			}
			data.addProperty("return_url", "https://www.errand-app.example/AppPay/alipayNotify/");
			data.addProperty("desc", desc.toString());
			data.addProperty("amount", money(goods(o)));
			return ok(data);
		case "4":
			data.addProperty("prepay_id", "wx" + serial);
			return ok(data);
		case "5":
			JsonObject u = find("users", "id", str(o, "runner"));
			if (wrongPayPassword(u, d)) {
				return fail(40035, "错误的支付密码");
			}
			BigDecimal balance = new BigDecimal(str(u, "balance"));
			if (goods(o).compareTo(balance) > 0) {
				return fail(40030, "余额不足");
			}
			u.addProperty("balance", money(balance.subtract(goods(o))));
			o.addProperty("pay_status", 1);
			record(u, 3, money(goods(o)), "", str(o, "order_sn"));
			return ok();
		default:
			throw new IllegalArgumentException("code " + code);
		}
	}

	/** 没设支付密码也算错 */
	private static boolean wrongPayPassword(JsonObject u, JsonObject d) {
		return str(u, "paypassword").isEmpty() || !str(u, "paypassword").equals(str(d, "paypassword"));
	}

	private JsonObject url(String key) {
		JsonObject o = ok();
		o.add("url", db.get(key));
		return o;
	}

	// ------------------------------ 验证码、密码 ------------------------------

	private JsonObject send(String phone) {
		Long until = expires.get(phone);
		if (until != null && until > System.currentTimeMillis()) {
			return fail(40017, "验证码已存在且未过期，不可重复获取");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		expires.put(phone, System.currentTimeMillis() + db.get("verifySeconds").getAsLong() * 1000);
		outbox.put(phone, code);
		System.out.println("[短信] " + phone + "：您的验证码是" + code + "，" + db.get("verifySeconds").getAsLong() + "秒内有效。");
		return ok();
	}

	/** 核对验证码，对了就用掉它并返回 null */
	private JsonObject verify(String phone, String code) {
		if (!codes.containsKey(phone)) {
			return fail(40006, "验证码不存在");
		}
		if (expires.get(phone) < System.currentTimeMillis()) {
			return fail(40007, "验证码失效（过期）");
		}
		if (!codes.get(phone).equals(code)) {
			return fail(40008, "错误的验证码");
		}
		codes.remove(phone);
		expires.remove(phone);
		return null;
	}

	private JsonObject findBackPassword(JsonObject d) {
		JsonObject u = find("users", "phone", str(d, "phone"));
		if (u == null) {
			return fail(40011, "不存在的手机号码");
		}
		JsonObject wrong = verify(str(d, "phone"), str(d, "verify"));
		if (wrong != null) {
			return wrong;
		}
		u.addProperty("password", str(d, "password"));
		return ok();
	}

	private JsonObject findPaypassword(JsonObject d) {
		JsonObject u = runner(d);
		JsonObject wrong = verify(str(d, "phone"), str(d, "verify"));
		if (wrong != null) {
			return wrong;
		}
		u.addProperty("paypassword", str(d, "paypassword"));
		return ok();
	}

	/** 修改登录密码或支付密码 */
	private JsonObject change(JsonObject d, String key) {
		JsonObject u = runner(d);
		if (!str(u, key).equals(str(d, "oldPassword"))) {
			return fail(40014, "错误的旧密码");
		}
		u.addProperty(key, str(d, "newPassword"));
		return ok();
	}

	private JsonObject payPassword(JsonObject d) {
		JsonObject u = runner(d);
		u.addProperty("paypassword", str(d, "password"));
		return ok();
	}

	// ------------------------------ 余额、银行卡、记录 ------------------------------

	private JsonObject userBalance(JsonObject d) {
		JsonObject u = runner(d);
		JsonObject o = ok();
		o.add("data", u.get("balance"));
		return o;
	}

	private JsonObject getBankCard(JsonObject d) {
		JsonArray list = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("cards")) {
			JsonObject card = e.getAsJsonObject();
			if (str(card, "user").equals(str(d, "id"))) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "type", "card", "bankname", "cardtype" }) {
					item.add(key, card.get(key));
				}
				list.add(item);
			}
		}
		return ok(list);
	}

	/** 按卡号前缀认出银行和卡种，取最长的前缀 */
	private JsonObject getBankCardType(JsonObject d) {
		JsonObject best = null;
		for (JsonElement e : db.getAsJsonArray("banks")) {
			String prefix = str(e.getAsJsonObject(), "prefix");
			if (str(d, "card").startsWith(prefix) && (best == null || prefix.length() > str(best, "prefix").length())) {
				best = e.getAsJsonObject();
			}
		}
		if (best == null) {
			return fail(40038, "无法识别的银行卡号");
		}
		JsonObject data = new JsonObject();
		data.add("bankName", best.get("bankName"));
		data.add("cardType", best.get("cardType"));
		return ok(data);
	}

	private JsonObject saveBankCard(JsonObject d) {
		JsonObject u = runner(d);
		if (find("cards", "card", str(d, "card")) != null) {
			return fail(40037, "该银行卡已经绑定过了");
		}
		JsonObject wrong = verify(str(d, "bankphone"), str(d, "verify"));
		if (wrong != null) {
			return wrong;
		}
		JsonObject card = new JsonObject();
		card.add("user", u.get("id"));
		card.addProperty("type", 1);
		for (String key : new String[] { "card", "bankname", "cardtype" }) {
			card.addProperty(key, str(d, key));
		}
		db.getAsJsonArray("cards").add(card);
		return ok();
	}

	/** 提现到银行卡 */
	private JsonObject getMoney(JsonObject d) {
		JsonObject u = runner(d);
		if (wrongPayPassword(u, d)) {
			return fail(40035, "错误的支付密码");
		}
		BigDecimal value = new BigDecimal(str(d, "value"));
		BigDecimal balance = new BigDecimal(str(u, "balance"));
		if (value.compareTo(balance) > 0) {
			return fail(40030, "提现金额大于余额");
		}
		u.addProperty("balance", money(balance.subtract(value)));
		record(u, 1, money(value), str(d, "card"), "");
		return ok();
	}

	/** 交易记录：type 1 提现，2 跑腿费，3 支出；新的在前 */
	private JsonObject getDealRecord(JsonObject d) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray("records")) {
			JsonObject r = e.getAsJsonObject();
			if (str(r, "user").equals(str(d, "id")) && str(r, "type").equals(str(d, "type"))) {
				found.add(r);
			}
		}
		found.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject r : found) {
			JsonObject item = r.deepCopy();
			item.remove("user");
			list.add(item);
		}
		return ok(list);
	}

	private void record(JsonObject u, int type, String value, String card, String order) {
		JsonObject r = new JsonObject();
		r.add("user", u.get("id"));
		r.addProperty("type", type);
		r.addProperty("value", value);
		r.addProperty("card", card);
		r.addProperty("commission", "0.00");
		r.addProperty("order", order);
		r.addProperty("time", System.currentTimeMillis() / 1000);
		db.getAsJsonArray("records").add(r);
	}

	// ------------------------------ 工具 ------------------------------

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : db.getAsJsonArray(list)) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 请求被拒，answer 即回答 */
	private static class Refused extends RuntimeException {
		final JsonObject answer;

		Refused(JsonObject answer) {
			this.answer = answer;
		}
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", "1");
		o.addProperty("errorCode", "0");
		o.addProperty("errorMsg", "");
		return o;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	private static JsonObject fail(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "0");
		o.addProperty("errorCode", String.valueOf(code));
		o.addProperty("errorMsg", message);
		return o;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		return o.get(key).getAsInt();
	}

	private static double dbl(JsonObject o, String key) {
		return o.get(key).getAsDouble();
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
