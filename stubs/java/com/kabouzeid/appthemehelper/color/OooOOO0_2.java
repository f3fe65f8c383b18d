// Stand-in for app-theme-helper's red material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooOOO0_2 {
    _900(0xFFB71C1C);

    private final int color;

    OooOOO0_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
