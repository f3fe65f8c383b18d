// Stand-in for the ad SDK's holder of the signal encrypter: the hybrid
// encrypter that encrypted signals use once it is set; nothing sets it for these stand-ins.
package com.google.android.gms.internal.ads;

import app.ads2.ByteTransform;

public final class fc {
    public static volatile ByteTransform hybridEncrypter;

    private fc() {
    }
}
