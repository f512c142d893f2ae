/*
 * Stand-in for the results service at http://service.example/enresh/, which can't be had here.
 * It answers the two actions that HttpPostRequest posts to by searching the made-up admissions
 * in stubs/admissions.tsv, and replies with a page shaped for the app's reader.
 */
package service;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultsService {

	// Columns of admissions.tsv.
	public static final int FIELD = 0, REGION = 1, QUOTA_RANK = 2, NATIONAL_RANK = 3, SEX = 4,
			PROVINCE = 5, CITY = 6, MAJOR = 7;
	static final int MOST = 20;

	private static HttpServer server;

	/** Listens on 127.0.0.1:80, where stubs/hosts points service.example. */
	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", ResultsService::answer);
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		List<String[]> rows;
		if (path.equals("/enresh/indexAction.php")) {
			rows = byRank(form);
		} else if (path.equals("/enresh/secondAction.php")) {
			rows = byMajor(form);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = page(rows).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2)
				form.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
		}
		return form;
	}

	/** The rows of the posted high-school field and quota region. */
	static List<String[]> rows(Map<String, String> form) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs", "admissions.tsv"), UTF_8)) {
			String[] row = line.split("\t");
			if (row[FIELD].equals(form.get("sreshte")) && row[REGION].equals(form.get("ssahmie")))
				rows.add(row);
		}
		return rows;
	}

	/** Quota rank at or after srsahmie, nearest first, at most MOST rows. */
	static List<String[]> byRank(Map<String, String> form) throws IOException {
		int rank;
		try {
			rank = Integer.parseInt(form.getOrDefault("srsahmie", "").trim());
		} catch (NumberFormatException e) {
			return new ArrayList<>();
		}
		List<String[]> rows = rows(form);
		rows.removeIf(row -> Integer.parseInt(row[QUOTA_RANK]) < rank);
		rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row[QUOTA_RANK])));
		return rows.subList(0, Math.min(MOST, rows.size()));
	}

	/** Admitted major containing sareshte and sauni; an empty value matches all. */
	static List<String[]> byMajor(Map<String, String> form) throws IOException {
		List<String[]> rows = rows(form);
		rows.removeIf(row -> !row[MAJOR].contains(form.getOrDefault("sareshte", ""))
				|| !row[MAJOR].contains(form.getOrDefault("sauni", "")));
		return rows;
	}

	/** HttpPostRequest drops the reply's first 201 lines and reads the table after them. */
	static String page(List<String[]> rows) {
		StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n");
		for (int line = 2; line <= 200; line++)
			page.append('\n');
		page.append("<table>\n");
		for (String[] row : rows) {
			page.append("<tr>");
			cell(page, "reshte", row[MAJOR]);
			cell(page, "keshvar", row[NATIONAL_RANK]);
			cell(page, "sahmie", row[QUOTA_RANK]);
			cell(page, "jens", row[SEX]);
			cell(page, "ostan", row[PROVINCE]);
			cell(page, "shahr", row[CITY]);
			page.append("</tr>\n");
		}
		return page.append("</table>\n</body></html>\n").toString();
	}

	static void cell(StringBuilder page, String name, String value) {
		page.append("<td><div class=\"").append(name).append("\">")
				.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</div></td>");
	}
}
