/*
 * Supplies a new FileBackend built from the injected Context and AdWebViewBridge on each get()
 * call, returned after a not-null check. Instances come only from create, since the constructor is
 * private.
 */
package app.ads2;

import android.content.Context;

import app.core.FileBackend;

public final class ContextProvider implements Provider3 {

  private final ContextModule module;
  private final Provider2<Context> contextProvider;
  private final Provider2<AdWebViewBridge> cbProvider;

  private ContextProvider(
        ContextModule module, Provider2<Context> context,
        Provider2<AdWebViewBridge> cb) {
    this.module = module;
    this.contextProvider = context;
    this.cbProvider = cb;
  }

  public static ContextProvider create(
        ContextModule module, Provider2<Context> context,
        Provider2<AdWebViewBridge> cb) {
    return new ContextProvider(module, context, cb);
  }

  @Override
  public final Object get() {
    // A fresh FileBackend is built per call, and its third constructor argument is always null
    // here.
    return Preconditions2.checkNotNullWithMessage(
      new FileBackend(contextProvider.get(), cbProvider.get(), null),
      "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
