/*
 * Dependency provider that builds an AdResultHandler from a context, version info, ad response and
 * request snapshot. It binds that handler to the main executor in an ExecutorBinding. get fetches
 * every dependency from its provider on each call, so each call returns a new handler and binding.
 */
package app.ads2;

import android.content.Context;

public final class ContextProviderFactory2 implements Provider3 {
   private final ViewHolderBundle viewHolderBundle;
   private final Provider2<Context> contextProvider;
   private final Provider2<VersionInfo> versionInfoProvider;
   private final Provider2<AdResponse2> responseProvider;
   private final Provider2<AdRequestSnapshot> snapshotProvider;

   public ContextProviderFactory2(ViewHolderBundle viewHolderBundle, Provider2<Context> contextProvider,
      Provider2<VersionInfo> versionInfoProvider, Provider2<AdResponse2> responseProvider,
      Provider2<AdRequestSnapshot> snapshotProvider) {
      this.viewHolderBundle = viewHolderBundle;
      this.contextProvider = contextProvider;
      this.versionInfoProvider = versionInfoProvider;
      this.responseProvider = responseProvider;
      this.snapshotProvider = snapshotProvider;
   }

   public static ExecutorBinding<ResultListener> createProvider(ViewHolderBundle viewHolderBundle,
      Context context, VersionInfo versionInfo,
      AdResponse2 response, AdRequestSnapshot snapshot) {
      // Wrapping a freshly constructed binding means this check always passes. It keeps the
      // non-null contract of a provides-style method explicit.
      return Preconditions2.checkNotNullWithMessage(
         new ExecutorBinding<>(
            new AdResultHandler(context, versionInfo, response, snapshot), ThreadPools.mainExecutor
         ),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   @Override
   public final Object get() {
      return createProvider(
         this.viewHolderBundle,
         this.contextProvider.get(),
         this.versionInfoProvider.get(),
         this.responseProvider.get(),
         this.snapshotProvider.get()
      );
   }
}
