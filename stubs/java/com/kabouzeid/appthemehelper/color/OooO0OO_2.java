// Stand-in for app-theme-helper's brown material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooO0OO_2 {
    _600(0xFF6D4C41);

    private final int color;

    OooO0OO_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
