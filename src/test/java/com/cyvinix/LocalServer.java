package com.cyvinix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test-only local HTTP endpoint on 127.0.0.1 (stands in for the ad, statistics and download
 * servers): answers a path with the body set for it (404 otherwise) and records each request.
 */
public final class LocalServer {
	/**
	 * Requests are kept in arrival order with their query. Tests clear the queue before the call
	 * they check.
	 */
	public final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	/**
	 * A concurrent map because answers are read on the server's thread while the test may still be
	 * setting them.
	 */
	private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = answers.get(exchange.getRequestURI().getPath());
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
			exchange.close();
		});
		server.start();
	}

	public void answer(String path, byte[] body) {
		answers.put(path, body);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** An address on 127.0.0.1 where nothing listens. */
	public static String closedUrl(String path) throws IOException {
		// Binds a free port and closes it at once, so a connection to that address is refused.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		return "http://127.0.0.1:" + port + path;
	}

	/** An address on 127.0.0.1 that takes one connection, keeps it for millis without answering, then drops it. */
	public static String stalledUrl(String path, long millis) throws IOException {
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		// accept runs on its own thread so the method returns at once. The one client is held for
		// millis, then both sockets close. Any error there is dropped.
		new Thread(() -> {
			try (ServerSocket s = socket; Socket client = s.accept()) {
				Thread.sleep(millis);
			} catch (Exception e) {
			}
		}).start();
		return "http://127.0.0.1:" + socket.getLocalPort() + path;
	}
}
