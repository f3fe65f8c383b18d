/*
 * Handles one key type, named by its type URL. It parses serialized keys and templates and builds
 * primitives of class P from a parsed message; that step may throw GeneralSecurityException.
 */
package app.ads2;

import java.security.GeneralSecurityException;

public interface KeyTypeHandler<P> {
    Class<P> getKeyClass();

    ContentSource createKeyData(com.google.android.gms.internal.ads.o7 serializedKeyProto);

    com.google.android.gms.internal.ads.g6 createKeyTemplate(com.google.android.gms.internal.ads.o7 serializedKeyTemplateFormat);

    P getPrimitive(ContentSource messageLite) throws GeneralSecurityException;

    P parseKey(com.google.android.gms.internal.ads.o7 serializedKeyProto);

    String getTypeUrl();
}
