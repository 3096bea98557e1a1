/*
 * Round-trips objects through JsonHelper2 as text and as files: a config with its dictionary items
 * and a SessionCookie must come back as their own types with their fields. Empty, null or
 * unreadable text, and a file that does not exist, all come back as null, never as an exception.
 */
package com.autonavi.cvc.lib.task;

import static org.junit.Assert.*;

import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.web.http.cookie.store.SessionCookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Objects kept as text in prefs and as files, as the config, cookie and history are. */
@RunWith(RobolectricTestRunner.class)
public class JsonHelper2Test {

	@Test
	public void storedObjectsComeBackTyped() {
		TRet_Config_Base config = new TRet_Config_Base();
		config.f_md5 = "abc";
		TRet_Config_Base.TDicItem item = new TRet_Config_Base.TDicItem();
		item.f_id = "3";
		item.f_title = "93#";
		config.gas_gas_type.add(item);

		// toJson and fromJson round-trip, and the result is cast back, so the type itself must be
		// kept in the text.
		TRet_Config_Base back = (TRet_Config_Base) JsonHelper2.fromJson(JsonHelper2.toJson(config));
		assertEquals("abc", back.f_md5);
		assertEquals("93#", ((TRet_Config_Base.TDicItem) back.gas_gas_type.get(0)).f_title);

		SessionCookie cookie = new SessionCookie("sid", "1");
		assertEquals("sid", ((SessionCookie) JsonHelper2.fromJson(JsonHelper2.toJson(cookie))).getName());

		// save returns true when the file was written to the application's storage, and load reads
		// it back by the same name.
		assertTrue(JsonHelper2.save(config, "history.dat", RuntimeEnvironment.getApplication()));
		assertEquals("abc", ((TRet_Config_Base) JsonHelper2.load("history.dat", RuntimeEnvironment.getApplication())).f_md5);
	}

	@Test
	public void emptyOrUnreadableTextIsNull() {
		assertNull(JsonHelper2.fromJson(""));
		assertNull(JsonHelper2.fromJson(null));
		// Text that cannot be read gives null, not an exception.
		assertNull(JsonHelper2.fromJson("not base64 of an object"));
		assertNull(JsonHelper2.load("missing.dat", RuntimeEnvironment.getApplication()));
	}
}
