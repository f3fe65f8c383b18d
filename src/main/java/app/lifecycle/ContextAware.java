package app.lifecycle;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 一个持有 context 以及多个 {@link OnContextAvailableListener} 对象的辅助类。
 * 你可以 {@link #attach(Context)} 一个 Context 以及调用 {@link #register(OnContextAvailableListener) } 注册监听
 */

public final class ContextAware
{
    private volatile Context context;

    // hold on to at most one Context at a time;

    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 注册 Context 准备就绪的监听
     */
    public void register(OnContextAvailableListener listener)
    {
        // When a context is already attached, the new listener is called at once, and before it is
        // added to the set.
        if (context != null)
        {
            listener.onContextAvailable(context);
        }
        // Set semantics: registering the same listener twice keeps one entry. The copy-on-write
        // set lets attach iterate while other threads register.
        listeners.add(listener);
    }

    /**
     * 清除 Context 对象，之后注册的监听器不再立即收到通知。
     */
    public void detach()
    {
        // Listeners stay registered, so the next attach notifies all of them again.
        context = null;
    }

    /**
     * 分配一个 Context 并通知所有已注册的监听器
     */
    public void attach(Context context) {
        // The field is set before the loop, so a listener registering during notification gets
        // this context immediately. The loop's snapshot does not call it a second time.
        this.context = context;
        for (OnContextAvailableListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }
}
