/*
 * Event listener that ignores the config value and, only when its owner's matchesHash accepts the
 * source map, runs a PlayerReleaser on the owner's executor.
 */
package app.ads2;

import java.util.Map;

final class ConfigListener implements EventListener2<Object> {
    final ActiveViewTracker owner;

    ConfigListener(ActiveViewTracker owner) {
        this.owner = owner;
    }

    @Override // app.ads2.EventListener2
    public final void onEvent(Object currentConfig, Map<String, String> source) {
        if (!this.owner.matchesHash(source)) {
            return;
        }
        this.owner.executor.execute(new PlayerReleaser(this));
    }
}
