/*
 * Registry of ResultCallback listeners that fans each key/value pair out to every registered
 * listener on its bound executor.
 */
package app.ads2;

import java.util.Set;

import app.core.ResultCallback;

public final class AppEventDispatcher extends ListenerRegistry<ResultCallback> implements KeyValueCallback {
    public AppEventDispatcher(Set<ExecutorBinding<ResultCallback>> set) {
        super(set);
    }

    @Override
    public final synchronized void onKeyValue(String key, String value) {
        notifyListeners(new StringPairConsumer(key, value));
    }
}
