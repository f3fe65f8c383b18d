// Stand-in for the analytics SDK's script runner state: the event transaction that the scripts' "internal.eventLogger" function logs into.
package analytics.internal;

public final class PropertySource {
    public final EventTransaction transaction;

    public PropertySource(EventTransaction transaction) {
        this.transaction = transaction;
    }
}
