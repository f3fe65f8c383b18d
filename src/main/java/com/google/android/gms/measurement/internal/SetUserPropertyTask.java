package com.google.android.gms.measurement.internal;

final class SetUserPropertyTask implements Runnable {
    final String name;
    final String origin;
    final ScionFrontend frontend;
    final long timestamp;
    final Object value;

    SetUserPropertyTask(ScionFrontend service, String name, String origin,
             Object value, long timestamp) {
        this.frontend = service;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The value stays an untyped Object and is passed on unchanged. Nothing here checks its
        // type or null.
        this.frontend.Oooo0oO(this.name, this.origin, this.value, this.timestamp);
    }
}
