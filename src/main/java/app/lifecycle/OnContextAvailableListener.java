package app.lifecycle;

import android.content.Context;

/**
 * Called by ContextAware, possibly once at registration and again on every later attach.
 */
public interface OnContextAvailableListener {
    /** 当提供给定的 {@link Context} 时调用 */
    void onContextAvailable(Context context);
}
