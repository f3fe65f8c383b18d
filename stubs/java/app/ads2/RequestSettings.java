// Stand-in for the ad SDK's request configuration module: what
// RequestComponentBuilder.withRequestConfig takes; AdLoader4 passes one built with true. Its
// presence is what OptionalBundleSupplier reports as sdk_prefetch (served play-services-ads 19.0.1:
// zzdcu(boolean), read by zzcxu).
package app.ads2;

public final class RequestSettings implements OverrideSource {
    public RequestSettings(boolean prefetch) {
    }
}
