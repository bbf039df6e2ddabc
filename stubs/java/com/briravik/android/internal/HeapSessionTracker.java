// Stand-in for the analytics SDK's HeapSessionTracker (com.briravik.android.internal), the
// interface HeapSessionTrackerImpl implements. The SDK can't be had: written from that
// implementation, its members only.
package com.briravik.android.internal;

/** Follows the app between foreground and background for sessions. */
public interface HeapSessionTracker {

  /** The app came to the foreground. */
  void appForegrounded();

  /** The app went to the background. */
  void appBackgrounded();
}
