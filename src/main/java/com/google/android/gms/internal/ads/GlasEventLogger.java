/*
 * Builds AdShieldLogEvent records and sends them through a client that is created asynchronously
 * on the given executor. Each public method funnels into log, which fills in the package name,
 * duration, shared status and an optional exception, tag and signal. It then chains on the client
 * task, so an event is only sent once the client exists, and the returned task yields false if
 * creating the client failed.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executor;

import app.ads2.GlasClient;
import app.ads2.GlasLogger;
import com.google.common.base.Throwables;
import app.tasks.Task;
import app.tasks.Tasks;

public final class GlasEventLogger {
    /**
     * Static, so setStatus changes events built afterwards by every logger instance; volatile so a
     * value written on one thread is seen by log on others.
     */
    private static volatile AdShieldLogEvent.Status status = AdShieldLogEvent.Status.UNKNOWN;
    private final Context context;
    private final Executor executor;
    private final Task<GlasClient> clientTask;

    private GlasEventLogger(Context context, Executor executors, Task<GlasClient> task) {
        this.context = context;
        this.executor = executors;
        this.clientTask = task;
    }

    public static GlasEventLogger create(Context context, Executor executor) {
        // Client creation runs on the executor, so create returns without waiting; a failure shows
        // up only as false from later log tasks.
        Task<GlasClient> task = Tasks.call(executor, () -> {
            return new GlasClient(context, "GLAS", null);
        });

        return new GlasEventLogger(context, executor, task);
    }

    private final Task<Boolean> log(int id, long duration, Exception ex, String signal, Map<String, String> extraLabels, String tag) {
        AdShieldLogEvent.Builder logBuilder = AdShieldLogEvent.newBuilder()
                .setPackageName(context.getPackageName())
                .setDuration(duration);
        // Status is read when the builder is filled, not when the event is sent.
        logBuilder.setStatus(status);
        if (ex != null) {
            logBuilder.setExceptionStack(Throwables.getStackTraceAsString(ex))
                    .setExceptionClass(ex.getClass().getName());
        }
        if (tag != null) {
            logBuilder.setTag(tag);
        }
        if (signal != null) {
            logBuilder.setSignal(signal);
        }
        // The event code goes on the GlasLogger, not into the proto. Each call gets its own
        // continuation on the executor.
        return clientTask.continueWith(executor, task -> {
            if (task.isSuccessful()) {
                GlasLogger logger = task.getResult()
                        .newLogger(((AdShieldLogEvent) logBuilder.build()).toByteArray());
                logger.setEventCode(id);
                logger.log();
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        });
    }

    static void setStatus(AdShieldLogEvent.Status code) {
        status = code;
    }

    public final Task<Boolean> logMessage(int id, String message) {
        return log(4007, 0L, null, null, null, message);
    }

    public final Task<Boolean> logException(int id, long duration, Exception ex) {
        return log(id, duration, ex, null, null, null);
    }

    public final Task<Boolean> logSignal(int id, long duration, String signal, Map<String, String> extraLabels) {
        return log(id, duration, null, signal, null, null);
    }

    public final Task<Boolean> logDuration(int eventCode, long duration) {
        return log(eventCode, duration, null, null, null, null);
    }
}
