/*
 * Captures a result reference, an origin, a name and a flag, so that a user-property lookup on the
 * service connector happens later, on whichever thread runs this task.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Passes the lookup to getServiceConnector().getUserProperties with null as the second argument. This runnable neither
 * sets nor notifies the reference itself.
 */
final class RequestLegacyUserPropertiesTask implements Runnable {
    
    final AtomicReference result;
    final ScionFrontend frontend;
    final String origin;
    final String name;
    final boolean includeInternal;
    
    /**
     * The third string parameter is accepted but never stored, so it has no effect on the lookup.
     */
    RequestLegacyUserPropertiesTask(ScionFrontend owner,
                            AtomicReference result,
                            String unused,
                            String origin,
                            String name,
                            boolean includeInternal) {
        this.frontend = owner;
        this.result = result;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
    }
    
    @Override
    public final void run() {
        AtomicReference ref = this.result;
        String origin = this.origin;
        String name = this.name;
        boolean flag = this.includeInternal;
        // The connector is fetched from scion only when run executes, so the lookup uses the
        // connector current at that time rather than at construction.
        this.frontend.scion.getServiceConnector().getUserProperties(ref, null, origin, name, flag);
    }
}
