/*
 * Provider that returns whatever the wrapped PolicySpec's create() yields, calling it again on
 * every get().
 */
package app.ads2;

public final class DelegatingProvider2 implements Provider3 {
    private final PolicySpec delegate;

    public DelegatingProvider2(PolicySpec policySpec) {
        this.delegate = policySpec;
    }

    @Override
    public final Object get() {
        Object result = this.delegate.create();
        return result;
    }
}
