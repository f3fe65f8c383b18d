// Stand-in for one of the analytics SDK's generated messages: only its default instance is named.
package com.google.android.gms.internal.measurement;

public final class o000oOoO_2 {
    static final o000oOoO_2 zza = new o000oOoO_2();
}
