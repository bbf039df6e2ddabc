/*
 * Shuts the library down once after an unhandled throwable. It logs the trace under the Heap tag,
 * closes the registered Persist and raises the flag that hasBailed reports.
 */
package com.briravik.android.internal;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HeapBailer {
  public static final String EXT_TAG = "Heap";

  public static Persist persist;

  public static final AtomicBoolean bailCalled = new AtomicBoolean(false);
  public static volatile boolean bailed = false;

  public static void bail(Throwable throwable) {
    try {
      // compareAndSet lets exactly one caller through. Concurrent and later calls return at once.
      if (!bailCalled.compareAndSet(false, true)) {
        return;
      }

      Log.e(
          EXT_TAG,
          "Disabling Heap due to unhandled exception/error:\n"
              + Log.getStackTraceString(throwable));

      if (persist != null) {
        persist.close();
      }

      bailed = true;
    } catch (final ThreadDeath td) {
      // ThreadDeath is rethrown so that stopping a thread still works. Every other throwable is
      // swallowed, so bail itself never throws.
      throw td;
    } catch (Throwable ignored) {
    }
  }

  public static boolean hasBailed() {
    return bailed;
  }

  /**
   * Must be set before bail for the store to be closed. A null value skips the close.
   */
  public static void setPersist(Persist p) {
    persist = p;
  }
}
