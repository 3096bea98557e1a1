package com.autonavi.cvc.app.aacgas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListenerRegistry {
  /**
   * This set is not synchronized, so add, remove and snapshotListeners all guard it with the same
   * lock.
   */
  protected Set listeners;

  public ListenerRegistry() {
    super();
    listeners = new HashSet();
  }

  public final synchronized void addListener(Object listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public final synchronized void removeListener(Object listener) {
    if (listener != null) {
      listeners.remove(listener);
    }
  }

  /**
   * Callers iterate over a copy so listeners can unregister themselves during a callback.
   */
  public final synchronized List snapshotListeners() {
    List snapshot = new ArrayList();
    for (Object l : listeners) {
      snapshot.add(l);
    }
    return snapshot;
  }
}
