/*
 * Declares three web view boolean flags, each false by default: permission disabling, the ad web
 * view factory, and the JavaScript engine.
 */
package app.ads2;

public final class WebViewFlags {
    public static Flag<Boolean> permissionDisabled = Flag.booleanFlag("gads:webview:permission:disabled", false);
    public static Flag<Boolean> adwebviewFactoryEnable = Flag.booleanFlag("gads:corewebview:adwebview_factory:enable", false);
    public static Flag<Boolean> javascriptEngine = Flag.booleanFlag("gads:corewebview:javascript_engine", false);
}
