// Stand-in for the analytics SDK's client-side event store: it keeps nothing, so every record goes to the service with its task.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

final class LocalEventStore {
    final boolean OooOo0O(EventParcel event) {
        return false;
    }

    final boolean OooOo0o(UserAttributeParcel property) {
        return false;
    }

    final boolean OooOo0(ConditionalPropertyParcel property) {
        return false;
    }

    final List<AbstractSafeParcelable> OooOOOo(int maxCount) {
        return null;
    }

    final void OooOOo0() {
    }

    final void OooOOo() {
    }
}
