/*
 * A one-method contract for anything that can be told to dismiss itself.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

public interface Dismissable {
	public void dismiss();
}
