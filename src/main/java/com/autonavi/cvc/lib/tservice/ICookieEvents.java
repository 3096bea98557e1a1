/*
 * Lets an AsServer load its stored session cookie and save it again. A saved null means the cookie
 * was cleared.
 */
package com.autonavi.cvc.lib.tservice;

import com.web.http.cookie.store.SessionCookie;

/**
 * 会话 cookie 的读取与保存
 */
public interface ICookieEvents {
	SessionCookie OnLoadCookie(AsServer server);

	void OnSaveCookie(AsServer server, SessionCookie cookie);
}
