// Stand-in for the analytics SDK's builder marker argument (not in the first commit).
package com.google.android.gms.internal.measurement;

final class OooO00o_2 {
}
