/*
 * Provider3 that wraps a ConsentManager provider and, on each get(), builds a new
 * ContentOptOutListener around a freshly fetched ConsentManager; instances come only from the
 * static create().
 */
package app.ads2;

public final class ContentOptOutListenerFactory implements Provider3 {
  private final Provider2<ConsentManager> provider;

  private ContentOptOutListenerFactory(Provider2<ConsentManager> provider) {
    this.provider = provider;
  }

  public static ContentOptOutListenerFactory create(Provider2<ConsentManager> provider) {
    return new ContentOptOutListenerFactory(provider);
  }

  @Override
  public final Object get() {
    return new ContentOptOutListener(provider.get());
  }
}
