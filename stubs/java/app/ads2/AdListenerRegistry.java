// Stand-in for the ad SDK's listener registry of a loaded ad (not in the first commit): the native
// ad loader adds its listener forwarder to it before it reports the ad. What the loaded native ad
// tells these listeners is not in the first commit.
package app.ads2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.ads.AdListener;

public final class AdListenerRegistry {
    private final Set<AdListener> listeners = new CopyOnWriteArraySet<>();

    public final void addListener(AdListener listener) {
        this.listeners.add(listener);
    }
}
