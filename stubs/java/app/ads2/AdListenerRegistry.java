// Stand-in for the ad SDK's listener registry of a loaded ad: the native
// ad loader adds its listener forwarder to it before it reports the ad. What the loaded native ad
// tells these listeners is not in the first commit, so none is kept.
package app.ads2;

import app.ads.AdListener;

public final class AdListenerRegistry {

    public final void addListener(AdListener listener) {
    }
}
