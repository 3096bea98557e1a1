/*
 * Receives the first date of a successful vehicle restriction query.
 */
package com.autonavi.cvc.app.aacgas.util;

public interface RestrictListener {

	void onRestrictChanged(String restrictDate);
}
