// Stand-in for app-theme-helper's blue grey material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooO0O0_2 {
    _500(0xFF607D8B),
    _600(0xFF546E7A);

    private final int color;

    OooO0O0_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
