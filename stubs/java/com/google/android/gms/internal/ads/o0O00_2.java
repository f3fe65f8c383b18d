// Stand-in for the ad SDK's refreshable that its ad view module binds to an executor (not in the
// first commit): AdapterProvider and AdapterModuleFactory bind it; nothing implements it here.
package com.google.android.gms.internal.ads;

import app.ads2.Refreshable;

public interface o0O00_2 extends Refreshable {
}
