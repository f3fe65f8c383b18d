package app.ads2;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

// Stand-in for the ad SDK's HTTP cache directory supplier: the folder
// under the app's cache directory that the request queue's disk cache keeps its entries in.
final class CacheDirectoryProvider implements DiskBasedCache.FileSupplier {
    private final Context context;

    CacheDirectoryProvider(Context context) {
        this.context = context;
    }

    @Override
    public final File get() {
        return new File(this.context.getCacheDir(), "volley");
    }
}
