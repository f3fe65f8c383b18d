package app.ads2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Objects;

/**
 * Wraps a non-null {@link AdvertisingIdClient.Info} in an {@link AdIdInfo}.
 */
final class RequireNonNullMapper implements Transformer {

  static final Transformer INSTANCE = new RequireNonNullMapper();

  private RequireNonNullMapper() {}

  @Override
  public final Object apply(Object obj) {
    // A null input throws NullPointerException before wrapping; the second AdIdInfo argument
    // is always null.
    return new AdIdInfo(Objects.requireNonNull(((AdvertisingIdClient.Info) obj)),
        null);
  }
}
