/*
 * Interceptor that decodes a JSON input stream synchronously and returns the result in an
 * already-completed future.
 */
package app.ads2;

import android.util.JsonReader;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Decodes a JSON input stream and returns the result as a completed future.
 */
final class JsonStreamParser implements Interceptor {

  private final AdResponseParcel parser;

  JsonStreamParser(AdResponseParcel parser) {
    this.parser = parser;
  }

  @Override
  public final ListenableFuture intercept(Object input) throws IOException {
    AdResponseParcel parser = this.parser;
    InputStream in = (InputStream) input;
    // The reader uses the platform default charset, since none is given.
    InputStreamReader reader = new InputStreamReader(in);
    JsonReader jsonReader = new JsonReader(reader);
    SignalParams decoder = new SignalParams(jsonReader);

    // The bundle is built from the parser's extras. Any IOException raised while reading escapes
    // intercept rather than failing the returned future.
    return Futures.immediateFuture(decoder.encodeBundle(parser.extras));
  }
}
