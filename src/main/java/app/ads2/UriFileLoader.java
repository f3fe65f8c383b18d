/*
 * Interceptor that ignores its input and returns an already completed future holding the parsed
 * query parameters of the stored URI.
 */
package app.ads2;

import android.net.Uri;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class UriFileLoader implements Interceptor {
  private final Uri uri;
  private final ScreenState owner;

  UriFileLoader(ScreenState owner, Uri uri) {
    this.owner = owner;
    this.uri = uri;
  }

  @Override
  public final ListenableFuture intercept(Object unused) {
    // The parse runs on the calling thread inside intercept, so any exception it throws reaches
    // the caller directly instead of failing the returned future.
    return Futures.immediateFuture(ScreenState.parseQueryParams(uri));
  }
}
