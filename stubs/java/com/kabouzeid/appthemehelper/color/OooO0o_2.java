// Stand-in for app-theme-helper's cyan material palette: not served by Maven Central; only what this app calls.
package com.kabouzeid.appthemehelper.color;

public enum OooO0o_2 {
    _700(0xFF0097A7),
    _900(0xFF006064);

    private final int color;

    OooO0o_2(int color) {
        this.color = color;
    }

    /**
     * The shade as an ARGB colour.
     */
    public int OooO0Oo() {
        return color;
    }
}
