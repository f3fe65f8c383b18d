package app.ads2;

import android.annotation.TargetApi;

// Stand-in for the ad SDK's platform helper for API level 17: the step
// between PlatformCompat and WindowAttachedStorageInfo; what it changes for level 17 is not in the
// first commit, so it keeps PlatformCompat's behaviour.
@TargetApi(17)
public class JellyBeanMr1Compat extends PlatformCompat {
}
