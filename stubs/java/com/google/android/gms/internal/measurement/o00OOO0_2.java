// Stand-in for the analytics SDK's message metadata type (not in the first commit).
package com.google.android.gms.internal.measurement;

public final class o00OOO0_2 {
}
