// Stand-in for the part of an ad component that AbstractAdSession.getRequestInfo and
// AdCreationResult.getRenderer return: the renderer that hooks a new ad web
// view up to the component. Nothing implements the component.
package app.ads2;

public interface RequestInfo {
    void render(AdWebView adView, boolean interstitial);
}
