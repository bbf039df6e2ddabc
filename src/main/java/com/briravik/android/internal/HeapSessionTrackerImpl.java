/*
 * Forwards app foreground and background events to AppState. On foreground it also tells
 * ApplicationLifecycleTracker.
 */
package com.briravik.android.internal;

public class HeapSessionTrackerImpl implements HeapSessionTracker {
  public static final String TAG = "HeapSessionTrackerImpl";
  public final AppState appState;
  public final ApplicationLifecycleTracker appLifecycleTracker;

  public HeapSessionTrackerImpl(
      AppState appState,
      ApplicationLifecycleTracker appLifecycleTracker) {
    this.appState = appState;
    this.appLifecycleTracker = appLifecycleTracker;
  }

  @Override
  public void appForegrounded() {
    // On foreground the lifecycle tracker is told before AppState. On background only AppState
    // hears of it.
    appLifecycleTracker.receiveAppForeground();
    appState.receiveAppForeground();
  }

  @Override
  public void appBackgrounded() {
    appState.receiveAppBackground();
  }
}
