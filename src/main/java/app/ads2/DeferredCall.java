/*
 * Calls a named method with string arguments on an EventBridge from a background task, then posts
 * a RefreshTask for itself to the main handler; each instance registers with the listener registry
 * on construction.
 */
package app.ads2;

import ads.search.AdServiceLocator;

public final class DeferredCall extends BackgroundTask2 {
    final AppContext adapterRef;
    final EventBridge callbackTarget;
    private final String methodName;
    private final String[] methodArgs;

    @Override // app.ads2.BackgroundTask2
    public final void doInBackground() {
        try {
            this.callbackTarget.invoke(this.methodName, this.methodArgs);
        } finally {
            ScreenState.mainHandler.post(new RefreshTask(this));
        }
    }

    DeferredCall(AppContext adapter, EventBridge callbackTarget, String methodName, String[] methodArgs) {
        this.adapterRef = adapter;
        this.callbackTarget = callbackTarget;
        this.methodName = methodName;
        this.methodArgs = methodArgs;
        AdServiceLocator.getListenerRegistry().register(this);
    }
}
