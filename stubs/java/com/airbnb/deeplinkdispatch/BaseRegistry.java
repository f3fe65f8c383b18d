// Stand-in for DeepLinkDispatch's registry: not served by Maven Central in the form this app uses; only what this app calls.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The deep links of one module. A URI goes to the entry that matches it with the fewest
 * placeholders, the first such entry when several do.
 */
public class BaseRegistry {

    private final List<DeepLinkEntry> entries;

    /**
     * matchIndex holds the library's prebuilt match tables; this stand-in matches the entries
     * themselves and needs none. pathSegmentReplacementKeys names the configurable path parts,
     * which the app has none of.
     */
    public BaseRegistry(List<DeepLinkEntry> entries, List<String> matchIndex, String[] pathSegmentReplacementKeys) {
        this.entries = entries;
    }

    /**
     * The matching entry, with the placeholder values put in parameters; null when none matches.
     */
    DeepLinkEntry idxMatch(Uri uri, Map<String, String> parameters) {
        DeepLinkEntry best = null;
        int bestPlaceholders = Integer.MAX_VALUE;
        Map<String, String> bestParameters = null;
        for (DeepLinkEntry entry : entries) {
            Map<String, String> found = new HashMap<>();
            int placeholders = entry.match(uri, found);
            if (placeholders >= 0 && placeholders < bestPlaceholders) {
                best = entry;
                bestPlaceholders = placeholders;
                bestParameters = found;
            }
        }
        if (best != null) {
            parameters.putAll(bestParameters);
        }
        return best;
    }
}
