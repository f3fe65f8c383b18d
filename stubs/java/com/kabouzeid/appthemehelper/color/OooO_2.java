// Stand-in for app-theme-helper's green material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooO_2 {
    _500(0xFF4CAF50);

    private final int color;

    OooO_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
