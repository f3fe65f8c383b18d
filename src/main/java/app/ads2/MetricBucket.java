/*
 * Immutable named bucket with two bounds, a percent and a count. Equality and hashing use all five
 * values, and toString prints each field by name.
 */
package app.ads2;

import app.common.client.ObjectHelper;

public final class MetricBucket {
    private final double minBound;
    private final double maxBound;
    public final String name;
    public final double percent;
    public final int count;

    /**
     * Arguments in order: name, lower bound, upper bound, percent, count.
     */
    public MetricBucket(String str, double d, double d2, double d3, int i) {
        this.name = str;
        this.minBound = d;
        this.maxBound = d2;
        this.percent = d3;
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MetricBucket)) {
            return false;
        }
        MetricBucket other = (MetricBucket) obj;
        // The bounds are compared with ==, while percent uses Double.compare, which treats two NaN
        // values as equal and 0.0 and -0.0 as different.
        return ObjectHelper.equal(this.name, other.name) && this.maxBound == other.maxBound && this.minBound == other.minBound && this.count == other.count && Double.compare(this.percent, other.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hashCode(this.name, Double.valueOf(this.maxBound), Double.valueOf(this.minBound), Double.valueOf(this.percent), Integer.valueOf(this.count));
    }

    @Override
    public final String toString() {
        return ObjectHelper.toStringHelper(this).add("name", this.name).add("minBound", Double.valueOf(this.minBound)).add("maxBound", Double.valueOf(this.maxBound)).add("percent", Double.valueOf(this.percent)).add("count", Integer.valueOf(this.count)).toString();
    }
}
