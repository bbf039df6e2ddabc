/*
 * Keeps a flag that marks a configuration change between startConfigChange and finishConfigChange,
 * and asks the Activity itself whether it is changing configurations.
 */
package com.briravik.android.internal;

import android.app.Activity;

public class HeapConfigurationChangeHelperImpl implements HeapConfigurationChangeHelper {

  public static final String TAG = "HeapConfigurationChangeHelperImpl";

  /**
   * Not volatile and not locked, so a read from another thread may not see the latest write.
   */
  public boolean inProgress = false;

  @Override
  public void startConfigChange() {
    inProgress = true;
  }

  @Override
  public void finishConfigChange() {
    inProgress = false;
  }

  @Override
  public boolean isConfigChangeInProgress() {
    return inProgress;
  }

  @Override
  public boolean activityIsChangingConfigurations(Activity activity) {
    return activity.isChangingConfigurations();
  }
}
