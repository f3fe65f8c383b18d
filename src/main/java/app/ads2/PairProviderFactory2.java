/*
 * A Provider3 that, on each get, takes one value from each of its two providers and builds a new
 * combined object from them. Nothing is cached between calls, so every get returns a fresh object.
 */
package app.ads2;

public final class PairProviderFactory2 implements Provider3 {
    private final Provider2<com.google.android.gms.internal.ads.od> firstProvider;
    private final Provider2<uz0> secondProvider;

    private PairProviderFactory2(Provider2<com.google.android.gms.internal.ads.od> first, Provider2<uz0> second) {
        this.firstProvider = first;
        this.secondProvider = second;
    }

    /**
     * Static factory; because the constructor is private, this is the only way to build an
     * instance.
     */
    public static PairProviderFactory2 create(Provider2<com.google.android.gms.internal.ads.od> first, Provider2<uz0> second) {
        return new PairProviderFactory2(first, second);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.od first = this.firstProvider.get();
        uz0 second = this.secondProvider.get();
        return new com.google.android.gms.internal.ads.o0O0oo00_2(first, second);
    }
}
