package com.dalmera.rubbit.pulse;

import annotations.Expose;
import annotations.SerializedName;

/**
 * Pulse reply body. firebaseTokenValid is read from "isFirebaseTokenValid" and starts as true.
 */
class PulseResponse {
    @Expose
    @SerializedName("isFirebaseTokenValid")
    boolean firebaseTokenValid = true;

    private PulseResponse() {
    }
}
