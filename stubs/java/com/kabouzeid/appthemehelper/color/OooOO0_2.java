// Stand-in for app-theme-helper's grey material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooOO0_2 {
    _900(0xFF212121);

    private final int color;

    OooOO0_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
