// Stand-in for app-theme-helper's blue material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooO00o_2 {
    _800(0xFF1565C0);

    private final int color;

    OooO00o_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
