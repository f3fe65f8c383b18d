// Stand-in for the ad SDK's event handler of an ad web view: takes the request's ad size after the HTML load.
package app.ads2;

public interface WebViewEventHandler {
    void setRequestParams(AdSize requestParams);
}
