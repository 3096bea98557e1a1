/*
 * Declares no members, so implementing it adds no behavior.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

public interface ViewEventListener {	
}
