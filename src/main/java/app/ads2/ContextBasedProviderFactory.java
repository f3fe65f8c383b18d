/*
 * Provider that builds a new SignalsClientTask on each get, using the Context its injected
 * provider supplies at that moment.
 */
package app.ads2;

import android.content.Context;

public final class ContextBasedProviderFactory implements Provider3 {
  private final Provider2<Context> contextProvider;

  public ContextBasedProviderFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public final Object get() {
    Context context = contextProvider.get();
    return new SignalsClientTask(context);
  }
}
