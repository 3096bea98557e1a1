/*
 * Holds one server's address, version, user agent and session cookie, and treats holding a cookie
 * as being logged in. The cookie comes from the listener when one is set, from a reply's
 * Set-Cookie header, or from setCookie(SessionCookie). Only reply cookies and clearCookie are
 * passed back to the listener to be saved. CookieMgr copies a held cookie onto an outgoing
 * request.
 */
package com.autonavi.cvc.lib.tservice;

import com.web.http.cookie.store.SessionCookie;

import java.net.HttpURLConnection;

/**
 * 服务器：地址、协议版本、User-Agent 与登录会话的 cookie
 */
public class AsServer {

	String mServerURL = null;
	int mServerVersion = 0;
	String mAgent = null;
	ICookieEvents mCookieListener = null;
	SessionCookie mCookie = null;

	public void setServerURL(String url) {
		mServerURL = url;
	}

	public String getServerURL() {
		return mServerURL;
	}

	public void setServerVersion(int version) {
		mServerVersion = version;
	}

	public void setmAgent(String agent) {
		mAgent = agent;
	}

	public String getmAgent() {
		return mAgent;
	}

	/** 设置监听并读回保存的 cookie */
	public void setCookieListener(ICookieEvents listener) {
		mCookieListener = listener;
		if (listener != null) {
			// Loading happens when the listener is set, so whatever the listener returns replaces
			// any cookie already held.
			mCookie = listener.OnLoadCookie(this);
		}
	}

	/** 持有会话 cookie 即为已登录 */
	public boolean IsLogined() {
		return mCookie != null;
	}

	public SessionCookie getCookie() {
		return mCookie;
	}

	public void setCookie(SessionCookie cookie) {
		mCookie = cookie;
	}

	/** 取回复里的 Set-Cookie（name=value; ...）并保存 */
	public void setCookie(HttpURLConnection conn) {
		String header = conn.getHeaderField("Set-Cookie");
		if (header == null) {
			return;
		}
		// Only the text before the first ';' is used. "sid=ab12; Path=/" gives name "sid" and
		// value "ab12".
		String pair = header.split(";", 2)[0];
		int eq = pair.indexOf('=');
		// If there is no '=', or the name is empty, the current cookie stays unchanged.
		if (eq <= 0) {
			return;
		}
		mCookie = new SessionCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
		if (mCookieListener != null) {
			mCookieListener.OnSaveCookie(this, mCookie);
		}
	}

	public void clearCookie() {
		mCookie = null;
		if (mCookieListener != null) {
			mCookieListener.OnSaveCookie(this, null);
		}
	}

	public static class CookieMgr {
		/** 请求头带上 cookie */
		public static void applyCookie(HttpURLConnection conn, SessionCookie cookie) {
			// A null cookie throws NullPointerException here, so check IsLogined first.
			conn.setRequestProperty("Cookie", cookie.getName() + "=" + cookie.getValue());
		}
	}
}
