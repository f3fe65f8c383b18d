/*
 * Contract for a cancellable load: load may throw IOException or InterruptedException, and
 * cancellation is requested and queried separately.
 */
package app.ads2;

import java.io.IOException;

public interface Loadable {
  void cancelLoad();

  boolean isLoadCanceled();

  void load() throws IOException, InterruptedException;
}
