/*
 * Captures a user-property write at construction and replays it when its GuardedTask base calls
 * execute. It passes origin, name, the value wrapped by ObjectWrapper, the persist flag and the
 * inherited creationTime to the manager's service.
 */
package analytics.internal;

import app.common.client.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

final class SetUserPropertyTask extends GuardedTask {
    final AnalyticsManager manager;
    final String origin;
    final String name;
    final Object value;
    final boolean persist;

    SetUserPropertyTask(AnalyticsManager owner, String originValue, String nameValue, Object newValue,
            boolean isPersisted) {
        super(owner, true);
        this.manager = owner;
        this.origin = originValue;
        this.name = nameValue;
        this.value = newValue;
        this.persist = isPersisted;
    }

    @Override
    final void execute() {
        // Throws if getService returns null, so the write is not sent.
        Preconditions.checkNotNull(AnalyticsManager.getService(this.manager)).setUserProperty(this.origin, this.name,
                ObjectWrapper.wrap(this.value), this.persist, this.creationTime);
    }
}
