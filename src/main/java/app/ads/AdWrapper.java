/*
 * Wraps a VersionInfo2. wrap turns null into null, and the private constructor makes wrap the only
 * way to create an instance.
 */
package app.ads;

import app.ads2.VersionInfo2;

public final class AdWrapper {
   private final VersionInfo2 delegate;

   private AdWrapper(VersionInfo2 delegate) {
      this.delegate = delegate;
   }

   public static AdWrapper wrap(VersionInfo2 delegate) {
      return delegate != null ? new AdWrapper(delegate) : null;
   }
}
