/*
 * A JUnit rule that puts a real HTTP server on a free loopback port before each test, points its
 * AsServer at that port, and stops the server afterwards. Tests set reply before a command runs.
 * The handler serves that reply to every request and records the request's path and decoded query
 * parameters for the test to assert on. stop may be called early to make requests fail; the later
 * call from after() then does nothing.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * A small HTTP server for command tests, started around each test: it answers every request with
 * {@link #reply}, chunked (no Content-Length), and keeps the last request's path and parameters.
 * The server URL of {@link #server} points at it.
 */
public class HttpFixture extends ExternalResource {
	/**
	 * Commands given this AsServer send their requests to the fixture, because before() sets its
	 * URL.
	 */
	final AsServer server = new AsServer();
	/**
	 * Set back to null once stopped, so a second stop returns without doing anything.
	 */
	HttpServer http;
	/**
	 * Read by the server's handler at each request, so it must be set before the command runs.
	 */
	String reply = "";
	String path;
	/**
	 * Cleared at each request, so it only ever holds the last request's parameters.
	 */
	final Map<String, String> params = new HashMap<>();

	@Override
	protected void before() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			path = ex.getRequestURI().getPath();
			params.clear();
			// The raw query is split before decoding, so an encoded & or = inside a value does not
			// break a pair. Splitting at the first = only keeps any later = as part of the value.
			for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "utf-8"), URLDecoder.decode(kv[1], "utf-8"));
			}
			byte[] bytes = reply.getBytes("utf-8");
			// A length of 0 is what makes HttpServer send the body chunked.
			ex.sendResponseHeaders(200, 0);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		});
		http.start();
		// Reads back the port the system chose.
		server.setServerURL("http://127.0.0.1:" + http.getAddress().getPort());
	}

	/** A successful reply around the given body. */
	static String ok(String body) {
		// Code 1 with Result true is the success form; CmdExecTest sees it as cmdErr 1.
		return "<autoclub><code>1</code><Result>true</Result>" + body + "</autoclub>";
	}

	@Override
	protected void after() {
		stop();
	}

	void stop() {
		if (http != null) {
			// A delay of 0 stops at once, so any later request fails to connect.
			http.stop(0);
			http = null;
		}
	}
}
