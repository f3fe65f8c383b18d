// Stand-in for the analytics SDK's debug flag owner (not in the first commit): its callers only pass it on.
package com.google.android.gms.measurement.internal;

final class oO000o00 {
}
