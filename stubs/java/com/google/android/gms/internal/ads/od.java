// Stand-in for the ad SDK's web view options: handed through to the ad
// web view and its client; no caller reads a member of it. getDefault() gives the default options.
package com.google.android.gms.internal.ads;

public final class od {
    public static od getDefault() {
        return new od();
    }
}
