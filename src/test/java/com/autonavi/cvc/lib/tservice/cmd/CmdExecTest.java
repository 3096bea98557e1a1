package com.autonavi.cvc.lib.tservice.cmd;

import static org.junit.Assert.*;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A command's exec against a small HTTP server: request, reply, parse, cache. */
@RunWith(RobolectricTestRunner.class)
public class CmdExecTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	HttpServer http;
	String reply;
	AsServer server = new AsServer();

	/** The gas list as a command runs it. */
	static class GasList extends cmd_Abstract_Base {
		@Override
		public def_Abstract_Base OnCreateHandler(AsServer server) {
			return new def_Gas_Query_List_V20();
		}

		@Override
		public String getCmdDesc() {
			return "gas list";
		}
	}

	void serve(String body) throws Exception {
		reply = body;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] bytes = reply.getBytes("utf-8");
			ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		});
		http.start();
		server.setServerURL("http://127.0.0.1:" + http.getAddress().getPort());
	}

	@After
	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	@Test
	public void parsesStatusAndList() throws Exception {
		serve("<autoclub><code>1</code><Result>true</Result><total>2</total><gases>"
				+ "<gas><id>g1</id><info><name>A</name><latitude>39.9</latitude><longitude>116.4</longitude>"
				+ "<price93>7.50</price93><images><item><url>/a.jpg</url><thumbbytes>12</thumbbytes></item></images></info></gas>"
				+ "<gas><id>g2</id><info><name>B</name></info></gas></gases></autoclub>");
		_CmdRet ret = new GasList().exec(server);
		assertEquals(1, ret.cmdErr);
		assertTrue(ret.IsDataUseable());
		TRet_Gas_Query_List list = (TRet_Gas_Query_List) ret.data;
		assertEquals(2, list.f_total);
		assertEquals(2, list.gas.size());
		TRet_Gas_Query_List.Gas first = (TRet_Gas_Query_List.Gas) list.gas.get(0);
		assertEquals("A", first.f_name);
		assertEquals(116.4, first.f_longitude, 1e-9);
		assertEquals("/a.jpg", first.f_picture.f_url);
		assertEquals(12, first.f_picture.f_thumbbytes);
		assertEquals("B", ((TRet_Gas_Query_List.Gas) list.gas.get(1)).f_name);
	}

	@Test
	public void serverCodeAndBrokenDocumentAreErrors() throws Exception {
		serve("<autoclub><code>5</code><Result>false</Result></autoclub>");
		_CmdRet ret = new GasList().exec(server);
		assertEquals(5, ret.cmdErr);
		assertFalse(ret.IsDataUseable());

		reply = "<autoclub><code>1</code><gases>";
		ret = new GasList().exec(server);
		assertEquals(10011, ret.cmdErr);
		assertNull(ret.data);

		http.stop(0);
		http = null;
		assertEquals(10016, new GasList().exec(server).cmdErr);
	}

	@Test
	public void cacheEnvelopeKeepsDataUntilItExpires() throws Exception {
		server.setServerURL("http://127.0.0.1:1");
		GasList cmd = new GasList();
		File file = cmd.getCacheFile(server, false, tmp.getRoot().getPath());
		TRet_Gas_Query_List data = new TRet_Gas_Query_List();
		data.f_total = 7;

		cmd.toCacheFile(file, data, cmd_Abstract_Base.EXPIRE_ONE_HOUR);
		_Cache cache = cmd.fromCacheFile(file);
		assertEquals(7, ((TRet_Gas_Query_List) cache.data).f_total);
		assertFalse(cache.isExpired());
		cache.create_time -= 2 * 3600 * 1000L;
		assertTrue(cache.isExpired());

		cmd.toCacheFile(file, data, cmd_Abstract_Base.EXPIRE_NEVER);
		cache = cmd.fromCacheFile(file);
		cache.create_time = 0;
		assertFalse(cache.isExpired());
		assertTrue(cache.data instanceof TRet_Abstract_Base);
	}
}
