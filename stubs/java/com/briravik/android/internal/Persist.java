// Stand-in for the analytics SDK's Persist (com.briravik.android.internal), its event store. The
// SDK can't be had: written from the callers in src/main/java (HeapBailer), the members called only.
package com.briravik.android.internal;

/** The SDK's event store. */
public interface Persist {

  /** Closes the store; HeapBailer calls it when the SDK disables itself. */
  void close();
}
