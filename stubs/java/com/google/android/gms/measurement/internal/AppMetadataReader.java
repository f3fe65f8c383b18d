// Stand-in for the analytics SDK's app metadata reader: the metadata the uploader keeps for one app.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

public final class AppMetadataReader implements Callable<Object> {
    private final Uploader source;
    private final String appId;

    public AppMetadataReader(Uploader source, String appId) {
        this.source = source;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        return this.source.appMetadata(this.appId);
    }
}
