package com.dalmera.rubbit.pulse;

import app.persistence.ColumnName;
import app.persistence.Persisted;

/**
 * Pulse reply body. firebaseTokenValid is read from "isFirebaseTokenValid" and starts as true.
 */
class PulseResponse {
    @Persisted
    @ColumnName("isFirebaseTokenValid")
    boolean firebaseTokenValid = true;

    private PulseResponse() {
    }
}
