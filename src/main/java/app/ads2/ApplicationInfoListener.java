/*
 * Two callbacks: a no-argument preparation signal and the delivery of an ApplicationInfo.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;

public interface ApplicationInfoListener {

  void onPrepare();

  void onApplicationInfo(ApplicationInfo applicationInfo);
}
