// Stand-in for the analytics SDK's scion front end: the events and user properties it is given go to the service connection on the worker.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.measurement.ConsentSettings;
import app.measurement.EventListener;

final class ScionFrontend extends ScionComponent {
    final HourTimer hourTimer;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String appInstanceId;

    ScionFrontend(Scion scion) {
        super(scion);
        this.hourTimer = new HourTimer(scion.getClock());
    }

    @Override
    protected final boolean onInitialize() {
        return false;
    }

    static void OooooOO(ScionFrontend frontend, Boolean enabled, boolean persist) {
        frontend.OooO0oo();
        if (persist && enabled != null) {
            frontend.scion.getPreferences().getSharedPreferences().edit().putBoolean("measurement_enabled", enabled.booleanValue()).apply();
        }
    }

    static void access$800(ScionFrontend frontend, ConsentSettings settings, int priority, long timestamp, boolean reset, boolean force) {
    }

    final boolean isMeasurementEnabled() {
        return this.scion.getPreferences().getSharedPreferences().getBoolean("measurement_enabled", true);
    }

    final void logEvent(String origin, String name, Bundle params, boolean internal, boolean realtime, long timestamp) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        this.scion.getWorker().enqueue(new LogEventTask(this, origin, name, timestamp, copy, internal, realtime, false, null));
    }

    final void OooOo0O(String origin, String name, long timestamp, Bundle params) {
        OooOo0o(origin, name, timestamp, params, true, true, false, null);
    }

    final void OooOo0o(String origin, String name, long timestamp, Bundle params, boolean internal, boolean realtime, boolean interceptor, String appId) {
        OooO0oo();
        checkInitialized();
        if (!isMeasurementEnabled()) {
            this.scion.getLog().verbose().log("Event not sent since app measurement is disabled");
            return;
        }
        for (EventListener listener : this.listeners) {
            listener.onEvent(origin, name, new Bundle(params), timestamp);
        }
        this.scion.getServiceConnector().logEvent(new EventParcel(name, params, origin, timestamp), origin);
    }

    final void setUserProperty(String origin, String name, Object value, long timestamp) {
        this.scion.getWorker().enqueue(new SetUserPropertyTask(this, name, origin, value, timestamp));
    }

    final void Oooo0oO(String name, String origin, Object value, long timestamp) {
        OooO0oo();
        checkInitialized();
        if (!isMeasurementEnabled()) {
            this.scion.getLog().verbose().log("User property not set since app measurement is disabled");
            return;
        }
        this.scion.getServiceConnector().setUserProperty(new UserAttributeParcel(name, timestamp, value, origin));
    }

    final void Oooo0OO(ConsentSettings settings) {
        OooO0oo();
        this.scion.getPreferences().getSharedPreferences().edit().putString("consent_settings", settings.serialize()).apply();
    }

    final void OooOoO(long timestamp, boolean clearStored) {
    }

    final void Oooo0(EventListener listener) {
        this.listeners.add(listener);
    }

    final void OooOoo(String id) {
        this.appInstanceId = id;
    }

    final String cachedAppInstanceId() {
        return this.appInstanceId;
    }
}
