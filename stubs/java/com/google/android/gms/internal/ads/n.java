// Stand-in for the ad SDK's ad shield program file filter: the store
// keeps no program files, so it accepts none.
package com.google.android.gms.internal.ads;

import java.io.File;

import app.ads2.CacheFileFilter;
import app.ads2.RefreshState;

final class n implements CacheFileFilter {
    n(AdShieldSignalProvider owner, RefreshState refreshState) {
    }

    @Override
    public final boolean accept(File file) {
        return false;
    }
}
