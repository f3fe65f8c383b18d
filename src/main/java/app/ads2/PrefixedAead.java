/*
 * Encrypts in two layers. Key bytes obtained through newKey on the keyset handle are encrypted by
 * the delegate, and the same bytes build the cipher that encrypts the plaintext. Both results are
 * then joined into one array.
 */
package app.ads2;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class PrefixedAead implements ByteArrayCipher {
    private static final byte[] emptyBytes = new byte[0];
    private final com.google.android.gms.internal.ads.i6 keysetHandle;
    private final ByteArrayCipher delegate;

    public PrefixedAead(com.google.android.gms.internal.ads.i6 keysetHandle, ByteArrayCipher delegate) {
        this.keysetHandle = keysetHandle;
        this.delegate = delegate;
    }

    @Override
    public final byte[] compute(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] keyValue = com.google.android.gms.internal.ads.b2.newKey(this.keysetHandle).getPayload();
        // The key bytes are encrypted with empty associated data; the caller's associated data
        // applies only to the plaintext.
        byte[] encryptedKey = this.delegate.compute(keyValue, emptyBytes);
        ByteArrayCipher cipher = com.google.android.gms.internal.ads.b2.getPrimitive(this.keysetHandle.getTypeUrl(), keyValue, ByteArrayCipher.class);
        byte[] encryptedPlaintext = cipher.compute(plaintext, associatedData);
        // Layout: a 4-byte big-endian length of the encrypted key, then the encrypted key, then
        // the encrypted plaintext. For example, 48 and 30 bytes give 4 + 48 + 30 = 82 bytes in
        // total.
        return ByteBuffer.allocate(encryptedKey.length + 4 + encryptedPlaintext.length).putInt(encryptedKey.length).put(encryptedKey).put(encryptedPlaintext).array();
    }
}
