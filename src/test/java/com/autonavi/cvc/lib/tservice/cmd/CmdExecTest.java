/*
 * Runs cmd_Gas_Query_List's exec against the HttpFixture server and checks each stage in turn: the
 * path and query it sends, the reply parsed into a TRet_Gas_Query_List, and the cmdErr it gives
 * for a server error code, a cut-off document and an unreachable server. The last test writes the
 * command's cache file, reads it back and checks expiry. Each test sets http.reply before calling
 * exec, because the fixture answers every request with whatever reply holds at that moment.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static org.junit.Assert.*;

import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A command's exec against a small HTTP server: request, reply, parse, cache. */
@RunWith(RobolectricTestRunner.class)
public class CmdExecTest {

	/**
	 * Gives each test a fresh folder for the cache file and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public HttpFixture http = new HttpFixture();

	@Test
	public void parsesStatusAndList() throws Exception {
		// Two gases, the second with only a name, so the parser has to accept an entry that lacks
		// every other field.
		http.reply = HttpFixture.ok("<total>2</total><gases>"
				+ "<gas><id>g1</id><info><name>A</name><latitude>39.9</latitude><longitude>116.4</longitude>"
				+ "<price93>7.50</price93><images><item><url>/a.jpg</url><thumbbytes>12</thumbbytes></item></images></info></gas>"
				+ "<gas><id>g2</id><info><name>B</name></info></gas></gases>");
		cmd_Gas_Query_List cmd = new cmd_Gas_Query_List();
		// The asserts below tie 116.4 to longitude, "9" to type and 2 to page. citycode is
		// expected to be left out of the query entirely rather than sent empty.
		cmd.putParams(39.9, 116.4, 3000, "9", 10, 2, null);
		_CmdRet ret = cmd.exec(http.server);
		assertEquals("/ws/gas/query/list/", http.path);
		assertEquals("116.4", http.params.get("longitude"));
		assertEquals("9", http.params.get("type"));
		assertEquals("2", http.params.get("page"));
		assertFalse(http.params.containsKey("citycode"));
		// compress is never passed to putParams, so the command adds it to the query itself.
		assertEquals("true", http.params.get("compress"));
		// A cmdErr of 1 is success here; it matches the code 1 that HttpFixture.ok wraps around
		// the body.
		assertEquals(1, ret.cmdErr);
		assertTrue(ret.IsDataUseable());
		TRet_Gas_Query_List list = (TRet_Gas_Query_List) ret.data;
		assertEquals(2, list.f_total);
		assertEquals(2, list.gas.size());
		// list.gas holds plain objects, so each entry is cast. Name, longitude and picture come
		// from inside each gas's info element, and the first images item becomes f_picture.
		TRet_Gas_Query_List.Gas first = (TRet_Gas_Query_List.Gas) list.gas.get(0);
		assertEquals("A", first.f_name);
		assertEquals(116.4, first.f_longitude, 1e-9);
		assertEquals("/a.jpg", first.f_picture.f_url);
		assertEquals(12, first.f_picture.f_thumbbytes);
		assertEquals("B", ((TRet_Gas_Query_List.Gas) list.gas.get(1)).f_name);
	}

	@Test
	public void serverCodeAndBrokenDocumentAreErrors() throws Exception {
		// A well-formed reply with code 5 passes that code on as cmdErr, and the data is not
		// usable.
		http.reply = "<autoclub><code>5</code><Result>false</Result></autoclub>";
		_CmdRet ret = new cmd_Gas_Query_List().exec(http.server);
		assertEquals(5, ret.cmdErr);
		assertFalse(ret.IsDataUseable());

		// Code 1 alone does not make data usable: a document cut off after the gases tag gives
		// 10011 and no data.
		http.reply = "<autoclub><code>1</code><gases>";
		ret = new cmd_Gas_Query_List().exec(http.server);
		assertEquals(10011, ret.cmdErr);
		assertNull(ret.data);

		// With the server stopped the connection fails, and exec returns 10016 rather than
		// throwing.
		http.stop();
		assertEquals(10016, new cmd_Gas_Query_List().exec(http.server).cmdErr);
	}

	@Test
	public void cacheEnvelopeKeepsDataUntilItExpires() throws Exception {
		cmd_Gas_Query_List cmd = new cmd_Gas_Query_List();
		File file = cmd.getCacheFile(http.server, false, tmp.getRoot().getPath());
		TRet_Gas_Query_List data = new TRet_Gas_Query_List();
		data.f_total = 7;

		cmd.toCacheFile(file, data, cmd_Abstract_Base.EXPIRE_ONE_HOUR);
		_Cache cache = cmd.fromCacheFile(file);
		assertEquals(7, ((TRet_Gas_Query_List) cache.data).f_total);
		assertFalse(cache.isExpired());
		// Two hours is 7,200,000 ms, past the one-hour expiry. Moving create_time back by that
		// much turns isExpired true, so expiry is measured from create_time in milliseconds.
		cache.create_time -= 2 * 3600 * 1000L;
		assertTrue(cache.isExpired());

		cmd.toCacheFile(file, data, cmd_Abstract_Base.EXPIRE_NEVER);
		cache = cmd.fromCacheFile(file);
		// Under EXPIRE_NEVER even a create_time of 0 is not expired.
		cache.create_time = 0;
		assertFalse(cache.isExpired());
		assertTrue(cache.data instanceof TRet_Abstract_Base);
	}
}
