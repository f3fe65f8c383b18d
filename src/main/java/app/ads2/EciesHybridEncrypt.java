/*
 * Hybrid ECIES encryption toward one recipient EC public key. On each call the sender KEM derives
 * a fresh symmetric key with HKDF, and the Codec encrypts the plaintext under that key. The output
 * is the KEM bytes followed directly by the ciphertext.
 */
package app.ads2;

import com.google.crypto.tink.internal.EllipticCurvesUtil;
import com.google.crypto.tink.subtle.EciesHkdfSenderKem;
import com.google.crypto.tink.subtle.EllipticCurves;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EciesHybridEncrypt implements ByteTransform {
    private static final byte[] EMPTY_BYTES = new byte[0];
    private final EciesHkdfSenderKem recipientKem;
    private final byte[] salt;
    private final String hashName;
    private final EllipticCurves.PointFormatType demParams;
    private final Codec aead;

    public EciesHybridEncrypt(
            ECPublicKey recipientPublicKey,
            byte[] salt,
            String hashName,
            EllipticCurves.PointFormatType demParams,
            Codec aead) throws GeneralSecurityException {
        // A public point that is not on its curve is rejected before the KEM is built, so a bad
        // key fails here rather than during encryption.
        EllipticCurvesUtil.checkPointOnCurve(
                recipientPublicKey.getW(),
                recipientPublicKey.getParams().getCurve());
        this.recipientKem = new EciesHkdfSenderKem(recipientPublicKey);
        this.salt = salt;
        this.hashName = hashName;
        this.demParams = demParams;
        this.aead = aead;
    }

    @Override
    public final byte[] transform(byte[] plaintext, byte[] associatedData)
            throws GeneralSecurityException {
        // associatedData goes in as the HKDF info, not as AEAD associated data. The key length
        // asked of HKDF is aead.getKeySize(), so the derived key always fits the cipher.
        EciesHkdfSenderKem.KemKey kemResults = recipientKem.generateKey(
                hashName, salt, associatedData, aead.getKeySize(), demParams);
        // The DEM gets empty associated data, because the caller's context is already bound in
        // through the key derivation.
        byte[] ct = aead.createCipher(kemResults.getSymmetricKey()).compute(plaintext, EMPTY_BYTES);
        byte[] kemBytes = kemResults.getKemBytes();
        // The KEM prefix length depends on the curve and on the demParams point format, and a
        // reader needs it to split the output.
        return ByteBuffer.allocate(kemBytes.length + ct.length)
                .put(kemBytes).put(ct).array();
    }
}
