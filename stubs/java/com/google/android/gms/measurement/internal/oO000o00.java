// Stand-in for the analytics SDK's debug flag owner: its callers only pass it on.
package com.google.android.gms.measurement.internal;

final class oO000o00 {
}
