package app.ads2;

import ads.ScreenState;
import android.net.Uri;

final class UriFileLoader implements Interceptor {
  private final Uri uri;
  private final ScreenState owner;

  UriFileLoader(ScreenState owner, Uri uri) {
    this.owner = owner;
    this.uri = uri;
  }

  /**
   * The result is built from the query parameters of uri alone; the argument is not read.
   */
  @Override
  public final ListenableFuture intercept(Object unused) {
    return com.google.android.gms.internal.ads.q0.OooO0oO(ScreenState.parseQueryParams(uri));
  }
}
