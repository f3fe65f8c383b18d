/*
 * Gson-mapped body of the pulse reply; the token flag defaults to true, so a reply lacking it is
 * treated as valid.
 */
package com.dalmera.rubbit.pulse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.persistence.ColumnName;
import app.persistence.Persisted;

class PulseResponse {
    @Persisted
    @ColumnName("isFirebaseTokenValid")
    boolean firebaseTokenValid = true;

    private PulseResponse() {
    }
}
