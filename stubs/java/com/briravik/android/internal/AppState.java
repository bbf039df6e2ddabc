// Stand-in for the analytics SDK's AppState (com.briravik.android.internal), which records the
// app's state for its events. The SDK can't be had: written from the callers in src/main/java
// (HeapPageviewTrackerImpl, HeapSessionTrackerImpl), the members called only.
package com.briravik.android.internal;

/** The app state the SDK's trackers report to. */
public interface AppState {

  /** An activity of the given name started. */
  void receiveActivity(String activityName);

  /** The app came to the foreground. */
  void receiveAppForeground();

  /** The app went to the background. */
  void receiveAppBackground();
}
