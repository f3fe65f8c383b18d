/*
 * Builds a fresh AdRequestParams2 on every get. It combines the current version info and string
 * with a new random UUID as the request id, an empty extras JSONObject, and the fixed flags false
 * and true. Because the id is generated per call, each request gets its own id.
 */
package app.ads2;

import ads.search.AdServiceLocator;

import org.json.JSONObject;

public final class RtbRequestProvider implements Provider3 {
   private final Provider2<VersionInfo> versionProvider;
   private final Provider2<String> stringProvider;

   public RtbRequestProvider(Provider2<VersionInfo> versionProvider, Provider2<String> stringProvider) {
      this.versionProvider = versionProvider;
      this.stringProvider = stringProvider;
   }

   @Override
   public final Object get() {
      VersionInfo version = this.versionProvider.get();
      String value = this.stringProvider.get();
      AdServiceLocator.getScreenState();
      String requestId = ScreenState.randomUuid();
      JSONObject extras = new JSONObject();
      return Preconditions2.checkNotNullWithMessage(new AdRequestParams2(requestId, version, value, extras, false, true), "Cannot return null from a non-@Nullable @Provides method");
   }
}
