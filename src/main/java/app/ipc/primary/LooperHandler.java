package app.ipc.primary;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * {@link Handler} bound to a given {@link Looper} whose
 * {@link #dispatchMessage} cannot be overridden.
 */
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) { super(looper); }

    public LooperHandler(Looper looper, Callback callback) { super(looper, callback); }

    /**
     * Final, so subclasses keep Handler's order: message callback, then Callback, then
     * handleMessage.
     */
    @Override
    public final void dispatchMessage(Message msg) { super.dispatchMessage(msg); }
}
