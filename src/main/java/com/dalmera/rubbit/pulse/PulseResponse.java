package com.dalmera.rubbit.pulse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
