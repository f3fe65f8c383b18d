/*
 * An exception that can carry an HttpAssetsResponse and a load time in milliseconds; only the
 * HttpAssetsResponse constructor leaves that response non-null.
 */
package app.ads2;

public class AdException3 extends Exception {
    private final HttpAssetsResponse adError;
    private long loadTimeMillis;

    public AdException3() {
        adError = null;
    }

    public AdException3(String cause) {
        super(cause);
        adError = null;
    }

    public AdException3(Throwable cause) {
        super(cause);
        adError = null;
    }

    /**
     * Sets no message or cause, so getMessage returns null for this form.
     */
    public AdException3(HttpAssetsResponse adError) {
        this.adError = adError;
    }

    /**
     * Package-private and final; until this is called the load time stays 0.
     */
    final void setLoadTimeMillis(long loadTimeMillis) {
        this.loadTimeMillis = loadTimeMillis;
    }
}
