/*
 * Combines JS message handling and bridge callbacks with per-event listener registration and
 * removal.
 */
package app.ads2;

public interface EventChannel extends JsMessageHandler, JsBridgeCallback {

    public void addListener(String event, EventListener2<? super EventChannel> listener);

    public void removeListener(String event, EventListener2<? super EventChannel> listener);

}
