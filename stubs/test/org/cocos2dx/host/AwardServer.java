// Stand-in for the game's award server, which can't be had here: a small HTTP server on
// 127.0.0.1:9448 answering the paths that HttpSend posts to (stubs/hosts points its host name here).
package org.cocos2dx.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replies are fixed, chosen by path and by the query with a leading "act=" removed; only getCode
 * varies, taking the body's "code" value and removing it from codes, so a repeat or unknown code
 * gets status 0; unmatched requests get 404 with no body.
 */
public class AwardServer {

	/** redeem code -> {"id,count|id,count", note}; each code is good once */
	private static final Map<String, String[]> codes = new ConcurrentHashMap<>(Map.of(
			"GIFT2026", new String[] {"1,100|2,5", "100 coins, 5 hearts"},
			"SHIELD01", new String[] {"3,1", "1 shield"}));
	private static final Pattern CODE = Pattern.compile("\"code\"\\s*:\\s*\"([^\"]*)\"");
	private static HttpServer server;
	public static volatile String lastQuery;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9448), 0);
			server.createContext("/", AwardServer::answer);
			server.start();
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		lastQuery = query;
		String act = String.valueOf(query).replaceFirst("^act=", "");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply = null;
		if (path.equals("/complain/link.php")) {
			reply = "{\"phone\":\"4001234567\",\"email\":\"help@award-service.example\",\"QQ\":\"800012345\"}";
		} else if (path.equals("/complain/index.php") && act.equals("feedback")) {
			reply = body.isBlank() ? "empty" : "ok";
		} else if (path.equals("/act/award.php")) {
			switch (act) {
				case "status": reply = "{\"ActivityEnabled\":true}"; break;
				case "click": reply = "{\"UserEnabled\":-1,\"Probability\":[40,30,20,10]}"; break;
				case "getAward": reply = "{\"SaveSuccessful\":true}"; break;
				case "exchange": reply = "{\"Successful\":true}"; break;
				case "getCode": reply = redeem(body); break;
			}
		}
		byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static String redeem(String body) {
		Matcher code = CODE.matcher(body);
		String[] award = code.find() ? codes.remove(code.group(1)) : null;
		return award == null ? "{\"status\":0}"
				: "{\"status\":1,\"code\":\"" + award[0] + "\",\"note\":\"" + award[1] + "\"}";
	}
}
