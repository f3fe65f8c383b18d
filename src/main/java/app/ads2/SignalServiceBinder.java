/*
 * Broadcasts context events to registered ContextLifecycleListener bindings: each bind method
 * wraps the context in its own event object and hands it to notifyListeners. addListener lets a
 * plain Runnable join the registry by wrapping it in a ListenerAdapter2 tied to this registry.
 */
package app.ads2;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SignalServiceBinder extends ListenerRegistry<ContextLifecycleListener> {

    public SignalServiceBinder(Set<ExecutorBinding<ContextLifecycleListener>> listeners) {
        super(listeners);
    }

    public final void addListener(Runnable action, Executor executor) {
        ListenerAdapter2 adapter = new ListenerAdapter2(this, action);
        addListener(adapter, executor);
    }

    public final void bindSignalsService(Context context) {
        ContextInjector injector = new ContextInjector(context);
        notifyListeners(injector);
    }

    public final void bindAdService(Context context) {
        ContextInitializer initializer = new ContextInitializer(context);
        notifyListeners(initializer);
    }

    public final void bindConfigService(Context context) {
        ContextConfigurer configurer = new ContextConfigurer(context);
        notifyListeners(configurer);
    }
}
