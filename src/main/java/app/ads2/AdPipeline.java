/*
 * Holds five broadcasters and dispatchers given at construction. On runPipeline it hands them all
 * to the message handler of the given engine holder in one registerListeners call. The item event
 * broadcaster is passed wrapped by RunnableAdapter.of rather than directly.
 */
package app.ads2;

/**
 * Wires ad event listeners together.
 */
public final class AdPipeline {

    private final SetBroadcaster setBroadcaster;
    private final ItemEventBroadcaster eventBroadcaster;
    private final BundleAccumulator bundleAccumulator;
    private final LifecycleBroadcaster lifecycleBroadcaster;
    private final AppEventDispatcher appEventDispatcher;

    public AdPipeline(SetBroadcaster setBroadcaster, ItemEventBroadcaster eventBroadcaster, BundleAccumulator bundleAccumulator, LifecycleBroadcaster lifecycleBroadcaster, AppEventDispatcher appEventDispatcher) {
        this.setBroadcaster = setBroadcaster;
        this.eventBroadcaster = eventBroadcaster;
        this.bundleAccumulator = bundleAccumulator;
        this.lifecycleBroadcaster = lifecycleBroadcaster;
        this.appEventDispatcher = appEventDispatcher;
    }

    public final void runPipeline(JavascriptEngineHolder holder) {
        EngineEventListener registry = holder.messageHandler;
        SetBroadcaster setBroadcaster = this.setBroadcaster;
        BundleAccumulator bundleAccumulator = this.bundleAccumulator;
        LifecycleBroadcaster lifecycleBroadcaster = this.lifecycleBroadcaster;
        AppEventDispatcher appEventDispatcher = this.appEventDispatcher;
        ItemEventBroadcaster eventBroadcaster = this.eventBroadcaster;
        // getClass serves as a null check here: a null broadcaster throws NullPointerException
        // before anything is registered.
        eventBroadcaster.getClass();
        // The argument order differs from the constructor's, with the bundle accumulator second
        // and the wrapped event broadcaster last.
        registry.registerListeners(setBroadcaster, bundleAccumulator, lifecycleBroadcaster, appEventDispatcher, RunnableAdapter.of(eventBroadcaster));
    }
}
