// Stand-in for the analytics SDK's HeapPageviewTracker (com.briravik.android.internal), the
// interface HeapPageviewTrackerImpl implements. The SDK can't be had: written from that
// implementation, its members only.
package com.briravik.android.internal;

import android.content.res.Configuration;

/** Turns activity lifecycle callbacks into pageviews. */
public interface HeapPageviewTracker {

  /** The activity of the given name started. */
  void activityStarted(String activityName);

  /** The activity of the given name went from oldConfig to newConfig. */
  void activityConfigChanged(String activityName, Configuration newConfig, Configuration oldConfig);
}
