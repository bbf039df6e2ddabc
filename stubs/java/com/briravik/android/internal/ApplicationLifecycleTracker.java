// Stand-in for the analytics SDK's ApplicationLifecycleTracker (com.briravik.android.internal). The
// SDK can't be had: written from the callers in src/main/java (HeapSessionTrackerImpl), the members
// called only.
package com.briravik.android.internal;

/** Tracks the application's lifecycle for the SDK. */
public interface ApplicationLifecycleTracker {

  /** The app came to the foreground. */
  void receiveAppForeground();
}
