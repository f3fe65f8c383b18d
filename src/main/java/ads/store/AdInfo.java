/*
 * Holds one ad's stored statistics as an immutable value: identifier, provider id, last impression
 * and click times in milliseconds, and click and impression totals. AdsDao builds it from a table
 * row and turns it back into column values.
 */
package ads.store;

public class AdInfo {
    private String identifier;
    private int providerId;
    private long lastImpressionMillis;
    private long lastClickMillis;
    private int totalClicks;
    private int totalImpressions;

    /**
     * Impression time comes before click time in the argument order, so callers must keep the
     * positions straight when passing the two longs.
     */
    public AdInfo(String identifier, int providerId, long lastImpressionMillis, long lastClickMillis, int totalClicks, int totalImpressions) {
        this.identifier = identifier;
        this.providerId = providerId;
        this.lastImpressionMillis = lastImpressionMillis;
        this.lastClickMillis = lastClickMillis;
        this.totalClicks = totalClicks;
        this.totalImpressions = totalImpressions;
    }

    public String getIdentifier() { return identifier; }

    public long getLastClickMillis() {
        return lastClickMillis;
    }

    public long getLastImpressionMillis() {
        return lastImpressionMillis;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getTotalImpressions() {
        return totalImpressions;
    }

    public int getTotalClicks() {
        return totalClicks;
    }
}
