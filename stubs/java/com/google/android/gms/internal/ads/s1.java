package com.google.android.gms.internal.ads;

import app.ads2.ProtoMessage;

// Stand-in for the ad SDK's key type manager base: the key proto class and the key formats that KeyManagerBase hands it.
public abstract class s1<KeyProtoT extends ProtoMessage> {
    private final Class<KeyProtoT> keyProtoClass;
    private final u1<?, KeyProtoT>[] keyFormats;

    @SafeVarargs
    protected s1(Class<KeyProtoT> keyProtoClass, u1<?, KeyProtoT>... keyFormats) {
        this.keyProtoClass = keyProtoClass;
        this.keyFormats = keyFormats;
    }
}
