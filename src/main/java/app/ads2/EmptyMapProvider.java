/*
 * MapSignalSource that does not read the context or the requested keys. It returns an
 * already-completed future holding an immutable empty map, so callers never wait.
 */
package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class EmptyMapProvider implements MapSignalSource {
    @Override
    public final ListenableFuture<Map<String, String>> collect(Context context, Set<String> set) {
        return Futures.immediateFuture(Collections.emptyMap());
    }
}
