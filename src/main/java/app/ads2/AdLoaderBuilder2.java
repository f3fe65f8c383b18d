package app.ads2;

import android.content.Context;

public interface AdLoaderBuilder2 {
  /**
   * Sets the {@link Context}.
   *
   * @param context the context.
   * @return this builder for chaining.
   */
  AdLoaderBuilder2 forContext(Context context);

  /**
   * Sets the ad unit id and returns this builder for chaining.
   */
  AdLoaderBuilder2 forAdUnit(String adUnit);

  ValueSupplier2 build();
}
