/*
 * Passes the name of each started activity to AppState. Configuration changes are received, but
 * neither Configuration is used.
 */
package com.briravik.android.internal;

import android.content.res.Configuration;

// Track the lifecycle callbacks for an android Activity.
public class HeapPageviewTrackerImpl implements HeapPageviewTracker {
  public final AppState appState;
  public static final String TAG = "HeapPageviewTrackerImpl";

  public HeapPageviewTrackerImpl(AppState appState) {
    this.appState = appState;
  }

  @Override
  public void activityStarted(String activityName) {
    appState.receiveActivity(activityName);
  }

  @Override
  public void activityConfigChanged(
      String activityName,
      Configuration newConfig,
      Configuration oldConfig) {
  }
}
