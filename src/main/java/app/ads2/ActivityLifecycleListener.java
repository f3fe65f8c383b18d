/*
 * Lets a listener claim an activity and then receive its pause and resume events.
 */
package app.ads2;

import android.app.Activity;

public interface ActivityLifecycleListener {
  boolean handles(Activity activity);

  void onActivityPaused(Activity activity);

  void onActivityResumed(Activity activity);
}
