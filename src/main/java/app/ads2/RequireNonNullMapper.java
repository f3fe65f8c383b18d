package app.ads2;

import app.marker.MarkerTypes;

import java.util.Objects;

/**
 * Wraps a non-null {@link MarkerTypes.MarkerItem} in a {@link MarkerWrapper}.
 */
final class RequireNonNullMapper implements MapFunction {

  static final MapFunction INSTANCE = new RequireNonNullMapper();

  private RequireNonNullMapper() {}

  @Override
  public final Object apply(Object obj) {
    // A null input throws NullPointerException before wrapping; the second MarkerWrapper argument
    // is always null.
    return new MarkerWrapper(Objects.requireNonNull(((MarkerTypes.MarkerItem) obj)),
        null);
  }
}
