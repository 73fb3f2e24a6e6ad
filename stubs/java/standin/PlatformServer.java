/*
 * Stand-in for the platform's server (MelleRelComImpl's requests; JSON posts, JSON answers):
 * - POST /platform/login/verify {"uid":..,"token":..}: the token is Base64 of the plug-in's
 *   {"isdebug":..,"data":Base64(channel login JSON with "uid" and "token")}; the verified user id
 *   is that channel uid. Answers {"status":1,"msg":"ok","userinfo":{"user_id":..},
 *   "osdk_ticket":Base64({"user_id":..,"isdebug":..}),"data":{"user_id":..,"platform":..}},
 *   or {"status":0,"msg":..} for a token it can't read or an account it refuses.
 * - POST /platform/order {"amount":..,"product_id":..,"uid":..,...}: makes a new order id, keeps
 *   the order under it and answers {"status":1,"order_id":..}; an order without a positive amount
 *   or a product id gets {"status":0,"msg":..}.
 * Test controls: keptOrder(orderId) gives the order kept under that id; refuse(userId) makes it
 * refuse that account from then on.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class PlatformServer implements HttpHandler {
	/** The orders made, by order id. */
	private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<String, JSONObject>();
	private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
	private static final Set<String> REFUSED = ConcurrentHashMap.newKeySet();

	public static void refuse(String userId) {
		REFUSED.add(userId);
	}

	/** The order kept under that id, or null. */
	public static JSONObject keptOrder(String orderId) {
		return ORDERS.get(orderId);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int httpStatus = 200;
		JSONObject answer;
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				httpStatus = 405;
				answer = failure("POST only");
			} else if (path.equals("/platform/login/verify")) {
				answer = verify(new JSONObject(read(exchange.getRequestBody())));
			} else if (path.equals("/platform/order")) {
				answer = order(new JSONObject(read(exchange.getRequestBody())));
			} else {
				httpStatus = 404;
				answer = failure("no such request");
			}
		} catch (Exception e) {
			answer = failure("bad request: " + e.getMessage());
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(httpStatus, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject verify(JSONObject request) throws Exception {
		JSONObject login;
		JSONObject channel;
		try {
			login = new JSONObject(decode(request.getString("token")));
			channel = new JSONObject(decode(login.getString("data")));
		} catch (Exception e) {
			return failure("token unreadable");
		}
		String userId = channel.optString("uid");
		if (userId.isEmpty() || channel.optString("token").isEmpty()) {
			return failure("no account in token");
		}
		if (REFUSED.contains(userId)) {
			return failure("account refused");
		}
		JSONObject ticket = new JSONObject().put("user_id", userId).put("isdebug", login.optString("isdebug"));
		return new JSONObject().put("status", 1).put("msg", "ok")
				.put("userinfo", new JSONObject().put("user_id", userId))
				.put("osdk_ticket", Base64.getEncoder().encodeToString(ticket.toString().getBytes("UTF-8")))
				.put("data", new JSONObject().put("user_id", userId).put("platform", channel.optString("platform")));
	}

	private static JSONObject order(JSONObject request) throws Exception {
		if (request.optInt("amount") <= 0 || request.optString("product_id").isEmpty()) {
			return failure("amount and product_id wanted");
		}
		String orderId = String.format("MR%08d", NEXT_ORDER.getAndIncrement());
		ORDERS.put(orderId, request);
		return new JSONObject().put("status", 1).put("msg", "ok").put("order_id", orderId);
	}

	private static JSONObject failure(String msg) {
		try {
			return new JSONObject().put("status", 0).put("msg", msg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String decode(String base64) throws Exception {
		return new String(Base64.getDecoder().decode(base64), "UTF-8");
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
