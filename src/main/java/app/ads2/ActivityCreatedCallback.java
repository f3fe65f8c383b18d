/*
 * Captures an activity and its saved-state Bundle. When registerLifecycleCallbacks receives an
 * ActivityLifecycleCallbacks object, it replays onActivityCreated on it with those two values.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityCreatedCallback implements LifecycleRegistrar {
  private final Activity activity;
  private final Bundle savedState;

  ActivityCreatedCallback(ActivityHost host, Activity activity, Bundle savedState) {
    this.activity = activity;
    this.savedState = savedState;
  }

  @Override
  public final void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
    callbacks.onActivityCreated(activity, savedState);
  }
}
