// Stand-in for the analytics SDK's environment object: the scion hands it out; callers only ask for it.
package com.google.android.gms.measurement.internal;

final class OooO0O0_2 {
}
