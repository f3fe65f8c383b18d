package com.google.android.gms.internal.ads;

import app.ads2.ContentSource;

import java.security.GeneralSecurityException;

// Stand-in for the ad SDK's crypto key registry: makes keys and
// primitives by key type. Nothing in the app registers a key type, so both calls fail as they do
// for a type that is not registered.
public final class b2 {

    public static ContentSource newKey(i6 template) throws GeneralSecurityException {
        throw new GeneralSecurityException("No key manager for key type " + template.getTypeUrl());
    }

    public static <P> P getPrimitive(String typeUrl, byte[] serializedKey, Class<P> primitive) throws GeneralSecurityException {
        throw new GeneralSecurityException("No key manager for key type " + typeUrl);
    }
}
