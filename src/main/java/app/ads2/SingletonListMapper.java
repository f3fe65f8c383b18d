package app.ads2;

import java.util.Collections;

final class SingletonListMapper implements Transformer {
  static final Transformer INSTANCE = new SingletonListMapper();

  private SingletonListMapper(){}

  @Override
  public final Object apply(Object input) {
    // Input must be a NativeAdController; any other type throws ClassCastException.
    return Collections.singletonList(
        com.google.android.gms.internal.ads.q0.OooO0oO((NativeAdController) input));
  }
}
