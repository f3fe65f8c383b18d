/*
 * Generic base that passes the key proto class and key formats to its superclass and also keeps
 * the class of the matching public key proto.
 */
package app.ads2;

public abstract class KeyManagerBase<KeyProtoT extends ProtoMessage, PublicKeyProtoT extends ProtoMessage> extends com.google.android.gms.internal.ads.s1<KeyProtoT> {
    private final Class<PublicKeyProtoT> publicKeyClass;

    @SafeVarargs
    protected KeyManagerBase(Class<KeyProtoT> keyProtoClass, Class<PublicKeyProtoT> publicKeyProtoClass, com.google.android.gms.internal.ads.u1<?, KeyProtoT>... keyFormats) {
        super(keyProtoClass, keyFormats);
        this.publicKeyClass = publicKeyProtoClass;
    }
}
