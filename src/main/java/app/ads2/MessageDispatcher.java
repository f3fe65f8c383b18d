package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A {@link Handler} that routes every dispatched message through an overridable hook.
 */
public class MessageDispatcher extends Handler {
  public MessageDispatcher(Looper looper) {
    super(looper);
  }

  protected void handleMessageInternal(Message msg) {
    // Default path. An override that skips super loses normal Handler callback and handleMessage
    // handling.
    super.dispatchMessage(msg);
  }

  /** Passes the message on to {@link #handleMessageInternal}. */
  @Override
  public final void dispatchMessage(Message msg) {
    // Final, so every message goes through the hook.
    handleMessageInternal(msg);
  }
}
