/*
 * Sets GservicesReader.cacheDirty on any change so the next read rebuilds the caches. The handler
 * argument is ignored.
 */
package analytics.internal;

import android.database.ContentObserver;
import android.os.Handler;

final class GservicesObserver extends ContentObserver {
    GservicesObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        GservicesReader.cacheDirty.set(true);
    }
}
