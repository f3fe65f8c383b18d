/*
 * Passes the assets response to DefaultEventHandler and adds no behaviour.
 */
package app.ads2;

public final class LoaderWrapper extends DefaultEventHandler {
    public LoaderWrapper(HttpAssetsResponse item) {
        super(item);
    }
}
