/*
 * Callback through which the app initializer reports whether its startup work succeeded.
 */
package com.autonavi.cvc.app.aacgas;

/**
 * Registered with AppInitializer to learn, on the main thread, that init has finished.
 */
public interface InitListener {
  void onInitFinished(boolean success);
}
