/*
 * Holds an application context and a callback. When the callback is null, a NoOpAdView is
 * substituted so the delegate field is never null.
 */
package app.ads2;

import android.content.Context;

import app.callback2.Observer;

public final class ConfigCache implements Observer {

  private final Context context;
  private final InstreamAdInterface delegate;
  private final Object lock = new Object();
  private final ListenerForwarder listenerHolder = new ListenerForwarder(null);

  public ConfigCache(Context context, InstreamAdInterface callback) {
    this.delegate = callback != null ? callback : new NoOpAdView();
    // Keeping the application context means a passed Activity context is not retained by this
    // object.
    this.context = context.getApplicationContext();
  }

}
