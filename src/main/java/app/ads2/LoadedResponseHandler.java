/*
 * Intercepts a loaded FieldPair by recording it on the AdHolder and then checking the renderer
 * names listed in its ad configs. Only first-party renderers lead on to
 * CachedFetcher.fetchWithRenderer; any other case yields a future of null.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Iterator;

final class LoadedResponseHandler implements Interceptor {
    private final AdLoader4 owner;
    private final AdHolder holder;
    private final CachedFetcher state;

    LoadedResponseHandler(AdLoader4 stateController, AdHolder uiUpdateWrapper, CachedFetcher callback) {
        this.owner = stateController;
        this.holder = uiUpdateWrapper;
        this.state = callback;
    }

    @Override
    public final ListenableFuture intercept(Object obj) {
        AdHolder uiUpdateWrapper = this.holder;
        CachedFetcher callback = this.state;
        FieldPair pair = (FieldPair) obj;
        // The pair is stored before the check, so the holder keeps the response even when the
        // result is null.
        uiUpdateWrapper.responseInfo = pair;
        Iterator<AdResponse2> it = pair.secondary.adConfigs.iterator();
        // Holds only when at least one renderer is listed and every listed renderer is first-party.
        boolean allFirstParty = true;
        boolean anyRenderer = false;
        // The outer loop stops at the first name that does not match.
        while (allFirstParty && it.hasNext()) {
            Iterator<String> it2 = it.next().renderers.iterator();
            while (it2.hasNext()) {
                if (!it2.next().contains("FirstPartyRenderer")) {
                    allFirstParty = false;
                    break;
                }
                anyRenderer = true;
            }
        }
        // Configs with renderers [FirstPartyRendererX] and [] give true. A single config with no
        // renderers gives false, because no renderer was seen.
        boolean z = allFirstParty && anyRenderer;
        if (!z) {
            return Futures.immediateFuture(null);
        }
        return callback.fetchWithRenderer(Futures.immediateFuture(pair));
    }
}
