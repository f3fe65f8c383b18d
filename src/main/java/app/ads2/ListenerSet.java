/*
 * Passes an error code to the registered ErrorCodeListener bindings by handing the registry an
 * IntArgumentConsumer that carries the code.
 */
package app.ads2;

import java.util.Set;

public final class ListenerSet extends ListenerRegistry<ErrorCodeListener> implements ErrorCodeListener {
    public ListenerSet(Set<ExecutorBinding<ErrorCodeListener>> set) {
        super(set);
    }

    @Override
    public final void onErrorCode(int errorCode) {
        notifyListeners(new IntArgumentConsumer(errorCode));
    }
}
