package app.util.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/// Handler bound to a given Looper whose dispatchMessage cannot be overridden.
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * Final, so subclasses cannot alter Handler's standard callback-then-handleMessage dispatch
     * order.
     */
    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
