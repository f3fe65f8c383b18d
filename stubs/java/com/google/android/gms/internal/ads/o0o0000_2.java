// Stand-in for the ad SDK's banner ad loader that AdFactoryProvider picks instead of the mediation loader when its
// flag is on: an AdRequestFilter of banner ads. Nothing in the first commit implements
// or builds it, so it stays abstract.
package com.google.android.gms.internal.ads;

import app.ads2.AdRequestFilter;
import app.ads2.AdViewAdapter;

public abstract class o0o0000_2 implements AdRequestFilter<AdViewAdapter> {
}
