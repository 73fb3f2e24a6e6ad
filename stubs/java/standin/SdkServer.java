/*
 * Stand-in for the channel SDK's server (the init request of com.bririrex.game.SGGameProxy):
 * GET /sdk/init?productid=..&ts=..&sign=md5(productid+ts+signkey). It checks the signature against
 * the product's sign key and answers JSON {"code":1000,"msg":"ok","platform":"dangle_<productid>"},
 * or a failure code and message.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class SdkServer implements HttpHandler {
	/** Product id to sign key. */
	private static final Map<String, String> SIGN_KEYS = Collections.singletonMap("jz", "jzsignkey");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String answer;
		int httpStatus = 200;
		if (!exchange.getRequestURI().getPath().equals("/sdk/init")) {
			httpStatus = 404;
			answer = "{\"code\":-404,\"msg\":\"no such request\"}";
		} else {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String productId = query.get("productid");
			String key = SIGN_KEYS.get(productId);
			if (key == null) {
				answer = "{\"code\":-1001,\"msg\":\"unknown product\"}";
			} else if (!DigestUtils.md5Hex(productId + query.get("ts") + key).equals(query.get("sign"))) {
				answer = "{\"code\":-1002,\"msg\":\"bad sign\"}";
			} else {
				answer = "{\"code\":1000,\"msg\":\"ok\",\"platform\":\"dangle_" + productId + "\"}";
			}
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(httpStatus, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
