/*
 * Stand-in for the redeem server: a small HTTP server on loopback. GET /redeem?code=..&userId=..
 * answers JSON whose resultCode comes from the codes file beside this one: 0051 unknown code,
 * 0053 before its valid-from date, 0055 after its expiry, 0052 its redeems used up, 0054 one
 * account more than it allows, else 0000 with what it grants (the redeem is counted).
 * Start: java -cp target/classes redeemserver.RedeemServer [port] [codes file]
 */
package redeemserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RedeemServer {
	static class Code {
		LocalDate validFrom;
		LocalDate expires;
		int maxRedeems;
		int maxAccounts;
		String grants;
		int redeems;
		final Set<String> accounts = new HashSet<>();
	}

	private final Map<String, Code> codes = new HashMap<>();

	private final HttpServer server;

	public RedeemServer(int port, Path codesFile) throws IOException {
		for (String line : Files.readAllLines(codesFile)) {
			String[] field = line.split(",");
			if (line.startsWith("#") || field.length < 6) {
				continue;
			}
			Code code = new Code();
			code.validFrom = LocalDate.parse(field[1]);
			code.expires = LocalDate.parse(field[2]);
			code.maxRedeems = Integer.parseInt(field[3]);
			code.maxAccounts = Integer.parseInt(field[4]);
			code.grants = field[5];
			codes.put(field[0], code);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/redeem", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		byte[] body = answer(query.get("code"), query.get("userId")).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String answer(String name, String userId) {
		Code code = codes.get(name);
		LocalDate today = LocalDate.now();
		String resultCode;
		if (code == null) {
			resultCode = "0051";
		} else if (today.isBefore(code.validFrom)) {
			resultCode = "0053";
		} else if (today.isAfter(code.expires)) {
			resultCode = "0055";
		} else if (code.redeems >= code.maxRedeems) {
			resultCode = "0052";
		} else if (!code.accounts.contains(userId) && code.accounts.size() >= code.maxAccounts) {
			resultCode = "0054";
		} else {
			code.redeems++;
			code.accounts.add(userId);
			return "{\"resultCode\":\"0000\",\"code\":\"" + name + "\",\"grants\":\"" + code.grants + "\"}";
		}
		return "{\"resultCode\":\"" + resultCode + "\"}";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
		new RedeemServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/redeemserver/codes.csv"));
		System.out.println("Redeem server stand-in on http://localhost:" + port + "/redeem");
	}
}
