/*
 * Immutable pair of a provider id and a millisecond time value, which AdsDao writes to and reads
 * from the impressions log table.
 */
package ads.store;

public class ImpressionLog {
    private int providerId;
    private long totalImpressions;

    public ImpressionLog(int providerId, long totalImpressions) {
        this.providerId = providerId;
        this.totalImpressions = totalImpressions;
    }

    public int getProviderId() {
        return providerId;
    }

    public long getTotalImpressions() {
        return totalImpressions;
    }
}
