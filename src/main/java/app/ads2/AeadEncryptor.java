/*
 * Encrypts with the cipher, then computes a MAC over the associated data, the ciphertext and the
 * associated-data length in bits. It returns the ciphertext with the tag appended.
 */
package app.ads2;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.IndCpaCipher;

/**
 * Combines an {@link IndCpaCipher} and a {@link Mac} into an
 * encrypt-then-authenticate primitive.
 */
public final class AeadEncryptor implements ByteArrayCipher {
    private final IndCpaCipher encrypter;
    private final Mac signer;
    private final int tagSize;

    public AeadEncryptor(IndCpaCipher encrypter, Mac signer, int tagSize) {
        this.encrypter = encrypter;
        this.signer = signer;
        this.tagSize = tagSize;
    }

    @Override
    public final byte[] compute(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        byte[] ciphertext = encrypter.encrypt(plaintext);            // Encrypt plaintext
        byte[] associatedData = (aad == null) ? new byte[0] : aad;  // Handle null AAD
        // This is an eight-byte big-endian bit count: for example, 5 bytes of associated data give
        // 40. ByteBuffer defaults to big-endian, and copyOf keeps exactly the 8 bytes.
        byte[] associatedDataLength = Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8);

        // Sign: [AAD][ciphertext][AAD length in bits]
        byte[] signedData = Bytes.concat(associatedData, ciphertext, associatedDataLength);

        byte[] signature = signer.computeMac(signedData);
        // The output length is the ciphertext length plus the tag length that the MAC produces.
        return Bytes.concat(ciphertext, signature);             // Concatenate ciphertext + signature
    }
}
