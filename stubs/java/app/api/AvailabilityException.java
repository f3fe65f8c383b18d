// Stand-in for Play services' availability failure: the connection
// result of each API key that was asked.
package app.api;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;

import app.common.api.ApiKey;

public class AvailabilityException extends Exception {
    private final ArrayMap<ApiKey<?>, ConnectionResult> results;

    public AvailabilityException(ArrayMap<ApiKey<?>, ConnectionResult> results) {
        this.results = results;
    }
}
