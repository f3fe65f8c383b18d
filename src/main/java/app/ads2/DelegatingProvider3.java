/*
 * Provider3 whose get calls requestSpec.create on every invocation, with no caching.
 */
package app.ads2;

public final class DelegatingProvider3 implements Provider3 {
    private final RequestSpec2 requestSpec;

    public DelegatingProvider3(RequestSpec2 requestSpec) {
        this.requestSpec = requestSpec;
    }

    @Override
    public final Object get() {
        return requestSpec.create();
    }
}
