package app.ads2;

/**
 * get() returns the same instance that was given to of(). A null value is passed to the check only
 * at get(), not when it is created.
 */
public final class ProvidedValue implements Provider3 {
    private final com.google.android.gms.internal.ads.o0oOOo_2 value;

    private ProvidedValue(com.google.android.gms.internal.ads.o0oOOo_2 value) {
        this.value = value;
    }

    public static ProvidedValue of(com.google.android.gms.internal.ads.o0oOOo_2 value) {
        return new ProvidedValue(value);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.o0oOOo_2 value = this.value;
        return (com.google.android.gms.internal.ads.o0oOOo_2) Preconditions2.checkNotNullWithMessage(value, "Cannot return null from a non-@Nullable @Provides method");
    }
}
