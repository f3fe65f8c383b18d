/*
 * Executor that posts each task to one Handler, so tasks run on that handler's thread in the order
 * they are posted.
 */
package app.ads2;

import android.os.Handler;

import java.util.concurrent.Executor;

final class HandlerExecutor implements Executor {
    private final Handler handler;

    HandlerExecutor(HandlerHost handlerHost, Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
