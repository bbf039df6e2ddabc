/*
 * Formats stack traces as strings for logging and offers assertion hooks that neither check nor
 * throw: notNull returns its argument unchanged.
 */
package com.briravik.android.internal;

import android.util.Log;

public class HeapAssert {

  public static String getStackTrace() {
    // The Throwable is created here, so the header line it adds is the one that gets stripped.
    return HeapAssert.getStackTrace(new Throwable());
  }

  public static String getStackTrace(Throwable t) {
    return HeapAssert.stripFirstStackTraceLine(
        Log.getStackTraceString(t));
  }

  // Assertions are disabled; this is a no-op.
  public static void is(boolean b) {
  }

  public static <T> T notNull(T obj) {
    return obj;
  }

  public static void fail(Throwable source) {
  }

  public static void fail(Throwable source, StackTraceElement[] trace) {
    new Throwable().setStackTrace(trace);
  }

  private static String stripFirstStackTraceLine(String trace) {
    // Drops the text before the first newline but keeps the newline itself, so the result starts
    // with "\n\tat". Text with no newline is returned whole.
    int nextLine = trace.indexOf('\n');
    if (nextLine < 0) {
      return trace;
    }
    return trace.substring(nextLine);
  }
}
