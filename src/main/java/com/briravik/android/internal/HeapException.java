/*
 * A checked exception for library errors, built from a message, a cause, or both.
 */
package com.briravik.android.internal;

public class HeapException extends Exception {
  public HeapException(final String message) {
    super(message);
  }

  public HeapException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public HeapException(final Throwable cause) {
    super(cause);
  }
}
