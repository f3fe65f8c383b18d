// Stand-in for the analytics SDK's long flag holder value: its flag is not named here, so it reads 0.
package analytics.internal;

public final class DefaultLongValue implements LongValue {
    @Override
    public final long getValue() {
        return 0L;
    }
}
