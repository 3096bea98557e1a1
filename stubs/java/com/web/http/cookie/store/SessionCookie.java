package com.web.http.cookie.store;

import java.io.Serializable;

/**
 * Stand-in for the outside cookie-store library's SessionCookie, which no registry serves: a
 * session cookie's name and value, kept in prefs between runs.
 */
public class SessionCookie implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String value;

	public SessionCookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
