// Stand-in for app-theme-helper's pink material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooOO0O_2 {
    _A700(0xFFC51162);

    private final int color;

    OooOO0O_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
