/*
 * Holds what ECDSA signing needs: a private key, an EcPrivateKeyHolder built from that same key, a
 * byte prefix, an algorithm name, a Tink ECDSA signature encoding and a Codec. All of these are
 * final and are set once in the constructor.
 */
package app.ads2;

import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.interfaces.ECPrivateKey;

public final class EcdsaSigner implements Signer {
    private static final byte[] emptyBytes = new byte[0];
    private final ECPrivateKey privateKey;
    private final EcPrivateKeyHolder signer;
    private final byte[] prefix;
    private final String algorithmName;
    private final EllipticCurves.EcdsaEncoding encoding;
    private final Codec parameters;

    public EcdsaSigner(ECPrivateKey key, byte[] prefixBytes, String algorithmName, EllipticCurves.EcdsaEncoding encodingType, Codec codec) {
        this.privateKey = key;
        // The holder wraps the same key that is stored in privateKey, so both fields refer to one
        // key.
        this.signer = new EcPrivateKeyHolder(key);
        this.prefix = prefixBytes;
        this.algorithmName = algorithmName;
        this.encoding = encodingType;
        this.parameters = codec;
    }

}
