/*
 * Starts loading a stream for the given request through a new AdLoaderSession bound to the
 * context, and returns the Future for that load.
 */
package app.ads2;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.Future;

public final class StreamFetcher2 {
   public static Future<InputStream> fetchStream(Context context, CacheOffering streamRequest) {
      return new AdLoaderSession(context).loadStream(streamRequest);
   }
}
