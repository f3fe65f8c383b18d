package com.google.android.gms.internal.ads;

// Stand-in for an ad SDK module: the three values that SetProvider,
// StringFactory and oO00o0 provide from it, as it was built with them.
public final class oO0OOO00 {
    private final Object value;
    private final String name;
    private final Object other;

    public oO0OOO00(Object value, String name, Object other) {
        this.value = value;
        this.name = name;
        this.other = other;
    }

    public final Object OooO00o() {
        return this.value;
    }

    public final String OooO0O0() {
        return this.name;
    }

    public final Object OooO0OO() {
        return this.other;
    }
}
