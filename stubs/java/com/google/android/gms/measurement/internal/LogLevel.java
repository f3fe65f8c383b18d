// Stand-in for one level of the analytics SDK's log: a message with up to three values.
package com.google.android.gms.measurement.internal;

import android.util.Log;

final class LogLevel {
    private final MeasurementLog log;
    private final int priority;

    LogLevel(MeasurementLog log, int priority) {
        this.log = log;
        this.priority = priority;
    }

    final void log(String message) {
        write(message, null, null, null, 0);
    }

    final void log(String message, Object arg1) {
        write(message, arg1, null, null, 1);
    }

    final void log(String message, Object arg1, Object arg2) {
        write(message, arg1, arg2, null, 2);
    }

    final void log(String message, Object arg1, Object arg2, Object arg3) {
        write(message, arg1, arg2, arg3, 3);
    }

    private void write(String message, Object arg1, Object arg2, Object arg3, int count) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        Object[] args = {arg1, arg2, arg3};
        for (int i = 0; i < count; i++) {
            text.append(i == 0 ? ": " : ", ").append(args[i]);
        }
        Log.println(this.priority, this.log.getLogTag(), text.toString());
    }
}
