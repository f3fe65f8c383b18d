/*
 * Immutable record of a load state, a name and a version, with no methods beyond its constructor.
 */
package app.ads2;

import app.ads.base.LoadState;

public final class RequestConfig {
    private final LoadState client;
    private final String name;
    private final int version;

    public RequestConfig(LoadState loadState, String name, int version) {
        this.client = loadState;
        this.name = name;
        this.version = version;
    }
}
