/*
 * Creates threads whose task is wrapped so that failures are reported with the stack of the thread
 * that asked for the new thread.
 */
package com.briravik.android.internal;

import java.util.Arrays;
import java.util.concurrent.ThreadFactory;

public class HeapThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(final Runnable runnable) {
    final StackTraceElement[] trace = Thread.currentThread().getStackTrace();

    // Drops the first element and copies the rest now, because the creating stack is gone by the
    // time the task runs.
    final StackTraceElement[] snapshot =
        Arrays.copyOfRange(trace, 1, trace.length);

    final Runnable wrapped = new Runnable() {
      @Override
      public void run() {
        try {
          runnable.run();
        } catch (final Exception e) {
          HeapAssert.fail(e, snapshot);
        } catch (final Error e) {
          HeapAssert.fail(e, snapshot);
          throw e;
        }
      }
    };

    return new Thread(wrapped);
  }
}
