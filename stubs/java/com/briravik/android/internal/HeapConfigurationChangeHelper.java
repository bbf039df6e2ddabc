// Stand-in for the analytics SDK's HeapConfigurationChangeHelper (com.briravik.android.internal),
// the interface HeapConfigurationChangeHelperImpl implements. The SDK can't be had: written from
// that implementation, its members only.
package com.briravik.android.internal;

import android.app.Activity;

/** Tells whether an activity is going through a configuration change. */
public interface HeapConfigurationChangeHelper {

  /** A configuration change starts. */
  void startConfigChange();

  /** The configuration change is over. */
  void finishConfigChange();

  /** Whether a configuration change is going on. */
  boolean isConfigChangeInProgress();

  /** Whether the activity is being recreated for a configuration change. */
  boolean activityIsChangingConfigurations(Activity activity);
}
