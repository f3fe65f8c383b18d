// Stand-in for the base of the ad SDK's protocol message classes: what
// the built messages are cast through.
package com.google.android.gms.internal.ads;

public abstract class q8 {
}
