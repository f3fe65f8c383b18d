/*
 * Holds two lists of site configurations side by side. The constructor stores the given list
 * references directly, and the getters return them.
 */
package app.message;

import java.util.List;

import app.extractor3.SiteConfig;

public class SubscriptionLists {
    private List<SiteConfig> first;
    private List<SiteConfig> second;

    public SubscriptionLists(List<SiteConfig> first, List<SiteConfig> second) {
        this.first = first;
        this.second = second;
    }

    public List<SiteConfig> getSecond() {
        return second;
    }

    public List<SiteConfig> getFirst() {
        return first;
    }
}
