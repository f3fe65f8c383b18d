// Stand-in for one level of the analytics SDK's log: a message with up to three values.
package com.google.android.gms.measurement.internal;

import android.util.Log;

final class LogLevel {
    private final o0O0oo0o_2 log;
    private final int priority;

    LogLevel(o0O0oo0o_2 log, int priority) {
        this.log = log;
        this.priority = priority;
    }

    final void OooO00o(String message) {
        write(message, null, null, null, 0);
    }

    final void OooO0O0(String message, Object arg1) {
        write(message, arg1, null, null, 1);
    }

    final void OooO0OO(String message, Object arg1, Object arg2) {
        write(message, arg1, arg2, null, 2);
    }

    final void OooO0Oo(String message, Object arg1, Object arg2, Object arg3) {
        write(message, arg1, arg2, arg3, 3);
    }

    private void write(String message, Object arg1, Object arg2, Object arg3, int count) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        Object[] args = {arg1, arg2, arg3};
        for (int i = 0; i < count; i++) {
            text.append(i == 0 ? ": " : ", ").append(args[i]);
        }
        Log.println(this.priority, this.log.OooOoo(), text.toString());
    }
}
