/*
 * Callable that, on each call, builds a new AppMetadataFunction named "internal.appMetadata"
 * around an AppMetadataReader bound to the stored Uploader and app id; both fields are fixed at
 * construction, so repeated calls yield separate but equivalent functions.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMetadataReader;
import com.google.android.gms.measurement.internal.Uploader;

import java.util.concurrent.Callable;

import analytics.internal.AppMetadataFunction;

public final class AppMetadataTask implements Callable<Object> {
    public final Uploader owner;
    public final String appId;

    public AppMetadataTask(Uploader source, String appId) {
        this.owner = source;
        this.appId = appId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Uploader source = this.owner;
        String appId = this.appId;
        return new AppMetadataFunction("internal.appMetadata", new AppMetadataReader(source, appId));
    }
}
