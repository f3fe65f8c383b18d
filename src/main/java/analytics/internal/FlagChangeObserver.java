/*
 * Content observer that, on any change notification, bumps the PhenotypeFlag generation so every
 * flag re-reads on its next get(); its constructor arguments are not kept.
 */
package analytics.internal;

import android.database.ContentObserver;
import android.os.Handler;

final class FlagChangeObserver extends ContentObserver {
    FlagChangeObserver(FlagSourceFactory flagSourceFactory, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        PhenotypeFlag.invalidate();
    }
}
