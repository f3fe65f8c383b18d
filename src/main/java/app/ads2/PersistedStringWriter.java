/*
 * Sink that hands each written string to ScreenState.fireTrackingUrls, together with the context
 * and url stored at construction.
 */
package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

final class PersistedStringWriter implements StringSink {
  private final Context context;
  private final String tag;

  PersistedStringWriter(ScreenState receiver, Context context, String url) {
    this.context = context;
    tag = url;
  }

  @Override
  public final void write(String s) {
    AdServiceLocator.getScreenState();
    ScreenState.fireTrackingUrls(context, tag, s);
  }
}
