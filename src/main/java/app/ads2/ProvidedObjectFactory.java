/*
 * Injection factory that pairs the ListenerHub from its provider with ThreadPools.mainExecutor in
 * a new ExecutorBinding. Every get() resolves the hub again and returns a fresh binding after
 * passing it through Preconditions2.checkNotNullWithMessage.
 */
package app.ads2;

public final class ProvidedObjectFactory implements Provider3 {
   private final PlaceholderHolder module;
   private final Provider2<ListenerHub> listenerHubProvider;

   private ProvidedObjectFactory(PlaceholderHolder module, Provider2<ListenerHub> listenerHubProvider) {
      this.module = module;
      this.listenerHubProvider = listenerHubProvider;
   }

   public static ProvidedObjectFactory create(PlaceholderHolder module, Provider2<ListenerHub> listenerHubProvider) {
      return new ProvidedObjectFactory(module, listenerHubProvider);
   }

   @Override
   public final Object get() {
      ListenerHub listenerHub = this.listenerHubProvider.get();
      return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<ListenerHub>(listenerHub, ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
   }
}
