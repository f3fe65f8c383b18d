/*
 * Carries a success value or an error value; status is true only when built from a success. The
 * protected empty constructor leaves all persisted fields at defaults.
 */
package com.dalmera.extractorplugin.internal.libs.task;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class TaskResult<Success, Error> {

    @Persisted
    @ColumnName("success")
    protected Success success;

    @Persisted
    @ColumnName("status")
    protected boolean  status;

    @Persisted
    @ColumnName("error")
    protected Error    error;

    protected TaskResult() {
    }

    public TaskResult (Success success) {
        this.success = success;
        this.status = true;
    }

    /**
     * The Void argument only tells this constructor apart from the success one.
     */
    public TaskResult (Error error, Void ignored) {
        this.error = error;
        this.status = false;
    }

    public Error getError() {
        return error;
    }

    public Success getSuccess() {
        return success;
    }

    public boolean getStatus() {
        return status;
    }
}
