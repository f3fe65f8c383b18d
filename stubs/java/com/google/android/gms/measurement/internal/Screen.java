// Stand-in for the analytics SDK's screen record: a screen's name, class and id, and how it was set.
package com.google.android.gms.measurement.internal;

final class Screen {
    final String name;
    final String screenClass;
    final long id;
    boolean OooO0Oo;
    final boolean explicit;
    final long timestamp;

    Screen(String name, String screenClass, long id) {
        this(name, screenClass, id, false, 0L);
    }

    Screen(String name, String screenClass, long id, boolean explicit, long timestamp) {
        this.name = name;
        this.screenClass = screenClass;
        this.id = id;
        this.OooO0Oo = false;
        this.explicit = explicit;
        this.timestamp = timestamp;
    }
}
