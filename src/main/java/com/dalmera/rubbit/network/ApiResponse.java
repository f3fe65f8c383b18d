package com.dalmera.rubbit.network;

import app.persistence.ColumnName;
import app.persistence.Persisted;

/**
 * Envelope of every reply from the app's own server: a status flag and, on success, the reply
 * body read as T.
 */
public class ApiResponse<T> {
    @Persisted
    @ColumnName("status")
    private boolean status;

    @Persisted
    @ColumnName("response")
    private T response;

    public boolean getStatus() {
        return status;
    }

    public T getResponse() {
        return response;
    }
}
