package app.ads2;

import android.content.pm.ApplicationInfo;

// Stand-in for the ad SDK's default application info listener: it
// takes both calls and does nothing with them.
final class DefaultApplicationInfoListener implements ApplicationInfoListener {
    @Override
    public void onPrepare() {
    }

    @Override
    public void onApplicationInfo(ApplicationInfo applicationInfo) {
    }
}
