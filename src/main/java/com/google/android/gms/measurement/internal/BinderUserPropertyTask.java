package com.google.android.gms.measurement.internal;

/**
 * Both branches hand over the same property and request; only whether getValue() on the property is
 * null decides which of the two handlers runs.
 */
final class BinderUserPropertyTask implements Runnable {

    final MeasurementServiceBinder service;

    final UserAttributeParcel property;

    final AppMetadata request;

    BinderUserPropertyTask(MeasurementServiceBinder owner, UserAttributeParcel property, AppMetadata request) {
        this.service = owner;
        this.property = property;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeasurementServiceBinder.o000OooO(this.service).OooO0o0();
        if (this.property.getValue() == null) {
            MeasurementServiceBinder.o000OooO(this.service).removeUserProperty(this.property, this.request);
        } else {
            MeasurementServiceBinder.o000OooO(this.service).setUserProperty(this.property, this.request);
        }
    }
}
