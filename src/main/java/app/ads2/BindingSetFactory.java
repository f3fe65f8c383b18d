/*
 * Provider that turns the injected set of VideoEndListener bindings into a
 * LifecycleEventDispatcher by asking the ViewHolderBundle to build an adapter set from it.
 */
package app.ads2;

import java.util.Set;

public final class BindingSetFactory implements Provider3 {
    private final ViewHolderBundle bundle;
    private final Provider2<Set<ExecutorBinding<VideoEndListener>>> setProvider;

    public BindingSetFactory(ViewHolderBundle viewHolderBundle, Provider2<Set<ExecutorBinding<VideoEndListener>>> provider) {
        bundle = viewHolderBundle;
        setProvider = provider;
    }

    /**
     * The dispatcher returned by createAdapterSet goes through the non-null check with the
     * standard provides message before it is handed out.
     */
    public static LifecycleEventDispatcher provideBindings(ViewHolderBundle viewHolderBundle, Set<ExecutorBinding<VideoEndListener>> bindingSet) {
        return Preconditions2.checkNotNullWithMessage(viewHolderBundle.createAdapterSet(bindingSet), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideBindings(bundle, setProvider.get());
    }
}
