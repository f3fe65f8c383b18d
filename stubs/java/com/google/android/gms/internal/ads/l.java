// Stand-in for the ad SDK's ad shield program store: the downloaded
// program is not rebuilt, so no program is kept: nothing is stored and a new one is refused.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads2.CacheFileFilter;
import app.ads2.CachedInfo;
import app.ads2.CpuArchitecture;

final class l {
    l(Context context, CpuArchitecture architecture) {
    }

    final CachedInfo getStoredProgram(int mode) {
        return null;
    }

    final boolean storeProgram(kd response, CacheFileFilter filter) {
        return false;
    }
}
