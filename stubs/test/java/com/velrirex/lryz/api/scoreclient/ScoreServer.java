// A stand-in for the game's score server, not the real thing: it keeps in memory the scores
// submitted to it and answers pages of them, on 127.0.0.1 only. Leaderboard.server points at it.
// Run it on its own:  java stubs/test/java/com/velrirex/lryz/api/scoreclient/ScoreServer.java [port]
// (port 8090 by default, Leaderboard's default address).
package com.velrirex.lryz.api.scoreclient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {
	/** One stored score: day is the epoch day it was submitted on (the daily board is today's). */
	public static final class Entry {
		public final int mode;
		public final String name;
		public final double score;
		public final long day;

		Entry(int mode, String name, double score, long day) {
			this.mode = mode;
			this.name = name;
			this.score = score;
			this.day = day;
		}
	}

	public final List<Entry> entries = new ArrayList<>();
	private final HttpServer http;

	public ScoreServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/submit", ex -> {
			Map<String, String> form = form(ex);
			add(Integer.parseInt(form.get("mode")), form.get("name"),
					Double.parseDouble(form.get("score")), 0);
			answer(ex, "ok");
		});
		http.createContext("/scores", ex -> answer(ex, page(form(ex))));
		http.start();
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public synchronized void add(int mode, String name, double score, int daysAgo) {
		entries.add(new Entry(mode, name, score, LocalDate.now().toEpochDay() - daysAgo));
	}

	public void stop() {
		http.stop(0);
	}

	/** type 0 is today's board, 1 the whole history; best first, ranks from 1. */
	private synchronized String page(Map<String, String> form) {
		int mode = Integer.parseInt(form.get("mode"));
		boolean daily = "0".equals(form.get("type"));
		int offset = Integer.parseInt(form.get("offset"));
		int count = Integer.parseInt(form.get("count"));
		long today = LocalDate.now().toEpochDay();
		List<Entry> board = new ArrayList<>();
		for (Entry e : entries) {
			if (e.mode == mode && (!daily || e.day == today)) {
				board.add(e);
			}
		}
		board.sort((a, b) -> Double.compare(b.score, a.score));
		int mine = -1;
		for (int i = 0; i < board.size() && mine < 0; i++) {
			if (board.get(i).name.equals(form.get("name"))) {
				mine = i;
			}
		}
		if ("1".equals(form.get("mine")) && mine >= 0) {
			offset = mine / count * count;
		}
		StringBuilder rows = new StringBuilder();
		for (int i = offset; i < Math.min(offset + count, board.size()); i++) {
			rows.append(rows.length() > 0 ? "," : "").append(row(board.get(i), i));
		}
		return "{\"total\":" + board.size() + ",\"offset\":" + offset + ",\"scores\":[" + rows + "]"
				+ (mine >= 0 ? ",\"me\":" + row(board.get(mine), mine) : "") + "}";
	}

	private static String row(Entry e, int index) {
		String name = e.name.replace("\\", "\\\\").replace("\"", "\\\"");
		return "{\"rank\":" + (index + 1) + ",\"name\":\"" + name + "\",\"score\":" + e.score + "}";
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("score server stand-in on " + server.address());
	}
}
