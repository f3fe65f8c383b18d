// Stand-in for the ad SDK's stored ad shield program: its info and age.
// No program is stored or run (the downloaded program is not rebuilt), so nothing implements it.
package app.ads2;

import com.google.android.gms.internal.ads.ld;

public interface CachedInfo {
    ld getInfo();

    boolean isOlderThan(long seconds);

    boolean isExpired();
}
