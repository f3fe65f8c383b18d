/*
 * Process-wide holder for a user agent string, created on the first getInstance call and returned
 * by every later call.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class SingletonHelper {
  private static SingletonHelper instance = null;

  String userAgent;

  private SingletonHelper() {}

  public static SingletonHelper getInstance() {
    if (instance == null) {
      instance = new SingletonHelper();
    }
    return instance;
  }
}
