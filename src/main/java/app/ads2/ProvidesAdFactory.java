/*
 * Binds a tracker from the given provider to ThreadPools.backgroundExecutor, producing a
 * VideoEndListener binding; get fetches the tracker anew on each call.
 */
package app.ads2;

public final class ProvidesAdFactory implements Provider3 {
    private final ViewHolderBundle bundle;
    private final Provider2<OmidSessionTracker> provider;

    public ProvidesAdFactory(ViewHolderBundle bundle, Provider2<OmidSessionTracker> trackerProvider) {
        this.bundle = bundle;
        this.provider = trackerProvider;
    }

    @Override
    public final Object get() {
        return ProvidesAdFactory.provideAd(this.bundle, this.provider.get());
    }

    public static ExecutorBinding<VideoEndListener> provideAd(ViewHolderBundle bundle, OmidSessionTracker tracker) {
        java.util.concurrent.Executor executor = ThreadPools.backgroundExecutor;
        String message = "Cannot return null from a non-@Nullable @Provides method";
        // The check receives a newly built binding and returns it; its message is the same one the
        // other provide factories use.
        return Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(tracker, executor), message);
    }
}
